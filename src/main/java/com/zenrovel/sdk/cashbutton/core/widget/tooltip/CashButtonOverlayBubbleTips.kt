/*
 * Places a dismissible tooltip bubble beside a target view, with a pointer arrow rotated to face
 * the target. show waits for the given delay and drops the request if the target is not visible by
 * then. It then hops through two post calls before showPostAction measures the bubble, picks a
 * side, sets the bubble's and pointer's position and rotation, shows itself and runs the show
 * callback. dismiss clears the text, hides the view and runs the dismiss callback, but only if the
 * view was visible.
 */
package com.zenrovel.sdk.cashbutton.core.widget.tooltip

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentCashButtonToolTipsBinding

internal class CashButtonOverlayBubbleTips : BaseFrameLayout<AvtcbLyComponentCashButtonToolTipsBinding> {

    /**
     * Placement as resolved below: DEFAULT puts the bubble beside the target, TOP puts it below
     * the target's bottom edge, and BOTTOM puts it above the target's top edge. AUTO is always
     * replaced by one of the other three before use.
     */
    internal enum class BubbleTipPosition {
        AUTO,
        DEFAULT,
        TOP,
        BOTTOM // the view should be located at the top of targetView
    }

    /**
     * START means the target's x is in the left half of the screen, so the bubble goes to its
     * right.
     */
    internal enum class BubbleTargetPosition {
        START,
        END
    }

    private var onDismissCallback: () -> Unit
    private var onShowCallback: () -> Unit

    /**
     * Starts hidden. The close icon dismisses the bubble, and both callbacks default to no-ops
     * until the setters replace them.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        this.toVisible(false)
        this.visibility = View.GONE
        this.binding.avtCpBaseIvBubbleTipsClose.setOnClickListener { dismiss() }
        onDismissCallback = {}
        onShowCallback = {}
    }

    /**
     * The caller's callback is posted even when the bubble is already hidden, so it always runs on
     * a later pass of the message queue.
     */
    fun dismiss(callback: () -> Unit = {}) {
        if (this.isVisible) {
            LogTracer.info { "CashButtonToolTips -> dismiss" }
            binding.avtCpBaseIvBubbleTipsMessage.text = ""
            this.toVisible(false)

            this.onDismissCallback.invoke()
        }
        this.post {
            callback.invoke()
        }
    }

    companion object {
        internal const val NAME = "CashButtonToolTips"
    }

    fun setOnDismissCallback(function: () -> Unit) {
        this.onDismissCallback = function
    }

    fun setOnShowCallback(function: () -> Unit) {
        this.onShowCallback = function
    }

    /**
     * The delay is in milliseconds, and the target's visibility is checked only once the delay has
     * run out.
     */
    fun show(targetView: View, message: String, position: BubbleTipPosition = BubbleTipPosition.AUTO, delay: Long = 0) {
        this.postDelayed({
            if (!targetView.isVisible) {
                LogTracer.info { "CashButtonToolTips -> show return !targetView.isVisible " }
                return@postDelayed
            }
            this@CashButtonOverlayBubbleTips.binding.avtCpBaseLyBubbleTips.post {
                this.showPostAction(targetView, message, position)
            }
        }, delay)
    }

