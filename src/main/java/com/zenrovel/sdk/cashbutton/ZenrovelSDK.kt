/*
 * Holds the process-wide state of the cash button SDK and its public entry points. A partner app
 * calls the public initializer, which caches credentials, registers LifecycleCallbacks and reads
 * manifest meta-data. Afterwards show and start go through preLoad, which checks the SDK type and
 * runs the login flow until isPreLoaded is set, while hide removes the floating button. Many
 * fields are thin views over PrefRepository and AppConstants, and setters such as profileData,
 * appData and foregroundCount push side effects into login state, stored accounts and
 * FlowEventDispatcher. Snooze state, read by cashButtonStatus, gates both the event dispatcher and
 * whether the button counts as visible.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.common.ExternalAccountHelper
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.common.cashscreen.CashScreenHelper
import com.zenrovel.sdk.cashbutton.core.entity.PartnerAppInfo
import com.zenrovel.sdk.cashbutton.core.entity.base.AppMarketType
import com.zenrovel.sdk.cashbutton.core.entity.base.AppSettingKey
import com.zenrovel.sdk.cashbutton.core.entity.base.PointThemeType
import com.zenrovel.sdk.cashbutton.core.entity.base.SDKType
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAppData
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelUserData
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.ActivityLifeEventCallbacks
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResSettings
import com.zenrovel.sdk.cashbutton.core.entity.settings.InspectionSetting
import com.zenrovel.sdk.cashbutton.core.extension.metaValue
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppPackageName
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppVersionCode
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppVersionName
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.toLongValue
import com.zenrovel.sdk.cashbutton.core.extension.verifyMetaValue
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiApp
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService
import com.zenrovel.sdk.cashbutton.core.widget.FloatingButtonLayout
import com.zenrovel.sdk.cashbutton.core.widget.dialog.SnoozeSettingPopupDialog
import com.zenrovel.sdk.cashbutton.ui.common.channeltalk.ChannelTalkWebViewActivity
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.facebook.ads.AdSettings
import org.joda.time.DateTime

/**
 * As an object, every field below is one process-wide value, and app-scoped pieces like appContext
 * stay set for the life of the process once the internal initializer has run.
 */
object ZenrovelSDK {

    /**
     * Used as the log tag for the error banner in resolveMetaInfo and as the prefix of the
     * setCashButtonSnoozeOn log line.
     */
    const val NAME = "ZenrovelSDK"

    /**
     * Set to the Application by the internal initializer. Reading it earlier throws, which is why
     * isInitialized checks it by reference instead of reading it.
     */
    lateinit var appContext: Context
        private set

    /**
     * Package name and version name/code captured from appContext during initialization.
     */
    internal lateinit var partnerAppInfo: PartnerAppInfo
        private set

    /**
     * Read from the zenrovel_api meta entry and stays null if the manifest never provides one.
     */
    internal var appApiName: String? = null
        private set

    /**
     * Comes from zenrovel_mode_developer and is false when that entry is absent. In
     * setCashButtonSnoozeOn it switches the snooze unit from weeks to minutes and adds a toast.
     */
    internal var appDeveloper: Boolean = false
        private set

    /**
     * Starts true, but resolveMetaInfo overwrites it with false when zenrovel_log is missing or
     * not "true". The initial value therefore only holds before initialization.
     */
    internal var appLogging: Boolean = true
        get() {
            // Debug mode forces logging on, whatever value was read from the zenrovel_log meta
            // entry.
            return if (ZenrovelSDK.debugMode) {
                true
            } else {
                field
            }
        }

    /**
     * Set from the appMarket argument of the public initializer. It is null only when that string
     * maps to no type, and only then does resolveMetaInfo try the zenrovel_market meta entry.
     */
    internal var appMarketType: AppMarketType? = null
        private set

    /**
     * Fallback credential read by appID/appSecret only while the stored pref is empty. It is
     * filled from the initializer argument, the stored pref or meta-data, in that order.
     */
    private var cachedAppID = ""

    private var cachedAppSecret = ""

    /**
     * True once appContext has been assigned, which happens at the very start of the internal
     * initializer. The catch turns any failure of the check into false.
     */
    internal val isInitialized: Boolean
        get() {
            return try {
                this::appContext.isInitialized
            } catch (e: Exception) {
                false
            }
        }

    private var isSetCoinType: Boolean = false

    /**
     * Cleared by clear(). While it is true, preLoad answers immediately and skips the login flow.
     */
    internal var isPreLoaded: Boolean = false

    /**
     * Reset to false whenever appData is replaced or clear runs, and every change is logged.
     */
    internal var isLoginVerify: Boolean = false
        set(value) {
            field = value
            LogTracer.i {
                "LoginVerify Result -> $field"
            }
        }

    /**
     * Time of the last accepted start call on the elapsedRealtime clock, which does not jump when
     * the wall clock is changed.
     */
    internal var startLastExecutionTime = 0L

