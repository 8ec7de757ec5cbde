/*
 * Applies a finished background result to the screen it belongs to. invoke switches on kind, casts
 * target to that screen and payload to the matching result type, and then updates the views and
 * adapter data. Most branches stop the refresh spinner first. On a good result they disable
 * pull-to-refresh and rebuild the adapter lists. On an empty result they show a server error
 * message or a toast instead. Callers must pair each kind with the right target and payload types,
 * and every branch returns Unit.
 */
package com.renritix.tvmaster.view.alarmlist

import android.content.Intent
import android.view.View
import com.renritix.tvmaster.APP
import com.renritix.tvmaster.databinding.ActivityMainBinding
import com.renritix.tvmaster.model.MyData
import com.renritix.tvmaster.model.http.CHInfo
import com.renritix.tvmaster.model.http.ResultLiveTVList
import com.renritix.tvmaster.model.http.ResultProgram
import com.renritix.tvmaster.model.http.ResultRating
import com.renritix.tvmaster.model.http.ResultRealTimeRating
import com.renritix.tvmaster.model.http.SearchResult
import com.renritix.tvmaster.model.setting.CHSetting
import com.renritix.tvmaster.util.GsonHelper
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.assitant.rating.RatingActivity
import com.renritix.tvmaster.view.channelmanage.ChannelManageActivity
import com.renritix.tvmaster.view.channelmanage.ChildChannel
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.livetv.ChildLiveChannel
import com.renritix.tvmaster.view.livetv.LiveTVListActivity
import com.renritix.tvmaster.view.livetv.adapter.ChannelNumberComparator
import com.renritix.tvmaster.view.main.MainActivity
import com.renritix.tvmaster.view.navigation.NavigationFragment
import com.renritix.tvmaster.view.relatime.RealTimeRatingActivity
import com.renritix.tvmaster.view.totalsearch.TotalSearchActivity
import java.util.Calendar
import java.util.Collections

/**
 * kind picks the branch in invoke. target and payload are cast to the types that branch expects,
 * so a mismatched pair throws ClassCastException. Any kind other than 0 to 6 is handled as a
 * search result for TotalSearchActivity.
 */
