/*
 * A ViewPager that ignores all touch input, both interception and its own swiping, until
 * setSwipePagingEnabled(true) is called.
 */
package com.zenrovel.sdk.cashbutton.core.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

internal class SwipeLockableViewPager constructor(
    context: Context,
    attrs: AttributeSet
) : ViewPager(context, attrs) {

    /**
     * Swiping is off until a caller enables it.
     */
    private var swipeEnabled = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        /* Enabled 상태일때만 SUPER TOUCH EVENT 처리 */
        return if (this.swipeEnabled) {
            super.onInterceptTouchEvent(event)
        } else false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        /* Enabled 상태일때만 SUPER TOUCH EVENT 처리 */
        return if (this.swipeEnabled) {
            super.onTouchEvent(event)
        } else false
    }

    fun setSwipePagingEnabled(swipeEnabled: Boolean) {
        this.swipeEnabled = swipeEnabled
    }
}
