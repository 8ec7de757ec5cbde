/*
 * Launches the cash button in one of four forms: an in-app button, a floating button, a
 * full-screen activity, or a view supplied by the caller. Each launch is gated behind a user-info
 * consent check. Builder collects optional settings, and build hands a ChannelingBuilder to the
 * caller only after app settings have synchronised. The constructor copies those settings into
 * process-wide SDK and config objects. Each public launch method stores its callback and checks
 * the locally cached consent flag; if the app requires consent and the flag is false, it asks the
 * server. Agreement caches the flag and launches, refusal shows a placeholder or dialog, and a
 * failed request reports a common error.
 */
package com.zenrovel.sdk.cashbutton.builder

import android.app.Activity
import android.content.Context
import android.view.View
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.IButtonCallback
import com.zenrovel.sdk.cashbutton.ICashButtonCallback
import com.zenrovel.sdk.cashbutton.IUnitCallback
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.PointThemeType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelUserData
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResGetUserConsentTerms
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.FloatingButtonLayout
import com.zenrovel.sdk.cashbutton.core.widget.InnerToastView
import com.zenrovel.sdk.cashbutton.core.widget.dialog.DialogUserInfoProvideConsent
import com.zenrovel.sdk.cashbutton.core.widget.dummy.DummyCashButtonContainer
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout
import com.zenrovel.sdk.cashbutton.ui.cashmore.CashMoreMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.inspection.InspectionActivity
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig

/**
 * Instances come only from Builder.build. Each launch form has its own callback field, read when
 * asynchronous events arrive. Calling the same launch method again replaces the stored callback,
 * so results from an earlier, still-pending launch go to the newer callback.
 */
