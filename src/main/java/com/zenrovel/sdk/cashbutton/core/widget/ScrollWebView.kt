/*
 * Subclasses WebView to push every scroll change to one optional listener. It passes the vertical
 * offset, the total scrollable height and the view's own height.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** A WebView that reports each scroll: the position, the content's height and the visible height. */
class ScrollWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    WebView(context, attrs, defStyleAttr) {

    interface IScrollComputeCallback {
        fun onScrollCompute(view: WebView?, vx: Int, vy: Int, vh: Int)
    }

    private var scrollCallback: IScrollComputeCallback? = null

    fun setScrollCallback(callback: IScrollComputeCallback?) {
        this.scrollCallback = callback
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The arguments map as vx = t, vy = computeVerticalScrollRange() and vh = height. For
        // example, vx 1200 plus vh 1800 reaching vy 3000 means the bottom is reached.
        scrollCallback?.onScrollCompute(this, t, computeVerticalScrollRange(), height)
    }
}
