/*
 * accessToken is an alias for token; equality and copy use the four constructor values.
 */
package com.zenrovel.sdk.cashbutton.core.entity.cashmore

/** An app account the user switches to: the app's id, name and secret and the account's token. */
data class ZenrovelAccountData(
    val appName: String,
    val appID: String,
    val appSecret: String,
    val token: String
) {
    val accessToken: String get() = token
}
