/*
 * Handles completion of a Play services Task for one alarm and routes by the type fixed at
 * construction. Type 0 passes the task, whether it succeeded or failed, to
 * LocalAlarmManager.onTaskComplete. Any other type calls addSubscribe only when the task
 * succeeded, and otherwise does nothing.
 */
package com.renritix.tvmaster.util;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.renritix.tvmaster.model.http.Alarm;

public final class AlarmCompleteListener implements OnCompleteListener {
    public final int type;
    public final Alarm alarm;
    public final Context context;

    public AlarmCompleteListener(Context context, Alarm alarm, int type) {
        this.type = type;
        this.context = context;
        this.alarm = alarm;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.type) {
            case 0:
                LocalAlarmManager.Companion.onTaskComplete(this.context, this.alarm, task);
                return;
            default:
                if (task.isSuccessful()) LocalAlarmManager.Companion.addSubscribe(this.context, this.alarm);
                return;
        }
    }
}
