/*
 * Runs the pop foreground service, keeps a static reference to its live instance so other code can
 * fire the pop's pending intent, and refreshes the service notification when a total-reward event
 * arrives. onCreate sets up the helper when neither the benefit SDK nor the helper is configured,
 * then publishes the instance. onStartCommand registers the event listener only when the service
 * is started with an intent. onDestroy clears the reference and unregisters the listener. The
 * foreground notification comes from NotifyHelper, and the channel-creation hook does nothing.
 */
package com.zenrovel.sdk.cashbutton.core.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventObserver
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.pop.PopControlService
import com.zenvitec.buzzad.benefit.pop.PopNotificationConfig

internal class CashPopControlService : PopControlService() {

    companion object {
        const val NAME: String = "ZenviTec#CashPopControlService"

        /**
         * Set in onCreate and cleared in onDestroy. While it is null, landingCashPop does nothing
         * and isInitialized is false.
         */
        var service: CashPopControlService? = null

        fun landingCashPop() {
            try {
                // Looks up the pending intent for the stored pop unit ID and sends it. A
                // NullPointerException thrown during the lookup is logged and not rethrown.
                service?.getPopPendingIntent(PrefRepository.BuzzBenefit.popUnitID, service)?.send()
            } catch (e: NullPointerException) {
                LogTracer.e { "ZenviTec#CashPopControlService -> landingCashPop -> com.zenvitec.buzzad.benefit.pop.PopConfig.getPopUtilityLayoutHandlerClass()' on a null / ${e.message}" }
            }
        }

        val isInitialized: Boolean
            get() = service != null
    }

    //region instance fields
    private var popNotificationConfig: PopNotificationConfig? = null
    private var cashPopPendingIntent: PendingIntent? = null
    private var isRegisterObserver = false
    //endregion

    //region Component Life-cycle
    override fun onCreate() {
        // base init
        if (!BuzzAdBenefit.isInitialized() && !ZenviTecHelper.hasConfig) {
            ZenviTecHelper.init(this.application)
        }
        super.onCreate()

        ZenviTecHelper.setCashPopTheme()
        // The instance is published only after the base init and the theme call have completed.
        service = this

        LogTracer.i { "${NAME} -> onCreate()" }

        try {
            // The cached intent is left null if the lookup throws.
            this.cashPopPendingIntent =
                this.getPopPendingIntent(PrefRepository.BuzzBenefit.popUnitID, this)
        } catch (e: NullPointerException) {
            LogTracer.e { "${NAME} -> onCreate -> com.zenvitec.buzzad.benefit.pop.PopConfig.getPopUtilityLayoutHandlerClass()' on a null / ${e.message}" }
        }
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        LogTracer.i { "${NAME} -> onStartCommand()" }
        // A null intent, as Android delivers on a sticky restart, stops the service and returns
        // START_NOT_STICKY. Any other intent registers the listener and returns START_STICKY.
        return if (intent != null) {
            createObserver()
            START_STICKY
        } else {
            LogTracer.i { "${NAME} -> onStartCommand() -> intent is null" }
            stopSelf()
            START_NOT_STICKY
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            LogTracer.i { "${NAME} -> onDestroy()" }
            service = null
            clearObserver()
        } catch (e: Exception) {
            LogTracer.i { "${NAME} -> onDestroy() -> exception: $e" }
        }
    }

    //endregion

    //region Start foreground service section

    override fun buildForegroundNotification(unitId: String, popNotificationConfig: PopNotificationConfig): Notification {
        // The config is stored, but the returned notification is built by NotifyHelper without it.
        this.popNotificationConfig = popNotificationConfig

        return NotifyHelper.getServiceNotification(this).build()
    }

    override fun createNotificationChannelIfNeeded() {
        // by pass
    }
    //endregion


    //region Observer in receiver
    private fun clearObserver() {
        // The listener is removed and the notification updated only if createObserver has run at
        // least once. Any exception is logged and not rethrown.
        if (this.isRegisterObserver) {
            try {
                NotifyHelper.updateServiceNotification(this)
                FlowerEventObserver.clearForeverObserver(NAME)
            } catch (e: Exception) {
                LogTracer.e { "${NAME}-> clearObserver -> unregisterReceivers -> exception: $e" }
            }
        }
    }

    private fun createObserver() {
        // The listener is registered under the NAME key, the same key clearObserver uses to remove
        // it. The flag is set before the notification update, so a failed update still counts as
        // registered.
        FlowerEventObserver.addForeverObserver(NAME, this.eventListener)
        this.isRegisterObserver = true
        try {
            NotifyHelper.updateServiceNotification(this)
        } catch (e: Exception) {
            LogTracer.e { "${NAME}-> createObserver -> exception: $e" }
        }
    }

    private val eventListener: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                // Only the total-reward action refreshes the notification; every other action is
                // ignored.
                FlowerAction.ACTION_NAME_CASH_POP_TOTAL_REWARD -> {
                    LogTracer.i { "${NAME} -> FlowerAction.ACTION_NAME_CASH_POP_TOTAL_REWARD" }
                    NotifyHelper.updateServiceNotification(this@CashPopControlService)
                }

                else -> {
                }
            }
        }
    }
    //endregion
}
