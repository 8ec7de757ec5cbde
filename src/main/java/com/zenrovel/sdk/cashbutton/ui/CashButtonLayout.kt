/*
 * Attaches a cash-button dashboard to a host activity and drives it. The dashboard is a bottom
 * sheet showing balance, nickname, ticket and box buttons, ads and a banner, plus a floating
 * overlay button that opens and closes the sheet. The static init runs the start-up sync and then
 * builds the layout through InitAction. The constructor wires the views, registers a landing
 * broadcast receiver and a flow observer, and syncs tickets, boxes, coin and cash. When the cash
 * sync finishes, it initializes the overlay button. Flow actions reach private update methods
 * through eventListener, and sheet state changes go through BehaviorBottomSheet. The sheet's
 * behavior state is the single record of whether the dock is open.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.CashButtonExchangeConfig
import com.zenrovel.sdk.cashbutton.ICashButtonBackPressedListener
import com.zenrovel.sdk.cashbutton.ICashButtonCallback
import com.zenrovel.sdk.cashbutton.ICashButtonViewStateListener
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.ADNetworkInitializer
import com.zenrovel.sdk.cashbutton.core.common.AgeVerifyHelper
import com.zenrovel.sdk.cashbutton.core.common.AttendanceMissionHelper
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.common.TutorialHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType
import com.zenrovel.sdk.cashbutton.core.entity.base.CashUpBoxType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.base.WindowStyleType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.BroadcastDataParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.WindowStyleParcel
import com.zenrovel.sdk.cashbutton.core.extension.compoundDrawablesWithIntrinsicBounds
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.inAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.setStrokePointIcon
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventObserver
import com.zenrovel.sdk.cashbutton.core.flow.parcel.FlowPostAppPausedParcel
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.platform.EventLogger
import com.zenrovel.sdk.cashbutton.core.platform.ExceptionTraceHandler
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService
import com.zenrovel.sdk.cashbutton.core.widget.CashButtonInspectionBottomView
import com.zenrovel.sdk.cashbutton.core.widget.CashButtonView
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.core.widget.dialog.CashBoxGuidePopupDialog
import com.zenrovel.sdk.cashbutton.core.widget.dialog.CashPopPermissionDialog
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.core.widget.dialog.NotificationSettingPopupDialog
import com.zenrovel.sdk.cashbutton.core.widget.dialog.PopPopBoxGuidePopupDialog
import com.zenrovel.sdk.cashbutton.core.widget.tooltip.DashBoardBubbleTips
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCashbuttonRootBinding
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.account.verify.VerifyPhoneNumberActivity
import com.zenrovel.sdk.cashbutton.ui.common.history.CashHistoryListActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.profile.ProfileActivity
import com.zenrovel.sdk.cashbutton.ui.common.roulette.RouletteListActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.joda.time.DateTime

/**
 * Full-screen view added under the activity's content view. When withInVisibleStart is true,
 * initializeCashButton returns at once, so the overlay does not appear after sync; it appears only
 * through setCashButtonShow or actionCashButton. cashButtonCallback receives EXPANDED or HIDDEN
 * each time the sheet reaches one of those states.
 */
