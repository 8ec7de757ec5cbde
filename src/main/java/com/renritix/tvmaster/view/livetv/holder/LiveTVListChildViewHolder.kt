/*
 * Binds a ChildLiveChannel into a channel row. A null chId turns the row into a disabled gray
 * filler with its text, status image and frame hidden. Otherwise the row shows the channel's name,
 * its search highlight colors and its favorite state, and it sends clicks through ClickRouter with
 * code 1.
 */
package com.renritix.tvmaster.view.livetv.holder

import android.graphics.Color
import android.view.View
import com.renritix.tvmaster.R
import com.renritix.tvmaster.databinding.ItemChannelChildRowBinding
import com.renritix.tvmaster.model.setting.CHSetting
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.holder.ViewHolderGeneralAbstract
import com.renritix.tvmaster.view.livetv.ChildLiveChannel
import app.detail.listeners.ClickRouter

class LiveTVListChildViewHolder (itemView: View) : ViewHolderGeneralAbstract<ItemChannelChildRowBinding>(itemView) {

    override fun bindItem(items: ArrayList<*>, itemForRecycler: ItemForRecycler) {
        val chItem = itemForRecycler.item as ChildLiveChannel
        // Both branches set every visibility and enabled flag, because a recycled holder keeps
        // whatever state the previous row left on it.
        if(chItem.chId == null){
            binding.infoLayout.isEnabled = false
            binding.statusImage.visibility = View.GONE
            binding.nameText.visibility = View.GONE
            binding.rootFrame.visibility = View.GONE
            binding.infoLayout.setBackgroundColor(Color.parseColor("#f9f9f9"))

        } else {
            binding.infoLayout.isEnabled = true
            binding.infoLayout.setBackgroundResource(R.drawable.channel_cell_bg)
            binding.statusImage.visibility = View.VISIBLE
            binding.nameText.visibility = View.VISIBLE
            binding.rootFrame.visibility = View.VISIBLE
            // The frame stays disabled, so it serves only to show the favorite selection and does
            // not take clicks.
            binding.rootFrame.isEnabled = false
            val chId = chItem.chId
            // -1 marks an entry that has no id to look up. Its stored chName is shown with a
            // suffix instead.
            if (chId != null && chId == -1) {
                binding.nameText.text = chItem.chName + "[없음]"
            } else if (chId != null) {
                // For a real id, both the name and the number come from Util, so chName is not
                // used here.
                binding.nameText.text = Util.getChName(chId.toString()) +
                        " [" + Util.getChNo(chId.toString()) + "]"
            }
            // -1 clears the highlight, because background 0 is a fully transparent color. 1 gives
            // orange text on a translucent orange background. Any other value gives red text on
            // the same background.
            if(chItem.foundState == -1) {
                binding.nameText.setBackgroundColor(defaultValue)
                binding.nameText.setTextColor(Color.parseColor("#333333"))
            } else if(chItem.foundState == 1) {
                binding.nameText.setBackgroundColor(Color.parseColor("#33f26827"))
                binding.nameText.setTextColor(Color.parseColor("#f26b29"))
            } else {
                binding.nameText.setBackgroundColor(Color.parseColor("#33f26827"))
                binding.nameText.setTextColor(Color.parseColor("#ff0000"))
            }

            binding.infoLayout.setOnClickListener (ClickRouter(this, 1))
            // Favorites are stored as strings, so the id is compared in its toString form; a -1
            // entry checks "-1".
            binding.rootFrame.isSelected = CHSetting.getFavList().contains(chId.toString())
        }
    }

    /**
     * Color 0 is transparent; it is used to clear a previous highlight on a recycled row.
     */
    companion object {
        const val defaultValue = 0
    }
}
