/*
 * Slides a battery-optimization prompt up from the bottom of this frame when a host bottom sheet
 * is expanded, and slides it back down otherwise. The host forwards bottom-sheet state changes to
 * onStateChanged and its own resume to onResume. Each move runs through offsetAnimator, which
 * animates a shared offset from -1 (hidden below the frame) to 0 (fully shown). Each animation
 * frame calls updateOffset to place the contents and sets their visibility.
 */
package com.zenrovel.sdk.cashbutton.core.widget.popup

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.BatteryOptimizationPopupHelper
import com.zenrovel.sdk.cashbutton.core.common.TutorialHelper
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.startIgnoreBatteryOptimizationSetting
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.isIgnoringBatteyOptimizations
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentBottomSheetPopupBinding
import com.zenrovel.sdk.cashbutton.ui.common.notice.NoticeViewActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

@SuppressLint("ViewConstructor")
class BottomSheetPopupView constructor(
    context: Context, attrs: AttributeSet? = null,
) : BaseFrameLayout<AvtcbLyComponentBottomSheetPopupBinding>(context, attrs), View.OnClickListener {

    companion object {
        const val NAME = "BottomSheetPopupView"
    }

    private var bottomBehaviorState: Int = BottomSheetBehavior.STATE_HIDDEN
    /**
     * Starts at -1 to match the hidden contents; each new animation starts from this value, so an
     * interrupted slide resumes from where it stopped.
     */
    private var innerOffset: Float = -1f
    /**
     * Kept so a new slide can cancel the running one before it starts.
     */
    private var offsetAnimatorSet: AnimatorSet? = null

    // region override
    init {
        binding.avtCpCbspIvClose.setOnClickListener(this)
        binding.avtCpCbspButtonRequestNotice.setOnClickListener(this)
        binding.avtCpCbspButtonRequestSettings.setOnClickListener(this)
        binding.avtCpCbspTvMessage.text = context.getString(R.string.zenrovel_string_notify_battery_ignored_message, "캐시버튼").toHtml
        binding.avtCpCbspLyAttendanceContents.visibility = View.GONE
        // Posted so height and measuredHeight are read after layout; before layout they are zero.
        post { initContentsPosition() }
    }

    private fun initContentsPosition() {
        binding.avtCpCbspLyAttendanceContents.apply {
            // Places the contents at offset 0, flush with the bottom edge.
            y = height - (measuredHeight * 1).toFloat()
        }
    }

    override fun onClick(view: View?) {
        // With a non-Activity context every click is ignored, including close.
        val activity = context as? Activity ?: return
        when (view?.id) {
            R.id.avt_cp_cbsp_iv_close -> {
                dismiss()
            }

            R.id.avt_cp_cbsp_button_request_notice -> {
                NoticeViewActivity.start(activity, NoticeParcel("cdbf64cd8ec54e0095de9b705ce5fe27"))
            }

            R.id.avt_cp_cbsp_button_request_settings -> {
                activity.startIgnoreBatteryOptimizationSetting(1111)
            }
        }
    }
    // endregion

    // region public fun
    fun onResume() {
        // Called when the user comes back, for example from the settings screen; once the
        // exemption is granted, the prompt is dismissed and its show date recorded.
        if (context.isIgnoringBatteyOptimizations()) {
            dismiss()
        }
    }

    fun onStateChanged(bottomBehaviorState: Int) {
        this.bottomBehaviorState = bottomBehaviorState
        // The prompt appears only if the helper reports it is due and no tutorial is running; any
        // other state hides it.
        val hasBatteryOptimizationPopup = BatteryOptimizationPopupHelper.hasBatteryOptimizationPopup(context)
            && !TutorialHelper.hasTutorial
        LogTracer.i { "$NAME -> show() ${this.bottomBehaviorState == BottomSheetBehavior.STATE_EXPANDED}, hasBatteryOptimizationPopup : ${BatteryOptimizationPopupHelper.hasBatteryOptimizationPopup(context)}, TutorialHelper.hasTutorial : ${TutorialHelper.hasTutorial}" }
        if (this.bottomBehaviorState == BottomSheetBehavior.STATE_EXPANDED && hasBatteryOptimizationPopup) {
            show()
        } else {
            hide()
        }
    }

    // bottom sheet action
    fun updateOffset(innerOffset: Float) {
        // Updates are skipped while the contents are not VISIBLE, and innerOffset is left
        // unchanged.
        if (!isShow()) return
        this.innerOffset = innerOffset
        binding.avtCpCbspLyAttendanceContents.apply {
            // The offset is scaled by the contents' height: with a height of 1000, measuredHeight
            // 300 and offset -0.5, y = 1000 - 300 × 0.5 = 850.
            y = this@BottomSheetPopupView.height - (measuredHeight * (innerOffset + 1f))
        }
    }
    // endregion public fun

    // region private fun
    private fun show() {
        // Waits one second before sliding in.
        offsetAnimator(0f, 1000L)
    }

    private fun hide() {
        offsetAnimator(-1f)
    }

    private fun dismiss() {
        // Unlike hide, this records the show date with the helper before sliding out.
        BatteryOptimizationPopupHelper.setBatteryOptimizationPopupShowDate()
        offsetAnimator(-1F)
    }

    private fun offsetAnimator(endOffset: Float, startDelay: Long = 0L, duration: Long = 200L) {
        // The animation starts from innerOffset rather than a fixed value.
        val offsetAnimator = ValueAnimator.ofFloat(innerOffset, endOffset).setDuration(duration).apply {
            addUpdateListener { onOffsetAnimationUpdate(it) }
        }
        val animatorSet = AnimatorSet().apply {
            interpolator = AccelerateDecelerateInterpolator()
            play(offsetAnimator)
            this.startDelay = startDelay
        }
        offsetAnimatorSet?.cancel()
        offsetAnimatorSet = animatorSet
        animatorSet.start()
    }

    private fun onOffsetAnimationUpdate(animator: ValueAnimator) {
        val offset = animator.animatedValue as Float
        updateOffset(offset)

        // The contents are GONE only when the offset equals -1 exactly, which happens at the end
        // of a hide or dismiss slide.
        binding.avtCpCbspLyAttendanceContents.visibility = if (offset == -1f) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun isShow(): Boolean {
        return binding.avtCpCbspLyAttendanceContents.visibility == View.VISIBLE
    }
    // endregion private fun
}
