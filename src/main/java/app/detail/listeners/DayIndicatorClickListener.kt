/*
 * Forwards every click on the channel detail day indicator to the holder's item-click dispatch
 * unchanged; the listener keeps no state and does nothing itself for any type.
 */
package app.detail.listeners

import android.view.View
import com.renritix.tvmaster.view.common.recycler.holder.ViewHolderGeneralAbstract
import com.renritix.tvmaster.view.detail.holder.ChannelDetailDayIndicatorViewHolder

/**
 * Click on the channel detail day indicator: forwards [type] (0 next, 1 previous, 2 to 5 the day
 * parts, 6 the calendar) as the item action of [holder].
 */
class DayIndicatorClickListener(
    val holder: ChannelDetailDayIndicatorViewHolder,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        ViewHolderGeneralAbstract.dispatchItemClick(holder, type)
    }
}
