/*
 * Holds a required period and limitCount, with no defaults.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

data class RvTicketSetting(
    val period: Int,
    val limitCount: Int
)
