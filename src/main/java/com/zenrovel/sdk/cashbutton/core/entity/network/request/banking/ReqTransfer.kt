/*
 * Builds the body for a transfer request. It carries the target bank account details, a won amount
 * and a cash amount, plus the app and user IDs.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.banking

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest

internal class ReqTransfer(
    private val bankCode: String,
    private val accountNumber: String,
    private val accountName: String,
    private val won: Int,
    private val cash: Int
) : IEnvelopeReuqest {
    /**
     * won and cash go into the map as Int values, unconverted and unchecked, so zero or negative
     * amounts are sent exactly as given.
     */
    override fun getBodyArgs(): HashMap<String, Any> = hashMapOf(
        "appID" to ZenrovelSDK.appID,
        "userID" to AppConstants.Account.userID,
        "bankCode" to this.bankCode,
        "accountNumber" to this.accountNumber,
        "accountName" to this.accountName,
        "won" to this.won,
        "cash" to this.cash
    )
}
