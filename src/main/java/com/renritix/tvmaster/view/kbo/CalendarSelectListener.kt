/*
 * Moves the activity's pager to the day whose date text equals the picked date formatted with the
 * activity's dateFormat; with no match, the page stays unchanged.
 */
package com.renritix.tvmaster.view.kbo

import com.renritix.tvmaster.util.Util
import java.util.Calendar

class CalendarSelectListener(val activity: KBOMainActivity) : Util.CalenderListener {
    override fun onSelect(calendar: Calendar) {

        activity.apply {
            days.forEachIndexed { index, day ->
                if (day.date == dateFormat.format(calendar.timeInMillis)) {
                    binding.viewPager.currentItem = index
                    return
                }
            }
        }

    }
}
