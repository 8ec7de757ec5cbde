/*
 * An activity that shows an attendance box which the user taps to open, with a popup ad partway
 * through and a server request for the reward once the box is full. onCreate builds a BoxAnimator
 * and a BoxViewHelper and hands the helper the animator plus two callbacks: one for a loaded popup
 * ad view and one for a status change. It then syncs attendance box data before moving boxStep to
 * BOX_READY. boxStep drives setAttendanceBoxView, which also installs the touch handling once the
 * step is BOX. Touch-ups raise the wave level, and a successful use request moves the box to
 * BOX_OPEN_COMPLETE. Close or landing broadcasts finish the activity.
 */
package com.zenrovel.sdk.cashbutton.ui.common.attendancebox

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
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
import com.zenrovel.sdk.cashbutton.core.entity.network.response.attendancebox.ResAttendanceBoxUse
import com.zenrovel.sdk.cashbutton.core.extension.inAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAttendanceBox
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAttendanceBoxAcquireActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.boxAnimator.BoxAnimator

class AttendanceBoxViewActivity : AppBaseActivity<AvtcbLyAttendanceBoxAcquireActivityBinding>() {

    companion object {
        const val CODE = "00000"
        const val NAME = "AttendanceBoxViewActivity"

        /**
         * CLEAR_TOP reuses an existing instance and clears activities above it, so repeated starts
         * do not stack copies; no transition animation is used, and finishAll is passed through to
         * the start extension.
         */
        fun start(activity: Activity, finishAll: Boolean = false) {
            activity.start(
                Intent(activity, AttendanceBoxViewActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                },
                ActivityTransitionType.NONE.value,
                finishAll
            )
        }
    }

    private lateinit var attendanceBoxAnimator: BoxAnimator
    private lateinit var attendanceBoxViewHelper: BoxViewHelper

    /**
     * Moves BOX_NON_INITIALIZED, then BOX_READY after sync, then BOX through the helper's status
     * callback, then BOX_OPEN_COMPLETE after a successful use request; visibility, close behaviour
     * and touch handling all read it.
     */
    var boxStep = BoxStatusType.BOX_NON_INITIALIZED
    /**
     * Kept from the last popup ad result; showPopupAD reads it to pick the margin setting and to
     * decide whether the close-position view is shown.
     */
    private var allowExcludeNetwork = false
    /**
     * False while the popup ad's close delay is running; the popup close button does nothing until
     * it turns true.
     */
    private var isPopupCloseCondition = false
    /**
     * Set inside the sync callback before initializeBoxView; the helper's status callback reads
     * it, so that callback throws if it runs before the sync completes.
     */
    private lateinit var boxType: BoxStatusType

    /**
     * BOX_READY must be set before rendering so the ready description and progress indicator are
     * shown, then the helper is asked for an interstitial.
     */
    private fun initializeBoxView() {
        boxStep = BoxStatusType.BOX_READY
        setAttendanceBoxView()
        attendanceBoxViewHelper.requestInterstitial()
    }

    /**
     * Called by the helper when a popup ad view is ready; the container stays hidden here and is
     * only shown by showPopupAD when the wave level reaches 8000.
     */
    private fun requestPopupADSuccessResult(view: View, allowExcludeNetwork: Boolean) {
        this@AttendanceBoxViewActivity.allowExcludeNetwork = allowExcludeNetwork

        binding.run {
            avtCpAbaaLyPopupAdsContainer.toVisible(false)
            avtCpAbaaLyPopupAdsContent.removeAllViews()
            for (index in 0 until binding.avtCpAbaaLyPopupAdsContent.childCount) {
                val viewContent = avtCpAbaaLyPopupAdsContent.getChildAt(index)
                if (viewContent != null) {
                    avtCpAbaaLyPopupAdsContent.removeView(viewContent)
                }
            }
            // The new view is added on a later message of the content view's queue, after the
            // removals above have been applied.
            avtCpAbaaLyPopupAdsContent.post {
                binding.avtCpAbaaLyPopupAdsContent.addView(view)
            }
        }
    }

