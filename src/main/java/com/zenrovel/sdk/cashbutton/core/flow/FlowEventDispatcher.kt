/*
 * Polls the server on a logged-in user's behalf. A CountDownTimer runs for two minutes and ticks
 * about once a minute. Each tick fetches a client event and refreshes the data-store boxes. When
 * the timer finishes, it schedules a randomly delayed coin sync and posts a restart one minute
 * later, so a new cycle starts about every three minutes. allowDispatcher must open the gate
 * before start has any effect, and stop cancels both the timer and any pending restart.
 * requestNotifyAction is a separate path that syncs only while the timer is not running, at most
 * once per 58 seconds, using a timestamp kept in preferences.
 */
package com.zenrovel.sdk.cashbutton.core.flow

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.network.response.client.ResEvent
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiClient
import org.joda.time.DateTime

object FlowEventDispatcher {

    private const val NAME = "FlowEventDispatcher"

    /**
     * True from countDownTimer.start() until onFinish or stop(). It keeps start() from restarting
     * a timer that is already counting.
     */
    private var isTicking = false
    /**
     * Only allowDispatcher sets this, and nothing in this object sets it back to false, so once
     * opened the gate stays open.
     */
    private var allowed = false
    /**
     * Stays true through the one-minute gap between cycles, while isTicking is false. Only stop()
     * clears it, and while it is true requestNotifyAction does nothing.
     */
    var isRunning = false
        private set

    private const val countDownInterval = 1000L * 60L //every 1분
    private const val millisInFuture = 1000L * 60L * 2L //2분
    /**
     * Minimum gap between two syncs in requestNotifyAction, compared against
     * PrefRepository.Platform.syncTimeNotifyService.
     */
    private const val millisInFutureForNotifyService = 1000L * 58L // 58초

