/*
 * Settles an alarm on/off toggle once its write task finishes. On success it rebinds the row, then
 * brings the device-side scheduling in line with the alarm's new state. On failure it puts
 * alarm.check back to previousCheck, rebinds the row so the switch shows the old state, and shows
 * a toast. Nothing runs once the fragment's binding is gone.
 */
package com.renritix.tvmaster.view.alarmlist

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.renritix.tvmaster.databinding.FragmentAlarmListBinding
import com.renritix.tvmaster.model.http.Alarm
import com.renritix.tvmaster.util.LocalAlarmManager
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.BaseFragment
import com.renritix.tvmaster.view.BaseViewModel
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler

/**
 * Completion of an alarm toggle on either page: AlarmList1Fragment (one-shot alarms, local
 * AlarmManager entries) or AlarmList2Fragment (repeat alarms, FCM topics).
 */
class AlarmSwitchCompleteListener(
    private val fragment: BaseFragment<FragmentAlarmListBinding, BaseViewModel>,
    private val position: Int,
    private val item: ItemForRecycler,
    private val alarm: Alarm,
    private val previousCheck: Int
) : OnCompleteListener<Void> {

    /**
     * Resolved on each access; any fragment that is not the page-2 type is cast to the page-1
     * type.
     */
    private val adapter get() = (fragment as? AlarmList2Fragment)?.adapter ?: (fragment as AlarmList1Fragment).adapter

    override fun onComplete(task: Task<Void>) {
        // Returns without touching the adapter once the fragment's binding has been cleared.
        if (fragment is AlarmList1Fragment && fragment._binding == null || fragment is AlarmList2Fragment && fragment._binding == null) return
        if (task.isSuccessful) {
            // Passes item as the change payload for that one row only.
            adapter.notifyItemChanged(position, item)
            // The local alarms or the topic subscriptions follow only after the write succeeds.
            if (fragment is AlarmList2Fragment) LocalAlarmManager.Companion.addSubscribe(fragment.requireActivity(), alarm)
            else LocalAlarmManager.addAlarm(fragment.requireActivity(), alarm)

        } else {
            // Undoes the in-memory toggle, so the rebind below shows the alarm as it was before.
            alarm.check = previousCheck
            adapter.notifyItemChanged(position, item)

            Util.toast("\uc54c\ub9bc\ubcc0\uacbd\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4. \ub2e4\uc2dc \uc2dc\ub3c4\ud574\uc8fc\uc138\uc694.", false)
        }
    }


}
