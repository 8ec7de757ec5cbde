/*
 * Immutable holder for cash withdrawal settings, all three required with no defaults.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

data class CashWithdrawSetting(
    val exchangeRate: Float,
    val commission: Int,
    val onetimeLimit: Int
)
