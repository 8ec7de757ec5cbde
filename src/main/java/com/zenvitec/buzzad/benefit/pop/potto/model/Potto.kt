/*
 * Plain data built by PottoMapper. The items keep the ticket's order, one per ticket number.
 */
package com.zenvitec.buzzad.benefit.pop.potto.model

/**
 * This week's potto ticket as the screen shows it: one item a day (its label, whether it may be
 * drawn now, the number drawn), whether a number may be drawn now, whether the ticket can no longer
 * win, and whether today is the lottery's last day.
 */
data class Potto(
    val lotteryId: Long,
    val items: List<Item>,
    val drawable: Boolean,
    val failed: Boolean,
    val lastDay: Boolean,
) {
    data class Item(val date: String, val drawable: Boolean, val number: Int?)

    /**
     * Counts the days that already have a number: numbers 5, null, 12 give 2.
     */
    fun drawnNumberSize(): Int = items.count { it.number != null }
}
