/*
 * Plays fade-and-scale transitions that hide or reveal a view. dismissAnimation takes scaleX,
 * scaleY and alpha from 1 to 0, and showAnimation takes them from 0 to 1. Each runs its three
 * property animators together over DURATION, then clears the view's animation and calls the
 * optional end callback. The view is left at the final values.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.animation.AnimatorSet
import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback

internal object CashButtonActionAnimator {

    /**
     * This is in milliseconds. AnimatorSet applies it to every child animator, so all three
     * properties finish together.
     */
    private const val DURATION = 125L

    fun dismissAnimation(
        targetView: View,
        onAnimationEnd: () -> Unit = {}
    ) {
        val animationScaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1f, 0f)
        val animationScaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1f, 0f)
        val animationAlpha = ObjectAnimator.ofFloat(targetView, "alpha", 1f, 0f)

        AnimatorSet().apply {
            duration = DURATION
            playTogether(animationScaleX, animationScaleY, animationAlpha)
            addListener(object : AnimatorEventCallback() {
                override fun onAnimationEnd(animation: Animator) {
                    targetView.clearAnimation()
                    onAnimationEnd()
                }
            })
        }.start()
    }

    fun showAnimation(
        targetView: View,
        onAnimationEnd: () -> Unit = {}
    ) {
        // Each animator starts from 0, so a view that was already visible first snaps to zero size
        // and full transparency.
        val animationScaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 0f, 1f)
        val animationScaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 0f, 1f)
        val animationAlpha = ObjectAnimator.ofFloat(targetView, "alpha", 0f, 1f)

        AnimatorSet().apply {
            duration = DURATION
            playTogether(animationScaleX, animationScaleY, animationAlpha)
            addListener(object : AnimatorEventCallback() {
                override fun onAnimationEnd(animation: Animator) {
                    targetView.clearAnimation()
                    onAnimationEnd()
                }
            })
        }.start()
    }


}
