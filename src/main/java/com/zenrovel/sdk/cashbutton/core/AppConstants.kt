/*
 * Exposes the SDK's shared figures as nested singletons. Account and Device recompute from stored
 * preferences and system settings on every read. The objects under Setting hold in-memory defaults
 * until their updateSettings methods overwrite them with server values. Most setting fields have
 * private setters, so updateSettings is their only writer, while a few plain vars are set directly
 * from outside. Some updates also write through to PrefRepository, and Ticket keeps its value only
 * there.
 */
package com.zenrovel.sdk.cashbutton.core

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings.Secure
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.entity.settings.ADNetworkSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.ADPlacementSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.ButtonRefreshSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.CashTicketSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.CashWithdrawSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.GuideSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.InviteSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.PopADSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.RewardCPCSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.RvTicketSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.SlideADSetting
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import org.joda.time.DateTime
import org.json.JSONObject
import java.security.MessageDigest

/**
 * The SDK's figures: the signed-in account, the device, and the settings the app-settings call
 * ([com.zenrovel.sdk.cashbutton.core.repository.remote.ApiApp.getSettings]) hands out; each
 * setting keeps its default until the server sends its section.
 */
object AppConstants {
    object Account {
        /**
         * Read from PrefRepository on every access; nothing is cached here, so a stored change
         * shows at once.
         */
        val accessToken: String get() = PrefRepository.Account.accessToken
        val userID: String get() = PrefRepository.Account.userID

        /** The device's key sent with every request: a SHA-256 of the app id and the Android id. */
        val hashKey: String
            get() = MessageDigest.getInstance("SHA-256")
                .digest("${ZenrovelSDK.appID}:${Device.androidID}".toByteArray())
                .joinToString("") { "%02x".format(it) }

        /** Signed in: a user id and an access token are stored. */
        val isLogin: Boolean
            /**
             * JvmName gives this getter its own JVM name so it does not clash with the isLogin()
             * function below. Java sees isLoginValue() and isLogin(), both returning the same
             * value.
             */
            @JvmName("isLoginValue") get() = userID.isNotEmpty() && accessToken.isNotEmpty()

        fun isLogin(): Boolean = isLogin

        /** Age from the stored birth year, 0 when none is stored. */
        val age: Int
            get() = PrefRepository.Account.birthYear.toIntOrNull()?.let { DateTime().year - it + 1 } ?: 0

        /** The birth years a user may enter: 100 years back up to 14 years old. */
        val ageRange: Pair<Int, Int>
            get() = Pair(DateTime().year - 100, DateTime().year - 14)

        /**
         * Plain in-memory flag starting false; nothing in this object sets it.
         */
        var needAgeVerification: Boolean = false
    }

    object Device {
        /** Ads load from API 21 on. */
        val allowAdsApiLevel: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

        /**
         * JvmName keeps this getter apart from getAndroidID(); every read asks the system again.
         */
        val androidID: String @JvmName("androidIDValue") get() = getAndroidID()

