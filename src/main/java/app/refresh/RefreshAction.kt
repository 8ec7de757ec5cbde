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
import kotlin.time.AbstractLongTimeSource

// Deferred action selected by [type]; returns Unit unless the action produces a value.
class RefreshAction(private val target : Any, private val type : Int) : () -> Any{
    override fun invoke() : Any{
        // Only type 0 and the fallback return a value; every other type returns Unit.
        when(type){
            0->{
                return (target as MyRecyclerAdapter).run{
                    ViewHolderManager(context, items)
                }
            }
            1->{
                // requireActivity throws if the fragment is no longer attached to an activity.
                target as AlarmList2Fragment
                (target.requireActivity() as AlarmListActivity).run{
                    (binding as ActivityAlarmListBinding).alarmEmptyText.text =
                        "${getString(R.string.alarm)}(${target.adapter.alarmCount})"
                }
            }
            2->{
                target as RatingActivity
                with(target.binding as ActivityRatingBinding){
                    // The refresh indicator is stopped before the data is reset and the whole list
                    // is redrawn.
                    refreshLayout.isRefreshing = false
                    (target).adapter.reset()
                    target.adapter.apply{ notifyDataSetChanged() }
                }
            }
            3->{
                target as ChannelManageActivity
                with(target.binding as ActivityChannelManageBinding){
                    refreshLayout.isRefreshing = false
                    target.adapter.reset()
                    target.adapter.apply{ notifyDataSetChanged() }
                }
            }
            4->{
                target as KBOMainActivity
                with(target.binding as ActivityKboBinding){
                    refreshLayout.isRefreshing = false
                    // After a pull to refresh, the pager jumps back to the activity's today
                    // position.
                    viewPager.currentItem = target.todayPosition
                }
            }
            5->{
                target as LiveTVListActivity
                with(target.binding as ActivityChannelLiveBinding){
                    refreshLayout.isRefreshing = false
                    target.adapter.reset()
                    target.adapter.apply{ notifyDataSetChanged() }
                }
            }
            6->{
                with(target as ActivityMainBinding){
                    epgView.j(true)
                }
            }
            7->{
                target as TotalSearchActivity
                with(target.binding as ActivityChannelDetailBinding){
                    refreshLayout.isRefreshing = false
                    // This type also re-enables pull to refresh after resetting the results.
                    refreshLayout.isEnabled = true
                    target.adapter.reset()
                    target.adapter.apply{ notifyDataSetChanged() }
                }
            }
            else->return AbstractLongTimeSource.a(target as AbstractLongTimeSource)
        }
        return Unit
    }
}
