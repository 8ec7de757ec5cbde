/*
 * Drives the animations of a reward box screen: a box image whose fill is a WaveDrawable level, a
 * welcome image, and a per-character fade that swaps one TextView text for another. A text change
 * runs in two phases that share the isShow flag. hideAnimation fades the old characters out with
 * random per-character offsets, and on its final frame starts showAnimation, which rebuilds the
 * spans for the new text and fades it in. Touch handlers scale the box, waveUp and boxWaveDown
 * step the drawable level, and intro and outro post delayed work that swaps the box drawable and
 * reports completion through the callback.
 */
package com.zenrovel.sdk.cashbutton.ui.poppopbox

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.waveprogress.WaveDrawable

class PopPopBoxAnimator(
    private val context: Context,
    private val welcomeMessageView: ImageView,
    internal val boxView: ImageView
) {

    companion object {
        /**
         * Top of the Drawable level range (0 to 10000). intro and outro use it as a full box, and
         * waveUp and boxWaveDown step by a tenth of it.
         */
        const val MaxAnimationLevel = 10000
    }

    private lateinit var spannablestring: SpannableString
    /**
     * Holds one SpanColor per character, indexed by position, so each character can be recolored
     * in place.
     */
    private lateinit var spans: MutableList<SpanColor>
    /**
     * Per-character offsets in [-1.0, 0.0). Adding the 0 to 2 phase percent and clamping to [0, 1]
     * staggers when each character appears or disappears.
     */
    private lateinit var alphas: DoubleArray

    /**
     * False while the old text fades out and true once the fade-in starts; it selects the
     * direction in which the 0 to 2 animator value is read.
     */
    private var isShow = false
    /**
     * True only while resetSpannableString recolors and calls setText, so resetSpannable does not
     * rebuild the spans during that update.
     */
    private var isTextInitializing = false

    private var downAnimatorSet: AnimatorSet? = null
    /**
     * Replaced in intro, outro and setBoxAnimationDrawable; boxWaveLevel reads and writes
     * whichever instance is current.
     */
    internal lateinit var mWaveDrawable: WaveDrawable

    init {
        mWaveDrawable = this.getWaveDrawable(R.drawable.avtcb_ic_poppopbox_anim_max)
    }

    /**
     * Installs the drawable on boxView before its level is applied and returns it so the caller
     * can keep it as mWaveDrawable.
     */
    internal fun getWaveDrawable(imgResID: Int, level: Int = 0): WaveDrawable {
        val mask = WaveDrawable(this.context, imgResID)
        mask.indeterminate = false
        this.boxView.setImageDrawable(mask)
        mask.waveAmplitude = 4
        mask.waveLength = 150
        mask.waveSpeed = 1
        mask.level = level
        return mask
    }

    /**
     * The fade-out is drawn all white because no focus length reaches resetSpannableString here;
     * text and forcousLength are only passed on to showAnimation.
     */
    private fun hideAnimation(tv: TextView, text: String, forcousLength: Int = 0) {
        this.resetSpannable(tv, tv.text.toString())
        LogTracer.i { "PopPopBoxViewActivity  Hide-> ${tv.text}" }
        val animator = ValueAnimator.ofFloat(0.0f, 2.0f)
        animator.addUpdateListener {
            val animatedValue = it.animatedValue as Float
            // The percent runs from 2 to 0. A character with offset -0.5 stays opaque until the
            // percent drops to 1.5 and is fully clear at 0.5.
            val negativePercent =
                if (isShow) {
                    animatedValue
                } else {
                    2.0f - animatedValue
                }
            resetSpannableString(tv, negativePercent.toDouble(), text)
            // The last frame reports exactly 2.0. Setting isShow first keeps later frames from
            // starting the show phase again and makes showAnimation read its value forward.
            if (animatedValue == 2.0f && !isShow) {
                isShow = true
                showAnimation(tv, text, forcousLength)
            }
        }
        animator.duration = 250
        animator.start()
    }

    private fun resetAlphas(length: Int) {
        alphas = DoubleArray(length)
        alphas.forEachIndexed { index, _ ->
            alphas[index] = (1.0 * Math.random() - 1.0)
        }
    }

    /**
     * Builds a single-character span for every position and draws new offsets, then paints the
     * start state: fully shown (2.0) if isShow is true, fully hidden (0.0) otherwise.
     */
    private fun resetSpannable(tv: TextView, text: String) {
        if (!isTextInitializing) {
            spannablestring = SpannableString(text)
            spans = mutableListOf()
            (0 until tv.text.toString().length).forEach {
                val spanColor = SpanColor()
                spannablestring.setSpan(spanColor, it, it.inc(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spans.add(it, spanColor)
            }
            resetAlphas(tv.text.toString().length)
            resetSpannableString(tv, if (isShow) 2.0 else 0.0, tv.text.toString())
        }
    }

    /**
     * The text parameter is not read. For example, offset -0.3 plus percent 0.8 gives 0.5, which
     * is opacity 127. Characters before forcousLength take the yellow color.
     */
    private fun resetSpannableString(tv: TextView, percent: Double, text: String, forcousLength: Int = 0) {
        var color: Int
        isTextInitializing = true
        // Walks the TextView's current length, which must match the spans and alphas built by
        // resetSpannable.
        tv.text.forEachIndexed { index, _ ->
            val span = spans[index]
            val textPercent = Math.max(alphas[index] + percent, 0.0).coerceAtMost(1.0)
            val opacity = (255.0 * textPercent).toInt()
            color = if (index < forcousLength) {
                this.context.resources.getColor(R.color.avtcb_clr_bright_yellow)
            } else {
                this.context.resources.getColor(R.color.avtcb_clr_white)
            }
            span.setColor(Color.argb(opacity, Color.red(color), Color.green(color), Color.blue(color)))
        }
        tv.setText(spannablestring)
        isTextInitializing = false
    }

    /**
     * The new text gets fresh spans and offsets for its own length, and it fades in as the percent
     * rises from 0 to 2, because isShow is already true.
     */
    private fun showAnimation(tv: TextView, text: String, forcousLength: Int = 0) {
        tv.text = text
        this.resetSpannable(tv, tv.text.toString())
        val animator = ValueAnimator.ofFloat(0.0f, 2.0f)
        animator.addUpdateListener {
            val animatedValue = it.animatedValue as Float
            resetSpannableString(tv, (if (!isShow) 2.0f - animatedValue else animatedValue).toDouble(), text, forcousLength)
        }
        animator.duration = 250
        animator.start()
    }

    fun textChangeAnimation(tv: TextView, text: String, forcousLength: Int = 0) {
        // Clearing isShow forces the fade-out phase first, even if an earlier change left it true.
        this.isShow = false
        this.hideAnimation(tv, text, forcousLength)
    }

    fun animationBoxTouchDown() {
        val touchDownStep = 100L
        downAnimatorSet = AnimatorSet()
        downAnimatorSet?.let { animator ->
            animator.duration = touchDownStep
            animator.playTogether(
                ObjectAnimator.ofFloat(this.boxView, "scaleX", 1.0f, 1.2f),
                ObjectAnimator.ofFloat(this.boxView, "scaleY", 1.0f, 1.1f)
            )
            animator.interpolator = BounceInterpolator()
            animator.start()
        }
    }

    fun animationBoxTouchUp() {
        // Stops a press scale that is still running, so two animators don't write scaleX and
        // scaleY together; with no earlier press the field is null and nothing happens.
        downAnimatorSet?.cancel()
        val touchUpStep = 100L
        AnimatorSet().let { animator ->
            animator.duration = touchUpStep
            animator.playTogether(
                ObjectAnimator.ofFloat(this.boxView, "scaleX", 1.2f, 0.8f, 1.0f),
                ObjectAnimator.ofFloat(this.boxView, "scaleY", 1.2f, 0.8f, 1.0f)
            )
            animator.interpolator = BounceInterpolator()
            animator.start()
        }

    }

    fun boxWaveDown() {
        // Ten calls take a full box from 10000 to 0.
        this.boxWaveLevel -= 1000
    }

    fun clear() {
        this.mWaveDrawable.clear()
    }

    /**
     * Reads and writes the level of the current drawable. setBoxAnimationDrawable reads it before
     * a swap to keep the fill.
     */
    var boxWaveLevel: Int
        get() = this.mWaveDrawable.level
        set(value) {
            this.mWaveDrawable.level = value
        }

    fun intro(callback: AnimatorEventCallback) {

        // 웰컴메시지
        if (AppDataStore.PopPopBox.isFirst() && this.welcomeMessageView.alpha == 0.0f) {
            AnimatorSet().let { animator ->
                animator.duration = 500
                animator.playTogether(
                    ObjectAnimator.ofFloat(this.welcomeMessageView, View.ALPHA, 0.0F, 1.0f),
                    ObjectAnimator.ofFloat(this.welcomeMessageView, View.SCALE_X, 0.5F, 1.0f),
                    ObjectAnimator.ofFloat(this.welcomeMessageView, View.SCALE_Y, 0.5F, 1.0f),
                    ObjectAnimator.ofFloat(this.welcomeMessageView, View.TRANSLATION_Y, 0.5F, 1.0f)
                )
                animator.start()
            }
        }

        // 박스 애니메이션

        Handler().postDelayed({
            // Runs 1300 ms after intro on the calling thread's looper, with no wait for the
            // welcome animation.
            this.mWaveDrawable = this.getWaveDrawable(R.drawable.avtcb_ic_poppopbox, MaxAnimationLevel)
            this.boxView.setImageDrawable(this.mWaveDrawable)
            AnimatorSet().let { animator ->
                animator.duration = 1000
                animator.playTogether(
                    ObjectAnimator.ofFloat(this.boxView, View.ROTATION, 10f, -10f, 10f, -10f, 0f)
                )
                animator.interpolator = OvershootInterpolator()
                animator.addListener(object : AnimatorEventCallback() {
                    // Bounces the scale, switches back to the max image at full level, then passes
                    // the rotation animator to the callback.
                    override fun onAnimationEnd(animation: Animator?) {

                        AnimatorSet().let { animatorSet ->
                            animatorSet.duration = 100
                            animatorSet.playTogether(
                                ObjectAnimator.ofFloat(this@PopPopBoxAnimator.boxView, View.SCALE_X, 1.2f, 0.8f, 1.0f),
                                ObjectAnimator.ofFloat(this@PopPopBoxAnimator.boxView, View.SCALE_Y, 1.2f, 0.8f, 1.0f)
                            )
                            animatorSet.interpolator = BounceInterpolator()
                            animatorSet.start()
                        }

                        this@PopPopBoxAnimator.mWaveDrawable = this@PopPopBoxAnimator.getWaveDrawable(R.drawable.avtcb_ic_poppopbox_anim_max, MaxAnimationLevel)
                        this@PopPopBoxAnimator.boxView.setImageDrawable(this@PopPopBoxAnimator.mWaveDrawable)
                        callback.onAnimationEnd(animation)
                    }
                })
                animator.start()
            }
        }, 1300)
    }

    fun outro(callback: AnimatorEventCallback) {

        // 박스 애니메이션

        Handler().postDelayed({
            // Runs after a 1000 ms delay: the plain image is shown full, then its level drains
            // from 10000 to 0 over 600 ms.
            this.mWaveDrawable = getWaveDrawable(R.drawable.avtcb_ic_poppopbox, MaxAnimationLevel)
            this.boxView.setImageDrawable(this.mWaveDrawable)
            ValueAnimator.ofInt(MaxAnimationLevel, 0).let { animator ->
                animator.addUpdateListener { value ->
                    val level = value.animatedValue as Int
                    // The callback receives null, and it runs before the level 0 is written to the
                    // drawable.
                    if (level == 0) {
                        callback.onAnimationEnd(null)
                    }
                    this.mWaveDrawable.level = level
                }
                animator.duration = 600
                animator.start()
            }
        }, 1000)

        // 웰컴메시지

        if (AppDataStore.PopPopBox.isFirst()) {
            // Unlike intro, this skips the alpha check and starts at once, not after the box
            // delay.
            AnimatorSet().let { animator ->
                animator.duration = 600
                animator.playTogether(
                    ObjectAnimator.ofFloat(this.welcomeMessageView, View.ALPHA, 1.0f, 0.0F),
                    ObjectAnimator.ofFloat(this.welcomeMessageView, View.SCALE_X, 1.0f, 0.4F),
                    ObjectAnimator.ofFloat(this.welcomeMessageView, View.SCALE_Y, 1.0f, 0.4F),
                    ObjectAnimator.ofFloat(this.welcomeMessageView, View.TRANSLATION_Y, 1.0f, 0.0F)
                )
                animator.interpolator = OvershootInterpolator()
                animator.start()
            }
        }
    }

    fun setBoxAnimationDrawable(resID: Int) {
        // The level is read from the old drawable before getWaveDrawable replaces it, so the fill
        // carries over.
        this.mWaveDrawable = getWaveDrawable(resID, this.boxWaveLevel)
        this.boxView.setImageDrawable(this.mWaveDrawable)
    }

    fun waveUp() {
        this.boxWaveLevel += 1000
    }

}
