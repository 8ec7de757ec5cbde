/*
 * Runs a sticky foreground service that keeps the SDK's service notification up and turns system
 * and SDK broadcasts into flow events. The companion's start and stop do not touch the service
 * directly; they enqueue WorkManager jobs. Each start command registers an event observer, a
 * broadcast receiver and the foreground notification, and onDestroy removes the observer and
 * receiver. Broadcasts drive three paths. Minute ticks while the screen is on ask
 * FlowEventDispatcher for a notify action. Observer events refresh the notification after a
 * debounce. Landing broadcasts store a link that a later landing-check broadcast consumes.
 */
package com.zenrovel.sdk.cashbutton.core.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.extension.isScreenOn
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventObserver
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.worker.ServiceStartWorkerManager
import com.zenrovel.sdk.cashbutton.core.worker.ServiceStopWorkerManager

class CashNotifyService : Service() {
    companion object {
        const val NAME = "CashNotifyService"

        fun start(context: Context) {
            requestNotifyService(context, true)
        }

        fun stop(context: Context) {
            requestNotifyService(context, false)
        }

        /**
         * Each call enqueues a fresh one-time request, so repeated start or stop calls queue
         * repeated jobs. The tags tell the start jobs apart from the stop jobs.
         */
        private fun requestNotifyService(context: Context, isStart: Boolean) {
            if (isStart) {
                WorkManager.getInstance(context).enqueue(
                    OneTimeWorkRequest.Builder(ServiceStartWorkerManager::class.java).run {
                        addTag("ServiceWorkerManager")
                        build()
                    }
                )
            } else {
                WorkManager.getInstance(context).enqueue(
                    OneTimeWorkRequest.Builder(ServiceStopWorkerManager::class.java).run {
                        addTag("ServiceStopWorkerManager")
                        build()
                    }
                )
                // This runs right away, before the enqueued stop worker has run.
                NotifyHelper.setGuideShowDate()
            }
        }
    }

    /**
     * Holds the link returned by LandingHelper, and empty means no landing is pending. Every
     * non-empty assignment arms its own reset timer. For example, if link A is set at 0 s and link
     * B at 3 s, A's timer fires at 5 s and clears B after only 2 s.
     */
    private var appLandingFlag: String = ""
    set(value) {
        field = value
        // a pending landing is dropped again after 5 seconds
        if (value.isNotEmpty()) {
            Handler().postDelayed({
                appLandingFlag = ""
            }, 5000)
        }
    }

    /**
     * Starts false, so until a SCREEN_ON broadcast arrives, ticks fall back to querying the real
     * screen state.
     */
    private var isScreenOn: Boolean = false
    /**
     * Read before unregistering, so unregisterReceiver is attempted only while this flag is set.
     */
    private var isRegisterReceiver: Boolean = false

    /**
     * Main-looper handler used only to debounce notification refreshes in requestUpdateHandler.
     */
    private val onExecuteHandler = Handler(Looper.getMainLooper())
    private val onExecuteRunnable = Runnable {
        LogTracer.i { "$NAME -> onExecuteRunnable" }
        updateNotification()
    }

