/*
 * Holder for view type 107 that works the same way as the type-106 ad holder. It ignores the row
 * data and only changes the root height.
 */
package com.renritix.tvmaster.view.common.recycler.holder

import android.view.View
import com.renritix.tvmaster.databinding.ViewItemNativeAdBinding
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler

class CommonAdNativeViewHolder(itemView: View) : ViewHolderGeneralAbstract<ViewItemNativeAdBinding>(itemView) {

        override fun bindItem(items: ArrayList<*>, itemForRecycler: ItemForRecycler) {
            // collapse the ad row to a 1px height
            binding.root.layoutParams.height = 1
        }

    }
