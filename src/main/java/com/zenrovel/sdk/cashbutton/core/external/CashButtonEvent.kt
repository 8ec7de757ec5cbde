/*
 * Bridges the SDK's internal balance-change events to a listener that the host app supplies for
 * one activity. A caller sets the listener with addListener and then calls build(). build() asks
 * ZenrovelSDK.preLoad to run registerReceivers in its callback, which subscribes an event listener
 * and pushes one balance snapshot straight away. After that, cash, coin and ticket-condition
 * actions each send a fresh snapshot built from AppDataStore. destroy() removes the subscription
 * again, using the same NAME key.
 */
package com.zenrovel.sdk.cashbutton.core.external

import android.app.Activity
import android.content.IntentFilter
import android.os.Bundle

import com.zenrovel.sdk.cashbutton.ICashButtonBalanceListener
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventObserver
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer

class CashButtonEvent {
    companion object {
        const val NAME = "CashButtonEvent"
    }

    class Builder(private val activity: Activity) {
        private val TAG = "$NAME:${activity.javaClass.simpleName}"
        /**
         * Stops the same forever observer from being added twice. It is set when the observer is
         * registered and cleared in destroy.
         */
        private var isRegisted: Boolean = false
        private var intentFilter = IntentFilter()
        internal var balanceEventListener: ICashButtonBalanceListener? = null

        /**
         * Reacts to only four actions and ignores extras. Each send reads current values from
         * AppDataStore instead.
         */
        private val eventListener = object : FlowerEventListener {
            override fun onAction(action: FlowerAction, extras: Bundle) {
                when (action) {
                    FlowerAction.ACTION_NAME_CASH_UPDATE,
                    FlowerAction.ACTION_NAME_COIN_UPDATE,
                    FlowerAction.ACTION_NAME_RV_TICKET_CONDITION,
                    FlowerAction.ACTION_NAME_TICKET_CONDITION -> {
                        LogTracer.i { "$NAME -> FlowAction : $action" }
                        sendBalanceEvent()
                    }
                    else -> {}
                }
            }
        }

        private fun registerReceivers() {
            LogTracer.i { "$TAG -> registerReceivers($isRegisted)" }
            if (!isRegisted) {
                // Registered under the companion NAME key, which is the key destroy passes to
                // clearForeverObserver.
                FlowerEventObserver.addForeverObserver(NAME, eventListener)
                isRegisted = true
            }
            // Runs even when the observer is already registered, so a repeated build still
            // delivers current values. Nothing is sent if no listener is set.
            balanceEventListener?.run {
                sendBalanceEvent()
            }
        }

        private fun sendBalanceEvent() {
            // The coin figure is a display string: a fixed text while inspecting, the formatted
            // balance when login is verified, and "-" otherwise.
            val zenvitecBalance = if (ZenrovelSDK.inspecting) {
                "점검중"
            } else {
                if (ZenrovelSDK.isLoginVerify) {
                    AppDataStore.Coin.balance.toLocale
                } else {
                    "-"
                }
            }
            val cashBalance = AppDataStore.Cash.balance
            // The benefit count is the sum of the receivable counts from both ticket-condition
            // stores.
            val benefitCount =
                AppDataStore.TicketCondition.receivableCount + AppDataStore.RvTicketCondition.receivableCount
            balanceEventListener?.onBalanceUpdate(
                zenvitecBalance,
                cashBalance,
                benefitCount
            )
        }

        /**
         * Must be called before build() so that the first snapshot from registerReceivers reaches
         * this listener. A later call replaces the earlier listener.
         */
        fun addListener(eventListener: ICashButtonBalanceListener) = apply {
            this.balanceEventListener = eventListener
        }

        fun build(): Builder {
            LogTracer.i { "$TAG -> build(${activity.javaClass.simpleName})" }
            ZenrovelSDK.preLoad(activity) {
                registerReceivers()
            }
            return this
        }

        fun destroy() {
            LogTracer.i { "$TAG -> unRegisterReceivers($isRegisted)" }
            if (!isRegisted) {
                return
            }
            try {
                // The flag is cleared before removal. Because the exception below is swallowed,
                // the builder counts as unregistered even if removal throws, and a later build
                // re-adds the observer.
                isRegisted = false
                FlowerEventObserver.clearForeverObserver(NAME)
            } catch (e: Exception) {
            }
        }
    }
}
