package com.zenvitec.buzzad.benefit.pop.potto

import com.zenvitec.buzzad.benefit.core.io.DataStore

import java.util.Calendar

/**
 * Keeps per-week potto state in DataStore: the last open day, its week and the draw count.
 */
class PottoStateUseCase(
    val dataStore: DataStore,
) {

    /**
     * Reset open day and draw count, and save the given week, if it differs from the last saved week.
     */
    fun resetPottoOpenInformationIfNeeded(weekOfYear: Int) {
        // A change of week clears the open day and the draw count. Both therefore only count
        // within one week.
        if (isTodayNewWeek(weekOfYear)) {
            dataStore.set(KEY_POTTO_OPEN_DAY, null)
            dataStore.set(KEY_POTTO_DRAW_COUNT, null)
            dataStore.set(KEY_POTTO_OPEN_WEEK_OF_YEAR, weekOfYear)
        }
    }

    /**
     * Save today as last potto open time and when user opens potto page.
     */
    fun savePottoOpen(dayOfWeek: Int, weekOfYear: Int) {
        dataStore.set(KEY_POTTO_OPEN_DAY, dayOfWeek)
        dataStore.set(KEY_POTTO_OPEN_WEEK_OF_YEAR, weekOfYear)
    }

    /**
     * if users haven't opened potto page since the day of new delevery, show draw availablity like red dot
     */
    fun shouldShowNotificationDot(dayOfWeek: Int): Boolean {
        // Never on Sunday. Only when today is drawable and the page has not been opened yet today
        // or on a later day this week. A missing open day reads as -1, which is below every day.
        return dayOfWeek != Calendar.SUNDAY
                && isTodayPottoDrawable(dayOfWeek)
                && ((dataStore.get(KEY_POTTO_OPEN_DAY, Int::class.java) ?: -1) == -1
                || (dataStore.get(KEY_POTTO_OPEN_DAY, Int::class.java) ?: -1) < dayOfWeek)
    }

    fun getPottoDrawCount(): Int {
        // No stored count means 0 draws.
        return dataStore.get(KEY_POTTO_DRAW_COUNT, Int::class.java) ?: 0
    }

    fun isTodayNewWeek(weekOfYear: Int): Boolean {
        // With no stored week, -1 matches no real week, so the first call counts as a new week.
        return (dataStore.get(KEY_POTTO_OPEN_WEEK_OF_YEAR, Int::class.java) ?: -1) != weekOfYear
    }

    fun isTodayPottoDrawable(dayOfWeek: Int): Boolean {
        // Calendar days run from Sunday 1 to Saturday 7. Monday and Tuesday always pass. Wednesday
        // (4) needs at least 1 draw and Saturday (7) needs 4.
        return getPottoDrawCount() >= dayOfWeek - 3
    }

    fun savePottoDrawCount(count: Int) {
        dataStore.set(KEY_POTTO_DRAW_COUNT, count)
    }

    companion object {
        /**
         * These strings are persisted keys. Changing them orphans the values already saved.
         */
        val KEY_POTTO_OPEN_DAY = "com.zenvitec.buzzad.benefit.pop.potto.KEY_POTTO_OPEN_DAY"
        val KEY_POTTO_OPEN_WEEK_OF_YEAR = "com.zenvitec.buzzad.benefit.pop.potto.KEY_POTTO_OPEN_WEEK_OF_YEAR"
        val KEY_POTTO_DRAW_COUNT = "com.zenvitec.buzzad.benefit.pop.potto.KEY_POTTO_DRAW_COUNT"
    }
}
