/*
 * The long-click counterpart of ClickRouter. Selector 0 and unmatched selectors pass a view holder
 * to dispatchItemClick with 1 and return false. Selector 1 shows a toast and moves MainActivity to
 * the current calendar date.
 */
package app.detail.listeners

import android.view.View
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.assitant.rating.holder.RatingListItemViewHolder
import com.renritix.tvmaster.view.common.recycler.holder.ViewHolderGeneralAbstract
import com.renritix.tvmaster.view.detail.holder.ChannelDetailItemViewHolder
import com.renritix.tvmaster.view.main.MainActivity
import java.util.Calendar

/**
 * Long-click listener that runs the action selected by [type] on [target].
 */
class LongClickRouter(
    val target: Any,
    val type: Int,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        when (type) {
            0 -> ViewHolderGeneralAbstract.dispatchItemClick(target as ChannelDetailItemViewHolder, 1)
            1 -> {
                Util.toast("오늘 날짜로 이동합니다.", false)
                (target as MainActivity).changeDate(Util.getCalendar())
                // Only this branch consumes the long click. Returning false elsewhere lets Android
                // still deliver the ordinary click on release.
                return true
            }
            else -> ViewHolderGeneralAbstract.dispatchItemClick(target as RatingListItemViewHolder, 1)
        }
        return false
    }
}
