/*
 * View extension functions that play short UI animations. animationHeight and bottomIn post a
 * ValueAnimator, wrapped in an AnimatorSet, to the view's message queue, so they read the view's
 * height or y after pending layout and change it on every frame. fadeIn, fadeOut, scaleIn,
 * slideDown and slideUp build view Animation objects, first make the view VISIBLE, and start the
 * animation with startAnimation. Listener events go either to an AnimationEventCallback or to a
 * plain lambda. The object keeps no state, and each call builds new animation objects.
 */
package com.zenrovel.sdk.cashbutton.core.extension

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimationEventCallback

internal object AnimationExtension {
    internal fun View.animationHeight(targetHeight: Int, duration: Long = 300L, callback: () -> Unit = {}) {
        // Posting defers the start until queued layout work has run, so this.height is the
        // measured size rather than 0 on a view that has not been laid out yet.
        this.post {
            ValueAnimator
                .ofInt(this.height, targetHeight)
                .setDuration(duration).also {
                    it.addUpdateListener { valueAnimator ->
                        val intValue = valueAnimator.animatedValue as Int
                        // Writing layoutParams.height and calling requestLayout on every frame
                        // makes the parent measure again, so the views around it move along with
                        // the change.
                        this.layoutParams.height = intValue
                        this.requestLayout()

                        // The callback runs as soon as the animated value equals targetHeight,
                        // which includes the final frame.
                        if (targetHeight == intValue) {
                            callback.invoke()
                        }
                    }
                }.let { valueAnimator ->
                    AnimatorSet().also { set ->
                        set.interpolator = AccelerateDecelerateInterpolator()
                        // The interpolator on the AnimatorSet is applied to the animator it plays,
                        // so the height eases in and out.
                        set.play(valueAnimator)
                    }
                }.start()
        }
    }

    internal fun View.bottomIn(duration: Long = 300L) {
        this.post {
            // The view starts 100 px below its current y and moves back up. For example, y = 40
            // animates from 140 to 40. Any fractional part of y is dropped by toInt().
            ValueAnimator.ofInt((this.y + 100).toInt(), this.y.toInt())
                .setDuration(duration).also {
                    it.addUpdateListener { valueAnimator ->
                        this.y = (valueAnimator.animatedValue as Int).toFloat()
                    }
                }.let { valueAnimator ->
                    AnimatorSet().also { set ->
                        set.interpolator = AccelerateDecelerateInterpolator()
                        set.play(valueAnimator)
                    }
                }.start()
        }
    }

    internal fun View.fadeIn(
        duration: Long = 300L,
        fromAlpha: Float = 0f,
        callback: AnimationEventCallback? = null,
        interpolator: Interpolator = LinearInterpolator()
    ) {
        // Without VISIBLE first, a GONE or INVISIBLE view would not draw during the fade.
        this.visibility = View.VISIBLE
        val animation: Animation = AlphaAnimation(fromAlpha, 1f)
        animation.duration = duration
        animation.setAnimationListener(
            object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    callback?.onAnimationEnd(animation)
                }

                override fun onAnimationRepeat(animation: Animation?) {
                    callback?.onAnimationRepeat(animation)
                }

                override fun onAnimationStart(animation: Animation?) {
                    callback?.onAnimationStart(animation)
                }
            }
        )
        this.startAnimation(animation)
    }

    internal fun View.fadeOut(
        duration: Long = 300L,
        callback: AnimationEventCallback? = null
    ) {
        // fillAfter is not set, so when the fade ends the view draws at full opacity again unless
        // the callback hides it.
        this.visibility = View.VISIBLE
        val animation: Animation = AlphaAnimation(1f, 0f)
        animation.duration = duration
        animation.setAnimationListener(
            object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    callback?.onAnimationEnd(animation)
                }

                override fun onAnimationRepeat(animation: Animation?) {
                    callback?.onAnimationRepeat(animation)
                }

                override fun onAnimationStart(animation: Animation?) {
                    callback?.onAnimationStart(animation)
                }
            }
        )
        this.startAnimation(animation)
    }

    internal fun View.scaleIn(
        fromX: Float = 0f,
        toX: Float = 1f,
        fromY: Float = 0f,
        toY: Float = 1f,
        fromAlpha: Float = 0f,
        toAlpha: Float = 1f,
        interpolator: Interpolator = LinearInterpolator(),
        duration: Long = 300L,
        callback: () -> Unit = {}
    ) {
        // AnimationSet(true) makes the scale and alpha children share this interpolator. fillAfter
        // keeps the final scale and alpha after the animation ends.
        val translateAlpha = AnimationSet(true).apply {
            this.fillAfter = true
            this.interpolator = interpolator
            this.setAnimationListener(
                object : AnimationEventCallback() {
                    override fun onAnimationEnd(animation: Animation?) {
                        callback.invoke()
                    }
                }
            )
        }
        // The RELATIVE_TO_SELF 0.5f pivots place the scale origin at the view's centre, so the
        // view grows outward from its middle.
        val scaleAnimation = ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

        scaleAnimation.duration = duration
        val animation = AlphaAnimation(fromAlpha, toAlpha)

        animation.duration = duration

        this.visibility = View.VISIBLE
        translateAlpha.addAnimation(scaleAnimation)
        translateAlpha.addAnimation(animation)

        this.startAnimation(translateAlpha)
    }

    /**
     * duration is an Int and is converted to Long for the Animation.
     */
    internal fun View.slideDown(duration: Int = 600, callback: () -> Unit = {}) {
        this.visibility = View.VISIBLE
        // The view moves down by its own current height. A view that has not been laid out has a
        // height of 0 and does not move. fillAfter only keeps the drawn offset, and the layout
        // position stays unchanged.
        val animation: Animation = TranslateAnimation(0.0f, 0.0f, 0.0f, this.height.toFloat())
        animation.duration = duration.toLong()
        animation.fillAfter = true
        animation.setAnimationListener(
            object : AnimationEventCallback() {
                override fun onAnimationEnd(animation: Animation?) {
                    callback.invoke()
                }
            }
        )
        this.startAnimation(animation)
    }

    internal fun View.slideUp(duration: Int = 600, callback: () -> Unit = {}) {
        this.visibility = View.VISIBLE
        // The view starts one height below its place and slides up into it, which is the reverse
        // of slideDown.
        val animation: Animation = TranslateAnimation(0.0f, 0.0f, this.height.toFloat(), 0.0f)
        animation.duration = duration.toLong()
        animation.fillAfter = true
        animation.setAnimationListener(
            object : AnimationEventCallback() {
                override fun onAnimationEnd(animation: Animation?) {
                    callback.invoke()
                }
            }
        )
        this.startAnimation(animation)
    }
}
