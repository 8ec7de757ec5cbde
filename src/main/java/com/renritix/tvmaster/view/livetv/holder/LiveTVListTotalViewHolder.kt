/*
 * View holder for the top row of the live-TV list, registered as type 102. Its bindItem is empty,
 * so the row shows only what its layout inflates.
 */
package com.renritix.tvmaster.view.livetv.holder

import android.view.View
import com.renritix.tvmaster.databinding.ItemLiveChannelTopBinding
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.holder.ViewHolderGeneralAbstract

class LiveTVListTotalViewHolder (itemView: View) : ViewHolderGeneralAbstract<ItemLiveChannelTopBinding>(itemView) {
    override fun bindItem(items: ArrayList<*>, itemForRecycler: ItemForRecycler) {
    }
}
