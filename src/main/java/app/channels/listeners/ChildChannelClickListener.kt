/*
 * Click handler for one channel row of the channel manager: it flips a flag on the ChildChannel
 * model first, then passes the same type to the holder's item-click dispatch, so whatever handles
 * the action sees the new flags.
 */
package app.channels.listeners

import android.view.View
import com.renritix.tvmaster.view.channelmanage.ChildChannel
import com.renritix.tvmaster.view.channelmanage.holder.ChannelManageChildViewHolder
import com.renritix.tvmaster.view.common.recycler.holder.ViewHolderGeneralAbstract

/**
 * Channel cell of the channel manager. Type 0 (the cell) toggles the channel's selection, and a
 * channel taken out loses its star as well, as in ParentChannel.setChildrenSelected; type 1 (the
 * star frame) toggles the favourite star. The action then goes to the screen.
 */
class ChildChannelClickListener(
    val channel: ChildChannel,
    val holder: ChannelManageChildViewHolder,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (type == 0) {
            channel.selected = !channel.selected
            // Only a deselect clears the star; selecting the channel again leaves the star off
            // until the star frame is clicked.
            if (!channel.selected) channel.star = false
        } else {
            channel.star = !channel.star
        }
        ViewHolderGeneralAbstract.dispatchItemClick(holder, type)
    }
}
