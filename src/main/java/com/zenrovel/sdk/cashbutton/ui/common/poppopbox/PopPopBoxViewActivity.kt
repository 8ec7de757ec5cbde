/*
 * Runs a pop-pop box screen where each tap release on a box calls waveUp, and the resulting wave
 * level decides whether to show a popup ad or to claim a reward through the pop-pop box API.
 * onCreate builds a BoxAnimator and a BoxViewHelper. Once the helper's ad network and settings
 * check passes and the local box data is synchronized, boxStep moves from BOX_NON_INITIALIZED to
 * BOX_READY. The helper's setBoxViewCallback then moves boxStep to boxType, which installs the
 * touch listener, and a successful use request moves it to BOX_OPEN_COMPLETE. setPopPopBoxView
 * redraws texts and visibility from boxStep and boxType after each change. A broadcast receiver
 * finishes the screen when a close or landing broadcast arrives.
 */
package com.zenrovel.sdk.cashbutton.ui.common.poppopbox

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueueFactory
import com.zenrovel.sdk.cashbutton.core.common.BoxViewHelper
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxStatusType
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxViewType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.poppopbox.ResPopPopBoxUse
import com.zenrovel.sdk.cashbutton.core.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.sdk.cashbutton.core.extension.inAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiPopPopBox
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyPoppopBoxAcquireActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.boxAnimator.BoxAnimator

internal class PopPopBoxViewActivity : AppBaseActivity<AvtcbLyPoppopBoxAcquireActivityBinding>() {

