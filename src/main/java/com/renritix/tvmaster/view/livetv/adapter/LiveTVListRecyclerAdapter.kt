/*
 * Recycler adapter for the live-TV list. It registers view type 102 for the top total row, 103 for
 * category headers and 104 for channel rows. It also builds fifteen empty category groups in the
 * fixed order of the label array.
 */
package com.renritix.tvmaster.view.livetv.adapter

import com.renritix.tvmaster.R
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.adapter.MyRecyclerAdapter
import com.renritix.tvmaster.view.livetv.LiveTVListActivity
import com.renritix.tvmaster.view.livetv.ParentLiveChannel
import com.renritix.tvmaster.view.livetv.holder.LiveTVListChildViewHolder
import com.renritix.tvmaster.view.livetv.holder.LiveTVListParentViewHolder
import com.renritix.tvmaster.view.livetv.holder.LiveTVListTotalViewHolder

class LiveTVListRecyclerAdapter(context: LiveTVListActivity, items : ArrayList<ItemForRecycler>, listener: LiveTVListActivity)
    :
        MyRecyclerAdapter(context, items, listener) {
    val parentChannels  = ArrayList<ParentLiveChannel>()
    init {
        viewHolderManager.registerViewHolder(102, R.layout.item_live_channel_top, LiveTVListTotalViewHolder::class.java)
        viewHolderManager.registerViewHolder(103, R.layout.item_live_parent, LiveTVListParentViewHolder::class.java)
        viewHolderManager.registerViewHolder(104, R.layout.item_channel_child_row, LiveTVListChildViewHolder::class.java)
        // Array order sets each group's index in parentChannels.
        val categoryArray = arrayOf(
            "지상파/종편", "지상파(지역)", "경제/보도",
            "영화/시리즈", "드라마", "스포츠", "홈쇼핑/T커머스", "연예/오락/음악",
            "생활/레저/취미", "교양/정보/다큐", "어린이/만화/교육", "공공/공익/준공익",
            "종교", "해외", "기타"
        )
        // 0..14 is inclusive and matches the 15 labels. Adding a label means raising this bound
        // too, or the new label is skipped.
        for(idx in 0 .. 14) {
            parentChannels.add(ParentLiveChannel(categoryArray[idx]))
        }
    }

    /**
     * The id is the item's hashCode widened to Long, so any items with equal hashes get the same
     * id.
     */
    override fun getItemId(position: Int): Long {
        return items[position].hashCode().toLong()
    }

}
