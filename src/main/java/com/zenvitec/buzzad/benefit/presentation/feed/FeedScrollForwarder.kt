/*
 * Sums the scroll deltas into one offset for the opt-in button and forwards the raw deltas
 * unchanged to the host's listener.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

/**
 * Passes the tabs' list scrolls to the feed screen: its opt-in button shrinks and grows with them
 * and the host's scroll listener hears them.
 */
class FeedScrollForwarder(private val fragment: FeedFragment) : FeedFragment.FeedScrollListener {
    private var offset = 0

    override fun onScroll(dx: Int, dy: Int) {
        // Clamped at 0: dy 30 then -50 gives 30, then 0 rather than -20.
        offset = maxOf(0, offset + dy)
        fragment.optInAndShowPopButton?.onScroll(offset)
        fragment.scrollListener?.onScroll(dx, dy)
    }
}
