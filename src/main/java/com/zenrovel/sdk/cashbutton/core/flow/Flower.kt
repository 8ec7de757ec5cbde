package com.zenrovel.sdk.cashbutton.core.flow

import android.app.Activity
import android.os.Bundle

import androidx.lifecycle.Lifecycle

import com.zenrovel.sdk.cashbutton.core.flow.define.LifeCycleData

/**
 * Facade that turns named app events into FlowerEventObserver posts. Most events carry only an
 * action and an optional tag (from: who posts it), which defaults to an empty string.
 */
object Flower {

    private val NAME: String? = Flower::class.simpleName

    fun signUp(from: String = "") = postValue(FlowerAction.ACTION_NAME_SIGN_UP, from)

    fun withdraw(from: String = "") = postValue(FlowerAction.ACTION_NAME_WITHDRAW, from)

    fun postAppPaused(isPause: Boolean) {
        FlowerEventObserver.postValue(
            actionType = FlowerAction.ACTION_NAME_POST_APP_PAUSED,
            extra = Bundle().apply {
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
            actionType = FlowerAction.ACTION_NAME_ACTIVITY_LIFECYCLE,
            tag = activity::class.java.name,
            extra = Bundle().apply {
                putString(
                    "Flower-landing:life-cycle:data",
                    LifeCycleData(
                        activityTag = activity::class.java.name,
                        lifeCycleEvent = event.name
                    ).getJsonObj().toString()
                )
            }
        )
    }
    // ---- Activity 감지 END

    fun cashButtonDismiss(from: String = "") {
        postValue(FlowerAction.ACTION_NAME_CASH_BUTTON_DISMISS, from)
    }

    // ---- Config 관련 START
    fun configActiveUpdate(from: String = "") {
        postValue(FlowerAction.ACTION_NAME_CONFIG_UPDATE, from)
    }
    // ---- Config 관련 END

    // ---- 서버 점검 관련 START
    fun inspection(from: String = "") = postValue(FlowerAction.ACTION_NAME_INSPECTION, from)
    // ---- 서버 점검 관련 END

    // ---- Session 문제 관련 START
    fun unauthorized(from: String = "") = postValue(FlowerAction.ACTION_NAME_UNAUTHORIZED, from)

    fun forbidden(from: String = "") = postValue(FlowerAction.ACTION_NAME_FORBIDDEN, from)
    // ---- Session 문제 관련 END

    // ---- Ticket 관련 START
    fun rvTicketConditionUpdate(from: String = "") = postValue(FlowerAction.ACTION_NAME_RV_TICKET_CONDITION, from)

    fun ticketQuantityUpdate(from: String = "") = postValue(FlowerAction.ACTION_NAME_TICKET_QUANTITY, from)

    fun ticketConditionUpdate(from: String = "") = postValue(FlowerAction.ACTION_NAME_TICKET_CONDITION, from)
    // ---- Ticket 관련 END

    // ---- Profile 관련 START
    fun profileUpdate(from: String = "") {
        postValue(FlowerAction.ACTION_NAME_PROFILE_UPDATE, from)
    }
    // ---- Profile 관련 END

    // ---- cash 관련 START
    fun cashUpdate(from: String = "") {
        postValue(FlowerAction.ACTION_NAME_CASH_UPDATE, from)
    }

    fun coinUpdate(from: String = "") = postValue(FlowerAction.ACTION_NAME_COIN_UPDATE, from)
    // ---- cash 관련 END

    // ---- 전화번호 인증 요청 START
    fun needPhoneVerification(from: String = "") =
        postValue(FlowerAction.ACTION_NAME_NEED_PHONE_VERIFICATION, from)
    // ---- 전화번호 인증 요청 END

    fun notifyTips(from: String = "") {
        postValue(FlowerAction.ACTION_NAME_NOTIFY_TIPS, from)
    }

    fun menuOnMarkUpdate(from: String = "") {
        postValue(FlowerAction.ACTION_NAME_MENU_ON_MARK, from)
    }

    fun cashPopTotalReward(from: String = "") = postValue(FlowerAction.ACTION_NAME_CASH_POP_TOTAL_REWARD, from)

    // ---- 교환하기 완료 상태 START
    fun onExchangeCompleted(isComplete: Boolean, errorMessage: String = "") {
        // errorMessage defaults to empty, so a successful exchange still puts the message key,
        // holding an empty string.
        FlowerEventObserver.postValue(
            actionType = FlowerAction.ACTION_NAME_EXCHANGE_EVENT_COMPLETED,
            extra = Bundle().apply {
                putBoolean("Flower:extra-exchange-completed", isComplete)
                putString("Flower:extra-exchange-completed:message", errorMessage)
            }
        )
    }
    // ---- 교환하기 완료 상태 END

    fun showPopPopBoxTips(from: String = "") =
        postValue(FlowerAction.ACTION_NAME_POP_POP_BOX_SHOW_TIPS, from)

    fun cashBoxAvailableUpdate(from: String = "") =
        postValue(FlowerAction.ACTION_NAME_CASH_BOX_AVAILABLE, from)

    fun showCashBoxTips(from: String = "") =
        postValue(FlowerAction.ACTION_NAME_CASH_BOX_SHOW_TIPS, from)

    fun attendanceBoxAvailableUpdate(from: String = "") =
        postValue(FlowerAction.ACTION_NAME_ATTENDANCE_BOX_AVAILABLE, from)

    fun showAttendanceBoxTips(from: String = "") =
        postValue(FlowerAction.ACTION_NAME_ATTENDANCE_BOX_SHOW_TIPS, from)

    fun poppopBoxAvailableUpdate(from: String = "") =
        postValue(FlowerAction.ACTION_NAME_POP_POP_BOX_AVAILABLE, from)

    // ---- Private Func START
    private fun postValue(action: FlowerAction, tag: String) {
        FlowerEventObserver.postValue(action, tag)
    }
    // ---- Private Func END

}
