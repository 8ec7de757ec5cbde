/*
 * Asks the user to allow posting notifications, then stores the outcome in
 * PrefRepository.Account.allowNotificationBar, reports it through Flower.postAppPaused and starts
 * or stops CashNotifyService. Callers enter through startCheckBuildSdkVersion. The request button
 * either shows the runtime prompt or opens system settings. Setting isAppPause before leaving
 * makes onResume re-check the real permission on return. Back and close both save the current
 * permission state and finish.
 */
package com.zenrovel.sdk.cashbutton.ui.common.permission

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.isGrantedPermission
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService
import com.zenrovel.sdk.cashbutton.databinding.AvtNotifyPermissionActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

class AvtNotifyPermissionActivity : AppBaseActivity<AvtNotifyPermissionActivityBinding>() {
    companion object {
        const val CODE = "00100"
        val NAME = "AvtNotifyPermissionActivity"

        /**
         * Returns whether the screen was launched: on SDK 32 nothing starts and the caller gets
         * false; on 33 or higher the screen opens and the caller gets true.
         */
        fun startCheckBuildSdkVersion(activity: Activity): Boolean {
            // runtime notification permission exists from API 33 on
            return if (Build.VERSION.SDK_INT >= 33) {
                start(context = activity)
                true
            } else {
                false
            }
        }

        private fun start(context: Activity) {
            val intent = Intent(context, AvtNotifyPermissionActivity::class.java)
            // CLEAR_TOP removes activities above an existing instance in the task instead of
            // stacking a second copy of this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.start(intent, ActivityTransitionType.NONE.value)
        }
    }

    private lateinit var activityPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Set just before the user leaves for settings or the legacy path; onResume acts only while it
     * is true.
     */
    private var isAppPause: Boolean = false
    /** Set when a runtime request on this screen came back denied. */
    private var isPermissionDenied: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogTracer.i { "$NAME -> onCreate" }

        // Back mirrors the close button, so leaving either way saves the actual system permission
        // state rather than whatever this screen last assumed.
        with(onBackPressedDispatcher) {
            addCallback(this@AvtNotifyPermissionActivity, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    LogTracer.i { "$NAME -> handleOnBackPressed" }
                    val isAllowSystemNotification = NotifyHelper.checkAllowPostNotifyPermission(context = this@AvtNotifyPermissionActivity)
                    PrefRepository.Account.allowNotificationBar = isAllowSystemNotification
                    Flower.postAppPaused(isAllowSystemNotification)
                    finish()
                }
            })
        }

        // Registered in onCreate because the launcher must exist before the activity starts. On a
        // denial the screen stays open so the user can try again.
        activityPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            LogTracer.i { "$NAME -> registerForActivityResult -> result: $result " }
            if (result) {
                PrefRepository.Account.allowNotificationBar = true
                CashNotifyService.start(context = this)
                Flower.postAppPaused(true)
                finish()
            } else {
                isPermissionDenied = true
                PrefRepository.Account.allowNotificationBar = false
                Flower.postAppPaused(false)
            }
        }
        binding.apply {
            avtNpaBtRequestNotify.setOnClickListener { view ->
                val isPermissionAllow = isGrantedPermission("android.permission.POST_NOTIFICATIONS")
                val isPermissionRationale = shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")
                LogTracer.i { "$NAME -> request -> isPermissionAllow: $isPermissionAllow, isPermissionRationale: $isPermissionRationale" }
                // In any of these cases the user is sent to system settings instead of the runtime
                // prompt. The result is picked up in onResume, not by the launcher callback.
                if (isPermissionAllow || isPermissionRationale || isPermissionDenied) {
                    LogTracer.i { "$NAME -> request -> startSystemSettingDetail" }
                    isAppPause = true
                    NotifyHelper.startSystemSettingDetail(activity = this@AvtNotifyPermissionActivity)
                } else {
                    // The runtime request is used only when the app targets 33 or higher.
                    if (applicationInfo.targetSdkVersion >= 33) {
                        LogTracer.i { "$NAME -> request -> targetSdkVersion 13 -> first request" }
                        activityPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                    } else {
                        LogTracer.i { "$NAME -> request -> targetSdkVersion 12 -> first request" }
                        // The true written here is provisional. The next onResume reads the real
                        // permission and may overwrite it with false.
                        isAppPause = true
                        PrefRepository.Account.allowNotificationBar = true
                        CashNotifyService.start(context = this@AvtNotifyPermissionActivity)
                    }
                }
            }
            avtNpaBtClose.setOnClickListener { view ->
                LogTracer.i { "$NAME -> close button click" }
                val isAllowSystemNotification = NotifyHelper.checkAllowPostNotifyPermission(context = this@AvtNotifyPermissionActivity)
                PrefRepository.Account.allowNotificationBar = isAllowSystemNotification
                Flower.postAppPaused(isAllowSystemNotification)
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        LogTracer.i { "$NAME -> onResume -> isAppPause: $isAppPause" }
        // The isFinishing check skips the re-check when the screen is already closing.
        if (isAppPause && (!isFinishing)) {
            val isAllowSystemNotification = NotifyHelper.checkAllowPostNotifyPermission(context = this)
            if (isAllowSystemNotification) {
                LogTracer.i { "$NAME -> onResume -> isAllowSystemNotification -> ${isAllowSystemNotification}" }
                PrefRepository.Account.allowNotificationBar = true
                CashNotifyService.start(context = this)
                Flower.postAppPaused(true)
                finish()
            } else {
                LogTracer.i { "$NAME -> onResume -> isAllowSystemNotification -> ${isAllowSystemNotification}" }
                PrefRepository.Account.allowNotificationBar = false
                Flower.postAppPaused(false)
                // On a refusal the screen stays open and the service is stopped, so it does not
                // run without permission.
                CashNotifyService.stop(context = this)
            }
            // Cleared so the check runs once per return from settings, not on every later resume.
            isAppPause = false
        }
    }
}