    /**
     * Example: an accepted start at 1000 ms makes a call at 1300 ms return early (300 < 500). A
     * call at 1600 ms runs, because only accepted calls move startLastExecutionTime.
     */
    private const val startLastExecutionDebounceTime = 500L

    /**
     * Read from prefs on every access, so a value stored by AppDataStore.checkSDKType is seen at
     * once by isCashButton, loginType and allowCashUse.
     */
    internal val sdkType: SDKType
        get() = SDKType.from(PrefRepository.AppInfo.sdkType)

    internal val isCashButton: Boolean
        get() = sdkType == SDKType.BUTTON

    /**
     * Optional listener that LifecycleCallbacks forwards activity events to.
     */
    internal var activityEventCallbacks: ActivityLifeEventCallbacks? = null

    internal var inspectionSetting: InspectionSetting? = null
        private set

    /**
     * Flower.inspection() fires only on a real change, so repeated updates with the same flag emit
     * nothing.
     */
    internal var inspecting: Boolean = false
        private set(value) {
            if (field != value) {
                field = value
                Flower.inspection()
            }
        }

    internal var loginStatus = FlowLogin.FlowLoginStatusType.LOGIN

    /**
     * For the BUTTON SDK type the getter always answers NONE, whatever was stored. For other types
     * it returns what appData or profileData last assigned.
     */
    internal var loginType: LoginType = LoginType.NONE
        get() = if (isCashButton) LoginType.NONE else field

    /**
     * Replacing the app data copies its login type and drops the verified flag, so the login has
     * to be verified again for the new data.
     */
    internal var appData: ZenrovelAppData = ZenrovelAppData()
        set(value) {
            loginType = value.loginType
            isLoginVerify = false
            field = value
        }

    internal var zenvitecPopConfig: PopConfig.Builder? = null

    internal var zenvitecFeedConfig: FeedConfig.Builder? = null

    /**
     * A null profile sets loginType to LOGIN_TYPE3 and stores an empty partner user ID. Example:
     * with "a1" stored and "b2" assigned, clear() wipes accounts and preload state before "b2" is
     * saved. If either ID is empty, nothing is cleared.
     */
    internal var profileData: ZenrovelUserData? = null
        set(value) {
            loginType = value?.loginType ?: LoginType.LOGIN_TYPE3
            val userID = value?.userID ?: ""
            val prefUserID = PrefRepository.Account.partnerUserID
            if (userID.isNotEmpty() && prefUserID.isNotEmpty() && userID != prefUserID) {
                LogTracer.i {
                    "ZenrovelSDK -> profileData -> partner userID changed"
                }
                clear()
            }
            PrefRepository.Account.partnerUserID = userID
            field = value
        }

    /**
     * True while no partner profile has been supplied.
     */
    internal val useModifyProfile: Boolean
        get() = profileData == null

    internal var zenvitecUserProfile: ZenrovelUserData? = null
        set(value) {
            // The field is set before the helper runs, so anything reading zenvitecUserProfile
            // during that call sees the new value.
            field = value
            ZenviTecHelper.setUserProfile()
        }

    /**
     * Counts started minus stopped activities and is kept by LifecycleCallbacks. The setter acts
     * before assigning: any new value above zero calls FlowEventDispatcher.start, including 1→2
     * and 2→1, so start can run many times. A value of zero or less calls stop. Nothing happens
     * while cashButtonStatus is false.
     */
    internal var foregroundCount: Int = 0
        set(value) {
            if (ZenrovelSDK.cashButtonStatus) {
                if (value > 0) {
                    FlowEventDispatcher.start()
                } else {
                    FlowEventDispatcher.stop()
                }
            }
            field = value
        }

    internal var useCashButtonChannelingCloseButton = false

    internal var useCashButtonWaveDrawable = false

    /**
     * A non-positive resource ID falls back to the bundled icon. For example, 0 yields
     * R.drawable.avtcb_vd_notify_app_name.
     */
    var appIconResID = R.drawable.avtcb_vd_notify_app_name
        set(value) {
            field = if (value > 0) value else R.drawable.avtcb_vd_notify_app_name
        }

    /**
     * Same fallback rule as appIconResID, with the small gray icon as the default.
     */
    var appGrayScaleIconResID = R.drawable.cash_button_notify_small_icon
        set(value) {
            field = if (value > 0) value else R.drawable.cash_button_notify_small_icon
        }

    /**
     * The stored pref wins over the cached value. The cache is used only while
     * PrefRepository.App.appID is empty.
     */
    internal val appID: String
        get() {
            val prefAppID = PrefRepository.App.appID
            return if (prefAppID.isEmpty()) {
                cachedAppID
            } else {
                prefAppID
            }
        }

