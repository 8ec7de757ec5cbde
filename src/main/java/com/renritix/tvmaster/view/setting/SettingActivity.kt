/*
 * Builds the settings screen. On creation it sizes the ad container, titles the action bar and
 * wires each setting row to a click handler. The language radio group and the data-saving and
 * sound rows first show the stored state from the locale, EPGSetting and Prefs. Closing the screen
 * posts an update event for MainActivity.
 */
package com.renritix.tvmaster.view.setting

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import androidx.appcompat.app.ActionBar
import com.renritix.tvmaster.R
import com.renritix.tvmaster.databinding.ActivitySettingBinding
import com.renritix.tvmaster.model.setting.EPGSetting
import com.renritix.tvmaster.util.ADUtil
import com.renritix.tvmaster.util.RxBus
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.BaseViewModel
import com.renritix.tvmaster.view.selection.LocaleRadioListener
import com.pixplicity.easyprefs.library.Prefs
import java.util.Locale

class SettingActivity : BaseActivity<ActivitySettingBinding, BaseViewModel>() {

    companion object {
        const val index = 0
    }

    override val bindingInflater: (LayoutInflater) -> ActivitySettingBinding
        get() = ActivitySettingBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.run {
            // AD 설정
            flAdContainer.layoutParams.run {
                // The container takes whatever height loadBanner returns, so the layout reserves
                // the space it reports.
                height = ADUtil.loadBanner(this@SettingActivity, flAdContainer, "ca-app-pub-0000000000000000/0000000000")
            }

            // 액션바 설정
            val bar: ActionBar = supportActionBar!!
            setActionBar(bar)
            val title: String = getString(R.string.setting_title)
            setCustomTitle(title)

            // 클릭 리스너
            val clickListener = SettingClickListener(this@SettingActivity, 0)
            fourthFrame.setOnClickListener(clickListener)

            val event = SettingClickListener(this@SettingActivity, 1)
            secondFrame.setOnClickListener(event)

            // 라디오
            val locale = getLocale()
            // Only an exact match with Locale.KOREA (language ko, country KR) checks Korean; a
            // plain ko locale with no country checks the English button.
            val isKorean = (locale == Locale.KOREA)
            settingGroup.run {
                if(isKorean) {
                    check(R.id.settingRadioKorean)
                }
                else {
                    check(R.id.settingRadioEng)
                }

                // Attached after check(), so the initial selection does not fire
                // LocaleRadioListener.
                setOnCheckedChangeListener(LocaleRadioListener(this@SettingActivity, 1))
            }

            // 데이터 절전
            sixthFrame.isSelected = EPGSetting.isDataSave()

            // 효과음
            fifthFrame.isSelected = Prefs.getBoolean("AD_SOUND", false)
            // Both rows use FragmentRefreshTask, told apart only by the codes 0 and 1.
            sixthFrame.setOnClickListener(FragmentRefreshTask(0))

            fifthFrame.setOnClickListener(FragmentRefreshTask(1))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    /**
     * Rather than the default rebuild, the activity starts a fresh copy of itself and finishes;
     * overridePendingTransition(0, 0) removes the switch animation so the reload appears in place.
     */
    override fun recreate() {
        startActivity(Intent(this, SettingActivity::class.java))
        finish()
        overridePendingTransition(0, 0)
    }


    /**
     * Sent before super.onDestroy on every close, so MainActivity is asked to refresh after any
     * change made here.
     */
    override fun onDestroy() {
        RxBus.sendEvent("MainActivity", "EVENT_UPDATE_MAIN")
        super.onDestroy()
    }

}
