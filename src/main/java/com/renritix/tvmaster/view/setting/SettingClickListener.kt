/*
 * Click handler that opens a setting sub screen using the activity's transition. Type 0 picks the
 * look screen, and any other value picks the alarm screen.
 */
package com.renritix.tvmaster.view.setting

import android.content.Intent
import android.view.View
import com.renritix.tvmaster.view.BaseActivity

/**
 * Setting rows that open a sub screen: 0 = EPG look (SettingUIActivity), 1 = alarm settings
 * (SettingAlarmActivity).
 */
class SettingClickListener(private val activity: BaseActivity<*, *>, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val target = if (type == 0) SettingUIActivity::class.java else SettingAlarmActivity::class.java
        activity.startActivityWithTransition(Intent(activity, target))
    }
}
