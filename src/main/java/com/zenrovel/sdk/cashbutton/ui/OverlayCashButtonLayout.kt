/*
 * Hosts a draggable floating cash button over an Activity. A FloatingViewHolder handles dragging,
 * drop-to-hide and the show and hide animations, and this layout answers its callbacks with
 * drop-zone text, vibration, alpha changes and saved positions. isShowCondition decides whether
 * the button may appear, combining the last bottom-sheet state, SDK flags and whether the user
 * dropped the button on the exit zone. initialize must run before show can use its one-second
 * retry timer, because countDownTimer is null until then and startTimer does nothing. Bubble tips
 * are shown after the button appears, and the preference flags that request them are cleared as
 * they are used.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.os.Build
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isVisible
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.AttendanceMissionHelper
import com.zenrovel.sdk.cashbutton.core.common.floating.FloatingViewHolder
import com.zenrovel.sdk.cashbutton.core.common.floating.IFloatingViewCallback
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.core.widget.tooltip.CashButtonOverlayBubbleTips
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentOverlayCashButtonBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.joda.time.DateTime

class OverlayCashButtonLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentOverlayCashButtonBinding>(context, attrs) {

    /**
     * Last state passed to onStateChanged. The button may only show while it equals STATE_HIDDEN,
     * which is also the starting value.
     */
    private var bottomBehaviorState = BottomSheetBehavior.STATE_HIDDEN

    /**
     * Created by initialize. Its onFinish calls show(false) again, so a show that has not
     * completed within one second is retried.
     */
    private var countDownTimer: CountDownTimer? = null
    private var onButtonClickListener: View.OnClickListener? = null
    /**
     * True when the tip already had a retry expiry before this showing; in that case
     * showDelayedBubbleTips closes it after closeInterval.
     */
    private var isOverlayBubbleTipsAutoClose = false
    /**
     * Set when the button is dropped on the exit zone. It keeps isShowCondition false until show
     * is called with forceShow.
     */
    var isCloseCashButton = false
    /**
     * Set once by initialize. Until then, dragged positions are not written to preferences.
     */
    internal var isInitialized = false
    
    /**
     * Assigned only when the context is an Activity. floatingViewHolder and requestVibrate both
     * read it, so both need an Activity context.
     */
    private lateinit var activity: Activity

    /**
     * Width and height come from the same dimension, so the holder is given a square button size.
     */
    private val buttonSize = PointF(
        context.resources.getDimension(R.dimen.avt_cp_dimen_cash_button_size),
        context.resources.getDimension(R.dimen.avt_cp_dimen_cash_button_size)
    )

    /**
     * Chosen once at construction, and the cash tip takes priority over the overlay tip; -1 means
     * no tip. For example, showCashButtonTips true with allowCashUse false selects balloon_text2.
     */
    private val overlayTooltipMessageResID: Int = when {
        PrefRepository.Tips.showCashButtonTips -> {
            if (ZenrovelSDK.allowCashUse) {
                R.string.zenrovel_string_balloon_text
            } else {
                R.string.zenrovel_string_balloon_text2
            }
        }
        PrefRepository.Tips.showCashButtonOverlayTips && AppConstants.Setting.CashButton.useOverlayButton -> {
            R.string.zenrovel_string_balloon_cashbutton_overlay_tips
        }
        else -> {
            // tool-tip을 안보여줌
            -1
        }
    }

    /**
     * The holder work is posted because floatingViewHolder's lazy delegate is declared below this
     * block and is not yet set while init runs. The posted block runs after construction has
     * finished.
     */
    init {
        if (context is Activity) {
            this@OverlayCashButtonLayout.activity = context
        }
        binding.avtCpBaseOverlayCashButtonView.visibility = GONE
        post {
            floatingViewHolder.setAllowOverlayButton(AppConstants.Setting.CashButton.useOverlayButton)
            // While a tip is visible the button is fully opaque; dismissing the tip restores the
            // configured alpha.
            binding.avtCpBaseOverlayBubbleTip.setOnDismissCallback {
                floatingViewHolder.setButtonAlpha(AppConstants.Setting.CashButton.alpha)
            }
            binding.avtCpBaseOverlayBubbleTip.setOnShowCallback {
                floatingViewHolder.setButtonAlpha(1F)
            }
        }
    }

    /**
     * Built on first access, with this layout as holder and the drop zone as exit target. Its
     * callbacks drive the drag-zone UI at every gesture stage.
     */
    private val floatingViewHolder: FloatingViewHolder by lazy {
        FloatingViewHolder(
            activity = activity,
            buttonView = binding.avtCpBaseOverlayCashButtonView,
            buttonViewSize = buttonSize,
            holderView = this@OverlayCashButtonLayout,
            exitView = binding.avtCpBaseDropZoneView,
            actionCallback = object : IFloatingViewCallback {
                override fun actionStart(position: PointF) {
                    floatingViewHolder.setButtonAlpha(1F)
                    binding.avtCpBaseOverlayBubbleTip.dismiss()
                    // The drag zone fades in only while the button is shown. It starts from alpha
                    // 0 so the 400 ms fade is visible.
                    if (isShow) {
                        binding.avtCpBaseWrapDragZone.alpha = 0F
                        binding.avtCpBaseWrapDragZone.isVisible = true
                        binding.avtCpBaseWrapDragZone.animate().setDuration(400).alpha(1F).start()
                    }
                }

                override fun actionDropEnter() {
                    // Hides through the holder rather than this class's hide, so the click
                    // listener is not called. Only after the hide finishes is the button marked
                    // closed and the zone removed.
                    floatingViewHolder.hide {
                        isCloseCashButton = true
                        binding.avtCpBaseWrapDragZone.isVisible = false
                    }
                }

                override fun actionDropOver() {
                    binding.avtCpBaseOverlayBubbleTip.dismiss()
                    // Hovering over the exit zone switches the texts to the hide wording, shows
                    // the delete icon and gives a short vibration.
                    binding.avtCpTvDropZoneInfo.setText(R.string.zenrovel_string_title_hide_the_cash_button)
                    binding.avtCpTvDropZoneInfoDescription.setText(R.string.zenrovel_string_description_hide_the_cash_button)
                    binding.avtCpIvDropZoneDelete.isVisible = true
                    requestVibrate()
                }

                // Leaving the exit zone and plain moves both restore the move wording and hide the
                // delete icon.
                override fun actionDropExit() {
                    binding.avtCpBaseOverlayBubbleTip.dismiss()
                    binding.avtCpTvDropZoneInfo.setText(R.string.zenrovel_string_move_the_cash_button)
                    binding.avtCpTvDropZoneInfoDescription.setText("")
                    binding.avtCpIvDropZoneDelete.isVisible = false
                }

                override fun actionMove(position: PointF) {
                    binding.avtCpBaseOverlayBubbleTip.dismiss()
                    binding.avtCpTvDropZoneInfo.setText(R.string.zenrovel_string_move_the_cash_button)
                    binding.avtCpTvDropZoneInfoDescription.setText("")
                    binding.avtCpIvDropZoneDelete.isVisible = false
                }

                override fun actionFinished(position: PointF) {
                    // Positions are saved only after initialize. initPositionX and initPositionY
                    // read the saved values on the next show.
                    if (isInitialized) {
                        PrefRepository.CashButton.positionX = position.x
                        PrefRepository.CashButton.positionY = position.y
                        LogTracer.i {
                            """
                            $NAME -> paramPosition {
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

                override fun actionClick() {
                    // A tap hides the button first, and the stored listener runs from the hide
                    // callback. The drag zone then fades out and is removed when the animation
                    // ends.
                    actionCashButton()
                    binding.avtCpBaseOverlayBubbleTip.dismiss()
                    binding.avtCpBaseWrapDragZone.animate().setDuration(400).alpha(0F).withEndAction {
                        binding.avtCpBaseWrapDragZone.isVisible = false
                    }.start()
                }

                override fun actionRelease(position: PointF) {
                    binding.avtCpBaseOverlayBubbleTip.dismiss()
                    // On release the configured alpha comes back and the drag zone fades out over
                    // 400 ms.
                    floatingViewHolder.setButtonAlpha(AppConstants.Setting.CashButton.alpha)
                    binding.avtCpBaseWrapDragZone.animate().setDuration(400).alpha(0F).withEndAction {
                        binding.avtCpBaseWrapDragZone.isVisible = false
                    }.start()
                }
            }

        )
    }

    /**
     * Reads the holder's state, so it touches the lazy holder and needs the same Activity context.
     */
    val isShow: Boolean
        get() = floatingViewHolder.isShow

    /**
     * Does nothing if the button is already hidden, so a click on a hidden button does not reach
     * the listener.
     */
    private fun actionCashButton() {
        if (isShow) {
            hide {
                binding.avtCpBaseOverlayBubbleTip.dismiss()
                onButtonClickListener?.onClick(binding.avtCpBaseOverlayCashButtonView)
            }
        }
    }

    /**
     * Yields the saved X when a position has been saved, otherwise the configured start X.
     */
    private val initPositionX: Float
        get() {
            return when {
                PrefRepository.CashButton.hasPositionValue -> {
                    if (PrefRepository.CashButton.positionX != -999F) {
                        PrefRepository.CashButton.positionX
                    } else {
                        -999F
                    }
                }
                else -> {
                    if (AppConstants.Setting.CashButton.startPositionX != -999F) {
                        AppConstants.Setting.CashButton.startPositionX
                    } else {
                        -999F
                    }
                }
            }
        }

    /**
     * Chooses the source for Y the same way as initPositionX does for X. Both getters test the
     * same hasPositionValue flag, so X and Y always come from the same source.
     */
    private val initPositionY: Float
        get() {
            return when {
                PrefRepository.CashButton.hasPositionValue -> {
                    if (PrefRepository.CashButton.positionY != -999F) {
                        PrefRepository.CashButton.positionY
                    } else {
                        -999F
                    }
                }
                else -> {
                    if (AppConstants.Setting.CashButton.startPositionY != -999F) {
                        AppConstants.Setting.CashButton.startPositionY
                    } else {
                        -999F
                    }
                }
            }
        }

    /**
     * Logs the inputs, then requires all four conditions: sheet hidden, cashButtonStatus true, not
     * closed by a drop, and no custom button in use. If any one fails, show, showServerBubbleTips
     * and showWithBubbleTips stop early.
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
        return (bottomBehaviorState == BottomSheetBehavior.STATE_HIDDEN) &&
            ZenrovelSDK.cashButtonStatus &&
            !isCloseCashButton &&
            !ZenrovelSDK.useCustomCashButton
    }

    /**
     * Gives a 35 ms one-shot vibration. From API 26 it uses VibrationEffect at the default
     * amplitude; below that it uses the deprecated duration overload. If the Vibrator service is
     * missing, both calls do nothing.
     */
    @Suppress("DEPRECATION")
    private fun requestVibrate() {
        val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createOneShot(35, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator?.vibrate(35)
        }
    }

    /**
     * Stores the sheet state and retries show; show returns early unless the new state is
     * STATE_HIDDEN.
     */
    fun onStateChanged(bottomBehaviorState: Int) {
        this.bottomBehaviorState = bottomBehaviorState
        show()
    }

    /**
     * The checks run in order. Inspecting mode or a pending attendance guide popup suppresses
     * every tip; server tips are checked next; the local tip needs both a message and a visible
     * button.
     */
    private fun showBubbleTips(isServerTips: Boolean = false) {
        when {
            ZenrovelSDK.inspecting -> return
            AttendanceMissionHelper.hasGuidePopup -> return
            isServerTips -> {
                if (PrefRepository.Tips.showNotifyTips && PrefRepository.Tips.messageNotifyTips.isNotEmpty()) {
                    val messageNotifyTips = PrefRepository.Tips.messageNotifyTips
                    // Both prefs are cleared before the tip is posted, so a second call does not
                    // show the same server message again.
                    PrefRepository.Tips.messageNotifyTips = ""
                    PrefRepository.Tips.showNotifyTips = false
                    binding.avtCpBaseOverlayBubbleTip.post { showBubbleTipMessage(messageNotifyTips) }
                }
            }
            overlayTooltipMessageResID == -1 || !isShow -> return
            else -> binding.avtCpBaseOverlayBubbleTip.post { showDelayedBubbleTips() }
        }
    }

    /**
     * Shows the message anchored to the button after a 1000 ms delay, with placement left to AUTO.
     */
    private fun showBubbleTipMessage(message: String) {
        binding.avtCpBaseOverlayBubbleTip.show(
            targetView = binding.avtCpBaseOverlayCashButtonView,
            message = message,
            position = CashButtonOverlayBubbleTips.BubbleTipPosition.AUTO,
            delay = 1000
        )
    }

    private fun dismissBubbleTips() {
        binding.avtCpBaseOverlayBubbleTip.dismiss()
    }

    /**
     * Clears the request flag in the same priority order used for overlayTooltipMessageResID, so
     * the same tip is not requested again.
     */
    private fun showDelayedBubbleTips() {
        when {
            PrefRepository.Tips.showCashButtonTips -> {
                PrefRepository.Tips.showCashButtonTips = false
                // The auto-close decision reads whether an expiry existed before the next line
                // overwrites it. The new expiry is dayInterval days from now.
                isOverlayBubbleTipsAutoClose = PrefRepository.Tips.hasShowCashButtonTipsRetryExpireDateTime
                PrefRepository.Tips.showCashButtonTipsRetryExpireDateTime = DateTime().plusDays(AppConstants.Setting.BubbleTip.dayInterval).millis
                if (isOverlayBubbleTipsAutoClose) {
                    binding.avtCpBaseOverlayBubbleTip.postDelayed({
                        dismissBubbleTips()
                    }, AppConstants.Setting.BubbleTip.closeInterval)
                }
            }
            PrefRepository.Tips.showCashButtonOverlayTips -> {
                PrefRepository.Tips.showCashButtonOverlayTips = false
            }
        }
        // Opaque while the tip shows; the dismiss callback set in init restores the configured
        // alpha.
        floatingViewHolder.setButtonAlpha(1F)
        binding.avtCpBaseOverlayBubbleTip.show(
            targetView = binding.avtCpBaseOverlayCashButtonView,
            message = if (overlayTooltipMessageResID != R.string.zenrovel_string_balloon_cashbutton_overlay_tips) {
                context.getString(overlayTooltipMessageResID).getInAppPointName()
            } else {
                context.getString(overlayTooltipMessageResID)
            },
            position = CashButtonOverlayBubbleTips.BubbleTipPosition.AUTO,
            delay = 75
        )
    }

    /**
     * Cancelling and then starting restarts the countdown from a full second. Before initialize
     * the timer is null and nothing happens.
     */
    private fun startTimer() {
        countDownTimer?.cancel()
        countDownTimer?.start()
    }

    /**
     * Hides through the holder. The caller's callback runs first, then any tip is dismissed.
     */
    fun hide(hideCallback: () -> Unit = {}) {
        LogTracer.i { "$NAME -> hide()" }
        floatingViewHolder.hide {
            hideCallback()
            binding.avtCpBaseOverlayBubbleTip.dismiss()
        }
    }

    /**
     * Posted, so it runs after work already queued on the view. The first call makes the button
     * INVISIBLE, creates the one-second retry timer and sets isInitialized; later calls only run
     * the callback.
     */
    fun initialize(needButtonAction: Boolean, callback: () -> Unit = {}) {
        post {
            LogTracer.i { "$NAME -> isInitialized@post { needButtonAction: $needButtonAction }" }
            if (isInitialized) {
                callback()
            } else {
                binding.avtCpBaseOverlayCashButtonView.visibility = INVISIBLE
                countDownTimer = object : CountDownTimer(1000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        LogTracer.i { "$NAME -> onTick! ${millisUntilFinished / 1000}" }
                    }

                    override fun onFinish() {
                        LogTracer.i { "$NAME -> onFinish!" }
                        show(false)
                    }
                }
                isInitialized = true
                callback()
            }
        }
    }

    /**
     * Asks the button view to refresh and update its state, and dismisses any tip while
     * inspecting.
     */
    fun refresh() {
        binding.avtCpBaseOverlayCashButtonView.requestRefresh()
        binding.avtCpBaseOverlayCashButtonView.updateButtonState()
        if (ZenrovelSDK.inspecting) binding.avtCpBaseOverlayBubbleTip.dismiss()
    }

    /**
     * Applies the alpha through the holder, then marks the button view as using a custom alpha.
     */
    fun setButtonAlpha(alpha: Float) {
        floatingViewHolder.setButtonAlpha(alpha)
        binding.avtCpBaseOverlayCashButtonView.isUseCustomAlpha = true
    }

    fun show(needButtonAction: Boolean = true, forceShow: Boolean = false, callback: () -> Unit = {}) {
        LogTracer.i {
            """
            $NAME -> show {
                x: ${binding.avtCpBaseOverlayCashButtonView.x},
                y: ${binding.avtCpBaseOverlayCashButtonView.y},
                isVisible: ${binding.avtCpBaseOverlayCashButtonView.isVisible}
            }
            """.trimIndent()
        }
        // This trace log calls isShowCondition, which writes its own log line as well.
        LogTracer.i("devtrace") {
            """
            $NAME ->show {
                x: ${binding.avtCpBaseOverlayCashButtonView.x},
                y: ${binding.avtCpBaseOverlayCashButtonView.y},
                isVisible: ${binding.avtCpBaseOverlayCashButtonView.isVisible},
                forceShow: $forceShow,
                isCloseCashButton: $isCloseCashButton,
                isShowCondition: ${isShowCondition()},
                isShow: $isShow
            }
            """.trimIndent()
        }
        // forceShow clears the drop-to-close flag before the check, and it is the only path in
        // this class that brings the button back after a drop.
        if (forceShow) {
            isCloseCashButton = false
        }
        if (!isShowCondition()) {
            return
        }
        // If the holder's show does not finish within one second, the timer's onFinish calls
        // show(false) again.
        if (!isShow) {
            LogTracer.i { "$NAME -> show() { timer::Start }" }
            startTimer()
        }
        // Shows the button at the configured alpha and at the saved or default position. On
        // completion it runs the caller's callback and stops the retry timer.
        floatingViewHolder.show(AppConstants.Setting.CashButton.alpha, PointF(initPositionX, initPositionY)) {
            callback()
            stopTimer()
        }
    }

    /**
     * Checks only the server-provided tip, and only when the button may show.
     */
    fun showServerBubbleTips() {
        if (!isShowCondition()) {
            return
        }
        showBubbleTips(true) // 서버 설정 tips 노출 체크
    }

    /**
     * Tips run from show's completion callback, so isShow is already true when showBubbleTips
     * checks it.
     */
    fun showWithBubbleTips() {
        if (!isShowCondition()) {
            return
        }
        show {
            showBubbleTips()
        }
    }

    private fun stopTimer() {
        countDownTimer?.cancel()
    }

    /**
     * onPause stops the retry timer and onResume restarts it. Restarting has no effect before
     * initialize.
     */
    fun onPause() {
        stopTimer()
    }

    fun onResume() {
        startTimer()
    }

    /**
     * Stores the listener instead of attaching it to a view. actionCashButton calls it with the
     * button view after the button hides.
     */
    override fun setOnClickListener(onButtonClickListener: View.OnClickListener?) {
        this.onButtonClickListener = onButtonClickListener
    }

    companion object {
        /**
         * Prefix for every log line written in this class.
         */
        const val NAME = "OverlayCashButton#Layout"

        const val SHOW_LIMIT_COUNT = 1
    }
}
