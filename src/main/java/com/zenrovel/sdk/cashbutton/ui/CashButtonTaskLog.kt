/*
 * Builds a log message for the error case check in the cash button task. It combines the hasError
 * flag it was given with the account provider type, the phone verification flag and the layout's
 * bottom sheet state.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal class CashButtonTaskLog(
    private val hasError: Boolean,
    private val layout: CashButtonLayout,
) : () -> String {

    /**
     * Everything except hasError is read when invoke runs, not when the object is built. A
     * deferred log therefore shows the state at formatting time.
     */
    override fun invoke(): String {
        return """
                CashButtonLayout -> actionCashButtonTask ->  InspectionView::hasErrorCaseCheck {
                    HasError: $hasError,
                    PrefRepository.Account.providerType: ${PrefRepository.Account.providerType.name},
                    PrefRepository.Account.phoneNumberVerified: ${PrefRepository.Account.phoneNumberVerified},
                    BottomSheetBehavior.State: ${layout.bottomSheetBehavior.state}
                }
                """.trimIndent()
    }
}
