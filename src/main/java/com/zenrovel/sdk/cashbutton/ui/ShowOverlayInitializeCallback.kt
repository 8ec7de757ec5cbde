/*
 * When invoked, this logs step C-1 under the io2tree tag and then shows the overlay button with
 * doInitialize set to true. It passes ShowOverlayShowCallback as onResult, which logs C-2 and
 * posts the layout's view state to the listener, which may be null.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.ICashButtonViewStateListener
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import kotlin.jvm.internal.Lambda

internal class ShowOverlayInitializeCallback(
    private val button: OverlayCashButtonLayout,
    private val layout: CashButtonLayout,
    private val callback: ICashButtonViewStateListener?
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        LogTracer.i("io2tree", ShowOverlayInitializeLogMessage)
        button.show(
            doInitialize = true,
            onResult = ShowOverlayShowCallback(layout = layout, callback = callback)
        )
    }
}
