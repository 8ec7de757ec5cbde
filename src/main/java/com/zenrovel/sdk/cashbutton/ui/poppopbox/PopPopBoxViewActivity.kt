/*
 * Runs the pop-pop box reward screen: it loads the box state, shows an interstitial and a popup
 * ad, and grants a reward once the box has been tapped open. Everything moves through boxStep:
 * BOX_NON_INITIALIZED, then BOX_READY while ads load, then boxType (BOX_WELCOME or BOX) once the
 * box can be tapped, then BOX_OPEN_COMPLETE after the server grants the reward. Each change of
 * step is followed by setPopPopBoxView, which redraws the labels and visibility. The order of
 * calls is fixed: synchronization sets boxType, then initializeBoxView, then requestInterstitial,
 * then requestPopupAdvertise, then loadingOutroAnimation, then taps, then requestPopPopBoxUse.
 * exitActivity shows a closing ad only after a reward was granted, and onDestroy releases both ad
 * queues and the popup coordinator.
 */
package com.zenrovel.sdk.cashbutton.ui.poppopbox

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
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.PopPopBoxType
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.core.entity.network.response.poppopbox.ResPopPopBoxUse
import com.zenrovel.sdk.cashbutton.core.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiPopPopBox
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

/**
 * Handles clicks for the page close, open-app and popup-close buttons. Taps on the box itself are
 * handled by a touch listener that setPopPopBoxView installs.
 */
