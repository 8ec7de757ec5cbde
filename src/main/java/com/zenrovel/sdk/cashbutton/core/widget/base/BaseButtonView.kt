/*
 * Gives button views press feedback by scaling them to 102.5% on touch down and back to 100% on
 * release or cancel.
 */
package com.zenrovel.sdk.cashbutton.core.widget.base

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewbinding.ViewBinding

@SuppressLint("ClickableViewAccessibility")
abstract class BaseButtonView<B : ViewBinding> : BaseFrameLayout<B> {
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    init {
        setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    scaleX = 1.025f
                    scaleY = 1.025f
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    scaleX = 1f
                    scaleY = 1f
                }
            }
            // Returning false leaves the touch unconsumed, so normal click and long-press handling
            // still runs.
            return@setOnTouchListener false
        }
    }
}
