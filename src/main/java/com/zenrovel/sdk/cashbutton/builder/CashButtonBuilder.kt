/*
 * Configures the cash button SDK and launches its entry points. A Builder collects optional theme,
 * feed, pop and user-profile settings. build waits for AppDataStore.AppSettings to synchronize,
 * then creates a CashButtonBuilder, whose init copies each set option into global ZenrovelSDK or
 * CashButtonConfig state. The instance then offers four launch methods: a button layout, a custom
 * view bound to a layout, a floating button and an SDK start. Each reports through its own
 * callback interface. Because options land in shared global state, the most recently created
 * builder wins for every option it sets.
 */
package com.zenrovel.sdk.cashbutton.builder

import android.app.Activity
import android.content.Context
import android.view.View
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.ICashButtonCallback
import com.zenrovel.sdk.cashbutton.IButtonCallback
import com.zenrovel.sdk.cashbutton.IUnitCallback
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.PointThemeType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelUserData
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.FloatingButtonLayout
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig

/**
 * The constructor is private, so instances come only from Builder.build, after the app settings
 * have synchronized.
 */
class CashButtonBuilder private constructor(private val context: Context, private val builder: Builder) {

    companion object {

        /**
         * If Zenvitec is already initialized, the callback runs at once on the calling thread.
         * Otherwise it runs once init completes with the SDK application context.
         */
        fun checkBenefitInitialize(callback: () -> Unit = {}) {
            if (ZenviTecHelper.isInitialized) {
                callback()
            } else {
                ZenviTecHelper.init(ZenrovelSDK.appContext, callback)
            }
        }

        /**
         * Java-facing overload with the same flow as the lambda version. It wraps the
         * IUnitCallback in a lambda so it can be handed to ZenviTecHelper.init.
         */
        @JvmStatic
        fun checkBenefitInitialize(callback: IUnitCallback) {
            if (ZenviTecHelper.isInitialized) {
                callback.onCallback()
            } else {
                ZenviTecHelper.init(ZenrovelSDK.appContext) { callback.onCallback() }
            }
        }
    }

    /**
     * Set only in launchCustomView's success callback. Once it is non-null, later launchCustomView
     * calls skip initialization entirely, so a second custom view is not bound and its callback is
     * never invoked.
     */
    private var customCashButtonLayout: CashButtonLayout? = null

    init {
        LogTracer.i("CashButtonBuilder") { "CashButtonBuilder Created" }
        // Only options that were set on the Builder are applied. Unset ones leave the existing
        // global SDK values as they are, so an earlier builder's theme or Zenvitec config can still
        // be in effect.
        builder.pointThemeType?.let {
            LogTracer.i("CashButtonBuilder") { "set pointThemeType" }
            CashButtonConfig.setPointTheme(it)
        }
        builder.buzzFeedConfig?.let {
            LogTracer.i("CashButtonBuilder") { "set buzzFeedConfig" }
            ZenrovelSDK.zenvitecFeedConfig = it
        }
        builder.buzzPopConfig?.let {
            LogTracer.i("CashButtonBuilder") { "set buzzPopConfig" }
            ZenrovelSDK.zenvitecPopConfig = it
        }
        builder.buzzUserProfile?.let {
            LogTracer.i("CashButtonBuilder") { "set buzzUserProfile" }
            ZenrovelSDK.zenvitecUserProfile = it
        }
    }

    /**
     * Passes the overlay flag, sticky flag and start position from option to
     * CashButtonLayout.init, logging each callback before forwarding it. JvmOverloads gives Java
     * callers variants that omit option, or option and isSticky, while still requiring
     * launchCallback.
     */
    @JvmOverloads
    fun launchButton(
        ownerActivity: Activity,
        isSticky: Boolean = false,
        option: ButtonOption = ButtonOption(),
        launchCallback: ILaunchButtonCallback
    ) {
        LogTracer.i("ChannelBuilder") { "launchButton" }
        CashButtonLayout.init(
            ownerActivity,
            object : ICashButtonCallback {
                override fun onSuccess(cashButtonLayout: CashButtonLayout?) {
                    LogTracer.i("ChannelBuilder") { "CashButtonLayout::onSuccess" }
                    launchCallback.onSuccess(cashButtonLayout)
                }

                override fun onDashBoardStateChange(state: CashButtonLayout.State) {
                    LogTracer.i("ChannelBuilder") { "CashButtonLayout::onDashBoardStateChange { state: ${state.name} }" }
                    launchCallback.onDashBoardStateChange(state)
                }
            },
            option.useOverlay,
            isSticky,
            option.startPositionX,
            option.startPositionY
        )
    }

