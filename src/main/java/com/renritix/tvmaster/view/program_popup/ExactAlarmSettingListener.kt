/*
 * Dialog button handler that opens the system exact-alarm permission page from the activity and
 * then closes the dialog. which is ignored, so every button it is set on does the same.
 */
package com.renritix.tvmaster.view.program_popup

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings

/**
 * "설정 이동" of the missing exact-alarm permission dialog: opens the system page where the user
 * allows "alarms & reminders" for the app.
 */
class ExactAlarmSettingListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
        dialog.dismiss()
    }
}
