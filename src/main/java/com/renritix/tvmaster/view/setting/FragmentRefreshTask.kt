/*
 * Click handler for on/off setting rows that uses the view's selected state as the value: it flips
 * the state first, then stores the new state. The row must show the stored value before the first
 * tap, since the saved value is derived from it.
 */
package com.renritix.tvmaster.view.setting

import android.view.View
import com.renritix.tvmaster.model.setting.EPGSetting
import com.pixplicity.easyprefs.library.Prefs

/**
 * Toggle rows of the setting screens: the row's selected state flips and is stored. 0 = data save
 * (SETTING_DATA_SAVE), 1 = sound effect (AD_SOUND), 2 = alarm sound, 3 = alarm vibration.
 */
class FragmentRefreshTask(private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        view.isSelected = !view.isSelected
        // Any type other than 0, 1 or 2 stores alarm vibration.
        when (type) {
            0 -> EPGSetting.setDataSave(view.isSelected)
            1 -> Prefs.putBoolean("AD_SOUND", view.isSelected)
            2 -> EPGSetting.setAlarmSound(view.isSelected)
            else -> EPGSetting.setAlarmVibrate(view.isSelected)
        }
    }
}
