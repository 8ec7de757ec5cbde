/*
 * Routes a one-argument callback to one of three behaviours chosen by an integer code: a log line
 * for an alarm-list fragment, forwarding an event to the main activity, or offering an app-update
 * dialog from a version check result. The target must be of the type the chosen code expects, or
 * the cast throws ClassCastException. Codes other than 0, 1 and 2 do nothing.
 */
package com.renritix.tvmaster.view.alarmlist

import androidx.appcompat.app.AlertDialog
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.renritix.tvmaster.APP
import com.renritix.tvmaster.R
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.view.main.MainActivity
import com.renritix.tvmaster.view.main.RatePositiveListener
import com.renritix.tvmaster.view.main.VersionChecker

// The behaviour of invoke is selected by type; target is cast to the matching receiver.
class CallbackDispatcher(val target: Any, val type: Int) : (Any?) -> Any {

    /**
     * Every branch returns Unit.
     */
    override fun invoke(value: Any?): Any {
        return when (type){
            0 -> {
                val target: AlarmList1Fragment = target as AlarmList1Fragment
                Log.e(target.TAG, "삭제 성공")
                Unit
            }

            1 -> {
                val target = target as MainActivity
                // The value is cast to non-null Any, so a null value throws here before the log
                // and the async processing run.
                val result = value as Any
                Log.d("test", "RxBus receiveEvent object = $result")
                target.processResultAsync()
                Unit
            }

            2 -> {
                val target = target as VersionChecker
                val result = value as AppUpdateInfo
                // The update dialog appears only when an update is available (UpdateAvailability 2).
                if (result.updateAvailability() == 2)
                {
                    Log.e("TEST22", "update available")
                    // A finishing activity is skipped, so no dialog is attached to an activity
                    // that is closing.
                    if (!target.activity.isFinishing)
                    {
                        val dialog = AlertDialog.Builder(target.activity)
                        // Title and message come from app string resources; the positive button
                        // hands the activity to RatePositiveListener with code 1, and the negative
                        // button has no listener.
                        dialog.setTitle(APP.instance.getString(R.string.need_app_update_title))
                            .setMessage(APP.instance.getString(R.string.need_app_update_content))
                            .setPositiveButton("확인",
                                RatePositiveListener(target.activity, 1))
                            .setNegativeButton("취소", null)
                            .show()
                    }
                }
                Unit
            }

            else -> Unit
        }

    }
}