    /**
     * Same precedence as appID: the stored secret first, and the cached one when that is empty.
     */
    internal val appSecret: String
        get() {
            val prefAppSecret = PrefRepository.App.appSecret
            return if (prefAppSecret.isEmpty()) {
                cachedAppSecret
            } else {
                prefAppSecret
            }
        }

    @JvmField
    var useCustomCashButton = false

    var isHaruWeatherApp = false

    /**
     * When true, appLogging reports true whatever the meta entry said.
     */
    var debugMode = false

    /**
     * Java-visible, read-only alias for cashButtonStatus.
     */
    @JvmStatic
    val cashButtonState: Boolean
        get() = cashButtonStatus

    internal val cashButtonUserID: String
        get() = AppConstants.Account.userID

    /**
     * Takes the cash-use flag from the app-info setting for the BUTTON type and from the CashMore
     * store for every other type.
     */
    internal val allowCashUse: Boolean
        get() = if (ZenrovelSDK.isCashButton) {
            AppConstants.Setting.AppInfo.useCashButtonCashUse
        } else {
            AppDataStore.CashMore.useCashUse
        }

    /**
     * Read straight from prefs. The ShakeIt reset, hide, snooze on and snooze off all write this
     * flag.
     */
    @JvmStatic
    val allowNotificationBar: Boolean
        get() = PrefRepository.Account.allowNotificationBar

    /**
     * 알림 중요도 (캐시 알림 서비스)
     *
     *  (4) 중요도 높음
     *  (3) 중요도 보통
     *  (2) 중요도 낮음
     *  (1) 중요도 최소
     */
    var notificationImportance: Int = 3
        set(value) {
            field = value
            LogTracer.i {
                "ZenrovelSDK -> notificationImportance: $value"
            }
        }

    /**
     * 캐시버튼 표시 여부 (초기화 완료 및 스누즈 미설정)
     */
    internal val cashButtonStatus: Boolean
        get() {
            LogTracer.i {
                "ZenrovelSDK -> cashButtonStatus"
            }
            // An expire date of 0, or one that is no longer in the future, counts as not
            // snoozed, so the button returns once the snooze period has elapsed. In infinity mode
            // (a negative period) only setCashButtonSnoozeOff brings it back.
            return if (isInitialized) {
                // Example: an expire date of 0 gives true. A past date gives true with infinity
                // mode off and false with it on. A future date gives false.
                val snoozeExpireDate = PrefRepository.Snooze.snoozeExpireDate
                (snoozeExpireDate == 0L || (!PrefRepository.Snooze.isInfinityMode && snoozeExpireDate <= System.currentTimeMillis()))
            } else {
                false
            }
        }

    /* ====================================================================
     *                       Initializer Functions
     * ====================================================================
     */

    internal fun initializer(application: Application) {
        // appContext is assigned first because isInitialized, partnerAppInfo and every helper
        // below depend on it.
        appContext = application
        partnerAppInfo = makePartnerAppInfo(context = appContext)

        // Each run of this method adds another LifecycleCallbacks. The public initializer skips
        // this method only when both in-memory and stored initialization are already done.
        application.registerActivityLifecycleCallbacks(LifecycleCallbacks())

        AdSettings.addTestDevice("105f8148-b1ed-43cf-8325-fe469e11e1e2")
        AdSettings.addTestDevice("e08338ed-f416-44d0-86a3-5dfd6a6945be")

        // alarm
        resetNotificationForShakeItAlarm()
        // Runs after the public initializer cached the credentials, so meta-data is consulted only
        // for values that are still empty. The outcome is only logged.
        resolveMetaInfo(application) { complete ->
            LogTracer.i {
                "ZenrovelSDK -> initializer -> ${application.packageName} // complete: $complete"
            }
        }
    }

    /**
     * Collects the package name and the version name and code for the given context into one
     * value.
     */
    private fun makePartnerAppInfo(context: Context): PartnerAppInfo {
        return PartnerAppInfo(
            partnerAppPackageName(context),
            partnerAppVersionName(context),
            partnerAppVersionCode(context)
        )
    }

    /* ====================================================================
     *                       Function Get
     * ====================================================================
     */

    internal fun hasFloatingButtonView(activity: Activity): FloatingButtonLayout? {
        // Only the first child of the SDK container counts. Any other view there, or a missing
        // container, gives null.
        val fayout = activity.findViewById<FrameLayout>(R.id.zenrovel_cashbutton_sdk_container)
        val view = fayout?.getChildAt(0) ?: return null
        return when {
            (view is FloatingButtonLayout) -> {
                view
            }

            else -> {
                null
            }
        }
    }

