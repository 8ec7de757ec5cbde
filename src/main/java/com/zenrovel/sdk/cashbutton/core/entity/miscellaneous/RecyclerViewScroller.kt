package com.zenrovel.sdk.cashbutton.core.entity.miscellaneous

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Endless-scroll listener. It calls onLoadMore once when the last visible position comes within
 * visibleThreshold of the item count. It then waits for the item count to grow before it can fire
 * again.
 */
abstract class RecyclerViewScroller : RecyclerView.OnScrollListener {
    // The total number of items in the dataset after the last load
    private var previousTotalItemCount = 0
    // Sets the starting page index
    private var startingPageIndex: Int = 0
    // True if we are still waiting for the last set of data to load.
    private var loading = true
    /**
     * Starts at startingPageIndex, so the first onLoadMore call receives page 1.
     */
    private var currentPage = 0
    var mLayoutManager: RecyclerView.LayoutManager
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private var visibleThreshold = 2

    constructor(layoutManager: LinearLayoutManager) {
        visibleThreshold = 2
        loading = true
        this.mLayoutManager = layoutManager
    }

    constructor(layoutManager: GridLayoutManager) {
        loading = true
        this.mLayoutManager = layoutManager
        // The threshold scales with the span count; with 3 spans it becomes 6.
        visibleThreshold *= layoutManager.spanCount
    }

    constructor(layoutManager: StaggeredGridLayoutManager) {
        loading = true
        this.mLayoutManager = layoutManager
        visibleThreshold *= layoutManager.spanCount
    }

    /**
     * Gets maximum item position index
     *
     * @param lastVisibleItemPositions positions
     * @return max item position index
     */
    fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        // An empty array returns 0. Otherwise the first element seeds the maximum, so an
        // all-negative array returns its largest negative value; [4, 7, 5] returns 7.
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    // This happens many times a second during a scroll, so be wary of the code you place here.
    // We are given a few useful parameters to help us work out if we need to load some more data,
    // but first we check if we are waiting for the previous load to finish.
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = mLayoutManager.itemCount
        var lastVisibleItemPosition = 0
        when (val layoutManager = mLayoutManager) {
            is StaggeredGridLayoutManager -> {
                // One last visible position per span; only the largest of them is used.
                val lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null)
                // get maximum element within the list
                lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions)
            }
            is GridLayoutManager -> {
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            }
        }

        // If the total item count is zero and the previous isn't, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = startingPageIndex
            this.previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) {
                this.loading = true
            }
        }
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the current page
        // number and total item count.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        // threshold should reflect how many total columns there are too
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++
            onLoadMore(currentPage, totalItemCount, view)
            // Set after the callback so the many onScrolled calls during one fling do not request
            // the same page twice.
            loading = true
        }
    }

    /**
     * Defines the process for actually loading more data based on page
     *
     * @param page             index
     * @param totalItemsCount  totalItemCount
     * @param view             RecyclerView
     */
    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)

    /**
     * Call this when the data is replaced; the next growth from 0 items is then treated as a
     * completed load.
     */
    fun resetState() {
        this.currentPage = this.startingPageIndex
        this.previousTotalItemCount = 0
        this.loading = true
    }
}
