/*
 * Builds the channel-management list from fourteen fixed groups. Each rebuild gives one total row,
 * one view type 106 row, then each group header followed by its children when the group is
 * expanded. All groups start empty and expanded, and children must be put into parentChannels
 * before rebuildItems runs. Item ids come from each row's hash code.
 */
package com.renritix.tvmaster.view.channelmanage.adapter

import com.renritix.tvmaster.R
import com.renritix.tvmaster.view.channelmanage.ChannelManageActivity
import com.renritix.tvmaster.view.channelmanage.ChildChannel
import com.renritix.tvmaster.view.channelmanage.ParentChannel
import com.renritix.tvmaster.view.channelmanage.holder.ChannelManageChildViewHolder
import com.renritix.tvmaster.view.channelmanage.holder.ChannelManageParentViewHolder
import com.renritix.tvmaster.view.channelmanage.holder.ChannelManageTotalViewHolder
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.adapter.MyRecyclerAdapter

class ChannelManageRecyclerAdapter(context: ChannelManageActivity, items: ArrayList<ItemForRecycler>, listener: ChannelManageActivity) : MyRecyclerAdapter(context, items, listener) {

    val parentChannels = ArrayList<ParentChannel>()
    val spanCount = 2

    init {

        viewHolderManager.registerViewHolder(102, R.layout.item_channel_total, ChannelManageTotalViewHolder::class.java)
        viewHolderManager.registerViewHolder(103, R.layout.item_channel_parent, ChannelManageParentViewHolder::class.java)
        viewHolderManager.registerViewHolder(104, R.layout.item_channel_child_row, ChannelManageChildViewHolder::class.java)


        // The array order fixes the on-screen group order and each group's index in
        // parentChannels.
        val names = arrayOf("지상파/종편", "지상파(지역)", "경제/보도", "영화/시리즈", "드라마", "스포츠", "홈쇼핑/T커머스", "연예/오락/음악", "생활/레저/취미", "교양/정보/다큐", "어린이/만화/교육", "공공/공익/준공익", "종교", "해외")


        for (index in 0 until names.size) {
            val name = names[index]
            parentChannels.add(ParentChannel(name, true, ArrayList<ChildChannel>()))
        }

    }

    // Rebuilds the list: total row, ad row, then each group followed by its children when expanded.
    fun rebuildItems(isOpenAll: Boolean) {

        items.clear()

        val all = ArrayList<ItemForRecycler>()
        // The total row's payload is the items list itself, which stays empty until the addAll
        // below, so the row ends up seeing the finished list, including itself.
        all.add(ItemForRecycler(102, items))
        all.add(ItemForRecycler(106, null))

        for (parentChannel in parentChannels) {
            all.add(ItemForRecycler(103, parentChannel))

            // This writes isExpanded on the group, so a later call with false still shows it
            // expanded until something collapses it.
            if (isOpenAll) parentChannel.isExpanded = true
            if (parentChannel.isExpanded) {
                for (child in parentChannel.children) {
                    all.add(ItemForRecycler(104, child))
                }
            }
        }

        items.addAll(all)

    }

    /**
     * The id is only as stable as the row's hashCode, and rows with equal hash codes share an id.
     */
    override fun getItemId(position: Int): Long {
        return items[position].hashCode().toLong()
    }

}