    /**
     * rewardText is only read in BOX_OPEN_COMPLETE; the other steps ignore it.
     */
    private fun setAttendanceBoxView(rewardText: String = "") {
        binding.avtCpAbaaLyAttendanceBoxTipsDescript2.toVisible(boxStep == BoxStatusType.BOX_READY)

        binding.avtCpAbaaBtClose.toVisible(boxStep == BoxStatusType.BOX_OPEN_COMPLETE)

        binding.avtCpAbaaProgressAttendanceBoxReady.toVisible(boxStep == BoxStatusType.BOX_READY)
        when (boxStep) {
            BoxStatusType.BOX_READY -> {
                binding.avtCpAbaaTvAttendanceBoxTipsDescript.text =
                    getString(R.string.zenrovel_string_attendance_box_ready_description).inAppPointName.toHtml
            }

            // Touch listeners are installed only when this step is rendered, so the box ignores
            // taps until the helper reports the BOX status.
            BoxStatusType.BOX -> {
                attendanceBoxAnimator.textChangeAnimation(
                    binding.avtCpAbaaTvAttendanceBoxTipsTitle,
                    getString(R.string.zenrovel_string_attendance_box_open_title)
                )

                binding.avtCpAbaaTvAttendanceBoxTipsDescript.text =
                    getString(R.string.zenrovel_string_attendance_box_open_description).toHtml

                this.setBoxEventListener()
            }

            BoxStatusType.BOX_OPEN_COMPLETE -> {
                LogTracer.i { "$NAME --> setAttendanceBoxView --> BOX_OPEN_COMPLETE--> rewardText: $rewardText" }

                attendanceBoxViewHelper.showToast(rewardText)
                attendanceBoxAnimator.setBoxAnimationDrawable(R.drawable.avtcb_ic_attendance_box_open)
                attendanceBoxAnimator.textChangeAnimation(
                    binding.avtCpAbaaTvAttendanceBoxTipsTitle,
                    String.format(
                        getString(R.string.zenrovel_string_attendance_box_open_completed_title),
                        rewardText.inAppPointName
                    ),
                    rewardText.inAppPointName.length
                )
                binding.avtCpAbaaTvAttendanceBoxTipsDescript.text =
                    getString(R.string.zenrovel_string_attendance_box_open_completed_description)
            }

            else -> {}
        }
    }

