/*
 * Animator listener that ends a circular hide by making the target view invisible.
 */
package com.renritix.tvmaster.view.common.searchtoolbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class CircleRevealListener(val targetView: View, val reveal: Boolean) :AnimatorListenerAdapter() {
    
    
    override fun onAnimationEnd(animation: Animator) {
        // Reveal runs leave visibility alone, since the caller has already shown the view.
        if(!reveal){
            super.onAnimationEnd(animation)
            targetView.visibility = View.INVISIBLE
        }
    }
}
