/*
 * Defines the contract for cash screen helpers, with no-op default bodies so an implementer must
 * supply only screenAvailable and override just the steps it supports. The on state and unit ID
 * come from stored preferences, and both defaults are gated or backed by shared configuration.
 */
package com.zenrovel.sdk.cashbutton.core.cashscreen

import android.app.Activity
import android.app.Application
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

interface IScreenHelper {
    val screenAvailable: Boolean
    fun initWithApplication(application: Application, unitID: String) {}
    fun updateProfile(callback: () -> Unit = {}) {}
    fun startScreen(callback: () -> Unit = {}) {}
    fun updateScreenProfile() {}
    fun launch(activity: Activity, callback: () -> Unit = {}) {}
    fun stopScreen(callback: () -> Unit = {}) {}
    /**
     * When screenAvailable is false this reports off even if the stored flag is true.
     */
    fun isOn(): Boolean = if (screenAvailable) PrefRepository.CashScreen.isOn else false
    fun logoutScreen() {}

    // Falls back to the configured unit ID when none is stored.
    val screenUnitID: String
        get() {
            return PrefRepository.CashScreen.unitID.ifEmpty { CashScreenConfig.screenUnitID }
        }
}
