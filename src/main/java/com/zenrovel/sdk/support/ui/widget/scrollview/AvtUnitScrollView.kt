/*
 * A NestedScrollView that must hold exactly one AvtUnitScrollContentView. On every scroll change
 * it works out a fraction from 0 to 1 for each AvtUnitScrollExposureView inside that content view
 * and passes it to the view's onScrollOffset. The fraction is how far the row has moved past a
 * reference line. onFinishInflate checks the child and posts the first pass, so the first values
 * are computed after layout, when heights are known. After that, onScrollChanged drives every
 * update with the current scroll y.
 */
package com.zenrovel.sdk.support.ui.widget.scrollview

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import kotlin.math.max
import kotlin.math.min

public class AvtUnitScrollView : NestedScrollView {
    public constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    private var contentView: AvtUnitScrollContentView? = null
    /**
     * Holds the last offset handed to any exposure view in a pass. With several rows it ends up
     * holding the last row's value.
     */
    var oldOffset: Float = 0f

    /**
     * Returns the bottom of the last direct child, which is the content view, so it gives the full
     * content height. With no children, getChildAt(-1) returns null and the result is 0.
     */
    private fun getAbsoluteBottom(): Int {
        return getChildAt(childCount - 1)?.bottom ?: 0
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount != 1) {
            throw IllegalStateException("AvtUnitScrollView must host one child.")
        }
        val child: View = getChildAt(0)
        if (child !is AvtUnitScrollContentView) {
            throw IllegalStateException("AvtUnitScrollView must host a AvtUnitScrollContentView.")
        }
        contentView = child
        // This is deferred so that it runs after layout. The content view's top is used as the
        // scroll position for this first pass.
        post {
            updateChildOffsets(getChildAt(0).top, true)
        }
    }

    override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
        super.onScrollChanged(x, y, oldx, oldy)
        updateChildOffsets(y, false)
    }

    /**
     * Example: with a view height of 1000, the center is 500. A row 200 tall whose top sits 400
     * below the viewport top gets (500 - 400) / 200 = 0.5. A row whose top is at 600 gets 0, and
     * rows above the line are clamped to 1.
     */
    fun updateChildOffsets(y: Int, animating: Boolean) {
        val viewHeight: Int = height
        val contentHeight: Int = getAbsoluteBottom()
        val contentCenterY: Int = viewHeight / 2
        val contentWrapper: ViewGroup? = contentView
        if (contentWrapper != null) {
            val childCount: Int = contentWrapper.childCount
            for (idx in 0 until childCount) {
                val childView: View = contentWrapper.getChildAt(idx)
                if (childView is AvtUnitScrollExposureView) {
                    val childHeight: Int = childView.height
                    val childTop: Int = childView.top - y
                    // Near the end of the content the exposure is measured against the full view height,
                    // otherwise against the vertical center of the view.
                    val childOffset: Float = when {
                        // This takes the bottom-edge branch when the content left below the row is
                        // shorter than half the view plus the row's height. Example: content
                        // bottom 3000, row bottom 2500, center 500, row height 200. Then 500 <
                        // 700, so the row is measured against the view's bottom edge, because it
                        // cannot reach the center line.
                        contentHeight - childView.bottom < contentCenterY + childHeight -> {
                            when {
                                childTop > viewHeight -> 0f
                                else -> max(min((viewHeight - childTop).toFloat() / childHeight, 1.0f), 0f)
                            }
                        }
                        else -> {
                            when {
                                childTop > contentCenterY -> 0f
                                else -> max(min((contentCenterY - childTop).toFloat() / childHeight, 1.0f), 0f)
                            }
                        }
                    }
                    Log.e("AvtUnit", "${idx} $animating $y $childHeight offset: $childOffset / $oldOffset")
                    childView.onScrollOffset(childOffset)
                    oldOffset = childOffset
                }
            }
        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    companion object {
        const val DEFAULT_OFFSET: Int = 0
    }
}