@SuppressLint("ViewConstructor")
class CashButtonLayout(
    internal val activity: Activity,
    private val withInVisibleStart: Boolean = false,
    private var cashButtonCallback: ICashButtonCallback? = null
) : BaseFrameLayout<AvtcbLyCashbuttonRootBinding>(activity, null) {

    /**
     * Java-callable entry points; every shorter init overload fills in defaults and calls the
     * six-argument version.
     */
    companion object {
        const val NAME = "CashButtonLayout"

        @JvmStatic
        fun init(activity: Activity, callback: ICashButtonCallback) {
            // Defaults are overlay button on and visible start. Both start positions get -999f,
            // the same value every overload passes when a position is not given.
            init(activity, callback, true, false, -999f, -999f)
        }

        @JvmStatic
        fun init(activity: Activity, callback: ICashButtonCallback, useOverlayButton: Boolean) {
            // Same as the two-argument form but lets the caller turn the overlay button off.
            init(activity, callback, useOverlayButton, false, -999f, -999f)
        }

        @JvmStatic
        fun init(
            activity: Activity,
            callback: ICashButtonCallback,
            useOverlayButton: Boolean,
            withInVisibleStart: Boolean,
        ) {
            // Adds the invisible-start choice; both positions still default to -999f.
            init(activity, callback, useOverlayButton, withInVisibleStart, -999f, -999f)
        }

        @JvmStatic
        fun init(
            activity: Activity,
            callback: ICashButtonCallback,
            useOverlayButton: Boolean,
            withInVisibleStart: Boolean,
            startPositionX: Float,
        ) {
            // Only the Y position still falls back to -999f here.
            init(
                activity,
                callback,
                useOverlayButton,
                withInVisibleStart,
                startPositionX,
                -999f
            )
        }

        /**
         * Stores the button settings, then starts the sync that builds the layout. The layout is
         * built only when the cash button is enabled and Google Play services report SUCCESS.
         */
        @JvmStatic
        fun init(
            activity: Activity,
            callback: ICashButtonCallback,
            useOverlayButton: Boolean,
            withInVisibleStart: Boolean,
            startPositionX: Float,
            startPositionY: Float,
        ) {
            LogTracer.i {
                String.format("%s -> init { useOverlayButton: %s, startX: %s, startY: %s }", NAME, "$useOverlayButton", "$startPositionX", "$startPositionY")
            }
            //check android sdk library initialized status
            if (!ZenrovelSDK.isInitialized) {
                // When the SDK has not been initialized, this initializes it with the application
                // and logs an error, then carries on instead of aborting.
                ZenrovelSDK.initializer(activity.application)
                Log.e(
                    "ZenrovelSDK",
                    "need 'CashButtonConfig.isInitialized' \n" +
                        "****************************AvatyeSDK****************************************\n" +
                        "* CashButtonConfig is not initialized in your Application!!!!!!!!!!!!!!!!!!!        *\n" +
                        "* Please reference to https://sdk-docs.example/android/android-sdk     *\n" +
                        "****************************AvatyeSDK****************************************"
                )
            }
            // These values go into the shared settings before the layout exists, so the
            // constructor and the overlay button read the caller's values.
            AppConstants.Setting.CashButton.apply {
                this.startPositionX = startPositionX
                this.startPositionY = startPositionY
                this.useOverlayButton = useOverlayButton
            }
            // With the cash button disabled, no layout is created and the caller gets
            // onSuccess(null) straight away.
            if (ZenrovelSDK.cashButtonStatus) {
                val playServicesAvailable: Int = GoogleApiAvailabilityLight.getInstance()
                    .isGooglePlayServicesAvailable(activity)
                // Any result other than SUCCESS skips the sync, and no layout is built; only the
                // result code is logged below.
                if (playServicesAvailable == ConnectionResult.SUCCESS) {
                    // The layout is built only after the start-up sync and the sign-in finish, so
                    // its constructor reads synced cash, coin and config values.
                    AppDataStore.appStartSynchronization(InitAction(activity, callback, withInVisibleStart))
                }
                // Logged for both outcomes, so the Play services code shows up in traces even when
                // the layout was skipped.
                LogTracer.i { String.format("%s -> init result: $playServicesAvailable", NAME) }
            } else {
                // Null stands in for the layout the caller would otherwise receive.
                callback.onSuccess(null)
                LogTracer.i { String.format("%s -> init skipped", NAME) }
            }

        }
    }

    /**
     * Set only after a register call succeeds and cleared only after an unregister call succeeds,
     * so repeated calls to either method run at most once.
     */
    private var isRegisteredLandingReceiver: Boolean = false
    /**
     * View supplied by the host through setCustomCashButton. It is passed to the attendance guide
     * popup and cleared when the activity is destroyed.
     */
    private var customCashButtonView: View? = null
    /**
     * Guards show and hide requests in invisible-start mode. It is set when a request starts, and
     * postCashButtonViewState clears it. A second request that arrives while it is set returns
     * without calling its listener.
     */
    private var isCashButtonViewStateChanging: Boolean = false
    /**
     * Written only by the POST_APP_PAUSED flow action; a missing parcel counts as not paused.
     */
    internal var isAppPause: Boolean = false
    /**
     * Receives the balance text for a custom button. It is null until setCustomCashButton runs in
     * custom mode, and cleared on destroy.
     */
    private var coinBalanceListener: ((String) -> Unit)? = null
    /**
     * Records what a cash-button tap did. HIDDEN means the tap opened the sheet, and EXPANDED
     * means the tap on an open sheet started a cash acquire.
     */
    internal var clickState: State = State.HIDDEN
    /**
     * Main-looper handler used only to post the overlay hide after the sheet closes.
     */
    private val leakHandler: LeakHandler = LeakHandler()
    //local broadcast event receiver
    private var eventReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.let {
                if (intent.action == FlowerBroadcast.ACTION_NAME_LANDING) {
                    intent.extras?.getParcelable<BroadcastDataParcel>("parcel:broadcast")?.also { parcel ->
                        landing(parcel.landingType, parcel.landingDetail)
                    }
                }
            }
        }
    }
    //event observer for flow -> event trigger
    private val eventListener: FlowerEventListener = object : FlowerEventListener {
        // Maps each flow action to one update method; actions not listed fall to else and are
        // ignored. It is registered in init as a forever observer tied to the activity.
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    LogTracer.i { String.format("%s -> cash update", NAME) }
                    // The balance is read from the synced cash store, not from the action's
                    // extras.
                    updateBalance(AppDataStore.Cash.balance)
                }

                FlowerAction.ACTION_NAME_COIN_UPDATE -> {
                    LogTracer.i { String.format("%s -> coin update", NAME) }
                    // Refreshes both button views and attendance availability, then shows tips
                    // (only if the sheet is open), then pushes the new coin text to the
                    // custom-button listener.
                    binding.avtCpBaseCashButtonView.requestRefresh()
                    overlayButton?.refresh()
                    binding.avtCpBaseAttendanceBoxButton.updateAttendanceBoxAvailable()
                    showDashBoardBubbleTips()
                    sendCustomButtonEvent()
                }

                FlowerAction.ACTION_NAME_PROFILE_UPDATE -> {
                    LogTracer.i { String.format("%s -> profile update", NAME) }
                    updateProfile()
                }

                FlowerAction.ACTION_NAME_MENU_ON_MARK -> {
                    LogTracer.i { String.format("%s -> menu on mark", NAME) }
                    updateMenuOnNewMark()
                }

                FlowerAction.ACTION_NAME_SIGN_UP -> {
                    LogTracer.i { String.format("%s -> sign up", NAME) }
                    onSignUp()
                }

                FlowerAction.ACTION_NAME_WITHDRAW -> {
                    LogTracer.i { String.format("%s -> withdraw", NAME) }
                    onUserWithdraw()
                }

                FlowerAction.ACTION_NAME_CASH_BUTTON_DISMISS -> {
                    LogTracer.i { String.format("%s -> cash button dismiss", NAME) }
                    updateCashButtonDismiss()
                }

                FlowerAction.ACTION_NAME_CONFIG_UPDATE -> {
                    LogTracer.i { String.format("%s -> config update", NAME) }
                    updateConfig()
                }

                FlowerAction.ACTION_NAME_NEED_PHONE_VERIFICATION -> {
                    LogTracer.i { String.format("%s -> need phone verification", NAME) }
                    needPhoneVerification()
                }

                // All three ticket actions share one refresh of the ticket button.
                FlowerAction.ACTION_NAME_TICKET_QUANTITY,
                FlowerAction.ACTION_NAME_TICKET_CONDITION,
                FlowerAction.ACTION_NAME_RV_TICKET_CONDITION -> {
                    LogTracer.i { String.format("%s -> ticket update: $action", NAME) }
                    onTicketUpdate()
                }

                FlowerAction.ACTION_NAME_FORBIDDEN -> {
                    LogTracer.i { String.format("%s -> forbidden", NAME) }
                    forbidden()
                }

                FlowerAction.ACTION_NAME_UNAUTHORIZED -> {
                    LogTracer.i { String.format("%s -> unauthorized", NAME) }
                    unAuthenticated()
                }

                FlowerAction.ACTION_NAME_INSPECTION -> {
                    LogTracer.i { String.format("%s -> inspection", NAME) }
                    inspection()
                }

                FlowerAction.ACTION_NAME_NOTIFY_TIPS -> {
                    LogTracer.i { String.format("%s -> notify tips", NAME) }
                    notifyTips()
                }

                FlowerAction.ACTION_NAME_CASH_BOX_SHOW_TIPS -> {
                    LogTracer.i { String.format("%s -> cash box show tips", NAME) }
                    showCashBoxTips()
                }

                FlowerAction.ACTION_NAME_POP_POP_BOX_SHOW_TIPS -> {
                    LogTracer.i { String.format("%s -> pop pop box show tips", NAME) }
                    showPopPopBoxTips()
                }

                FlowerAction.ACTION_NAME_ATTENDANCE_BOX_SHOW_TIPS -> {
                    LogTracer.i { String.format("%s -> attendance box show tips", NAME) }
                    showAttendanceBoxTips()
                }

                FlowerAction.ACTION_NAME_CASH_BOX_AVAILABLE -> {
                    LogTracer.i { String.format("%s -> cash box available", NAME) }
                    onCashBoxUpdate()
                }

                FlowerAction.ACTION_NAME_POP_POP_BOX_AVAILABLE -> {
                    LogTracer.i { String.format("%s -> pop pop box available", NAME) }
                    onPopPopBoxUpdate()
                }

                FlowerAction.ACTION_NAME_ATTENDANCE_BOX_AVAILABLE -> {
                    LogTracer.i { String.format("%s -> attendance box available", NAME) }
                    onAttendanceBoxUpdate()
                }

                FlowerAction.ACTION_NAME_POST_APP_PAUSED -> {
                    LogTracer.i { String.format("%s -> post app paused", NAME) }
                    // The parcel's flag is copied as is. A missing parcel sets false, so stale
                    // pause state does not carry over.
                    isAppPause = extras.extraParcel<FlowPostAppPausedParcel>("parcel:flow-post-app-paused-parcel")?.isAppPaused ?: false
                }

                else -> Unit
            }
        }
    }
    private val loadingDialog: LoadingDialog = LoadingDialog(activity)

    //button animator for {Show/Hide Button}
    internal val coinFlyAnimator: CoinFlyAnimator
    /**
     * Its state is the only record of the dock. getState, getDockState, isDashBoardShow and
     * dismissed all read it, and this class only ever sets STATE_HIDDEN or STATE_EXPANDED.
     */
    internal val bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>
    /**
     * Two-value view of the sheet: getState maps every behavior state other than STATE_EXPANDED to
     * HIDDEN.
     */
    enum class State { EXPANDED, HIDDEN }

    //guide dialogs
    internal var notificationSettingPopupDialog: NotificationSettingPopupDialog? = null
    /**
     * Kept in fields so the activity-destroy callback can dismiss it along with the pop-pop-box
     * and notification guides.
     */
    internal var cashBoxGuidePopupDialog: CashBoxGuidePopupDialog? = null
    internal var popPopBoxGuidePopupDialog: PopPopBoxGuidePopupDialog? = null
    internal var cashPopPermissionDialog: CashPopPermissionDialog? = null

    /**
     * Created only when the host does not use a custom button. In custom mode it stays null, so
     * every overlay call in this class becomes a no-op.
     */
    internal var overlayButton: OverlayCashButtonLayout? = null
    /**
     * The order matters. The view is attached and the binding-dependent helpers are built first.
     * Then the sheet and listeners are set up, the overlay is created before synchronization
     * (whose cash callback uses it), and the observer is registered last.
     */
    init {
        // Replaces the process-wide default uncaught-exception handler each time a layout is
        // built.
        Thread.setDefaultUncaughtExceptionHandler(ExceptionTraceHandler())
        ExceptionTraceHandler.requestExceptionTrace()
        // Allows flow dispatching again, since forbidden, updateConfig and unAuthenticated stop
        // it.
        FlowEventDispatcher.allowDispatcher()
        // Without the content view there is nowhere to attach, so construction fails with an
        // exception.
        val container = activity.findViewById<ViewGroup>(android.R.id.content)
            ?: throw Exception("not support ui")
        // If an earlier layout already sits in this activity's container, removeAllViews drops it,
        // so the container holds only the newest layout.
        var parentContainer: FrameLayout? = container.findViewById<FrameLayout?>(R.id.zenrovel_cashbutton_sdk_container)
        if (parentContainer != null) {
            parentContainer.removeAllViews()
            parentContainer.addView(this)
        } else {
            parentContainer = FrameLayout(activity)
            parentContainer.id = R.id.zenrovel_cashbutton_sdk_container
            parentContainer.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            parentContainer.addView(this)
            container.addView(parentContainer)
        }

        // Label shown on the coin-fly animation, with the in-app point name substituted.
        binding.avtCpBaseTvFlyCoin.apply {
            text = context.getString(R.string.zenrovel_string_plus_1_cash).inAppPointName
        }
        binding.avtCpBaseIvFlyCoin.setFillPointIcon(R.color.avt_theme_F8F8F8, R.color.avt_theme_0091EA, 1.2f)
        // Needs the fly-coin text, icon and the button's coin view, so it is created after binding
        // and before any tap can trigger it.
        this.coinFlyAnimator = CoinFlyAnimator(activity, binding.avtCpBaseTvFlyCoin, binding.avtCpBaseIvFlyCoin, binding.avtCpBaseCashButtonView.cashButtonCoin)
        registerLandingReceiver()

        LogTracer.i { String.format("%s -> FlowerEventObserver create name : ${activity.javaClass.name}", NAME) }
        // The sheet starts hidden; the callback then reacts to every later state change.
        this.bottomSheetBehavior = BottomSheetBehavior.from(binding.avtCpBaseLyBaseContainer)
        this.bottomSheetBehavior.apply {
            state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(BehaviorBottomSheet())
        }

        // Tapping the balance opens the cash history screen.
        binding.avtCpBaseLyBalance.setOnClickListener { CashHistoryListActivity.start(activity) }
        binding.avtCpBaseAcsIvDockDownArrow.setOnClickListener { setState(State.HIDDEN) }
        // A tap on the dashboard's own cash button follows the same path as the overlay button.
        binding.avtCpBaseCashButtonView.setOnClickListener { actionCashButton() }
        binding.avtCpBaseIvCoinUnit.setStrokePointIcon(R.color.avt_theme_212121, R.color.avt_theme_00000000)

        binding.avtCpBaseDashboardContentsView.init(activity)
        // Dismissing the inspection view brings back the overlay. Its sync request passes
        // useExceptionCheck through as needButtonAction, so a true value reopens the dashboard
        // once the cash sync returns.
        binding.avtCpBaseInspectionView.setEventCallback(object : CashButtonInspectionBottomView.CashButtonInspectionViewCallback {
            override fun onDismiss() {
                super.onDismiss()
                overlayButton?.show()
            }

            override fun onSynchronization(useExceptionCheck: Boolean) {
                super.onSynchronization(useExceptionCheck)
                LogTracer.i { String.format("%s -> synchronization: $useExceptionCheck", NAME) }
                synchronization(useExceptionCheck)
            }
        })
        // The null check keeps a second overlay from being added to the floating container.
        if (!ZenrovelSDK.useCustomCashButton) {
            if (overlayButton == null) {
                overlayButton = OverlayCashButtonLayout(activity)
                binding.avtLyFloatingButton.addView(overlayButton)
            }
            overlayButton?.setOnClickListener { actionCashButton() }
        }
        // Runs after the overlay exists, because the cash-sync callback calls
        // initializeCashButton, which uses overlayButton.
        synchronization()
        bindViewClickEvent()
        initializeNotificationBar()

        // Must come after the views it captures are bound; the SDK object keeps only the latest
        // layout's callbacks.
        this.registerActivityEventCallbacks()
        // Asks the notify service to report pending landing flags; they arrive through the
        // receiver registered above.
        FlowerBroadcast.requestServiceCheckLandingFlags()
        FlowerEventObserver.addForeverObserver(activity, eventListener)
        ZenviTecHelper.init(activity.application)
        // Developer builds get a toast confirming that construction finished.
        if (ZenrovelSDK.appDeveloper) {
            activity.showToast("'CashButtonSDK' initialize completed.", 1)
        }
    }

    /**
     * Stores lifecycle hooks on the SDK object. The three lambdas run the cash-button task, pause
     * the overlay and dashboard, and tear the layout down.
     */
    private fun registerActivityEventCallbacks() {
        ZenrovelSDK.activityEventCallbacks = ActivityEventCallbacks(
                activity,
                binding.avtCpBasePopupAdsView,
                binding.avtCpBaseMediationBanner,
                { actionCashButtonTask() },
                {
                    overlayButton?.onPause()
                    binding.avtCpBaseDashboardContentsView.onPause()
                },
                {
                    // Teardown runs in order: guides, dashboard, banner, receiver, ad networks.
                    // Then it clears the SDK's callback reference and this layout's host
                    // references. An exception skips the remaining steps and is only logged.
                    try {
                        this.cashBoxGuidePopupDialog?.dismiss()
                        this.popPopBoxGuidePopupDialog?.dismiss()
                        this.notificationSettingPopupDialog?.dismiss()

                        binding.avtCpBaseDashboardContentsView.onDestroy()
                        binding.avtCpBaseMediationBanner.release()
                        this.unregisterLandingReceiver()
                        ADNetworkInitializer.unInitialize(activity)
                        ZenrovelSDK.activityEventCallbacks = null

                        this.coinBalanceListener = null
                        this.customCashButtonView = null
                    } catch (exception: Exception) {
                        LogTracer.e { String.format("%s -> destroy: ${exception.message}", NAME) }
                    }
                }
            )
    }

    /**
     * Stops all dashboard activity: ads, tips and sheet are hidden, flow dispatching stops and the
     * notify service is stopped. The overlay button is left as it is.
     */
    private fun forbidden() {
        LogTracer.e { String.format("%s -> forbidden", NAME) }
        binding.avtCpBasePopupAdsView.hide()
        closeBubbleTips()
        this.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        FlowEventDispatcher.stop()
        this.activity.stopService(Intent(this.activity, CashNotifyService::class.java))
    }

    /**
     * While inspection is under way the sync is skipped; otherwise the data is reloaded.
     */
    private fun inspection() {
        LogTracer.e { String.format("%s -> inspection", NAME) }
        if (!ZenrovelSDK.inspecting) {
            synchronization()
        }
    }

    /**
     * A sign-up changes the account, so every store is reloaded and the nickname is rebound.
     */
    private fun onSignUp() {
        LogTracer.e { String.format("%s -> sign up", NAME) }
        synchronization()
    }

    private fun onUserWithdraw() {
        LogTracer.e { String.format("%s -> user withdraw", NAME) }
        synchronization()
    }

    private fun needPhoneVerification() {
        LogTracer.e { String.format("%s -> need phone verification", NAME) }
        // The confirm dialog is queued on the main looper; confirming opens phone verification.
        Handler(Looper.getMainLooper()).post {
            MessageDialogHelper.determine(
                activity,
                R.string.zenrovel_string_message_need_phone_verification,
                { VerifyPhoneNumberActivity.start(activity) }
            ).show()
        }
    }

    /**
     * Shared by the ticket quantity and both ticket condition actions.
     */
    private fun onTicketUpdate() {
        binding.avtCpBaseTicketButton.update()
    }

    /**
     * Starts every store's sync. Box callbacks refresh their own buttons. The cash callback sets
     * up the cash button unless this activity is CashButtonMainActivity or the cash button is
     * disabled.
     */
    private fun synchronization(needButtonAction: Boolean = false) {
        AppDataStore.TicketCondition.synchronization()
        AppDataStore.RvTicketCondition.synchronization()
        AppDataStore.Ticket.synchronization()
        AppDataStore.CashBox.synchronization {
            binding.avtCpBaseCashBoxButton.updateCashBoxAvailable()
        }
        AppDataStore.PopPopBox.synchronization {
            binding.avtCpBasePoppopBoxButton.updatePopPopBoxAvailable()
        }
        AppDataStore.AttendanceBox.synchronization {
            binding.avtCpBaseAttendanceBoxButton.updateAttendanceBoxAvailable()
        }

        AppDataStore.Coin.synchronization()
        // The cash result itself is ignored here. For example, the inspection view requests sync
        // with true, so after the cash sync initializeCashButton(true) opens the dashboard if the
        // sheet is hidden.
        AppDataStore.Cash.synchronization { _, _ ->
            if (!isCashButtonMainActivity() && ZenrovelSDK.cashButtonStatus) {
                initializeCashButton(needButtonAction)
            }
        }
        // Runs immediately rather than after the syncs, so it shows the stored account.
        bindNickname()
    }

    private fun notifyTips() {
        LogTracer.e { String.format("%s -> notify tips", NAME) }
        overlayButton?.showServerBubbleTips()
    }

    private fun showCashBoxTips() {
        LogTracer.e { String.format("%s -> cash box tips", NAME) }
        showDashBoardBubbleTips()
    }

    private fun showPopPopBoxTips() {
        LogTracer.e { String.format("%s -> pop pop box tips", NAME) }
        showDashBoardBubbleTips()
    }

    private fun showAttendanceBoxTips() {
        LogTracer.e { String.format("%s -> attendance box tips", NAME) }
        showDashBoardBubbleTips()
    }

    private fun onCashBoxUpdate() {
        LogTracer.e { String.format("%s -> cash box update", NAME) }
        binding.avtCpBaseCashBoxButton.updateCashBoxAvailable()
        showDashBoardBubbleTips()
    }

    private fun onPopPopBoxUpdate() {
        LogTracer.e { String.format("%s -> pop pop box update", NAME) }
        binding.avtCpBasePoppopBoxButton.updatePopPopBoxAvailable()
        showDashBoardBubbleTips()
    }

    private fun onAttendanceBoxUpdate() {
        LogTracer.e { String.format("%s -> attendance box update", NAME) }
        binding.avtCpBaseAttendanceBoxButton.updateAttendanceBoxAvailable()
        showDashBoardBubbleTips()
    }

    /**
     * Notification landings are handled here, and every other landing type is delegated to
     * LandingHelper. The sheet is opened only while hidden, because actionCashButtonTask on an
     * open sheet starts a cash acquire instead.
     */
    private fun landing(appLandingType: AppLandingType, landingDetail: String) {
        LogTracer.e { String.format("%s -> landing", NAME) }
        when (appLandingType) {
            AppLandingType.FROM_NOTIFICATION -> {
                when (landingDetail) {
                    "Zenrovel.Notify.Action.Ticket" -> {
                        // The roulette list opens first, and the dashboard is opened behind it.
                        startRouletteListActivity()
                        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                            actionCashButton()
                        }
                    }

                    "Zenrovel.Notify.Action.Button.Aquire" -> {
                        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                            actionCashButton()
                        }
                    }

                    "Zenrovel.Notify.Action.CashBox.Not_Available" -> {
                        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                            actionCashButton()
                        }
                        // A notice follows only when the cash box is not available at the time the
                        // landing arrives.
                        if (!AppDataStore.CashBox.isAvailable) {
                            activity.showSnackBar(R.string.zenrovel_string_cash_box_toast_is_not_available_info_message)
                        }
                    }

                    "Zenrovel.Notify.Action.CashPop.Permission" -> {
                        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                            actionCashButton()
                        }
                        // The dialog is kept in the field so it can be referenced later.
                        cashPopPermissionDialog = CashPopPermissionDialog(activity).apply {
                            show()
                        }
                    }

                    else -> Unit
                }
            }

            else -> LandingHelper.executeLanding(activity, appLandingType, landingDetail)
        }
    }

    /**
     * Guests go to registration; the three registered provider types open the profile popup; any
     * other type does nothing.
     */
    private fun actionNickname() {
        when (PrefRepository.Account.providerType) {
            UserProviderType.GUEST -> {
                AccountRegisterActivity.start(activity, false)
            }

            UserProviderType.KAKAO, UserProviderType.DIRECT, UserProviderType.RECOVERY -> {
                ProfileActivity.start(activity, WindowStyleParcel(WindowStyleType.POPUP))
            }

            else -> Unit
        }
    }

    /**
     * Skipped while the activity is finishing. When the nickname is configured hidden, return
     * leaves the method before the developer suffix is appended. Errors are logged, not thrown.
     */
    private fun bindNickname() {
        if (!activity.isFinishing) {
            try {
                val account = PrefRepository.Account
                when (account.providerType) {
                    UserProviderType.KAKAO, UserProviderType.DIRECT, UserProviderType.RECOVERY -> {
                        if (!AppConstants.Setting.AppInfo.isShowNickName) return
                        binding.avtCpBaseTvNickname.text = account.nickname
                        // -1 is passed as the right drawable when profile editing is off.
                        binding.avtCpBaseTvNickname.compoundDrawablesWithIntrinsicBounds(
                            rightDrawable = if (ZenrovelSDK.useModifyProfile) R.drawable.avtcb_vd_arrow_right_empress_3x6 else -1
                        )
                    }

                    UserProviderType.GUEST -> {
                        binding.avtCpBaseTvNickname.text = context.getString(R.string.zenrovel_string_account_start)
                        binding.avtCpBaseTvNickname.compoundDrawablesWithIntrinsicBounds(
                            rightDrawable = R.drawable.avtcb_vd_arrow_right_empress_3x6
                        )
                    }

                    else -> Unit
                }
                // For provider types that hit else, the suffix is appended to whatever text the
                // view already holds.
                binding.avtCpBaseTvNickname.append(if (ZenrovelSDK.appDeveloper) ":${account.userGroupName}" else "")
            } catch (exception: Exception) {
                LogTracer.e { String.format("%s -> bindNickname: ${exception.message}", NAME) }
            }
        }
    }

    /**
     * Attaches the dashboard's tap actions; the nickname and background taps are debounced.
     */
    private fun bindViewClickEvent() {
        binding.avtCpBaseTvNickname.setOnClickWithDebounce { actionNickname() }
        binding.avtCpBaseViewBackgroundActionLayer.setOnClickWithDebounce {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
        binding.avtCpBaseTicketButton.action { startRouletteListActivity() }
        // When notification permission is granted, this registers the service (if the account
        // allows the bar) and hides the permission hint in the guide. Either way, the guide's own
        // callback can register the service. Example: permission granted and bar allowed, so the
        // service starts and the guide shows no notification message.
        binding.avtCpBaseCashBoxButton.action {
            binding.avtCpBaseDashboardBubbletips.dismiss(DashBoardBubbleTips.TipStatus.CASH_BOX)
            var showNotiMessage = true
            val allowNotifyBar = PrefRepository.Account.allowNotificationBar

            if (NotifyHelper.checkAllowPostNotifyPermission(activity)) {
                if (allowNotifyBar) {
                    registerCashNotifyService()
                }
                showNotiMessage = false
            }
            this.cashBoxGuidePopupDialog = CashBoxGuidePopupDialog(activity) {
                registerCashNotifyService()
            }.apply {
                this.showNotiMessage = showNotiMessage
                show()
            }
        }

        // If the account allows cash-pop notifications but the overlay permission is missing, the
        // permission dialog replaces the guide and the pop-box tip stays.
        binding.avtCpBasePoppopBoxButton.action {
            val withCashPopPermission =
                PrefRepository.Account.allowCashPopNotificationBar && !ZenviTecHelper.hasOverlayPermissionForCashPop(activity)
            if (withCashPopPermission) {
                this@CashButtonLayout.cashPopPermissionDialog = CashPopPermissionDialog(activity).apply {
                    show()
                }
            } else {
                binding.avtCpBaseDashboardBubbletips.dismiss(DashBoardBubbleTips.TipStatus.POP_BOX)
                this@CashButtonLayout.popPopBoxGuidePopupDialog = PopPopBoxGuidePopupDialog(activity).apply {
                    show()
                }
            }
        }

        binding.avtCpBaseAttendanceBoxButton.action {
            binding.avtCpBaseDashboardBubbletips.dismiss(DashBoardBubbleTips.TipStatus.ATTENDANCE)
            // Opens the dashboard main screen with an empty offerwall argument and true.
            AvtDashBoardMainActivity.start(activity, MainParcel.createWithOfferwall("", true))
        }
    }

    /**
     * With private DNS on, it only shows popup ads and reloads the dashboard, and the callback is
     * not invoked. Otherwise it needs the button to allow action and the animator interval to have
     * passed; if either fails, nothing happens.
     */
    internal fun actionCashAcquire(callback: (Int) -> Unit) {
        LogTracer.i {
            String.format("%s -> actionCashAcquire", NAME)
        }
        if (AppConstants.Setting.Advertise.usePrivateDns) {
            this.binding.avtCpBasePopupAdsView.show()
            binding.avtCpBaseDashboardContentsView.loadLinearView()
        } else if (binding.avtCpBaseCashButtonView.allowAction && coinFlyAnimator.intervalIsOver) {
            AgeVerifyHelper.ageVerify(activity, AgeVerifyHelper.Position.CASH_BUTTON) {
                // the coin flies from the button before the caller's step runs
                binding.avtCpBaseCashButtonView.cashAction(activity, CashAcquireCallback(this, callback))
            }
        }
    }

    /**
     * nextType is read on the calling thread, and the visibility change is posted to the main
     * looper. At most one box button ends up visible, and any other type hides both.
     */
    private fun setCashUpButton() {
        val cashUpBoxType = AppDataStore.CashUpButton.nextType
        Handler(Looper.getMainLooper()).post {
            binding.avtCpBaseCashBoxButton.visibility =
                if (cashUpBoxType == CashUpBoxType.CASH_BOX) View.VISIBLE else View.GONE
            binding.avtCpBasePoppopBoxButton.visibility =
                if (cashUpBoxType == CashUpBoxType.POPPOP_BOX) View.VISIBLE else View.GONE
        }
        LogTracer.i { String.format("%s -> setCashUpButton: $cashUpBoxType", NAME) }
    }

    /**
     * Toggles the dashboard. Guides and the cash tip are closed first. When the error check
     * reports a problem (state true), only the button states refresh.
     */
    internal fun actionCashButtonTask() {
        AttendanceMissionHelper.dismissGuidePopup(this@CashButtonLayout)
        binding.avtCpBaseDashboardBubbletips.dismiss(DashBoardBubbleTips.TipStatus.CASH)
        binding.avtCpBaseInspectionView.hasErrorCaseCheck { state ->
            LogTracer.i { String.format("%s -> actionCashButtonTask($state)", NAME) }
            binding.avtCpBaseCashButtonView.updateButtonState()
            overlayButton?.findViewById<CashButtonView>(R.id.avt_cp_base_overlay_cashButtonView)?.updateButtonState()
            if (!state) {
                val account = PrefRepository.Account
                // A non-guest with an unverified phone is sent to verification, and the overlay
                // stays visible instead of the sheet opening.
                if (account.providerType != UserProviderType.GUEST && !account.phoneNumberVerified) {
                    VerifyPhoneNumberActivity.start(activity)
                    overlayButton?.show()
                } else {
                    // Hidden opens the sheet, and expanded starts a cash acquire. Dragging,
                    // settling and other states ignore the tap.
                    when (bottomSheetBehavior.state) {
                        BottomSheetBehavior.STATE_HIDDEN -> {
                            setCashUpButton()
                            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                            overlayButton?.hide()
                            // Records the first opening once; later openings leave the stored
                            // value unchanged.
                            if (PrefRepository.DashBoard.firstShowDay.isEmpty()) {
                                PrefRepository.DashBoard.firstShowDay = DateTime().toString()
                            }

                            this.clickState = State.HIDDEN
                        }

                        BottomSheetBehavior.STATE_EXPANDED -> {
                            this.clickState = State.EXPANDED
                            // CashButtonTaskPopupAds receives the acquire result.
                            actionCashAcquire(CashButtonTaskPopupAds(this))
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when the sheet was already hidden, so the caller may go on. Otherwise it hides
     * the sheet and returns false.
     */
    fun dismissed(): Boolean {
        return if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            true
        } else {
            this.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            false
        }
    }

    private fun updateProfile() {
        LogTracer.e { String.format("%s -> updateProfile", NAME) }
        this.bindNickname()
        // The dashboard's linear view is reloaded so profile data shown there is refreshed.
        binding.avtCpBaseDashboardContentsView.loadLinearView()
    }

    /**
     * Hides the overlay, the tips and the sheet but leaves flow dispatching running.
     */
    private fun updateCashButtonDismiss() {
        LogTracer.e { String.format("%s -> updateCashButtonDismiss", NAME) }
        overlayButton?.hide()
        closeBubbleTips()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Same shutdown as forbidden, except that the overlay is hidden and the tips are not closed.
     */
    private fun updateConfig() {
        binding.avtCpBasePopupAdsView.hide()
        overlayButton?.hide()
        this.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        FlowEventDispatcher.stop()
        this.activity.stopService(Intent(this.activity, CashNotifyService::class.java))
    }

    private fun updateMenuOnNewMark() {
        LogTracer.e { String.format("%s -> updateMenuOnNewMark", NAME) }
        binding.avtCpBaseDashboardContentsView.bindTabOnMark()
    }

    private fun revisionBalance() {
        post { }
    }

    /**
     * Ignored while finishing. toLocale formats the value for both the dashboard and the balance
     * text.
     */
    internal fun updateBalance(cash: Int) {
        if (!activity.isFinishing) {
            binding.avtCpBaseDashboardContentsView.updateBalance(cash)
            binding.avtCpBaseTvBalance.text = cash.toLocale
        }
    }

    private fun startRouletteListActivity() {
        // Opening the roulette list also clears the ticket tip.
        binding.avtCpBaseDashboardBubbletips.dismiss(DashBoardBubbleTips.TipStatus.TICKET)
        RouletteListActivity.start(activity)
    }

    /**
     * Closes both the dashboard bubble tips and the tips inside the contents view.
     */
    private fun closeBubbleTips() {
        binding.avtCpBaseDashboardBubbletips.dismiss()
        binding.avtCpBaseDashboardContentsView.closeTips()
    }

    /**
     * Stops dispatching and clears stored accounts before hiding anything. In the end the whole
     * layout is set to GONE.
     */
    private fun unAuthenticated() {
        LogTracer.e { String.format("%s -> unAuthenticated", NAME) }
        FlowEventDispatcher.stop()
        PrefRepository.getInstance().clearAccounts()
        this.activity.stopService(Intent(activity, CashNotifyService::class.java))
        LogTracer.e { "unAuthenticated 2" }
        this.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        LogTracer.e { "unAuthenticated 3" }
        overlayButton?.hide()
        LogTracer.e { "unAuthenticated 4" }
        binding.avtCpBasePopupAdsView.hide()
        LogTracer.e { "unAuthenticated 5" }
        closeBubbleTips()
        LogTracer.e { "unAuthenticated 6" }
        visibility = GONE
    }

    /**
     * The notification channel is created on API 26 and above. Once initialization has been
     * recorded, registerCashNotifyService decides. On first run, the server setting and the
     * permission decide.
     */
    private fun initializeNotificationBar() {
        LogTracer.i { String.format("%s -> initialize notification bar", NAME) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotifyHelper.makeNotificationChannel(activity)
            )
        }
        val notifyBarInitialize = PrefRepository.NotificationBar.initialize
        if (notifyBarInitialize) {
            registerCashNotifyService()
        } else {
            if (AppConstants.Setting.NotificationBar.use) { //use server notification
                // With permission, the bar is allowed and initialization is recorded. Without it,
                // the flag stays unset, so the next layout checks again.
                if (NotifyHelper.checkAllowPostNotifyPermission(activity)) {
                    PrefRepository.Account.allowNotificationBar = true
                    CashNotifyService.start(activity)
                    PrefRepository.NotificationBar.initialize = true
                } else {
                    PrefRepository.Account.allowNotificationBar = false
                    CashNotifyService.stop(activity)
                }
            } else { //not use server notification
                // Server notifications off, so the bar is disabled and initialization is recorded,
                // which means later layouts skip this branch.
                PrefRepository.Account.allowNotificationBar = false
                CashNotifyService.stop(activity)
                PrefRepository.NotificationBar.initialize = true
            }
            // The event is sent only when the bar ended up allowed.
            if (PrefRepository.Account.allowNotificationBar) {
                EventLogger.sendEvent(NotifyHelper::class.java)
            }
        }
    }

    /**
     * Acts only when the cash button is enabled and the account allows the bar. The permission is
     * checked again, and the stored allowance is revoked if the permission was lost.
     */
    private fun registerCashNotifyService() {
        LogTracer.i { String.format("%s -> registerCashNotifyService", NAME) }
        if (ZenrovelSDK.cashButtonStatus && PrefRepository.Account.allowNotificationBar) {
            if (NotifyHelper.checkAllowPostNotifyPermission(context)) {
                LogTracer.i { String.format("%s -> notify allowed", NAME) }
                PrefRepository.Account.allowNotificationBar = true
                CashNotifyService.start(context)
            } else {
                LogTracer.i { String.format("%s -> notify not allowed", NAME) }
                PrefRepository.Account.allowNotificationBar = false
                CashNotifyService.stop(activity)
            }
            // Sent after either outcome inside the guard.
            EventLogger.sendEvent(NotifyHelper::class.java)
        }
    }

    /**
     * The flag is cleared only when unregistering succeeds; a failure is logged and the flag stays
     * true.
     */
    private fun unregisterLandingReceiver() {
        if(isRegisteredLandingReceiver){
            runCatching {
                context.unregisterReceiver(eventReceiver)
            }.onSuccess {
                this.isRegisteredLandingReceiver = false
            }.exceptionOrNull()?.also {
                LogTracer.e(throwable = it) { String.format("%s -> unregisterLandingReceiver: ${it.message}", NAME) }
            }
        }
    }

    /**
     * RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; the flag is set only on
     * success.
     */
    private fun registerLandingReceiver() {
        if(!isRegisteredLandingReceiver){
            runCatching {
                ContextCompat.registerReceiver(
                    context,
                    eventReceiver,
                    IntentFilter(FlowerBroadcast.ACTION_NAME_LANDING),
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
            }.onSuccess {
                this.isRegisteredLandingReceiver = true
            }.exceptionOrNull()?.also {
                LogTracer.e(throwable = it) { String.format("%s -> registerLandingReceiver: ${it.message}", NAME) }
            }
        }
    }

    /**
     * Any sheet state other than expanded, including dragging or settling, reads as HIDDEN.
     */
    private fun getState(): State {
        return if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) State.EXPANDED else State.HIDDEN
    }

    /**
     * Only sets the sheet to hidden or expanded.
     */
    private fun setState(value: State) {
        when (value) {
            State.HIDDEN -> bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            State.EXPANDED -> bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Ignored unless custom-button mode is on. It pushes the current balance text at once, so the
     * host view is filled without waiting for a coin update.
     */
    fun setCustomCashButton(targetView: View, listener: (String) -> Unit) {
        if (ZenrovelSDK.useCustomCashButton) {
            this.customCashButtonView = targetView
            this.coinBalanceListener = listener
            sendCustomButtonEvent()
        }
    }

    /**
     * Checks in order: during inspection the listener gets a fixed text, before login verification
     * it gets "-", and otherwise it gets the coin balance formatted by toLocale.
     */
    internal fun sendCustomButtonEvent() {
        val balance = if (ZenrovelSDK.inspecting) "점검중"
        else if (!ZenrovelSDK.isLoginVerify) "-"
        else AppDataStore.Coin.balance.toLocale
        this.coinBalanceListener?.invoke(balance)
    }

    /**
     * Returns early in invisible-start mode. A pending attendance guide is shown first, and this
     * method runs again with the value the guide passes back.
     */
    private fun initializeCashButton(needButtonAction: Boolean = false) {
        if (this@CashButtonLayout.withInVisibleStart) return
        if (AttendanceMissionHelper.hasGuidePopup) {
            AttendanceMissionHelper.showGuidePopup(this, activity, customCashButtonView) {
                initializeCashButton(it)
            }
        } else {
            // In custom mode the dashboard opens only when a custom view is set and an action was
            // requested.
            if (ZenrovelSDK.useCustomCashButton) {
                if (this.customCashButtonView != null && needButtonAction) {
                    actionCashButton()
                }
            } else {
                // After the overlay initializes, nothing happens if the sheet is already open.
                // Otherwise it opens the dashboard or shows the overlay with tips.
                overlayButton?.initialize(needButtonAction) {
                    if(getState() == State.HIDDEN){
                        if (needButtonAction) {
                            actionCashButton()
                        } else {
                            overlayButton?.showWithBubbleTips()
                        }
                    }
                }
            }
        }
    }

    /**
     * In invisible-start mode the overlay is initialized first, and the task runs from its
     * completion callback.
     */
    internal fun actionCashButton() {
        LogTracer.i {
            "\n            CashButtonLayout -> actionCashButton { \n                useCustomCashButton: ${ZenrovelSDK.useCustomCashButton}, \n                withInVisibleStart: $withInVisibleStart \n            }   \n            ".trimIndent()
        }
        if (withInVisibleStart) {
            overlayButton?.initialize(false) { actionCashButtonTask() }
        } else {
            actionCashButtonTask()
        }
    }

    /**
     * True only for STATE_EXPANDED.
     */
    fun getDockState(): Boolean {
        return bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Maps true to expanded and false to hidden.
     */
    fun setDockState(expanded: Boolean) {
        if (expanded) {
            this.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            this.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Only in custom mode. The call is posted to the view's queue, so it runs after pending layout
     * work.
     */
    fun showDashBoard() {
        LogTracer.i { String.format("%s -> showDashBoard", NAME) }
        if (ZenrovelSDK.useCustomCashButton) {
            this.post { actionCashButton() }
        }
    }

    /**
     * Hides the sheet regardless of its current state.
     */
    fun dismissDashBoard() {
        this.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun isDashBoardShow(): Boolean {
        return this.bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Handles back presses by priority. Visible tips are dismissed without calling the listener. A
     * dismissed guide or visible popup ads report false. An open sheet is hidden and reports
     * false. Only when none apply does the listener get true.
     */
    fun onBackPressed(callback: ICashButtonBackPressedListener) {
        when {
            binding.avtCpBaseDashboardBubbletips.visibility == View.VISIBLE -> {
                binding.avtCpBaseDashboardBubbletips.dismiss()
            }
            AttendanceMissionHelper.dismissGuidePopup(this) -> {
                callback.onBackPressed(false)
            }
            binding.avtCpBasePopupAdsView.visibility == View.VISIBLE -> {
                callback.onBackPressed(false)
            }
            getState() == State.EXPANDED -> {
                setState(State.HIDDEN)
                callback.onBackPressed(false)
            }
            else -> {
                callback.onBackPressed(true)
            }
        }
    }

    /**
     * Compares the activity's simple class name, so any class with that name matches.
     */
    private fun isCashButtonMainActivity(): Boolean {
        return this.activity.javaClass.simpleName == "CashButtonMainActivity"
    }

    /**
     * Runs in sequence: the notification guide, then the attendance mission action, then the
     * callback.
     */
    internal fun showPriorityPopups(callback: () -> Unit) {
        NotifyHelper.showGuidePopup(activity) {
            AttendanceMissionHelper.action(activity) {
                callback.invoke()
            }
        }
    }

    internal fun deviceInfoAgreementToast() {
        // Requests the device ADID with false and ignores the result.
        PlatformDeviceManager.requestDeviceADID(activity, false) { }
    }

    /**
     * Forwards every exchange config value to the listener.
     */
    fun setExchangeListener(listener: (Any?) -> Unit) {
        CashButtonExchangeConfig.init {
            listener.invoke(it)
        }
    }

    /**
     * False when no overlay exists, as in custom mode.
     */
    private fun isShowOverlayButton(): Boolean {
        return overlayButton?.isShow ?: false
    }

    /**
     * In invisible-start mode a request made while another is in progress is dropped without a
     * callback. A shown overlay closes the tips, ads and sheet, and the listener is told after the
     * overlay hides.
     */
    fun setCashButtonHide(callback: ICashButtonViewStateListener) {
        LogTracer.i { String.format("%s -> setCashButtonHide", NAME) }
        // invisible start mode: ignore the request while the button state is changing
        if (this.withInVisibleStart) {
            if (isCashButtonViewStateChanging) {
                LogTracer.i("devtrace") { "setCashButtonHide: changing" }
                return
            } else {
                isCashButtonViewStateChanging = true
            }
        }

        if (overlayButton?.isShow == true) {
            closeBubbleTips()
            binding.avtCpBasePopupAdsView.hide()
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            // When hide returns null, the Elvis operator reports the state directly.
            overlayButton?.hide {
                postCashButtonViewState(callback)
            } ?: postCashButtonViewState(callback)
        } else {
            postCashButtonViewState(callback)
        }
    }

    /**
     * Shows the overlay and reports the result. Without an overlay (custom mode) it reports at
     * once, which gives false.
     */
    fun setCashButtonShow(callback: ICashButtonViewStateListener) {
        LogTracer.i {
            "\n            CashButtonLayout -> setCashButtonShow {\n                withInVisibleStart: $withInVisibleStart,\n                isCashButtonViewStateChanging: $isCashButtonViewStateChanging,\n                overlayButton.isInitialized: ${overlayButton?.isInitialized}\n            }\n            ".trimIndent()
        }
        overlayButton?.also { cashButton ->
            if (withInVisibleStart) {
                when {
                    // A closed button is reported as is, and the request ends without showing it.
                    cashButton.isCloseCashButton -> {
                        LogTracer.i("devtrace") { "setCashButtonShow: close" }
                        postCashButtonViewState(callback)
                        return
                    }
                    // Drops the request without a callback, matching setCashButtonHide.
                    isCashButtonViewStateChanging -> {
                        LogTracer.i("devtrace") { "setCashButtonShow: changing" }
                        return
                    }
                    else -> {
                        isCashButtonViewStateChanging = true
                        LogTracer.i("devtrace") { "setCashButtonShow: start" }
                        // An initialized overlay is just shown. Otherwise a pending attendance
                        // guide is shown first, or the overlay is initialized, before reporting.
                        if (cashButton.isInitialized) {
                            LogTracer.i("devtrace") { "setCashButtonShow: initialized" }
                            cashButton.show(needButtonAction = false) {
                                LogTracer.i("devtrace") { "setCashButtonShow: shown" }
                                postCashButtonViewState(callback)
                            }
                        } else {
                            LogTracer.i("devtrace") { "setCashButtonShow: not initialized" }
                            if (AttendanceMissionHelper.hasGuidePopup) {
                                LogTracer.i("devtrace") { "setCashButtonShow: guide popup" }
                                AttendanceMissionHelper.showGuidePopup(this, activity, customCashButtonView) {
                                    cashButton.show(false) {
                                        postCashButtonViewState(callback)
                                    }
                                }
                            } else {
                                LogTracer.i("devtrace") { "setCashButtonShow: initialize" }
                                cashButton.initialize(false) {
                                    postCashButtonViewState(callback)
                                }
                            }
                        }
                    }
                }
            } else {
                // Visible-start mode skips the in-progress guard and always shows.
                LogTracer.i("devtrace") { "setCashButtonShow: visible start" }
                cashButton.show(needButtonAction = false) {
                    LogTracer.i("devtrace") { "setCashButtonShow: shown" }
                    postCashButtonViewState(callback)
                }
            }
        } ?: run {
            LogTracer.i("devtrace") { "setCashButtonShow: no overlay button" }
            postCashButtonViewState(callback)
        }
    }

    /**
     * Clears the in-progress flag before reporting, so the listener may start another request from
     * inside its callback.
     */
    internal fun postCashButtonViewState(callback: ICashButtonViewStateListener) {
        isCashButtonViewStateChanging = false
        callback.onViewStateChanged(isShowOverlayButton())
    }

    /**
     * False when there is no overlay.
     */
    fun getCashButtonVisibility(): Boolean {
        val showCashButton: Boolean = overlayButton?.isShow ?: false
        LogTracer.i {
            "\n            CashButtonLayout -> getCashButtonVisibility {\n                withInVisibleStart: $withInVisibleStart,\n                visibility: $showCashButton \n            }   \n            ".trimIndent()
        }
        return showCashButton
    }

    /**
     * Only an open sheet shows tips, so tip actions that arrive while it is hidden are dropped.
     */
    internal fun showDashBoardBubbleTips() {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            binding.avtCpBaseDashboardBubbletips.show()
            binding.avtCpBaseDashboardContentsView.showTips()
        }
    }

    /**
     * Values below 0.4 become 0.4, and there is no upper clamp. For example, 0.2 gives 0.4 and 0.8
     * stays 0.8. The value is stored in shared settings and applied to the overlay.
     */
    fun setButtonAlpha(size: Float) {
        val alpha = if (size < 0.4f) 0.4f else size
        AppConstants.Setting.CashButton.alpha = alpha
        overlayButton?.setButtonAlpha(alpha)
    }

    /**
     * Main-looper handler that ignores messages; it is used only to post runnables.
     */
    class LeakHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
        }
    }

    /**
     * Reacts to sheet movement. Every state change closes the tips and is forwarded to the overlay
     * and the bottom-sheet popup before any state-specific work.
     */
    inner class BehaviorBottomSheet : BottomSheetBehavior.BottomSheetCallback() {
        @SuppressLint("SwitchIntDef")
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            LogTracer.i {
                String.format("%s -> BehaviorBottomSheet onStateChanged: $newState", NAME)
            }
            this@CashButtonLayout.closeBubbleTips()
            overlayButton?.onStateChanged(newState)
            binding.avtCpBaseBottomSheetPopup.onStateChanged(newState)
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    // Expanded loads and opens the dashboard contents, starts the tutorial chain
                    // and then notifies the host.
                    binding.avtCpBaseDashboardContentsView.loadItems()
                    binding.avtCpBaseDashboardContentsView.opened()
                    // Runs in a fixed order: tutorial check, then the banner, the priority popups
                    // and the device ADID request, and on a tap's opening the cash acquire.
                    TutorialHelper.check(activity, BehaviorStateChangedHandler(this@CashButtonLayout))
                    cashButtonCallback?.onDashBoardStateChange(State.EXPANDED)
                }

                BottomSheetBehavior.STATE_HIDDEN -> {
                    // Hidden clears the background action layer, releases the banner, closes the
                    // contents and notifies the host.
                    binding.avtCpBaseViewBackgroundActionLayer.visibility = View.GONE

                    binding.avtCpBaseMediationBanner.release()
                    binding.avtCpBaseDashboardContentsView.hid()

                    cashButtonCallback?.onDashBoardStateChange(State.HIDDEN)
                    // Before login verification the overlay is hidden on a later main-loop turn,
                    // and any exception is swallowed.
                    if (!ZenrovelSDK.isLoginVerify) {
                        leakHandler.post {
                            runCatching {
                                overlayButton?.hide()
                            }
                        }
                    }
                }

                else -> run {}
            }
        }

        /**
         * For a hideable sheet, slideOffset runs from -1 (hidden) through 0 (collapsed) to 1
         * (expanded), and the background alpha is offset plus 1. For example, -0.5 gives 0.5 and
         * -1 gives 0.
         */
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            closeBubbleTips()

            // A NaN offset resets to full alpha and zero offsets. Only this branch updates the
            // bottom-sheet popup.
            if (slideOffset.isNaN()) {
                binding.avtCpBaseViewBackgroundLayer.alpha = 1f
                binding.avtCpBaseMediationBanner.updateOffset(0f)
                binding.avtCpBaseBottomSheetPopup.updateOffset(0f)
            } else {
                binding.avtCpBaseViewBackgroundLayer.alpha = slideOffset + 1.0f
                binding.avtCpBaseMediationBanner.updateOffset(slideOffset)
            }
        }
    }
}
