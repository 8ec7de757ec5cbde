/*
 * A clickable LinearLayout that opens the feed through a BuzzAdNavigator. setFeedLink stores the
 * navigator and copies its unit id. setNativeUnitId adds an optional native unit id to the
 * FeedConfig built fresh on each click. A pre-draw listener is registered while the view is
 * attached to a window and sets a flag when a draw is about to happen.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator

class NativeToFeedLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var unitId: String? = null
    private var nativeUnitId: String? = null
    private var buzzAdNavigator: BuzzAdNavigator? = null
    /**
     * Only ever set to true, on a pre-draw; nothing here resets it on detach.
     */
    private var attached: Boolean = false

    private val preDrawListener: ViewTreeObserver.OnPreDrawListener =
        ViewTreeObserver.OnPreDrawListener {
            attached = true
            true
        }

    override fun onAttachedToWindow() {
        // The listener is added on attach and removed on detach, so the view tree observer holds
        // no reference after the view leaves the window.
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }

    init {
        setOnClickListener {
            // Before setFeedLink is called, the navigator is null and a tap does nothing.
            buzzAdNavigator?.openFeed(
                context,
                FeedConfig.Builder(unitId)
                    .nativeUnitId(nativeUnitId)
                    .build()
            )
        }
    }

    fun setFeedLink(buzzAdNavigator: BuzzAdNavigator) {
        this.buzzAdNavigator = buzzAdNavigator
        this.unitId = buzzAdNavigator.getUnitId()
    }

    fun setNativeUnitId(nativeUnitId: String) {
        this.nativeUnitId = nativeUnitId
    }

    companion object
}
