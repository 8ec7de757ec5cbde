/*
 * Animates one box image and an optional welcome image for a given BoxViewType. The box is drawn
 * through a WaveDrawable whose level, from 0 to MaxAnimationLevel, sets the wave fill; waveUp,
 * boxWaveDown and loadingCompletedAnimation change that level, and each image swap installs a new
 * WaveDrawable on boxView. Text changes run in two phases: hideAnimation fades the current text
 * out character by character, then showAnimation sets the new text and fades it in. Both phases
 * share the spans, alphas and isShow state. Touch-down and touch-up scale boxView with a bounce.
 */
package com.zenrovel.sdk.cashbutton.ui.common.boxAnimator

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxViewType
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxViewType.ATTENDANCE_BOX
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxViewType.CASH_BOX
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxViewType.POP_POP_BOX
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.waveprogress.WaveDrawable
import kotlin.math.max

class BoxAnimator(private val context: Context, private val boxViewType: BoxViewType, private val boxView: ImageView, private val welcomeMessageView: ImageView? = null) {

    /**
     * While true, resetSpannable does nothing, so spans and alphas are not rebuilt while
     * resetSpannableString is writing view.text.
     */
    private var isTextInitializing = false
    private lateinit var spannableString: SpannableString
    private lateinit var spans: MutableList<SpanColor>
    private lateinit var alphas: DoubleArray
    private var downAnimatorSet: AnimatorSet? = null
    private var textAnimator: ValueAnimator? = null
    /**
     * False during the fade-out phase and true during the fade-in. It decides whether the animated
     * value runs forward or backward.
     */
    private var isShow: Boolean = false

    /**
     * Creating the animator already puts the closed box image at level 0 onto boxView, because
     * getWaveDrawable sets the drawable on the view.
     */
    private var mWaveDrawable: WaveDrawable = getWaveDrawable(getGetBoxImageResID())

    var boxWaveLevel: Int
        get() = mWaveDrawable.level
        set(value) {
            mWaveDrawable.level = value
        }


    fun waveUp() {
        // Each step is a tenth of MaxAnimationLevel, so ten calls raise the level from 0 to 10000;
        // nothing here clamps the level.
        boxWaveLevel += 1000
    }

    fun boxWaveDown() {
        boxWaveLevel -= 1000
    }

    fun clear() {
        mWaveDrawable.clear()
    }

    private fun getWaveDrawable(imgResID: Int, level: Int = 0): WaveDrawable {
        return WaveDrawable(context, imgResID).apply {
            isIndeterminate = false
            boxView.setImageDrawable(this)
            waveAmplitude = 4
            waveLength = 150
            waveSpeed = 1
            this.level = level
        }
    }