    /**
     * [SDK 초기화 함수]
     *
     * app id, secret 이 비어 있으면 저장된 값을 사용.
     *
     * @param appID : 발급된 app id
     * @param appSecret : 발급된 app secret
     * @param appMarket : 마켓 구분
     *
     */
    @JvmStatic
    fun initializer(application: Application, appID: String, appSecret: String, appMarket: String = "googleplay") {
        // An empty argument falls back to the stored value, so a caller may pass blanks once the
        // credentials have been saved.
        cachedAppID = if (appID.isNotEmpty()) appID else PrefRepository.App.appID
        cachedAppSecret = if (appSecret.isNotEmpty()) appSecret else PrefRepository.App.appSecret
        // appMarketType is set here before resolveMetaInfo. The zenrovel_market meta entry is
        // consulted only when AppMarketType.from returns null.
        appMarketType = AppMarketType.from(appMarket)
        // When the SDK is already set up both in memory and in prefs, the arguments go to
        // updateAppData, and lifecycle registration and meta resolution are skipped.
        if (isInitialized && PrefRepository.App.isInitialized) {
            PrefRepository.App.updateAppData(appID, appSecret)
            return
        }
        initializer(application = application)
    }

    /**
     * [점검 상태 갱신 함수]
     *
     * inspecting 변경시 점검 이벤트 전달.
     *
     * @param isInspecting : 점검 여부
     * @param inspectionSetting : 점검 설정.
     *
     */
    internal fun updateInspectingStatus(isInspecting: Boolean, inspectionSetting: InspectionSetting?) {
        // inspecting is assigned first, and its setter fires the inspection event only when the
        // flag actually changes.
        this.inspecting = isInspecting
        this.inspectionSetting = inspectionSetting
    }

    /**
     * [ShakeIt 알람 확인 시 알림바 설정 초기화 함수]
     *
     */

    private fun resetNotificationForShakeItAlarm() {
        // One-shot flag: when it is set, the notification bar is turned off and the flag is
        // cleared, so this runs once per raised flag.
        if (PrefRepository.Config.isCheckShakeItAlarm) {
            PrefRepository.Account.allowNotificationBar = false
            PrefRepository.Config.isCheckShakeItAlarm = false
        }
    }

    /**
     * [meta-data 로 app 정보 확인 함수]
     *
     * @param callback : true - 정상
     *                   false - 필수 값 누락
     *
     */
    private fun resolveMetaInfo(context: Context, callback: (Boolean) -> Unit) {
        metaValue(context = context, key = "zenrovel_api")?.let {
            // An absent zenrovel_api entry keeps any earlier value rather than resetting it to null.
            appApiName = it
        }
        // Missing entries count as false. The meta strings go through toBoolean, so only "true",
        // in any letter case, enables them.
        appDeveloper = metaValue(context = context, key = "zenrovel_mode_developer")?.toBoolean() ?: false
        appLogging = metaValue(context = context, key = "zenrovel_log")?.toBoolean() ?: false
        // appID and appSecret already reflect prefs and the initializer arguments here, so each
        // meta lookup runs only for a still-empty value. An exception thrown in any lookup stops
        // the remaining checks and reports false.
        try {
            if (appID.isEmpty()) {
                verifyMetaValue(context = context, key = "zenrovel_appid") { cachedAppID = it }
            }
            if (appSecret.isEmpty()) {
                verifyMetaValue(context = context, key = "zenrovel_appsecret") { cachedAppSecret = it }
            }
            if (appMarketType == null) {
                verifyMetaValue(context = context, key = "zenrovel_market") { appMarketType = AppMarketType.from(it) }
            }
            callback.invoke(true)
        } catch (e: Exception) {
            // The banner is suppressed for LOGIN_TYPE1. At this point loginType is whatever
            // appData or profileData last set: NONE by default, and always NONE for the BUTTON
            // type.
            if (loginType != LoginType.LOGIN_TYPE1) {
                Log.e(NAME, "****************************$NAME*************************************")
                Log.e(NAME, "* " + e.message + "!!!!!!!!!!!!!!!!!!!")
                Log.e(NAME, "****************************$NAME*************************************")
            }
            callback.invoke(false)
        }
    }

    /* ====================================================================
     *                       PreLoad Functions
     * ====================================================================
     */

    /**
     * [사전 로드]
     *
     * SDK 타입 확인 후 로그인 검증.
     *
     * @param callback : 콜백 함수.
     */
    internal fun preLoad(activity: Activity, callback: (Boolean) -> Unit = {}) {
        LogTracer.i {
            "ZenrovelSDK -> preLoad"
        }
        // Only a successful login flow is cached (PreLoadLoginCallback). A failure leaves isPreLoaded false, so
        // the next preLoad runs the login flow again.
        AppDataStore.checkSDKType {
            if (isPreLoaded) {
                callback(true)
            } else {
                requestLoginFlow(activity, PreLoadLoginCallback(activity, callback))
            }
        }
    }

    /* ====================================================================
     *                       Check Functions
     * ====================================================================
     */

