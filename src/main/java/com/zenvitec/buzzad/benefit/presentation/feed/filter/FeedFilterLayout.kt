/*
 * Horizontal bar of selectable filter chips, built from a RecyclerView inside a FrameLayout and
 * filled through a ListAdapter by setFilters. Each chip is an inflated TextView, and its selected
 * state marks the one current filter. A click records the chip's position, rebinds every chip so
 * only that one stays selected, and passes the filter to the listener. The text and background
 * color lists are read when each chip is created, so they must be set before the filters are
 * submitted.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.filter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.presentation.feed.R
import decoration.FilterItemDecoration

internal class FeedFilterLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Built with the same attrs and default style as this layout.
     */
    private val recyclerView = RecyclerView(context, attrs, defStyleAttr)
    private val layoutManager =
        LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    /**
     * Read at click time, so a listener set after the chips are bound still gets later clicks.
     */
    internal var onFilterChangedListener: OnFilterChangedListener? = null
    private val listAdapter = object : ListAdapter<FeedFilter, RecyclerView.ViewHolder>(
        object :
            DiffUtil.ItemCallback<FeedFilter>() {
            // Items match only when both type and displayText are equal, so a relabelled filter
            // counts as a removal plus an insertion.
            override fun areItemsTheSame(oldItem: FeedFilter, newItem: FeedFilter): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: FeedFilter, newItem: FeedFilter): Boolean {
                return oldItem.type == newItem.type
            }
        }
    ) {
        // Starts at 0, so the first filter shows as selected. The value stays the same across
        // submitList calls.
        private var selectedPosition = 0

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val feedFilter = getItem(position)
            val textView = holder.itemView as TextView
            textView.text = feedFilter.displayText
            textView.isSelected = position == selectedPosition
            textView.setOnClickListener {
                // The position is read at click time rather than taken from the bind, because
                // items may have moved since. NO_POSITION means the holder is leaving the list.
                val currentPosition = holder.adapterPosition
                if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                selectedPosition = currentPosition
                textView.isSelected = true
                // Rebinding every chip clears isSelected on the previously selected one, because
                // it is rebound with the new selectedPosition.
                notifyDataSetChanged()
                onFilterChangedListener?.onFilterChanged(getItem(currentPosition))
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Color lists are read here, once per created chip, so changing them later affects
            // only chips created after the change.
            val textView = LayoutInflater.from(context).inflate(
                R.layout.bz_view_feed_filter,
                parent,
                false
            ) as TextView
            this@FeedFilterLayout.filterColorStateList?.also { textView.setTextColor(it) }
            this@FeedFilterLayout.backgroundColorStateList?.let { colorStateList ->
                val drawable = DrawableCompat.wrap(textView.background).mutate()
                textView.background = drawable
                DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC)
                DrawableCompat.setTintList(drawable, colorStateList)
            }
            return object : RecyclerView.ViewHolder(textView) {}
        }
    }
    var filterColorStateList: ColorStateList? = null
    var backgroundColorStateList: ColorStateList? = null

    /**
     * Counts the list the adapter has already applied, which can lag behind a submitList that is
     * still being diffed.
     */
    val itemCount: Int
        get() = listAdapter.itemCount

    init {
        recyclerView.setPadding(0, context.resources.getDimensionPixelSize(R.dimen.bzv_space_16),
            0, context.resources.getDimensionPixelSize(R.dimen.bzv_space_16))
        recyclerView.isHorizontalFadingEdgeEnabled = true
        recyclerView.addItemDecoration(FilterItemDecoration())
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
        // The spacing divider is added only if its drawable resolves.
        ContextCompat.getDrawable(context, R.drawable.bz_feed_filter_space)?.let {
            itemDecoration.setDrawable(it)
            recyclerView.addItemDecoration(itemDecoration)
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = listAdapter
        addView(recyclerView)
    }

    /**
     * The ListAdapter diffs the new list against the old one off the main thread and applies the
     * result later.
     */
    fun setFilters(filters: List<FeedFilter>) {
        listAdapter.submitList(filters)
    }

    fun setOnFilterChangedListener(listener: OnFilterChangedListener) {
        onFilterChangedListener = listener
    }
}
