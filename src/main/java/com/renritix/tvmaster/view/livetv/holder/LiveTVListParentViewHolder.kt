/*
 * Binds a category header. The title comes from EPGUtil.getCategoryLabel applied to categoryName,
 * and the thumbnail's selected state mirrors isExpanded. Clicks on the container go to a
 * ViewClickListener built with code 1, the group and this holder.
 */
package com.renritix.tvmaster.view.livetv.holder

import android.view.View
import app.channels.listeners.ViewClickListener
import com.renritix.tvmaster.databinding.ItemLiveParentBinding
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.holder.ViewHolderGeneralAbstract
import com.renritix.tvmaster.view.epg.misc.EPGUtil
import com.renritix.tvmaster.view.livetv.ParentLiveChannel

class LiveTVListParentViewHolder (itemView: View) : ViewHolderGeneralAbstract<ItemLiveParentBinding>(itemView) {


    override fun bindItem(items: ArrayList<*>, itemForRecycler: ItemForRecycler) {
        val parentItem = itemForRecycler.item as ParentLiveChannel
        binding.title.text = EPGUtil.getCategoryLabel(parentItem.categoryName)
        binding.thumbnail.isSelected = parentItem.isExpanded
        // A fresh listener is set on every bind, so a recycled header always refers to the group
        // it now shows.
        binding.container.setOnClickListener (ViewClickListener(1, parentItem, this))
    }

    companion object {
        const val defaultValue = 0
    }
}