    /**
     * Suppressed because the touch listener never calls performClick itself.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setBoxEventListener() {
        binding.run {
            // The empty click listener makes the view clickable; with the touch listener returning
            // false, default handling then consumes ACTION_DOWN, which keeps ACTION_UP coming to
            // this listener.
            avtCpAbaaIvAttendanceBox.setOnClickListener {
                // empty
            }
            // All touches are ignored while a popup ad is on screen, so the box cannot progress
            // underneath it.
            avtCpAbaaIvAttendanceBox.setOnTouchListener { view, event ->
                if (binding.avtCpAbaaLyPopupAdsContainer.visibility != View.VISIBLE) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            LogTracer.i { "$NAME -> setBoxEventListener -> ACTION_DOWN" }
                            attendanceBoxAnimator.animationBoxTouchDown()
                        }

                        MotionEvent.ACTION_UP -> {
                            LogTracer.i { "$NAME -> setBoxEventListener -> ACTION_UP" }
                            attendanceBoxAnimator.animationBoxTouchUp()
                            if (boxStep != BoxStatusType.BOX_OPEN_COMPLETE) {
                                attendanceBoxAnimator.waveUp()
                                // Only these exact levels act: 8000 shows the popup ad and 10000
                                // sends the use request; any other level only animates.
                                when (attendanceBoxAnimator.boxWaveLevel) {
                                    8000 -> showPopupAD()
                                    10000 -> requestAttendanceBoxUse()
                                }
                            }
                        }
                    }
                }
                return@setOnTouchListener false
            }

            // After the box is open the helper's exit path runs; before that the activity simply
            // finishes. Both are blocked while a popup ad is visible.
            avtCpAbaaBtClose.setOnClickListener {
                if (binding.avtCpAbaaLyPopupAdsContainer.visibility != View.VISIBLE) {
                    when (boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                        true -> attendanceBoxViewHelper.exitActivityAD()
                        else -> finish()
                    }
                }
            }

            // Closing is allowed only after the delay posted in showPopupAD has passed.
            avtCpAbaaIvPopupAdsClose.setOnClickListener {
                LogTracer.i { "$NAME -> isPopupCloseCondition -> $isPopupCloseCondition" }
                if (isPopupCloseCondition) {
                    binding.avtCpAbaaLyPopupAdsContainer.toVisible(false)
                }
            }
        }
    }

    /**
     * Does nothing unless requestPopupADSuccessResult has already put an ad view into the content
     * container.
     */
    private fun showPopupAD() {
        val height = resources.getDimension(R.dimen.avt_cp_dimen_box_size)
        val position =
            when (allowExcludeNetwork) {
                true -> AppConstants.Setting.AppInfo.positionExcludeADNetwork
                else -> AppConstants.Setting.AttendanceBox.popAD.position
            }
        val delay = AppConstants.Setting.AttendanceBox.popAD.closeDelay
        LogTracer.i { "$NAME -> showPopupAD -> { height: $height, position: $position, delay: $delay }" }
        if (binding.avtCpAbaaLyPopupAdsContent.childCount > 0) {
            // The bottom margin is the box size times the position setting; for a 200px box size
            // and a position of 0.5 the margin is 100px. A failed cast of the layout params is
            // only logged, and the container is still shown.
            try {
                (binding.avtCpAbaaLyPopupAdsContainer.layoutParams as RelativeLayout.LayoutParams).bottomMargin =
                    (height * position).toInt()
                this@AttendanceBoxViewActivity.isPopupCloseCondition = false
                // the popup may be closed only after the configured delay
                binding.avtCpAbaaLyPopupAdsContainer.postDelayed({
                    this@AttendanceBoxViewActivity.isPopupCloseCondition = true
                }, delay.toLong())
            } catch (e: Exception) {
                LogTracer.e { "$NAME -> showPopupAD -> Exception -> ${e.message} " }
            }
            binding.avtCpAbaaIvPopupAdsClosePosition.toVisible(this@AttendanceBoxViewActivity.allowExcludeNetwork)
            (binding.avtCpAbaaLyPopupAdsContainer).toVisible(true)
        }
    }

    /**
     * The animator is created first because the helper takes it as a constructor argument.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val boxViewType = BoxViewType.ATTENDANCE_BOX
        attendanceBoxAnimator =
            BoxAnimator(this@AttendanceBoxViewActivity, boxViewType, binding.avtCpAbaaIvAttendanceBox)
        val adQueueTypes = Pair(
            ADQueueFactory.ADQueueType.ATTENDANCE_BOX_OPEN,
            ADQueueFactory.ADQueueType.ATTENDANCE_BOX_CLOSE
        )
        attendanceBoxViewHelper = BoxViewHelper(
            this@AttendanceBoxViewActivity,
            boxViewType,
            adQueueTypes,
            PopupADCoordinator.PlacementType.ATTENDANCE_BOX,
            attendanceBoxAnimator,
            this@AttendanceBoxViewActivity.loadingDialog,
            { view, allowExcludeNetwork ->
                this.requestPopupADSuccessResult(view, allowExcludeNetwork)
            },
            { this.boxStep = boxType; setAttendanceBoxView() }
        )
        // In always-finish mode the helper handles the screen and none of the setup below runs,
        // including receiver registration; the catch in onDestroy covers the unregister call then.
        if (this@AttendanceBoxViewActivity.isAlwaysFinishActivitiesEnabled) {
            attendanceBoxViewHelper.actionAlwaysActivityFinished()
        } else {
            // The wave level starts at 10000 with the closed box drawable.
            attendanceBoxAnimator.boxWaveLevel = 10000
            attendanceBoxAnimator.setBoxAnimationDrawable(R.drawable.avtcb_ic_attendance_box)
            /** root layout close*/
            binding.avtCpAbaaIvPageClose.setOnClickWithDebounce {
                if (binding.avtCpAbaaLyPopupAdsContainer.visibility != View.VISIBLE) {
                    when (boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                        true -> attendanceBoxViewHelper.exitActivityAD()
                        else -> finish()
                    }
                }
            }