        @SuppressLint("HardwareIds")
        fun getAndroidID(): String = try {
            Secure.getString(ZenrovelSDK.appContext.contentResolver, Secure.ANDROID_ID) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    object Setting {
        object Advertise {
            /**
             * network and placement change only as whole objects, through the first updateSettings
             * overload.
             */
            var network = ADNetworkSetting()
                private set
            var placement = ADPlacementSetting()
                private set
            /**
             * Both timeouts keep these defaults until the second updateSettings overload runs.
             */
            var interstitialADTimeout: Long = 10000L
                private set
            var popupADTimeout: Long = 2000L
                private set
            /**
             * Public var set directly from outside; no updateSettings touches it.
             */
            var usePrivateDns: Boolean = false

            /**
             * The defaults are the current values, so one argument is enough:
             * updateSettings(placement = p) swaps placement and keeps network.
             */
            fun updateSettings(network: ADNetworkSetting = this.network, placement: ADPlacementSetting = this.placement) {
                this.network = network
                this.placement = placement
            }

            fun updateSettings(adInterstitialTimeout: Long, adPopupTimeout: Long) {
                this.interstitialADTimeout = adInterstitialTimeout
                this.popupADTimeout = adPopupTimeout
            }
        }

        object App {
            /**
             * These start as defaults; slideAD, invite and rvTicket begin with zero counts and
             * limits until the server sends them.
             */
            var buttonRefresh = ButtonRefreshSetting()
                private set
            var slideAD = SlideADSetting(overCount = 0, benefitOverCount = 0)
                private set
            var popAD = PopADSetting(closeDelay = 1500, position = 0.5f, interval = 1)
                private set
            var invite = InviteSetting(dailyLimit = 0)
                private set
            var cashWithdraw = CashWithdrawSetting(exchangeRate = 1f, commission = 0, onetimeLimit = 0)
                private set
            var cashTicket = CashTicketSetting()
                private set
            var rvTicket = RvTicketSetting(period = 0, limitCount = 0)
                private set
            /**
             * Returns the Mission object itself, so reads through it see Mission.updateSettings at
             * once.
             */
            val missionSetting get() = Mission
            /**
             * Public var set directly; updateSettings leaves it alone.
             */
            var hasCommentPopup: Boolean = false

            /** A section the server left out keeps its current setting. */
            fun updateSettings(
                buttonRefreshSetting: ButtonRefreshSetting?,
                slideADSetting: SlideADSetting?,
                popADSetting: PopADSetting?,
                inviteSetting: InviteSetting?,
                cashWithdrawSetting: CashWithdrawSetting?,
                cashTicketSetting: CashTicketSetting?,
                rvTicketSetting: RvTicketSetting?
            ) {
                // Example: a response where only popADSetting is non-null changes popAD and keeps
                // the other six as they were.
                buttonRefreshSetting?.let { buttonRefresh = it }
                slideADSetting?.let { slideAD = it }
                popADSetting?.let { popAD = it }
                inviteSetting?.let { invite = it }
                cashWithdrawSetting?.let { cashWithdraw = it }
                cashTicketSetting?.let { cashTicket = it }
                rvTicketSetting?.let { rvTicket = it }
            }
        }

        object AppInfo {
            /**
             * name alone has a public setter; updateSettings also copies it to PrefRepository.
             */
            var name: String = ""
            var sdkType: String = ""
                private set
            var initial: String = ""
                private set
            var useCashButtonCashUse: Boolean = true
                private set
            var useUserConsent: Boolean = false
                private set
            var usePick: Boolean = false
                private set
            var usePurchase: Boolean = false
                private set
            var useTransfer: Boolean = false
                private set
            var useNaverPay: Boolean = false
                private set
            var useExcludeADNetwork: Boolean = false
                private set
            var useExcludeBoxADNetwork: Boolean = false
                private set
            var useExcludeTicketADNetwork: Boolean = false
                private set
            var positionExcludeADNetwork: Float = 1.2f
                private set
            var storeSetting: StoreSetting? = null
                private set
            var useExchange: Boolean = false
                private set
            /**
             * Default currency label, kept when the server sends an empty currencyName.
             */
            var currencyName: String = "캐시"
                private set
            var isShowNickName: Boolean = true
                private set
            var emulatorDetectorVersion: String = ""
                private set

            /** The store page the review popup opens. */
            data class StoreSetting(val url: String, val comment: String)

            /**
             * Reads the SDK-wide flag; no server setting changes it.
             */
            fun isHaruWeatherApp(): Boolean = ZenrovelSDK.isHaruWeatherApp

            fun updateSettings(
                name: String, sdkType: String, initial: String,
                useCashButtonCashUse: Boolean, useUserConsent: Boolean,
                usePick: Boolean, usePurchase: Boolean, useTransfer: Boolean, useNaverPay: Boolean,
                useExcludeADNetwork: Boolean, useExcludeBoxADNetwork: Boolean, useExcludeTicketADNetwork: Boolean,
                positionExcludeADNetwork: Float,
                store: JSONObject?, exchange: JSONObject?,
                emulatorDetectorVersion: String
            ) {
                // Unlike App.updateSettings, every field is overwritten on each call.
                this.name = name
                this.sdkType = sdkType
                this.initial = initial
                this.useCashButtonCashUse = useCashButtonCashUse
                this.useUserConsent = useUserConsent
                this.usePick = usePick
                this.usePurchase = usePurchase
                this.useTransfer = useTransfer
                this.useNaverPay = useNaverPay
                this.useExcludeADNetwork = useExcludeADNetwork
                this.useExcludeBoxADNetwork = useExcludeBoxADNetwork
                this.useExcludeTicketADNetwork = useExcludeTicketADNetwork
                this.positionExcludeADNetwork = positionExcludeADNetwork
                // A missing store section clears storeSetting to null, while a missing exchange
                // section keeps the previous exchange values.
                this.storeSetting = store?.let { StoreSetting(url = it.toStringValue(key = "url"), comment = it.toStringValue(key = "comment")) }
                exchange?.let {
                    this.useExchange = it.toBooleanValue(key = "use")
                    // Example: currencyName "" keeps the current label, while "Point" replaces it.
                    this.currencyName = it.toStringValue(key = "currencyName").ifEmpty { this.currencyName }
                    // true is passed as the default for a missing showNickName key.
                    this.isShowNickName = it.toBooleanValue(key = "showNickName", default = true)
                }
                this.emulatorDetectorVersion = emulatorDetectorVersion
                // Only name and sdkType reach PrefRepository; the other fields live in memory
                // until the next update.
                PrefRepository.AppInfo.name = name
                PrefRepository.AppInfo.sdkType = sdkType
            }
        }

        /** One box screen's switches: in use, passes on with no ad, its popup ad. */
        open class BoxSetting(private val defaultUse: Boolean = false) {
            /**
             * Shared by CashBox, PopPopBox and AttendanceBox; each object holds its own copy of
             * these fields.
             */
            var passNoAD: Boolean = false
                private set
            var popAD = PopADSetting(closeDelay = 1500, position = 0.5f, interval = 1)
                private set
            /**
             * Protected so each box exposes it under its own name, such as useCashBox. It starts
             * at defaultUse, which all three boxes leave false.
             */
            protected var use: Boolean = defaultUse

            /**
             * Replaces all three fields together; every box's updateSettings routes here.
             */
            protected fun update(use: Boolean, passNoAD: Boolean, popAD: PopADSetting) {
                this.use = use
                this.passNoAD = passNoAD
                this.popAD = popAD
            }
        }

        object CashBox : BoxSetting() {
            val useCashBox: Boolean get() = use
            fun updateSettings(useCashBox: Boolean, passNoAD: Boolean, popAD: PopADSetting) = update(useCashBox, passNoAD, popAD)
        }

        object PopPopBox : BoxSetting() {
            var cashPopLogo: String = ""
                private set
            val usePopPopBox: Boolean get() = use
            fun updateSettings(cashPopLogo: String, usePoppopBox: Boolean, passNoAD: Boolean, popAD: PopADSetting) {
                // The logo is stored first, then the shared box fields.
                this.cashPopLogo = cashPopLogo
                update(usePoppopBox, passNoAD, popAD)
            }
        }

        object AttendanceBox : BoxSetting() {
            val useAttendanceBox: Boolean get() = use
            fun updateSettings(useAttendanceBox: Boolean, passNoAD: Boolean, popAD: PopADSetting) = update(useAttendanceBox, passNoAD, popAD)
        }

        object BubbleTip {
            var dayInterval: Int = 1
                private set
            var closeInterval: Long = 3000L
                private set

            /**
             * Replaces both intervals; until then they stay 1 and 3000.
             */
            fun updateSettings(dayInterval: Int, closeInterval: Long) {
                this.dayInterval = dayInterval
                this.closeInterval = closeInterval
            }
        }

        object CPC {
            /**
             * Public var set directly; isQuantumbitOutBrowser only returns it.
             */
            var quantumbitOutBrowser: Boolean = false
            var weightRewardCpcSettingList: List<RewardCPCSetting> = emptyList()
                private set

            fun isQuantumbitOutBrowser(): Boolean = quantumbitOutBrowser

            /** The reward-banner sources in use, the heaviest weight first. */
            fun updateSetting(list: List<JSONObject>) {
                // index is each entry's position in the server list before filtering, so it
                // survives the reordering. Entries whose use is false are dropped, with true
                // passed as use's default. sortedByDescending is stable, so equal weights keep
                // server order. Example: [A weight 1, B weight 3 off, C weight 3] gives [C with
                // index 2, A with index 0]. Each call replaces the whole list, and an empty input
                // leaves it empty.
                weightRewardCpcSettingList = list.mapIndexed { index, it ->
                    RewardCPCSetting(
                        key = it.toStringValue(key = "key"),
                        use = it.toBooleanValue(key = "use", default = true),
                        rewardAble = it.toBooleanValue(key = "rewardAble"),
                        weight = it.toIntValue(key = "weight"),
                        messageDelay = it.toIntValue(key = "messageDelay", default = -1),
                        index = index
                    )
                }.filter { it.use }.sortedByDescending { it.weight }
            }
        }

        object CashButton {
            /**
             * No updateSettings here; callers set these vars directly. An alpha of 1 is fully
             * opaque.
             */
            var alpha: Float = 1f
            var startPositionX: Float = -999f
            var startPositionY: Float = -999f
            var useOverlayButton: Boolean = false
        }

        /** The floating button; the same figures as the overlay cash button's. */
        val FloatingButton get() = CashButton

        /**
         * The losing angles are four fixed values 90 degrees apart, starting at 22.5.
         */
        object CashRoulette {
            /** Plate angles that land on a losing slot. */
            val loseAngle: List<Float> = listOf(22.5f, 112.5f, 202.5f, 292.5f)
        }

        object CashScreen {
            var isDefaultOn: Boolean = false
                private set

            fun updateSettings(isDefaultOn: Boolean) {
                this.isDefaultOn = isDefaultOn
            }
        }

        object ChannelTalk {
            /**
             * use starts true and updateSettings sets only it; pluginKey is a public var that no
             * update here touches.
             */
            var use: Boolean = true
                private set
            var pluginKey: String = ""

            fun updateSettings(chIsOn: Boolean) {
                this.use = chIsOn
            }
        }

        object Mission {
            var attendance: String = ""
                private set
            var guideSetting = GuideSetting()
                private set

            fun updateSettings(attendance: String, guide: GuideSetting) {
                this.attendance = attendance
                this.guideSetting = guide
            }
        }

        object NewsPicks {
            var use: Boolean = false
                private set

            fun updateSettings(switchIsOn: Boolean) {
                this.use = switchIsOn
            }
        }

        object NotificationBar {
            /**
             * use and showGuidePopUp start true. updateSettings maps go2AppIsOn to use and
             * notiIsOn to showGuidePopUp, and leaves useHaruNotification to direct assignment.
             */
            var use: Boolean = true
                private set
            var showGuidePopUp: Boolean = true
                private set
            var useHaruNotification: Boolean = false

            fun updateSettings(go2AppIsOn: Boolean, notiIsOn: Boolean) {
                this.use = go2AppIsOn
                this.showGuidePopUp = notiIsOn
            }
        }

        object Snooze {
            /**
             * Starts at 0; updateSettings stores the value here and in PrefRepository together.
             */
            var period: Long = 0L
                private set

            fun updateSettings(period: Long) {
                this.period = period
                PrefRepository.Snooze.period = period
            }
        }

        object Ticket {
            /**
             * No backing field: get and set go straight to PrefRepository.Ticket, so this object
             * holds no copy.
             */
            var use: Boolean
                get() = PrefRepository.Ticket.use
                set(value) {
                    PrefRepository.Ticket.use = value
                }
        }

        object Tutorial {
            /**
             * Starts false; updateSettings is its only writer.
             */
            var use: Boolean = false
                private set

            fun updateSettings(switchIsOn: Boolean) {
                this.use = switchIsOn
            }
        }
    }
}
