/*
 * Binds one child channel row in the channel-management list. A child with an empty id is shown as
 * a blank placeholder, and any other child is shown as a full row. Because holders are recycled,
 * each bind resets enabled state, visibility and background in both branches. The info layout's
 * first background is kept in defaultInfoBackground so that a holder that once showed a
 * placeholder can show a real channel again. For real channels it fills the name, colours it by
 * foundState, mirrors the selected and star flags, and attaches click listeners with modes 0 and
 * 1.
 */
package com.renritix.tvmaster.view.channelmanage.holder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import app.channels.listeners.ChildChannelClickListener
import com.renritix.tvmaster.databinding.ItemChannelChildRowBinding
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.channelmanage.ChildChannel
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.holder.ViewHolderGeneralAbstract

class ChannelManageChildViewHolder(itemView : View) : ViewHolderGeneralAbstract<ItemChannelChildRowBinding>(itemView) {
    /**
     * Holds the background the info layout had before its first placeholder bind.
     * infoBackgroundSaved records whether it has been captured, because null is itself a possible
     * background.
     */
    private var defaultInfoBackground: Drawable? = null
    private var infoBackgroundSaved = false

    override fun bindItem(items: ArrayList<*>, itemForRecycler: ItemForRecycler) {
        val childChannel = itemForRecycler.item as ChildChannel

        // 채널이 지정되지 않은 빈 행
        if (childChannel.id.isEmpty()){
            binding!!.infoLayout.isEnabled=false
            binding!!.statusImage.visibility=View.GONE
            binding!!.nameText.visibility=View.GONE
            binding!!.rootFrame.visibility=View.GONE
            // Captured only once, so a second placeholder bind cannot save the placeholder colour
            // over the original background.
            if (!infoBackgroundSaved) {
                defaultInfoBackground = binding!!.infoLayout.background
                infoBackgroundSaved = true
            }
            binding!!.infoLayout.background = ColorDrawable(Color.parseColor("#f9f9f9"))
            return
        }else{
            binding!!.infoLayout.isEnabled=true
            binding!!.statusImage.visibility=View.VISIBLE
            binding!!.nameText.visibility=View.VISIBLE
            binding!!.rootFrame.visibility=View.VISIBLE
            // Restored only if a placeholder bind replaced it; a holder that never showed a
            // placeholder keeps its own background.
            if (infoBackgroundSaved) {
                binding!!.infoLayout.background = defaultInfoBackground
            }
        }


        // The name Util.getChName gives for the id, followed by the channel number in brackets;
        // for example, number 11 gives "<name> [11]".
        var displayNameStr = "${Util.getChName(childChannel.id)} [${childChannel.no}]"
        binding!!.nameText.text = displayNameStr

        // -1 gets a transparent background and plain text colour. 1 and every other value share a
        // tinted background and differ only in text colour.
        when(childChannel.foundState){
            -1 -> {
                binding!!.nameText.setBackgroundColor(Color.TRANSPARENT)
                binding!!.nameText.setTextColor(Color.parseColor("#333333"))
            }
            1 -> {
                binding!!.nameText.setBackgroundColor(Color.parseColor("#33f26827"))
                binding!!.nameText.setTextColor(Color.parseColor("#f26b29"))
            }
            else -> {
                binding!!.nameText.setBackgroundColor(Color.parseColor("#33f26827"))
                binding!!.nameText.setTextColor(Color.parseColor("#ff0000"))
            }
        }

        // Set visible on every real bind; the placeholder branch never touches it.
        binding!!.logoImage.visibility=View.VISIBLE

        // isSelected drives state-based drawables, so the info area follows childChannel.selected
        // and the frame follows star.
        binding!!.infoLayout.isSelected = childChannel.selected
        // Listeners are rebuilt on each bind so they hold the channel bound now, not one from an
        // earlier use of this holder. Mode 0 is for the info area and mode 1 for the frame.
        binding!!.infoLayout.setOnClickListener(ChildChannelClickListener(childChannel,this,0))
        binding!!.rootFrame.isSelected = childChannel.star
        binding!!.rootFrame.setOnClickListener(ChildChannelClickListener(childChannel,this,1))

        val liveTvUrl = childChannel.liveTV
        // INVISIBLE keeps the icon's space when liveTV is 0 or less, while placeholder rows use
        // GONE.
        if(liveTvUrl>0){
            binding!!.statusImage.visibility=View.VISIBLE
        }else{
            binding!!.statusImage.visibility=View.INVISIBLE
        }
    }
    companion object{
        const val DEFAULT_VIEW_TYPE = 0
    }
}
