/*
 * Adapter that shows the whole filter bar as a single row, or no row when there are no filters. It
 * builds the text and background color lists once from the feed theme, gives them to each new
 * FeedFilterLayout, and on bind passes the stored filters and listener into it.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.filter

import android.content.Context
import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme
import com.zenvitec.buzzad.benefit.presentation.feed.R

internal class FilterAdapter(
    private val context: Context,
    buzzAdFeedTheme: BuzzAdFeedTheme
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Text color: the theme's selector if it loads; otherwise the overlay text color when selected
     * and colorPrimary when not.
     */
    private val filterColorStateList = resolveColorStateList(
        buzzAdFeedTheme.filterTextColorSelector,
        buzzAdFeedTheme.colorPrimary,
        R.color.bz_text_overlay
    )
    /**
     * Background color: the theme's selector if it loads; otherwise colorPrimary when selected and
     * colorPrimaryLightest when not.
     */
    private val backgroundColorStateList = resolveColorStateList(
        buzzAdFeedTheme.filterBackgroundColorSelector,
        buzzAdFeedTheme.colorPrimaryLightest,
        buzzAdFeedTheme.colorPrimary
    )
    private var filters: List<FeedFilter> = emptyList()
    private var onFilterChangedListener: OnFilterChangedListener? = null

    /**
     * A missing resource makes getColorStateList throw, and a null result makes !! throw. Either
     * way the catch builds a two-state list, where a selected view matches the first entry and any
     * other view matches the second.
     */
    private fun resolveColorStateList(
        selectorRes: Int,
        unselectedColor: Int,
        selectedColor: Int
    ): ColorStateList {
        return try {
            ContextCompat.getColorStateList(context, selectorRes)!!
        } catch (e: Exception) {
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(-android.R.attr.state_selected)),
                intArrayOf(
                    ContextCompat.getColor(context, selectedColor),
                    ContextCompat.getColor(context, unselectedColor)
                )
            )
        }
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // A filter bar of its own for each holder: the list may still be fading an old holder's
        // view out as it lays a new one in, and a view pulled out from under it breaks its children.
        return object: RecyclerView.ViewHolder(FeedFilterLayout(context).also {
            it.filterColorStateList = filterColorStateList
            it.backgroundColorStateList = backgroundColorStateList
        }) {}
    }

    /**
     * This only stores the list, with no notify call, so the bar shows it on its next bind.
     */
    fun setFilters(filters: List<FeedFilter>) {
        this.filters = filters
    }

    fun setOnFilterChangedListener(onFilterChangedListener: OnFilterChangedListener) {
        this.onFilterChangedListener = onFilterChangedListener
    }

    override fun getItemCount(): Int {
        // With three filters this returns 1, a single row holding all three. With none it returns
        // 0 and the bar is hidden.
        return if (filters.isEmpty()) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The filter layout manages its own items
        (holder.itemView as FeedFilterLayout).apply {
            setFilters(filters)
            // The listener is copied at bind time, so one set afterwards reaches the bar only on
            // the next bind.
            onFilterChangedListener = this@FilterAdapter.onFilterChangedListener
        }
    }
}
