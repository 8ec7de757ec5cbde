/*
 * Switches the app language when a radio button is checked, for one of two screens chosen by type.
 * A type of 0 targets the selection screen, and any other value targets the settings screen. The
 * Korean button maps to Locale.KOREA, and any other checked button maps to Locale.US.
 */
package com.renritix.tvmaster.view.selection

import android.widget.RadioGroup
import com.renritix.tvmaster.R
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.BaseViewModel
import com.renritix.tvmaster.view.setting.SettingActivity
import java.util.Locale

class LocaleRadioListener (private val activity: BaseActivity<*, BaseViewModel>, private val type: Int):
	RadioGroup.OnCheckedChangeListener {
	override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
		when (type) {
			0 -> {
				// The cast only succeeds when the activity passed in matches the type given.
				val act = activity as SelectionServiceActivity
				if (checkedId == R.id.first_radioKor)
					act.setLanguage(Locale.KOREA)
				else
					act.setLanguage(Locale.US)
			}
			else -> {
				val act = activity as SettingActivity
				if (checkedId == R.id.settingRadioKorean)
					act.setLanguage(Locale.KOREA)
				else
					act.setLanguage(Locale.US)
			}
		}
	}
}
