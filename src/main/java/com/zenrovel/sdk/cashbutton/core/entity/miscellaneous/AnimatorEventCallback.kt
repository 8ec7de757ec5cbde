/*
 * Abstract, with all four events as no-ops, cancel included, so subclasses override only the ones
 * they react to.
 */
package com.zenrovel.sdk.cashbutton.core.entity.miscellaneous

import android.animation.Animator

/** An Animator listener whose events do nothing unless overridden. */
abstract class AnimatorEventCallback : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
