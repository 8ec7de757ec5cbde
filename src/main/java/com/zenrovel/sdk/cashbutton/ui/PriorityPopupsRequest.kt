/*
 * When invoked, requests popups for the layout's activity through PopupDialogHelper and runs the
 * callback inside the helper's completion block.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.common.PopupDialogHelper

internal class PriorityPopupsRequest(
    private val cashButtonLayout: CashButtonLayout,
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        PopupDialogHelper.requestPopups(cashButtonLayout.activity) {
            callback.invoke()
        }
    }
}
