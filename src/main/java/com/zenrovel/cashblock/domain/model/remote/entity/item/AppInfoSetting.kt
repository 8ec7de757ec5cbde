/*
 * Holds app identity text and two feature switches; each field has a default, so the no-argument
 * constructor yields a complete value.
 */
package com.zenrovel.cashblock.domain.model.remote.entity.item

data class AppInfoSetting(
    val appCompanyName: String = "(주)예시회사",
    val appName: String = "캐시블록",
    val appStoreUrl: String = "",
    val allowAgeVerification: Boolean = false,
    val allowAdidChangePopup: Boolean = true
)
