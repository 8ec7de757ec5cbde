package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item

/** A day of the cash history the list shows as a tab: its date and label. */
data class HistoryDayEntity(val year: Int, val month: Int, val date: Int, val day: String)
