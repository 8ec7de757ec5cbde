/*
 * Binds one CustomChannelSimple.Locations2 entry of the sub list and shows its name. A selected
 * entry gets the druk color and the check icon; any other entry gets dim gray. The secondary line
 * is never shown for these rows.
 */
package com.renritix.tvmaster.view.selection.main.holder

import android.view.View
import androidx.core.content.ContextCompat
import app.detail.listeners.ClickRouter
import com.renritix.tvmaster.R
import com.renritix.tvmaster.databinding.SelectionItemBinding
import com.renritix.tvmaster.model.http.CustomChannelSimple
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.holder.ViewHolderGeneralAbstract

class SelectionServiceSubItemViewHolder(itemView: View) : ViewHolderGeneralAbstract<SelectionItemBinding>(itemView){

    companion object {
        const val viewType = 0
    }

    override fun bindItem(items: ArrayList<*>, itemForRecycler: ItemForRecycler) {
        val location = itemForRecycler.item as CustomChannelSimple.Locations2

        binding.run {
            // Reset first because holders are recycled; only the selected branch turns the icon
            // back on, so an unselected row never keeps a stale check.
            secondaryText.visibility = View.GONE
            selectionIcon.visibility = View.GONE

            primaryText.text = location.name

            // 채널 하위 리스트
            location.run {
                when {
                    // 채널이 선택 되어 있는 상태
                    this.selected -> {
                        primaryText.setTextColor(ContextCompat.getColor(context, R.color.druk))
                        selectionIcon.visibility = View.VISIBLE
                    }

                    // 채널 선택 해제된 상태
                    else -> {
                        primaryText.setTextColor(ContextCompat.getColor(context, R.color.dim_gray))
                    }
                }
            }

            // Same click path as the main list holder, but ClickRouter gets 3 instead of 2.
            iconContainer.setOnClickListener(ClickRouter(this@SelectionServiceSubItemViewHolder, 3))
        }
    }

}
