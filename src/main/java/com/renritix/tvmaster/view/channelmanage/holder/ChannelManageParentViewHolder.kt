/*
 * Binds a group header row with its category label and an expand icon whose selected state follows
 * isExpanded. It also sets a check box that is checked only when every child with a non-empty id
 * is selected. The check box (mode 0) and the whole row (mode 1) get separate
 * ParentChannelClickListener instances.
 */
package com.renritix.tvmaster.view.channelmanage.holder

import android.view.View
import app.channels.listeners.ParentChannelClickListener
import com.renritix.tvmaster.databinding.ItemChannelParentBinding
import com.renritix.tvmaster.view.channelmanage.ParentChannel
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.holder.ViewHolderGeneralAbstract
import com.renritix.tvmaster.view.epg.misc.EPGUtil

class ChannelManageParentViewHolder(itemView : View) : ViewHolderGeneralAbstract<ItemChannelParentBinding>(itemView) {
    override fun bindItem(items: ArrayList<*>, itemForRecycler: ItemForRecycler) {
        val item = itemForRecycler.item as ParentChannel

        binding!!.nameCheck.text = item.name
        var selected = true
        // Skips empty-id placeholders and stops at the first unselected child. A group with no
        // real children stays checked; for example, ids "a" (selected) and "" (unselected) give
        // checked.
        for(ch in item.children){
            if(ch.id.isEmpty()) continue
            if (!ch.selected){
                selected = false
                break
            }
        }
        binding!!.nameCheck.text = EPGUtil.getCategoryLabel(item.name)
        binding!!.expandIcon.isSelected = item.isExpanded
        binding!!.nameCheck.isChecked = selected
        binding!!.nameCheck.setOnClickListener(ParentChannelClickListener(item,this,0))
        binding!!.rootFrame.setOnClickListener(ParentChannelClickListener(item,this,1))
    }

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
