/*
 * Calling this starts VerifyPhoneNumberActivity from the activity of the CashButtonLayout it
 * holds.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.ui.common.account.verify.VerifyPhoneNumberActivity

class StartVerifyPhoneNumberAction(
    private val layout: CashButtonLayout,
) : () -> Unit {
    override fun invoke() {
        VerifyPhoneNumberActivity.start(layout.activity)
    }
}
