/*
 * Runs the attendance mission popup flow. Mission state is fetched or posted through ApiMission,
 * copied into PrefRepository.PopupAttendanceMission, and shown as an AttendanceMissionPopupDialog
 * on the UI thread. hasPopup and hasGuidePopup decide whether anything is shown, using SDK flags,
 * server settings and stored preferences. action wraps a caller callback: the callback runs at
 * once when no popup is due, and otherwise after the network result or the dialog action. The
 * guide popup is a separate overlay that is added to and removed from a CashButtonLayout.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.mission.ResMission
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiMission
import com.zenrovel.sdk.cashbutton.core.widget.dialog.AttendanceMissionPopupDialog
import com.zenrovel.sdk.cashbutton.core.widget.popup.AttendanceUserGuidePopupLayout
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.joda.time.DateTime

/**
 * The object keeps no fields of its own apart from NAME; all lasting state is read from and
 * written to PrefRepository and ZenrovelSDK.
 */
object AttendanceMissionHelper {

    const val NAME = "AttendanceMissionHelper"

    /**
     * Unlike action, this skips the hasPopup check and takes no callback. It shows a dialog only
     * when the server returns at least one mission state.
     */
    internal fun show(activity: Activity) {
        requestMission(activity)
    }

    /**
     * When hasPopup is false the callback runs synchronously. Otherwise it is deferred until
     * requestMissionAction reaches a failure, an empty mission list, or a dialog action.
     */
    internal fun action(
        activity: Activity,
        callback: () -> Unit
    ) {
        if (hasPopup) {
            requestMissionAction(activity, callback)
        } else {
            callback.invoke()
        }
    }

    //region showGuidePopup
    internal fun setGuideShowDate() {
        LogTracer.i { "AttendanceMissionHelper -> setGuideShowDate() -> ${AppConstants.Setting.Mission.guideSetting.attendance.dayInterval}" }
        // Stores an epoch-millis time dayInterval days after now; with an interval of 3 it is
        // three days ahead. hasGuidePopup only tests this value against 0L, so any stored value
        // turns the guide off.
        PrefRepository.PopupAttendanceMission.showGuideDateTime =
            DateTime()
                .plusDays(AppConstants.Setting.Mission.guideSetting.attendance.dayInterval)
                .millis
    }

    internal fun showGuidePopup(
        parentView: CashButtonLayout,
        activity: Activity,
        customCashButtonView: View? = null,
        callback: (Boolean) -> Unit = {}
    ) {
        // When the guide is not shown, the callback receives false immediately. When it is shown,
        // the callback is handed to the layout, which decides what it reports.
        if (hasGuidePopup) {
            AttendanceUserGuidePopupLayout(
                activity,
                parentView,
                customCashButtonView,
                callback
            ).also {
                // The 500 passed to show is given as is; its unit is defined by
                // AttendanceUserGuidePopupLayout.
                it.show(500)
            }
        } else {
            callback.invoke(false)
        }
    }

    internal fun dismissGuidePopup(viewGroup: ViewGroup): Boolean {
        // Only direct children are scanned, and the loop returns at the first
        // AttendanceUserGuidePopupLayout found. The result is that layout's visibility read after
        // hide() is called.
        for (index in 0 until viewGroup.childCount) {
            val childView = viewGroup.getChildAt(index)
            if (childView is AttendanceUserGuidePopupLayout) {
                childView.hide()
                childView.removeView(childView)
                LogTracer.i { "AttendanceMissionHelper -> dismissGuidePopup has GuideLayout -> ${childView.visibility == View.VISIBLE}" }
                return if (childView.visibility == View.VISIBLE) {
                    true
                } else {
                    false
                }
            }
        }
        LogTracer.i { "AttendanceMissionHelper -> dismissGuidePopup -> false" }
        return false
    }
    //endregion