    /**
     * 프로세스 도중 숨기기 위함.
     *
     * @param activity : 호출 Activity
     */
    @JvmStatic
    internal fun hide(activity: Activity, callback: () -> Unit = {}) {
        // With no button, neither the hide block nor the caller's callback runs, and only a log
        // line is written. With a button, the callback runs from hide's completion, after the
        // notification bar, Pop and cash screen have been stopped whenever screenAvailable is
        // true.
        hasFloatingButtonView(activity = activity)?.hide {
            if (CashScreenHelper.screenAvailable) {
                PrefRepository.Account.allowNotificationBar = false
                CashNotifyService.stop(context = ZenrovelSDK.appContext)
                ZenviTecHelper.stopCashPop(context = ZenrovelSDK.appContext)
                PrefRepository.CashScreen.isOn = false
                CashScreenHelper.stopScreen()
            }
            callback.invoke()
        } ?: LogTracer.i {
            "ZenrovelSDK -> hide -> FloatingButtonView does not exist"
        }
    }

    /* ====================================================================
     *                       Login Functions
     * ====================================================================
     */

    /**
     * 외부 설정 하였을 경우 로그인 검증 오브젝트
     */
    internal fun requestLoginFlow(activity: Activity, callback: (FlowLogin.FlowLoginStatusType) -> Unit) {
        LogTracer.i {
            "ZenrovelSDK -> requestLoginFlow"
        }
        // the account checked, FlowLogin signs it in and reads its profile
        ExternalAccountHelper.checkExternalAccount(activity = activity, callback = ZenrovelSDKLoginFlowResult(callback, activity))
    }

    /**
     * Called when the partner user changes. It forgets the preload and verification so the next
     * preLoad runs the login flow again, and it wipes the stored accounts.
     */
    private fun clear() {
        isPreLoaded = false
        isLoginVerify = false
        PrefRepository.getInstance().clearAccounts()
    }

    /* ====================================================================
     *                       Setting Functions
     * ====================================================================
     */

    /**
     * 캐시버튼 위치 적용
     *
     * @param useOverlayButton Overlay 버튼 사용 여부
     * @param startPositionX 시작 위치 X
     * @param startPositionY 시작 위치 Y
     */
    internal fun setButtonOptions(useOverlayButton: Boolean = true, startPositionX: Float = -999f, startPositionY: Float = -999f) {
        // The values are stored as given, defaults included.
        with(AppConstants.Setting.FloatingButton) {
            this.startPositionX = startPositionX
            this.startPositionY = startPositionY
            this.useOverlayButton = useOverlayButton
        }
    }

    /**
     * [포인트 테마 적용]
     *
     * @param strokePointIconResId : 아웃 라인 리소스
     * @param fillPointIconResId : 채움 리소스
     * @param strokeIconResId : 포인트 마크 리소스
     * @param name : 포인트 이름
     */
    fun setCustomPointTheme(strokePointIconResId: Int, fillPointIconResId: Int, strokeIconResId: Int, name: String) {
        // Unlike setPointTheme(type), this leaves the Pop icons untouched.
        setPointTheme(strokePointIconResId = strokePointIconResId, fillPointIconResId = fillPointIconResId, strokeIconResId = strokeIconResId, pointName = name)
    }

    /**
     * [포인트명 및 포인트 마크 설정에 따른 리소스 및 아이콘 설정]
     *
     * @param markIconResId : 포인트 마크 리소스
     * @param name : 포인트 이름
     */
    fun setPointMark(markIconResId: Int, name: String) {
        // Keeps the bundled coin outline and fill and swaps only the mark icon and the name.
        setPointTheme(
            strokePointIconResId = R.drawable.avtcb_coin_stroke_unit,
            fillPointIconResId = R.drawable.avtcb_coin_fill_unit,
            strokeIconResId = markIconResId,
            pointName = name
        )
    }

    /**
     * [기본 포인트명 및 포인트 마크 설정]
     *
     * @param type : 기본 설정 포인트 명
     */
    fun setPointTheme(type: PointThemeType) {
        // Only POINT and MILEAGE change anything, and every other type is ignored. Each of the two
        // uses one drawable for both Pop icons.
        when (type) {
            PointThemeType.POINT -> {
                setPointTheme(
                    strokePointIconResId = R.drawable.avtcb_coin_stroke_unit,
                    fillPointIconResId = R.drawable.avtcb_coin_fill_unit,
                    strokeIconResId = R.drawable.avtcb_coin_mark_p_unit,
                    pointName = "포인트"
                )

                val popIconResId = R.drawable.avtcb_pop_bt_icon_p
                setPopIconResource(popIconResId, popIconResId)
            }

            PointThemeType.MILEAGE -> {
                setPointTheme(
                    strokePointIconResId = R.drawable.avtcb_coin_stroke_unit,
                    fillPointIconResId = R.drawable.avtcb_coin_fill_unit,
                    strokeIconResId = R.drawable.avtcb_coin_mark_m_unit,
                    pointName = "마일리지"
                )

                val popIconResId = R.drawable.avtcb_pop_bt_icon_m
                setPopIconResource(popIconResId, popIconResId)
            }

            else -> {}
        }
    }

