/*
 * Exposes the SDK's public setup and control surface as one singleton whose members mostly forward
 * straight to ZenrovelSDK, CashScreenHelper, ZenviTecHelper, NotifyHelper, PrefRepository or
 * CashNotifyService. Most state lives in ZenrovelSDK: several properties here have no storage of
 * their own and read or write the SDK on each access. Only appData, appBarIconResID and the
 * callback and listener fields keep values in this object, and userData keeps a backing field that
 * its getter never reads. The Zenvitec init overloads store the feed and pop builders in
 * ZenrovelSDK before they call initializer. start() reads the callback fields at the moment it is
 * called.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.core.app.NotificationManagerCompat
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.common.cashscreen.CashScreenHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.PointThemeType
import com.zenrovel.sdk.cashbutton.core.entity.base.SDKType
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAppData
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelUserData
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig

object CashButtonConfig {

    /**
     * True only when userData is non-null and its isNotEmpty() returns true. Any exception thrown
     * along the way gives false.
     */
    private val verifiedUserData: Boolean
        get() {
            if (this.userData != null) {
                try {
                    // The !! reads the userData getter a second time, and so
                    // ZenrovelSDK.profileData again. If that value turned null after the check,
                    // the NullPointerException is caught by the handler below and the result is
                    // false.
                    return this.userData!!.isNotEmpty()
                } catch (e: Exception) {
                    // treated as not verified
                }
            }
            return false
        }

    const val TAG: String = "CashButtonConfig#Config"

    /**
     * Mutable drawable ID that starts at the bundled logo. This object only stores it.
     */
    var appBarIconResID = R.drawable.avtcb_vd_cashbutton_logo

    /**
     * The getter returns this object's backing field, which the setter also copies into
     * ZenrovelSDK.appData.
     */
    var appData: ZenrovelAppData? = null
        set(value) {
            // A null assignment is dropped. Once a value is set, both this field and
            // ZenrovelSDK.appData keep it, so appData cannot be cleared through this property.
            if (value == null) {
                return
            }
            field = value
            ZenrovelSDK.appData = value
        }

    /**
     * The getter always reads ZenrovelSDK.profileData and never the backing field, so it
     * reports whatever the SDK currently holds.
     */
    var userData: ZenrovelUserData? = null
        get() = ZenrovelSDK.profileData
        set(value) {
            // Unlike appData, null is accepted here and passed on to ZenrovelSDK.setProfileData.
            field = value
            ZenrovelSDK.profileData = value
        }

    /**
     * start() passes the value held here at call time to ZenrovelSDK.start. It must be assigned
     * before start() for that call to receive it.
     */
    var cashButtonCallback: ICashButtonCallback? = null

    var cashButtonLandingCallback: ICashButtonLandingCallback? = null

    var cashButtonStoreLandingComment: String? = null

    var cashButtonReleaseCallback: ICashButtonReleaseCallback? = null

    /**
     * Passed to ZenrovelSDK.start together with cashButtonCallback.
     */
    var cashButtonChannelingCallback: ICashButtonChannelingCallback? = null

    var onSocialLoginClickListener: View.OnClickListener? = null

    /**************************************************************************************************************
     * 스튜디오 설정
     **************************************************************************************************************/
    @JvmStatic
    val allowNotificationBar: Boolean
        get() = ZenrovelSDK.allowNotificationBar

    /**
     * Like the other read-only properties in this block, it has no backing field and queries
     * ZenrovelSDK on every read.
     */
    @JvmStatic
    val cashButtonState: Boolean
        get() = ZenrovelSDK.cashButtonState

    @JvmStatic
    val zenvitecUserProfile: ZenrovelUserData?
        get() = ZenrovelSDK.zenvitecUserProfile

    @JvmStatic
    val cashButtonUserID: String?
        get() = ZenrovelSDK.cashButtonUserID

    @JvmStatic
    val sdkType: SDKType
        get() = ZenrovelSDK.sdkType

    /**
     * Both accessors go straight to ZenrovelSDK, so show() can change what this property later
     * returns.
     */
    @JvmStatic
    var useCustomCashButton: Boolean
        get() = ZenrovelSDK.useCustomCashButton
        set(value) {
            ZenrovelSDK.useCustomCashButton = value
        }

    /**************************************************************************************************************
     * 초기화
     **************************************************************************************************************/
    @JvmStatic
    fun initWithScreen(
        application: Application,
        appID: String,
        appSecret: String,
        screenUnitID: String
    ) {
        // The screen helper gets the unit ID before ZenrovelSDK is initialized; keep this order when
        // adding steps.
        CashScreenHelper.initWithApplication(application, screenUnitID)
        ZenrovelSDK.initializer(application, appID, appSecret)
    }

    /**
     * Both builders are written to ZenrovelSDK even when null, and this happens before initializer
     * runs.
     */
    @JvmStatic
    fun initWithZenvitec(
        application: Application,
        appID: String,
        appSecret: String,
        feedConfig: FeedConfig.Builder? = null,
        popConfig: PopConfig.Builder? = null
    ) {
        ZenrovelSDK.zenvitecPopConfig = popConfig
        ZenrovelSDK.zenvitecFeedConfig = feedConfig
        // Goes through this object's three-argument initializer, which forwards to
        // ZenrovelSDK.initializer.
        initializer(application, appID, appSecret)
    }

    // 더이상 appKey, appSecret 사용하지 않음
    @JvmStatic
    fun initWithZenvitec(
        application: Application,
        feedConfig: FeedConfig.Builder? = null,
        popConfig: PopConfig.Builder? = null
    ) {
        // Same builder handling as the overload above, but it ends in the one-argument initializer
        // with no credentials.
        ZenrovelSDK.zenvitecPopConfig = popConfig
        ZenrovelSDK.zenvitecFeedConfig = feedConfig
        initializer(application)
    }

    @JvmStatic
    fun initializer(application: Application, appID: String, appSecret: String) {
        ZenrovelSDK.initializer(application, appID, appSecret)
    }

    @JvmStatic
    fun initializer(application: Application) {
        ZenrovelSDK.initializer(application)
    }

    @JvmStatic
    fun setCustomPointTheme(
        strokeResID: Int, fillResID: Int, pointColor: Int, name: String
    ) {
        ZenrovelSDK.setCustomPointTheme(
            strokeResID, fillResID, pointColor, name
        )
    }

    /**
     * Same as setCustomPointTheme but with the bundled stroke and fill coin drawables, so the
     * caller supplies only the color and name.
     */
    @JvmStatic
    fun setPointMark(
        pointColor: Int, name: String
    ) {
        CashButtonConfig.setCustomPointTheme(
            R.drawable.avtcb_coin_stroke_unit,
            R.drawable.avtcb_coin_fill_unit, pointColor, name
        )
    }

    /**************************************************************************************************************
     * 캐시버튼 활성
     **************************************************************************************************************/
    @JvmStatic
    fun show(activity: Activity, callback: IButtonCallback) {
        // When isCashButton is true the flag is forced to true before showing. When it is false
        // the flag is left as it was, not reset to false. For example, an earlier
        // useCustomCashButton = true survives a show() with isCashButton false.
        if (ZenrovelSDK.isCashButton) {
            ZenrovelSDK.useCustomCashButton = true
        }
        ZenrovelSDK.show(activity, callback)
    }

    @JvmStatic
    fun showCashButton(activity: Activity, callback: IButtonCallback) {
        // Alias of show with the same flag handling.
        show(activity, callback)
    }

    /**
     * The callback defaults to a no-op, so Kotlin callers may omit it.
     */
    @JvmStatic
    fun hide(activity: Activity, callback: () -> Unit = {}) {
        ZenrovelSDK.hide(activity, callback)
    }

    @JvmStatic
    fun start(activity: Activity) {
        ZenrovelSDK.start(
            activity,
            cashButtonCallback,
            cashButtonChannelingCallback
        )
    }

    @JvmStatic
    fun showCashButtonSnoozePopup(activity: Activity, callback: ICashButtonSnoozeCallback) {
        ZenrovelSDK.showCashButtonSnoozePopup(activity, callback)
    }

    @JvmStatic
    fun setCashButtonSnoozeOn(snoozeTime: Int) {
        ZenrovelSDK.setCashButtonSnoozeOn(snoozeTime)
    }

    @JvmStatic
    fun setCashButtonSnoozeOff() {
        ZenrovelSDK.setCashButtonSnoozeOff()
    }

    /**
     * Reports the outcome of an exchange to CashButtonExchangeConfig.onCompleted. The message
     * defaults to an empty string.
     */
    @JvmStatic
    fun callExchangeEvent(isSuccess: Boolean, customErrorMessage: String = "") {
        CashButtonExchangeConfig.onCompleted(isSuccess, customErrorMessage)
    }

    @JvmStatic
    fun checkBenefitInitialize(callback: IUnitCallback) {
        // If the helper is already initialized, the callback runs right away; otherwise it is
        // handed to ZenviTecHelper.init as the completion.
        if (ZenviTecHelper.isInitialized) {
            LogTracer.i {
                "CashButtonConfig -> checkZenvitecInitialize -> initialized -> IUnitCallback.callback()"
            }
            callback.onCallback()
        } else {
            LogTracer.i {
                "CashButtonConfig -> checkZenvitecInitialize -> need init -> BuzzAdBenefit.init"
            }
            // The interface callback is wrapped in a lambda so ZenviTecHelper.init can call it on
            // completion.
            ZenviTecHelper.init(ZenrovelSDK.appContext) { callback.onCallback() }
        }
    }

    /**
     * Same check as checkBenefitInitialize, but it takes a Kotlin lambda, which is passed to init
     * unchanged. The default no-op lets a caller start initialization without a completion.
     */
    @JvmStatic
    fun checkZenvitecInitialize(callback: () -> Unit = {}) {
        if (ZenviTecHelper.isInitialized) {
            LogTracer.i {
                "CashButtonConfig -> checkZenvitecInitialize -> initialized -> callback.invoke()"
            }
            callback()
        } else {
            LogTracer.i {
                "CashButtonConfig -> checkZenvitecInitialize -> need init -> BuzzAdBenefit.init"
            }
            ZenviTecHelper.init(ZenrovelSDK.appContext, callback)
        }
    }

    /**************************************************************************************************************
     * 초대 관련
     **************************************************************************************************************/
    @JvmStatic
    fun initInviteInfo(inviteMessage: String) {
        ZenrovelSDK.initInviteInfo(inviteMessage)
    }

    @JvmStatic
    fun actionSuggestion(activity: Activity) {
        ZenrovelSDK.actionSuggestion(activity)
    }

    /**************************************************************************************************************
     * 알림바 설정 및 해제
     **************************************************************************************************************/
    @JvmStatic
    fun setAllowNotificationBar(activity: Activity, isAllow: Boolean) {
        // Enabling stores true and starts CashNotifyService only when the post-notification
        // permission check passes. Otherwise it stores false and neither starts nor stops
        // anything. For example, isAllow = true without permission leaves any running service
        // alone but records false.
        if (isAllow) {
            if (NotifyHelper.checkAllowPostNotifyPermission(activity)) {
                PrefRepository.Account.setAllowNotificationBar(true)
                CashNotifyService.start(activity)
            } else {
                PrefRepository.Account.setAllowNotificationBar(false)
            }
        } else {
            // Disabling stores false first, then stops the notification service and the cash pop
            // for this activity.
            PrefRepository.Account.setAllowNotificationBar(false)
            CashNotifyService.stop(activity)
            ZenviTecHelper.stopCashPop(activity)
        }
    }

    /**************************************************************************************************************
     * 테마 관련
     **************************************************************************************************************/
    @JvmStatic
    fun setPointTheme(type: PointThemeType) {
        ZenrovelSDK.setPointTheme(type)
    }

    /**
     * The color defaults are hex strings for white background and black text, forwarded as given.
     */
    @JvmStatic
    fun setGuideMessage(guideMessage: String, backgroundColor: String = "#ffffff", textColor: String = "#000000") {
        ZenrovelSDK.setGuideMessage(guideMessage, backgroundColor, textColor)
    }

    @JvmStatic
    fun setPopIconResource(iconResID: Int, smallIconResID: Int) {
        ZenrovelSDK.setPopIconResource(iconResID, smallIconResID)
    }

    /**************************************************************************************************************
     * Debug, Startup
     **************************************************************************************************************/
    @JvmStatic
    fun setDebugMode(debugMode: Boolean) {
        ZenrovelSDK.debugMode = debugMode
    }

    fun setCashButtonOption(
        isSnooze: Boolean = true,
        posX: Float = -999f,
        posY: Float = -999f
    ) {
        ZenrovelSDK.setButtonOptions(isSnooze, posX, posY)
    }

    /**************************************************************************************************************
     * Cash Button ChannelingClose Button
     **************************************************************************************************************/
    @JvmStatic
    fun setAllowCashButtonChannelingCloseButton(isAllow: Boolean) {
        // Writes the flag straight to ZenrovelSDK and keeps no copy here.
        ZenrovelSDK.useCashButtonChannelingCloseButton = isAllow
    }

    /**************************************************************************************************************
     * zenvitec profile
     **************************************************************************************************************/
    @JvmStatic
    fun setZenvitecUserProfile(value: ZenrovelUserData?) {
        // The stored value is what the zenvitecUserProfile getter returns afterwards.
        ZenrovelSDK.zenvitecUserProfile = value
    }

    /**************************************************************************************************************
     * NotificationBar
     **************************************************************************************************************/
    @JvmStatic
    fun setNotificationBarResourceIcon(
        notificationBarIcon: Int = R.drawable.avtcb_vd_notify_app_name,
        notificationSmallBarIcon: Int = R.drawable.cash_button_notify_small_icon
    ) {
        // Both defaults are bundled drawables, so calling with no arguments restores the stock
        // icons.
        ZenrovelSDK.setNotificationBarResourceIcon(
            notificationBarIcon,
            notificationSmallBarIcon
        )
    }

    @JvmStatic
    fun setNotificationSetting(
        notificationBarIcon: Int = R.drawable.avtcb_vd_notify_app_name,
        notificationSmallBarIcon: Int = R.drawable.cash_button_notify_small_icon,
        importance: Int = NotificationManagerCompat.IMPORTANCE_DEFAULT
    ) {
        // Applies the icons exactly as setNotificationBarResourceIcon does, then sets the
        // importance. The importance defaults to NotificationManagerCompat.IMPORTANCE_DEFAULT.
        ZenrovelSDK.setNotificationBarResourceIcon(
            notificationBarIcon,
            notificationSmallBarIcon
        )
        ZenrovelSDK.notificationImportance = importance
        // Logs the value read back from ZenrovelSDK rather than the argument.
        LogTracer.i { "CashButtonConfig -> ZenrovelSDK.notificationImportance -> ${ZenrovelSDK.notificationImportance}" }
    }
}
