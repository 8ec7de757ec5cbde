/*
 * Click handler for a genre header: it updates the ParentChannel model, then forwards the same
 * type through the holder's item-click dispatch.
 */
package app.channels.listeners

import android.view.View
import android.widget.CheckedTextView
import com.renritix.tvmaster.view.channelmanage.ParentChannel
import com.renritix.tvmaster.view.channelmanage.holder.ChannelManageParentViewHolder
import com.renritix.tvmaster.view.common.recycler.holder.ViewHolderGeneralAbstract

/**
 * Genre header of the channel manager. Type 0 (the check box) clears every channel of the genre
 * when the box shows all selected, else selects them all; type 1 (the row) expands or collapses the genre. The model is
 * changed first, then the action goes to the screen, which redraws the rows.
 */
class ParentChannelClickListener(
    val item: ParentChannel,
    val holder: ChannelManageParentViewHolder,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (type == 0) {
            // The box's state is read before any redraw, so a checked box (all selected) gives
            // setChildrenSelected(false) and an unchecked one gives true. A type 0 listener must
            // be attached to a CheckedTextView for this cast to hold.
            item.setChildrenSelected(!(view as CheckedTextView).isChecked)
        } else {
            item.isExpanded = !item.isExpanded
        }
        ViewHolderGeneralAbstract.dispatchItemClick(holder, type)
    }
}
