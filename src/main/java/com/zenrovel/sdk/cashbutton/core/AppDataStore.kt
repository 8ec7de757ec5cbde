/*
 * Keeps the SDK's account, cash, coin, ticket, box, popup and settings state in process-wide
 * singletons, grouped into one nested object per feature. Most stateful fields start from the
 * value saved in PrefRepository. Their internal setters write changes back there and notify
 * listeners through Flower, so the UI and the saved copy stay in step. Each synchronization method
 * starts a remote call through an Api* object and hands a callback built by AppDataStoreResult,
 * which handles the response and feeds values back into these objects. The
 * synchronizationFromDispatcher variants compare a saved hour or day stamp with the current one,
 * so repeated dispatches within the same period do not call the server again.
 */
package com.zenrovel.sdk.cashbutton.core

import android.app.Activity

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.CashUpBoxType
import com.zenrovel.sdk.cashbutton.core.entity.base.PopupNoticeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserMe
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.OfferWallTabEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResMain
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item.PopupItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.settings.ADNetworkSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.ADPlacementSetting
import com.zenrovel.sdk.cashbutton.core.extension.map
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiApp
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAttendanceBox
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiCash
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiCashBox
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiPopPopBox
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiSupport
import com.bumptech.glide.Glide

import java.util.LinkedList
import java.util.Queue

import org.joda.time.DateTime
import org.json.JSONObject

internal object AppDataStore {
    object Account {
        /**
         * Copies every field of the /me response into PrefRepository.Account, then notifies
         * profile listeners, then runs onComplete on the caller's thread. The optional onComplete
         * defaults to a no-op, so callers that only need the preferences updated can omit it.
         */
        internal fun updateProfilePrefRepository(me: ResUserMe, onComplete: () -> Unit = fun() {}) {
            LogTracer.i { "AppDataStore#Account -> updateProfilePrefRepository { userID: ${me.userID} }" }

            PrefRepository.Account.userID = me.userID
            PrefRepository.Account.providerType = me.providerType
            PrefRepository.Account.providerUserID = me.providerUserID
            PrefRepository.Account.email = me.email
            PrefRepository.Account.emailVerified = me.emailVerified
            PrefRepository.Account.phoneNumber = me.phone
            PrefRepository.Account.phoneNumberVerified = me.phoneVerified
            PrefRepository.Account.nickname = me.appUser.nickname
            PrefRepository.Account.gender = me.appUser.gender
            PrefRepository.Account.birthYear = me.appUser.birthDate
            PrefRepository.Account.inviteCode = me.appUser.inviteCode
            PrefRepository.Account.termsType = me.terms.type
            PrefRepository.Account.termsContent = me.terms.content
            // Must run before userGroupName is overwritten on the next line, because it compares
            // the stored group with the incoming one. For example, stored "A" and incoming "B" set
            // userLevelUp to true, and stored "B" and incoming "B" set it to false. Swapping the
            // two lines would always give false.
            PrefRepository.Account.userLevelUp = (PrefRepository.Account.userGroupName != me.userGroupName)
            PrefRepository.Account.userGroupName = me.userGroupName
            PrefRepository.Account.ageVerified = me.ageVerified
            // Cleared once a full profile has been stored, so anything that checks this flag sees
            // the profile as current.
            PrefRepository.Account.updateZenvitecProfile = false

            // Fired only after all preferences are written, so listeners that read
            // PrefRepository.Account see the new values together.
            Flower.profileUpdate(from = Account::class.java.simpleName)

            onComplete()
        }

        fun getProfile(callback: ((success: Boolean, failure: EnvelopeFailure?) -> Unit)) {
            // Only starts the request. Storing the response and calling back with success or an
            // EnvelopeFailure is left to AppDataStoreResult.profileResult.
            ApiAccount.getMe(callback = AppDataStoreResult.profileResult(callback = callback))
        }
    }

