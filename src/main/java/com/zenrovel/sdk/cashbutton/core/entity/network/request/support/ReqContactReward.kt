/*
 * Builds the body for a contact request tied to an advertisement. It has required user, device and
 * message fields, and two optional fields that are added only when they are set.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.support

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest

internal class ReqContactReward(
    private val deviceADID: String,
    private val advertiseID: String,
    private val title: String,
    private val contents: String,
    private val contactID: String? = null,
    private val state: Int? = null,
    private val phoneNumber: String,
    private val userName: String
) : IEnvelopeReuqest {
    override fun getBodyArgs(): HashMap<String, Any> {
        // The map is typed Any, which is non-null, so it cannot hold a null. That is why the two
        // optional values are added after it is built.
        val params = hashMapOf<String, Any>(
            "appID" to ZenrovelSDK.appID,
            "userID" to AppConstants.Account.userID,
            "advertiseID" to this.advertiseID,
            "deviceID" to AppConstants.Device.androidID,
            "deviceADID" to this.deviceADID,
            "userName" to this.userName,
            "phone" to this.phoneNumber,
            "title" to this.title,
            "contents" to this.contents,
        )

        // A null contactID or state leaves its key out of the body entirely. A state of 0 is still
        // sent.
        this.contactID?.let { params["contactID"] = it }
        this.state?.let { params["state"] = it }
        return params
    }
}
