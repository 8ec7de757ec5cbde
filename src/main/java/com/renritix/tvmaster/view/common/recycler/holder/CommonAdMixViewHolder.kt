/*
 * Holder for view type 106 that never reads its row or the list. bindItem only changes the root
 * layout height, so the ad row stays in the list.
 */
package com.renritix.tvmaster.view.common.recycler.holder

import android.view.View
import com.renritix.tvmaster.databinding.ViewItemNativeAdBinding
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler

class CommonAdMixViewHolder(itemView: View) : ViewHolderGeneralAbstract<ViewItemNativeAdBinding>(itemView) {

    override fun bindItem(items: ArrayList<*>, itemForRecycler: ItemForRecycler) {
        // collapse the ad row to a 1px height
        binding.root.layoutParams.height = 1
    }
}
