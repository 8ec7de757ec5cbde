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
     * One FeedFilterLayout is shared, and every holder wraps this same view.
     */
    private val filterLayout = FeedFilterLayout(context).also {
        it.filterColorStateList = resolveColorStateList(
            buzzAdFeedTheme.filterTextColorSelector,
            buzzAdFeedTheme.colorPrimary,
            R.color.bz_text_overlay
        )
        it.backgroundColorStateList = resolveColorStateList(
            buzzAdFeedTheme.filterBackgroundColorSelector,
            buzzAdFeedTheme.colorPrimaryLightest,
            buzzAdFeedTheme.colorPrimary
        )
    }

    private fun resolveColorStateList(
        selectorRes: Int,
        unselectedColor: Int,
        selectedColor: Int
    ): ColorStateList {
        return try {
            // A missing selector throws NotFoundException and a null result throws at !!. Both
            // fall back to a two-state list built from the theme colours.
            ContextCompat.getColorStateList(context, selectorRes)!!
        } catch (e: Exception) {
            // Selected comes first because a ColorStateList uses the first matching state set. For
            // example, text is bz_text_overlay when selected and colorPrimary otherwise.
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
        return object: RecyclerView.ViewHolder(filterLayout.also {
            /**
             * A view can have only one parent, so it is detached before being wrapped again.
             * Attaching it would otherwise throw.
             */
            if (it.parent != null) {
                (it.parent as ViewGroup).removeView(it)
            }
        }) {}
    }

    fun setFilters(filters: List<FeedFilter>) {
        filterLayout.setFilters(filters)
    }

    fun setOnFilterChangedListener(onFilterChangedListener: OnFilterChangedListener) {
        filterLayout.setOnFilterChangedListener(onFilterChangedListener)
    }

    override fun getItemCount(): Int {
        return filterLayout.itemCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Nothing to bind; the filter layout manages its own items
    }
}
