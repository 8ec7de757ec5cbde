/*
 * Decides whether the battery-optimization prompt should appear and records when it may next
 * appear. The check tests its conditions in order and stops at the first match, so the inspecting
 * flag, the "iron_1" group and an unexpired show date each suppress the popup before the system
 * battery check runs. The date-setting method writes the time that the third check reads.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.content.Context
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.extension.isIgnoringBatteyOptimizations
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import org.joda.time.DateTime

internal object BatteryOptimizationPopupHelper {
    const val NAME = "BatteryOptimizationPopupHelper"

    fun hasBatteryOptimizationPopup(context: Context): Boolean {
        var hasPopup = false
        when {
            ZenrovelSDK.inspecting -> {
                LogTracer.i { "$NAME -> !hasPopup -> CashButtonConfig.inspecting : ${ZenrovelSDK.inspecting}" }
            }
            PrefRepository.Account.userGroupName == "iron_1" -> {
                LogTracer.i { "$NAME -> !hasPopup -> iron_1 level" }
            }
            !PrefRepository.NotificationBar.isExpireBatteryOptimizationShowDateTime() -> {
                LogTracer.i { "$NAME -> !hasPopup -> ${PrefRepository.NotificationBar.showBatteryIgnorePupupDateTime}" }
            }
            // For this app the switch is useHaruNotification from AppConstants, not the user's
            // notification bar preference, and in both cases the app must not already be ignoring
            // battery optimizations.
            ZenrovelSDK.isHaruWeatherApp -> {
                LogTracer.i { "$NAME -> !hasPopup -> CashButtonConfig.isHaruWeatherApp ${AppConstants.Setting.NotificationBar.useHaruNotification}" }
                if (AppConstants.Setting.NotificationBar.useHaruNotification && !isIgnoringBatteyOptimizations(context)) {
                    hasPopup = true
                }
            }
            else -> {
                if (PrefRepository.Account.allowNotificationBar && !isIgnoringBatteyOptimizations(context)) {
                    hasPopup = true
                }
            }
        }

        return hasPopup
    }

    fun setBatteryOptimizationPopupShowDate() {
        // Stores epoch milliseconds 14 calendar days ahead in the default zone, so a call at time
        // T writes about T plus 1,209,600,000 ms.
        PrefRepository.NotificationBar.showBatteryIgnorePupupDateTime = DateTime().plusDays(14).millis
    }
}
