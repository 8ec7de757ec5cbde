/*
 * Converts push hours between a list of integers and a space-separated string, so the two forms
 * can round-trip. It also formats a single hour as a localized am/pm label through string
 * resources.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context
import com.zenvitec.buzzad.benefit.notification.R
import com.zenvitec.lib.BuzzLog
import java.util.StringTokenizer

internal class PushHourParser(val context: Context) {

    private val tag = "PushHourParser"
    private val amStringResId = R.string.bz_notiplus_settings_am
    private val pmStringResId = R.string.bz_notiplus_settings_pm

    /**
     * Tokens are split on whitespace. Non-numeric tokens are logged and skipped, so "9 x 21" gives
     * [9, 21] and an empty string gives an empty list.
     */
    fun convertFormattedStringToHours(formatedString: String): List<Int> {
        val hours: MutableList<Int> = ArrayList()
        val st = StringTokenizer(formatedString)
        while (st.hasMoreTokens()) {
            try {
                hours.add(Integer.parseInt(st.nextToken()))
            } catch (numberFormatException: NumberFormatException) {
                BuzzLog.e(tag, numberFormatException)
            }
        }
        return hours
    }

    fun convertHourToString(hour: Int): String {
        var hour = hour
        // Hours past 23 wrap, so 13 gives the pm string with 1. Both 0 and 24 give the am string
        // with 12, and 12 gives the pm string with 12.
        hour %= 24
        val stringResourceId: Int = if (hour < 12) {
            amStringResId
        } else {
            pmStringResId
        }
        val hourString = hour % 12
        return context.getString(stringResourceId, if (hourString == 0) 12 else hourString)
    }

    /**
     * [9, 21] becomes "9 21". The final trim drops the trailing space, and an empty list gives an
     * empty string.
     */
    fun convertHoursToFormattedString(hours: List<Int>): String {
        var formattedString = ""
        for (hour in hours) {
            formattedString = "$formattedString$hour "
        }
        return formattedString.trim()
    }
}
