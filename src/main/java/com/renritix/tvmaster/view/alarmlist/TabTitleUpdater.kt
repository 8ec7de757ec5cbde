/*
 * A callback bound to an AlarmList1Fragment. In mode 0 it sets the first tab label to the
 * alarm_list string followed by the count, so 3 alarms gives that text plus "(3)". In any other
 * mode it stops the fragment's refresh spinner and clears its search.
 */
package com.renritix.tvmaster.view.alarmlist

import com.renritix.tvmaster.APP
import com.renritix.tvmaster.R

class TabTitleUpdater (
    val fragment : AlarmList1Fragment
    , val mode : Int
) : () -> Unit{
    fun setTabTitle() {
        // requireActivity throws if the fragment is detached, and the cast fails unless
        // AlarmListActivity hosts it.
        val activity = fragment.requireActivity() as AlarmListActivity
        val alarmCount = fragment.adapter.getAlarmCount()

        activity.binding.alarmTitle.text =
            APP.instance.getString(R.string.alarm_list) + "($alarmCount)"
    }


    override fun invoke() {
        when(mode) {
            0 -> {
                setTabTitle()
            }
            else -> {
                fragment.binding.swipeRefreshLayout.isRefreshing = false
                fragment.clearSearch()
            }
        }
    }
}
