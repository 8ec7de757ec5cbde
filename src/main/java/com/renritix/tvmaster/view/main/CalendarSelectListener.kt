/*
 * Passes each date picked through Util.CalenderListener straight to MainActivity.changeDate.
 */
package com.renritix.tvmaster.view.main

import com.renritix.tvmaster.util.Util

import java.util.Calendar

class CalendarSelectListener(val activity: MainActivity) : Util.CalenderListener {

    override fun onSelect(calendar: Calendar) {
        activity.changeDate(calendar)
    }
}