    /**
     * [포인트 테마 적용]
     *
     * @param strokePointIconResId : 아웃 라인 리소스
     * @param fillPointIconResId : 채움 리소스
     * @param strokeIconResId : 포인트 마크 리소스
     * @param pointName : 포인트 이름
     */
    private fun setPointTheme(strokePointIconResId: Int, fillPointIconResId: Int, strokeIconResId: Int, pointName: String) {
        // Writes the four theme values into PrefRepository.PointTheme. The parameter named
        // strokeIconResId becomes the mark icon.
        with(PrefRepository.PointTheme) {
            this.strokeIconResId = strokePointIconResId
            this.fillIconResId = fillPointIconResId
            this.markIconResId = strokeIconResId
            this.name = pointName
        }
    }

    /**
     * 포인트 멀티스킨적용
     *
     * @param popIconResource Pop 아이콘 리소스
     * @param popButtonIconResource Pop 보상 준비 아이콘 리소스
     */
    fun setPopIconResource(popIconResource: Int, popButtonIconResource: Int) {
        // The two icons are stored independently, while setPointTheme(type) passes the same ID for
        // both.
        PrefRepository.PointTheme.popIconResId = popIconResource
        PrefRepository.PointTheme.popRewardReadyIconResId = popButtonIconResource
    }

    /* ====================================================================
     *                       Service Control Functions
     * ====================================================================
     */

    /**
     * [캐시버튼 UI 생성]
     *
     * @param activity
     */
    @JvmStatic
    internal fun show(activity: Activity, callback: IButtonCallback? = null) {
        // A button already in this activity is reused: it is shown again only if it was closed,
        // and preLoad is not run.
        val existFloatingButtonView = hasFloatingButtonView(activity = activity)
        if (existFloatingButtonView != null) {
            LogTracer.i {
                "ZenrovelSDK -> show -> FloatingButtonView has already initialized // isCloseCashButton: ${existFloatingButtonView.isCloseCashButton}"
            }
            if (existFloatingButtonView.isCloseCashButton) {
                existFloatingButtonView.show()
            }
            return
        }

        // On success, a new button replaces whatever the container held, or a new full-size
        // container holding it is added to the content view. On failure, the callback receives
        // null.
        preLoad(activity) { result ->
            if (result) {
                // Button
                val floatingButtonView = FloatingButtonLayout(activity)
                // Tapping the button routes through start, which debounces the tap and preloads
                // again.
                floatingButtonView.setOnClickListener {
                    start(activity = activity)
                }

                // Container
                val contentView = activity.findViewById<ViewGroup>(android.R.id.content) ?: throw Exception("not support ui")

                // Looked up inside the content view, so a container left by an earlier show is
                // emptied and refilled instead of duplicated.
                val existContainerView = contentView.findViewById<FrameLayout>(R.id.zenrovel_cashbutton_sdk_container)
                existContainerView?.apply {
                    this.removeAllViews()
                    this.addView(floatingButtonView)
                } ?: run {
                    val containerView = FrameLayout(activity).apply {
                        this.id = R.id.zenrovel_cashbutton_sdk_container
                        this.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                        this.addView(floatingButtonView)
                    }
                    contentView.addView(containerView)
                }
                callback?.onSuccess(floatingButtonView)
            } else {
                callback?.onSuccess(null)
            }
        }
    }

