/*
 * Every subclass gets a touch listener at construction that routes events to handleTouch.
 * handleTouch scales the whole view up on press and back to 1 on release or cancel.
 */
package com.zenrovel.pointhome.button

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewbinding.ViewBinding
import com.zenrovel.pointhome.view.base.BaseFrameLayout

/**
 * A button view that grows by 2.5% while pressed. Touches go through ButtonTouchDispatcher
 * (kind 0) to handleTouch.
 */
@SuppressLint("ClickableViewAccessibility")
abstract class BaseButtonView<B : ViewBinding>(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFrameLayout<B>(context, attrs) {

    init {
        // The listener is set in init, so a later setOnTouchListener call in a subclass replaces
        // it.
        setOnTouchListener(ButtonTouchDispatcher(this, 0))
    }

    companion object {
        /** Returns false so the view's own handling, and so clicks, still run. */
        @JvmStatic
        fun handleTouch(buttonView: BaseButtonView<*>, view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // For example, a 200px-wide button draws about 205px wide around its pivot
                    // while pressed.
                    buttonView.scaleX = 1.025f
                    buttonView.scaleY = 1.025f
                }

                // Cancel also resets the size, so a gesture taken over by a parent does not leave
                // the button enlarged.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    buttonView.scaleX = 1f
                    buttonView.scaleY = 1f
                }
            }
            return false
        }
    }
}
