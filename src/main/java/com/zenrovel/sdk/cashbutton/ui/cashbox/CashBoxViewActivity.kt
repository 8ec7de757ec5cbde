/*
 * Runs the cash box screen: it waits for the ad settings and the stored cash box state, shows a
 * ready stage, plays an optional interstitial and a popup ad, then lets the user tap the box until
 * the server grants a reward. The flow is onCreate → checkADNetworkAndADSettings → CashBox sync →
 * initializeBoxView → requestInterstitial or requestPopupAdvertise → loadingOutroAnimation, and
 * from there to the tappable box stage. setCashBoxView redraws the screen from the shared boxType
 * and boxStep fields, and the touch, exit and ad callbacks all branch on those two fields. The
 * three ad holders are kept in fields so that the lifecycle methods can pause, resume and release
 * them.
 */
package com.zenrovel.sdk.cashbutton.ui.cashbox

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.ADNetworkInitializer
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.IPopupADCoordinatorCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueue
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueueFactory
import com.zenrovel.sdk.cashbutton.core.advertise.queue.IADQueueCallback
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.CashBoxType
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox.ResCashBoxUse
import com.zenrovel.sdk.cashbutton.core.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiCashBox
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class CashBoxViewActivity : AppBaseActivity() {
    companion object {
        internal const val NAME = "CashBoxViewActivity"
        internal const val CODE = "00000"
        /**
         * FLAG_ACTIVITY_CLEAR_TOP means that if an instance is already in the task, the activities
         * above it are cleared instead of a second copy being stacked on top.
         */
        fun start(activity: Activity, close: Boolean = false) {
            val intent = Intent(activity, CashBoxViewActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.start(intent, ActivityTransitionType.NONE.value, close)
        }
    }

    private var isFinished: Boolean = false
    /**
     * Controls the popup close icon. showPopupAD sets it to false and sets it back to true only
     * after closeDelay has passed, so the popup cannot be dismissed right away.
     */
    private var isPopupCloseCondition: Boolean = false
    /**
     * Filled in by the popup coordinator's success callback. showPopupAD reads it to pick the gap
     * rate and to decide whether the close-position view is shown.
     */
    private var allowExcludeNetwork: Boolean = false
    /**
     * The current stage of the screen. It starts non-initialized, becomes BOX_READY in
     * initializeBoxView, takes the value of boxType once the ad flow ends, and becomes
     * BOX_OPEN_COMPLETE after requestCashBoxUse succeeds.
     */
    private var boxStep: CashBoxType = CashBoxType.BOX_NON_INITIALIZED
    /**
     * Assigned only inside the CashBox sync callback in onCreate, before initializeBoxView runs.
     * It must be set before setCashBoxView or the ad callbacks read it.
     */
    private lateinit var boxType: CashBoxType
    /**
     * Assigned only inside the settings callback. If onCreate returns early, it stays unset, which
     * is why the onDestroy calls are wrapped in try.
     */
    private lateinit var cashBoxAnimator: CashBoxAnimator
    private var popupADCoordinator: PopupADCoordinator? = null
    private var openAdQueue: ADQueue? = null
    private var closeAdQueue: ADQueue? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_cash_box_acquire_activity)
        // When the always-finish-activities setting is on, a confirm dialog is shown and setup
        // stops here. None of the fields below get initialized.
        if (isAlwaysFinishActivitiesEnabled()) {
            this.actionAlwaysActivityFinished()
            return
        }
        // All view setup is deferred until the ad network is initialized and the settings are
        // available.
        this.checkADNetworkAndADSettings {
            val cashBoxWelcome = findViewById<ImageView>(R.id.avt_cp_cbaa_iv_welecom_message)
            cashBoxAnimator = CashBoxAnimator(activity = this, cashBoxWelcome = cashBoxWelcome, cashBoxImage = findViewById<ImageView>(R.id.avt_cp_cbaa_iv_cash_box))
            // The starting level that the touch handler later compares against its 8000 and 10000
            // thresholds.
            cashBoxAnimator.boxWaveLevel = 10000
            cashBoxAnimator.setBoxAnimationDrawable(resource = R.drawable.avtcb_ic_cashbox)
            findViewById<ImageView>(R.id.avt_cp_cbaa_iv_page_close).setOnClickListener {
                val adContainerRoot = findViewById<LinearLayout>(R.id.avt_cp_cbaa_ly_popup_ads_container)
                // The page close icon does nothing while the popup ad container is visible, so the
                // user has to close the popup first.
                if (adContainerRoot.visibility != View.VISIBLE) {
                    this.exitActivity()
                }
            }
            AppDataStore.CashBox.synchronization {
                // A first-time user gets the welcome variant; everyone else gets the regular box.
                this.boxType = if (AppDataStore.CashBox.isFirst) CashBoxType.BOX_WELCOME else CashBoxType.BOX
                this.initializeBoxView()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception during release is logged and not propagated. One example is an onCreate
        // that returned early and left cashBoxAnimator unassigned.
        try {
            findViewById<LinearBannerView>(R.id.avt_cp_cbaa_linearBannerView).release()
            this.cashBoxAnimator.clear()
            this.popupADCoordinator?.release()
            this.openAdQueue?.release()
            this.closeAdQueue?.release()
        } catch (e: Exception) {
            LogTracer.e { "${NAME} -> onDestroy -> Exception { ${e.message} }" }
        }
    }

    /**
     * The ad holders that were never created are null and are skipped by the safe calls.
     */
    override fun onPause() {
        super.onPause()
        findViewById<LinearBannerView>(R.id.avt_cp_cbaa_linearBannerView).onPause()
        this.popupADCoordinator?.onPause()
        this.openAdQueue?.onPause()
        this.closeAdQueue?.onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<LinearBannerView>(R.id.avt_cp_cbaa_linearBannerView).onResume()
        // The popup container is hidden on every resume, so returning from an ad never leaves the
        // overlay up. Hiding it also re-enables box touches and the page close icon.
        findViewById<LinearLayout>(R.id.avt_cp_cbaa_ly_popup_ads_container).toVisible(false)
        this.popupADCoordinator?.onResume()
        this.openAdQueue?.onResume()
        this.closeAdQueue?.onResume()
    }

    private fun actionAlwaysActivityFinished() {
        MessageDialogHelper.confirm(activity = this, message = R.string.zenrovel_string_message_is_always_activity_finished_on_warn_text, onConfirm = {
            this.exitActivity()
        }).show()
    }

    /**
     * The ad networks are initialized first in every case. If the configured app id already
     * matches the settings key, the callback runs at once; otherwise the callback waits until the
     * AppSettings sync finishes.
     */
    private fun checkADNetworkAndADSettings(callback: () -> Unit) {
        ADNetworkInitializer.initialize(context = this)
        if (CashButtonConfig.igaworksAppId == AppConstants.Setting.Advertise.network.igaWorks.appKey) {
            callback.invoke()
            return
        }

        LogTracer.e { "${NAME} -> checkADNetworkAndADSettings -> AppDataStore.AppSettings.synchronization" }
        AppDataStore.AppSettings.synchronization {
            callback.invoke()
        }
    }

    /**
     * Moves the screen to the ready stage and starts the ad flow. The box only becomes tappable
     * once that flow sets boxStep to boxType.
     */
    private fun initializeBoxView() {
        findViewById<ImageView>(R.id.avt_cp_cbaa_iv_welecom_message).toVisible(AppDataStore.CashBox.isFirst)
        this.boxStep = CashBoxType.BOX_READY
        this.setCashBoxView()
        this.requestInterstitial()
    }

    /**
     * A close ad is shown only after a reward was received. Failure or completion of that ad
     * finishes the activity, and at any other stage the activity finishes at once. The queue is
     * kept in a field so onPause, onResume and onDestroy can reach it.
     */
    fun exitActivity() {
        if (this.boxStep == CashBoxType.BOX_OPEN_COMPLETE) {
            this.closeAdQueue = ADQueueFactory.createADQueue(activity = this, adQueueType = ADQueueFactory.ADQueueType.CASH_BOX_CLOSE, callback = object : IADQueueCallback {

                override fun onLoaded(loader: ADLoaderBase) {
                    LogTracer.e { "${NAME} --> exitActivity --> onLoaded " }
                    loadingDialog.dismiss()
                    loader.show()
                }

                override fun onOpened() {
                    LogTracer.e { "${NAME} --> exitActivity --> onOpened " }
                    loadingDialog.dismiss()
                }

                override fun onFailed(code: Int) {
                    LogTracer.e { "${NAME} --> exitActivity --> onFailed " }
                    loadingDialog.dismiss()
                    this@CashBoxViewActivity.finish()
                }

                override fun onComplete(success: Boolean) {
                    LogTracer.e { "${NAME} --> exitActivity --> onComplete " }
                    loadingDialog.dismiss()
                    this@CashBoxViewActivity.finish()
                }
            })
            // The loading dialog is shown before the request so it covers the load. Each callback
            // dismisses it.
            loadingDialog.show()
            this.closeAdQueue?.requestAD()
        } else {
            this@CashBoxViewActivity.finish()
        }
    }

    /**
     * Builds the toast text from the error code: 9999 picks the unknown-server string, and any
     * other code, including the default 0 used by the popup path, picks the insufficient-ads
     * string. The tag is appended only when logging is writable. For example, an interstitial
     * failure with code 9999 gives the unknown-server text followed by "(I)". The screen exits
     * after the toast.
     */
    private fun adOnFailed(errorCode: Int = 0, message: String) {
        CashBoxViewActivity@ this.showToast(message = "${if (errorCode == 9999) getString(R.string.zenrovel_string_advertisement_is_unknown_server) else getString(R.string.zenrovel_string_cash_box_advertisement_is_insufficient)} ${if (LogTracer.logWritable) message else ""}") {
            this@CashBoxViewActivity.exitActivity()
        }
    }

    /**
     * Plays the outro and then branches. If an interstitial loader exists, it is shown, and the
     * stage change waits for openAdQueue's onComplete. Otherwise the stage moves straight to
     * boxType and the view is redrawn.
     */
    private fun loadingOutroAnimation(openADLoader: ADLoaderBase?) {
        this.cashBoxAnimator.outro(callback = object : AnimatorEventCallback() {
            override fun onAnimationEnd(animator: Animator) {
                super.onAnimationEnd(animator)
                LogTracer.e { "${NAME} --> loadingOutroAnimation ->openADLoader?.show()" }
                if (openADLoader != null) {
                    openADLoader?.show()
                } else {
                    boxStep = boxType
                    setCashBoxView()
                }
            }
        })
    }

    /**
     * Redraws the whole screen from boxType and boxStep. The extra tip is shown only for the
     * welcome box in the ready stage, the open-app button only after completion, and the progress
     * bar only in the ready stage. rewardText is used only by the completion branch.
     */
    private fun setCashBoxView(rewardText: String = "") {
        // Alpha is reset to 0 on every redraw; the visibility on the next line decides whether the
        // welcome image is in the layout at all.
        findViewById<ImageView>(R.id.avt_cp_cbaa_iv_welecom_message).alpha = 0.0f
        findViewById<ImageView>(R.id.avt_cp_cbaa_iv_welecom_message).toVisible(boxType == CashBoxType.BOX_WELCOME)
        findViewById<RelativeLayout>(R.id.avt_cp_ctba_ly_cash_box_tips_descript2).toVisible(boxType == CashBoxType.BOX_WELCOME && boxStep == CashBoxType.BOX_READY)
        findViewById<Button>(R.id.avt_cp_cbaa_bt_open_app).toVisible(boxStep == CashBoxType.BOX_OPEN_COMPLETE)
        findViewById<ProgressBar>(R.id.avt_cp_ctba_progress_cash_box_ready).toVisible(boxStep == CashBoxType.BOX_READY)
        when (boxStep) {
            CashBoxType.BOX_READY -> {
                findViewById<TextView>(R.id.avt_cp_ctba_tv_cash_box_tips_title).text = getString(if (AppDataStore.CashBox.isFirst) R.string.zenrovel_string_cash_box_welcome_ready_title else R.string.zenrovel_string_cash_box_ready_title)
                findViewById<TextView>(R.id.avt_cp_ctba_tv_cash_box_tips_descript).text = getString(if (AppDataStore.CashBox.isFirst) R.string.zenrovel_string_cash_box_welcome_ready_description else R.string.zenrovel_string_cash_box_ready_description).toHtml
                findViewById<TextView>(R.id.avt_cp_ctba_tv_cash_box_tips_descript2).text = getString(if (AppDataStore.CashBox.isFirst) R.string.zenrovel_string_cash_box_welcome_ready_description2 else R.string.zenrovel_string_cash_box_ready_description2)
            }
            // The touch and click listeners are attached each time this stage is drawn, replacing
            // the earlier ones.
            CashBoxType.BOX, CashBoxType.BOX_WELCOME -> {
                this.cashBoxAnimator.textChangeAnimation(findViewById<TextView>(R.id.avt_cp_ctba_tv_cash_box_tips_title), getString(R.string.zenrovel_string_cash_box_open_title))
                findViewById<TextView>(R.id.avt_cp_ctba_tv_cash_box_tips_descript).text = getString(R.string.zenrovel_string_cash_box_open_description).toHtml
                this.setBoxEventListener()
            }
            CashBoxType.BOX_OPEN_COMPLETE -> {
                // The ticket data is re-synced only when the reward text contains this fixed
                // substring.
                if (rewardText.contains("\ud2f0\ucf13")) {
                    AppDataStore.Ticket.synchronization()
                }

                this.cashBoxAnimator.setBoxAnimationDrawable(resource = R.drawable.avtcb_ic_cashbox_open)

                // The title is the completion format string filled with rewardText, and the length
                // of rewardText is passed to the animator as targetIndex.
                this.cashBoxAnimator.textChangeAnimation(
                    textView = findViewById(R.id.avt_cp_ctba_tv_cash_box_tips_title),
                    text = String.format(getString(R.string.zenrovel_string_cash_box_open_completed_title), rewardText),
                    targetIndex = rewardText.length
                )
                findViewById<TextView>(R.id.avt_cp_ctba_tv_cash_box_tips_descript).text = getString(R.string.zenrovel_string_cash_box_open_completed_description)
            }
            else -> Unit
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setBoxEventListener() {
        // no-op click listener; the box reacts through the touch listener below
        findViewById<ImageView>(R.id.avt_cp_cbaa_iv_cash_box).setOnClickListener { }

        findViewById<ImageView>(R.id.avt_cp_cbaa_iv_cash_box).setOnTouchListener { _, event ->
            if (findViewById<LinearLayout>(R.id.avt_cp_cbaa_ly_popup_ads_container).visibility != View.VISIBLE) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        LogTracer.i { "${NAME} -> avt_cp_cbaa_iv_cash_box -> ACTION_DOWN" }
                        this.cashBoxAnimator.animationBoxTouchDown()
                    }
                    MotionEvent.ACTION_UP -> {
                        LogTracer.i { "${NAME} -> avt_cp_cbaa_iv_cash_box -> ACTION_UP" }
                        this.cashBoxAnimator.animationBoxTouchUp()
                        // Once the box is open, a touch-up only plays the release animation.
                        if (this.boxStep != CashBoxType.BOX_OPEN_COMPLETE) {
                            this.cashBoxAnimator.waveUp()
                            val waveLevel = this.cashBoxAnimator.boxWaveLevel
                            // These are exact equality checks on the level after waveUp, so only
                            // 8000 (show the popup) and 10000 (claim the reward) trigger anything.
                            // Any other level just animates.
                            if (waveLevel == 8000) {
                                this.showPopupAD()
                            } else if (waveLevel == 10000) {
                                this.requestCashBoxUse()
                            }
                        }
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the view's normal touch handling and
            // its click listener still run.
            false
        }

        // Launches the partner app only if the package manager returns a launch intent for it.
        // Otherwise the tap does nothing.
        findViewById<Button>(R.id.avt_cp_cbaa_bt_open_app).setOnClickListener {
            val packageManager = packageManager
            val intent = packageManager.getLaunchIntentForPackage(CashButtonConfig.partnerAppInfo.appPackageName)
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }

        findViewById<ImageView>(R.id.avt_cp_cbaa_iv_popup_ads_close).setOnClickListener {
            LogTracer.i { "${NAME} -> isPopupCloseCondition -> ${this.isPopupCloseCondition}" }
            // The close tap is ignored until the delay started in showPopupAD has elapsed.
            if (this.isPopupCloseCondition) {
                findViewById<LinearLayout>(R.id.avt_cp_cbaa_ly_popup_ads_container).toVisible(false)
            }
        }
    }

    /**
     * On success the stage becomes complete and the reward is drawn, then the cash sync runs only
     * after the CashBox sync finishes. On failure the box state is re-synced and an error dialog
     * is shown, and closing it leaves through exitActivity.
     */
    private fun requestCashBoxUse() {
        ApiCashBox.postCashBoxUse(callback = object : IEnvelopeCallback<ResCashBoxUse> {
            override fun onSuccess(success: ResCashBoxUse) {
                boxStep = CashBoxType.BOX_OPEN_COMPLETE
                setCashBoxView(success.rewardText)
                AppDataStore.CashBox.synchronization {
                    AppDataStore.Cash.synchronization { _, _ -> }
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                AppDataStore.CashBox.synchronization()
                failure.showDialog(context = this@CashBoxViewActivity) { exitActivity() }
            }
        })
    }

    /**
     * The open queue is created whether or not it is requested, so the lifecycle calls always have
     * it once this runs. A loaded interstitial goes to the popup request together with its loader,
     * so the outro can show it. A failure either continues without the loader when passNoAD is
     * set, or ends the screen with the failure code. onComplete moves the stage to boxType.
     */
    private fun requestInterstitial() {
        LogTracer.i { "${NAME} -> requestInterstitial -> { CashBox.isFirst: ${AppDataStore.CashBox.isFirst} showInterstitial: ${AppDataStore.CashBox.showInterstitial} }" }

        this.openAdQueue = ADQueueFactory.createADQueue(activity = this@CashBoxViewActivity, adQueueType = ADQueueFactory.ADQueueType.CASH_BOX_OPEN, callback = object : IADQueueCallback {

            override fun onLoaded(loader: ADLoaderBase) {
                this@CashBoxViewActivity.requestPopupAdvertise(openADLoader = loader)
            }

            override fun onOpened() {

            }

            override fun onFailed(code: Int) {
                LogTracer.i { "${NAME} -> requestInterstitial -> ondFailed -> { passNoAd:${AppConstants.Setting.CashBox.passNoAD} }" }
                if (AppConstants.Setting.CashBox.passNoAD) {
                    this@CashBoxViewActivity.requestPopupAdvertise()
                } else {
                    this@CashBoxViewActivity.adOnFailed(errorCode = code, message = "(I)")
                }
            }

            override fun onComplete(success: Boolean) {
                this@CashBoxViewActivity.boxStep = this@CashBoxViewActivity.boxType
                this@CashBoxViewActivity.setCashBoxView()
            }
        })
        LogTracer.e { "${NAME} -> requestInterstitial -> ADQueue.requestAD()" }
        // When interstitials are off, the popup request runs directly with no loader, so the outro
        // advances the stage itself.
        if (AppDataStore.CashBox.showInterstitial) {
            this.openAdQueue?.requestAD()
        } else {
            this.requestPopupAdvertise()
        }
    }

    private fun requestPopupAdvertise(openADLoader: ADLoaderBase? = null) {
        AppConstants.Setting.Advertise.placement.cashBox.apply {
            LogTracer.i { "${NAME} -> AppConstants.Setting.Advertise.placement.cashBox.popupSSP $popupSSP / $popupNative" }
        }

        // The coordinator is stored in a field so that lifecycle calls reach it. Both callbacks
        // end in the outro unless the failure path exits the screen.
        this.popupADCoordinator = PopupADCoordinator(activity = this, placementType = PopupADCoordinator.PlacementType.CASH_BOX, callback = object : IPopupADCoordinatorCallback {
            override fun oSuccess(adView: View, isExcludeNetwork: Boolean) {
                LogTracer.i { "${NAME} -> requestPopupAdvertise  -> oSuccess" }
                this@CashBoxViewActivity.loadingOutroAnimation(openADLoader)
                this@CashBoxViewActivity.allowExcludeNetwork = isExcludeNetwork
                // The popup ad is attached here but kept hidden; it only appears later through
                // showPopupAD.
                findViewById<LinearLayout>(R.id.avt_cp_cbaa_ly_popup_ads_container).toVisible(false)
                findViewById<FrameLayout>(R.id.avt_cp_c_ly_popup_ads_content).removeAllViews()
                // The ad view is added in a posted runnable, after the current message, once the
                // old children have been removed.
                findViewById<FrameLayout>(R.id.avt_cp_c_ly_popup_ads_content).post {
                    findViewById<FrameLayout>(R.id.avt_cp_c_ly_popup_ads_content).addView(adView)
                }
            }

            override fun onFailure(isBlocked: Boolean) {
                LogTracer.i { "${NAME} -> requestPopupAdvertise  -> onFailure { passNoAD: ${AppConstants.Setting.CashBox.passNoAD}, isFirst: ${AppDataStore.CashBox.isFirst} }" }
                // Failing to load the popup ends the screen only when passNoAD is off and the user
                // is not a first-time user. Otherwise the flow continues without a popup.
                if (!AppConstants.Setting.CashBox.passNoAD && !AppDataStore.CashBox.isFirst) {
                    this@CashBoxViewActivity.adOnFailed(message = "(P)")
                } else {
                    this@CashBoxViewActivity.loadingOutroAnimation(openADLoader)
                }
            }
        })
        this.popupADCoordinator?.requestAD()
    }

    /**
     * Does nothing unless a popup ad view was attached earlier.
     */
    private fun showPopupAD() {
        val appHeight = this@CashBoxViewActivity.resources.getDimension(R.dimen.avt_cp_dimen_cash_box_size)
        val gapRate = if (this.allowExcludeNetwork) AppConstants.Setting.AppInfo.positionExcludeADNetwork else AppConstants.Setting.CashBox.popAD.position
        val closeDelay = AppConstants.Setting.CashBox.popAD.closeDelay

        LogTracer.i { "CashBoxViewActivity -> showPopupAd -> $appHeight $gapRate $closeDelay" }

        if (findViewById<FrameLayout>(R.id.avt_cp_c_ly_popup_ads_content).childCount > 0) {

            try {
                val rootLayoutParams = findViewById<LinearLayout>(R.id.avt_cp_cbaa_ly_popup_ads_container)
                    .layoutParams as RelativeLayout.LayoutParams
                // The bottom margin is the box dimension times the gap rate. For example, a 300px
                // dimension with a rate of 0.5 gives a 150px margin.
                rootLayoutParams.bottomMargin = (appHeight * gapRate).toInt()
                this.isPopupCloseCondition = false
                // The Handler is created on the UI thread, where this runs from the touch
                // listener, so the flag flips on that thread after closeDelay milliseconds.
                Handler().postDelayed(Runnable {
                    this.isPopupCloseCondition = true
                }, closeDelay)
            } catch (e: Exception) {
                LogTracer.e { "${NAME} -> showPopupAD -> Exception -> ${e.message}" }
            }

            findViewById<LinearLayout>(R.id.avt_cp_cbaa_ly_popup_ads_container).toVisible(true)
            // The close-position view is shown only for the exclude-network case.
            findViewById<View>(R.id.avt_cp_cbaa_iv_popup_ads_close_position).toVisible(this.allowExcludeNetwork)
        }
    }
}