            AppDataStore.AttendanceBox.synchronization {
                boxType = BoxStatusType.BOX
                this.initializeBoxView()
            }
            val closeActionFilter = IntentFilter().apply {
                addAction(LandingHelper.Broadcaster.CLOSE_BOX)
                addAction(LandingHelper.Broadcaster.LANDING_LAUNCHED_CASH_BOX)
                addAction(LandingHelper.Broadcaster.LANDING_LAUNCHED_POP_POP_BOX)
            }
            // From Android 13 the export flag can be passed; RECEIVER_NOT_EXPORTED keeps other
            // apps from delivering these actions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(closeActionReceiver, closeActionFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(closeActionReceiver, closeActionFilter)
            }
        }
    }

    /**
     * Release steps share one try block, so an exception in one skips the steps after it but does
     * not crash.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            binding.avtCpAbaaLinearBannerView.release()
            attendanceBoxAnimator.clear()
            attendanceBoxViewHelper.onDestroy()
            unregisterReceiver(closeActionReceiver)
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> Exception { ${e.message} }" }
        }
    }

    override fun onPause() {
        super.onPause()
        binding.avtCpAbaaLinearBannerView.onPause()
        attendanceBoxViewHelper.onPause()
    }

    /**
     * Any popup ad left showing when the user left the screen is hidden on return.
     */
    override fun onResume() {
        super.onResume()
        binding.avtCpAbaaLinearBannerView.onResume()
        binding.avtCpAbaaLyPopupAdsContainer.toVisible(false)
        attendanceBoxViewHelper.onResume()
    }

    /**
     * Back is ignored; the screen is left only through the close buttons, a broadcast, or the
     * failure dialog.
     */
    override fun onBackPressed() {
        //empty
    }

    private fun requestAttendanceBoxUse() {
        // On failure the attendance data is resynced and an error dialog is shown, and dismissing
        // it leaves the same way the close buttons do.
        ApiAttendanceBox.postAttendanceBoxUse(object : IEnvelopeCallback<ResAttendanceBoxUse> {
            override fun onFailure(failure: EnvelopeFailure) {
                AppDataStore.AttendanceBox.synchronization()
                failure.showDialog(this@AttendanceBoxViewActivity) {
                    if (boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                        attendanceBoxViewHelper.exitActivityAD()
                    } else {
                        finish()
                    }
                }
            }

            override fun onSuccess(success: ResAttendanceBoxUse) {
                // On success the daily guide tip is turned off, the box is marked open, and the
                // reward is rendered; the cash sync is nested so it starts only after the
                // attendance box sync finishes.
                PrefRepository.Tips.setShowAttendanceBoxDailyGuideTips(false)
                boxStep = BoxStatusType.BOX_OPEN_COMPLETE
                setAttendanceBoxView(rewardText = success.rewardText)
                AppDataStore.AttendanceBox.synchronization {
                    AppDataStore.Cash.synchronization { _, _ -> }
                }
            }
        })
    }

    /**
     * The filter already limits actions to these three; finish is posted to the main looper so it
     * runs as a separate message on the main thread.
     */
    private val closeActionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == LandingHelper.Broadcaster.CLOSE_BOX ||
                intent?.action == LandingHelper.Broadcaster.LANDING_LAUNCHED_CASH_BOX ||
                intent?.action == LandingHelper.Broadcaster.LANDING_LAUNCHED_POP_POP_BOX
            ) {
                LogTracer.i { "$NAME -> closeActionReceiver(${intent?.action})::finish()" }
                Handler(this@AttendanceBoxViewActivity.mainLooper).post {
                    this@AttendanceBoxViewActivity.finish()
                }
            }
        }
    }
}