    /**
     * ACTION_NAME_FORBIDDEN only drops the foreground state. ACTION_NAME_UNAUTHORIZED also stops
     * the dispatcher and clears stored accounts. Every other action schedules a debounced
     * notification refresh.
     */
    private val eventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_FORBIDDEN -> {
                    LogTracer.i { "$NAME -> FlowerAction.ACTION_NAME_FORBIDDEN" }
                    requestClearService()
                }
                FlowerAction.ACTION_NAME_UNAUTHORIZED -> {
                    LogTracer.i { "$NAME -> FlowerAction.ACTION_NAME_UNAUTHORIZED" }
                    requestUnauthorized()
                }
                else -> requestUpdateHandler()
            }
        }
    }

    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            LogTracer.i {
                """
                $NAME -> onReceive {
                    isInitialized: ${ZenrovelSDK.isInitialized},
                    isLogin: ${AppConstants.Account.isLogin},
                    action: ${intent?.action},
                }
                """.trimIndent()
            }

            // These SDK and login checks come before the null check, so they tear things down even
            // for a null context or intent.
            if (ZenrovelSDK.isInitialized.not()) {
                requestClearService()
                return
            }
            if (AppConstants.Account.isLogin.not()) {
                requestUnauthorized()
                return
            }
            if (context == null || intent == null) {
                return
            }
            when (intent.action) {
                // On a tick, a cached true flag dispatches at once. Otherwise the screen is
                // queried. For example, if the service started while the screen was already on,
                // the first tick finds it on, sets the cache and dispatches. With the screen off,
                // ticks do nothing.
                Intent.ACTION_TIME_TICK -> {
                    when {
                        isScreenOn -> FlowEventDispatcher.requestNotifyAction()
                        isScreenOn(context) -> {
                            isScreenOn = true
                            FlowEventDispatcher.requestNotifyAction()
                        }
                    }
                }
                Intent.ACTION_SCREEN_ON -> isScreenOn = true
                Intent.ACTION_SCREEN_OFF -> isScreenOn = false
                FlowerBroadcast.ACTION_NAME_REQUEST_LANDING_CHECK -> {
                    // Forwards the pending link once and clears it, so a second check within the 5
                    // s window finds nothing.
                    if (appLandingFlag.isNotEmpty()) {
                        LogTracer.i { "$NAME -> onReceive { action: ${intent.action}, landing: $appLandingFlag }" }
                        FlowerBroadcast.landingFromNotification(appLandingFlag)
                        appLandingFlag = ""
                    }
                }
                FlowerBroadcast.ACTION_NAME_TICKET_LANDING,
                FlowerBroadcast.ACTION_NAME_CASH_POP_LANDING,
                FlowerBroadcast.ACTION_NAME_CASH_BOX_LANDING,
                FlowerBroadcast.ACTION_NAME_DASH_BOARD_LANDING -> {
                    // LandingHelper resolves the action and hands back a link through this
                    // callback. The link waits here until a landing-check broadcast arrives or its
                    // timer clears it.
                    LandingHelper.landingFromService(context, intent.action) { link ->
                        appLandingFlag = link
                        LogTracer.i { "$NAME -> onReceive { action: ${intent.action}, landing: $appLandingFlag }" }
                    }
                }
            }
        }
    }

    override fun onCreate() {
        LogTracer.i { "$NAME -> onCreate" }
        super.onCreate()
        // Enters the foreground as soon as the service is created. A failure is only logged, and
        // onStartCommand calls registerNotification again.
        runCatching {
            registerNotification()
        }.onFailure {
            LogTracer.e { "$NAME -> onCreate -> exception: $it" }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        LogTracer.i { "$NAME -> onBind" }
        return null
    }

    override fun onRebind(intent: Intent?) {
        LogTracer.i { "$NAME -> onRebind" }
        super.onRebind(intent)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        LogTracer.i { "$NAME -> onUnbind" }
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        LogTracer.i { "$NAME -> onDestroy" }
        unregisterReceivers()
        unRegisterObserver()
        super.onDestroy()
    }

    /**
     * re-create service
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // This runs on every start command, so each step tolerates repetition: the observer is
        // cleared before it is re-added, and the receiver is unregistered before it is
        // re-registered. START_STICKY asks the system to recreate the service after it is killed.
        LogTracer.i { "$NAME -> onStartCommand" }
        registerObserver()
        registerReceivers()
        registerNotification()
        return START_STICKY
    }

    private fun registerNotification() {
        LogTracer.i { "$NAME -> registerNotification" }
        // Uses the same serviceNotifyID on each call, so repeated calls keep a single foreground
        // notification.
        runCatching {
            with(NotifyHelper) {
                startForeground(serviceNotifyID, getServiceNotification(this@CashNotifyService).build())
            }
        }.onFailure {
            LogTracer.e { "$NAME -> registerNotification -> exception: ${it.message}" }
        }
    }

    private fun registerObserver() {
        // Clearing first leaves one registration of eventListener after repeated starts. The
        // separate runCatching blocks let the add still run when the clear throws.
        runCatching {
            FlowerEventObserver.clearForeverObserver(this)
        }.onFailure {
            LogTracer.e { "$NAME -> registerObserver::FlowerEventObserver.clearForeverObserver #Exception: $it" }
        }.onSuccess {
            LogTracer.i { "$NAME -> registerObserver::FlowerEventObserver.clearForeverObserver #Success" }
        }
        runCatching {
            FlowerEventObserver.addForeverObserver(this, eventListener)
        }.onFailure {
            LogTracer.e { "$NAME -> registerObserver::FlowerEventObserver.addForeverObserver #Exception: $it" }
        }.onSuccess {
            LogTracer.i { "$NAME -> registerObserver::FlowerEventObserver.addForeverObserver #Success" }
        }
    }

    private fun registerReceivers() {
        // If a receiver is already registered, it is removed first. The flag is then set after the
        // registration attempt.
        if (isRegisterReceiver) {
            runCatching {
                unregisterReceiver(actionReceiver)
            }.onFailure {
                LogTracer.e { "$NAME -> registerReceivers::unregisterReceiver #Exception: $it" }
            }.onSuccess {
                isRegisterReceiver = false
                LogTracer.i { "$NAME -> registerReceivers::unregisterReceiver #Success" }
            }
        }
        runCatching {
            registerReceiver(
                actionReceiver,
                IntentFilter().apply {
                    // The filter lists the same eight actions that onReceive handles.
                    addAction(Intent.ACTION_TIME_TICK)
                    addAction(Intent.ACTION_SCREEN_ON)
                    addAction(Intent.ACTION_SCREEN_OFF)
                    addAction(FlowerBroadcast.ACTION_NAME_REQUEST_LANDING_CHECK)
                    addAction(FlowerBroadcast.ACTION_NAME_CASH_POP_LANDING)
                    addAction(FlowerBroadcast.ACTION_NAME_TICKET_LANDING)
                    addAction(FlowerBroadcast.ACTION_NAME_DASH_BOARD_LANDING)
                    addAction(FlowerBroadcast.ACTION_NAME_CASH_BOX_LANDING)
                }
            )
        }.onFailure {
            LogTracer.e { "$NAME -> registerReceivers #Exception: $it" }
        }.onSuccess {
            LogTracer.i { "$NAME -> registerReceivers #Success" }
        }
        isRegisterReceiver = true
    }

    /**
     * clear service
     */
    private fun requestClearService() {
        LogTracer.i { "$NAME -> clearService" }
        // On API 26 and later this calls only stopForeground(true), which removes the notification
        // and the foreground state. Older versions call stopSelf instead.
        runCatching {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> stopForeground(true)
                else -> stopSelf()
            }
        }.onFailure {
            LogTracer.e { "$NAME -> clearService -> exception: $it" }
        }
    }

    /**
     * unregister remove service on unauthorized
     */
    private fun requestUnauthorized() {
        LogTracer.i { "$NAME -> requestUnauthorized" }
        // The steps run in order: drop the foreground state, stop the dispatcher, then clear
        // accounts. All three share one runCatching, so an exception in an earlier step skips the
        // later ones.
        runCatching {
            requestClearService()
            FlowEventDispatcher.stop()
            PrefRepository.getInstance().clearAccounts()
        }.onFailure {
            LogTracer.e { "$NAME -> requestUnauthorized -> exception: ${it.message}" }
        }
    }

    /**
     * update handler
     */
    private fun requestUpdateHandler() {
        // Removing the pending runnable before posting collapses bursts into one refresh, 1500 ms
        // after the last event. For example, events at 0, 1000 and 2000 ms produce a single update
        // at 3500 ms.
        onExecuteHandler.removeCallbacks(onExecuteRunnable)
        onExecuteHandler.postDelayed(onExecuteRunnable, 1500)
        LogTracer.i { "$NAME -> onExecuteHandler -> postDelayed" }
    }

    /**
     * unregister Receivers
     */
    private fun unregisterReceivers() {
        LogTracer.i { "$NAME -> unregisterReceivers" }
        // Returns early when nothing is registered. After a failed unregister the flag stays set.
        if (isRegisterReceiver.not()) {
            return
        }
        runCatching {
            unregisterReceiver(actionReceiver)
        }.onSuccess {
            isRegisterReceiver = false
        }.onFailure {
            LogTracer.e { "$NAME -> unregisterReceivers -> exception: ${it.message}" }
            CashPopControlService.landingCashPop()
        }
    }

    private fun unRegisterObserver() {
        // Removes this service's observers, so eventListener receives no actions after onDestroy.
        FlowerEventObserver.clearForeverObserver(this)
    }

    private fun updateNotification() {
        // Reached only through onExecuteRunnable, that is, after the debounce delay.
        LogTracer.i { "$NAME -> updateNotification" }
        NotifyHelper.updateServiceNotification(this)
    }
}
