/*
 * Binds a Channel into the header row. The row gets an icon loaded through
 * ChannelTopClickListener.loadImage and a channel button shown only when liveTV is positive. It
 * also gets a "[number] name" label and a logo whose selected state comes from CHSetting.isFav.
 * The button's listener carries index 0 and the logo's carries index 1. When the channel id is
 * null, the bind logs to Crashlytics and returns before the logo is touched.
 */
package com.renritix.tvmaster.view.detail.holder

import android.view.View
import app.detail.listeners.ChannelTopClickListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renritix.tvmaster.databinding.ItemChannelTopBinding
import com.renritix.tvmaster.model.http.Channel
import com.renritix.tvmaster.model.setting.CHSetting
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.holder.ViewHolderGeneralAbstract

class ChannelDetailTopViewHolder(itemView: View) :
    ViewHolderGeneralAbstract<ItemChannelTopBinding>(
        itemView
    ) {

    override fun bindItem(items: ArrayList<*>, itemForRecycler: ItemForRecycler) {
        val item = itemForRecycler.item as Channel

        // 아이콘 처리
        val target = item.iconUrl
        ChannelTopClickListener.loadImage(target).into(binding.iconImage)

        if (item.liveTV > 0) {
            binding.channelButton.visibility = View.VISIBLE
            binding.channelButton.setOnClickListener(
                ChannelTopClickListener(
                    this,
                    item,
                    defaultPosition
                )
            )
        } else {
            binding.channelButton.visibility = View.GONE
        }

        // Util.getChNo and Util.getChName run before the null check below, so they are called even
        // when id is null.
        val chNo: String = Util.getChNo(item.id)
        val chName = Util.getChName(item.id)
        binding.channelName.text = "[$chNo] $chName"

        if (item.id == null) {
            FirebaseCrashlytics.getInstance().log("Item Id is Null!! : $item")
            FirebaseCrashlytics.getInstance().recordException(Exception("Item Id is Null"))
            // Returning here leaves logoImage's selected state and click listener as the reused
            // view last had them.
            return
        }

        binding.logoImage.isSelected = CHSetting.isFav(item.id)
        binding.logoImage.setOnClickListener(
            ChannelTopClickListener(
                this,
                item,
                defaultPosition + 1
            )
        )
    }

    companion object {
        const val defaultPosition = 0
    }
}