    private fun requestMission(activity: Activity) {
        ApiMission.getUser(object : IEnvelopeCallback<ResMission> {
            override fun onSuccess(success: ResMission) {
                LogTracer.i { "AttendanceMissionHelper -> requestMission -> onSuccess ${success.missionStates.size}" }
                // An empty missionStates list ends the flow silently, with no preference write and
                // no dialog.
                if (success.missionStates.size > 0) {
                    savePriticipateDateTime(success)
                    showMissionPopup(activity, success)
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.i { "AttendanceMissionHelper ->  requestMission -> onFailure ${failure.serverMessage}" }
                // When another phone has already received the reward, the mission is marked
                // complete locally, and the failure toast is still shown afterwards.
                if (failure.serverCode.equals("err_already_give_reward_another_phone", ignoreCase = true)) {        //-- Complete
                    attendanceMissionForceComplete()
                }
                failure.showToast(activity)
            }
        })
    }

    private fun requestMissionAction(
        activity: Activity,
        callback: () -> Unit
    ) {
        ApiMission.postAction(object : IEnvelopeCallback<ResMission> {
            override fun onSuccess(success: ResMission) {
                LogTracer.i { "AttendanceMissionHelper -> requestMissionAction -> onSuccess ${success.missionStates.size}" }
                // On success the stored preferences are updated before the dialog opens, so
                // hasPopup already sees the server's completion flag while the dialog is up.
                if (success.missionStates.size > 0) {
                    savePriticipateDateTime(success)
                    showMissionPopup(activity, success, callback)
                } else {
                    callback.invoke()
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                // The first two codes mark the mission permanently complete. Unlike
                // requestMission, this path shows no toast for any failure.
                if (failure.serverCode.equals("err_already_give_reward_another_phone", ignoreCase = true)) {        //-- Complete
                    attendanceMissionForceComplete()
                } else if (failure.serverCode.equals("err_not_participate_mission", ignoreCase = true)) {
                    attendanceMissionForceComplete()
                } else if (failure.serverCode.equals("err_already_action_mission", ignoreCase = true)) {
                    // This writes the same current-time string that a DISMISS from the dialog
                    // writes, so a repeat action today is treated as already shown.
                    PrefRepository.PopupAttendanceMission.showDay = DateTime().toString()
                }
                LogTracer.i { "AttendanceMissionHelper ->  requestMissionAction -> onFailure ${failure.serverMessage}" }
                callback.invoke()
            }
        })
    }

    private fun showMissionPopup(
        activity: Activity,
        mission: ResMission,
        callback: () -> Unit = {}
    ) {
        // A finishing activity gets no dialog. The dialog is posted to the UI thread because
        // Android views must be created there.
        if (activity.isFinishing.not()) {
            activity.runOnUiThread {
                showMissionPopupDialog(activity, mission, callback)
            }
        }
    }

    internal fun requestGiveReward(
        activity: Activity,
        giveID: String,
        callback: IEnvelopeCallback<ResMission>
    ) {
        ApiMission.postGive(
            giveID,
            object : IEnvelopeCallback<ResMission> {
                // The caller's onSuccess runs before the preferences are saved and before the
                // snackbar is shown.
                override fun onSuccess(success: ResMission) {
                    callback.onSuccess(success)
                    savePriticipateDateTime(success)
                    // The snackbar appears only for a non-empty rewardMessage, after passing the
                    // message through getInAppPointName.
                    if (success.rewardMessage.length > 0) {
                        activity.showSnackBar(success.rewardMessage.getInAppPointName())
                    }
                }

                @SuppressLint("SimpleDateFormat")
                override fun onFailure(failure: EnvelopeFailure) {
                    // This code alone gets a dialog instead of a toast and forces completion.
                    // Every failure is still forwarded to the caller's onFailure at the end.
                    if (failure.serverCode.equals("err_already_give_reward_another_phone", ignoreCase = true)) {        //-- Complete
                        failure.showDialog(activity)
                        attendanceMissionForceComplete()
                    } else {
                        failure.showToast(activity)
                    }
                    callback.onFailure(failure)
                }
            })
    }

    private fun showMissionPopupDialog(
        activity: Activity,
        mission: ResMission,
        callback: () -> Unit
    ) {
        AttendanceMissionPopupDialog(
            activity,
            mission,
            object : AttendanceMissionPopupDialog.IPopupAction {
                override fun onAction(actionType: AttendanceMissionPopupDialog.PopupActionType) {
                    // Only DISMISS stamps showDay; every action type, including DISMISS, then
                    // invokes the callback.
                    if (actionType == AttendanceMissionPopupDialog.PopupActionType.DISMISS) {
                        //-- 헤당 시각
                        PrefRepository.PopupAttendanceMission.showDay = DateTime().toString()
                    }
                    callback.invoke()
                }
            }
        ).also {
            it.show()
        }
    }

    internal val hasPopup: Boolean
        get() {
            // The conditions are checked in order and the first one that matches returns false.
            // The popup is allowed only when the SDK is not inspecting, the mission is not
            // completed, attendance settings exist, it was not shown today, and loginType is
            // neither LOGIN_TYPE1 nor LOGIN_TYPE2.
            return if (ZenrovelSDK.inspecting) {
                LogTracer.i { "AttendanceMissionHelper -> guide-> !hasPopup ->CashButtonConfig.inspecting (from server)" }
                false
            } else if (PrefRepository.PopupAttendanceMission.isCompleted) {
                LogTracer.i { "AttendanceMissionHelper -> !hasPopup -> Mission Completed" }
                false
            } else if (AppConstants.Setting.Mission.attendance.isEmpty()) {
                LogTracer.i { "AttendanceMissionHelper -> !hasPopup -> AppConstants.Setting.App.missionSetting.attendance.isEmpty()" }
                false
            } else if (PrefRepository.PopupAttendanceMission.isShowToday) {
                LogTracer.i { "AttendanceMissionHelper -> !hasPopup ->  isShowToday ${PrefRepository.PopupAttendanceMission.showDay}" }
                false
            } else if (ZenrovelSDK.loginType == ZenrovelSDK.LoginType.LOGIN_TYPE1 || ZenrovelSDK.loginType == ZenrovelSDK.LoginType.LOGIN_TYPE2) {
                LogTracer.i { "AttendanceMissionHelper -> !hasPopup ->  ${ZenrovelSDK.loginType}" }
                false
            } else {
                true
            }
        }

    internal val hasGuidePopup: Boolean
        get() {
            // Each server or SDK condition must pass before the guide setting is even read.
            return if (ZenrovelSDK.isLoginVerify.not()) {
                LogTracer.i { "AttendanceMissionHelper -> guide-> !hasGuidePopup -> !isLoginVerify (from server)" }
                false
            } else if (ZenrovelSDK.cashButtonStatus.not()) {
                LogTracer.i { "AttendanceMissionHelper -> guide-> !hasPopup -> !PrefRepository.Config.useCashButton (from server)" }
                false
            } else if (ZenrovelSDK.inspecting) {
                LogTracer.i { "AttendanceMissionHelper -> guide-> !hasPopup ->CashButtonConfig.inspecting (from server)" }
                false
            } else if (AppConstants.Setting.Mission.attendance.isEmpty()) {
                LogTracer.i { "AttendanceMissionHelper -> guide-> !hasPopup ->  AppConstants.Setting.Mission.attendance.isEmpty() (from server)" }
                false
            } else if (ZenrovelSDK.isCashButton.not()) {
                LogTracer.i { "AttendanceMissionHelper -> guide-> !hasPopup ->  ZenrovelSDK.SDKType.CHANNELING" }
                false
            } else if (AppConstants.Setting.Mission.guideSetting.attendance.show) {
                LogTracer.i { "AttendanceMissionHelper -> guide-> !hasPopup ->  AppConstants.Setting.Mission.guideSetting.attendance.show ${PrefRepository.PopupAttendanceMission.showGuideDateTime}" }
                PrefRepository.PopupAttendanceMission.showGuideDateTime == 0L
            } else {
                false
            }
        }

    internal fun attendanceMissionForceComplete() {
        // participatedDay is set to the current time moved back two calendar months. Calendar
        // clamps the day of the month, so the 31st becomes the last valid day of the earlier
        // month.
        val currentDateTime = Calendar.getInstance()
        currentDateTime.time = Date()
        // The Z pattern writes a numeric zone offset such as +0900 with no colon.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        currentDateTime.add(Calendar.MONTH, -2)

        PrefRepository.PopupAttendanceMission.also {
            it.isCompleted = true
            it.participatedDay = dateFormat.format(currentDateTime.time).toString()
        }
    }

    private fun savePriticipateDateTime(mission: ResMission) {
        PrefRepository.PopupAttendanceMission.also { attendanceMission ->
            attendanceMission.isCompleted = mission.isComplete
            mission.participateDateTime?.let { attendanceMission.participatedDay = it.toString() }
        }
    }

}
