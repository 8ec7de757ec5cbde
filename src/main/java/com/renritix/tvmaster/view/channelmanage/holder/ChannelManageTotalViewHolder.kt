/*
 * Binds the select-all row, whose item is the whole recycler item list rather than a single
 * channel. The box is checked when every ParentChannel item has all its children selected. Other
 * item types are ignored, and an empty list counts as all selected.
 */
package com.renritix.tvmaster.view.channelmanage.holder

import android.view.View
import app.channels.listeners.ViewClickListener
import com.renritix.tvmaster.databinding.ItemChannelTotalBinding
import com.renritix.tvmaster.view.channelmanage.ParentChannel
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.holder.ViewHolderGeneralAbstract
import kotlin.jvm.internal.Ref

class ChannelManageTotalViewHolder(itemView : View) : ViewHolderGeneralAbstract<ItemChannelTotalBinding>(itemView) {
    override fun bindItem(items: ArrayList<*>, itemForRecycler: ItemForRecycler) {
        val list = itemForRecycler.item as ArrayList<*>
        // The result is held in a BooleanRef so ViewClickListener receives this same holder
        // object. Unlike the group row, children with empty ids count here.
        val allSelected = Ref.BooleanRef()
        allSelected.element = list.all{
            val it = (it as ItemForRecycler).item
            (it !is ParentChannel) || (it as ParentChannel).children.all { itit ->
                itit.selected
            }
        }
        binding!!.totalCheck.isChecked = allSelected.element
        binding!!.totalCheck.setOnClickListener(ViewClickListener(0, allSelected, this))
    }

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
