/*
 * Wraps a caller's (Int) -> Unit callback. A non-negative cash amount first plays the coin fly
 * animation on the UI thread, then updates the tip counter and cash, sends the custom button event
 * and runs account verification. Only after all of that is the amount forwarded.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.VerifyAccountLinkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.VerifyAccountActionType
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal class CashAcquireCallback(
    private val layout: CashButtonLayout,
    private val callback: (Int) -> Unit,
) : (Int) -> Unit {
    override fun invoke(acquireCash: Int) {
        // For a negative amount nothing runs and callback is never invoked. Zero counts as a
        // success.
        if (acquireCash >= 0) {
            layout.activity.runOnUiThread {
                layout.coinFlyAnimator.requestFlyCoin {
                    // These steps run only when requestFlyCoin calls its completion lambda.
                    PrefRepository.Tips.showDashBoardEmptyCoinTipsCount++
                    AppDataStore.Cash.plus(1)
                    layout.sendCustomButtonEvent()
                    VerifyAccountLinkHelper.verifyAccount(
                        activity = layout.activity,
                        actionType = VerifyAccountActionType.ACQUIRE_CASH,
                    ) {
                        // The amount reaches callback only if verifyAccount invokes this block.
                        callback.invoke(acquireCash)
                    }
                }
            }
        }
    }
}
