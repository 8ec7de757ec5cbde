/*
 * Handles a sort choice from a popup by saving the chosen index to preferences, then re-sorting
 * and redrawing the fragment's adapter; a failure callback only writes an error log line.
 */
package com.renritix.tvmaster.view.alarmlist

import com.google.android.gms.tasks.OnFailureListener
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.view.alarmlist.popup.SelectListener
import com.pixplicity.easyprefs.library.Prefs

class AlarmList1Listener(private val fragment: AlarmList1Fragment) : SelectListener, OnFailureListener
{
    override fun onSelect(position: Int)
    {
        Prefs.putInt("ALARM_PAGE1_SORT_INDEX", position)
        fragment.adapter.sortItems(position)
        fragment.adapter.notifyDataSetChanged()
        // Index 4 also asks the fragment to fetch its alarms again, after the local re-sort.
        if (position == 4)
        {
            fragment.fetchAlarms()
        }
    }

    override fun onFailure(exception: Exception)
    {
        Log.e(fragment.TAG, "삭제 실패")
    }

}