    companion object {
        const val CODE = "00000"
        const val NAME = "PopPopBoxViewActivity"

        /**
         * Uses FLAG_ACTIVITY_CLEAR_TOP, so if an instance already exists in the task the
         * activities above it are cleared rather than a second copy being stacked on top; finish
         * is handed to the start extension unchanged.
         */
        fun start(activity: Activity, finish: Boolean = false) {
            val intent = Intent(activity, PopPopBoxViewActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            activity.start(intent, ActivityTransitionType.NONE.value, finish)
        }
    }

    private lateinit var popPopBoxAnimator: BoxAnimator
    internal lateinit var popPopBoxViewHelper: BoxViewHelper
    /**
     * Gate for the popup ad's own close button. showPopupAD sets it false and posts a flip to true
     * after the configured close delay, so the popup cannot be dismissed before that delay has
     * passed.
     */
    internal var isPopupCloseCondition: Boolean = false
    /**
     * Last value reported with a loaded popup ad. It picks which configured bottom position
     * showPopupAD uses and whether the alternate close-position view is shown.
     */
    private var allowExcludeNetwork: Boolean = false

    /**
     * Current stage of the screen. Every click and touch handler checks it and setPopPopBoxView
     * renders from it, so it must be set before each redraw.
     */
    internal var boxStep: BoxStatusType = BoxStatusType.BOX_NON_INITIALIZED
    /**
     * The stage the box enters after the ready stage: BOX_WELCOME on first use, BOX otherwise. It
     * is assigned only in the store sync callback, and reading it earlier throws, so
     * setPopPopBoxView must not run before that callback.
     */
    internal lateinit var boxType: BoxStatusType

    private val closeActionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == LandingHelper.Broadcaster.CLOSE_BOX
                || intent?.action == LandingHelper.Broadcaster.LANDING_LAUNCHED_ATTENDANCE_BOX
                || intent?.action == LandingHelper.Broadcaster.LANDING_LAUNCHED_CASH_BOX
            ) {
                LogTracer.i { "$NAME -> closeActionReceiver(${intent?.action})::finish()" }
                // Finishing is posted to the main looper rather than done inline, so it runs as a
                // separate UI-thread message after onReceive returns.
                Handler(this@PopPopBoxViewActivity.mainLooper).post { this@PopPopBoxViewActivity.finish() }
            }
        }
    }

    /**
     * Runs inside the store sync callback after boxType is set. It shows the ready stage with its
     * progress bar, then asks the helper for an interstitial.
     */
    internal fun initializeBoxView() {
        binding.avtCpPbaaIvWelecomMessage.toVisible(AppDataStore.PopPopBox.isFirst)
        this.boxStep = BoxStatusType.BOX_READY
        this.setPopPopBoxView()
        this.popPopBoxViewHelper.requestInterstitial()
    }

    /**
     * The container stays hidden while the ad is swapped in. Old views are removed now and the new
     * view is added in a posted runnable, so nothing shows until showPopupAD runs at wave level
     * 8000.
     */
    private fun requestPopupADSuccessResult(adView: View, allowExcludeNetwork: Boolean) {
        this.allowExcludeNetwork = allowExcludeNetwork
        binding.avtCpPbaaLyPopupAdsContainer.toVisible(false)
        binding.avtCpPbaaLyPopupAdsContent.removeAllViews()
        binding.avtCpPbaaLyPopupAdsContent.post {
            binding.avtCpPbaaLyPopupAdsContent.addView(adView)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setBoxEventListener() {
        // Clicks on the box are consumed; the touch listener drives the box.
        binding.avtCpPbaaIvPoppopBox.setOnClickListener {
        }

        // Touches are ignored while the popup ad container is visible, so the box cannot advance
        // behind the ad.
        binding.avtCpPbaaIvPoppopBox.setOnTouchListener { _, motionEvent ->
            if (binding.avtCpPbaaLyPopupAdsContainer.visibility != View.VISIBLE) {
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        LogTracer.i { "$NAME -> setBoxEventListener -> ACTION_DOWN" }
                        this.popPopBoxAnimator.animationBoxTouchDown()
                    }

                    MotionEvent.ACTION_UP -> {
                        LogTracer.i { "$NAME -> setBoxEventListener -> ACTION_UP" }
                        this.popPopBoxAnimator.animationBoxTouchUp()
                        // Once the box is open, taps only play the press animation and no longer
                        // call waveUp, show the ad or send the use request.
                        if (this.boxStep != BoxStatusType.BOX_OPEN_COMPLETE) {
                            this.popPopBoxAnimator.waveUp()
                            // The popup ad appears part way up; the box opens at the full wave level.
                            when (this.popPopBoxAnimator.boxWaveLevel) {
                                // Only exact matches trigger anything, checked after each waveUp:
                                // landing on 8000 shows the popup and landing on 10000 sends the
                                // API request, while any other value does nothing.
                                8000 -> this@PopPopBoxViewActivity.showPopupAD()
                                10000 -> this@PopPopBoxViewActivity.requestPopPopBoxUse()
                                else -> {}
                            }
                        }
                    }
                    else -> {}
                }
            }
            // Returning false lets the view's own touch handling run. The empty click listener
            // makes the view clickable, so it accepts ACTION_DOWN and still receives the matching
            // ACTION_UP.
            false
        }

        // Same exit rule as the page close button: after the reward the helper's exit path runs,
        // and before it the screen just finishes. Both are ignored while the popup ad is up.
        binding.avtCpPbaaBtClose.setOnClickListener {
            if (binding.avtCpPbaaLyPopupAdsContainer.visibility != View.VISIBLE) {
                if (this.boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                    this.popPopBoxViewHelper.exitActivityAD()
                } else {
                    this.finish()
                }
            }
        }

        binding.avtCpPbaaIvPopupAdsClose.setOnClickListener {
            LogTracer.i { "$NAME -> isPopupCloseCondition -> $isPopupCloseCondition" }
            // Taps on the popup's close button are ignored until the close delay has passed.
            if (this.isPopupCloseCondition) {
                binding.avtCpPbaaLyPopupAdsContainer.toVisible(false)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setPopPopBoxView(rewardText: String = "") {
        // Visibility follows the stage: the welcome message only when boxType is BOX_WELCOME, the
        // second tip line and the progress bar only in BOX_READY, and the close button only in
        // BOX_OPEN_COMPLETE.
        binding.avtCpPbaaIvWelecomMessage.toVisible(this.boxType == BoxStatusType.BOX_WELCOME)
        binding.avtCpPbaaLyPoppopBoxTipsDescript2.toVisible(this.boxStep == BoxStatusType.BOX_READY)
        binding.avtCpPbaaBtClose.toVisible(this.boxStep == BoxStatusType.BOX_OPEN_COMPLETE)
        binding.avtCpPbaaProgressPoppopBoxReady.toVisible(this.boxStep == BoxStatusType.BOX_READY)
        when (this.boxStep) {
            BoxStatusType.BOX_READY -> {
                // The first-use flag picks the welcome or regular variant for all three ready
                // texts.
                binding.avtCpPbaaTvPoppopBoxTipsTitle.text = getString(
                    if (AppDataStore.PopPopBox.isFirst) R.string.zenrovel_string_poppop_box_welcome_ready_title
                    else R.string.zenrovel_string_poppop_box_ready_title
                )
                binding.avtCpPbaaTvPoppopBoxTipsDescript.text = (getString(
                    if (AppDataStore.PopPopBox.isFirst) R.string.zenrovel_string_poppop_box_welcome_ready_description
                    else R.string.zenrovel_string_poppop_box_ready_description
                )).inAppPointName.toHtml
                binding.avtCpPbaaTvPoppopBoxTipsDescript2.text = getString(
                    if (AppDataStore.PopPopBox.isFirst) R.string.zenrovel_string_poppop_box_welcome_ready_description2
                    else R.string.zenrovel_string_poppop_box_ready_description2
                )
            }

            BoxStatusType.BOX_WELCOME, BoxStatusType.BOX -> {
                this.popPopBoxAnimator.textChangeAnimation(
                    tv = binding.avtCpPbaaTvPoppopBoxTipsTitle,
                    text = getString(R.string.zenrovel_string_poppop_box_open_title)
                )
                binding.avtCpPbaaTvPoppopBoxTipsDescript.text = getString(R.string.zenrovel_string_poppop_box_open_description).toHtml
                // Listeners are installed here rather than in onCreate, so the box reacts to touch
                // only from the playable stage on. A later call replaces the earlier listeners.
                this.setBoxEventListener()
            }

            BoxStatusType.BOX_OPEN_COMPLETE -> {
                LogTracer.i { "$NAME --> setPopPopBoxView --> BOX_OPEN_COMPLETE--> rewardText: $rewardText" }
                this.popPopBoxViewHelper.showToast(rewardText)
                this.popPopBoxAnimator.setBoxAnimationDrawable(R.drawable.avtcb_ic_pop_box_open)
                // The title is formatted with the reward's in-app point name, and that name's
                // length is passed as highlightCount, for example 7 for a seven-character name.
                this.popPopBoxAnimator.textChangeAnimation(
                    tv = binding.avtCpPbaaTvPoppopBoxTipsTitle,
                    text = getString(R.string.zenrovel_string_poppop_box_open_completed_title).format(rewardText.inAppPointName),
                    highlightCount = rewardText.inAppPointName.length
                )
                binding.avtCpPbaaTvPoppopBoxTipsDescript.text = getString(R.string.zenrovel_string_poppop_box_open_completed_description)
            }

            else -> {}
        }
    }

    /**
     * Positions and reveals the popup ad loaded earlier. If nothing has been added to the content
     * view yet, the call does nothing and the box keeps going.
     */
    private fun showPopupAD() {
        val height = resources.getDimension(R.dimen.avt_cp_dimen_box_size)
        val position = if (this.allowExcludeNetwork) AppConstants.Setting.AppInfo.positionExcludeADNetwork else AppConstants.Setting.PopPopBox.popAD.position
        val delay = (AppConstants.Setting.PopPopBox.popAD.closeDelay).toLong()
        LogTracer.i { "$NAME -> showPopupAD -> { height: $height, position: $position, delay: $delay }" }
        if (binding.avtCpPbaaLyPopupAdsContent.childCount > 0) {
            try {
                val layoutParams = binding.avtCpPbaaLyPopupAdsContainer.layoutParams as RelativeLayout.LayoutParams
                // The bottom margin is the box size times the position factor; for example, a 300
                // px box with a factor of 0.5 gives a 150 px margin.
                layoutParams.bottomMargin = (height * position).toInt()
                this.isPopupCloseCondition = false
                // postDelayed takes milliseconds, so closeDelay is treated as a millisecond count.
                Handler(Looper.getMainLooper()).postDelayed({ this.isPopupCloseCondition = true }, delay)
            } catch (e: Exception) {
                LogTracer.e { "$NAME -> showPopupAD -> Exception -> ${e.message} " }
            }
            binding.avtCpPbaaIvPopupAdsClosePosition.toVisible(this.allowExcludeNetwork)
            binding.avtCpPbaaLyPopupAdsContainer.toVisible(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The animator and helper are both built before the early return below, so the lateinit
        // fields used in onDestroy, onPause and onResume are set by then.
        val type = BoxViewType.POP_POP_BOX
        this.popPopBoxAnimator = BoxAnimator(
            context = this@PopPopBoxViewActivity,
            boxViewType = type,
            boxView = binding.avtCpPbaaIvPoppopBox,
            welcomeMessageView = binding.avtCpPbaaIvWelecomMessage,
        )
        this.popPopBoxViewHelper = BoxViewHelper(
            activity = this@PopPopBoxViewActivity,
            boxViewType = type,
            adQueueType = Pair(ADQueueFactory.ADQueueType.POP_POP_BOX_OPEN, ADQueueFactory.ADQueueType.POP_POP_BOX_CLOSE),
            popupADPlacementType = PopupADCoordinator.PlacementType.POP_POP_BOX,
            boxAnimator = this.popPopBoxAnimator,
            loadingDialog = this.loadingDialog,
            popupADSuccessCallback = { adView, allowExcludeNetwork -> this.requestPopupADSuccessResult(adView, allowExcludeNetwork) },
            setBoxViewCallback = {
                this.boxStep = this.boxType
                this.setPopPopBoxView()
            }
        )

        // When isAlwaysFinishActivitiesEnabled reports true, the helper takes over and nothing
        // else is set up, including the receiver.
        if (this.isAlwaysFinishActivitiesEnabled()) {
            this.popPopBoxViewHelper.actionAlwaysActivityFinished()
            return
        }

        this.popPopBoxViewHelper.checkADNetworkAndADSettings {
            // The wave level starts at 10000 before any touch; the touch listener compares only
            // the value left after each waveUp.
            this.popPopBoxAnimator.boxWaveLevel = 10000
            this.popPopBoxAnimator.setBoxAnimationDrawable(R.drawable.avtcb_ic_poppopbox)

            binding.avtCpPbaaIvPageClose.setOnClickWithDebounce {
                if (binding.avtCpPbaaLyPopupAdsContainer.visibility != View.VISIBLE) {
                    if (this.boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                        this.popPopBoxViewHelper.exitActivityAD()
                    } else {
                        this.finish()
                    }
                }
            }

            // isFirst is read inside the synchronization callback, so boxType and the first render
            // wait for the sync to finish.
            AppDataStore.PopPopBox.synchronization {
                this.boxType = if (AppDataStore.PopPopBox.isFirst) BoxStatusType.BOX_WELCOME else BoxStatusType.BOX
                this.initializeBoxView()
            }
        }

        val closeActionFilter = IntentFilter().apply {
            addAction(LandingHelper.Broadcaster.CLOSE_BOX)
            addAction(LandingHelper.Broadcaster.LANDING_LAUNCHED_ATTENDANCE_BOX)
            addAction(LandingHelper.Broadcaster.LANDING_LAUNCHED_CASH_BOX)
        }
        // From API 33, registerReceiver accepts an export flag, and RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(closeActionReceiver, closeActionFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            this.registerReceiver(closeActionReceiver, closeActionFilter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // An exception in any step skips the steps after it. When onCreate returned early, the
        // receiver was never registered, so unregisterReceiver throws and the catch only logs it.
        try {
            binding.avtCpPbaaLinearBannerView.release()
            this.popPopBoxAnimator.clear()
            this.popPopBoxViewHelper.onDestroy()
            this.unregisterReceiver(this.closeActionReceiver)
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> Exception { ${e.message} }" }
        }
    }

    override fun onPause() {
        super.onPause()

        binding.avtCpPbaaLinearBannerView.onPause()
        this.popPopBoxViewHelper.onPause()
    }

    override fun onResume() {
        super.onResume()

        binding.avtCpPbaaLinearBannerView.onResume()

        // Any popup ad is hidden on every resume, which re-enables the box touch listener and both
        // close buttons.
        binding.avtCpPbaaLyPopupAdsContainer.toVisible(false)
        this.popPopBoxViewHelper.onResume()
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    /**
     * Sent when the wave level lands on 10000. Success moves the box to the open-complete stage,
     * and failure leads to an exit.
     */
    private fun requestPopPopBoxUse() {
        ApiPopPopBox.postPopPopBoxUse(callback = object : IEnvelopeCallback<ResPopPopBoxUse> {

            override fun onFailure(failure: EnvelopeFailure) {
                // The local box data is resynchronized, and the dialog's callback applies the same
                // exit rule as the close buttons.
                AppDataStore.PopPopBox.synchronization()
                failure.showDialog(activity = this@PopPopBoxViewActivity) {
                    if (this@PopPopBoxViewActivity.boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                        this@PopPopBoxViewActivity.popPopBoxViewHelper.exitActivityAD()
                    } else {
                        this@PopPopBoxViewActivity.finish()
                    }
                }
            }

            override fun onSuccess(response: ResPopPopBoxUse) {
                // The stage is set before redrawing so setPopPopBoxView takes the open-complete
                // branch and shows the reward. Cash is synchronized only inside the pop-pop box
                // sync callback, after that sync completes.
                this@PopPopBoxViewActivity.boxStep = BoxStatusType.BOX_OPEN_COMPLETE
                this@PopPopBoxViewActivity.setPopPopBoxView(rewardText = response.rewardText)
                AppDataStore.PopPopBox.synchronization {
                    AppDataStore.Cash.synchronization { _, _ -> }
                }
            }
        })
    }
}
