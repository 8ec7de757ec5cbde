/*
 * Handles the offerwall tab reply. On success it logs the response and stores its tab list in
 * AppDataStore.OfferwallTab; on failure it only logs.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferwallTab
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal class OfferwallTabSynchronizationCallback(
    private val callback: () -> Unit
) : IEnvelopeCallback<ResOfferwallTab> {
    override fun onSuccess(success: ResOfferwallTab) {
        LogTracer.i { OfferwallTabSynchronizationSuccessLog(success)() }
        with(AppDataStore.OfferwallTab) {
            tabList = success.tabList
            callback.invoke()
        }
    }

    /**
     * The callback runs on both outcomes, so callers always continue. After a failure the
     * previously stored tab list stays in place.
     */
    override fun onFailure(failure: EnvelopeFailure) {
        LogTracer.i { OfferwallTabSynchronizationFailureLog(failure)() }
        callback.invoke()
    }
}
