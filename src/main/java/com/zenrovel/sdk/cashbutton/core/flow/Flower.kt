package com.zenrovel.sdk.cashbutton.core.flow

import android.app.Activity
import android.os.Bundle

import androidx.lifecycle.Lifecycle

import com.zenrovel.sdk.cashbutton.core.flow.define.LifeCycleData

/**
 * Facade that turns named app events into FlowerEventObserver posts. Most events carry only an
 * action and an optional tag, which defaults to an empty string.
 */
object Flower {

    private val NAME: String? = Flower::class.simpleName

    fun signUp(tag: String = "") = postValue(FlowerAction.ACTION_NAME_SIGN_UP, tag)

    fun withdraw(tag: String = "") = postValue(FlowerAction.ACTION_NAME_WITHDRAW, tag)

    fun postAppPaused(isPause: Boolean) {
        FlowerEventObserver.postValue(
            action = FlowerAction.ACTION_NAME_POST_APP_PAUSED,
            extras = Bundle().apply {
                // Readers of this event must use this exact key string. Renaming it here means the
                // flag is silently never found.
                putBoolean("Flower-landing:post_app_paused:data", isPause)
            }
        )
    }

    // ---- Activity 감지 START
    fun sendLifecycle(activity: Activity, event: Lifecycle.Event) {
        // The tag is the activity's fully qualified class name, so observers can tell activities
        // apart. The same name goes into the JSON payload together with the event name, e.g.
        // "ON_RESUME".
        FlowerEventObserver.postValue(
            action = FlowerAction.ACTION_NAME_ACTIVITY_LIFECYCLE,
            tag = activity::class.java.name,
            extras = Bundle().apply {
                putString(
                    "Flower-landing:life-cycle:data",
                    LifeCycleData(
                        activityName = activity::class.java.name,
                        lifeCycle = event.name
                    ).jsonObj.toString()
                )
            }
        )
    }
    // ---- Activity 감지 END

    fun cashButtonDismiss(tag: String = "") {
        postValue(FlowerAction.ACTION_NAME_CASH_BUTTON_DISMISS, tag)
    }

    // ---- Config 관련 START
    fun configActiveUpdate(tag: String = "") {
        postValue(FlowerAction.ACTION_NAME_CONFIG_UPDATE, tag)
    }
    // ---- Config 관련 END

    // ---- 서버 점검 관련 START
    fun inspection(tag: String = "") = postValue(FlowerAction.ACTION_NAME_INSPECTION, tag)
    // ---- 서버 점검 관련 END

    // ---- Session 문제 관련 START
    fun unauthorized(tag: String = "") = postValue(FlowerAction.ACTION_NAME_UNAUTHORIZED, tag)

    fun forbidden(tag: String = "") = postValue(FlowerAction.ACTION_NAME_FORBIDDEN, tag)
    // ---- Session 문제 관련 END

    // ---- Ticket 관련 START
    fun rvTicketConditionUpdate(tag: String = "") = postValue(FlowerAction.ACTION_NAME_RV_TICKET_CONDITION, tag)

    fun ticketQuantityUpdate(tag: String = "") = postValue(FlowerAction.ACTION_NAME_TICKET_QUANTITY, tag)

    fun ticketConditionUpdate(tag: String = "") = postValue(FlowerAction.ACTION_NAME_TICKET_CONDITION, tag)
    // ---- Ticket 관련 END

    // ---- Profile 관련 START
    fun profileUpdate(tag: String = "") {
        postValue(FlowerAction.ACTION_NAME_PROFILE_UPDATE, tag)
    }
    // ---- Profile 관련 END

    // ---- cash 관련 START
    fun cashUpdate(tag: String = "") {
        postValue(FlowerAction.ACTION_NAME_CASH_UPDATE, tag)
    }

    fun coinUpdate(tag: String = "") = postValue(FlowerAction.ACTION_NAME_COIN_UPDATE, tag)
    // ---- cash 관련 END

    // ---- 전화번호 인증 요청 START
    fun needPhoneVerification(tag: String = "") =
        postValue(FlowerAction.ACTION_NAME_NEED_PHONE_VERIFICATION, tag)
    // ---- 전화번호 인증 요청 END

    fun notifyTips(tag: String = "") {
        postValue(FlowerAction.ACTION_NAME_NOTIFY_TIPS, tag)
    }

    fun menuOnMarkUpdate(tag: String = "") {
        postValue(FlowerAction.ACTION_NAME_MENU_ON_MARK, tag)
    }

    fun cashPopTotalReward(tag: String = "") = postValue(FlowerAction.ACTION_NAME_CASH_POP_TOTAL_REWARD, tag)

    // ---- 교환하기 완료 상태 START
    fun onExchangeCompleted(isComplete: Boolean, errorMessage: String = "") {
        // errorMessage defaults to empty, so a successful exchange still puts the message key,
        // holding an empty string.
        FlowerEventObserver.postValue(
            action = FlowerAction.ACTION_NAME_EXCHANGE_EVENT_COMPLETED,
            extras = Bundle().apply {
                putBoolean("Flower:extra-exchange-completed", isComplete)
                putString("Flower:extra-exchange-completed:message", errorMessage)
            }
        )
    }
    // ---- 교환하기 완료 상태 END

    fun showPopPopBoxTips(tag: String = "") =
        postValue(FlowerAction.ACTION_NAME_POP_POP_BOX_SHOW_TIPS, tag)

    fun cashBoxAvailableUpdate(tag: String = "") =
        postValue(FlowerAction.ACTION_NAME_CASH_BOX_AVAILABLE, tag)

    fun showCashBoxTips(tag: String = "") =
        postValue(FlowerAction.ACTION_NAME_CASH_BOX_SHOW_TIPS, tag)

    fun attendanceBoxAvailableUpdate(tag: String = "") =
        postValue(FlowerAction.ACTION_NAME_ATTENDANCE_BOX_AVAILABLE, tag)

    fun showAttendanceBoxTips(tag: String = "") =
        postValue(FlowerAction.ACTION_NAME_ATTENDANCE_BOX_SHOW_TIPS, tag)

    fun poppopBoxAvailableUpdate(tag: String = "") =
        postValue(FlowerAction.ACTION_NAME_POP_POP_BOX_AVAILABLE, tag)

    // ---- Private Func START
    private fun postValue(action: FlowerAction, tag: String) {
        FlowerEventObserver.postValue(action, tag)
    }
    // ---- Private Func END

}
