/*
 * Handles the guide popup result. The overlay button is first initialized with needAction and then
 * force-shown. The remaining steps run only after the show step completes. Each step is nested in
 * the previous step's completion lambda, so the order stays fixed: initialize, show, optional
 * task, post state.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.ICashButtonViewStateListener
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer

internal class ShowGuidePopupCallback(
    private val button: OverlayCashButtonLayout,
    private val cashButtonLayout: CashButtonLayout,
    private val callback: ICashButtonViewStateListener?
) : (Boolean) -> Unit {
    override fun invoke(needAction: Boolean) {
        LogTracer.i("io2tree") { "B-2 'showGuidePopup@callback needAction:${needAction}" }
        button.initialize(needAction) {
            LogTracer.i("io2tree") { "B-3 'overlayButton?.initialize'" }
            button.show(forceShow = true) {
                LogTracer.i("io2tree") { "B-4 'overlayButton?.show(forceShow = true)'" }
                // The cash button task runs only when needAction is true, but the view state below
                // is posted either way.
                if (needAction) {
                    LogTracer.i("io2tree") { "B-5 'overlayButton?.show(forceShow = true)' -> actionCashButtonTask()" }
                    cashButtonLayout.actionCashButtonTask()
                }
                // The listener may be null and is passed on as it is.
                cashButtonLayout.postCashButtonViewState(callback)
            }
        }
    }
}