class ChannelingBuilder private constructor(
    private val context: Context,
    private val builder: Builder,
) {

    /**
     * Set only by launchButton. It is read inside the layout callbacks, the consent callbacks and
     * the placeholder's deny path.
     */
    private var callbackButton: ILaunchButtonCallback? = null
    private var callbackFloating: ILaunchFloatingCallback? = null
    private var callbackCustomView: ILaunchCustomViewCallback? = null
    /**
     * Becomes non-null when a custom-view layout reports success with a layout. While it is set,
     * requestLaunchCustomView returns at once, so the view is bound once per instance. If
     * onSuccess delivers null, the field stays null and a later launch may try again.
     */
    private var customCashButtonLayout: CashButtonLayout? = null
    private val userProfile: ZenrovelUserData = builder.userProfile

    /**
     * Writes the builder's settings into global SDK and config state, so they outlast this
     * instance. The profile is always overwritten. Each optional setting is applied only when the
     * caller set it, so an unset one leaves the earlier global value as it was.
     */
    init {
        LogTracer.i("ChannelBuilder") { "ChannelingBuilder Created" }

        ZenrovelSDK.profileData = userProfile

        builder.pointThemeType?.let {
            LogTracer.i("ChannelBuilder") { "set pointThemeType" }
            CashButtonConfig.setPointTheme(it)
        }

        builder.buzzFeedConfig?.let {
            LogTracer.i("ChannelBuilder") { "set buzzFeedConfig" }
            ZenrovelSDK.zenvitecFeedConfig = it
        }

        builder.buzzPopConfig?.let {
            LogTracer.i("ChannelBuilder") { "set buzzPopConfig" }
            ZenrovelSDK.zenvitecPopConfig = it
        }

        builder.buzzUserProfile?.let {
            LogTracer.i("ChannelBuilder") { "set buzzUserProfile" }
            ZenrovelSDK.zenvitecUserProfile = it
        }

        builder.allowCloseButton?.let {
            CashButtonConfig.setAllowCashButtonChannelingCloseButton(it)
        }
    }

    // Asks the server for the user's consent state; callback(requestSucceeded, agreed)
    private fun requestConsentState(callback: (Boolean, Boolean) -> Unit) {
        LogTracer.i("ChannelBuilder") { "requestConsentState" }
        // The consent query uses the constructor's userProfile, not buzzUserProfile. On failure
        // the callback gets (false, false), so callers can tell a failed query (first value false)
        // from a refusal (true, false).
        ApiAccount.getUserConsentTerms(builder.userProfile.userID,
            object : IEnvelopeCallback<ResGetUserConsentTerms> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i("ChannelBuilder") { "requestConsentState::onFailure ${failure.rawValue}" }
                    callback(false, false)
                }

                override fun onSuccess(success: ResGetUserConsentTerms) {
                    LogTracer.i("ChannelBuilder") { "requestConsentState::success ${success.rawValue}" }
                    // The toast with the agreement's apply date is shown only when the server says
                    // the user agreed. A refusal produces no UI here; each caller handles it with
                    // its own placeholder or dialog.
                    if (success.agreement) {
                        InnerToastView.show(
                            this@ChannelingBuilder.context,
                            String.format(
                                this@ChannelingBuilder.context.getString(R.string.zenrovel_user_info_provide_consent_agreement_success_message),
                                success.applyDateTime.toString("yy년 M월 d일 H시 m분")
                            ),
                            true
                        )
                    }
                    callback(true, success.agreement)
                }
            }
        )
    }

    private fun requestLaunchButton(activity: Activity, option: ButtonOption) {
        LogTracer.i("ChannelBuilder") { "requestLaunchButton" }
        // Dashboard state changes and success are forwarded to callbackButton. The layout is
        // passed on even when null, whereas requestLaunchFloating turns a null layout into
        // onFailure. The start position comes from the option, which after the placeholder flow
        // holds the placeholder's last coordinates.
        CashButtonLayout.init(
            activity = activity,
            callback = object : ICashButtonCallback {
                override fun onDashBoardStateChange(state: CashButtonLayout.State) {
                    LogTracer.i("ChannelBuilder") { "CashButtonLayout::onDashBoardStateChange { state: ${state.name} }" }
                    callbackButton?.onDashBoardStateChange(state)
                }

                override fun onSuccess(layout: CashButtonLayout?) {
                    LogTracer.i("ChannelBuilder") {
                        """
                        requestLaunchButton -> CashButtonLayout::onSuccess {
                            SDK-Type: ${ZenrovelSDK.sdkType.name},
                            isCashButton: ${ZenrovelSDK.isCashButton}
                        }
                        """.trimIndent()
                    }
                    callbackButton?.onSuccess(layout)
                }
            },
            useOverlayButton = option.useOverlay,
            withInVisibleStart = false,
            startPositionX = option.startPositionX,
            startPositionY = option.startPositionY
        )
    }

    private fun requestLaunchCustomView(activity: Activity, customView: View, execute: Boolean) {
        LogTracer.i("ChannelBuilder") { "requestLaunchCustomView" }
        // The field is assigned only inside onSuccess, so this check takes effect once the first
        // init has called back.
        if (customCashButtonLayout != null) return
        CashButtonLayout.init(
            activity = activity,
            callback = object : ICashButtonCallback {
                // For custom views, dashboard state changes are logged only;
                // ILaunchCustomViewCallback never receives them.
                override fun onDashBoardStateChange(state: CashButtonLayout.State) {
                    LogTracer.i("ChannelBuilder") { "CashButtonLayout::onDashBoardStateChange { state: ${state.name} }" }
                }

                override fun onSuccess(layout: CashButtonLayout?) {
                    LogTracer.i("ChannelBuilder") {
                        """
                        requestLaunchCustomView -> CashButtonLayout::onSuccess {
                            SDK-Type: ${ZenrovelSDK.sdkType.name},
                            isCashButton: ${ZenrovelSDK.isCashButton}
                        }
                        """.trimIndent()
                    }
                    customCashButtonLayout = layout
                    customCashButtonLayout?.let {
                        // The lambda forwards every coin update from the layout to
                        // callbackCustomView. The click listener set next replaces any earlier
                        // one, including the consent-dialog listener from launchCustomView, so
                        // from now on a tap opens the dashboard.
                        it.setCustomCashButton(customView) { coin -> callbackCustomView?.onCoinUpdate(coin) }
                        callbackCustomView?.onSuccess(it)
                        customView.setOnClickListener { _ -> it.showDashBoard() }
                        // execute is true only on the consent-dialog confirm path, where the user
                        // has already tapped the view. Opening the dashboard now saves a second
                        // tap.
                        if (execute) {
                            it.showDashBoard()
                        }
                    }
                }
            }
        )
    }

    // Shows a placeholder button that asks for consent before the real button is launched
    private fun requestLaunchDummyButton(activity: Activity, type: LaunchButtonType, option: ButtonOption) {
        LogTracer.i("ChannelBuilder") { "requestLaunchDummyButton -> option: $option" }
        // Writes the same global floating-button settings as requestLaunchFloating before the
        // placeholder is created, using the caller's overlay flag and start position.
        AppConstants.Setting.FloatingButton.useOverlayButton = option.useOverlay
        AppConstants.Setting.FloatingButton.startPositionX = option.startPositionX
        AppConstants.Setting.FloatingButton.startPositionY = option.startPositionY
        DummyCashButtonContainer.create(
            activity = activity,
            action = object : DummyCashButtonContainer.IDummyCashButtonAction {
                override fun onClicked(dummyContainer: DummyCashButtonContainer) {
                    LogTracer.i("ChannelBuilder") { "DummyCashButtonContainer::onClicked" }
                    DialogUserInfoProvideConsent.create(
                        activity = activity,
                        userID = builder.userProfile.userID,
                        callback = object : DialogUserInfoProvideConsent.IDialogAction {
                            override fun onConfirm() {
                                LogTracer.i("ChannelBuilder") { "DialogUserInfoProvideConsent::onConfirm" }
                                // release hands its lambda a value with x and y. These become the
                                // new start position, so the real button appears where the
                                // placeholder was, e.g. a placeholder dragged to (120, 480)
                                // launches the button at (120, 480). The consent flag is cached
                                // first, so later launches skip the server query.
                                dummyContainer.release {
                                    LogTracer.i("ChannelBuilder") { "DummyCashButtonContainer::release" }
                                    PrefRepository.Account.allowUserInfoConsent = true
                                    // Any LaunchButtonType other than FLOATER and BUTTON launches
                                    // nothing after the placeholder is released.
                                    when (type) {
                                        LaunchButtonType.FLOATER -> requestLaunchFloating(activity, ButtonOption(option.useOverlay, it.x, it.y))
                                        LaunchButtonType.BUTTON -> requestLaunchButton(activity, ButtonOption(option.useOverlay, it.x, it.y))
                                        else -> Unit
                                    }
                                }
                            }

                            override fun onDeny() {
                                LogTracer.i("ChannelBuilder") { "DialogUserInfoProvideConsent::onDeny" }
                                // The placeholder is shown again, so the user can tap it and
                                // reopen the dialog. Failure goes to callbackFloating for FLOATER
                                // and to callbackButton for every other type.
                                dummyContainer.show()
                                if (type == LaunchButtonType.FLOATER) callbackFloating?.onFailure("약관 동의가 필요합니다.")
                                else callbackButton?.onFailure("약관 동의가 필요합니다.")
                            }
                        }).show()
                }
            }
        )
    }

    private fun requestLaunchFloating(ownerActivity: Activity, option: ButtonOption) {
        LogTracer.i("ChannelBuilder") { "requestLaunchFloater" }
        // CashButtonConfig.show receives no option. The overlay flag and position therefore reach
        // it only through these globals, and the last values written before show are the ones
        // used.
        AppConstants.Setting.FloatingButton.useOverlayButton = option.useOverlay
        AppConstants.Setting.FloatingButton.startPositionX = option.startPositionX
        AppConstants.Setting.FloatingButton.startPositionY = option.startPositionY

        CashButtonConfig.show(
            activity = ownerActivity,
            callback = object : IButtonCallback {
                override fun onSuccess(layout: FloatingButtonLayout?) {
                    LogTracer.i("ChannelBuilder") {
                        """
                    requestLaunchFloater -> CashButtonConfig.show::onSuccess {
                        SDK-Type: ${ZenrovelSDK.sdkType.name},
                        isCashButton: ${ZenrovelSDK.isCashButton}
                    }
                    """.trimIndent()
                    }
                    // A null layout becomes onFailure with the common error text, so each
                    // onSuccess event yields exactly one of success or failure on
                    // callbackFloating.
                    layout?.let {
                        callbackFloating?.onSuccess(it)
                    } ?: callbackFloating?.onFailure(ownerActivity.getString(R.string.zenrovel_string_message_error_common))
                }
            }
        )
    }

    private fun requestLaunchView(activity: Activity, callback: ILaunchViewCallback) {
        LogTracer.i("ChannelBuilder") { "requestLaunchActivity" }
        // Branches only after preLoad calls back. Inspection mode comes first: it opens
        // InspectionActivity and still reports failure. Otherwise the main activity opens only for
        // a non-GUEST provider type; guests get onFailure with no screen and no message.
        ZenrovelSDK.preLoad(activity) {
            if (ZenrovelSDK.inspecting) {
                InspectionActivity.start(activity)
                callback.onFailure()
            } else {
                if (PrefRepository.Account.providerType != UserProviderType.GUEST) {
                    LogTracer.i("ChannelBuilder") {
                        """
                        requestLaunchActivity -> CashMoreMainActivity.start {
                            SDK-Type: ${ZenrovelSDK.sdkType.name},
                            isCashButton: ${ZenrovelSDK.isCashButton}
                        }
                        """.trimIndent()
                    }
                    CashMoreMainActivity.start(activity)
                    callback.onSuccess()
                } else {
                    LogTracer.i("ChannelBuilder") { "requestLaunchActivity::onFailure { providerType: ${PrefRepository.Account.providerType.name} }" }
                    callback.onFailure()
                }
            }
        }
    }

    fun launchButton(ownerActivity: Activity, launchCallback: ILaunchButtonCallback) {
        // Uses a default ButtonOption for the overlay flag and start position.
        launchButton(ownerActivity, ButtonOption(), launchCallback)
    }

    fun launchButton(ownerActivity: Activity, option: ButtonOption, launchCallback: ILaunchButtonCallback) {
        // Stored before any branching, so results from the direct path, the consent path and the
        // placeholder path all reach this callback.
        this@ChannelingBuilder.callbackButton = launchCallback
        val useUserConsent = AppConstants.Setting.AppInfo.useUserConsent
        val allowUserInfoConsent = PrefRepository.Account.allowUserInfoConsent
        LogTracer.i("ChannelBuilder") {
            "launchButton { useUserConsent: $useUserConsent, allowUserInfoConsent: $allowUserInfoConsent }"
        }
        // The server is queried only when the app requires consent and no consent is cached; a
        // cached true skips the network. Outcomes: query ok and agreed → cache the flag and launch
        // the real button; query ok and refused → placeholder button; query failed → common error
        // and no button.
        if (useUserConsent && !allowUserInfoConsent) {
            LogTracer.i("ChannelBuilder") { "need check state from server" }
            requestConsentState { success, agreement ->
                when {
                    success -> {
                        when {
                            agreement -> {
                                PrefRepository.Account.allowUserInfoConsent = true
                                requestLaunchButton(ownerActivity, option)
                            }
                            else -> requestLaunchDummyButton(ownerActivity, LaunchButtonType.BUTTON, option)
                        }
                    }
                    else -> this.callbackButton?.onFailure(ownerActivity.getString(R.string.zenrovel_string_message_error_common))
                }
            }
        } else {
            LogTracer.i("ChannelBuilder") { "pass check state from server" }
            requestLaunchButton(ownerActivity, option)
        }
    }

    fun launchFloating(ownerActivity: Activity, launchCallback: ILaunchFloatingCallback) {
        // Uses a default ButtonOption, as in the button overload.
        launchFloating(ownerActivity, ButtonOption(), launchCallback)
    }

    fun launchFloating(ownerActivity: Activity, option: ButtonOption, launchCallback: ILaunchFloatingCallback) {
        this@ChannelingBuilder.callbackFloating = launchCallback
        val useUserConsent = AppConstants.Setting.AppInfo.useUserConsent
        val allowUserInfoConsent = PrefRepository.Account.allowUserInfoConsent
        LogTracer.i("ChannelBuilder") {
            "launchFloater { useUserConsent: $useUserConsent, allowUserInfoConsent: $allowUserInfoConsent }"
        }
        // Same consent decision as launchButton, except a refusal creates a FLOATER placeholder
        // and results go to callbackFloating.
        if (useUserConsent && !allowUserInfoConsent) {
            LogTracer.i("ChannelBuilder") { "need check state from server" }
            requestConsentState { success, agreement ->
                when {
                    success -> {
                        when {
                            agreement -> {
                                PrefRepository.Account.allowUserInfoConsent = true
                                requestLaunchFloating(ownerActivity, option)
                            }
                            else -> requestLaunchDummyButton(ownerActivity, LaunchButtonType.FLOATER, option)
                        }
                    }
                    else -> this.callbackFloating?.onFailure(ownerActivity.getString(R.string.zenrovel_string_message_error_common))
                }
            }
        } else {
            LogTracer.i("ChannelBuilder") { "pass check state from server" }
            requestLaunchFloating(ownerActivity, option)
        }
    }

    fun launchView(ownerActivity: Activity, launchCallback: ILaunchViewCallback) {
        // No callback field is stored here; launchCallback is captured directly. A refusal opens
        // the consent dialog at once, since this path has no placeholder. A denial or failed query
        // calls onFailure with no message.
        if (AppConstants.Setting.AppInfo.useUserConsent && !PrefRepository.Account.allowUserInfoConsent) {
            requestConsentState { success, agreement ->
                when {
                    success -> {
                        when {
                            agreement -> {
                                PrefRepository.Account.allowUserInfoConsent = true
                                requestLaunchView(ownerActivity, launchCallback)
                            }
                            else -> {
                                DialogUserInfoProvideConsent.create(
                                    activity = ownerActivity,
                                    userID = builder.userProfile.userID,
                                    callback = object : DialogUserInfoProvideConsent.IDialogAction {
                                        override fun onConfirm() {
                                            PrefRepository.Account.allowUserInfoConsent = true
                                            requestLaunchView(ownerActivity, launchCallback)
                                        }

                                        override fun onDeny() {
                                            launchCallback.onFailure()
                                        }
                                    }).show()
                            }
                        }
                    }
                    else -> launchCallback.onFailure()
                }
            }
        } else {
            requestLaunchView(ownerActivity, launchCallback)
        }
    }

    fun launchCustomView(ownerActivity: Activity, customView: View, launchCallback: ILaunchCustomViewCallback) {
        // Set before consent is resolved, and left true even if the query fails or the user
        // denies.
        ZenrovelSDK.useCustomCashButton = true
        this@ChannelingBuilder.callbackCustomView = launchCallback
        val useUserConsent = AppConstants.Setting.AppInfo.useUserConsent
        val allowUserInfoConsent = PrefRepository.Account.allowUserInfoConsent
        LogTracer.i("ChannelBuilder") {
            "launchCustomView { useUserConsent: $useUserConsent, allowUserInfoConsent: $allowUserInfoConsent }"
        }
        // Same consent decision as the other launch methods. On a refusal, the caller's own view
        // takes the placeholder's role instead of a placeholder container.
        if (useUserConsent && !allowUserInfoConsent) {
            LogTracer.i("ChannelBuilder") { "need check state from server" }
            requestConsentState { success, agreement ->
                when {
                    success -> {
                        when {
                            agreement -> {
                                PrefRepository.Account.allowUserInfoConsent = true
                                // execute is false because no tap has happened yet; the click
                                // listener bound in requestLaunchCustomView opens the dashboard
                                // later.
                                requestLaunchCustomView(ownerActivity, customView, false)
                            }
                            else -> {
                                // placeholder coin text shown until the user consents
                                callbackCustomView?.onCoinUpdate("70")
                                // Until consent is given, tapping the view opens the consent
                                // dialog, and confirming launches with execute true. A denial
                                // leaves this listener in place, so each further tap opens the
                                // dialog again and each denial reports failure again.
                                customView.setOnClickListener {
                                    DialogUserInfoProvideConsent.create(
                                        activity = ownerActivity,
                                        userID = builder.userProfile.userID,
                                        callback = object : DialogUserInfoProvideConsent.IDialogAction {
                                            override fun onConfirm() {
                                                PrefRepository.Account.allowUserInfoConsent = true
                                                requestLaunchCustomView(ownerActivity, customView, true)
                                            }

                                            override fun onDeny() {
                                                callbackCustomView?.onFailure("약관 동의가 필요합니다.")
                                            }
                                        }).show()
                                }
                            }
                        }
                    }
                    else -> callbackCustomView?.onFailure(ownerActivity.getString(R.string.zenrovel_string_message_error_common))
                }
            }
        } else {
            LogTracer.i("ChannelBuilder") { "pass check state from server" }
            requestLaunchCustomView(ownerActivity, customView, false)
        }
    }

    /**
     * Every setter returns the builder for chaining. Each property has a private setter, so values
     * change only through those calls. Unset properties stay null, and the ChannelingBuilder init
     * skips them.
     */
    class Builder(
        val userProfile: ZenrovelUserData
    ) {
        fun buzzFeedConfig(buzzFeedConfig: FeedConfig.Builder) = apply { this.buzzFeedConfig = buzzFeedConfig }
        var buzzFeedConfig: FeedConfig.Builder? = null
            private set

        fun buzzPopConfig(buzzPopConfig: PopConfig.Builder) = apply { this.buzzPopConfig = buzzPopConfig }
        var buzzPopConfig: PopConfig.Builder? = null
            private set

        @JvmOverloads
        fun buzzUserProfile(userID: String, birthYear: String = "", gender: UserGenderType = UserGenderType.NONE) = apply {
            this.buzzUserProfile = ZenrovelUserData(
                userID = userID, gender = gender, birthYear = birthYear
            )
        }

        var buzzUserProfile: ZenrovelUserData? = null
            private set

        fun pointThemeType(pointThemeType: PointThemeType) = apply { this.pointThemeType = pointThemeType }
        var pointThemeType: PointThemeType? = null
            private set

        fun useMainCloseButton(allow: Boolean) = apply { this.allowCloseButton = allow }
        var allowCloseButton: Boolean? = null
            private set

        /**
         * Returns nothing: the instance is delivered through onBuildCompleted only after
         * AppSettings synchronization calls back, so no ChannelingBuilder exists before that sync
         * finishes.
         */
        fun build(context: Context, builderCallback: IChannelingBuilderCallback) {
            LogTracer.i("ChannelBuilder") { "build ->" }
            AppDataStore.AppSettings.synchronization {
                LogTracer.i("ChannelBuilder") { "AppSettings.synchronization" }
                builderCallback.onBuildCompleted(
                    builder = ChannelingBuilder(context, this)
                )
            }
        }
    }

    companion object {
        /**
         * If ZenviTec is already initialized, the callback runs at once. Otherwise it runs after
         * init with the application context. The default is an empty callback.
         */
        fun checkBenefitInitialize(callback: () -> Unit = {}) {
            when {
                ZenviTecHelper.isInitialized -> callback.invoke()
                else -> ZenviTecHelper.init(ZenrovelSDK.appContext, callback)
            }
        }

        @JvmStatic
        fun checkBenefitInitialize(callback: IUnitCallback) {
            when {
                ZenviTecHelper.isInitialized -> callback.onCallback()
                else -> ZenviTecHelper.init(ZenrovelSDK.appContext) { callback.onCallback() }
            }
        }
    }
}
