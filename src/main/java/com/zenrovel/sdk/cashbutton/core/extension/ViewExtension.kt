/*
 * Provides View helpers that set visibility and return early when the view already has the target
 * state, a debounced click listener, and a compound-drawable setter that takes resource ids.
 */
package com.zenrovel.sdk.cashbutton.core.extension

import android.os.SystemClock
import android.view.View
import android.widget.TextView

fun View.setVisible() {
    if (this.visibility == View.VISIBLE) return
    this.visibility = View.VISIBLE
}

fun View.setGone() {
    if (this.visibility == View.GONE) return
    this.visibility = View.GONE
}

fun View.setInvisible() {
    if (this.visibility == View.INVISIBLE) return
    this.visibility = View.INVISIBLE
}

/**
 * Each listener keeps its own lastClickTime, starting at 0, so the first click passes because
 * elapsedRealtime already exceeds the window.
 */
fun View.setOnClickWithDebounce(debounceTime: Long = 500L, action: () -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0

        // ignores clicks that arrive within debounceTime of the last handled one
        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
            else action()
            // The time is recorded after action returns, so the window starts when the action
            // finishes; with 500 ms, a click at 1300 is dropped after one handled at 1000, while a
            // click at 1600 passes.
            lastClickTime = SystemClock.elapsedRealtime()
        }

    })
}

/**
 * A value of 0 for any slot leaves it empty.
 */
fun TextView.compoundDrawablesWithIntrinsicBounds(
    leftDrawable: Int = 0,
    topDrawable: Int = 0,
    rightDrawable: Int = 0,
    bottomDrawable: Int = 0,
) {
    this.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable)
}

/**
 * Uses GONE for false, so the view also stops taking up layout space.
 */
fun View.toVisible(isTrue: Boolean) {
    when {
        isTrue && this.visibility == View.VISIBLE -> return
        isTrue.not() && this.visibility == View.GONE -> return
        else -> this.visibility = if (isTrue) View.VISIBLE else View.GONE
    }
}

/**
 * Uses INVISIBLE for false, so the hidden view still takes up its layout space.
 */
fun View.toInVisible(isTrue: Boolean) {
    when {
        isTrue && this.visibility == View.VISIBLE -> return
        isTrue.not() && this.visibility == View.INVISIBLE -> return
        else -> this.visibility = if (isTrue) View.VISIBLE else View.INVISIBLE
    }
}
