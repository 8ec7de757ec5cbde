package com.renritix.tvmaster.view.detail

import android.view.View
import com.renritix.tvmaster.util.Util

/**
 * kind selects the action: 0 opens a calendar from 7 days back to 7 days ahead, 1 moves to the
 * next day and 2 to the previous one, 3 scrolls to the top.
 */
class ChannelDetailClickListener(val activity: ChannelDetailActivity, val kind: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        when(kind){
            0 ->{
                Util.openCalendar(activity, System.currentTimeMillis(), -7, 7, ChannelDetailCalendarListener(activity))
            }
            1 ->{
                activity.nextDay()
            }
            2 ->{
                activity.previousDay()
            }
            3 ->{
                ChannelDetailActivity.scrollToPosition(activity, 0)
            }
            4 ->{
                ChannelDetailActivity.scrollToPosition(activity, activity.adapter.selectedDay)
            }
            5 ->{
                ChannelDetailActivity.scrollToPosition(activity, activity.adapter.selectedTab)
            }
            else ->{
                // Any kind above 5 scrolls to the selected period.
                ChannelDetailActivity.scrollToPosition(activity, activity.adapter.selectedPeriod)
            }
        }
    }
}
