/*
 * Handles the taps on the program popup's alarm controls: one instance is built per button, and
 * its fixed `action` value picks what a tap does. The four time options toggle their own selection
 * only while that lead time has not yet passed. The save action reads those selections, folds them
 * into a four-digit code and registers an alarm through LocalAlarmManager. The top panel saves a
 * one-time alarm at the program start, and the bottom panel saves a repeat alarm by program name.
 * Unqualified names such as program, channelName, channelId, fromRating and finish resolve on the
 * ProgramPopupActivity through `activity.apply`.
 */
package com.renritix.tvmaster.view.program_popup

import android.app.AlarmManager
import android.content.Context
import android.os.Build
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.renritix.tvmaster.APP
import com.renritix.tvmaster.R
import com.renritix.tvmaster.databinding.ActivityProgramPopup2Binding
import com.renritix.tvmaster.util.GAHelper
import com.renritix.tvmaster.util.LocalAlarmManager
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.main.DialogButtonListener
import com.pixplicity.easyprefs.library.Prefs

/**
 * `action` is fixed for the life of the listener, so each button needs its own instance.
 * SAVE_ALARM saves, OPTION_1..OPTION_3 toggle the first three time options, and any other value
 * falls to the `else` branch, which toggles the fourth.
 */
class ProgramPopupClickListener(
    private val activity: ProgramPopupActivity,
    private val binding: ActivityProgramPopup2Binding,
    private val action: Int
) : View.OnClickListener {

    /**
     * Action codes passed to the constructor; there is no constant for the fourth option, because
     * any value other than 0 to 3 reaches it.
     */
    companion object {
        const val SAVE_ALARM = 0
        const val OPTION_1 = 1
        const val OPTION_2 = 2
        const val OPTION_3 = 3

    }


    /**
     * The view argument is ignored; only `action` decides the branch.
     */
    override fun onClick(v: View?) {
        activity.apply {
            when (action) {
                SAVE_ALARM -> {
                    // A program whose display name equals this fixed sentinel string is not saved,
                    // and the tap does nothing at all.
                    if (program.disPlayName != "가져오기 실패") {
                        val am = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                        // On Android 12 (API S) and later, exact alarms need the user's grant.
                        // Without it, a non-cancelable dialog is shown and no alarm is saved or
                        // counted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !am.canScheduleExactAlarms()) {
                            AlertDialog.Builder(activity)
                                .setTitle("알림 권한 없음")
                                .setMessage("`알람 및 리마인더`활성화되어야지 알림을 저장할 수 있습니다.")
                                .setPositiveButton("설정 이동", ExactAlarmSettingListener(activity))
                                .setNegativeButton(activity.getString(R.string.confirm_cancel), DialogButtonListener(2))
                                .setCancelable(false)
                                .show()
                        } else {

                            // Which panel is visible decides the alarm kind; if neither panel is
                            // visible, the save does nothing.
                            if (binding.topPanel.visibility == View.VISIBLE) {
                                val ivTime1 = binding.rippleOption1.isSelected
                                val ivTime2 = binding.rippleOption2.isSelected
                                val ivTime3 = binding.rippleOption3.isSelected
                                val ivTime4 = binding.rippleOption4.isSelected
                                // At least one time option must be selected, otherwise a toast is
                                // shown and the popup stays open.
                                if (!(ivTime1 || ivTime2 || ivTime3 || ivTime4)) {
                                    Util.toast("알림받고 싶은 시간을 선택하세요.", false)
                                } else {
                                    // Each of the four digits is 2 when its option is selected and
                                    // 1 when it is not, so the result is always a four-digit
                                    // number from 1111 to 2222. For example, options 1 and 3
                                    // selected gives 2000 + 100 + 20 + 1 = 2121.
                                    var sum = 0
                                    sum += if (ivTime1) 2000 else 1000
                                    sum += if (ivTime2) 200 else 100
                                    sum += if (ivTime3) 20 else 10
                                    sum += if (ivTime4) 2 else 1
                                    // The one-time alarm is tied to `program.start` and keyed by
                                    // the display name, unlike the repeat alarm below.
                                    LocalAlarmManager.setAlarm(
                                        activity,
                                        channelName,
                                        program.disPlayName,
                                        channelId,
                                        program.start,
                                        sum
                                    )
                                    Util.toast(APP.instance.getString(R.string.alarm_set), false)
                                    GAHelper.sendEvent("알림저장", "1회알림_$channelName", program.disPlayName)

                                    //전면형 광고
                                    val countForAd = Prefs.getInt("COUNT_FOR_AD", 0)
                                    // The stored counter is bumped on every successful one-time
                                    // save, whether or not an ad is shown this time.
                                    val newCount = countForAd + 1
                                    Prefs.putInt("COUNT_FOR_AD", newCount)

                                    // The one-time panel's selections are persisted under the
                                    // `ivTime1x` keys, separate from the repeat panel's `ivTime2x`
                                    // keys.
                                    Prefs.putBoolean("ivTime11", ivTime1)
                                    Prefs.putBoolean("ivTime12", ivTime2)
                                    Prefs.putBoolean("ivTime13", ivTime3)
                                    Prefs.putBoolean("ivTime14", ivTime4)
                                    Log.e(TAG, "Count : $countForAd")
                                    Log.e(TAG, "Count2 : ${Prefs.getInt("COUNT_FOR_AD", 0)}")
                                    // Since countForAd is newCount - 1, the condition holds when
                                    // newCount is 3, 6, 9 and so on. Starting from a stored 0, the
                                    // saves that bring the counter to 3, 6 and 9 take the ad path,
                                    // and all other saves close the popup.
                                    if (countForAd > 1 && newCount % 3 == 0) {

                                        Log.e(TAG, "adManagerInterstitialAd?.show(this)")
                                        this.let {
                                            val adRequest = AdManagerAdRequest.Builder().build()
                                            // On the ad path the popup is not finished here; the
                                            // load callback is given the activity instead.
                                            AdManagerInterstitialAd.load(
                                                this,
                                                "ca-app-pub-0000000000000000/0000000000",
                                                adRequest,
                                                InterstitialLoadCallback(activity)
                                            )

                                        }
                                    } else {
                                        // Closing applies the back transition right after
                                        // `finish()` so the exit animation matches a back press.
                                        finish()
                                        BaseActivity.applyBackTransition(activity)
                                    }

                                }
                            } else if (binding.bottomPanel.visibility == View.VISIBLE) {
                                // A repeat alarm is keyed by program name, so it cannot be saved
                                // without one. rb_retain is checked in optionGroup instead.
                                if (program.name == null || program.name?.isEmpty() == true) {
                                    Util.toast("해당프로그램은 반복알림 등록이 안됩니다. " , false)
                                    binding.optionGroup.check(R.id.rb_retain)
                                } else {
                                    // The repeat panel has its own four options (5 to 8), but they
                                    // are checked and encoded exactly like options 1 to 4.
                                    val ivTime1 = binding.rippleOption5.isSelected
                                    val ivTime2 = binding.rippleOption6.isSelected
                                    val ivTime3 = binding.rippleOption7.isSelected
                                    val ivTime4 = binding.rippleOption8.isSelected
                                    if (!(ivTime1 || ivTime2 || ivTime3 || ivTime4)) {
                                        Util.toast("알림받고 싶은 시간을 선택하세요.", false)
                                    } else {
                                        // Same digit encoding as the one-time case, for example
                                        // only option 8 selected gives 1112.
                                        var sum = 0
                                        sum += if (ivTime1) 2000 else 1000
                                        sum += if (ivTime2) 200 else 100
                                        sum += if (ivTime3) 20 else 10
                                        sum += if (ivTime4) 2 else 1
                                        // No start time is passed here, because the repeat alarm
                                        // is keyed by channel and program name rather than by a
                                        // single airing.
                                        LocalAlarmManager.setAlarmForTopic(
                                            activity,
                                            channelName,
                                            program.name,
                                            channelId,
                                            sum
                                        )
                                        Util.toast(APP.instance.getString(R.string.alarm_set), false)
                                        Prefs.putBoolean("ivTime21", ivTime1)
                                        Prefs.putBoolean("ivTime22", ivTime2)
                                        Prefs.putBoolean("ivTime23", ivTime3)
                                        Prefs.putBoolean("ivTime24", ivTime4)
                                        // The analytics category differs when the popup was opened
                                        // from the rating list; the label and value are the same
                                        // either way.
                                        if (!fromRating) {
                                            GAHelper.sendEvent(
                                                "알림저장",
                                                "반복알림_$channelName",
                                                program.name
                                            )
                                        } else {
                                            GAHelper.sendEvent(
                                                "알림저장 FROM 인기순위",
                                                "반복알림_$channelName",
                                                program.name
                                            )
                                        }
                                        // The repeat save always closes the popup and never goes
                                        // through the ad counter.
                                        finish()
                                        BaseActivity.applyBackTransition(activity)
                                    }
                                }
                            }
                        }
                    }
                }
                OPTION_1 -> {
                    // The at-start option is refused once the program has begun.
                    if (Util.now > program.start) {
                        Util.toast(APP.instance.getString(R.string.old_program), false)
                    } else {
                        binding.rippleOption1.isSelected = !binding.rippleOption1.isSelected
                    }
                }
                OPTION_2 -> {
                    // The deadline is the start minus 1000 * 60 * 10 = 600000, which is ten
                    // minutes when the times are in milliseconds. After that point the option can
                    // no longer be toggled on or off.
                    if (Util.now > program.start - 1000 * 60 * 10) {
                        Util.toast(APP.instance.getString(R.string.old_program), false)
                    } else {
                        binding.rippleOption2.isSelected = !binding.rippleOption2.isSelected
                    }
                }
                OPTION_3 -> {
                    // Same rule with a 30-minute lead (1800000).
                    if (Util.now > program.start - 1000 * 60 * 30) {
                        Util.toast(APP.instance.getString(R.string.old_program), false)
                    } else {
                        binding.rippleOption3.isSelected = !binding.rippleOption3.isSelected
                    }
                }
                else -> {
                    // Same rule with a 60-minute lead (3600000). This branch serves any action
                    // value that is not 0 to 3.
                    if (Util.now > program.start - 1000 * 60 * 60) {
                        Util.toast(APP.instance.getString(R.string.old_program), false)
                    } else {
                        binding.rippleOption4.isSelected = !binding.rippleOption4.isSelected
                    }
                }
            }
        }
    }
}
