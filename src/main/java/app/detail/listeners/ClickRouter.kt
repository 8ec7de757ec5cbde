/*
 * A single click listener shared by many screens, where the integer selector decides both how
 * target is cast and what runs. Selectors 0 to 4, and every unmatched value, pass a view holder to
 * dispatchItemClick with 0; the long-click router passes 1. Selectors 12 and 13 open the alarm
 * sort dialog for the first or second alarm page. Selectors 14 and 15 step a KBO pager back or
 * open its calendar. Selectors 16 to 18 open the channel's live list, hand a query to the browser,
 * or scroll the search results. A target whose class does not match its selector throws
 * ClassCastException when clicked.
 */
package app.detail.listeners

import android.content.Intent
import android.net.Uri
import android.view.View
import app.async.MultiCallback
import com.renritix.tvmaster.databinding.ActivityKboBinding
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.alarmlist.AlarmList1Fragment
import com.renritix.tvmaster.view.alarmlist.AlarmList1Listener
import com.renritix.tvmaster.view.alarmlist.AlarmList2Fragment
import com.renritix.tvmaster.view.alarmlist.popup.AlarmSortPopup
import com.renritix.tvmaster.view.assitant.rating.holder.RatingListItemViewHolder
import com.renritix.tvmaster.view.common.recycler.holder.ViewHolderGeneralAbstract
import com.renritix.tvmaster.view.detail.holder.ChannelDetailItemViewHolder
import com.renritix.tvmaster.view.kbo.KBOMainActivity
import com.renritix.tvmaster.view.kbo.CalendarSelectListener
import com.renritix.tvmaster.view.livetv.LiveTVListActivity
import com.renritix.tvmaster.view.livetv.holder.LiveTVListChildViewHolder
import com.renritix.tvmaster.view.program_popup.ProgramPopupActivity
import com.renritix.tvmaster.view.program_popup.WebViewActivity
import com.renritix.tvmaster.view.selection.main.holder.SelectionServiceMainItemViewHolder
import com.renritix.tvmaster.view.selection.main.holder.SelectionServiceSubItemViewHolder
import com.renritix.tvmaster.view.totalsearch.TotalSearchActivity
import com.renritix.tvmaster.view.totalsearch.holder.TotalSearchItemViewHolder
import com.pixplicity.easyprefs.library.Prefs

/**
 * Click listener that runs the action selected by [type] on [target].
 */
class ClickRouter(
    val target: Any,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> ViewHolderGeneralAbstract.dispatchItemClick(target as ChannelDetailItemViewHolder, 0)
            1 -> ViewHolderGeneralAbstract.dispatchItemClick(target as LiveTVListChildViewHolder, 0)
            2 -> ViewHolderGeneralAbstract.dispatchItemClick(target as SelectionServiceMainItemViewHolder, 0)
            3 -> ViewHolderGeneralAbstract.dispatchItemClick(target as SelectionServiceSubItemViewHolder, 0)
            4 -> ViewHolderGeneralAbstract.dispatchItemClick(target as TotalSearchItemViewHolder, 0)
            12 -> {
                // A missing preference falls back to sort index 0. Page 1 passes true and a
                // listener built on the fragment, while page 2 passes false and a MultiCallback
                // with selector 26.
                val sort = Prefs.getInt("ALARM_PAGE1_SORT_INDEX", 0)
                val fragment = target as AlarmList1Fragment
                AlarmSortPopup.showSortDialog(fragment.requireActivity(), sort, true,
                    AlarmList1Listener(fragment))
            }
            13 -> {
                val sort = Prefs.getInt("ALARM_PAGE2_SORT_INDEX", 0)
                val fragment = target as AlarmList2Fragment
                AlarmSortPopup.showSortDialog(fragment.requireActivity(), sort, false,
                    MultiCallback(fragment, 26))
            }
            14 -> {
                val binding = target as ActivityKboBinding
                // On page 0 this gives -1, so the guard below makes the click do nothing on the
                // first page.
                val prepage = binding.viewPager.currentItem - 1
                if (prepage >= 0) binding.viewPager.currentItem = prepage
            }
            15 -> {
                val activity = target as KBOMainActivity
                // The offsets reach the first and last entries of days from todayPosition. For
                // example, 10 days with todayPosition 3 give -3 and 6. An unparsable date string
                // throws in dayTime.
                Util.openCalendar(activity,
                    activity.dayTime(activity.days[activity.todayPosition].date),
                    -activity.todayPosition, activity.days.size - 1 - activity.todayPosition, CalendarSelectListener(activity))
            }
            16 -> {
                val activity = target as ProgramPopupActivity
                val intent = Intent(activity, LiveTVListActivity::class.java)
                // The channel id is passed under the same "chId" extra that
                // ChannelTopClickListener uses to open this list.
                intent.putExtra("chId", activity.channelId)
                activity.startActivity(intent)
                BaseActivity.applyForwardTransition(activity)
            }
            17 -> {
                val activity = target as WebViewActivity
                // The query is parsed as a URI as it stands. Android throws
                // ActivityNotFoundException if no app handles the ACTION_VIEW intent.
                val uriUrl = activity.query
                val launchBrowser = Intent(Intent.ACTION_VIEW, Uri.parse(uriUrl))
                activity.startActivity(launchBrowser)
            }
            // The method name suggests it scrolls to the nearest program; what that means is
            // defined in TotalSearchActivity.
            18 -> (target as TotalSearchActivity).scrollToNearestProgram()
            else -> ViewHolderGeneralAbstract.dispatchItemClick(target as RatingListItemViewHolder, 0)
        }
    }
}