internal class PopPopBoxViewActivity : AppBaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Used as the prefix of every log line written here.
         */
        const val NAME: String = "PopPopBoxViewActivity"
    }

    /**
     * Set only in the PopPopBox synchronization completion. setPopPopBoxView reads it, so that
     * method must not run before initializeBoxView.
     */
    private lateinit var boxType: PopPopBoxType
    /**
     * Created in onCreate. The outro, text-change, touch and wave animations all go through this
     * one instance, and its boxWaveLevel decides what a tap does.
     */
    private lateinit var poppopBoxAnimator: PopPopBoxAnimator

    /**
     * Kept so that onDestroy can release the opening ad queue.
     */
    private var openAdQueue: ADQueue? = null
    /**
     * Set only by exitActivity after a reward, and released in onDestroy.
     */
    private var closeAdQueue: ADQueue? = null

    private var popupADCoordinator: PopupADCoordinator? = null

    private var isFinished: Boolean = false
    /**
     * Set to false when the popup ad is shown and to true after the configured close delay. Until
     * then the popup close button does nothing.
     */
    private var isPopupCloseCondition = false
    /**
     * Taken from the popup coordinator's success callback. In showPopupAD it selects both the
     * bottom-margin factor and whether the close-position view is shown.
     */
    private var allowExcludeNetwork = false
    /**
     * Drives setPopPopBoxView and exitActivity. Past BOX_READY it holds the current value of
     * boxType, not a separate step value.
     */
    private var boxStep: PopPopBoxType =PopPopBoxType.BOX_NON_INITIALIZED

    /**
     * Shows a toast and then exits. Error code 9999 selects the unknown-server message, and any
     * other code selects the insufficient-ad message. The tag in message, "(I)" or "(P)", is
     * appended only when logging is writable. For example, code 3 with logging off gives the
     * insufficient text plus a trailing space. Because the box is not yet open at this point,
     * exitActivity simply finishes.
     */
    private fun adOnFailed(errorCode: Int = 0, message: String) {
        this.showToast(
            message = getString(
                if (errorCode == 9999)
                    R.string.zenrovel_string_advertisement_is_unknown_server
                else
                    R.string.zenrovel_string_poppop_box_advertisement_is_insufficient
            ).plus(" ".plus(if (!LogTracer.logWritable) "" else message))
        ) {
            this.exitActivity()
        }
    }
    /**
     * Used when the always-finish-activities setting is on. Dismissing the confirm dialog leaves
     * through exitActivity.
     */
    private val actionAlwaysActivityFinished = {

        MessageDialogHelper.confirm(
            activity = this,
            messageRes = R.string.zenrovel_string_message_is_always_activity_finished_on_warn_text,
            onDismissListener = {
                this.exitActivity()
            }
        ).show()
    }
    /**
     * Builds an intent for this screen with FLAG_ACTIVITY_CLEAR_TOP and no transition. The close
     * argument is passed on unchanged as closeSelf to the start extension.
     */
    fun start(activity: Activity, close: Boolean = false) {
        val intent = Intent(activity, PopPopBoxViewActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.start(
            startIntent = intent,
            transition = ActivityTransitionType.NONE.value,
            closeSelf = close
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_poppop_box_acquire_activity)

        // Stops the cash pop 500 ms after creation. onResume does the same, while onPause and
        // onDestroy start it again.
        Handler().postDelayed({
            ZenviTecBenefitHelper.stopCashPop(currentActivity);

        }, 500)

        // Setup advertise SDK
        ADNetworkInitializer.initialize(this)

        //1. Get poppopBox type
        AppDataStore.PopPopBox.synchronization(completion = {
            this.boxType = if (AppDataStore.PopPopBox.isFirst()) {
                PopPopBoxType.BOX_WELCOME
            } else {
                PopPopBoxType.BOX
            }
            //2. Initialize box
            this.initializeBoxView()
        })

        //3. Init Animation
        poppopBoxAnimator = PopPopBoxAnimator(
            baseActivity = this,
            itemWelcom = findViewById(R.id.avt_cp_pbaa_iv_welecom_message),
            itemBox = findViewById(R.id.avt_cp_pbaa_iv_poppop_box)
        ).apply {
            boxWaveLevel = 10000
            boxAnimationDrawable = R.drawable.avtcb_ic_poppopbox
        }

        //4. Action Activity finish
        if (isAlwaysFinishActivitiesEnabled(this)) {
            return this.actionAlwaysActivityFinished()
        }

        // Click Event Handle
        findViewById<ImageView>(R.id.avt_cp_pbaa_iv_page_close).setOnClickListener(this)
        findViewById<Button>(R.id.avt_cp_pbaa_bt_open_app).setOnClickListener(this)
        findViewById<ImageView>(R.id.avt_cp_pbaa_iv_popup_ads_close).setOnClickListener(this)
        findViewById<ImageView>(R.id.avt_cp_pbaa_iv_poppop_box).setOnClickListener(this)

    }

    /**
     * Shows the welcome image for a first-time box, enters BOX_READY (progress bar and ready
     * texts), and then starts the ad chain.
     */
    private fun initializeBoxView() {
        findViewById<ImageView>(R.id.avt_cp_pbaa_iv_welecom_message).toVisible(AppDataStore.PopPopBox.isFirst())

        this.boxStep = PopPopBoxType.BOX_READY
        this.setPopPopBoxView()

        // Request interstitial advertise
        this.requestInterstitial()
    }
    /**
     * Plays the outro first. When a loaded interstitial is passed in, it is shown at the end, and
     * the step advances later in the queue's onComplete. Without a loader, the step moves straight
     * to boxType here.
     */
    private fun loadingOutroAnimation(adLoader: ADLoaderBase? = null) {
        this.poppopBoxAnimator.outro(object : AnimatorEventCallback() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                if (adLoader != null) {
                    adLoader.show()
                } else {
                    this@PopPopBoxViewActivity.boxStep = this@PopPopBoxViewActivity.boxType
                    this@PopPopBoxViewActivity.setPopPopBoxView()
                }

            }
        })
    }

    /**
     * Builds the opening ad queue. Every path ends in requestPopupAdvertise or in adOnFailed, so
     * the popup ad is always requested before the interstitial is shown.
     */
    private fun requestInterstitial() {
        LogTracer.i { "${NAME} -> requestInterstitial -> { PopPopBox.isFirst: ${AppDataStore.PopPopBox.isFirst()} showInterstitial: ${AppDataStore.PopPopBox.showInterstitial} }" }

        // Request advertise
        val adQueue = ADQueueFactory.createADQueue(
            baseActivity = this, adQueueType = ADQueueFactory.ADQueueType.POP_POP_BOX_OPEN,
            adQueueCallback = object : IADQueueCallback {
                override fun onOpened() {
                }

                // Runs after the interstitial has finished. The step advances whether or not an ad
                // was actually loaded.
                override fun onComplete(adLoaded: Boolean) {
                    this@PopPopBoxViewActivity.boxStep = this@PopPopBoxViewActivity.boxType
                    this@PopPopBoxViewActivity.setPopPopBoxView()
                }

                // When passNoAD is set, a failed interstitial is skipped and the flow goes on to
                // the popup ad with no loader. Otherwise the screen exits with the "(I)" tag.
                override fun onFailed(errorCode: Int) {
                    LogTracer.e {
                        "${NAME} -> requestInterstitial -> ondFailed -> { " +
                                "passNoAd: ${AppConstants.Setting.PopPopBox.passNoAD} } "
                    }

                    if (AppConstants.Setting.PopPopBox.passNoAD) {
                        this@PopPopBoxViewActivity.requestPopupAdvertise()
                    }else{
                        this@PopPopBoxViewActivity.adOnFailed(
                            errorCode = errorCode,
                            message = "(I)"
                        )
                    }

                }

                // The interstitial is not shown yet. It is handed on so that the popup request's
                // outro can show it after the popup ad is ready.
                override fun onLoaded(adLoader: ADLoaderBase) {
                    this@PopPopBoxViewActivity.requestPopupAdvertise(
                        adLoader = adLoader
                    )
                }
            }
        )
        LogTracer.e { "${NAME} -> requestInterstitial -> ADQueue.requestAD()" }
        // Stored before the request is made, so that onDestroy can release it even while the
        // request is still running.
        openAdQueue = adQueue
        LogTracer.i { "${NAME} -> requestInterstitial -> {showInterstitial: ${AppDataStore.PopPopBox.showInterstitial}}" }
        // When interstitials are turned off, the popup ad is requested with no loader, and
        // loadingOutroAnimation then advances the step by itself.
        if (AppDataStore.PopPopBox.showInterstitial) {
            adQueue.requestAD()
        } else {
            // skip interstitial ad
            this@PopPopBoxViewActivity.requestPopupAdvertise()
        }
    }


    /**
     * Asks the server to consume the box. On failure, the local box state is synchronized again
     * and a dialog is shown; closing the dialog exits, which just finishes because the step is not
     * complete. On success, the reward text is displayed, and the box state and then the cash
     * state are synchronized.
     */
    private fun requestPopPopBoxUse() {
        ApiPopPopBox.postPopPopBoxUse(object : IEnvelopeCallback<ResPopPopBoxUse> {
            override fun onFailure(failure: EnvelopeFailure) {
                AppDataStore.PopPopBox.synchronization()
                showDialog(
                    failure = failure,
                    activity = this@PopPopBoxViewActivity
                ) {
                    exitActivity()
                }
            }

            override fun onSuccess(success: ResPopPopBoxUse) {

                this@PopPopBoxViewActivity.boxStep = PopPopBoxType.BOX_OPEN_COMPLETE
                this@PopPopBoxViewActivity.setPopPopBoxView(rewardText = success.rewardText)

                // The cash synchronization is nested in the completion, so it starts only after
                // the box state has been refreshed.
                AppDataStore.PopPopBox.synchronization(
                    completion = {
                        AppDataStore.Cash.synchronization(completion = { _, _ -> })

                    }
                )
            }
        })
    }

    /**
     * Redraws the screen for the current boxType and boxStep. For example, a welcome box at
     * BOX_READY shows the welcome image, the second tip and the progress bar. The open-app button
     * appears only at BOX_OPEN_COMPLETE. rewardText is used only in the open-complete branch.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setPopPopBoxView(rewardText: String = "") {
        findViewById<ImageView>(R.id.avt_cp_pbaa_iv_welecom_message).toVisible(
            this.boxType == PopPopBoxType.BOX_WELCOME
        )

        findViewById<RelativeLayout>(R.id.avt_cp_pbaa_ly_poppop_box_tips_descript2).toVisible(
            this.boxType == PopPopBoxType.BOX_WELCOME && this.boxStep == PopPopBoxType.BOX_READY
        )

        findViewById<Button>(R.id.avt_cp_pbaa_bt_open_app).toVisible(
            this.boxStep == PopPopBoxType.BOX_OPEN_COMPLETE
        )

        findViewById<ProgressBar>(R.id.avt_cp_pbaa_progress_poppop_box_ready).toVisible(
            this.boxStep == PopPopBoxType.BOX_READY
        )

        // The BOX_READY texts depend on isFirst rather than on boxType. BOX_NON_INITIALIZED falls
        // into the empty else branch.
        when (this.boxStep) {
            PopPopBoxType.BOX_READY -> {
                findViewById<TextView>(R.id.avt_cp_pbaa_tv_poppop_box_tips_title).text =
                    this.getString(if (AppDataStore.PopPopBox.isFirst()) R.string.zenrovel_string_poppop_box_welcome_ready_title else R.string.zenrovel_string_poppop_box_ready_title)
                findViewById<TextView>(R.id.avt_cp_pbaa_tv_poppop_box_tips_descript).text =
                    this.getString(
                        if (AppDataStore.PopPopBox.isFirst()) R.string.zenrovel_string_poppop_box_welcome_ready_description else R.string.zenrovel_string_poppop_box_ready_description
                    ).toHtml
                findViewById<TextView>(R.id.avt_cp_pbaa_tv_poppop_box_tips_descript2).text =
                    this.getString(
                        if (AppDataStore.PopPopBox.isFirst()) R.string.zenrovel_string_poppop_box_welcome_ready_description2 else R.string.zenrovel_string_poppop_box_ready_description2
                    )
            }
            PopPopBoxType.BOX_WELCOME,
            PopPopBoxType.BOX -> {

                this@PopPopBoxViewActivity.poppopBoxAnimator.textChangeAnimation(
                    findViewById<TextView>(R.id.avt_cp_pbaa_tv_poppop_box_tips_title),
                    getString(R.string.zenrovel_string_poppop_box_open_title)
                )
                findViewById<TextView>(R.id.avt_cp_pbaa_tv_poppop_box_tips_descript).text =
                    getString(R.string.zenrovel_string_poppop_box_open_description).toHtml

                // Installing this listener replaces any earlier one. It returns true for every
                // event, which consumes the touch, so the box's OnClickListener never fires.
                findViewById<ImageView>(R.id.avt_cp_pbaa_iv_poppop_box).setOnTouchListener { _, motionEvent ->
                    val isPopupShowABle =
                        findViewById<LinearLayout>(R.id.avt_cp_pbaa_ly_popup_ads_container).visibility == View.VISIBLE
                    // Taps are ignored while the popup ad container is visible, so the box cannot
                    // advance underneath the ad.
                    if (!isPopupShowABle) {
                        when (motionEvent.action) {
                            MotionEvent.ACTION_DOWN -> {
                                LogTracer.i { "${NAME} -> avt_cp_pbaa_iv_poppop_box -> ACTION_DOWN" }
                                this.poppopBoxAnimator.animationBoxTouchDown()
                            }
                            MotionEvent.ACTION_UP -> {
                                LogTracer.i { "${NAME} -> avt_cp_pbaa_iv_poppop_box -> ACTION_UP" }
                                this.poppopBoxAnimator.animationBoxTouchUp()

                                // Once the reward is granted, taps only play the press animation.
                                if (boxStep != PopPopBoxType.BOX_OPEN_COMPLETE) {

                                    this.poppopBoxAnimator.waveUp()
                                    // wave level after the step decides the next action
                                    when (this.poppopBoxAnimator.boxWaveLevel) {
                                        8000
                                        -> {
                                            this.showPopupAD()
                                        }
                                        10000 -> {
                                            this.requestPopPopBoxUse()
                                        }
                                    }
                                }
                            }
                        }
                    }

                    true
                }
            }
            PopPopBoxType.BOX_OPEN_COMPLETE -> {
                LogTracer.e { "${NAME} --> BOX_OPEN_COMPLETE--> rewardText: $rewardText" }
                // When the reward text contains this literal, which is compared case-sensitively,
                // the ticket data is synchronized as well.
                if (rewardText.contains("티켓", ignoreCase = false)) {
                    AppDataStore.Ticket.synchronization()
                }
                // Switches to the open-box drawable before the completed title is animated.
                poppopBoxAnimator.boxAnimationDrawable = R.drawable.avtcb_ic_poppopbox_open
                // indexTo passes the length of the reward text to the text animation. The reward
                // is formatted into the completed-title string.
                this@PopPopBoxViewActivity.poppopBoxAnimator.textChangeAnimation(
                    target = findViewById<TextView>(R.id.avt_cp_pbaa_tv_poppop_box_tips_title),
                    text = String.format(
                        getString(R.string.zenrovel_string_poppop_box_open_completed_title),
                        rewardText
                    ),
                    indexTo = rewardText.length
                )
                findViewById<TextView>(R.id.avt_cp_pbaa_tv_poppop_box_tips_descript).text =
                    getString(R.string.zenrovel_string_poppop_box_open_completed_description)
            }
            else -> {
            }
        }


    }

    /**
     * Before the reward, this finishes immediately. After it, a loading dialog is shown and the
     * closing ad is requested. Failure and completion both finish the screen, while onLoaded only
     * shows the ad, so finishing waits for onComplete.
     */
    fun exitActivity() {
        if (this.boxStep != PopPopBoxType.BOX_OPEN_COMPLETE) {
            this.finish()
            return
        }

        val adQueue = ADQueueFactory.createADQueue(
            baseActivity = this,
            adQueueType = ADQueueFactory.ADQueueType.POP_POP_BOX_CLOSE,
            adQueueCallback = object : IADQueueCallback {
                override fun onOpened() {
                    LogTracer.e { "CashBoxViewActivity --> exitActivity --> onOpened " }
                    this@PopPopBoxViewActivity.loadingDialog.dismiss()
                }

                override fun onComplete(adLoaded: Boolean) {
                    LogTracer.e { "CashBoxViewActivity --> exitActivity --> onComplete " }
                    this@PopPopBoxViewActivity.loadingDialog.dismiss()
                    this@PopPopBoxViewActivity.finish()
                }

                override fun onFailed(errorCode: Int) {
                    LogTracer.e { "CashBoxViewActivity --> exitActivity --> onFailed " }
                    this@PopPopBoxViewActivity.loadingDialog.dismiss()
                    this@PopPopBoxViewActivity.finish()
                }

                override fun onLoaded(adLoader: ADLoaderBase) {
                    LogTracer.e { "CashBoxViewActivity --> exitActivity --> onLoaded " }
                    this@PopPopBoxViewActivity.loadingDialog.dismiss()
                    adLoader.show()
                }

            }
        )
        // Shown before requestAD. Every callback dismisses it, so it cannot remain after any
        // outcome.
        this.loadingDialog.show()
        this.closeAdQueue = adQueue
        adQueue.requestAD()

    }

    /**
     * The branches compare the clicked view against views looked up again by id, relying on
     * findViewById returning the same instance.
     */
    override fun onClick(view: View?) {
        when (view) {
            findViewById<Button>(R.id.avt_cp_pbaa_bt_open_app) -> {
                // If the partner package has no launch intent, the result is null and nothing
                // happens.
                val intent =
                    packageManager.getLaunchIntentForPackage(CashButtonConfig.partnerAppInfo.appPackageName)
                intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                if (intent != null) startActivity(intent)
            }
            findViewById<ImageView>(R.id.avt_cp_pbaa_iv_page_close) -> {
                val isPopupShowable =
                    findViewById<LinearLayout>(R.id.avt_cp_pbaa_ly_popup_ads_container).visibility == View.VISIBLE

                // The page cannot be closed while the popup ad is on screen. The popup has to be
                // closed first.
                if (!isPopupShowable) {
                    this.exitActivity()
                }
            }
            findViewById<ImageView>(R.id.avt_cp_pbaa_iv_popup_ads_close) -> {
                LogTracer.i { "${NAME} -> isPopupCloseCondition -> $isPopupCloseCondition" }
                // the popup ad can be closed once its close delay has passed
                if (isPopupCloseCondition) {
                    // Hiding the container also makes taps on the box and the page close button
                    // work again.
                    findViewById<LinearLayout>(R.id.avt_cp_pbaa_ly_popup_ads_container).toVisible(false)
                }

            }
            // Stays empty because the touch listener on this view consumes every event.
            findViewById<ImageView>(R.id.avt_cp_pbaa_iv_poppop_box) ->
            {

            }
        }
    }

    /**
     * The releases run in a single try block, so an exception is logged and skips everything after
     * it, including restarting the cash pop.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            findViewById<LinearBannerView>(R.id.avt_cp_pbaa_linearBannerView).release()
            poppopBoxAnimator.clear()
            popupADCoordinator?.release()
            openAdQueue?.release()
            closeAdQueue?.release()
            Handler().postDelayed({
                ZenviTecBenefitHelper.startCashPop(currentActivity);

            }, 500)
        } catch (e: Exception) {
            LogTracer.e { "${NAME} -> onDestroy -> Exception { ${e.message} }" }
        }
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the banner view. 500 ms later the cash pop is started again.
        findViewById<LinearBannerView>(R.id.avt_cp_pbaa_linearBannerView).onPause()

        Handler().postDelayed({
            ZenviTecBenefitHelper.startCashPop(currentActivity);

        }, 500)
    }

    override fun onResume() {
        super.onResume()
        findViewById<LinearBannerView>(R.id.avt_cp_pbaa_linearBannerView).onResume()
        // Hides the popup ad each time the screen resumes. A tap that reaches level 8000 shows it
        // again.
        findViewById<LinearLayout>(R.id.avt_cp_pbaa_ly_popup_ads_container)
            .toVisible(false)

        Handler().postDelayed({
            ZenviTecBenefitHelper.stopCashPop(currentActivity);

        }, 500)
    }



    /**
     * Requests the popup ad. The optional loader is the interstitial that is already loaded, and
     * it is forwarded to loadingOutroAnimation on both the success path and the tolerated-failure
     * path.
     */
    fun requestPopupAdvertise(
        adLoader: ADLoaderBase? = null
    ) {
        LogTracer.i {
            "${NAME} -> AppConstants.Setting.Advertise.placement.poppopBox.popupSSP : ${AppConstants.Setting.Advertise.placement.poppopBox.popupSSP}/" +
                    "${AppConstants.Setting.Advertise.placement.poppopBox.popupNative}"
        }
        // popup advertise
        this.popupADCoordinator = PopupADCoordinator(baseActivity = this@PopPopBoxViewActivity,
            placement = PopupADCoordinator.PlacementType.POP_POP_BOX,
            adcoordinatorCallback = object : IPopupADCoordinatorCallback {
                // Starts the outro and records the exclude-network flag. It then hides the
                // container, clears the old content, and adds the new ad view in a post, so that
                // the view is added on a later pass of the UI thread. The container is shown only
                // later, by showPopupAD.
                override fun oSuccess(adView: View, isExcludeNetwork: Boolean) {
                    LogTracer.i { "${NAME} -> requestPopupAdvertise -> onSuccess" }
                    this@PopPopBoxViewActivity.loadingOutroAnimation(adLoader)
                    this@PopPopBoxViewActivity.allowExcludeNetwork = isExcludeNetwork
                    findViewById<LinearLayout>(R.id.avt_cp_pbaa_ly_popup_ads_container).toVisible(
                        false
                    )
                    findViewById<FrameLayout>(R.id.avt_cp_pbaa_ly_popup_ads_content).removeAllViews()
                    findViewById<FrameLayout>(R.id.avt_cp_pbaa_ly_popup_ads_content).post {
                        findViewById<FrameLayout>(R.id.avt_cp_pbaa_ly_popup_ads_content).addView(
                            adView
                        )
                    }
                }

                // A failed popup is tolerated when passNoAD is set or the box is opened for the
                // first time. Otherwise the screen exits with the "(P)" tag.
                override fun onFailure(isBlocked: Boolean) {
                    LogTracer.e { "${NAME} -> requestPopupAdvertise  -> onFailure { passNoAD: ${AppConstants.Setting.PopPopBox.passNoAD} }" }
                    if (AppConstants.Setting.PopPopBox.passNoAD || AppDataStore.PopPopBox.isFirst()) {
                        // passNoAD or first open: continue without the popup ad
                        this@PopPopBoxViewActivity.loadingOutroAnimation(adLoader)
                    } else {
                        this@PopPopBoxViewActivity.adOnFailed(
                            message = "(P)"
                        )
                    }
                }
            })


        // The coordinator is stored first, so that onDestroy can release it if the screen closes
        // while the request is still running.
        this.popupADCoordinator?.requestAD()
    }

    /**
     * Only does something if requestPopupAdvertise has already placed an ad view. The bottom
     * margin is the box size dimension times the position factor; for example, a size of 300 px
     * and a factor of 0.5 give a margin of 150 px.
     */
    fun showPopupAD() {

        val popupViewHeight =
            this.resources.getDimension(R.dimen.avt_cp_dimen_poppop_box_size)
        val position =
            if (this.allowExcludeNetwork) AppConstants.Setting.AppInfo.positionExcludeADNetwork else AppConstants.Setting.PopPopBox.popAD.position.toFloat()
        val delay = AppConstants.Setting.PopPopBox.popAD.closeDelay

        LogTracer.i { "${NAME} -> showPopupAD -> { height: $popupViewHeight, position: $position, delay: $delay }" }

        if (findViewById<FrameLayout>(R.id.avt_cp_pbaa_ly_popup_ads_content).childCount > 0) {
            try {
                ((findViewById<LinearLayout>(R.id.avt_cp_pbaa_ly_popup_ads_container)).layoutParams as RelativeLayout.LayoutParams).bottomMargin =
                    (popupViewHeight * position).toInt()

                // Closing is blocked again first, and the posted runnable allows it once the delay
                // has passed.
                this.isPopupCloseCondition = false
                Handler().postDelayed({
                    this.isPopupCloseCondition = true
                }, delay)

            } catch (e: Exception) {
                LogTracer.e { "${NAME} -> showPopupAD -> Exception -> ${e.message} " }
            }
            // Applied even if the try block above failed. The container is then shown, which
            // blocks box taps and page closing until it is hidden.
            findViewById<View>(R.id.avt_cp_pbaa_iv_popup_ads_close_position).toVisible(
                this.allowExcludeNetwork
            )
            findViewById<LinearLayout>(R.id.avt_cp_pbaa_ly_popup_ads_container).toVisible(true)
        }
    }



}
