/*
 * Recycler adapter for the channel detail screen. It registers three numbered item kinds with
 * their layouts and holder classes, and it keeps the selected day, tab and period, which
 * ChannelDetailClickListener reads as scroll targets.
 */
package com.renritix.tvmaster.view.detail.adapter

import com.renritix.tvmaster.R
import com.renritix.tvmaster.model.Status
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.adapter.MyRecyclerAdapter
import com.renritix.tvmaster.view.detail.ChannelDetailActivity
import com.renritix.tvmaster.view.detail.holder.ChannelDetailDayIndicatorViewHolder
import com.renritix.tvmaster.view.detail.holder.ChannelDetailItemViewHolder
import com.renritix.tvmaster.view.detail.holder.ChannelDetailTopViewHolder

class ChannelDetailRecyclerAdapter(context: ChannelDetailActivity, items: ArrayList<ItemForRecycler>, listener: ChannelDetailActivity) : MyRecyclerAdapter(context, items, listener) {
    val columnCount       = 2
    val tag2                  = "ChannelDetailRecyclerAdapter"
    
    /**
     * All three start at 0, the same target as the scroll-to-top click.
     */
    var selectedDay           = 0
    var selectedTab           = 0
    var selectedPeriod        = 0
    val status                = Status()
    
    init{
        viewHolderManager.register(108, R.layout.item_channel_top,   ChannelDetailTopViewHolder::class.java)
        viewHolderManager.register(105, R.layout.item_channel_day_indicator,     ChannelDetailDayIndicatorViewHolder::class.java)
        viewHolderManager.register(102, R.layout.item_channel_detail,       ChannelDetailItemViewHolder::class.java)
    }
    
    /**
     * Ids follow the item's hashCode, so equal items share an id and an item whose hash changes
     * gets a new id.
     */
    override fun getItemId(position: Int): Long {
        return items[position].hashCode().toLong()
    }

}
