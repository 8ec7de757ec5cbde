/*
 * Queues broadcast requests on a main-looper handler and sends each one as an app-wide Intent
 * after a short delay. Every public entry point picks an action name and an action code and goes
 * through requestBroadcast, which packs the name and up to two string values into a Message keyed
 * by the code. The handler later unpacks that Message, attaches a parcel built from the code and
 * values, and sends the Intent through the SDK's application context. Action names are rebuilt on
 * every read from a prefix that depends on whether the SDK is initialized, so the same name can
 * differ before and after initialization.
 */
package com.zenrovel.sdk.cashbutton.core.flow

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.BroadcastDataParcel
import com.zenrovel.sdk.cashbutton.core.external.parcel.BroadcastExternalDataParcel
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer

object FlowerBroadcast {

    private val NAME: String? = FlowerBroadcast::class.simpleName

    // ---- 이벤트 전송구분 START
    const val ACTION_CODE_LANDING: Int = 100902
    /**
     * Each code is used as Message.what, so it is the key that decides which pending request a new
     * one replaces.
     */
    const val ACTION_CODE_DASH_BOARD_LANDING: Int = 110000
    const val ACTION_CODE_CASH_POP_LANDING: Int = 110001

    const val ACTION_CODE_TICKET_LANDING: Int = 110002
    const val ACTION_CODE_CASH_BOX_LANDING: Int = 110003

    const val ACTION_CODE_REQUEST_LANDING_CHECK: Int = 110100

    const val ACTION_CODE_EXTERNAL_BROAD_CAST: Int = 999999
    const val ACTION_CODE_EXTERNAL_PAGE_CODE_BROAD_CAST: Int = 999998

    const val ACTION_CODE_CHANGE_HARU_NOTIFICATION_SETTING: Int = 999997
    // ---- 이벤트 전송구분 END

    val ACTION_NAME_LANDING: String
        get() = "${this.actionPrefix}:landing"

    val ACTION_NAME_CHANGE_HARU_NOTIFICATION_SETTING: String
        get() = "${this.actionPrefix}:external:broad-cast-notification-change"

    /**
     * The handler compares the outgoing Intent action against this name to decide whether to add
     * the external parcel.
     */
    private val ACTION_NAME_EXTERNAL_BROAD_CAST: String
        get() = "${this.actionPrefix}:external:broad-cast"

    val ACTION_NAME_REQUEST_LANDING_CHECK: String
        get() = "${this.actionPrefix}:request-check:landing"

    val ACTION_NAME_DASH_BOARD_LANDING: String
        get() = "${this.actionPrefix}:dash-board:landing"

    val ACTION_NAME_CASH_POP_LANDING: String
        get() = "${this.actionPrefix}:cash-pop:landing"

    val ACTION_NAME_TICKET_LANDING: String
        get() = "${this.actionPrefix}:ticket:landing"

    val ACTION_NAME_CASH_BOX_LANDING: String
        get() = "${this.actionPrefix}:cash-box:landing"

    // ---- HandlerStatic START
    private val onExecuteActionHandler: ExecuteActionHandler = ExecuteActionHandler()
    private fun requestBroadcast(
        actionName: String,
        actionCode: Int,
        actionValue: String? = null,
        actionSecondValue: String? = null
    ) {
        LogTracer.i { "$NAME -> requestBroadcast -> { actionCode:$actionCode, actionName:$actionName, actionValue:$actionValue }" }
        // Null values become empty strings here, so the handler always unpacks three non-null
        // Strings.
        Message().apply {
            what = actionCode
            obj = Triple(actionName, actionValue.orEmpty(), actionSecondValue.orEmpty())
        }.let {
            // only the latest request per action code is delivered
            onExecuteActionHandler.removeMessages(actionCode)
            // Removing pending messages with the same code first makes the 250 ms delay a debounce
            // window. For example, two landing calls 100 ms apart deliver only the second request.
            onExecuteActionHandler.sendMessageDelayed(it, 250)
        }
    }

