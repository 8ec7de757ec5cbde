/*
 * Builds a request body that sends a bank code and an account number with the app ID and the
 * current user ID.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.banking

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest

internal class ReqRealName(private val bankCode: String, private val accountNumber: String) : IEnvelopeReuqest {
    /**
     * The user ID is read from account state each time the body is built, not when the object is
     * constructed.
     */
    override fun getBodyArgs(): HashMap<String, Any> = hashMapOf(
        "appID" to ZenrovelSDK.appID,
        "userID" to AppConstants.Account.userID,
        "bankCode" to this.bankCode,
        "accountNumber" to this.accountNumber
    )
}
