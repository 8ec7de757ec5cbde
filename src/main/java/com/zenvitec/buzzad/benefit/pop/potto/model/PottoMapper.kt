/*
 * Turns a LotteryTicket into the Potto shown on screen, with one item per ticket number, in order.
 * The ticket-level flags are copied from the ticket's and the lottery's own checks.
 */
package com.zenvitec.buzzad.benefit.pop.potto.model

import android.content.Context
import com.zenvitec.lottery.LotteryTicket
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Maps a lottery ticket to the potto screen's model: the item of each day of the lottery is labelled
 * with its weekday, counting back from today (the lottery's current day), and may be drawn when the
 * ticket lets that day (1-based) be drawn and it has no number yet.
 */
class PottoMapper(private val context: Context) {
    fun map(ticket: LotteryTicket): Potto {
        val lottery = ticket.lottery
        val drawableIndices = ticket.drawableIndices
        // Short weekday names use the configuration's first locale, or the default locale when
        // that one is missing.
        val format = SimpleDateFormat("EEE", context.resources.configuration.locales[0] ?: Locale.getDefault())
        // Each day is offset from today. With lottery.day 3, index 0 is two days ago, index 2 is
        // today and index 4 is two days ahead.
        val items = ticket.numbers.mapIndexed { index, number ->
            val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, index + 1 - lottery.day) }
            // Drawable indices are 1-based. With drawableIndices {3}, index 2 with no number is
            // drawable, but a day that already has a number never is.
            Potto.Item(format.format(day.time), index + 1 in drawableIndices && number == null, number)
        }
        return Potto(
            lotteryId = lottery.id,
            items = items,
            drawable = ticket.drawable(),
            failed = ticket.failed(),
            lastDay = lottery.isLastDay(),
        )
    }
}