    private val countDownTimer = object : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            LogTracer.i { "$NAME -> CountDownTimer -> onFinish -> { snoozeExpire : ${PrefRepository.Snooze.snoozeExpireDate} }" }
            isTicking = false
            // If the user has logged out by now, no restart is posted and polling stops, but
            // isRunning is still true.
            if (AppConstants.Account.isLogin) {
                requestCoinBalance()
                // restarts this timer itself after one interval
                leakHandler.postDelayed(restartRunnable, 1000L * 60L)
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            LogTracer.i { "$NAME -> CountDownTimer -> onTick -> { snoozeExpire : ${PrefRepository.Snooze.snoozeExpireDate} }" }
            if (AppConstants.Account.isLogin) {
                requestClientEvent()
                AppDataStore.CashBox.synchronizationFromDispatcher()
                AppDataStore.PopPopBox.synchronizationFromDispatcher()
                AppDataStore.AttendanceBox.synchronizationFromDispatcher()
                AppDataStore.TicketCondition.synchronizationFromDispatcher()
            }
        }
    }

    /**
     * Runs posted runnables on the main thread and ignores messages. It carries the restart and
     * the delayed coin syncs.
     */
    private val leakHandler = LeakHandler()

    /**
     * Kept as a single instance so stop() can remove it with removeCallbacks.
     */
    private val restartRunnable = Runnable { start() }

    /**
     * Fetches one pending event and acts on its type string. A response with no onEvent, or an
     * unknown type, is ignored, and failures are only logged.
     */
    private fun requestClientEvent() {
        if (AppConstants.Account.isLogin) {
            ApiClient.getEvent(object : IEnvelopeCallback<ResEvent> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i { "$NAME -> requestClientEvent -> getEvent -> onFailure -> ${failure.rawValue}" }
                }

                override fun onSuccess(success: ResEvent) {
                    LogTracer.i { "$NAME -> requestClientEvent -> getEvent -> onSuccess -> ${success.rawValue}" }
                    val onEvent = success.onEvent ?: return
                    when (onEvent.event) {
                        FlowerEvent.Type.POLLING_CASH_ON_UPDATE_BALANCE.value -> {
                            requestCashBalance()
                            LogTracer.i { "$NAME -> requestClientEvent -> getEvent -> onSuccess -> Cash.onUpdateBalance -> requestBalance()" }
                        }
                        FlowerEvent.Type.POLLING_MARKER_ON_MARK.value -> {
                            // A marker event without data is dropped entirely, including the cash
                            // refresh.
                            val data = onEvent.data ?: return
                            requestCashBalance()
                            updateMark(
                                markType = data.toStringValue("type"),
                                markName = data.toStringValue("name")
                            )
                            LogTracer.i { "$NAME -> requestClientEvent -> getEvent -> onSuccess -> Marker.onMark -> updateMark()" }
                        }
                        FlowerEvent.Type.POLLING_NOTIFYCATION_ON_NOTIFY.value -> {
                            // Missing data or a missing message becomes an empty string, so no tip
                            // is stored or shown.
                            val message = (onEvent.data?.toStringValue("message") ?: "")
                            if (message.isNotEmpty()) {
                                PrefRepository.Tips.showNotifyTips = true
                                PrefRepository.Tips.messageNotifyTips = message
                                Flower.notifyTips()
                                LogTracer.i { "$NAME -> requestClientEvent -> getEvent -> onSuccess -> Notification.onNotify -> Flower.notifyTips() $message" }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Spreads coin syncs over time with a delay of 1 to 60 seconds inclusive; for example, 37
     * gives 37000 ms. Each call posts its own runnable, and stop() does not remove these
     * runnables.
     */
    private fun requestCoinBalance() {
        val delaySeconds = (1..60).random()
        leakHandler.postDelayed({
            AppDataStore.Coin.synchronization()
        }, delaySeconds * 1000L)
    }

    private fun setAllowed(value: Boolean) {
        if (allowed != value) {
            allowed = value
        }
    }

    /**
     * Acts only on the NEW mark type. Both listed names also raise the cash-balance "new" flag,
     * and any name of that type triggers a menu update.
     */
    private fun updateMark(markType: String, markName: String) {
        if (markType == FlowerEvent.MarketType.NEW.value) {
            LogTracer.i { "$NAME -> updateMark -> markType:$markType -> markName: $markName" }

            if (markName == FlowerEvent.MarketName.OFFERWALL_REWARD_LIST.value ||
                markName == FlowerEvent.MarketName.NEWS_PICK_LIST.value
            ) {
                PrefRepository.IsNew.cashBalance = true
            }

            Flower.menuOnMarkUpdate()
        }
    }
    /**
     * Must be called before start() can run the timer.
     */
    fun allowDispatcher() {
        LogTracer.i { "$NAME -> allowDispatcher" }
        setAllowed(true)
        start()
    }

    /**
     * If the last sync was at T, a call at T+57000 gives 57000 < 58000 and only logs. A call at
     * T+60000 syncs and stores the new time. A box is synced only when it is enabled and not
     * currently available.
     */
    fun requestNotifyAction() {
        LogTracer.i { "$NAME -> requestNotifyAction -> start { isLogin: ${AppConstants.Account.isLogin} }" }
        if (AppConstants.Account.isLogin) {
            if (isRunning) {
                LogTracer.i { "$NAME -> requestNotifyAction -> isRunning -> return" }
                return
            }
            val dateNumber = DateTime.now().millis
            val syncTime = (dateNumber - PrefRepository.Platform.syncTimeNotifyService)
            if (syncTime >= millisInFutureForNotifyService) {
                requestCoinBalance()
                if (AppConstants.Setting.CashBox.useCashBox) {
                    if(AppDataStore.CashBox.isAvailable.not()) {
                        LogTracer.i { "$NAME -> requestNotifyAction -> cash-box 'synchronization'" }
                        AppDataStore.CashBox.synchronizationFromDispatcher()
                    }
                }
                if (AppConstants.Setting.PopPopBox.usePopPopBox) {
                    if(AppDataStore.PopPopBox.isAvailable.not()) {
                        LogTracer.i { "$NAME -> requestNotifyAction -> pop-box 'synchronization'" }
                        AppDataStore.PopPopBox.synchronizationFromDispatcher()
                    }
                }
                if (AppConstants.Setting.AttendanceBox.useAttendanceBox) {
                    if(AppDataStore.AttendanceBox.isAvailable.not()) {
                        LogTracer.i { "$NAME -> requestNotifyAction -> pop-box 'synchronization'" }
                        AppDataStore.AttendanceBox.synchronizationFromDispatcher()
                    }
                }
                // Tickets sync if either the cash-ticket or the RV-ticket receivable count is
                // below its limit.
                if (AppDataStore.TicketCondition.receivableCount <
                    AppConstants.Setting.App.cashTicket.limitCount ||
                    AppDataStore.RvTicketCondition.receivableCount <
                    AppConstants.Setting.App.rvTicket.limitCount
                ) {
                    AppDataStore.TicketCondition.synchronizationFromDispatcher()
                }
                // Stored as soon as the syncs are requested, not when they complete, so the
                // 58-second window counts from the request.
                PrefRepository.Platform.syncTimeNotifyService = dateNumber
                LogTracer.i { "$NAME -> requestNotifyAction -> sync -> true -> { requestCoinBalance(), synchronizationFromDispatcher() } " }
            } else {
                LogTracer.i { "$NAME -> requestNotifyAction -> sync -> false -> syncTime:$syncTime" }
            }
        } else {
            LogTracer.i { "$NAME -> requestNotifyAction -> isLogin -> false -> return" }
        }
    }

    /**
     * Needs both allowed and a logged-in account. Calling it while the timer is ticking only sets
     * isRunning again, and the state is logged in every case.
     */
    fun start() {
        if (allowed) {
            if (AppConstants.Account.isLogin) {
                isRunning = true
                if (!isTicking) {
                    isTicking = true
                    countDownTimer.start()
                    LogTracer.i { "$NAME -> CountDownTimer -> onStart -> success" }
                }
            }
        }
        LogTracer.i { "$NAME -> CountDownTimer -> onStart -> { allowed:$allowed, isLogin:${AppConstants.Account.isLogin}, isRunning:$isRunning, isTicking:$isTicking }" }
    }

    fun stop() {
        isRunning = false
        // Removes a restart already posted by onFinish, so a stopped dispatcher is not started
        // again a minute later.
        leakHandler.removeCallbacks(restartRunnable)
        if (isTicking) {
            isTicking = false
            countDownTimer.cancel()
            LogTracer.i { "$NAME -> CountDownTimer -> onStop" }
        }
    }

    /**
     * The completion callback's arguments are ignored; the data store handles the result.
     */
    private fun requestCashBalance() {
        AppDataStore.Cash.synchronization { _, _ -> }
    }

    /**
     * Main-looper handler with an empty handleMessage, so it is only useful for postDelayed
     * runnables.
     */
    class LeakHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
        }
    }
}
