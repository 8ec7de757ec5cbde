/*
 * Queues the inventory requests: looking up one item or the item list, reading and posting
 * tickets, counting tickets, and marking an item as in use and then complete. Every function
 * builds a BEARER Envelope whose map carries appID from ZenrovelSDK and userID from
 * AppConstants.Account, read when the function runs, plus its own keys. It passes the Envelope to
 * enqueue with the response class that matches its callback. The write calls expect ResVoid, so
 * their success shows only through the callback and not through returned data.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResInventoryItem
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResInventoryItems
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicket
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicketCount
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiInventory {
    //region Inventory
    fun getItem(storeID: String, callback: IEnvelopeCallback<ResInventoryItem>) {
        // Looks up one item by storeID, the same key that putItemUse and putItemUseComplete send.
        val envelope = Envelope(
            method = Envelope.MethodType.GET,
            path = "/inventory/item",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            pathArgs = null,
            bodyArgs = hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "userID" to AppConstants.Account.userID,
                "storeID" to storeID,
            )
        )
        envelope.enqueue(ResInventoryItem::class.java, callback)
    }

    /**
     * The type value is sent as the String "1", not as an Int, unlike giveType in the ticket
     * functions, which stays an Int.
     */
    fun getItems(callback: IEnvelopeCallback<ResInventoryItems>) {
        val envelope = Envelope(
            method = Envelope.MethodType.GET,
            path = "/inventory/items",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            pathArgs = null,
            bodyArgs = hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "userID" to AppConstants.Account.userID,
                "type" to "1"
            )
        )
        envelope.enqueue(ResInventoryItems::class.java, callback)
    }

    /**
     * giveType defaults to 1. Because it comes before callback, a caller that leaves it out must
     * pass callback by name.
     */
    fun getTicket(itemID: String, giveType: Int = 1, callback: IEnvelopeCallback<ResTicket>) {
        // getTicket and postTicket share the path /inventory/item/ticket and identical argument
        // maps, differing only in method and response type.
        val envelope = Envelope(
            method = Envelope.MethodType.GET,
            path = "/inventory/item/ticket",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            pathArgs = null,
            bodyArgs = hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "userID" to AppConstants.Account.userID,
                "itemID" to itemID,
                "giveType" to giveType
            )
        )
        envelope.enqueue(ResTicket::class.java, callback)
    }

    /**
     * The ids are joined with commas into one String, so arrayOf("a1", "b2", "c3") becomes
     * "a1,b2,c3" and a single id is sent without any comma. An id that already contains a comma
     * can no longer be told apart from two ids after joining.
     */
    fun getTicketCount(itemID: Array<String>, callback: IEnvelopeCallback<ResTicketCount>) {
        val envelope = Envelope(
            method = Envelope.MethodType.GET,
            path = "/inventory/item/ticket/count",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            pathArgs = null,
            bodyArgs = hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "userID" to AppConstants.Account.userID,
                "itemIDs" to itemID.joinToString(",")
            )
        )
        envelope.enqueue(ResTicketCount::class.java, callback)
    }

    /**
     * giveType defaults to 1 here as in getTicket, so the same rule of passing callback by name
     * applies when giveType is left out.
     */
    fun postTicket(itemID: String, giveType: Int = 1, callback: IEnvelopeCallback<ResVoid>) {
        val envelope = Envelope(
            method = Envelope.MethodType.POST,
            path = "/inventory/item/ticket",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            pathArgs = null,
            bodyArgs = hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "userID" to AppConstants.Account.userID,
                "itemID" to itemID,
                "giveType" to giveType
            )
        )
        envelope.enqueue(ResVoid::class.java, callback)
    }

    /**
     * Uses PUT, and putItemUseComplete sends the identical map to the path ending in /complete;
     * both expect ResVoid.
     */
    fun putItemUse(storeID: String, callback: IEnvelopeCallback<ResVoid>) {
        val envelope = Envelope(
            method = Envelope.MethodType.PUT,
            path = "/inventory/item/use",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            pathArgs = null,
            bodyArgs = hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "userID" to AppConstants.Account.userID,
                "storeID" to storeID
            )
        )
        envelope.enqueue(ResVoid::class.java, callback)
    }

    /**
     * Identical to putItemUse except for the path.
     */
    fun putItemUseComplete(storeID: String, callback: IEnvelopeCallback<ResVoid>) {
        val envelope = Envelope(
            method = Envelope.MethodType.PUT,
            path = "/inventory/item/use/complete",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            pathArgs = null,
            bodyArgs = hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "userID" to AppConstants.Account.userID,
                "storeID" to storeID
            )
        )
        envelope.enqueue(ResVoid::class.java, callback)
    }
    //endregion
}
