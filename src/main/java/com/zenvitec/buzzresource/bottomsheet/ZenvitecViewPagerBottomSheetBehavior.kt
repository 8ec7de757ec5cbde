/*
 * Extends the Material bottom sheet behavior so that a sheet holding a ViewPager can track the
 * nested-scrolling view of the page now shown. On the first layout after attachment it searches
 * the sheet's view tree for a ViewPager. On each layout it finds the page view tagged with
 * VIEW_PAGER_TAG plus the current index, and caches that view's first nested-scrolling descendant.
 * Both views are held weakly. onInterceptTouchEvent records vertical travel since ACTION_DOWN and
 * combines it with the sheet state and the cached child to decide whether the sheet takes a move
 * gesture before it falls back to the base behavior.
 */
package com.zenvitec.buzzresource.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import com.zenvitec.lib.BuzzLog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.lang.ref.WeakReference

internal class ZenvitecViewPagerBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {
    /**
     * Weak references let the views be collected once they leave the hierarchy, so each get() here
     * may return null and callers must handle it.
     */
    private var viewPagerRef: WeakReference<ViewPager?>? = null
    private var scrollChildRef: WeakReference<View?>? = null
    /**
     * Null until the first resolution, so the first comparison with currentItem always differs and
     * forces a lookup.
     */
    private var lastPageIndex: Int? = null

    /**
     * Keeps the tree search to once per attachment; onDetachedFromLayoutParams clears it so a
     * re-attached sheet searches again.
     */
    private var viewPagerFound = false

    /**
     * Set once the finger has travelled more than 10 px from the ACTION_DOWN point, and cleared on
     * the next down, up or cancel.
     */
    private var draggingUp = false
    private var draggingDown = false
    private var initialTouchY: Float? = null

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onDetachedFromLayoutParams() {
        super.onDetachedFromLayoutParams()
        // Lets the next onLayoutChild search the view tree again, because the old ViewPager may
        // not belong to the new parent.
        viewPagerFound = false
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                draggingUp = false
                draggingDown = false
                initialTouchY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                val currentTouchY = event.y
                initialTouchY?.let { initialY ->
                    if ((currentTouchY - initialY) > 10) {
                        draggingUp = true
                    }
                    // This is the opposite direction: from 100 to 89 the finger has moved 11 px
                    // up.
                    if ((initialY - currentTouchY) > 10) {
                        draggingDown = true
                    }
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            -> {
                draggingUp = false
                draggingDown = false
                initialTouchY = 0f
            }
        }

        val action = event.actionMasked
        // While collapsed, any move past the threshold is claimed by the sheet so the gesture
        // drags it instead of reaching the pager's content.
        if (state == BottomSheetBehavior.STATE_COLLAPSED && (draggingUp || draggingDown) && action == MotionEvent.ACTION_MOVE) {
            return true
        }

        if (state == BottomSheetBehavior.STATE_EXPANDED && draggingUp && action == MotionEvent.ACTION_MOVE) {
            // A missing cached child counts as unable to scroll, so the sheet intercepts. If the
            // child can still scroll toward its top, the gesture is left to the child.
            val scrollChildCanScrollUp = scrollChildRef?.get()?.canScrollVertically(-1) ?: false
            if (!scrollChildCanScrollUp) {
                return true
            }
        }

        return super.onInterceptTouchEvent(parent, child, event)
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        if (!viewPagerFound) {
            viewPagerFound = true

            val viewPager = findViewPager(child)
            viewPagerRef = WeakReference(viewPager)
        }

        // Re-resolve the scrolling child when the page changed or the cached one is gone.
        viewPagerRef?.get()?.let { viewPager ->
            if (viewPager.currentItem != lastPageIndex || scrollChildRef?.get() == null) {
                lastPageIndex = viewPager.currentItem
                // The tag is the constant with the page index appended as a string, so page 2 must
                // carry the tag VIEW_PAGER_TAG + "2" for its scrolling child to be found.
                val viewWithTag = viewPager.findViewWithTag<View>(VIEW_PAGER_TAG + viewPager.currentItem)
                if (viewWithTag == null) {
                    BuzzLog.d(TAG, "No view found with the VIEW_PAGER_TAG.")
                }
                val scrollingChild = viewWithTag?.let { findScrollingChild(it) }
                // A null result is stored as well, so get() stays null and the next layout retries
                // the lookup.
                scrollChildRef = WeakReference(scrollingChild)
            }
        }

        // The base behavior positions the sheet. Returning true tells CoordinatorLayout that this
        // behavior has laid out the child.
        super.onLayoutChild(parent, child, layoutDirection)

        return true
    }

    companion object {
        private const val TAG = "BzViewPagerBottomSheetBehavior"
        const val VIEW_PAGER_TAG = "com.zenvitec.buzzresource.bottomsheet.dialogfragment.ZenvitecBottomSheetBehavior.VIEW_PAGER_TAG"

        /**
         * A depth-first search that returns the first ViewPager in pre-order: the view itself
         * first, then each child's subtree in index order.
         */
        fun findViewPager(view: View?): ViewPager? {
            if (view != null && view is ViewPager) {
                return view
            } else if (view is ViewGroup) {
                val group = view
                var i = 0
                val count = group.childCount
                while (i <= count) {
                    val scroll = findViewPager(group.getChildAt(i))
                    if (scroll != null) {
                        return scroll
                    }
                    i++
                }
            }
            BuzzLog.d(TAG, "ViewPager is not found.")
            return null
        }

        private fun findScrollingChild(view: View?): View? {
            // The view itself is tested before its descendants, so the outermost view with nested
            // scrolling enabled wins.
            if (view != null && ViewCompat.isNestedScrollingEnabled(view)) {
                return view
            }
            if (view is ViewGroup) {
                val group = view
                var i = 0
                val count = group.childCount
                while (i <= count) {
                    val scroll = findScrollingChild(group.getChildAt(i))
                    if (scroll != null) {
                        return scroll
                    }
                    i++
                }
            }
            BuzzLog.d(TAG, "Scrolling Child is not found.")
            return null
        }
    }
}