    /**
     * Bound to the main looper, so handleMessage and sendBroadcast run on the main thread whatever
     * thread called requestBroadcast.
     */
    class ExecuteActionHandler() : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val actionCode = msg.what
            (msg.obj as? Triple<*, *, *>)?.let { (actionTripleName, actionTripleValue, actionTripleSecondValue) ->
                val actionName = actionTripleName.toString()
                val actionValue = actionTripleValue.toString()
                val actionSecondValue = actionTripleSecondValue.toString()
                val intent = Intent().apply {
                    action = actionName
                    putExtra(
                        "parcel:broadcast",
                        makeBroadcastDataParcel(actionCode, actionValue, actionSecondValue)
                    )
                    // ---- 외부 응용프로그램 지원
                    if (action == ACTION_NAME_EXTERNAL_BROAD_CAST) {
                        // The page code is the raw actionValue, so it is empty for the refresh
                        // sent by updatedReceivableBalance.
                        putExtra(
                            "parcel:external:broadcast",
                            BroadcastExternalDataParcel(
                                pageCode = actionValue
                            )
                        )
                    }
                }
                ZenrovelSDK.appContext.sendBroadcast(intent)
                LogTracer.i { "$NAME -> ActionHandler -> handleMessage { actionCode:${msg.what}, actionTripleName:$actionName, actionTripleValue:$actionValue }" }
            }
        }

        private fun makeBroadcastDataParcel(
            actionCode: Int,
            actionValue: String?,
            actionSecondValue: String?
        ): BroadcastDataParcel? {
            // Only ACTION_CODE_LANDING yields a parcel, which rebuilds the landing type from its
            // stored value. Every other code puts null under "parcel:broadcast".
            return when (actionCode) {
                ACTION_CODE_LANDING -> BroadcastDataParcel(AppLandingType.from(actionValue), actionSecondValue ?: "")
                else -> return null
            }
        }
    }
    // ---- HandlerStatic END

    fun landing(appLandingType: AppLandingType, actionSecondValue: String? = null) {
        // The enum is sent as its value string, and makeBroadcastDataParcel maps it back with
        // AppLandingType.from.
        requestBroadcast(
            actionName = ACTION_NAME_LANDING,
            actionCode = ACTION_CODE_LANDING,
            actionValue = appLandingType.value,
            actionSecondValue = actionSecondValue
        )
    }

    fun landingFromNotification(actionSecondValue: String? = null) {
        landing(AppLandingType.FROM_NOTIFICATION, actionSecondValue)
    }

    fun landingExternalPage(pageCode: String) {
        sendExternalBroadcast(pageCode)
    }

    fun requestServiceCheckLandingFlags() {
        requestBroadcast(ACTION_NAME_REQUEST_LANDING_CHECK, ACTION_CODE_REQUEST_LANDING_CHECK)
    }

    fun requestNotificationChange() {
        requestBroadcast(
            ACTION_NAME_CHANGE_HARU_NOTIFICATION_SETTING,
            ACTION_CODE_CHANGE_HARU_NOTIFICATION_SETTING
        )
    }

    fun updatedReceivableBalance() {
        sendExternalBroadcast()
    }

    fun clickCashButton() {
        sendExternalBroadcast(pageCode = "page_external_refresh_cash_button_click")
    }

    private fun sendExternalBroadcast(pageCode: String? = "") {
        // A null or empty page code selects 999999 and any other page code selects 999998. Because
        // of this, a pending plain refresh and a pending page-code request do not replace each
        // other. Two page-code requests within the delay do replace each other, even when their
        // pages differ.
        val actionCode = when (pageCode.isNullOrEmpty()) {
            true -> ACTION_CODE_EXTERNAL_BROAD_CAST
            else -> ACTION_CODE_EXTERNAL_PAGE_CODE_BROAD_CAST
        }
        requestBroadcast(ACTION_NAME_EXTERNAL_BROAD_CAST, actionCode, pageCode)
    }


    // ---- Publish actionName START
    private val actionPrefix: String
        get() {
            val sdk = ZenrovelSDK
            // Before initialization every name takes the fixed prefix "action", for example
            // "action:landing".
            if (!sdk.isInitialized) {
                return "action"
            }
            val deviceID = AppConstants.Device.getAndroidID()
            val builder = StringBuilder()
            // After initialization the prefix is the Android ID and the app ID joined by a colon,
            // and action names append their own suffix to it.
            builder.append(deviceID).append(":").append(sdk.appID)
            return builder.toString()
        }
}
