/*
 * Refreshes stored popup notices from a sync response, then calls back; the callback fires on
 * failure too, so callers always continue.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResPopup
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal class AppPopupsSynchronizationCallback(
    private val callback: () -> Unit,
) : IEnvelopeCallback<ResPopup> {
    override fun onFailure(failure: EnvelopeFailure) {
        callback.invoke()
    }

    override fun onSuccess(success: ResPopup) {
        AppDataStore.AppPopups.fillPopupNoticeItems(popups = success.popupItems)
        callback.invoke()
    }
}
