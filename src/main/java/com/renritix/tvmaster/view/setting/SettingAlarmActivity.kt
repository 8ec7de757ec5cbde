/*
 * Builds the alarm settings screen. It sizes the ad container from loadBanner, titles the action
 * bar, and marks the sound and vibration rows as selected according to EPGSetting. Each row's
 * click goes to a FragmentRefreshTask with code 2 or 3, distinct from the 0 and 1 used in
 * SettingActivity. Closing the screen posts the same MainActivity update event.
 */
package com.renritix.tvmaster.view.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import androidx.appcompat.app.ActionBar
import com.renritix.tvmaster.R
import com.renritix.tvmaster.databinding.ActivitySettingAlarmBinding
import com.renritix.tvmaster.model.setting.EPGSetting
import com.renritix.tvmaster.util.ADUtil
import com.renritix.tvmaster.util.RxBus
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.BaseViewModel

class SettingAlarmActivity : BaseActivity<ActivitySettingAlarmBinding, BaseViewModel>()  {

    companion object {
        const val index = 0
    }

    override val bindingInflater: (LayoutInflater) -> ActivitySettingAlarmBinding
        get() = ActivitySettingAlarmBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.run {
            // AD 설정
            flAdContainer.layoutParams.run {
                height = ADUtil.loadBanner(this@SettingAlarmActivity, flAdContainer, "ca-app-pub-0000000000000000/0000000000")
            }

            // 액션바 설정
            val bar: ActionBar = supportActionBar!!
            setActionBar(bar)
            val title: String = getString(R.string.setting_alarm)
            setCustomTitle(title)

            // 알림 소리, 진동 상태
            val sound = EPGSetting.isAlarmSound()
            // The rows mirror EPGSetting only at creation; nothing here reads it again.
            secondFrame.isSelected = sound
            val vibrate = EPGSetting.isAlarmVibrate()
            thirdFrame.isSelected = vibrate

            // 클릭 리스너
            secondFrame.setOnClickListener(FragmentRefreshTask(2))
            // Attached after the selected state is set, using code 3 for vibration.
            thirdFrame.setOnClickListener(FragmentRefreshTask(3))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    /**
     * Posted on every close, even when nothing changed, before super.onDestroy runs.
     */
    override fun onDestroy() {
        RxBus.sendEvent("MainActivity", "EVENT_UPDATE_MAIN")
        super.onDestroy()
    }
}
