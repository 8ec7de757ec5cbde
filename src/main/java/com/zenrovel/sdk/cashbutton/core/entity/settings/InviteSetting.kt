/*
 * Holds invite settings: dailyLimit is required, and useInvite defaults to false.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

data class InviteSetting(
    val dailyLimit: Int,
    val useInvite: Boolean = false,
)