    object AppSettings {
        private const val NAME = "AppDataStore#AppSettings"
        /**
         * Parses the optional igaworks, manPlus and zenvitec sections. Each section that is
         * absent, or that toJSONObjectValue returns null for, falls back to the matching part of
         * the current AppConstants.Setting.Advertise.network. A partial payload therefore only
         * replaces the networks it contains.
         */
        internal fun setADNetwork(json: JSONObject) {
            val igaWorks = json.toJSONObjectValue(key = "igaworks")?.let {
                ADNetworkSetting.IGAWorks(
                    appKey = it.toStringValue(key = "appKey"),
                    hashKey = it.toStringValue(key = "hashKey")
                )
            }
            val manPlus = json.toJSONObjectValue(key = "manPlus")?.let {
                ADNetworkSetting.ManPlus(
                    publisherCode = it.toStringValue(key = "publisherCode"),
                    mediaCode = it.toStringValue(key = "mediaCode")
                )
            }
            val zenvitec = json.toJSONObjectValue(key = "zenvitec")?.let {
                var popUnitID = it.toStringValue(key = "popUnitID")
                var feedUnitID = it.toStringValue(key = "feedUnitID")
                var nativeUnitID = it.toStringValue(key = "nativeUnitID")
                var screenUnitID = it.toStringValue(key = "screenUnitID")
                // The "use" flag defaults to true when the key is missing, so the private-data
                // setting stays enabled unless the server turns it off.
                var enablePrivateData = it.toBooleanValue(key = "use", default = true)

                ADNetworkSetting.Zenvitec(
                    nativeUnitID = nativeUnitID,
                    feedUnitID = feedUnitID,
                    popUnitID = popUnitID,
                    screenUnitID = screenUnitID,
                    enablePrivateData = enablePrivateData
                ).also {
                    // These preferences are written only when a zenvitec section arrives. Without
                    // one they keep their previous values.
                    PrefRepository.CashScreen.unitID = screenUnitID
                    PrefRepository.BuzzBenefit.popUnitID = popUnitID
                    PrefRepository.BuzzBenefit.feedUnitID = feedUnitID
                    PrefRepository.BuzzBenefit.use = enablePrivateData
                }
            }
            // The new ADNetworkSetting is built in full from parsed or existing parts before one
            // updateSettings call, so readers never see a mix of half-updated networks.
            AppConstants.Setting.Advertise.updateSettings(
                network = ADNetworkSetting(
                    igaWorks = igaWorks
                        ?: AppConstants.Setting.Advertise.network.igaWorks,
                    manPlus = manPlus
                        ?: AppConstants.Setting.Advertise.network.manPlus,
                    zenvitec = zenvitec
                        ?: AppConstants.Setting.Advertise.network.zenvitec
                )
            )
        }