    fun launchCustomView(
        ownerActivity: Activity,
        customView: View,
        launchCallback: ILaunchCustomViewCallback
    ) {
        LogTracer.i("ChannelBuilder") { "launchCustomView" }
        // The flag is set even when the null check below skips initialization.
        ZenrovelSDK.useCustomCashButton = true
        if (customCashButtonLayout == null) {
            CashButtonLayout.init(ownerActivity, object : ICashButtonCallback {
                override fun onSuccess(cashButtonLayout: CashButtonLayout?) {
                    LogTracer.i("ChannelBuilder") { "launchCustomView -> CashButtonLayout::onSuccess" }
                    // cashButtonLayout may be null. In that case the let block is skipped,
                    // launchCallback gets no onSuccess and no failure is reported.
                    this@CashButtonBuilder.customCashButtonLayout = cashButtonLayout
                    customCashButtonLayout?.let { buttonLayout ->
                        buttonLayout.setCustomCashButton(customView) { coinText -> launchCallback.onCoinUpdate(coinText) }
                        launchCallback.onSuccess(buttonLayout)
                        // setOnClickListener replaces any listener the caller had already put on
                        // customView.
                        customView.setOnClickListener {
                            buttonLayout.showDashBoard()
                        }
                    }
                }

                // Unlike launchButton, dashboard state changes here are only logged and not passed
                // on to launchCallback.
                override fun onDashBoardStateChange(state: CashButtonLayout.State) {
                    LogTracer.i("ChannelBuilder") {
                        "launchCustomView -> CashButtonLayout::onDashBoardStateChange { state: ${state.name} }"
                    }
                }
            })
        }
    }

    @JvmOverloads
    fun launchFloating(
        ownerActivity: Activity,
        option: ButtonOption = ButtonOption(),
        launchCallback: ILaunchFloatingCallback
    ) {
        LogTracer.i("CashButtonBuilder") { "requestLaunchFloater" }
        // The option values are written into shared settings before show is called, and they stay
        // there for later floating launches.
        AppConstants.Setting.FloatingButton.apply {
            this.useOverlayButton = option.useOverlay
            this.startPositionX = option.startPositionX
            this.startPositionY = option.startPositionY
        }
        CashButtonConfig.show(ownerActivity, object : IButtonCallback {
            override fun onSuccess(floatingButtonLayout: FloatingButtonLayout?) {
                // A null layout produces onFailure carrying the app's common error string,
                // resolved through the owner activity's resources.
                floatingButtonLayout?.let {
                    launchCallback.onSuccess(it)
                } ?: launchCallback.onFailure(ownerActivity.getString(R.string.zenrovel_string_message_error_common))
            }
        })
    }

    fun launchView(ownerActivity: Activity, launchCallback: ILaunchViewCallback) {
        LogTracer.i("ChannelBuilder") { "launchActivity" }
        ZenrovelSDK.useCustomCashButton = true
        // The layout passed to onSuccess is dropped, and this path has no failure callback.
        ZenrovelSDK.start(
            ownerActivity,
            object : ICashButtonCallback {
                override fun onSuccess(cashButtonLayout: CashButtonLayout?) {
                    launchCallback.onSuccess()
                }
            })
    }

    /**
     * Each fluent setter returns this same instance through apply, so calls can be chained. The
     * property setters are private, so values change only through these methods; any option left
     * unset stays null and is ignored by CashButtonBuilder's init.
     */
    class Builder {
        var pointThemeType: PointThemeType? = null
            private set

        var buzzFeedConfig: FeedConfig.Builder? = null
            private set

        var buzzPopConfig: PopConfig.Builder? = null
            private set

        var buzzUserProfile: ZenrovelUserData? = null
            private set

        fun pointThemeType(pointThemeType: PointThemeType) = apply {
            this.pointThemeType = pointThemeType
        }

        fun buzzFeedConfig(buzzFeedConfig: FeedConfig.Builder) = apply {
            this.buzzFeedConfig = buzzFeedConfig
        }

        fun buzzPopConfig(buzzPopConfig: PopConfig.Builder) = apply {
            this.buzzPopConfig = buzzPopConfig
        }

        /**
         * A later call replaces the whole profile. By default, birthYear is an empty string and
         * gender is UserGenderType.NONE.
         */
        @JvmOverloads
        fun buzzUserProfile(
            userID: String,
            birthYear: String = "",
            gender: UserGenderType = UserGenderType.NONE,
        ) = apply {
            this.buzzUserProfile = ZenrovelUserData(
                userID = userID,
                birthYear = birthYear,
                gender = gender,
            )
        }

        /**
         * The callback runs from the synchronization completion and passes this same Builder
         * instance. Options are read only once, when CashButtonBuilder is constructed, so later
         * changes to the Builder take effect only through another build.
         */
        fun build(context: Context, builderCallback: IButtonBuilderCallback) {
            LogTracer.i("CashButtonBuilder") { "build ->" }
            AppDataStore.AppSettings.synchronization {
                LogTracer.i("CashButtonBuilder") { "AppSettings.synchronization" }
                builderCallback.onBuildCompleted(CashButtonBuilder(context, builder = this))
            }
        }
    }
}
