/*
 * A ViewPager that reports a drag past its first or last page to an OnSwipeOutListener and absorbs
 * exceptions thrown by the base touch handling. onInterceptTouchEvent records where a drag starts.
 * Once the finger moves more than 50 px outward on an end page, it fires the matching callback and
 * sets swipePending. PrepareTimerTask clears that flag 2000 ms later, so repeated moves cannot
 * fire the callback again within that window.
 */
package com.renritix.tvmaster.view.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import java.util.Timer

class CustomViewPager(context : Context?, attr : AttributeSet?) : ViewPager(context!!,attr){
    var mListener : OnSwipeOutListener? = null
    var mStartDragX = 0F
    var swipePending = false
    private var prepareTimer : Timer? = null
    private var prepareTask : PrepareTimerTask? = null

    /**
     * Returning true for a nested ViewPager tells the base class the child can scroll, so drags
     * over it go to the inner pager instead of being intercepted.
     */
    override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        return if(v != this && v is ViewPager){
            true
        }else
            super.canScroll(v, checkV, dx, x, y)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val x = event.x

        when(event.action){
            MotionEvent.ACTION_DOWN -> {
                mStartDragX = x
            }

            MotionEvent.ACTION_MOVE -> {
                // True when the finger is more than 50 px right of where it went down while on
                // page 0; for example, a start of 100 and x of 151 qualify.
                if(mStartDragX < x - 50 && currentItem == 0){
                    if(!swipePending) {
                        swipePending = true
                        prepareTimer = Timer()
                        prepareTask = PrepareTimerTask(this)
                        prepareTimer!!.schedule(prepareTask!!, 2000L)
                        mListener?.onFirstPageSwipe()
                    }
                }else if(mStartDragX - 50 > x && currentItem == adapter!!.count - 1){
                    if(!swipePending) {
                        swipePending = true
                        prepareTimer = Timer()
                        prepareTask = PrepareTimerTask(this)
                        prepareTimer!!.schedule(prepareTask!!, 2000L)
                        mListener?.onLastPageSwipe()
                    }
                }
            }
        }
        // An IllegalArgumentException from the base handling becomes "not intercepted" instead of
        // propagating.
        return try{
            super.onInterceptTouchEvent(event)
        }catch(e :IllegalArgumentException){
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Any exception is reported as the event not being consumed.
        return try{
            super.onTouchEvent(event)
        }catch(e:Exception){
            false
        }
    }

    fun setOnSwipeOutListener(listener: OnSwipeOutListener?) { mListener = listener }

    // interfaces
    interface OnSwipeOutListener {
        fun onFirstPageSwipe()
        fun onLastPageSwipe()
    }
}