        /**
         * Follows the same merge rule as setADNetwork across eight placement sections. A section
         * missing from the JSON keeps its current value from
         * AppConstants.Setting.Advertise.placement. Keys missing inside a present section are read
         * by toStringValue, so their value comes from that extension and not from the old setting.
         */
        internal fun setADPlacement(json: JSONObject) {
            val inApp = json.toJSONObjectValue(key = "inApp")?.let {
                ADPlacementSetting.InApp(
                    linearSSP100 = it.toStringValue(key = "linearSSP100"),
                    linearNative100 = it.toStringValue(key = "linearNative100"),
                    linearSSP = it.toStringValue(key = "linearSSP"),
                    linearNative = it.toStringValue(key = "linearNative"),
                    cpcReward = it.toStringValue(key = "cpcReward"),
                    endingSSP = it.toStringValue(key = "endingSSP"),
                    endingNative = it.toStringValue(key = "endingNative")
                )
            }
            val cashButton = json.toJSONObjectValue(key = "cashButton")?.let {
                ADPlacementSetting.CashButton(
                    popupSSP = it.toStringValue(key = "popupSSP"),
                    popupNative = it.toStringValue(key = "popupNative")
                )
            }
            val cashTicket = json.toJSONObjectValue(key = "cashTicket")?.let {
                ADPlacementSetting.CashTicket(
                    popupSSP = it.toStringValue(key = "popupSSP"),
                    popupNative = it.toStringValue(key = "popupNative"),
                    linearSSP100 = it.toStringValue(key = "linearSSP100"),
                    interstitialOpenVideo = it.toStringValue(key = "interstitialOpenVideo"),
                    interstitialOpenSSP = it.toStringValue(key = "interstitialOpenSSP"),
                    interstitialOpenNative = it.toStringValue(key = "interstitialOpenNative"),
                    interstitialOpenBackfill = it.toStringValue(key = "interstitialOpenBackfill"),
                    interstitialCloseSSP = it.toStringValue(key = "interstitialCloseSSP"),
                    interstitialCloseNative = it.toStringValue(key = "interstitialCloseNative")
                )
            }
            val cashBox = json.toJSONObjectValue(key = "cashBox")?.let {
                ADPlacementSetting.CashBox(
                    popupSSP = it.toStringValue(key = "popupSSP"),
                    popupNative = it.toStringValue(key = "popupNative"),
                    linearSSP100 = it.toStringValue(key = "linearSSP100"),
                    interstitialOpenVideo = it.toStringValue(key = "interstitialOpenVideo"),
                    interstitialOpenSSP = it.toStringValue(key = "interstitialOpenSSP"),
                    interstitialOpenNative = it.toStringValue(key = "interstitialOpenNative"),
                    interstitialOpenBackfill = it.toStringValue(key = "interstitialOpenBackfill"),
                    interstitialCloseSSP = it.toStringValue(key = "interstitialCloseSSP"),
                    interstitialCloseNative = it.toStringValue(key = "interstitialCloseNative")
                )
            }
            val rvTicket = json.toJSONObjectValue(key = "rvTicket")?.let {
                ADPlacementSetting.RvTicket(
                    linearSSP100 = it.toStringValue(key = "linearSSP100"),
                    interstitialOpenVideo = it.toStringValue(key = "interstitialOpenVideo"),
                    interstitialOpenSSP = it.toStringValue(key = "interstitialOpenSSP"),
                    interstitialOpenNative = it.toStringValue(key = "interstitialOpenNative"),
                    interstitialOpenBackfill = it.toStringValue(key = "interstitialOpenBackfill"),
                    interstitialCloseSSP = it.toStringValue(key = "interstitialCloseSSP"),
                    interstitialCloseNative = it.toStringValue(key = "interstitialCloseNative")
                )
            }
            val poppopBox = json.toJSONObjectValue(key = "poppopBox")?.let {
                ADPlacementSetting.PopPopBox(
                    popupSSP = it.toStringValue(key = "popupSSP"),
                    popupNative = it.toStringValue(key = "popupNative"),
                    linearSSP100 = it.toStringValue(key = "linearSSP100"),
                    interstitialOpenVideo = it.toStringValue(key = "interstitialOpenVideo"),
                    interstitialOpenSSP = it.toStringValue(key = "interstitialOpenSSP"),
                    interstitialOpenNative = it.toStringValue(key = "interstitialOpenNative"),
                    interstitialOpenBackfill = it.toStringValue(key = "interstitialOpenBackfill"),
                    interstitialCloseSSP = it.toStringValue(key = "interstitialCloseSSP"),
                    interstitialCloseNative = it.toStringValue(key = "interstitialCloseNative")
                )
            }
            val attendanceBox = json.toJSONObjectValue(key = "attendanceBox")?.let {
                ADPlacementSetting.AttendanceBox(
                    popupSSP = it.toStringValue(key = "popupSSP"),
                    popupNative = it.toStringValue(key = "popupNative"),
                    linearSSP100 = it.toStringValue(key = "linearSSP100"),
                    interstitialOpenVideo = it.toStringValue(key = "interstitialOpenVideo"),
                    interstitialOpenSSP = it.toStringValue(key = "interstitialOpenSSP"),
                    interstitialOpenNative = it.toStringValue(key = "interstitialOpenNative"),
                    interstitialOpenBackfill = it.toStringValue(key = "interstitialOpenBackfill"),
                    interstitialCloseSSP = it.toStringValue(key = "interstitialCloseSSP"),
                    interstitialCloseNative = it.toStringValue(key = "interstitialCloseNative")
                )
            }
            val houseBanner = json.toJSONObjectValue(key = "houseBanner")?.let {
                ADPlacementSetting.HouseBanner(
                    linear50 = it.toStringValue(key = "linear50"),
                    linear100 = it.toStringValue(key = "linear100"),
                    cpc = it.toStringValue(key = "cpc")
                )
            }

            // Only placement is passed here, so this call replaces the placement part of the
            // advertising settings.
            AppConstants.Setting.Advertise.updateSettings(
                placement = ADPlacementSetting(
                    inApp = inApp ?: AppConstants.Setting.Advertise.placement.inApp,
                    cashButton = cashButton ?: AppConstants.Setting.Advertise.placement.cashButton,
                    cashTicket = cashTicket ?: AppConstants.Setting.Advertise.placement.cashTicket,
                    rvTicket = rvTicket ?: AppConstants.Setting.Advertise.placement.rvTicket,
                    cashBox = cashBox ?: AppConstants.Setting.Advertise.placement.cashBox,
                    poppopBox = poppopBox ?: AppConstants.Setting.Advertise.placement.poppopBox,
                    attendanceBox = attendanceBox ?: AppConstants.Setting.Advertise.placement.attendanceBox,
                    houseBanner = houseBanner ?: AppConstants.Setting.Advertise.placement.houseBanner
                )
            )
        }

