package com.renritix.tvmaster.view.alarmlist

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.renritix.tvmaster.model.http.Alarm
import com.renritix.tvmaster.util.LocalAlarmManager
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler

class AlarmSwitchCompleteListener(
    private val fragment: AlarmList2Fragment,
    private val position: Int,
    private val item: ItemForRecycler,
    private val alarm : Alarm,
    private val previousCheck: Int,
    ) : OnCompleteListener<Any>
{
    override fun onComplete(task: Task<Any>)
    {
        if (task.isSuccessful)
        {
            fragment.adapter.notifyItemChanged(position, item)

            // The local subscription is added only after the task succeeds.
            LocalAlarmManager.Companion.addSubscribe(fragment.requireActivity(), alarm)
        } else
        {
            // Restore the previous switch value before redrawing, so the row shows the state it
            // had before the change.
            alarm.check = previousCheck
            fragment.adapter.notifyItemChanged(position, item)
            Util.toast("알림변경에 실패하였습니다. 다시 시도해주세요.", false)
        }
    }
}
