package com.renritix.tvmaster.view.alarmlist

import android.annotation.SuppressLint

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.renritix.tvmaster.model.http.Alarm
import com.renritix.tvmaster.util.LocalAlarmManager
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.util.Util

class AlarmDeleteCompleteListener(
    private val fragment: AlarmList1Fragment,
    private val alarm: Alarm,
    private val position: Int
) : OnCompleteListener<Void> {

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
            LocalAlarmManager.addAlarm(fragment.requireActivity(), alarm)
            // position must still index this alarm in alarms when the task completes.
            fragment.alarms.removeAt(position)
            fragment.adapter.notifyDataSetChanged()

            fragment.post(TabTitleUpdater(fragment, 0))

        } else {
            Log.e(fragment.TAG, "\uc0ad\uc81c \uc2e4\ud328")
            Util.toast("\uc54c\ub9bc\uc0ad\uc81c\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4. \ub2e4\uc2dc \uc2dc\ub3c4\ud574\uc8fc\uc138\uc694.", false)
        }

        // Runs on both outcomes, ending the pull-to-refresh spinner.
        fragment.binding.refreshLayout.isRefreshing = false
    }


}
