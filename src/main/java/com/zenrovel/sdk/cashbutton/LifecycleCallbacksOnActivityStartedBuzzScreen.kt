/*
 * Builds log text for the BuzzScreen.launch path with the current PrefRepository.CashScreen.isOn
 * value, read on each invoke; no activity is involved.
 */
package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal object LifecycleCallbacksOnActivityStartedBuzzScreen : () -> String {
    override fun invoke(): String {
        return "ZenrovelSDK -> registerActivityLifecycleCallbacks -> BuzzScreen.launch -> { PrefRepository.CashScreen.isOn: ${PrefRepository.CashScreen.isOn} }"
    }
}