class ViewUpdateAction(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Function0<Any?> {

    /**
     * Every branch changes views or adapters, so this must run on the main thread.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val self = target as AlarmList1Fragment
                val item = payload as ItemForRecycler
                val binding = self.binding
                // indexOf gives -1 when item is no longer in self.items, and that value is passed
                // on as is.
                binding.alarmList.smoothScrollToPosition(self.items.indexOf(item))
                return Unit
            }

            1 -> {
                val self = target as RatingActivity
                val binding = self.binding

                // The spinner stops whether or not the response has rows.
                binding.swipeRefreshLayout.isRefreshing = false
                val ratingResult = payload as ResultRating
                // An empty ratings list leaves swipe refresh enabled so the user can pull again,
                // and shows the adapter's server error message in place of rows.
                if (ratingResult.ratings.size < 1) {
                    self.adapter.showServerErrorMessage()
                    self.adapter.notifyDataSetChanged()
                } else {
                    // After a good load, pull-to-refresh stays off for the rest of the screen's
                    // life in this path.
                    binding.swipeRefreshLayout.setEnabled(false)
                    val adapter = self.adapter
                    // items and ratingItems are refilled with the same rows before the selected day's
                    // filter is applied.
                    adapter.items.clear()
                    adapter.ratingItems.clear()
                    val newItems = ArrayList<ItemForRecycler>()
                    for (ratings in ratingResult.ratings) {
                        // Each rating becomes one row of view type 103.
                        newItems.add(ItemForRecycler(103, ratings))
                    }
                    adapter.items.addAll(newItems)
                    adapter.ratingItems.addAll(newItems)
                    // filterByDayOfWeek runs only after both lists hold every row, and
                    // notifyDataSetChanged then redraws whatever it leaves.
                    self.adapter.filterByDayOfWeek(self.selectedDay)
                    self.adapter.notifyDataSetChanged()
                }
                return Unit
            }

            2 -> {
                val self = target as ChannelManageActivity
                val binding = self.binding

                binding.swipeRefreshLayout.isRefreshing = false
                val result = payload as ResultProgram
                // Any change addCJChannel makes to result.channels is carried into the CHInfo copy
                // below.
                result.addCJChannel()
                // CHInfo is a shared singleton. Clearing it first means it ends up with exactly
                // one CH per channel of this response, in response order.
                CHInfo.getInstance().array.clear()
                var item: CHInfo.CH? = null
                for (j in 0 until result.channels.size) {
                    item = CHInfo.CH(
                        result.channels[j].id, result.channels[j].getNames(0),
                        result.channels[j].chs,
                        result.channels[j].names,
                        result.channels[j].iconUrl,
                        result.channels[j].liveTV,
                    )
                    CHInfo.getInstance().array.add(item)
                }

                if (result.channels.size >= 1) {
                    binding.swipeRefreshLayout.setEnabled(false)

                    val adapter = self.adapter
                    // index starts at 0 and grows by one per category, so every
                    // child in a category carries that category's position.
                    var index = 0
                    for (parent in adapter.parentChannels) {
                        val category = parent.name
                        // Channels of this parent's category only
                        val filtered = ResultProgram()
                        // filter keeps response order. A channel whose category matches no parent
                        // name appears in no group.
                        filtered.channels = ArrayList(result.channels.filter { it.category == category })
                        for (channel in filtered.channels) {
                            // Checked and favourite flags come from the saved CHSetting lists,
                            // looked up by channel id.
                            val isChecked = CHSetting.getChList().contains(channel.id)
                            val isFav = CHSetting.getFavList().contains(channel.id)
                            parent.children.add(
                                ChildChannel(
                                    channel.getNames(0),
                                    channel.names,
                                    channel.chForMine,
                                    channel.id,
                                    isChecked,
                                    isFav,
                                    index,
                                    liveTV = channel.liveTV,
                                )
                            )
                        }
                        // Fills the last row of three with empty cells
                        val remainder = parent.children.size % 3
                        // For example, 7 children gives remainder 1, so 2 empty ChildChannel cells
                        // are added to make 9. 6 children gives remainder 0, so none are added.
                        if (remainder != 0) {
                            for (i in 0 until 3 - remainder) {
                                parent.children.add(ChildChannel())
                            }
                        }
                        index++
                    }
                    // Drops the first category left without channels
                    val parentIterator = adapter.parentChannels.iterator()
                    while (parentIterator.hasNext()) {
                        if (parentIterator.next().children.size == 0) {
                            parentIterator.remove()
                            break
                        }
                    }
                    // rebuildItems runs only after the children are filled and padded and the
                    // empty group is pruned, so it sees the final groups.
                    adapter.rebuildItems(false)
                    adapter.notifyDataSetChanged()
                } else {
                    // An empty channel list leaves the parents untouched and shows the error
                    // message.
                    self.adapter.showServerErrorMessage()
                    self.adapter.notifyDataSetChanged()
                }
                return Unit
            }

            3 -> {
                val self = target as LiveTVListActivity
                val binding = self.binding

                binding.swipeRefreshLayout.isRefreshing = false
                val resultLiveTVList = payload as ResultLiveTVList
                if (resultLiveTVList.liveChannels.size >= 1) {
                    binding.swipeRefreshLayout.setEnabled(false)
                    val adapter = self.adapter
                    val items = adapter.items
                    items.clear()
                    // The list is cleared and refilled from scratch, so nothing from an earlier
                    // load remains.
                    items.add(0, ItemForRecycler(102, items))
                    // Groups the live channels by category and by name
                    for (liveChannel in resultLiveTVList.liveChannels) {
                        for (parent in adapter.parentChannels) {
                            // A live channel whose category matches no parent is dropped. If
                            // several parents share that category, it is added to each of them.
                            if (parent.categoryName == liveChannel.category) {
                                val sameName = parent.children.filter { it.chName == liveChannel.name }
                                // The first live channel with a given name creates the child.
                                // Later ones are appended to the child with the same name.
                                if (sameName.size == 0) {
                                    val child = ChildLiveChannel(liveChannel.id, liveChannel.name)
                                    child.children.add(liveChannel)
                                    parent.children.add(child)
                                    continue
                                }
                                // indexOfFirst cannot return -1 here, because sameName was not
                                // empty.
                                val index = parent.children.indexOfFirst { it.chName == liveChannel.name }
                                parent.children[index].children.add(liveChannel)
                            }
                        }
                    }
                    // Fills the last row of three with empty cells
                    for (parent in adapter.parentChannels) {
                        val remainder = parent.children.size % 3
                        if (remainder != 0) {
                            for (i in 0 until 3 - remainder) {
                                // Padding cells have a null id and an empty name. A group with 0
                                // children gets no padding, since 0 % 3 is 0, and is removed
                                // below.
                                parent.children.add(ChildLiveChannel(null, ""))
                            }
                        }
                    }
                    // Unlike the channel manager branch, this loop removes every empty group, not
                    // only the first.
                    val parentIterator = adapter.parentChannels.iterator()
                    while (parentIterator.hasNext()) {
                        if (parentIterator.next().children.size == 0) {
                            parentIterator.remove()
                        }
                    }
                    for (parent in adapter.parentChannels) {
                        // Padding cells are sorted together with real channels by
                        // ChannelNumberComparator.
                        Collections.sort(parent.children, ChannelNumberComparator())
                    }
                    val newItems = ArrayList<ItemForRecycler>()
                    // Each group adds a header row of type 103 followed by its child rows of type
                    // 104, all after the row put at position 0.
                    for (parent in adapter.parentChannels) {
                        newItems.add(ItemForRecycler(103, parent))
                        for (child in parent.children) {
                            newItems.add(ItemForRecycler(104, child))
                        }
                    }
                    items.addAll(newItems)
                    self.adapter.notifyDataSetChanged()
                } else {
                    self.adapter.showServerErrorMessage()
                    self.adapter.notifyDataSetChanged()
                }

                // Opens the dialog of the channel given by the "chId" extra
                var chIdFromSearch = self.intent.getStringExtra("chId")
                // This lookup runs after both the success path and the error path.
                if (chIdFromSearch == null) {
                    chIdFromSearch = ""
                }
                Log.e(self.TAG, "chId $chIdFromSearch")
                val tmpItems = self.items
                for (tmpItem in tmpItems) {
                    val data = tmpItem.item
                    if (data !is ChildLiveChannel) {
                        continue
                    }

                    val child: ChildLiveChannel = data
                    // Only the first matching child is opened and marked. Setting foundState to 1
                    // and calling notifyItemChanged redraws that row at its index in self.items.
                    if (chIdFromSearch == child.chId.toString()) {
                        self.showChannelActionDialog(child.children)
                        child.foundState = 1
                        self.adapter.notifyItemChanged(tmpItems.indexOf(tmpItem))
                        break
                    }
                }
                return Unit
            }

            4 -> {
                val self = target as MainActivity
                // The title shows the loaded day, formatted with sdf2.
                self.tvTitle.text = self.sdf2.format(self.calendar.time)
                self.tvTitle.visibility = View.VISIBLE
                self.requesting = false
                self.binding.refreshLayout.isRefreshing = false
                self.binding.bottomFrame.visibility = View.VISIBLE
                val result = payload as ResultProgram
                val jsonObject = GsonHelper.toJson(result)
                // The response is cached as JSON under the day formatted by dateFormat, so each
                // calendar day has its own cache entry.
                val key = self.dateFormat.format(self.calendar.time)
                Util.createCache(self, key, jsonObject)

                // The activity field and MyData point to the same result before processProgram
                // work is started by processResultAsync.
                self.resultProgram = result
                MyData.resultProgram = result
                self.processResultAsync()
                return Unit
            }

            5 -> {
                val self = target as MainActivity
                self.showStatus("", false)
                val offset = self.httpGetMainItem.offset
                val myview = payload as ActivityMainBinding
                myview.epgView.setEPGData(self.resultProgram)

                // The guide gets its own Calendar instance set to the same time, not self.calendar
                // itself.
                val c = Calendar.getInstance()
                c.timeInMillis = self.calendar.timeInMillis
                myview.epgView.setCalendar(c)
                myview.epgView.recalculateAndRedraw(false)
                // The guide is drawn: an alarm launch's programme dialog (aChId extras) can show now.
                self.showAlarmDialog()
                return Unit
            }

            6 -> {
                val self = target as NavigationFragment
                self.swipeRefreshLayout.isRefreshing = false
                val result = payload as ResultRealTimeRating
                // postProcess runs before the size check, so the emptiness test sees the processed
                // list.
                result.postProcess()

                if (result.realtimerating.size < 1) {
                    // An empty rating list shows a toast and opens no screen.
                    Util.toast("\uc11c\ubc84 \uc810\uac80 \uc911\uc785\ub2c8\ub2e4. \ub098\uc911\uc5d0 \ub2e4\uc2dc \uc2dc\ub3c4\ud574\uc8fc\uc138\uc694.", false)
                } else {
                    val activity = self.naviListener.activity
                    val intent = Intent(activity, RealTimeRatingActivity::class.java)

                    // 파라미터 더하기 .
                    intent.putExtra("time", activity.calendar.timeInMillis)
                    // The !! throws if the activity has no loaded programme yet.
                    val channels = activity.resultProgram!!.channels
                    // Channels in the order of the real-time rating
                    val newResult = ResultProgram()
                    // With ratings for ids B then A and channels [A, B, C], channelsFiltered
                    // becomes [B, A]. C is left out, and a rating id with no matching channel is
                    // skipped.
                    for (realtimerating in result.realtimerating) {
                        for (channel in channels) {
                            if (channel.id == realtimerating.chId) {
                                newResult.channelsFiltered.add(channel)
                                break
                            }
                        }
                    }
                    intent.putExtra("epg", newResult)
                    activity.startActivity(intent)
                    // The transition is applied right after startActivity, on the launching
                    // activity.
                    BaseActivity.applyForwardTransition(activity)
                }
                return Unit
            }

            else -> {
                // Every kind not matched above ends up here.
                val self = target as TotalSearchActivity

                val binding = self.binding
                binding.swipeRefreshLayout.isRefreshing = false
                // Swipe refresh is turned off for both outcomes.
                binding.swipeRefreshLayout.isEnabled = false
                val result = payload as SearchResult
                self.searchResult = result
                // searchResult is assigned before postProcess, so it refers to the same object
                // once processing is done.
                result.postProcess()

                // With no results, a toast from a string resource is shown and the activity closes
                // with the back transition.
                if (result.searchs.size == 0) {
                    binding.swipeRefreshLayout.isRefreshing = false
                    Util.toast(
                        APP.getInstance().getString(2131951852),
                        false,
                    )
                    self.finish()
                    BaseActivity.applyBackTransition(self)
                } else {
                    val adapter = self.adapter
                    if (result.searchs != null) {
                        val newItems = ArrayList<ItemForRecycler>()
                        for (search in result.searchs) {
                            // Search rows use view type 102 and are appended to the adapter's
                            // existing items without clearing them.
                            newItems.add(ItemForRecycler(102, search))
                        }
                        adapter.items.addAll(newItems)
                    }
                    self.adapter.notifyDataSetChanged()
                    // scrollToNearestProgram runs after the notify, once the new rows are in the
                    // adapter.
                    self.scrollToNearestProgram()
                }
                return Unit
            }
        }
    }
}