    private fun showPostAction(targetView: View, message: String, position: BubbleTipPosition = BubbleTipPosition.AUTO) {
        targetView.post {
            binding.avtCpBaseIvBubbleTipsMessage.text = message
            // The measured sizes read further down come from this call, made after the message
            // text is set.
            binding.avtCpBaseLyBubbleTips.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val tipsPosition = position
            val screenWidth = context.resources.displayMetrics.widthPixels
            val screenHeight = context.resources.displayMetrics.heightPixels
            val targetPosition = when (targetView.x < screenWidth / 2) {
                true -> BubbleTargetPosition.START
                false -> BubbleTargetPosition.END
            }
            // AUTO: beside the target near the screen edges, otherwise above or below it
            val bubbleTipsPosition = when {
                (position != BubbleTipPosition.AUTO) -> position
                (targetView.x + (targetView.width / 2) < (screenWidth / 3) || targetView.x + (targetView.width / 2) > (screenWidth - screenWidth / 3)) -> BubbleTipPosition.DEFAULT
                targetView.y < screenHeight / 4 -> BubbleTipPosition.TOP // 너무 높이에 위치해 있음
                else -> BubbleTipPosition.BOTTOM
            }
            // Example for AUTO with a 1080×2000 screen: a target centred at x 300 is under 360, so
            // it gets DEFAULT. One centred at 540 with y 100 is under 500, so it gets TOP.
            // Otherwise it gets BOTTOM.
            val tipsWidth = binding.avtCpBaseLyBubbleTips.measuredWidth
            val tipsHeight = binding.avtCpBaseLyBubbleTips.measuredHeight
            val pointerWidth = binding.avtCpBaseTooltipsPointer.measuredWidth
            val pointerHeight = binding.avtCpBaseTooltipsPointer.measuredHeight
            LogTracer.info { "CashButtonToolTips -> show : $message \nposition : $tipsPosition \nbinding.avtCpBaseLyBubbleTips.width : $tipsWidth\ntargetView.width : ${targetView.width}\nbubbleTipsPosition: $bubbleTipsPosition \ntargetPosition: $targetPosition \ntargetPositionX: ${targetView.x} \n" }

            var pointerRotate = 0f
            var pointerX = (tipsWidth / 2 - pointerWidth / 2).toFloat()
            var pointerY = 0f

            // Centres the bubble over the target. For x 400, width 100 and a 300-wide bubble: 400
            // − 150 + 50 = 300.
            var dialogX = (targetView.x - (tipsWidth / 2)) + targetView.measuredWidth / 2
            var dialogY = 0f

            when (bubbleTipsPosition) {
                // The pointer sits on the bubble's top edge, flipped by 180° to point up at the
                // target.
                BubbleTipPosition.TOP -> {
                    dialogY = targetView.y + targetView.measuredHeight
                    pointerY = -(pointerHeight / 2.2f)
                    pointerRotate = 180f
                }
                // AUTO cannot reach this branch. It is listed so that the when covers every
                // constant.
                BubbleTipPosition.AUTO,
                BubbleTipPosition.DEFAULT -> {
                    dialogY = (targetView.y + (targetView.measuredHeight / 2)) - (tipsHeight / 2)
                    // For END, the bubble's right edge lands on the target's left edge.
                    dialogX = when (targetPosition == BubbleTargetPosition.START) {
                        true -> {
                            targetView.x + targetView.measuredWidth
                        }
                        else -> {
                            targetView.x - tipsWidth
                        }
                    }
                    pointerY = pointerHeight.toFloat()
                    // The pointer is moved to the bubble's side that faces the target. It is
                    // rotated 90° on the left side and 270° on the right side.
                    pointerX = when (targetPosition == BubbleTargetPosition.START) {
                        true -> -(pointerWidth / 2.2f)
                        else -> (tipsWidth - pointerWidth / 2) * 0.99f
                    }
                    pointerRotate = when (targetPosition == BubbleTargetPosition.START) {
                        true -> 90f
                        else -> 270f
                    }
                }
                BubbleTipPosition.BOTTOM -> {
                    // The bubble's bottom edge meets the target's top. The pointer sits near the
                    // bubble's bottom edge with no rotation.
                    dialogY = targetView.y - tipsHeight
                    pointerY = (tipsHeight - pointerHeight / 2) * 0.97f
                    pointerRotate = 0f
                }
            }

            LogTracer.info { "CashButtonToolTips ->${dialogX} ${pointerX}" }
            binding.avtCpBaseTooltipsPointer.x = pointerX
            binding.avtCpBaseTooltipsPointer.y = pointerY
            binding.avtCpBaseTooltipsPointer.rotation = pointerRotate
            // The target's x and y are relative to its own parent, so they only line up when the
            // bubble shares that parent's coordinates.
            this.x = dialogX
            this.y = dialogY
            this.toVisible(true)

            // Runs on every completed placement, even if the bubble was already visible.
            this.onShowCallback.invoke()
        }
    }
}
