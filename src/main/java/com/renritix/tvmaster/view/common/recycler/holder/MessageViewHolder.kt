/*
 * Shows the text of a type-101 row. The row's item must be a String, as the error-message methods
 * supply, or the cast throws ClassCastException.
 */
package com.renritix.tvmaster.view.common.recycler.holder

import android.view.View
import com.renritix.tvmaster.databinding.ItemMessageBinding
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler

class MessageViewHolder(itemView: View) : ViewHolderGeneralAbstract<ItemMessageBinding>(itemView) {

    override fun bindItem(items: ArrayList<*>, itemForRecycler: ItemForRecycler) {
        val message = itemForRecycler.item as String
        binding.messageLayout.visibility = View.VISIBLE
        binding.messageText.text = message
    }
}
