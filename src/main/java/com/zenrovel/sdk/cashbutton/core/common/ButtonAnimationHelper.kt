/*
 * Wraps a view's click handling in a short pulse animation and runs the supplied callback only
 * after the pulse finishes. onClickAnimation installs a debounced click listener that builds a
 * fresh scale animation from buttonAnimation and runs the callback from the animation's end event.
 * If there is no view, the callback runs at once instead.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimationEventCallback
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer

internal object ButtonAnimationHelper {

    /**
     * The defaults grow the view by 20% about its centre. With repeatCount 1 in REVERSE mode it
     * plays out and back, so a pulse lasts about 100 ms and ends at the original size.
     */
    private fun buttonAnimation(
        fromX: Float = 1.0f,
        toX: Float = 1.2f,
        fromY: Float = 1.0f,
        toY: Float = 1.2f,
        pivotXType: Int = Animation.RELATIVE_TO_SELF,
        pivotXValue: Float = 0.5f,
        pivotYType: Int = Animation.RELATIVE_TO_SELF,
        pivotYValue: Float = 0.5f
    ): ScaleAnimation {
        return ScaleAnimation(
            fromX,
            toX,
            fromY,
            toY,
            pivotXType,
            pivotXValue,
            pivotYType,
            pivotYValue
        ).apply {
            duration = 50
            repeatCount = 1
            repeatMode = Animation.REVERSE
        }
    }

    fun onClickAnimation(view: View?, callback: () -> Unit) {
        when (view) {
            // A null view gets no listener: the callback runs immediately, once, and then an error
            // is logged.
            null -> {
                callback()
                LogTracer.e { "BoxButtonAnimationHelper --> onClickAnimation --> view: null" }
            }

            else -> {
                view.setOnClickWithDebounce {
                    // Clearing first drops any pulse still running from an earlier click, so the
                    // new pulse starts from scale 1.
                    view.clearAnimation()
                    view.requestLayout()
                    view.animation = buttonAnimation()
                    view.animation.setAnimationListener(object : AnimationEventCallback() {
                        override fun onAnimationEnd(animation: Animation?) {
                            callback()
                        }
                    })
                    view.animation.start()
                }
            }
        }
    }
}