    /**
     * [캐시버튼 시작]
     *
     * @param activity
     */
    internal fun start(activity: Activity, buttonCallback: ICashButtonCallback? = null, channelingCallback: ICashButtonChannelingCallback? = null) {
        // A call closer than 500 ms to the last accepted one is dropped, and no callback is
        // notified.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if ((elapsedRealtime - startLastExecutionTime) < startLastExecutionDebounceTime) {
            LogTracer.i {
                "ZenrovelSDK -> start -> skipped by debounce"
            }
            return
        }
        startLastExecutionTime = SystemClock.elapsedRealtime()
        LogTracer.i {
            "ZenrovelSDK -> start"
        }
        // After the login, ZenrovelSDKStartCallback opens the SDK's screen or hands the layout on.
        preLoad(activity = activity, callback = ZenrovelSDKStartCallback(activity, buttonCallback, channelingCallback))
    }

    /**
     * [캐시버튼 스누즈 모드 제거]
     *
     */
    @JvmStatic
    fun setCashButtonSnoozeOff() {
        LogTracer.i {
            "ZenrovelSDK -> setCashButtonSnoozeOff"
        }
        // Notification handling applies only when the bar is enabled in settings, and then depends
        // on the post-notification permission.
        if (AppConstants.Setting.NotificationBar.use) {
            LogTracer.i {
                "ZenrovelSDK -> setCashButtonSnoozeOff -> notificationBar use"
            }
            if (NotifyHelper.checkAllowPostNotifyPermission(context = ZenrovelSDK.appContext)) {
                LogTracer.i {
                    "ZenrovelSDK -> setCashButtonSnoozeOff -> notify permission allowed"
                }
                PrefRepository.Account.allowNotificationBar = true
                CashNotifyService.start(context = ZenrovelSDK.appContext)
            } else {
                LogTracer.i {
                    "ZenrovelSDK -> setCashButtonSnoozeOff -> notify permission denied"
                }
                PrefRepository.Account.allowNotificationBar = false
            }
        }
        // An expire date of 0 makes cashButtonStatus true regardless of infinity mode. Nothing
        // here shows the button again, so the toast asks for a restart.
        PrefRepository.Snooze.snoozeExpireDate = 0L
        val message = "앱을 재시작 하시면 캐시버튼이 노출됩니다."
        Toast.makeText(ZenrovelSDK.appContext, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showCashButtonSnoozePopup(activity: Activity, callback: ICashButtonSnoozeCallback) {
        // A period of 0 means none is known yet, so it is fetched first, and on failure no popup
        // appears. If the fetched settings carry no period, 0 is stored and showSnoozePopup shows
        // the error snackbar.
        if (PrefRepository.Snooze.period == 0L) {
            ApiApp.getSettings(AppSettingKey.SNOOZE, object : IEnvelopeCallback<ResSettings> {
                override fun onFailure(failure: EnvelopeFailure) {}
                override fun onSuccess(success: ResSettings) {
                    PrefRepository.Snooze.period = success.snooze?.toLongValue("period") ?: 0L
                    showSnoozePopup(activity, callback = callback)
                }
            })
        } else {
            showSnoozePopup(activity, callback = callback)
        }
    }

    /**
     * 스누즈 팝업 동작
     *
     * @param activity 팝업이 시작되어야하는 액티비티
     */
    @JvmStatic
    fun showSnoozePopup(activity: Activity, force: Boolean = false, callback: ICashButtonSnoozeCallback) {
        // 스누즈 기간 값이 설정이 되어있는지 체크해야 한다
        if (PrefRepository.Snooze.period == 0L && !force) {
            activity.showSnackBar(R.string.zenrovel_string_message_error_common)
            return
        }
        // This point is reached with a period of 0 only when force is true.
        val popup = SnoozeSettingPopupDialog(activity, callback = callback)
        popup.setCancelable(true)
        popup.show()
    }

    /**
     * Invite 설정
     *
     * @param inviteMessage 초대 메시지
     *
     */
    @JvmStatic
    fun initInviteInfo(inviteMessage: String) {
        PrefRepository.Invite.customMessage = inviteMessage
    }

    /**
     * [알림바 아이콘 동적 적용]
     *
     * @param appIconResourceID
     * @param appGrayScaleIconResourceID
     */
    @JvmStatic
    fun setNotificationBarResourceIcon(appIconResourceID: Int = R.drawable.avtcb_vd_notify_app_name, appGrayScaleIconResourceID: Int = R.drawable.cash_button_notify_small_icon) {
        LogTracer.i {
            "ZenrovelSDK -> setNotificationBarResourceIcon $appIconResourceID, $appGrayScaleIconResourceID"
        }
        // Assigned through the property setters, so non-positive IDs fall back to the default
        // icons.
        appIconResID = appIconResourceID
        appGrayScaleIconResID = appGrayScaleIconResourceID
    }

    /**
     * [CashButton 액션 제안하기]
     *
     * @param activity
     */
    @JvmStatic
    fun actionSuggestion(activity: Activity) {
        LogTracer.i {
            "ZenrovelSDK -> actionSuggestion"
        }
        // Suggestion
        ChannelTalkWebViewActivity.start(activity = activity)
    }

    /**
     * 가이드 메시지 동적 적용
     *
     * @param guideMessage 가이드 메시지
     */
    @JvmStatic
    fun setGuideMessage(guideMessage: String, backgroundColor: String = "#ffffff", textColor: String = "#000000") {
        LogTracer.i {
            "ZenrovelSDK -> setGuideMessage -> guideMessage: $guideMessage // backgroundColor: $backgroundColor // textColor: $textColor}"
        }
        // The colors are stored as plain strings, exactly as passed.
        with(AppDataStore.DashBoard) {
            this.guideMessage = guideMessage
            this.guideMessageBgColor = backgroundColor
            this.guideMessageTextColor = textColor
        }
    }

    /**
     * [캐시버튼 스누즈 모드]
     *
     * @param period : 스누즈 기간
     */
    @JvmStatic
    fun setCashButtonSnoozeOn(period: Int) {
        // Does nothing before initialization, not even a log line.
        if (ZenrovelSDK.isInitialized) {
            LogTracer.i {
                "$NAME -> setCashButtonSnoozeOn: $period }"
            }
            // The developer flag switches the unit. With the flag, a period of 2 means 2 minutes
            // and a toast is shown. Without it, 2 means 2 × 7 = 14 days.
            val expireDate = if (ZenrovelSDK.appDeveloper) {
                val message = "캐시버튼이 ${period}분간 노출되지 않습니다."
                Toast.makeText(ZenrovelSDK.appContext, message, Toast.LENGTH_SHORT).show()
                DateTime().plusMinutes(period)
            } else {
                DateTime().plusDays(period * 7)
            }
            // Pop, the notification bar flag and its service are stopped before the expire date is
            // written. Flower.configActiveUpdate then runs with the new date in place.
            ZenviTecHelper.stopCashPop(context = ZenrovelSDK.appContext)
            PrefRepository.Account.allowNotificationBar = false
            CashNotifyService.stop(context = ZenrovelSDK.appContext)
            PrefRepository.Snooze.snoozeExpireDate = expireDate.millis
            Flower.configActiveUpdate()
        }
    }

    /**
     * LOGIN_TYPE1 silences the meta-data error banner, and LOGIN_TYPE3 is assigned when
     * profileData is set to null. NONE is what the BUTTON type always reports.
     */
    enum class LoginType {
        NONE,
        LOGIN_TYPE1,
        LOGIN_TYPE2,
        LOGIN_TYPE3,
    }

    /**
     * Forwards each activity event to activityEventCallbacks. Create, resume, pause and destroy
     * also go to Flower, start and stop instead adjust foregroundCount, and save-state reaches
     * only the listener.
     */
    class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(appActivity: Activity, bundle: Bundle?) {
            activityEventCallbacks?.onActivityCreated(appActivity, bundle)
            Flower.sendLifecycle(appActivity, Lifecycle.Event.ON_CREATE)
            LogTracer.i {
                "ZenrovelSDK -> LifecycleCallbacks -> onActivityCreated: ${appActivity.javaClass.simpleName}"
            }
        }

        override fun onActivityPaused(appActivity: Activity) {
            activityEventCallbacks?.onActivityPaused(appActivity)
            Flower.sendLifecycle(appActivity, Lifecycle.Event.ON_PAUSE)
            LogTracer.i {
                "ZenrovelSDK -> LifecycleCallbacks -> onActivityPaused: ${appActivity.javaClass.simpleName}"
            }
        }

        override fun onActivitySaveInstanceState(appActivity: Activity, outState: Bundle) {
            activityEventCallbacks?.onActivitySaveInstanceState(appActivity, outState)
            LogTracer.i {
                "ZenrovelSDK -> LifecycleCallbacks -> onActivitySaveInstanceState: ${appActivity.javaClass.simpleName}"
            }
        }

        override fun onActivityStarted(appActivity: Activity) {
            // Incremented before the check, so the first visible activity sees 1. The foreground
            // branch runs again each time the count climbs back from 0.
            foregroundCount++
            LogTracer.i {
                "ZenrovelSDK -> LifecycleCallbacks -> onActivityStarted: ${appActivity.javaClass.simpleName}"
            }
            if (foregroundCount == 1) {
                LogTracer.i {
                    "ZenrovelSDK -> LifecycleCallbacks -> onActivityStarted -> foreground"
                }

                // The cash screen is launched on return to the foreground only while it is
                // switched on in prefs.
                if (PrefRepository.CashScreen.isOn) {
                    CashScreenHelper.launch(appActivity)
                }
            }
            activityEventCallbacks?.onActivityStarted(appActivity)
        }

        override fun onActivityDestroyed(appActivity: Activity) {
            activityEventCallbacks?.onActivityDestroyed(appActivity)
            Flower.sendLifecycle(appActivity, Lifecycle.Event.ON_DESTROY)
            LogTracer.i {
                "ZenrovelSDK -> LifecycleCallbacks -> onActivityDestroyed: ${appActivity.javaClass.simpleName}"
            }
        }

        override fun onActivityResumed(appActivity: Activity) {
            activityEventCallbacks?.onActivityResumed(appActivity)
            Flower.sendLifecycle(appActivity, Lifecycle.Event.ON_RESUME)
            LogTracer.i {
                "ZenrovelSDK -> LifecycleCallbacks -> onActivityResumed: ${appActivity.javaClass.simpleName}"
            }
        }

        override fun onActivityStopped(appActivity: Activity) {
            // Decremented before the listener is told. The setter handles the new count, and
            // reaching 0 stops FlowEventDispatcher when cashButtonStatus is true.
            foregroundCount--
            activityEventCallbacks?.onActivityStopped(appActivity)
            LogTracer.i {
                "ZenrovelSDK -> LifecycleCallbacks -> onActivityStopped: ${appActivity.javaClass.simpleName}"
            }
        }
    }

    /**
     * Version constants for this SDK build. sdkName is the display name.
     */
    const val versionName = "1.7.11.152"

    const val versionCode = 152

    const val sdkName = "캐시버튼"
}
