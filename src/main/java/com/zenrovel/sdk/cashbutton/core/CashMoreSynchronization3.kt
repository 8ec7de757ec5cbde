/*
 * Applies the main cash-more reply. On success the tab items, menu items and the accumulate,
 * roulette and cash-use switches are copied into AppDataStore.CashMore, and then successCallback
 * runs. On failure nothing is stored and the failure is passed on to failureCallback. Both
 * outcomes are logged at info level.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResMain
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal class CashMoreSynchronization3(
    private val successCallback: () -> Unit,
    private val failureCallback: (EnvelopeFailure) -> Unit
) : IEnvelopeCallback<ResMain> {
    override fun onSuccess(success: ResMain) {
        LogTracer.i { "AppDataStore#CashMore -> synchronization -> onSuccess -> ${success.rawValue}" }
        AppDataStore.CashMore.tabItems = success.tabItems
        AppDataStore.CashMore.menuItems = success.menuItems
        AppDataStore.CashMore.useAccumulate = success.useAccumulate
        AppDataStore.CashMore.useRoulette = success.useRoulette
        AppDataStore.CashMore.useCashUse = success.useCashUse
        // This runs last, so the callback reads the values that were just stored.
        this.successCallback.invoke()
    }

    override fun onFailure(failure: EnvelopeFailure) {
        LogTracer.i { "AppDataStore#CashMore -> synchronization -> onFailure -> ${failure.rawValue}" }
        this.failureCallback.invoke(failure)
    }
}