    private fun animationWelcomeMessage() {
        if (!isFirst()) {
            return
        }
        // Fades the welcome image and shrinks it to 40 percent over 600 ms, only while the box is
        // marked as first.
        AnimatorSet().apply {
            duration = 600
            playTogether(
                ObjectAnimator.ofFloat(welcomeMessageView, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(welcomeMessageView, View.SCALE_X, 1f, 0.4f),
                ObjectAnimator.ofFloat(welcomeMessageView, View.SCALE_Y, 1f, 0.4f),
                ObjectAnimator.ofFloat(welcomeMessageView, View.TRANSLATION_Y, 1f, 0f)
            )
            interpolator = OvershootInterpolator()
            start()
        }
    }

    private fun setBoxMaxAnimationLevelDrawable(z: Boolean) {
        mWaveDrawable = getWaveDrawable(
            imgResID = when (z) {
                true -> getGetBoxOpenImageResID()
                else -> getGetBoxImageResID()
            }, MaxAnimationLevel
        )
        boxView.setImageDrawable(mWaveDrawable)
    }

    @DrawableRes
    private fun getGetBoxOpenImageResID(): Int = when (boxViewType) {
        CASH_BOX -> R.drawable.avtcb_ic_cashbox_anim_max
        POP_POP_BOX -> R.drawable.avtcb_ic_poppopbox_anim_max
        ATTENDANCE_BOX -> R.drawable.avtcb_ic_atttendance_box_anim_max
    }

    fun textChangeAnimation(tv: TextView, text: String, highlightCount: Int = 0) {
        // Cancelling the running fade and clearing isShow restarts the sequence in its fade-out
        // phase, even when an earlier change was still in progress.
        textAnimator?.cancel()
        isShow = false
        hideAnimation(tv, text, highlightCount)
    }

    private fun showAnimation(view: TextView, text: String, highlightCount: Int = 0) {
        view.text = text
        resetSpannable(view, view.text.toString())
        textAnimator = ValueAnimator.ofFloat(0f, 2f).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                resetSpannableString(view, when {
                    isShow -> value
                    else -> 2f - value
                }.toDouble(), text, highlightCount)
            }
            duration = 250
            start()
        }
    }

    private fun hideAnimation(view: TextView, text: String, highlightCount: Int = 0) {
        resetSpannable(view, view.text.toString())
        LogTracer.i {
            "$$NAME (${boxViewType.name})  Hide-> ${view.text}"
        }
        textAnimator = ValueAnimator.ofFloat(0f, 2f).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                resetSpannableString(view, when {
                    isShow -> value
                    else -> 2f - value
                }.toDouble(), text)
                // The last frame of the fade-out delivers exactly 2. Flipping isShow here starts
                // the fade-in once, and that fade-in runs forward.
                if (value == 2f && !isShow) {
                    isShow = true
                    showAnimation(view, text, highlightCount)
                }
            }
            duration = 250
            start()
        }
    }

    private fun isFirst(): Boolean = when (boxViewType) {
        CASH_BOX -> AppDataStore.CashBox.isFirst
        POP_POP_BOX -> AppDataStore.PopPopBox.isFirst
        // The attendance box never counts as first, so it never plays the welcome animation.
        ATTENDANCE_BOX -> false

    }

    private fun resetAlphas(count: Int) {
        alphas = DoubleArray(count).apply {
            for (index in 0 until this.size) {
                // Math.random returns a value in [0, 1), so each offset lies in [-1, 0).
                // Characters with larger offsets become visible earlier as d rises.
                this[index] = Math.random() - 1
            }
        }
    }

    /**
     * For each character, alpha is its offset plus d, clamped to [0, 1]. For example, an offset of
     * -0.3 with d 0.5 gives 0.2, which is a color alpha of 51. A d of 0 hides every character, and
     * a d of 2 shows every one. The first highlightCount characters are bright yellow and the rest
     * are white.
     */
    private fun resetSpannableString(view: TextView, d: Double, text: String, highlightCount: Int = 0) {
        isTextInitializing = true
        // Indexes spans and alphas by the view's current text length, so resetSpannable must
        // already have rebuilt them for this same text.
        for (index in 0 until view.text.length) {
            val span = spans[index]
            var alpha = max(alphas[index] + d, 0.0)
            if (alpha > 1.0) {
                alpha = 1.0
            }
            val alphaByte = (alpha * 255.0).toInt()
            val color = if (index < highlightCount) {
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> context.resources.getColor(R.color.avtcb_clr_bright_yellow, null)
                    else -> context.resources.getColor(R.color.avtcb_clr_bright_yellow)
                }
            } else {
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> context.resources.getColor(R.color.avtcb_clr_white, null)
                    else -> context.resources.getColor(R.color.avtcb_clr_white)
                }
            }
            span.color = Color.argb(alphaByte, Color.red(color), Color.green(color), Color.blue(color))
        }
        view.text = spannableString
        isTextInitializing = false
    }

    private fun resetSpannable(view: TextView, s: String) {
        if (!isTextInitializing) {
            // A new SpannableString, span list and set of random offsets are made for each text,
            // so every fade uses a new reveal order.
            spannableString = SpannableString(s)
            spans = ArrayList()
            for (i in 0 until view.text.length) {
                val spanColor = SpanColor()
                spannableString.setSpan(spanColor, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spans.add(i, spanColor)
            }
            resetAlphas(view.text.length)
            // Applies the new text fully shown when isShow is true and fully hidden otherwise.
            resetSpannableString(view, if (isShow) 2.0 else 0.0, view.text.toString())
        }
    }

    fun animationBoxTouchDown() {
        downAnimatorSet = AnimatorSet().apply {
            duration = 100
            playTogether(ObjectAnimator.ofFloat(boxView, "scaleX", 1.0f, 1.2f), ObjectAnimator.ofFloat(boxView, "scaleY", 1.0f, 1.1f))
            interpolator = BounceInterpolator()
            start()
        }
    }

    fun animationBoxTouchUp() {
        // Stops the press animation so that the release animation alone drives scaleX and scaleY.
        downAnimatorSet?.cancel()
        AnimatorSet().apply {
            duration = 100
            playTogether(
                ObjectAnimator.ofFloat(boxView, "scaleX", 1.2f, 0.8f, 1.0f),
                ObjectAnimator.ofFloat(boxView, "scaleY", 1.2f, 0.8f, 1.0f))
            interpolator = BounceInterpolator()
            start()
        }
    }

    fun loadingCompletedAnimation(callback: AnimatorEventCallback) {
        setBoxMaxAnimationLevelDrawable(false)
        // Empties the full box: after 1000 ms the level falls from 10000 to 0 over 600 ms. The
        // callback fires on a frame whose value is 0, before that level is applied.
        ValueAnimator.ofInt(MaxAnimationLevel, 0).apply {
            addUpdateListener { animation ->
                (animation.animatedValue as Int).apply {
                    if (this == 0) {
                        callback.onAnimationEnd(animation)
                    }
                    mWaveDrawable.level = this
                }
            }
            startDelay = 1000
            duration = 600
            start()
        }
        // This starts without the delay, so the welcome image fades while the box is still full.
        animationWelcomeMessage()
    }

    fun setBoxAnimationDrawable(@DrawableRes resId: Int) {
        // Carries the current fill level over to the new image.
        mWaveDrawable = getWaveDrawable(resId, boxWaveLevel)
        boxView.setImageDrawable(mWaveDrawable)
    }

    @DrawableRes
    private fun getGetBoxImageResID(): Int = when (boxViewType) {
        CASH_BOX -> R.drawable.avtcb_ic_cashbox
        POP_POP_BOX -> R.drawable.avtcb_ic_poppopbox
        ATTENDANCE_BOX -> R.drawable.avtcb_ic_attendance_box
    }

    companion object {
        const val NAME = "BoxAnimator"
        /**
         * The highest level given to the wave drawable, and the fill level that
         * loadingCompletedAnimation starts from.
         */
        const val MaxAnimationLevel = 10000
    }

}
