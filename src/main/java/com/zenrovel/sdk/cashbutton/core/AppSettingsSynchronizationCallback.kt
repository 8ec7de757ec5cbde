/*
 * Applies a settings-sync response to the SDK's stored configuration. On failure it only logs and
 * calls back. On success it reads each optional JSON section of the response, converts fields
 * through the typed lookup helpers and their defaults, and hands the results to the matching
 * AppConstants.Setting or AppDataStore updater. Most sections are pushed as soon as they are
 * parsed. Seven feature settings are collected first and pushed together through one App update.
 * The callback runs last on both paths, so a caller waiting on it sees every update already
 * applied.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResSettings
import com.zenrovel.sdk.cashbutton.core.entity.settings.ButtonRefreshSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.CashTicketSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.CashWithdrawSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.GuideSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.InviteSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.PopADSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.RvTicketSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.SlideADSetting
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toFloatValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.core.extension.toLongValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import org.json.JSONException

/**
 * Holds only the caller's completion callback; all parsed settings go to shared stores rather than
 * being kept here.
 */
internal class AppSettingsSynchronizationCallback(
    private val callback: () -> Unit,
) : IEnvelopeCallback<ResSettings> {
    /**
     * A failed sync changes no stored setting, yet the callback still fires so a sequence waiting
     * on it continues with whatever settings were already in place.
     */
    override fun onFailure(failure: EnvelopeFailure) {
        LogTracer.i { "AppDataStore#AppSettings -> synchronization::onFailure -> ${failure.rawValue}" }
        callback.invoke()
    }

    /**
     * Each section is handled only when its response field is non-null, so an absent section
     * triggers no update of its own. If a JSONException escapes a section, updates made by earlier
     * sections stay in effect, while the collected App settings and the callback are never
     * reached.
     */
    @Throws(JSONException::class)
    override fun onSuccess(success: ResSettings) {
        // A missing term falls back to 0 and animationInterval to 250; the cash fields use the
        // helper's own default.
        val buttonRefreshSetting =
            success.buttonRefresh?.let {
                ButtonRefreshSetting(
                    term = it.toIntValue(key = "term", default = 0),
                    cash = it.toIntValue(key = "cash"),
                    maximumCash = it.toIntValue(key = "maximumCash"),
                    animationInterval = it.toLongValue(key = "animationInterval", default = 250)
                )
            }

        // Both counts use the helper default when their keys are absent.
        val slideADSetting =
            success.slideAD?.let {
                SlideADSetting(
                    overCount = it.toIntValue(key = "overCount"),
                    benefitOverCount = it.toIntValue(key = "benefitOverCount")
                )
            }

        val popADSetting =
            success.popAD?.let {
                // Each array element becomes one IntervalPolicy, kept in array order; with no
                // intervalPolicy array the list stays empty rather than null.
                val policyData = it.toJSONArrayValue(key = "intervalPolicy")
                val policyLog = arrayListOf<PopADSetting.IntervalPolicy>()
                policyData?.until { item ->
                    policyLog.add(
                        PopADSetting.IntervalPolicy(
                            max = item.toIntValue(key = "max"),
                            interval = item.toIntValue(key = "interval")
                        )
                    )
                }
                // bannerCenter defaults to false and closeButtonSize to 1f when missing; the other
                // fields use helper defaults.
                PopADSetting(
                    closeDelay = it.toIntValue(key = "closeDelay"),
                    position = it.toFloatValue(key = "position"),
                    interval = it.toIntValue(key = "interval"),
                    bannerCenter = it.toBooleanValue(key = "bannerCenter", default = false),
                    closeButtonSize = it.toFloatValue(key = "closeButtonSize", default = 1f),
                    intervalPolicy = policyLog,
                )
            }

        val inviteSetting =
            success.invite?.let {
                InviteSetting(
                    dailyLimit = it.toIntValue(key = "dailyLimit"),
                    useInvite = it.toBooleanValue(key = "useInvite")
                )
            }
        val cashWithdrawSetting =
            success.cashWithdraw?.let {
                CashWithdrawSetting(
                    exchangeRate = it.toFloatValue(key = "exchangeRate"),
                    commission = it.toIntValue(key = "commission"),
                    onetimeLimit = it.toIntValue(key = "onetimeLimit")
                )
            }

        // This section only sets a global use flag; no other key in it is read.
        success.ticket?.let {
            it.toBooleanValue(key = "use").also { use ->
                AppConstants.Setting.Ticket.use = use
            }
        }

        // Uses the same period and limitCount keys as the RvTicketSetting below, and adds position
        // and interval.
        val cashTicketSetting =
            success.cashTicket?.let {
                CashTicketSetting(
                    period = it.toIntValue(key = "period"),
                    limitCount = it.toIntValue(key = "limitCount"),
                    position = it.toFloatValue(key = "position"),
                    interval = it.toIntValue(key = "interval"),
                )
            }
        val rvTicketSetting =
            success.cashRvTicket?.let {
                RvTicketSetting(
                    period = it.toIntValue(key = "period"),
                    limitCount = it.toIntValue(key = "limitCount"),
                )
            }

        // App identity and feature switches go straight to AppInfo. useCashButtonCashUse defaults
        // to true and positionExcludeADNetwork to 1.2f, and store and exchange are passed on as
        // raw JSON objects.
        success.appInfo?.let {
            AppConstants.Setting.AppInfo.updateSettings(
                name = it.toStringValue(key = "name"),
                sdkType = it.toStringValue(key = "sdkType"),
                initial = it.toStringValue(key = "initial"),

                useCashButtonCashUse = it.toBooleanValue(key = "useCashButtonCashUse", default = true),
                useUserConsent = it.toBooleanValue(key = "useUserConsent"),

                usePick = it.toBooleanValue(key = "usePick"),
                usePurchase = it.toBooleanValue(key = "usePurchase"),
                useTransfer = it.toBooleanValue(key = "useTransfer"),
                useNaverPay = it.toBooleanValue(key = "useNaverPay"),

                useExcludeADNetwork = it.toBooleanValue(key = "useExcludeADNetwork"),
                useExcludeBoxADNetwork = it.toBooleanValue(key = "useExcludeBoxADNetwork"),
                useExcludeTicketADNetwork = it.toBooleanValue(key = "useExcludeTicketADNetwork"),
                positionExcludeADNetwork = it.toFloatValue(key = "positionExcludeADNetwork", default = 1.2f),

                store = it.toJSONObjectValue(key = "store"),
                exchange = it.toJSONObjectValue(key = "exchange"),

                emulatorDetectorVersion = it.toStringValue(key = "emulatorDetectorVersion")
            )
        }

        success.mission?.let {
            // The attendance guide starts hidden and is replaced only when both a guide object and
            // a nested attendance object exist; for example, guide.attendance = {show: true,
            // dayInterval: 3} yields show true with interval 3.
            var locGuideSetting = GuideSetting(attendance = GuideSetting.Attendance(show = false))
            if (it.has("guide")) {
                it.toJSONObjectValue(key = "guide")?.let { guide ->
                    if (guide.has("attendance")) {
                        guide.toJSONObjectValue(key = "attendance")?.let { attendance ->
                            val attUse = attendance.toBooleanValue(key = "show")
                            val dayInterval = attendance.toIntValue(key = "dayInterval")
                            locGuideSetting = GuideSetting(attendance = GuideSetting.Attendance(show = attUse, dayInterval = dayInterval))
                        }
                    }
                }
            }

            // The attendance field is forwarded as a plain string, separate from the guide setting
            // built above.
            AppConstants.Setting.Mission.updateSettings(
                attendance = it.toStringValue(key = "attendance"),
                guide = locGuideSetting
            )
        }
        // The cash, pop-pop and attendance boxes share one pattern. A nested popAD object supplies
        // closeDelay and position, and without one the values 1500 and 0.5f are used. interval is
        // fixed at 1 either way.
        success.cashBox?.let {
            val popAD = it.toJSONObjectValue(key = "popAD")

            val locPopAD =
                if (popAD != null) {
                    PopADSetting(
                        closeDelay = popAD.toIntValue(key = "closeDelay"),
                        position = popAD.toFloatValue(key = "position"),
                        interval = 1
                    )
                } else {
                    PopADSetting(closeDelay = 1500, position = 0.5f, interval = 1)
                }

            AppConstants.Setting.CashBox.updateSettings(
                useCashBox = it.toBooleanValue(key = "useCashBox"),
                passNoAD = it.toBooleanValue(key = "passNoAD"),
                popAD = locPopAD
            )
        }
        // The same popAD fallback as the cash box, plus a logo string for this box.
        success.poppopBox?.let {
            val popAD = it.toJSONObjectValue(key = "popAD")
            val defaultPopAD = PopADSetting(closeDelay = 1500, position = 0.5f, interval = 1)
            val locPopAD =
                if (popAD != null) {
                    PopADSetting(
                        closeDelay = popAD.toIntValue(key = "closeDelay"),
                        position = popAD.toFloatValue(key = "position"),
                        interval = 1
                    )
                } else {
                    defaultPopAD
                }

            AppConstants.Setting.PopPopBox.updateSettings(
                cashPopLogo = it.toStringValue(key = "cashPopLogo"),
                usePoppopBox = it.toBooleanValue(key = "usePoppopBox"),
                passNoAD = it.toBooleanValue(key = "passNoAD"),
                popAD = locPopAD
            )
        }
        // The same popAD fallback again; only the use-flag key differs.
        success.attendanceBox?.let {
            val popAD = it.toJSONObjectValue(key = "popAD")
            val defaultPopAD = PopADSetting(closeDelay = 1500, position = 0.5f, interval = 1)
            val locPopAD =
                if (popAD != null) {
                    PopADSetting(
                        closeDelay = popAD.toIntValue(key = "closeDelay"),
                        position = popAD.toFloatValue(key = "position"),
                        interval = 1
                    )
                } else {
                    defaultPopAD
                }

            AppConstants.Setting.AttendanceBox.updateSettings(
                useAttendanceBox = it.toBooleanValue(key = "useAttendanceBox"),
                passNoAD = it.toBooleanValue(key = "passNoAD"),
                popAD = locPopAD
            )
        }
        success.notificationBar?.let {
            val guide = it.toJSONObjectValue(key = "guide")
            // The notification switch reads a boolean named guide inside the guide object. It is
            // true when either the object or that key is missing; for example, {guide: {guide:
            // false}} turns it off.
            val notiIsOn = if (guide != null) guide.toBooleanValue(key = "guide", default = true) else true
            // go2AppIsOn comes from the section's own use key and defaults to true.
            AppConstants.Setting.NotificationBar.updateSettings(
                go2AppIsOn = it.toBooleanValue(key = "use", default = true),
                notiIsOn = notiIsOn
            )
        }
        // Stays on when the use key is missing.
        success.channelTalk?.let {
            AppConstants.Setting.ChannelTalk.updateSettings(
                chIsOn = it.toBooleanValue(key = "use", default = true),
            )
        }
        // Both intervals use helper defaults when absent.
        success.bubbleTip?.let {
            AppConstants.Setting.BubbleTip.updateSettings(
                dayInterval = it.toIntValue(key = "dayInterval"),
                closeInterval = it.toLongValue(key = "closeInterval"),
            )
        }
        // Only a nested pick object updates NewsPicks, so a news section without it changes
        // nothing.
        success.news?.let {
            it.toJSONObjectValue("pick")?.let { pick ->
                val use = pick.toBooleanValue("use")
                AppConstants.Setting.NewsPicks.updateSettings(
                    switchIsOn = use,
                )
            }
        }
        success.tutorial?.let {
            val use = it.toBooleanValue("use")
            AppConstants.Setting.Tutorial.updateSettings(
                switchIsOn = use,
            )
        }
        // The snooze period falls back to 0L when the key is absent.
        success.snooze?.let {
            AppConstants.Setting.Snooze.updateSettings(
                period = it.toLongValue(key = "period", default = 0L),
            )
        }
        // The whole reward banner JSON object is handed to AppDataStore as received.
        success.rewardBanner?.let {
            AppDataStore.RewardBanner.updateRewardBannerSetting(success = it)
        }
        // isDefaultOn falls back to false when missing.
        success.cashScreen?.let {
            AppConstants.Setting.CashScreen.updateSettings(
                isDefaultOn = it.toBooleanValue(key = "isDefaultOn", default = false)
            )
        }
        // Runs on every successful sync after the directly applied sections above, even when some
        // or all of the seven collected settings are null.
        AppConstants.Setting.App.updateSettings(
            buttonRefreshSetting = buttonRefreshSetting,
            slideADSetting = slideADSetting,
            popADSetting = popADSetting,
            inviteSetting = inviteSetting,
            cashWithdrawSetting = cashWithdrawSetting,
            cashTicketSetting = cashTicketSetting,
            rvTicketSetting = rvTicketSetting
        )

        // The ad network and placement JSON are stored as given, with no parsing here.
        success.adNetwork?.let {
            AppDataStore.AppSettings.setADNetwork(it)
        }

        success.adPlacement?.let {
            AppDataStore.AppSettings.setADPlacement(it)
        }
        // Ad load timeouts default to 10000 and 2000 when their keys are missing.
        success.adLoadTimeout?.let {
            AppConstants.Setting.Advertise.updateSettings(
                adInterstitialTimeout = it.toLongValue(key = "interstitial", default = 10000L),
                adPopupTimeout = it.toLongValue(key = "popup", default = 2000L)
            )
        }
        LogTracer.i { "AppDataStore#AppSettings -> synchronization::onSuccess -> ${success.rawValue}" }
        // Called last, so the caller resumes only after every section above and the log line are
        // done.
        callback.invoke()
    }
}
