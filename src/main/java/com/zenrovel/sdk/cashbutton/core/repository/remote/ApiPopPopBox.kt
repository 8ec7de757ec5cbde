/*
 * Reads the user's pop-pop box state and requests opening the box. Both are BEARER calls whose
 * body holds only appID and the current userID. The outcome comes back through the callback, read
 * into the matching response class.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.poppopbox.ResPopPopBoxUse
import com.zenrovel.sdk.cashbutton.core.entity.network.response.poppopbox.ResPopPopBoxUser
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/** The pop-pop box: the user's state, opening it. */
internal object ApiPopPopBox {
    fun getPopPopBoxUser(callback: IEnvelopeCallback<ResPopPopBoxUser>) {
        Envelope(Envelope.MethodType.GET, "/poppopbox/user", "1.0.0", Envelope.AuthorizationType.BEARER, null,
            hashMapOf("appID" to ZenrovelSDK.appID, "userID" to AppConstants.Account.userID))
            .enqueue(ResPopPopBoxUser::class.java, callback)
    }

    /**
     * Same body as getPopPopBoxUser; only the method, the path and the response class differ.
     */
    fun postPopPopBoxUse(callback: IEnvelopeCallback<ResPopPopBoxUse>) {
        Envelope(Envelope.MethodType.POST, "/poppopbox/use", "1.0.0", Envelope.AuthorizationType.BEARER, null,
            hashMapOf("appID" to ZenrovelSDK.appID, "userID" to AppConstants.Account.userID))
            .enqueue(ResPopPopBoxUse::class.java, callback)
    }
}
