/*
 * Parses the cash box user status body into four flags: availability, first visit, whether to show
 * an interstitial, and whether age verification is needed. Each flag is read by key from one JSON
 * object inside makeBody.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox

import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

/**
 * CashBox - Check User Status
 */
internal class ResCashBoxUser : EnvelopeSuccess() {

    var isAvailable: Boolean = false
        private set

    var isFirst: Boolean = false
        private set

    /**
     * Unlike the other flags, this setter is public, so callers can change it after parsing; its
     * initial true matches the second argument passed for it in makeBody.
     */
    var showInterstitial: Boolean = true

    var needAgeVerification: Boolean = false
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            this@ResCashBoxUser.isAvailable = this.toBooleanValue("isAvailable")
            this@ResCashBoxUser.isFirst = this.toBooleanValue("isFirst")
            this@ResCashBoxUser.showInterstitial = this.toBooleanValue("showInterstitial", true)
            this@ResCashBoxUser.needAgeVerification = this.toBooleanValue("needAgeVerification", false)
        }
    }
}
