/*
 * Hosts a draggable floating cash button, a drop zone for hiding it, and a bubble tooltip inside
 * one frame layout. Construction wires a FloatingViewHolder whose drag callbacks update the
 * drop-zone text and the isCloseCashButton flag, and save the final position per activity class.
 * Every show goes through isShowCondition, then the holder, with a one-second CountDownTimer that
 * retries show(false) if the holder has not finished. Coin-update and activity resume/pause events
 * from FlowerEventObserver drive refresh, show and timer stops. initialize must complete, on a
 * later message, before the timer exists or drag positions are saved.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.View

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.AttendanceMissionHelper
import com.zenrovel.sdk.cashbutton.core.common.floating.FloatingViewHolder
import com.zenrovel.sdk.cashbutton.core.common.floating.IFloatingViewCallback
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventObserver
import com.zenrovel.sdk.cashbutton.core.flow.parcel.FlowActivityLifecycleParcel
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.core.widget.tooltip.CashButtonOverlayBubbleTips.BubbleTipPosition
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentCashbuttonFloatingButtonBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior

import org.joda.time.DateTime

class FloatingButtonLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseFrameLayout<AvtcbLyComponentCashbuttonFloatingButtonBinding>(context, attrs) {

    /**
     * Set by showOverlayBubbleTips: true when a retry expiry was already stored, in which case the
     * tip is dismissed after BubbleTip.closeInterval.
     */
    private var isOverlayBubbleTipsAutoClose = false
    /**
     * isShowCondition requires STATE_HIDDEN; the field starts there.
     */
    private var bottomBehaviorState: Int = BottomSheetBehavior.STATE_HIDDEN
    /**
     * True while the button is held over the drop zone; it blocks show until a move, a drop exit,
     * hide(false) or show(condition = true) clears it.
     */
    var isCloseCashButton: Boolean = false
    private val buttonSize = PointF(
        resources.getDimension(R.dimen.avt_cp_dimen_cash_button_size),
        resources.getDimension(R.dimen.avt_cp_dimen_cash_button_size),
    )
    /**
     * Chosen once at construction: the cash-button tip wins over the overlay tip, and -1 means no
     * tip, which showBubbleTips checks before any getString call.
     */
    private val overlayTooltipMessageResID = when {
        PrefRepository.Tips.showCashButtonTips -> R.string.zenrovel_string_balloon_text
        PrefRepository.Tips.showCashButtonOverlayTips && AppConstants.Setting.FloatingButton.useOverlayButton -> R.string.zenrovel_string_balloon_cashbutton_overlay_tips
        else -> -1
    }
    /**
     * Assigned in init; the tooltip show/dismiss callbacks read it only when they fire later.
     */
    internal lateinit var floatingViewHolder: FloatingViewHolder
    /**
     * Null until completeInitialize runs, so startTimer and stopTimer do nothing before then.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Assigned only when the context is an Activity; otherwise the first read below throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: Activity
    /**
     * Filled by the overridden setOnClickListener and called by actionCashButton after the button
     * hides.
     */
    private var onButtonClickListener: OnClickListener? = null
    /**
     * Becomes true in completeInitialize; actionFinished saves positions only after that.
     */
    internal var isInitialized: Boolean = false
        private set

    private val eventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_COIN_UPDATE -> {
                    LogTracer.i { "$NAME -> FlowerAction.ACTION_NAME_COIN_UPDATE" }
                    refresh()
                }

                FlowerAction.ACTION_NAME_ACTIVITY_LIFECYCLE -> {
                    // A missing parcel makes the safe-call skip the whole block.
                    extras.extraParcel<FlowActivityLifecycleParcel>(
                        "flow-parcel:activity-lifecycle-parcel",
                    )?.apply {
                        LogTracer.i { "$NAME -> FlowerAction.ACTION_NAME_ACTIVITY_LIFECYCLE -> { activityTag: $activityTag, lifeCycleEvent: $lifeCycleEvent }" }
                        // Resume re-runs the show path; pause only cancels the pending retry
                        // timer.
                        if (lifeCycleEvent == Lifecycle.Event.ON_RESUME.name) {
                            show(false)
                        } else if (lifeCycleEvent == Lifecycle.Event.ON_PAUSE.name) {
                            onPause()
                        }
                    }
                }

                else -> {}
            }
        }
    }

    init {
        if (context is Activity) {
            activity = context
        }
        // Starts GONE; initialize later switches it to INVISIBLE until the holder shows it.
        binding.avtCpBaseOverlayCashButtonView.visibility = View.GONE
        // The tooltip raises the button to full opacity while visible and restores the configured
        // alpha when dismissed.
        binding.avtCpBaseOverlayBubbletips.setOnDismissCallback { floatingViewHolder.setButtonAlpha(AppConstants.Setting.FloatingButton.alpha) }
        binding.avtCpBaseOverlayBubbletips.setOnShowCallback { floatingViewHolder.setButtonAlpha(1f) }
        floatingViewHolder = FloatingViewHolder(
            activity,
            buttonView = binding.avtCpBaseOverlayCashButtonView,
            buttonViewSize = buttonSize,
            holderView = this@FloatingButtonLayout,
            exitView = binding.avtCpBaseDropZoneView,
            actionCallback = object : IFloatingViewCallback {
                // The drag zone is hidden only after the holder's hide finishes.
                override fun actionDropEnter() {
                    floatingViewHolder.hide {
                        binding.avtCpBaseWrapDragZone.visibility = GONE
                    }
                }

                override fun actionDropExit() {
                    isCloseCashButton = false
                    binding.avtCpBaseOverlayBubbletips.dismiss()
                    binding.avtCpTvDropZoneInfo.setText(R.string.zenrovel_string_move_the_cash_button)
                    binding.avtCpTvDropZoneInfoDescription.text = ""
                    binding.avtCpIvDropZoneDelete.visibility = GONE
                }

                // Unlike actionMove, this sets the close flag, swaps in the hide title and
                // description, shows the delete icon and gives a short vibration.
                override fun actionDropOver() {
                    isCloseCashButton = true
                    binding.avtCpBaseOverlayBubbletips.dismiss()
                    binding.avtCpTvDropZoneInfo.setText(R.string.zenrovel_string_title_hide_the_cash_button)
                    binding.avtCpTvDropZoneInfoDescription.setText(R.string.zenrovel_string_description_hide_the_cash_button)
                    binding.avtCpIvDropZoneDelete.visibility = VISIBLE
                    requestVibrate()
                }

                // Positions are keyed by the context's class name, so each activity keeps its own
                // spot; the log compares them with the CashButton prefs.
                override fun actionFinished(position: PointF) {
                    if (isInitialized) {
                        PrefRepository.FloatingButton.setPositionX(context.javaClass.name, position.x)
                        PrefRepository.FloatingButton.setPositionY(context.javaClass.name, position.y)
                        LogTracer.i {
                            """
                            paramPosition {
                                X: ${position.x},
                                Y: ${position.y}
                            },
                            viewPosition {
                                X: ${binding.avtCpBaseOverlayCashButtonView.x},
                                Y: ${binding.avtCpBaseOverlayCashButtonView.y}
                            },
                            savedPosition {
                                X: ${PrefRepository.CashButton.positionX},
                                Y: ${PrefRepository.CashButton.positionY}
                            }
                            """.trimIndent()
                        }
                    }
                }

                // GONE is set in the end action, so the 400 ms fade stays visible before the zone
                // is removed from layout.
                override fun actionRelease(position: PointF) {
                    floatingViewHolder.setButtonAlpha(AppConstants.Setting.FloatingButton.alpha)
                    binding.avtCpBaseWrapDragZone
                        .animate()
                        .setDuration(400)
                        .alpha(0f)
                        .withEndAction {
                            binding.avtCpBaseWrapDragZone.visibility = GONE
                        }
                        .start()
                }

                // The drop zone appears only while the button is shown; alpha is zeroed before
                // VISIBLE so the fade starts from transparent.
                override fun actionStart(position: PointF) {
                    floatingViewHolder.setButtonAlpha(1f)
                    binding.avtCpBaseOverlayBubbletips.dismiss()
                    if (isShow) {
                        binding.avtCpBaseWrapDragZone.alpha = 0f
                        binding.avtCpBaseWrapDragZone.visibility = VISIBLE
                        binding.avtCpBaseWrapDragZone.animate()
                            .setDuration(400)
                            .alpha(1f)
                            .start()
                    }
                }

                override fun actionMove(position: PointF) {
                    isCloseCashButton = false
                    binding.avtCpBaseOverlayBubbletips.dismiss()
                    binding.avtCpTvDropZoneInfo.setText(R.string.zenrovel_string_move_the_cash_button)
                    binding.avtCpTvDropZoneInfoDescription.text = ""
                    binding.avtCpIvDropZoneDelete.visibility = GONE
                }

                // A tap is passed to actionCashButton, and the drop zone fades out as on release.
                override fun actionClick() {
                    actionCashButton()
                    binding.avtCpBaseWrapDragZone
                        .animate()
                        .setDuration(400)
                        .alpha(0f)
                        .withEndAction {
                            binding.avtCpBaseWrapDragZone.visibility = GONE
                        }
                        .start()
                }
            },
        )
        floatingViewHolder.setAllowOverlayButton(AppConstants.Setting.FloatingButton.useOverlayButton)
        // Each coin synchronization refreshes the button's content.
        AppDataStore.Coin.synchronization {
            refresh()
            LogTracer.i { "$NAME -> AppDataStore.Coin.synchronization" }
        }
        // The callback runs after the posted completeInitialize, so the timer exists and
        // isInitialized is true when showWithBubbleTips runs.
        initialize(needButtonAction = false) {
            showWithBubbleTips()
        }
        LogTracer.i { "$NAME -> FlowerEventObserver create name : ${activity.javaClass.name}" }
        // Registers for events of this activity only; eventListener handles coin updates and
        // resume/pause.
        FlowerEventObserver.addObserveActivity(activity, eventListener)
    }

    /**
     * Only the bottom-sheet state, the SDK switch and the close flag decide the result; isShow and
     * visibility are only logged.
     */
    private fun isShowCondition(): Boolean {
        LogTracer.i {
            """
            $NAME -> isShowCondition {
                bottomBehaviorState: $bottomBehaviorState(${ZenrovelSDK.cashButtonStatus}),
                isShow: $isShow,
                isCloseCashButton: $isCloseCashButton,
                binding.avtCpBaseOverlayCashButtonView.isVisible: ${binding.avtCpBaseOverlayCashButtonView.isVisible} 
            }
            """.trimIndent()
        }
        return ((bottomBehaviorState == BottomSheetBehavior.STATE_HIDDEN) && ZenrovelSDK.cashButtonStatus && (!isCloseCashButton))
    }

    /**
     * Yields the saved X for this activity class when one exists, otherwise the configured start
     * X; the -999F comparisons return the same value in either branch, e.g. no saved value and
     * startPositionX 120f gives 120f.
     */
    private val initPositionX: Float
        get() = if (!PrefRepository.FloatingButton.hasPositionValue(context.javaClass.name)) {
            if (AppConstants.Setting.FloatingButton.startPositionX != -999F) AppConstants.Setting.FloatingButton.startPositionX else -999F
        } else {
            if (PrefRepository.FloatingButton.getPositionX(context.javaClass.name) != -999F) PrefRepository.FloatingButton.getPositionX(context.javaClass.name) else -999F
        }

    private val initPositionY: Float
        get() = if (!PrefRepository.FloatingButton.hasPositionValue(context.javaClass.name)) {
            if (AppConstants.Setting.FloatingButton.startPositionY != -999F) AppConstants.Setting.FloatingButton.startPositionY else -999F
        } else {
            if (PrefRepository.FloatingButton.getPositionY(context.javaClass.name) != -999F) PrefRepository.FloatingButton.getPositionY(context.javaClass.name) else -999F
        }

    /**
     * A 35 ms pulse: API 26+ uses VibrationEffect, older versions the deprecated millisecond
     * overload; the safe cast skips vibration when the service is absent.
     */
    internal fun requestVibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(VibrationEffect.createOneShot(35, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            (activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(35)
        }
    }

    /**
     * Consumes the one-time tip flag. For the cash-button tip it also stores a new retry expiry,
     * e.g. dayInterval 3 stores now plus three days in millis, and schedules auto-close only if an
     * expiry already existed. Flags are re-read here, but the message comes from the ID fixed at
     * construction.
     */
    private fun showOverlayBubbleTips() {
        if (PrefRepository.Tips.showCashButtonTips) {
            PrefRepository.Tips.showCashButtonTips = false
            isOverlayBubbleTipsAutoClose = PrefRepository.Tips.hasShowCashButtonTipsRetryExpireDateTime
            PrefRepository.Tips.showCashButtonTipsRetryExpireDateTime = DateTime().plusDays(AppConstants.Setting.BubbleTip.dayInterval).millis
            if (isOverlayBubbleTipsAutoClose) {
                binding.avtCpBaseOverlayBubbletips.postDelayed({ dismissOverlayBubbleTips() }, AppConstants.Setting.BubbleTip.closeInterval)
            }
        } else if (PrefRepository.Tips.showCashButtonOverlayTips) {
            PrefRepository.Tips.showCashButtonOverlayTips = false
        }
        floatingViewHolder.setButtonAlpha(1f)
        // The overlay tip text is used as-is; the other tip goes through getInAppPointName.
        val messageTitle = when (overlayTooltipMessageResID) {
            R.string.zenrovel_string_balloon_cashbutton_overlay_tips -> context.getString(overlayTooltipMessageResID)
            else -> context.getString(overlayTooltipMessageResID).getInAppPointName()
        }
        binding.avtCpBaseOverlayBubbletips.show(binding.avtCpBaseOverlayCashButtonView, messageTitle, BubbleTipPosition.AUTO, 1000)

    }

    /**
     * The server message is cleared and its flag reset right after showing, so it appears once.
     */
    private fun showNotifyBubbleTips() {
        binding.avtCpBaseOverlayBubbletips.show(binding.avtCpBaseOverlayCashButtonView, PrefRepository.Tips.messageNotifyTips, BubbleTipPosition.AUTO, 1000)
        PrefRepository.Tips.messageNotifyTips = ""
        PrefRepository.Tips.showNotifyTips = false
    }

    /**
     * Both kinds of tip are suppressed while ZenrovelSDK.inspecting is set or an attendance guide
     * popup is pending; the show is posted to run after the current message.
     */
    private fun showBubbleTips(isServerTips: Boolean = false) {
        if (ZenrovelSDK.inspecting) {
            return
        }
        if (AttendanceMissionHelper.hasGuidePopup) {
            return
        }
        if (isServerTips) {
            if (PrefRepository.Tips.showNotifyTips && PrefRepository.Tips.messageNotifyTips.isNotEmpty()) {
                binding.avtCpBaseOverlayBubbletips.post { showNotifyBubbleTips() }
            }
        } else {
            // A local tip needs a message ID other than -1 and a button that is already shown.
            if (overlayTooltipMessageResID != -1 && isShow) {
                binding.avtCpBaseOverlayCashButtonView.post { showOverlayBubbleTips() }
            }
        }
    }

    private fun dismissOverlayBubbleTips() {
        binding.avtCpBaseOverlayBubbletips.dismiss()
    }

    /**
     * The timer ticks once and then calls show(false). isInitialized is set before the callback so
     * that anything the callback triggers sees the view as initialized.
     */
    private fun completeInitialize(callback: () -> Unit) {
        countDownTimer = object : CountDownTimer(1000, 1 * 1000) {
            override fun onFinish() {
                LogTracer.i { "$NAME -> onFinish!" }
                show(false)
            }

            override fun onTick(millisUntilFinished: Long) {
                LogTracer.i { "$NAME -> countDownTimer:onTick { millisUntilFinished: ${millisUntilFinished / 1000} }" }
            }
        }
        isInitialized = true
        callback.invoke()
    }

    /**
     * Cancel before start restarts the full one-second countdown rather than stacking runs.
     */
    private fun startTimer() {
        LogTracer.i { "$NAME -> startTimer()" }
        countDownTimer?.cancel()
        countDownTimer?.start()
    }

    internal fun stopTimer() {
        LogTracer.i { "$NAME -> stopTimer()" }
        countDownTimer?.cancel()
    }

    /**
     * The close flag is applied only once the holder's hide completes; the default false lets the
     * next show pass isShowCondition.
     */
    fun hide(isCloseCashButton: Boolean = false, hideCallback: () -> Unit = {}) {
        LogTracer.i { "$NAME -> hide()" }
        floatingViewHolder.hide {
            this@FloatingButtonLayout.isCloseCashButton = isCloseCashButton
            binding.avtCpBaseOverlayBubbletips.dismiss()
            hideCallback.invoke()
        }
    }

    /**
     * Repeat calls invoke the callback at once. The first call hides the button as INVISIBLE and
     * defers completion with post. needButtonAction is only logged.
     */
    fun initialize(needButtonAction: Boolean, callback: () -> Unit = {}) {
        if (isInitialized) {
            LogTracer.i {
                """
                $NAME -> isInitialized {
                    needButtonAction: $needButtonAction
                }
                """.trimIndent()
            }
            callback.invoke()
            return
        }
        binding.avtCpBaseOverlayCashButtonView.visibility = INVISIBLE
        post {
            completeInitialize(callback)
        }
    }

    /**
     * While inspecting, any open tooltip is dismissed after the button updates.
     */
    fun refresh() {
        binding.avtCpBaseOverlayCashButtonView.requestRefresh()
        binding.avtCpBaseOverlayCashButtonView.updateButtonState()
        if (ZenrovelSDK.inspecting) {
            binding.avtCpBaseOverlayBubbletips.dismiss()
        }
    }

    /**
     * Writes the shared setting in AppConstants, so later shows and tooltip dismissals use it;
     * super is not called, so this layout's own alpha stays unchanged.
     */
    override fun setAlpha(value: Float) {
        AppConstants.Setting.FloatingButton.alpha = value
        floatingViewHolder.setButtonAlpha(value)
        binding.avtCpBaseOverlayCashButtonView.isUseCustomAlpha = true
    }

    /**
     * condition = true clears a previous close request. When the holder is not shown yet, the
     * timer is started as a retry. A button already visible returns early. Otherwise the holder
     * shows it at the saved or configured position, and completion runs the callback and stops the
     * retry timer. An INVISIBLE button counts as not visible and goes to the holder.
     */
    fun show(autoStart: Boolean = true, condition: Boolean = false, callback: () -> Unit = {}) {
        LogTracer.i {
            """
            $NAME -> show@ButtonView {
                x: ${binding.avtCpBaseOverlayCashButtonView.x},
                y: ${binding.avtCpBaseOverlayCashButtonView.y},
                isVisible: ${binding.avtCpBaseOverlayCashButtonView.isVisible}
            }
            """.trimIndent()
        }
        if (condition) {
            isCloseCashButton = false
        }
        if (!isShowCondition()) {
            return
        }
        if (!isShow) {
            LogTracer.i { "$NAME -> show() { timer::Start }" }
            startTimer()
        }
        if (binding.avtCpBaseOverlayCashButtonView.isVisible) {
            LogTracer.i { "$NAME -> state { already show button }" }
            return
        }
        with(floatingViewHolder) {
            val alpha = AppConstants.Setting.FloatingButton.alpha
            val position = PointF(initPositionX, initPositionY)
            this.show(alpha, position) {
                callback.invoke()
                stopTimer()
            }
        }
    }

    /**
     * Server tips are shown only when the button itself may be shown.
     */
    fun showServerBubbleTips() {
        if (isShowCondition()) {
            showBubbleTips(true)
        }
    }

    /**
     * The local tip waits for show's completion callback, so the tip anchors to a shown button.
     */
    fun showWithBubbleTips() {
        if (isShowCondition()) {
            show {
                showBubbleTips()
            }
        }
    }

    /**
     * Only acts while shown. The listener receives the button view, not this layout, and runs
     * after the hide completes.
     */
    internal fun actionCashButton() {
        if (isShow) {
            hide {
                binding.avtCpBaseOverlayBubbletips.dismiss()
                onButtonClickListener?.onClick(binding.avtCpBaseOverlayCashButtonView)
            }
        }
    }

    /**
     * Comes from the holder's state, so the value may differ from the button view's visibility.
     */
    val isShow: Boolean
        get() = floatingViewHolder.isShow

    fun onPause() {
        stopTimer()
    }

    /**
     * Restarts the retry countdown, whose finish calls show(false).
     */
    fun onResume() {
        startTimer()
    }

    /**
     * The listener is stored for button taps and is never registered on this layout itself.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        this.onButtonClickListener = listener
    }

    companion object {
        /**
         * Prefix used in every log line from this class.
         */
        const val NAME = "FloatingButton#Layout"
        internal const val SHOW_LIMIT_COUNT = 1
    }

}
