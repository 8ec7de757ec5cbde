/*
 * Builds the item-pick and use-category requests as Envelope objects and enqueues each with the
 * response class to read the reply as and the caller's callback. Every request carries
 * ZenrovelSDK.appID and the same "1.0.0" argument. The GET calls use BASIC authorization, while
 * postPick is the one call using BEARER and also sends the account userID. Optional arguments
 * become request fields only when supplied, so the server gets no key at all instead of a null.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.ItemPickType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPick
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickItem
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickItems
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickWinners
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiUseCash {
    /**
     * Sends only appID, and the reply is mapped to ResVoid rather than a dedicated response type.
     */
    fun getUseCashTabs(callback: IEnvelopeCallback<in ResVoid>) {
        Envelope(
            Envelope.MethodType.GET,
            "/app/useCategories",
            "1.0.0",
            Envelope.AuthorizationType.BASIC,
            null,
            hashMapOf("appID" to ZenrovelSDK.appID)
        ).enqueue(ResVoid::class.java, callback)
    }

    fun getPickItems(useCategoryID: String? = null, category: ItemPickType? = null, callback: IEnvelopeCallback<in ResPickItems>) {
        val fields = hashMapOf<String, Any>("appID" to ZenrovelSDK.appID)
        // Each filter is added under its own key only when it is non-null. For example,
        // useCategoryID "A" with no category gives the fields appID and categoryID, and passing
        // neither sends appID alone.
        category?.let {
            fields["type"] = category.value
        }
        useCategoryID?.let {
            fields["categoryID"] = useCategoryID
        }
        Envelope(
            Envelope.MethodType.GET,
            "/itempick/pickitems",
            "1.0.0",
            Envelope.AuthorizationType.BASIC,
            null,
            fields
        ).enqueue(ResPickItems::class.java, callback)
    }

    fun getPickItem(pickItemID: String, callback: IEnvelopeCallback<in ResPickItem>) {
        Envelope(
            Envelope.MethodType.GET,
            "/itempick/pickitem",
            "1.0.0",
            Envelope.AuthorizationType.BASIC,
            null,
            hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "pickItemID" to pickItemID
            )
        ).enqueue(ResPickItem::class.java, callback)
    }

    /**
     * offset and limit are always sent, so a call with only a callback asks with offset 0 and
     * limit 50. pickItemID is added only when given; without it the request is not narrowed to one
     * item.
     */
    fun getPickWinners(pickItemID: String? = null, offset: Int = 0, limit: Int = 50, callback: IEnvelopeCallback<in ResPickWinners>) {
        val fields = hashMapOf<String, Any>(
            "appID" to ZenrovelSDK.appID,
            "offset" to offset,
            "limit" to limit,
        )
        pickItemID?.let {
            fields["pickItemID"] = pickItemID
        }
        Envelope(
            Envelope.MethodType.GET,
            "/itempick/pick/winner",
            "1.0.0",
            Envelope.AuthorizationType.BASIC,
            null,
            fields
        ).enqueue(ResPickWinners::class.java, callback)
    }

    /**
     * userID is read from AppConstants.Account at call time and passed through as is, so it should
     * hold the signed-in account before a pick is posted.
     */
    fun postPick(pickItemID: String, callback: IEnvelopeCallback<in ResPick>) {
        Envelope(
            Envelope.MethodType.POST,
            "/itempick/pick",
            "1.0.0",
            Envelope.AuthorizationType.BEARER,
            null,
            hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "userID" to AppConstants.Account.userID,
                "pickItemID" to pickItemID
            )
        ).enqueue(ResPick::class.java, callback)
    }
}
