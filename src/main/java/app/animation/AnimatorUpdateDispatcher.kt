/*
 * Drives a RippleTextView redraw on each ValueAnimator frame: type 0 animates the paint alpha,
 * type 1 animates rippleRadius, and any other type does nothing.
 */
package app.animation

import android.animation.ValueAnimator
import android.view.View
import com.renritix.tvmaster.view.common.RippleTextView

// Animator listener whose update action is selected by [type].
class AnimatorUpdateDispatcher(private val view : View, private val type : Int) : ValueAnimator.AnimatorUpdateListener{
    override fun onAnimationUpdate(animation : ValueAnimator) {
        when(type){
            0->{
                (view as RippleTextView).apply{
                    // animatedValue is cast to Int here and to Float for type 1, so the animator
                    // has to produce Int values for type 0 and Float values for type 1, or the
                    // cast throws ClassCastException.
                    paint.alpha = animation.animatedValue as Int
                    invalidate()
                    if (animation.animatedValue as Int == 0) fading = false
                }
            }
            1->{
                (view as RippleTextView).apply{
                    rippleRadius = animation.animatedValue as Float
                    invalidate()
                }
            }
        }
    }
}
