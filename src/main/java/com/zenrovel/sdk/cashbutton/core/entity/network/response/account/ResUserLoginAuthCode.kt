/*
 * Turns a login-by-auth-code response into app credentials plus an access token. makeAccountData
 * then repackages these as account data. All five fields are lateinit, so makeBody must run before
 * makeAccountData or before any field is read, otherwise it throws.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAccountData
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

internal class ResUserLoginAuthCode : EnvelopeSuccess() {
    lateinit var appID: String
        private set
    lateinit var appName: String
        private set
    lateinit var appSecret: String
        private set
    lateinit var accessToken: String
        private set
    lateinit var tokenType: String
        private set

    /**
     * All five keys are read from the same top-level object. The strings the helper returns are
     * stored as they are.
     */
    override fun makeBody(responseValue: String) {
        val envelopeBody = JSONObject(responseValue)
        this.appID = envelopeBody.toStringValue("appID")
        this.appName = envelopeBody.toStringValue("appName")
        this.appSecret = envelopeBody.toStringValue("appSecret")
        this.accessToken = envelopeBody.toStringValue("accessToken")
        this.tokenType = envelopeBody.toStringValue("tokenType")
    }

    /**
     * Only four values are carried over. tokenType is dropped, and accessToken becomes the token
     * argument.
     */
    internal fun makeAccountData(): ZenrovelAccountData = ZenrovelAccountData(
        appName = this.appName, appID = this.appID, appSecret = this.appSecret, token = this.accessToken
    )
}
