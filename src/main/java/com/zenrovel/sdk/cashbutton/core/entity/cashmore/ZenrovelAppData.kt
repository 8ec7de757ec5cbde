/*
 * entryPoint picks one way in from the constructor fields by a fixed precedence; accountData is
 * assigned after construction.
 */
package com.zenrovel.sdk.cashbutton.core.entity.cashmore

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.entity.base.OAuthProviderType

/**
 * How a channeling (partner) app opens the SDK: with an auth code (userKey), a sign-in token of a
 * provider, a landing, or nothing; accountData, once set, is an account to switch to at once.
 */
data class ZenrovelAppData(
    val userKey: String = "",
    val oAuthType: OAuthProviderType = OAuthProviderType.KAKAO,
    val oAuth: String = "",
    val appName: String = "",
    val appID: String = "",
    val landing: Boolean = false,
    val loginType: ZenrovelSDK.LoginType = ZenrovelSDK.LoginType.LOGIN_TYPE1
) {
    enum class EntryPoint { AUTH_CODE, OAUTH, LANDING, NONE }

    constructor(authCode: String) : this(userKey = authCode)

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode and toString, and
     * copy() starts it as null.
     */
    var accountData: ZenrovelAccountData? = null

    val authCode: String get() = userKey

    /**
     * An auth code wins over oAuth, which wins over landing, e.g. userKey "a" with oAuth "b" gives
     * AUTH_CODE.
     */
    fun entryPoint(): EntryPoint = when {
        userKey.isNotEmpty() -> EntryPoint.AUTH_CODE
        oAuth.isNotEmpty() -> EntryPoint.OAUTH
        landing -> EntryPoint.LANDING
        else -> EntryPoint.NONE
    }
}
