/*
 * Builds the request body for one page of a day's cash history. appID and userID are read when
 * getBodyArgs runs, not when the object is created.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest

/** The cash history asked for: the day (year, month, date), the page and its size. */
class ReqCashHistory : IEnvelopeReuqest {
    var year: Int = 0
    var month: Int = 0
    var date: Int = 0
    /**
     * Pages start at 1 with 20 entries by default; year, month and date stay 0 until set.
     */
    var page: Int = 1
    var count: Int = 20

    override fun getBodyArgs(): HashMap<String, Any> = hashMapOf(
        "appID" to ZenrovelSDK.appID,
        "userID" to AppConstants.Account.userID,
        "year" to year,
        "month" to month,
        "date" to date,
        "page" to page,
        "count" to count
    )
}
