package com.renritix.tvmaster.view.alarmlist

import android.annotation.SuppressLint

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import app.refresh.RefreshAction
import com.renritix.tvmaster.databinding.FragmentAlarmListBinding
import com.renritix.tvmaster.model.http.Alarm
import com.renritix.tvmaster.util.LocalAlarmManager
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.BaseFragment
import com.renritix.tvmaster.view.BaseViewModel

class AlarmDeleteCompleteListener(
    private val fragment: BaseFragment<FragmentAlarmListBinding, BaseViewModel>,
    private val alarm: Alarm,
    private val position: Int
) : OnCompleteListener<Void> {
    // Page 1 (AlarmList1Fragment, one-shot alarms) or page 2 (AlarmList2Fragment, repeat alarms).
    private val list2 = fragment as? AlarmList2Fragment
    private val adapter get() = list2?.adapter ?: (fragment as AlarmList1Fragment).adapter
    private val alarms get() = list2?.items ?: (fragment as AlarmList1Fragment).alarms

    /**
     * 알림삭제 실패시 토스트메시지 띄우고 삭제에 성공한 알림은 check 값을 1111로 바꿔 목록에서 빼줍니다
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onComplete(task: Task<Void>) {
        // Nothing to update once the fragment's view binding has been cleared.
        if (fragment._binding == null) return
        if (task.isSuccessful) {
            Log.e(fragment.TAG, "\uc0ad\uc81c \uc131\uacf5")
            // The local copy is kept with check 1111, the marker for a deleted alarm.
            alarm.check = 1111
            // Check 1111 cancels the local alarms of a one-shot alarm, or the topics of a repeat one.
            if (list2 != null) LocalAlarmManager.addSubscribe(fragment.requireActivity(), alarm)
            else LocalAlarmManager.addAlarm(fragment.requireActivity(), alarm)
            // position must still index this alarm in alarms when the task completes.
            alarms.removeAt(position)
            // and from the unfiltered copy, so a later search does not bring the deleted row back
            adapter.allItems.removeAll { it.item === alarm }
            adapter.notifyDataSetChanged()

            fragment.post(if (list2 != null) RefreshAction(list2, 1) else TabTitleUpdater(fragment as AlarmList1Fragment, 0))

        } else {
            Log.e(fragment.TAG, "\uc0ad\uc81c \uc2e4\ud328")
            Util.toast("\uc54c\ub9bc\uc0ad\uc81c\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4. \ub2e4\uc2dc \uc2dc\ub3c4\ud574\uc8fc\uc138\uc694.", false)
        }

        // Runs on both outcomes, ending the pull-to-refresh spinner.
        fragment.binding.swipeRefreshLayout.isRefreshing = false
    }


}
