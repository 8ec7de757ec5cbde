/*
 * Holds notification settings: a period in seconds plus a ticket count.
 */
package com.zenrovel.cashblock.domain.model.remote.entity.item

data class NotificationSetting(
    val inducePeriodSec: Int = 2592000, // 30 days in seconds
    val induceTicketCount: Int = 5
)
