/*
 * Reports an item action from a recycler holder, with the holder's class and the item's index.
 */
package com.renritix.tvmaster.view.common.recycler.listener

import com.renritix.tvmaster.view.common.recycler.ItemForRecycler

interface RecyclerListener {
    fun onItemAction(holderClass: Class<*>, action: Int, index: Int, item: ItemForRecycler)
}
