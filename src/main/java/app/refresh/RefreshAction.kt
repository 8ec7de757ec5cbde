/*
 * Runs a deferred screen action chosen by type when invoked as a () -> Any function. Type 0 builds
 * and returns a ViewHolderManager from a MyRecyclerAdapter, and type 1 writes the alarm count into
 * the alarm list's empty text. Types 2, 3, 5 and 7 stop the pull-to-refresh spinner and show the
 * adapter's network error row. Type 4 stops the spinner and resets the pager, and type 6 redraws
 * the main EPG view. Each branch casts target to the class its type expects, so a mismatched pair
 * throws ClassCastException.
 */
package app.refresh

import com.renritix.tvmaster.R
import com.renritix.tvmaster.databinding.ActivityAlarmListBinding
import com.renritix.tvmaster.databinding.ActivityChannelDetailBinding
import com.renritix.tvmaster.databinding.ActivityChannelLiveBinding
import com.renritix.tvmaster.databinding.ActivityChannelManageBinding
import com.renritix.tvmaster.databinding.ActivityKboBinding
import com.renritix.tvmaster.databinding.ActivityMainBinding
import com.renritix.tvmaster.databinding.ActivityRatingBinding
import com.renritix.tvmaster.view.alarmlist.AlarmList2Fragment
import com.renritix.tvmaster.view.alarmlist.AlarmListActivity
import com.renritix.tvmaster.view.assitant.rating.RatingActivity
import com.renritix.tvmaster.view.channelmanage.ChannelManageActivity
import com.renritix.tvmaster.view.common.recycler.ViewHolderManager
import com.renritix.tvmaster.view.common.recycler.adapter.MyRecyclerAdapter
import com.renritix.tvmaster.view.kbo.KBOMainActivity
import com.renritix.tvmaster.view.livetv.LiveTVListActivity
import com.renritix.tvmaster.view.main.MainActivity
import com.renritix.tvmaster.view.totalsearch.TotalSearchActivity

// Deferred action selected by [type]; returns Unit unless the action produces a value. Types 2, 3,
// 5 and 7 are the failure paths of the screens' HTTP requests.
class RefreshAction(private val target : Any, private val type : Int) : () -> Any{
    override fun invoke() : Any{
        // Only type 0 returns a value; every other type returns Unit.
        when(type){
            0->{
                return (target as MyRecyclerAdapter).run{
                    // run returns its lambda's last expression, so this new ViewHolderManager
                    // becomes the result of invoke.
                    ViewHolderManager(context, items)
                }
            }
            1->{
                // The bare cast smart-casts target to AlarmList2Fragment for the rest of the
                // branch, and the later branches use the same pattern. requireActivity throws if
                // the fragment is not attached to an activity.
                target as AlarmList2Fragment
                (target.requireActivity() as AlarmListActivity).run{
                    (binding as ActivityAlarmListBinding).alarmEmptyText.text =
                        "${getString(R.string.alarm)}(${target.adapter.getAlarmCount()})"
                }
            }
            2->{
                target as RatingActivity
                with(target.binding as ActivityRatingBinding){
                    // The refresh indicator is stopped before the list is replaced by the network
                    // error row and redrawn.
                    swipeRefreshLayout.isRefreshing = false
                    (target).adapter.showNetworkErrorMessage()
                    target.adapter.apply{ notifyDataSetChanged() }
                }
            }
            3->{
                target as ChannelManageActivity
                with(target.binding as ActivityChannelManageBinding){
                    swipeRefreshLayout.isRefreshing = false
                    target.adapter.showNetworkErrorMessage()
                    target.adapter.apply{ notifyDataSetChanged() }
                }
            }
            4->{
                target as KBOMainActivity
                with(target.binding as ActivityKboBinding){
                    swipeRefreshLayout.isRefreshing = false
                    // Unlike the other spinner branches, no error row is shown; the pager is moved
                    // back to the activity's todayPosition.
                    viewPager.currentItem = target.todayPosition
                }
            }
            5->{
                target as LiveTVListActivity
                with(target.binding as ActivityChannelLiveBinding){
                    swipeRefreshLayout.isRefreshing = false
                    target.adapter.showNetworkErrorMessage()
                    target.adapter.apply{ notifyDataSetChanged() }
                }
            }
            6->{
                with(target as ActivityMainBinding){
                    // This type takes the binding itself as target rather than an activity.
                    epgView.recalculateAndRedraw(true)
                }
            }
            7->{
                target as TotalSearchActivity
                // TotalSearchActivity's binding is cast to ActivityChannelDetailBinding, so this
                // branch works only while that screen uses that layout.
                with(target.binding as ActivityChannelDetailBinding){
                    swipeRefreshLayout.isRefreshing = false
                    // This type also re-enables pull to refresh before showing the network error row.
                    swipeRefreshLayout.isEnabled = true
                    target.adapter.showNetworkErrorMessage()
                    target.adapter.apply{ notifyDataSetChanged() }
                }
            }
        }
        // Types outside 0 to 7 match no branch and fall through to this Unit.
        return Unit
    }
}
