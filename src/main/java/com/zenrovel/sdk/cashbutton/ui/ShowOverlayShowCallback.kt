/*
 * Callback that logs step C-2 under the io2tree tag and then asks CashButtonLayout to post its
 * view state to the given listener, which may be null.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.ICashButtonViewStateListener
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import kotlin.jvm.internal.Lambda

internal class ShowOverlayShowCallback(
    private val layout: CashButtonLayout,
    private val callback: ICashButtonViewStateListener?
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        LogTracer.i("io2tree", ShowOverlayShowLogMessage)
        layout.postCashButtonViewState(callback = callback)
    }
}
