/*
 * Holds a partner app's package name and version, with the version code kept as a string.
 */
package com.zenrovel.sdk.cashbutton.core.entity

internal data class PartnerAppInfo(
    val appPackageName: String,
    val appVersionName: String,
    val appVersionCode: String,
)
