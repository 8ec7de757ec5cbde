/*
 * Runs a screen with no transitions that asks for the overlay permission, reports the outcome on
 * RxBus as a PopPermissionCompleteEvent, then finishes. onCreate either reports at once or hands a
 * dialog config to OverlayPermissionUseCase. After that, the outcome arrives through the cancel
 * listener, through onNewIntent carrying a settings result, or through onResume once the user has
 * continued to settings.
 */
package com.zenvitec.buzzad.benefit.pop.permission

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.zenvitec.buzzad.benefit.pop.PopOverlayPermissionConfig
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.eventbus.PopPermissionCompleteEvent
import com.zenvitec.lib.rxbus.RxBus

import io.mattcarroll.hover.overlay.OverlayPermission

internal class BuzzPermissionActivity : AppCompatActivity() {
    companion object {
        private const val KEY_POP_UNIT_ID = "com.zenvitec.buzzad.benefit.pop.permission.KEY_POP_UNIT_ID"
        private const val KEY_POP_NAME_RES_ID = "com.zenvitec.buzzad.benefit.pop.permission.KEY_POP_NAME_RES_ID"

        @JvmStatic
        fun getIntent(context: Context, popUnitId: String, popNameResId: Int): Intent {
            return Intent(context, BuzzPermissionActivity::class.java).apply {
                putExtra(KEY_POP_UNIT_ID, popUnitId)
                putExtra(KEY_POP_NAME_RES_ID, popNameResId)
                // Needed because the caller's context need not be an activity, and starting an
                // activity from a non-activity context requires a new task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    // Set once the user continues from the dialog to the system settings screen
    private var waitingForPermission = false

    override fun finish() {
        super.finish()
        // Clears the exit animation, as onCreate clears the enter one, so the screen never shows a
        // transition.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)

        // hasPermission already returns true below API 23, so the else branch covers both a held
        // permission and older devices.
        if (!OverlayPermissionUseCase.hasPermission(applicationContext) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val popUnitId = intent.getStringExtra(KEY_POP_UNIT_ID) ?: ""
            val popTracker = PopEventTracker(popUnitId, AttributeMapBuilderImpl())
            val opuc = OverlayPermissionUseCase(popTracker)

            // Request code 100 must match the value onNewIntent checks. The pop name resource id
            // falls back to 0 when the extra is missing.
            val config = PopOverlayPermissionConfig.Builder(intent.getIntExtra(KEY_POP_NAME_RES_ID, 0))
                .settingsIntent(OverlayPermission.createIntentToRequestOverlayPermission(this))
                .setOnCancelListener {
                    RxBus.publish(PopPermissionCompleteEvent(false))
                    finish()
                }
                .setOnContinueListener {
                    waitingForPermission = true
                }
                .requestCode(100)
                .build()

            opuc.requestPermissionWithDialog(this, config)
        } else {
            RxBus.publish(PopPermissionCompleteEvent())
            finish()
        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (null != intent) {
            // Success requires both a true settings result flag and request code 100. Any other
            // new intent leaves the screen open.
            if (intent.getBooleanExtra(
                    "com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_RESULT",
                    false
                ) && intent.getIntExtra(
                    "com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_REQUEST_CODE",
                    0
                ) == 100
            ) {
                RxBus.publish(PopPermissionCompleteEvent())
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is still false on the first resume after onCreate, so this fires only when the
        // user comes back after continuing to settings. It then reports false and closes.
        if (waitingForPermission) {
            RxBus.publish(PopPermissionCompleteEvent(false))
            finish()
        }
    }
}
