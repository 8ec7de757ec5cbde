/*
 * A full-screen, non-cancelable guide dialog with one switch that turns the pop service on or off
 * for the account. show() fills the views and wires the switch. Turning it on runs a chain: a
 * NotifyHelper notification check, then checkCashPop, then age verification, then
 * checkOverLayPermissionForPop, which calls ZenviTecHelper to start or stop the service. Turning
 * it off clears the preference and stops the service. Every step branches on
 * ZenrovelSDK.isHaruWeatherApp. The host must call onResume when it returns from a permission
 * screen; isLandingCheckPermission and isAppPaused carry state across that round trip.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.AgeVerifyHelper
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentPoppopBoxGuidePopupDialogBinding
import com.zenrovel.sdk.cashbutton.ui.common.permission.AvtNotifyPermissionActivity
import com.zenrovel.sdk.cashbutton.core.flow.Flower

class PopPopBoxGuidePopupDialog(private val activity: Activity) : BaseCustomDialog<AvtcbLyComponentPoppopBoxGuidePopupDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup) {

    companion object {
        const val NAME = "PopPopBoxGuidePopupDialog"
    }

    /**
     * Starts from the window's current attributes and overrides only dim, size and animation. With
     * cancel disabled, the back key does not close the dialog, so the close icon is the normal way
     * out.
     */
    init {
        window?.apply {
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(window?.attributes)
            layoutParams.dimAmount = 0.8f
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.windowAnimations = R.style.Zenrovel_Animation_Dialog
            window?.attributes = layoutParams
        }
        this.setCancelable(false)
    }

    /**
     * Copied from the overlay check whenever it reports that it opened a permission request. While
     * true, onResume re-reads the real overlay permission into the switch. onResume does not reset
     * it; only the next overlay callback changes it.
     */
    var isLandingCheckPermission = false
    /**
     * Set only on the non-Haru path when notification permission is missing. onResume acts on it
     * once and then clears it.
     */
    var isAppPaused = false

    private fun onPreDialogShow() {
        binding.avtCpCpbgpdIvDescription.setImageResource(R.drawable.avtcb_ic_poppop_box_guide_subtitle)
        binding.avtCpCpbgpdIvGuide.setImageResource(R.drawable.avtcb_ic_poppop_box_guide_contents)
        binding.avtCpCpbgpdSwitchCashpopService.trackTintList = ContextCompat.getColorStateList(binding.avtCpCpbgpdSwitchCashpopService.context, R.color.avtcb_color_button_default)
        binding.avtCpCpbgpdWarnText.movementMethod = ScrollingMovementMethod()
        binding.avtCpCpbgpdWarnText.text = String.format(activity.getString(R.string.zenrovel_string_cashpop_service_guide_text), "캐시버튼")
            .toHtml
        binding.avtCpCpbgpdTvCashpopService.text = String.format(activity.getString(R.string.zenrovel_string_cashpop_service_guide_on), "캐시버튼")

        // The settings row is shown only while the pop preference is off, and the switch starts
        // from that same preference.
        binding.avtCpCpbgpdLyCashpopService.toVisible(PrefRepository.Account.allowCashPopNotificationBar.not())
        binding.avtCpCpbgpdSwitchCashpopService.isChecked = PrefRepository.Account.allowCashPopNotificationBar
        // The listener is attached after isChecked is assigned, so the initial value does not
        // trigger it. Later programmatic isChecked changes elsewhere in this class do fire it;
        // setting the switch to false runs the off branch, which clears the preference and stops
        // the service.
        binding.avtCpCpbgpdSwitchCashpopService.setOnCheckedChangeListener { _, isChecked ->
            if (ZenrovelSDK.isHaruWeatherApp) {
                if (isChecked) {
                    NotifyHelper.checkHaruAllowNotificationToCashPop(activity) {
                        checkCashPop(allowNotification = AppConstants.Setting.NotificationBar.useHaruNotification)
                    }
                } else {
                    PrefRepository.Account.allowCashPopNotificationBar = false
                    //비즈빌 팝잡 비노출 처리용
                    ZenviTecHelper.stopCashPop(activity)
                }
            } else {
                if (isChecked) {
                    NotifyHelper.checkAllowNotificationToCashPop(activity) { isNotibarSwitchOn, isNotibarAllow ->
                        checkCashPop(
                            allowNotification = PrefRepository.Account.allowNotificationBar,
                            isNotibarSwitchOn = isNotibarSwitchOn,
                            isNotibarAllow = isNotibarAllow
                        )
                    }
                } else {
                    PrefRepository.Account.allowCashPopNotificationBar = false
                    //비즈빌 팝잡 비노출 처리용
                    ZenviTecHelper.stopCashPop(activity)
                }
            }
        }
        // This only informs the user; the dialog still stays open when the box is unavailable.
        if (AppDataStore.PopPopBox.isAvailable.not()) {
            activity.showSnackBar(R.string.zenrovel_string_poppop_box_toast_is_not_available_info_message)
        }
    }

    /**
     * Population runs after super.show(), and any exception is logged instead of rethrown. The
     * close listener is set outside the try, so it is attached even if population fails.
     */
    override fun show() {
        try {
            super.show()
            onPreDialogShow()
        } catch (e: Exception) {
            LogTracer.e {
                "$NAME -> show -> Exception: {${e.message}}"
            }
        }
        binding.avtCpCpbgpdIvClose.setOnClickListener(::onCloseClicked)
    }

    private fun onCloseClicked(v: View) {
        this.dismiss()
    }

    /**
     * On the Haru path only allowNotification decides the outcome. On the other path
     * allowNotification is only logged, and the two switch flags decide. Example: non-Haru with
     * isNotibarSwitchOn=true and isNotibarAllow=false goes to the permission branch, sets
     * isAppPaused, and onResume resolves the result.
     */
    private fun checkCashPop(allowNotification: Boolean, isNotibarSwitchOn: Boolean = false, isNotibarAllow: Boolean = false) {
        LogTracer.i {
            """
            $NAME -> checkCashPop {
                allowNotification: $allowNotification,
                isNotibarSwitchOn: $isNotibarSwitchOn,
                isNotibarAllow: $isNotibarAllow
            }
        """.trimIndent()
        }
        if (ZenrovelSDK.isHaruWeatherApp) {
            if (allowNotification) {
                if (NotifyHelper.checkAllowPostNotifyPermission(activity)) {
                    AgeVerifyHelper.ageVerify(activity) {
                        checkOverLayPermissionForPop()
                    }
                } else {
                    NotifyHelper.checkAllowSystemNotification(activity) {
                        binding.avtCpCpbgpdSwitchCashpopService.isChecked = false
                    }
                }
            }
        } else {
            if (isNotibarSwitchOn) {
                if (isNotibarAllow) {
                    AgeVerifyHelper.ageVerify(activity) {
                        checkOverLayPermissionForPop()
                    }
                } else {
                    // If startCheckBuildSdkVersion returns false, the code falls back to the
                    // system notification check, whose result is posted through
                    // Flower.postAppPaused. isAppPaused is set in both cases.
                    if (AvtNotifyPermissionActivity.startCheckBuildSdkVersion(activity).not()) {
                        NotifyHelper.checkAllowSystemNotification(activity) {
                            Flower.postAppPaused(it)
                        }
                    }
                    isAppPaused = true
                }
            } else {
                // Reverting the switch here fires the listener's off branch.
                binding.avtCpCpbgpdSwitchCashpopService.isChecked = false
            }
        }
    }

    /**
     * The callback reports whether the overlay permission is held and whether a request screen was
     * opened. The switch mirrors hasPermission at once. Starting or stopping happens only when no
     * request was opened; otherwise the decision waits for onResume.
     */
    private fun checkOverLayPermissionForPop() {
        ZenviTecHelper.checkOverlayPermissionCashPop(activity) { hasPermission, isRequestPermission ->
            LogTracer.i {
                """
                    $NAME -> checkOverlayPermissionCashPop {
                        isHaruWeatherApp: ${ZenrovelSDK.isHaruWeatherApp}
                        isRequestPermission: $isRequestPermission,
                        hasPermission: ${ZenviTecHelper.hasOverlayPermissionForCashPop(activity)}
                    }
                """.trimIndent()
            }
            isLandingCheckPermission = isRequestPermission
            binding.avtCpCpbgpdSwitchCashpopService.isChecked = hasPermission
            if (isRequestPermission.not()) {
                if (hasPermission) {
                    if (ZenrovelSDK.isHaruWeatherApp) {
                        ZenviTecHelper.startCashPop(activity)
                    } else {
                        // Off the Haru path, the service starts only if the notification bar
                        // preference is also on. Missing permission always clears the preference
                        // and stops the service.
                        if (PrefRepository.Account.allowNotificationBar) {
                            ZenviTecHelper.startCashPop(activity)
                        }
                    }
                } else {
                    PrefRepository.Account.allowCashPopNotificationBar = false
                    ZenviTecHelper.stopCashPop(activity)
                }
            }
        }
    }

    /**
     * Reconciles the switch and preferences with permissions the user may have changed while away
     * from the app. The host activity must call it from its own onResume.
     */
    fun onResume() {
        LogTracer.i {
            """
            $NAME -> onResume {
                isLandingCheckPermission: $isLandingCheckPermission,
                isAppPaused: $isAppPaused,
                allowNotificationBar: ${PrefRepository.Account.allowNotificationBar}
                allowCashPopNotificationBar: ${PrefRepository.Account.allowCashPopNotificationBar}
            }
        """.trimIndent()
        }
        if (isLandingCheckPermission) {
            binding.avtCpCpbgpdSwitchCashpopService.isChecked = ZenviTecHelper.hasOverlayPermissionForCashPop(activity)
        }
        if (ZenrovelSDK.isHaruWeatherApp) {
            if (AppConstants.Setting.NotificationBar.useHaruNotification) {
                val allowPostNotification = NotifyHelper.checkAllowPostNotifyPermission(activity)
                // If the preference says on but the post-notification permission is now missing,
                // the switch turns off. The preference is assigned allowPostNotification, which is
                // false in this branch.
                if (PrefRepository.Account.allowCashPopNotificationBar && allowPostNotification.not()) {
                    binding.avtCpCpbgpdSwitchCashpopService.isChecked = false
                    PrefRepository.Account.allowCashPopNotificationBar = allowPostNotification
                }
            }
        } else {
            // Runs when returning from the notification permission flow. If permission was granted
            // and the switch is still on, the chain continues to the overlay check. If it was not
            // granted, the notification bar preference is cleared and the dialog closes.
            if (isAppPaused) {
                if (PrefRepository.Account.allowNotificationBar) {
                    if (NotifyHelper.checkAllowPostNotifyPermission(activity)) {
                        if (binding.avtCpCpbgpdSwitchCashpopService.isChecked) {
                            checkOverLayPermissionForPop()
                        }
                    } else {
                        PrefRepository.Account.allowNotificationBar = false
                        binding.avtCpCpbgpdSwitchCashpopService.isChecked = false
                        this.dismiss()
                    }
                }
                isAppPaused = false
            }

            // On the non-Haru path, the dialog closes on every resume while the notification bar
            // preference is off.
            if (PrefRepository.Account.allowNotificationBar.not()) {
                binding.avtCpCpbgpdSwitchCashpopService.isChecked = false
                this.dismiss()
            }
        }
    }
}