        /**
         * A non-empty sdkType is taken as settings already loaded. In that case the callback runs
         * at once, synchronously, and no request is made. Only an empty sdkType leads to a
         * settings fetch.
         */
        fun checkAppInfo(callback: () -> Unit) {
            if (AppConstants.Setting.AppInfo.sdkType.isNotEmpty()) {
                callback()
                return
            }
            synchronization(callback = callback)
        }

        fun synchronization(callback: () -> Unit) {
            // Both boot and app-start flows also go through this same getSettings call, differing
            // only in the result wrapper they pass in.
            ApiApp.getSettings(callback = AppDataStoreResult.appSettingsResult(callback = callback))
        }
    }

    object Cash {
        private const val NAME = "AppDataStore#Cash"
        /**
         * Starts from the saved cash value when the object is first touched. The setter writes to
         * preferences only when the value changes. It still calls Flower.cashUpdate on every
         * assignment, so plus(0) or updateValue with the same number still notifies listeners.
         */
        var balance: Int = PrefRepository.Account.cash
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.Account.cash = field
                }
                Flower.cashUpdate()
            }

        fun plus(amount: Int) {
            // Goes through the balance setter, so the new total is persisted and listeners are
            // notified. For example, a balance of 120 plus 30 stores 150.
            this.balance += amount
        }

        fun updateValue(value: Int) {
            this.balance = value
        }

        /**
         * The result callback receives a return code and an inspection flag. Both default to
         * ignored when no callback is given.
         */
        fun synchronization(callback: ((retCode: Int, isInspection: Boolean) -> Unit) = fun(_: Int, _: Boolean) {}) {
            ApiCash.getBalance(callback = AppDataStoreResult.cashSyncResult(callback = callback))
        }
    }

    object Coin {
        private const val NAME = "AppDataStore#Coin"
        /**
         * Unlike Cash.balance, listeners are notified only when the value actually changes, and
         * the write to preferences happens in the same branch.
         */
        var balance: Int = PrefRepository.Account.coin
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.Account.coin = field
                    Flower.coinUpdate()
                }
            }

        /**
         * Held only in memory and starts at 0 for each process. It is not read from or written to
         * PrefRepository here.
         */
        var accumulatedCash: Int = 0

        fun requestSaveCoin(activity: Activity, callback: (retCode: Int) -> Unit) {
            // The activity is handed to the result wrapper together with the callback, not to the
            // request itself.
            ApiCash.postButton(callback = AppDataStoreResult.coinSaveResult(callback, activity))
        }

        fun synchronization(callback: (retCode: Int) -> Unit = fun(_: Int) {}) {
            // Skips the request once the coin balance reaches the configured maximum. For example,
            // with maximumCash 100, a balance of 100 or more returns here. In that case the
            // callback is not invoked.
            if (this.balance >= AppConstants.Setting.App.buttonRefresh.maximumCash) {
                LogTracer.i { "$NAME -> synchronization -> skip { maximum cash reached }" }
                return
            }
            ApiCash.getButton(callback = AppDataStoreResult.coinSyncResult(callback = callback))
        }
    }

    object CashMore {
        private const val NAME = "AppDataStore#CashMore"
        var useAccumulate: Boolean = false
        var useCashUse: Boolean = false
        var useRoulette: Boolean = false

        /**
         * Filled from outside this object with the main menu entities. Both lists start empty.
         */
        internal var tabItems = arrayListOf<ResMain.MainMenuItemEntity>()
        internal var menuItems = arrayListOf<ResMain.MainMenuItemEntity>()
        /**
         * True while either list is still empty. For example, 3 tabs and 0 menu items still count
         * as needing synchronization.
         */
        private val isSynchronization get() = (this.tabItems.size == 0 || this.menuItems.size == 0)

        fun synchronization(
            activity: Activity,
            onSuccess: () -> Unit = fun() {},
            onFailure: (retCode: Int) -> Unit = fun(_: Int) {}
        ) {
            // Success and failure are delivered separately. The failure callback gets a return
            // code, and both default to no-ops.
            ApiApp.getCashMoreMain(
                callback = AppDataStoreResult.cashMoreResult(
                    onSuccess = onSuccess,
                    onFailure = onFailure
                )
            )
        }
    }

    object CashUpButton {
        /**
         * Holds the last box chosen by nextType. Starting at POPPOP_BOX means the first read
         * prefers the cash box when it is usable.
         */
        var type = CashUpBoxType.POPPOP_BOX

        /**
         * Reading this property changes type, so every read moves the rotation on. Call it once
         * per decision and keep the result. When both boxes are enabled and available it
         * alternates: from POPPOP_BOX it returns CASH_BOX, and on the next read POPPOP_BOX.
         */
        val nextType: CashUpBoxType
            get() {
                // The cash box is usable only when the app setting enables it and the server
                // reports it available. It is taken whenever it was not the previous choice.
                val useCashBox = (AppConstants.Setting.CashBox.useCashBox && CashBox.isAvailable)
                if (useCashBox && this.type != CashUpBoxType.CASH_BOX) {
                    this.type = CashUpBoxType.CASH_BOX
                    return this.type
                }
                // This step is reached only if the cash box was not chosen just above, so the
                // pop-pop box gets its turn.
                val usePopPopBox = (ZenviTecHelper.usePopPopBox && PopPopBox.isAvailable)
                if (usePopPopBox && this.type != CashUpBoxType.POPPOP_BOX) {
                    this.type = CashUpBoxType.POPPOP_BOX
                    return this.type
                }
                // Reached when neither box can be switched to. For example, with only the cash box
                // enabled and available while type is CASH_BOX, the first branch fails and the
                // second gives CASH_BOX again. With both features enabled but neither available,
                // the first branch gives POPPOP_BOX. With both features disabled, the result is
                // NONE.
                this.type = when {
                    ZenviTecHelper.usePopPopBox && !(AppConstants.Setting.CashBox.useCashBox && CashBox.isAvailable) -> CashUpBoxType.POPPOP_BOX
                    AppConstants.Setting.CashBox.useCashBox && !(ZenviTecHelper.usePopPopBox && PopPopBox.isAvailable) -> CashUpBoxType.CASH_BOX
                    ZenviTecHelper.usePopPopBox && !CashBox.isAvailable && !PopPopBox.isAvailable -> CashUpBoxType.POPPOP_BOX
                    else -> CashUpBoxType.NONE
                }
                return this.type
            }
    }

    object OfferwallTab {
        private const val NAME = "AppDataStore#OfferwallTab"
        /**
         * Replaced from within the module, while outside code can only read it. It starts empty
         * until a tab response has been stored.
         */
        var tabList: List<OfferWallTabEntity> = ArrayList()
            internal set

        fun synchronization(callback: () -> Unit = fun() {}) {
            ApiAdvertising.getOfferwallTabs(
                callback = AppDataStoreResult.offerwallTabResult(
                    callback = callback
                )
            )
        }
    }

    object TicketCondition {
        private const val NAME = "AppDataStore#TicketCondition"
        /**
         * Loaded from preferences at first use. The setter persists the value and notifies
         * listeners only on change.
         */
        var receivableCount: Int = PrefRepository.Ticket.receivableCount
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.Ticket.receivableCount = field
                    Flower.ticketConditionUpdate()
                }
            }

        /**
         * Shared by synchronization and synchronizationUpdate. The giveType argument is the only
         * difference from RvTicketCondition's request, which passes 2 instead of 1.
         */
        private fun request(callback: ((retCode: Int) -> Unit) = fun(_: Int) {}) {
            ApiInventory.getTicket(
                itemID = "e1af96f44db641a2b718bfb1d558eba4",
                giveType = 1,
                callback = AppDataStoreResult.ticketConditionResult(callback = callback)
            )
        }

        internal fun setTimeChecker() {
            // Stores the current hour as a number in yyyyMMddHH form, using the device's default
            // time zone, so any change of hour gives a different value.
            PrefRepository.Ticket.conditionTime = DateTime().toString("yyyyMMddHH").toLong()
        }

        fun synchronization(callback: ((retCode: Int) -> Unit) = fun(_: Int) {}) {
            // Once the limit is reached no request is made. The callback receives receivableCount
            // in place of a result code. For example, with limitCount 5 and receivableCount 5, it
            // is called with 5.
            if (this.receivableCount >= AppConstants.Setting.App.cashTicket.limitCount) {
                LogTracer.i { "$NAME -> synchronization -> skip { limit count reached }" }
                callback(this.receivableCount)
                return
            }
            this.request(callback = callback)
        }

        fun synchronizationFromDispatcher() {
            // The request happens only when the saved hour stamp differs from the current hour.
            // The stamp is changed only by setTimeChecker, so until that runs every dispatch still
            // triggers a synchronization.
            val newTime = DateTime().toString("yyyyMMddHH").toLong()
            val orgTime = PrefRepository.Ticket.conditionTime
            if (newTime != orgTime) {
                this.synchronization()
            }
            LogTracer.i { "$NAME -> synchronizationFromDispatcher { newTime: $newTime, orgTime: $orgTime }" }
        }

        fun synchronizationUpdate(callback: ((retCode: Int) -> Unit) = fun(_: Int) {}) {
            // Always sends the request, ignoring the limit check in synchronization.
            this.request(callback = callback)
        }
    }

    object RvTicketCondition {
        private const val NAME = "AppDataStore#RvTicketCondition"
        /**
         * Keeps its own count and hour stamp under PrefRepository.RvTicket, separate from
         * TicketCondition, and notifies through its own Flower event.
         */
        var receivableCount: Int = PrefRepository.RvTicket.receivableCount
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.RvTicket.receivableCount = field
                    Flower.rvTicketConditionUpdate()
                }
            }

        private fun request(callback: ((retCode: Int) -> Unit) = fun(_: Int) {}) {
            ApiInventory.getTicket(
                itemID = "e1af96f44db641a2b718bfb1d558eba4",
                giveType = 2,
                callback = AppDataStoreResult.rvTicketConditionResult(callback = callback)
            )
        }

        internal fun setTimeChecker() {
            PrefRepository.RvTicket.conditionTime = DateTime().toString("yyyyMMddHH").toLong()
        }

        fun synchronization(callback: ((retCode: Int) -> Unit) = fun(_: Int) {}) {
            // Uses the rvTicket limit from the app settings rather than the cashTicket limit used
            // by TicketCondition.
            if (this.receivableCount >= AppConstants.Setting.App.rvTicket.limitCount) {
                LogTracer.i { "$NAME -> synchronization -> skip { limit count reached }" }
                callback(this.receivableCount)
                return
            }
            this.request(callback = callback)
        }

        fun synchronizationFromDispatcher() {
            val newTime = DateTime().toString("yyyyMMddHH").toLong()
            val orgTime = PrefRepository.RvTicket.conditionTime
            LogTracer.i { "$NAME -> synchronizationFromDispatcher { newTime: $newTime, orgTime: $orgTime }" }
            if (newTime != orgTime) {
                this.synchronization()
            }
        }

        fun synchronizationUpdate(callback: ((retCode: Int) -> Unit) = fun(_: Int) {}) {
            this.request(callback = callback)
        }
    }

    object Ticket {
        private const val NAME = "AppDataStore#Ticket"
        /**
         * Starts from the saved quantity, but the setter does not write back to preferences. It
         * notifies listeners on every assignment, even when the value is unchanged.
         */
        var quantity: Int = PrefRepository.Ticket.quantity
            internal set(value) {
                field = value
                Flower.ticketQuantityUpdate()
            }

        fun synchronization(callback: () -> Unit = fun() {}) {
            // When tickets are turned off in preferences the method returns without a request and
            // without calling the callback.
            if (!PrefRepository.Ticket.use) {
                LogTracer.i { "$NAME -> synchronization -> skip { ticket not in use }" }
                return
            }
            ApiInventory.getTicketCount(
                itemID = arrayOf("e1af96f44db641a2b718bfb1d558eba4"),
                callback = AppDataStoreResult.ticketSyncResult(callback = callback)
            )
        }
    }

    object RewardBanner {
        private const val NAME = "AppDataStore#RewardCpc"
        fun updateRewardBannerSetting(success: JSONObject) {
            LogTracer.i { "$NAME -> updateRewardBannerSetting { $success }" }
            // Each entry of the "order" array is mapped through RewardBannerSettingIdentity. A
            // missing array becomes an empty list, which is still passed to updateSetting below.
            val list = success.toJSONArrayValue(key = "order")?.map(RewardBannerSettingIdentity) ?: emptyList()
            // Set before updateSetting runs, so the order list and this browser flag are updated
            // in the same call.
            AppConstants.Setting.CPC.quantumbitOutBrowser = success.toBooleanValue(key = "isQuantumbitOutBrowser")
            AppConstants.Setting.CPC.updateSetting(list)
        }
    }

    object CashBox {
        private const val NAME = "AppDataStore#CashBox"
        /**
         * A change persists the value and then fires both the tips event and the availability
         * event. CashUpButton.nextType reads this field when choosing which box to offer.
         */
        var isAvailable: Boolean = PrefRepository.CashBox.isAvailable
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.CashBox.isAvailable = field
                    Flower.showCashBoxTips(from = "$NAME:isAvailable")
                    Flower.cashBoxAvailableUpdate()
                }
            }
        /**
         * This flag and showInterstitial below are persisted on change but raise no Flower event.
         */
        var isFirst: Boolean = PrefRepository.CashBox.isFirst
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.CashBox.isFirst = field
                }
            }
        var showInterstitial: Boolean = PrefRepository.CashBox.showInterstitial
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.CashBox.showInterstitial = field
                }
            }

        internal fun setTimeChecker() {
            // Day-granular stamp in yyyyMMdd form, so box synchronization from the dispatcher runs
            // at most once per calendar day after this is written.
            PrefRepository.CashBox.cashBoxSyncTime = DateTime().toString("yyyyMMdd").toLong()
        }

        fun synchronization(callback: () -> Unit = fun() {}) {
            ApiCashBox.getCashBoxUser(callback = AppDataStoreResult.cashBoxSyncResult(callback = callback))
        }

        /**
         * The tips event fires on every dispatch, whether or not the day changed and a request was
         * sent.
         */
        fun synchronizationFromDispatcher() {
            val newTime = DateTime().toString("yyyyMMdd").toLong()
            val orgTime = PrefRepository.CashBox.cashBoxSyncTime
            if (newTime != orgTime) {
                this.synchronization()
            }
            Flower.showCashBoxTips(from = NAME)
            LogTracer.i { "$NAME -> synchronizationFromDispatcher { newTime: $newTime, orgTime: $orgTime }" }
        }
    }

    object PopPopBox {
        private const val NAME = "AppDataStore#PopPopBox"
        /**
         * Mirrors CashBox with its own preferences and events. Its availability feeds the pop-pop
         * branch of CashUpButton.nextType.
         */
        var isAvailable: Boolean = PrefRepository.PopPopBox.isAvailable
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.PopPopBox.isAvailable = field
                    Flower.showPopPopBoxTips(from = "$NAME:isAvailable")
                    Flower.poppopBoxAvailableUpdate()
                }
            }
        var isFirst: Boolean = PrefRepository.PopPopBox.isFirst
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.PopPopBox.isFirst = field
                }
            }
        var showInterstitial: Boolean = PrefRepository.PopPopBox.showInterstitial
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.PopPopBox.showInterstitial = field
                }
            }

        internal fun setTimeChecker() {
            PrefRepository.PopPopBox.poppopBoxSyncTime = DateTime().toString("yyyyMMdd").toLong()
        }

        fun synchronization(callback: () -> Unit = fun() {}) {
            ApiPopPopBox.getPopPopBoxUser(callback = AppDataStoreResult.popPopBoxSyncResult(callback = callback))
        }

        fun synchronizationFromDispatcher() {
            val newTime = DateTime().toString("yyyyMMdd").toLong()
            val orgTime = PrefRepository.PopPopBox.poppopBoxSyncTime
            if (newTime != orgTime) {
                this.synchronization()
            }
            Flower.showPopPopBoxTips(from = NAME)
            LogTracer.i { "$NAME -> synchronizationFromDispatcher { newTime: $newTime, orgTime: $orgTime }" }
        }
    }

    object AttendanceBox {
        private const val NAME = "AppDataStore#AttendanceBox"
        /**
         * Mirrors the other boxes' availability handling, but has no isFirst flag.
         */
        var isAvailable: Boolean = PrefRepository.AttendanceBox.isAvailable
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.AttendanceBox.isAvailable = field
                    Flower.showAttendanceBoxTips(from = "$NAME:isAvailable")
                    Flower.attendanceBoxAvailableUpdate()
                }
            }
        var showInterstitial: Boolean = PrefRepository.AttendanceBox.showInterstitial
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.AttendanceBox.showInterstitial = field
                }
            }

        internal fun setTimeChecker() {
            PrefRepository.AttendanceBox.attendanceBoxSyncTime = DateTime().toString("yyyyMMdd").toLong()
        }

        fun synchronization(callback: () -> Unit = fun() {}) {
            ApiAttendanceBox.getAttendanceBoxUser(
                callback = AppDataStoreResult.attendanceBoxSyncResult(
                    callback = callback
                )
            )
        }

        fun synchronizationFromDispatcher() {
            val newTime = DateTime().toString("yyyyMMdd").toLong()
            val orgTime = PrefRepository.AttendanceBox.attendanceBoxSyncTime
            if (newTime != orgTime) {
                // Unlike CashBox and PopPopBox, a dispatcher-triggered sync passes the callback
                // from AppDataStoreResult.attendanceBoxDispatchCallback instead of the default
                // no-op.
                this.synchronization(callback = AppDataStoreResult.attendanceBoxDispatchCallback())
            }
            Flower.showAttendanceBoxTips(from = NAME)
            LogTracer.i { "$NAME -> synchronizationFromDispatcher { newTime: $newTime, orgTime: $orgTime }" }
        }
    }

    object AppPopups {
        private const val NAME = "AppDataStore#AppPopups"
        /**
         * FIFO queue of popups still to be shown. Outside code can read and poll it, but only this
         * object can replace it.
         */
        var popupQueues: Queue<PopupItemEntity> = LinkedList()
            private set

        /**
         * Rebuilds the queue from scratch on each call, so calling it twice with the same list
         * does not queue duplicates. Popups keep their list order, and those rejected by verify
         * are dropped.
         */
        internal fun fillPopupNoticeItems(popups: List<PopupItemEntity>) {
            if (popupQueues.isNotEmpty()) {
                popupQueues.clear()
            }
            popups.forEach {
                if (verify(it.popupID, it.displayType)) {
                    // Starts loading the image before the popup is queued, using the application
                    // context so the request is not tied to any Activity.
                    Glide.with(ZenrovelSDK.appContext).load(it.imageUrl).preload()
                    popupQueues.add(it)
                }
            }
        }

        /**
         * Each display type checks its own saved set. ONETIME and NEVER match the bare ID. TODAY
         * matches today's date joined to the ID with a colon, so an entry saved on an earlier day
         * no longer matches and the popup shows again.
         */
        private fun verify(id: String, type: PopupNoticeType): Boolean {
            return when (type) {
                PopupNoticeType.ONETIME -> !PrefRepository.PopupNotice.oneTimes.contains(id)
                PopupNoticeType.NEVER -> !PrefRepository.PopupNotice.allDays.contains(id)
                PopupNoticeType.TODAY -> {
                    !PrefRepository.PopupNotice.oneDays.contains("${DateTime().toString("yyyyMMdd")}:$id")
                }
            }
        }

        fun synchronization(callback: () -> Unit) {
            ApiSupport.getPopups(callback = AppDataStoreResult.popupsResult(callback = callback))
        }
    }

    fun bootSynchronization(callback: () -> Unit = fun() {}) {
        // Same settings request as AppSettings.synchronization, with the boot-specific result
        // wrapper deciding what runs after settings arrive.
        AppSettings.synchronization(callback = AppDataStoreResult.bootSyncResult(callback = callback))
    }

    /**
     * Same test as AppSettings.checkAppInfo, but when sdkType is empty it goes through the
     * app-start flow instead of a bare settings sync.
     */
    fun checkSDKType(callback: () -> Unit = fun() {}) {
        if (AppConstants.Setting.AppInfo.sdkType.isNotEmpty()) {
            callback()
            return
        }
        this.appStartSynchronization(callback = callback)
    }

    fun appStartSynchronization(callback: () -> Unit) {
        LogTracer.i { "AppDataStore -> appStartSynchronization" }
        AppSettings.synchronization(callback = AppDataStoreResult.appStartSyncResult(callback = callback))
    }

    fun appCloseSynchronization() {
        // Nothing
    }

    object DashBoard {
        /**
         * The three guide message fields start empty and are set outside this object. The text is
         * what decides whether the message is shown.
         */
        var guideMessage = ""
        var guideMessageTextColor = ""
        var guideMessageBgColor = ""

        /**
         * True as soon as the text is non-empty, even if both colors are still empty.
         */
        val useGuideMessage get() = (this.guideMessage.isNotEmpty())

        fun synchronization(callback: ((result: Boolean) -> Unit) = fun(_: Boolean) {}) {
            // Expired data is cleared first, so the check below sees "{}" and a fresh request is
            // made.
            if (PrefRepository.DashBoard.offerWallsDataExpire) {
                PrefRepository.DashBoard.resetOfferwalls()
            }
            // Any saved value other than "{}" counts as usable data. In that case the callback
            // gets true at once, synchronously, and no network call is made.
            if (PrefRepository.DashBoard.offerWalls != "{}") {
                callback.invoke(true)
                return
            }
            ApiApp.getDashboardOfferWall(callback = AppDataStoreResult.dashBoardOfferWallResult(callback = callback))
        }
    }
}
