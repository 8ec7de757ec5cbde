/*
 * Holds the cash screen's shared settings (unit ID, two optional extra menu items, a callback
 * handler) and gates starting and stopping it. start checks for profile data or cash-button mode,
 * preloads the SDK, then checks notification permission and the notification-bar preference before
 * refreshing the profile and launching through CashScreenHelper. stop clears the stored on flag
 * and asks the helper to stop the screen, and isOn reads state from the helper.
 */
package com.zenrovel.sdk.cashbutton.core.cashscreen

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.common.cashscreen.CashScreenHelper
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

object CashScreenConfig {

    const val NAME = "CashScreenConfig"
    const val LANDING_EXTRA = "Landing:for_CashScreen"

    internal var screenUnitID: String = ""

    internal var firstMenuItem: ExtraMenuItem? = null
    internal var secondsMenuItem: ExtraMenuItem? = null

    /**
     * Both items are overwritten on each call, so calling with no arguments clears any previously
     * set menu items.
     */
    fun setLandingIntent(firstMenuItem: ExtraMenuItem? = null, secondsMenuItem: ExtraMenuItem? = null) {
        this.firstMenuItem = firstMenuItem
        this.secondsMenuItem = secondsMenuItem
    }

    internal var callbackHandler: ICashScreenCallback? = null

    fun start(activity: Activity) {
        LogTracer.e { "$NAME -> start" }
        // start stops here only when both hold; profile data alone or cash-button mode alone lets
        // it continue.
        if (ZenrovelSDK.profileData == null && ZenrovelSDK.isCashButton.not()) {
            Log.e(NAME, "CashButtonChannelingConfig.userData isEmpty()!!!!!!!!!!!!!!")
            return
        }
        // After preloading, the screen is launched only when notifications are allowed;
        // a refusal turns the cash screen off.
        ZenrovelSDK.preLoad(activity) {
            // A false preload result ends start without launching or stopping anything.
            if (it) {
                NotifyHelper.checkAllowNotificationToScreen(activity) { allowed ->
                    if (allowed) {
                        // With notifications allowed but this preference false, nothing is
                        // launched and the screen state is left unchanged.
                        if (PrefRepository.Account.allowNotificationBar) {
                            CashScreenHelper.updateProfile {
                                CashScreenHelper.launch(activity)
                            }
                        }
                    } else {
                        stop()
                    }
                }
            }
        }
    }

    fun stop(callback: () -> Unit = {}) {
        LogTracer.e { "$NAME -> stop" }
        // The stored flag is cleared before the helper's stop begins, and callback runs only once
        // the helper calls back.
        PrefRepository.CashScreen.isOn = false
        CashScreenHelper.stopScreen {
            callback()
        }
    }

    @JvmStatic
    fun setOnCashScreenCallback(callbackHandler: ICashScreenCallback? = null) {
        CashScreenConfig.callbackHandler = callbackHandler
    }

    fun isOn(): Boolean {
        return CashScreenHelper.isOn()
    }

    /**
     * All fields are var, so a stored item can be changed after it is passed to setLandingIntent.
     */
    data class ExtraMenuItem(var menuIconResID: Int, var intent: Intent, var menuName: String = "")
}
