/*
 * Checks for the Android overlay permission and requests it for pop screens. hasPermission treats
 * devices below API 23 as granted. requestPermissionIfNeeded opens the system settings screen
 * directly for a result. requestPermissionWithDialog first shows a PermissionAlertDialog and
 * records show and click events through the tracker. When the user confirms, it opens settings
 * through a settings monitor and then calls the config's continue listener. Callers learn the
 * outcome only through the config's listeners or their own activity callbacks.
 */
package com.zenvitec.buzzad.benefit.pop.permission

import android.app.Activity
import android.content.Context
import android.os.Build
import android.provider.Settings

import com.zenvitec.buzzad.benefit.core.utils.AppUtils
import com.zenvitec.buzzad.benefit.permission.presentation.PermissionAlertDialog
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.PopOverlayPermissionConfig
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.lib.buzzsettingsmonitor.OverlaySettingsMonitor
import com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitorManager

import io.mattcarroll.hover.overlay.OverlayPermission

internal class OverlayPermissionUseCase(private val popEventTracker: PopEventTracker) {
    /**
     * Does nothing when the permission is held, the activity is finishing, or the device is below
     * API 23. The answer arrives in the activity's onActivityResult under requestCode.
     */
    fun requestPermissionIfNeeded(activity: Activity, requestCode: Int) {
        if (!hasPermission(activity) && !activity.isFinishing) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.startActivityForResult(OverlayPermission.createIntentToRequestOverlayPermission(activity), requestCode)
            }
        }
    }

    fun requestPermissionWithDialog(
        activity: Activity,
        popOverlayPermissionConfig: PopOverlayPermissionConfig
    ) {
        if (!hasPermission(activity) && !activity.isFinishing) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity.isFinishing) {
                    return
                }

                // The message resource is formatted with the pop name first and the app name
                // second, so its placeholders must follow that order.
                val popName: String = activity.getString(popOverlayPermissionConfig.popName)
                val applicationName = AppUtils.getApplicationName(activity)

                val permissionAlertDialog = PermissionAlertDialog(
                    activity.getString(popOverlayPermissionConfig.title),
                    activity.getString(popOverlayPermissionConfig.message, popName, applicationName),
                    activity.getString(popOverlayPermissionConfig.messageAllowPermission),
                    BuzzAdPop.getInstance().theme.colorPrimary(activity)
                )

                // Dismissing the dialog and pressing the negative button record the same cancel
                // event, and both call the optional cancel listener.
                permissionAlertDialog.show(activity, object :
                    PermissionAlertDialog.DialogEventListener {
                    override fun onNegativeButtonClick() {
                        popEventTracker.trackEvent(
                            PopEventTracker.EventType.DIALOG_CLICK,
                            PopEventTracker.EventName.OVERLAY_PERMISSION_CANCEL
                        )

                        popOverlayPermissionConfig.onCancelListener?.onCancel()
                    }

                    override fun onPositiveButtonClick() {
                        popEventTracker.trackEvent(
                            PopEventTracker.EventType.DIALOG_CLICK,
                            PopEventTracker.EventName.OVERLAY_PERMISSION_OK
                        )

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The monitor gets the activity's class and the config's request code,
                            // which BuzzPermissionActivity later matches in onNewIntent.
                            val settingsMonitorManager = SettingsMonitorManager()
                            val monitor = OverlaySettingsMonitor(
                                activity,
                                activity.javaClass,
                                popOverlayPermissionConfig.requestCode
                            )
                            settingsMonitorManager.openSettingsActivity(
                                monitor,
                                activity,
                                popOverlayPermissionConfig.settingsIntent
                            )
                        }

                        // Runs after settings has been opened. BuzzPermissionActivity uses it to
                        // set the flag that its onResume checks.
                        popOverlayPermissionConfig.onContinueListener?.onContinue()
                    }

                    override fun onCancel() {
                        popEventTracker.trackEvent(
                            PopEventTracker.EventType.DIALOG_CLICK,
                            PopEventTracker.EventName.OVERLAY_PERMISSION_CANCEL
                        )

                        popOverlayPermissionConfig.onCancelListener?.onCancel()
                    }
                })
                // Tracked after show() is called, inside the branch that builds the dialog, so no
                // show event is recorded when the method returns early.
                popEventTracker.trackEvent(
                    PopEventTracker.EventType.DIALOG_SHOW,
                    PopEventTracker.EventName.OVERLAY_PERMISSION
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun hasPermission(context: Context): Boolean {
            // Below API 23 the overlay permission is granted at install, so true is returned
            // without asking the system.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(context)
            } else true
        }
    }
}
