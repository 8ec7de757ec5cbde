/*
 * Reloads the channel schedule for whichever date the calendar picker returns.
 */
package com.renritix.tvmaster.view.detail

import com.renritix.tvmaster.util.Util
import java.util.Calendar

class ChannelDetailCalendarListener(val activity: ChannelDetailActivity) : Util.CalenderListener {
    override fun onSelect(calendar: Calendar) {
        ChannelDetailActivity.run {
            activity.loadChannelDetail(calendar)
        }
    }
}
