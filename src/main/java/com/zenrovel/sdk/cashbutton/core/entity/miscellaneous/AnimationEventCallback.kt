/*
 * Abstract with every event implemented, so it is used only through subclasses that override just
 * the events they need.
 */
package com.zenrovel.sdk.cashbutton.core.entity.miscellaneous

import android.view.animation.Animation

/** A view Animation listener whose events do nothing unless overridden. */
abstract class AnimationEventCallback : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {}
    override fun onAnimationRepeat(animation: Animation?) {}
}
