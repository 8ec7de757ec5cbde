/*
 * Binds one Service row of the selection list to a SelectionItemBinding. The name is always shown.
 * The text color, check icon and sub-name depend on the service's selected flag and on whether it
 * has a custom channel. Clicks on the icon area go to a ClickRouter built with this holder.
 */
package com.renritix.tvmaster.view.selection.main.holder

import android.view.View
import androidx.core.content.ContextCompat
import app.detail.listeners.ClickRouter
import com.renritix.tvmaster.R
import com.renritix.tvmaster.databinding.SelectionItemBinding
import com.renritix.tvmaster.model.http.Service
import com.renritix.tvmaster.model.setting.ServiceInstance
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.holder.ViewHolderGeneralAbstract

class SelectionServiceMainItemViewHolder(itemView: View) : ViewHolderGeneralAbstract<SelectionItemBinding>(itemView){

    companion object {
        const val viewType = 0
    }

    override fun bindItem(items: ArrayList<*>, itemForRecycler: ItemForRecycler) {
        val service = itemForRecycler.item as Service

        binding.run {
            // Holders are reused, so both optional views are hidden first; otherwise a row that
            // once showed a sub-name or check icon would keep it when bound to an unselected
            // service.
            secondaryText.visibility = View.GONE
            selectionIcon.visibility = View.GONE

            primaryText.text = service.name

            // 채널 하위 리스트
            service.run {
                when {
                    // 채널이 선택 되어 있는 상태
                    this.selected -> {
                        primaryText.setTextColor(ContextCompat.getColor(context, R.color.druk))
                        selectionIcon.visibility = View.VISIBLE

                        // 커스텀 채널이 선택되어 있는 경우
                        if(this.customChannel != null) {
                            secondaryText.visibility = View.VISIBLE
                            // The index comes from ServiceInstance, not from this row's data, so
                            // every selected row with a custom channel asks getSubName for the
                            // same index.
                            val subName = this.getSubName(ServiceInstance.getCustomServiceIndex())
                            secondaryText.text = subName
                        }
                    }

                    // 채널 선택 해제된 상태
                    else -> {
                        primaryText.setTextColor(ContextCompat.getColor(context, R.color.dim_gray))
                    }
                }
            }

            // Set again on every bind, replacing the listener from the holder's previous item;
            // ClickRouter gets this holder and the code 2.
            iconContainer.setOnClickListener(ClickRouter(this@SelectionServiceMainItemViewHolder, 2))
        }
    }

}
