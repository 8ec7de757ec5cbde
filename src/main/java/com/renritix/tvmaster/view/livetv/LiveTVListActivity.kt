/*
 * Shows live TV channels in a three-column grid of group rows and channel rows, loaded over HTTP
 * and searchable from the toolbar. onCreate wires the adapter, grid, scroller and search bar, then
 * sends the request; HttpCallback posts a ViewUpdateAction on success or a RefreshAction on
 * failure back to the activity, and swipe-to-refresh sends the same request again. Tapping a group
 * row inserts or removes its channel rows in the adapter's list, and tapping a channel row opens a
 * dialog of its sources. Search marks matching rows through foundState and records their positions
 * in foundList, with searchIndex pointing at the highlighted one; stepping rebuilds foundList
 * first because expanding or collapsing shifts positions.
 */
package com.renritix.tvmaster.view.livetv

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.refresh.RefreshAction
import com.renritix.tvmaster.APP
import com.renritix.tvmaster.R
import com.renritix.tvmaster.databinding.ActionbarWithSearchNResultBinding
import com.renritix.tvmaster.databinding.ActivityChannelLiveBinding
import com.renritix.tvmaster.http.HttpListener
import com.renritix.tvmaster.http.main.HttpGetLiveTVList
import com.renritix.tvmaster.model.Found
import com.renritix.tvmaster.model.http.ResultLiveTVList
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.util.SoftInputUtils
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.util.setMySwipeRefreshLayout
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.BaseViewModel
import com.renritix.tvmaster.view.alarmlist.ViewUpdateAction
import com.renritix.tvmaster.view.common.action_dialog.ActionDialog
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.listener.RecyclerListener
import com.renritix.tvmaster.view.common.searchtoolbar.SearchToolbarManager
import com.renritix.tvmaster.view.livetv.adapter.LiveTVListRecyclerAdapter
import com.renritix.tvmaster.view.livetv.holder.LiveTVListChildViewHolder
import com.renritix.tvmaster.view.livetv.holder.LiveTVListParentViewHolder
import com.pixplicity.easyprefs.library.Prefs
import java.util.Locale

/**
 * Acts as its own swipe refresh listener and as the adapter's RecyclerListener, so row taps arrive
 * in onItemAction.
 */
class LiveTVListActivity : BaseActivity<ActivityChannelLiveBinding, BaseViewModel>(), SwipeRefreshLayout.OnRefreshListener,
    RecyclerListener {
    
    /**
     * Created once in onCreate and reused by onRefresh, so every refresh goes through the same
     * request object and callback.
     */
    private lateinit var httpGetLiveTVList: HttpGetLiveTVList
    /**
     * Flat row list mixing group rows and channel rows (view type 104); span sizes and search
     * positions are read from it by index.
     */
    val items = ArrayList<ItemForRecycler>()
    private lateinit var gridLayoutManager: GridLayoutManager
    lateinit var adapter: LiveTVListRecyclerAdapter
    /**
     * Positions in items of the current search hits, in list order; searchIndex indexes into this
     * list.
     */
    val foundList = ArrayList<Found>()
    private lateinit var searchToolbarManager: SearchToolbarManager
    private lateinit var smoothScroller: SmoothScroller
    
    override val bindingInflater: (LayoutInflater) -> ActivityChannelLiveBinding
        get() = ActivityChannelLiveBinding::inflate
    
    /**
     * Holds only the activity and forwards both outcomes through activity.post, so the work runs
     * as posted actions rather than inside the callback.
     */
    private class HttpCallback(private val activity: LiveTVListActivity) : HttpListener {
        override fun onSuccess(obj: Any)
            = activity.post(ViewUpdateAction(3, activity, obj))
        
        override fun onFailure()
            = activity.post(RefreshAction(activity, 5))
    }
    
    /**
     * Back first closes an open search bar; only when the input area is not visible does it leave
     * the screen.
     */
    override fun onBackPressed() {
        if(binding.searchActionbar.rlSearchInputArea.visibility == View.VISIBLE)
            searchToolbarManager.toggleSearch(false)
        else
            super.onBackPressed()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setSupportActionBar(binding.searchActionbar.toolbar)
        currentActionBar = supportActionBar!!
        currentActionBar!!.title = getString(R.string.nav_livetv)
        
        // Switches all four LIVE_KEY_SOURCE flags on each time the screen is created, overwriting
        // any stored false values.
        Prefs.putBoolean("LIVE_KEY_SOURCE_TVING", true)
        Prefs.putBoolean("LIVE_KEY_SOURCE_WAVVE", true)
        Prefs.putBoolean("LIVE_KEY_SOURCE_KAKAO", true)
        Prefs.putBoolean("LIVE_KEY_SOURCE_ETC", true)
        
        binding.run {
            setCustomTitle(getString(R.string.nav_livetv))
            swipeRefreshLayout.setMySwipeRefreshLayout()

            searchActionbar.run {
                // Both buttons get a LiveTVListScrollClickListener bound to this activity and the
                // search bar, told apart only by the last argument.
                resultInclude.prevButton.setOnClickListener(LiveTVListScrollClickListener(this@LiveTVListActivity, this, 0))
                resultInclude.nextButton.setOnClickListener(LiveTVListScrollClickListener(this@LiveTVListActivity, this, 1))

                adapter = LiveTVListRecyclerAdapter(this@LiveTVListActivity, items, this@LiveTVListActivity)
                adapter.setHasStableIds(false)
                channelList.adapter = adapter
                // Three spans per line, which SpanSizeLookupImpl divides between full-width and
                // single-span rows.
                gridLayoutManager = GridLayoutManager(this@LiveTVListActivity, 3)
                val gridSpanSizeLookup = SpanSizeLookupImpl(this@LiveTVListActivity)
                gridLayoutManager.spanSizeLookup = gridSpanSizeLookup
                channelList.layoutManager = gridLayoutManager
                // Turning off change animations keeps the frequent notifyItemChanged calls for
                // search highlighting from cross-fading the rows.
                val animator = channelList.itemAnimator as SimpleItemAnimator
                animator.supportsChangeAnimations = false

                // One scroller instance is reused for every jump; selectSearchResult resets its
                // target before each start.
                smoothScroller = SmoothScroller(this@LiveTVListActivity)

                // SearchListener receives the search bar binding so it can reset the result bar
                // when the search closes.
                searchToolbarManager = SearchToolbarManager(rlSearchInputArea, ivSearchInputBack, etSearchInput, ivSearchInputSearch, SearchListener(this, this@LiveTVListActivity))
            }

            searchActionbar.etSearchInput.hint = getString(R.string.live_channels_hint)
        }
    
        httpGetLiveTVList = HttpGetLiveTVList(HttpCallback(this))
        httpGetLiveTVList.send()
        // The spinner is turned on by hand because the first load is not started by a swipe.
        binding.swipeRefreshLayout.isRefreshing = true
    }
    
    // Child rows (view type 104) take one span, every other row the full width.
    private class SpanSizeLookupImpl(private val activity: LiveTVListActivity) : GridLayoutManager.SpanSizeLookup() {
        /**
         * For example, three channel rows in a row share one grid line, and a group row after them
         * starts and fills a line of its own.
         */
        override fun getSpanSize(position: Int)
            = if(activity.items[position].viewType == 104)
                1
            else
                3
    }
    
    
    /**
     * Snapping to start puts the target row at the top of the list instead of just scrolling it
     * into view.
     */
    private class SmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
    }
    /**
     * Only the search item is handled here; every other menu item falls through to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Log.e(TAG, "item click :"+item.itemId)
        if(item.itemId == R.id.menu_search) {
            searchToolbarManager.toggleSearch(true)
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        return true
    }
    
    private class SearchListener(val searchActionbar: ActionbarWithSearchNResultBinding, val activity: LiveTVListActivity) : SearchToolbarManager.Listener {
        override fun onSearch(keyword: String) = activity.searchChannels(keyword)
        
        /**
         * Closing the search hides the result bar, clears the input and foundList, and resets the
         * counter text and searchIndex to zero.
         */
        override fun onSearchToggled(shown: Boolean) {
            if(shown == false) {
                searchActionbar.resultInclude.resultLayout.visibility = View.GONE
                searchActionbar.etSearchInput.setText("")
                activity.foundList.clear()
                searchActionbar.resultInclude.resultCountText.text = "검색결과 ( 0 / 0 )"
                activity.searchIndex = 0
            }
        }
    }
    // foundState: 1 = found, 2 = selected, -1 = not found
    fun searchChannels(query: String) {
        // Walks items once, sets foundState on every channel row, collects hits, then highlights
        // the first one.
        foundList.clear()
        // Lowercases and strips spaces, so "Go Tv" becomes "gotv" and matches names regardless of
        // spacing or case.
        var query = query.lowercase(Locale.getDefault()).replace(" ", "")
        for((sectionIndex, item) in items.withIndex()) {
            // Only channel rows present in items are tested; group rows are skipped and keep their
            // state.
            if(item.item is ChildLiveChannel) {
                val item = item.item as ChildLiveChannel
                // A row matches on its own name, on the number Util.getChNo gives for its id, or
                // on the names Util.getChNames gives for its id.
                if(item.chName.replace(" ", "").lowercase(Locale.getDefault()).contains(query)
                    || Util.getChNo(""+item.chId).contains(query)
                    || Util.getChNames(""+item.chId).replace(" ", "").lowercase(Locale.getDefault()).contains(query)) {
                    item.foundState = 1
                    // The stored index is the row's position in items when the search ran.
                    // Expanding or collapsing a group later shifts rows, so selectSearchResult
                    // rebuilds these indices before it steps.
                    val data = Found(sectionIndex, -1, -1L)
                    Log.e(TAG, "add index : ${sectionIndex}")
                    foundList.add(data)
                } else {
                    item.foundState = -1
                }
            }
        }
        // A full rebind is used because any number of rows may have changed state.
        adapter.notifyDataSetChanged()
        if(foundList.size == 0) {
            Util.toast(APP.instance.getString(R.string.toast_no_result), false)
            binding.searchActionbar.resultInclude.resultCountText.text = "검색결과 ( 0 / 0 )"
            // With no hits the input is shown again so the user can edit the query.
            searchToolbarManager.showSearchInputDelayed()
        } else {
            binding.searchActionbar.resultInclude.resultLayout.visibility = View.VISIBLE
            // The counter is written again by selectSearchResult(0), which also resets searchIndex
            // to 0.
            binding.searchActionbar.resultInclude.resultCountText.text = "검색결과 ( ${searchIndex + 1} / ${foundList.size} )"
            selectSearchResult(0)
        }
    }
    
    override fun onItemAction(viewHolder: Class<*>, action: Int, subAction: Int, item: ItemForRecycler) {
        if(viewHolder == LiveTVListParentViewHolder::class.java) {
            // The tapped row is found by lookup in items, and its position is used both for edits
            // to the adapter's list and for the notify calls.
            val sectionIndex = items.indexOf(item)
            if(action == 0) {
                val isExpanded = (item.item as ParentLiveChannel).isExpanded
    
                // Inserting when isExpanded is true means the flag already holds the new state by
                // the time this runs.
                if(isExpanded) {
                    // For example, a group at position 5 with 3 children gets them at positions 6,
                    // 7 and 8, reported as one range inserted at 6.
                    val baseIndex = sectionIndex + 1
                    val items = (adapter.items)
                    val childCount = (items[sectionIndex].item as ParentLiveChannel).children.size
                    for((index, child) in (items[sectionIndex].item as ParentLiveChannel).children.withIndex()) {
                        items.add(baseIndex+index, ItemForRecycler(104, child))
                    }
                    adapter.notifyItemChanged(sectionIndex)
                    adapter.notifyItemRangeInserted(baseIndex, childCount)
        
                } else {
                
                    val items = (adapter.items)
                    val childCount = (items[sectionIndex].item as ParentLiveChannel).children.size
                    val lastIndex = sectionIndex+childCount
                    // Removing from the last child downward keeps the lower indices valid; for a
                    // group at 5 with 3 children it removes 8, 7, then 6.
                    for(index in (lastIndex) downTo (sectionIndex+1)) {
                        items.removeAt(index)
                    }
                    adapter.notifyItemChanged(sectionIndex)
                    // The group row itself is also notified so it can redraw its expanded or
                    // collapsed look.
                    adapter.notifyItemRangeRemoved(sectionIndex+1, childCount)
                }
            }
        } else if(viewHolder == LiveTVListChildViewHolder::class.java) {
                // A channel row's own children are its source entries, one dialog line per source.
                showChannelActionDialog((item.item as ChildLiveChannel).children)
        }
        
    }
    fun showChannelActionDialog(lists: ArrayList<ResultLiveTVList.LiveChannels>) {
        val actionListener = GoLiveEventListener(this, lists)
        val actionDialog = ActionDialog(this)
        // Dialog items are added in the same order as lists, so an item's position matches the
        // source at that index in lists.
        for((index, service) in lists.withIndex()) {
            val serviceName = if(service.etcServiceName.isNotEmpty()) " (${service.etcServiceName})" else ""
            // Every label takes the channel name from the first entry's id; only the source and
            // the bracketed service name vary.
            val label = "${Util.getChName("${lists[0].id}")} - ${service.source}$serviceName"
            val actionItem = ActionDialog.ActionItem()
            actionItem.label = label
            actionDialog.items.add(actionItem)
            actionDialog.adapter.notifyDataSetChanged()
        }
        // GoLiveEventListener gets the same list, so it can map a chosen item back to its source.
        actionDialog.setOnEventListener(actionListener)
        actionDialog.show()
    }
    
    /**
     * Index into foundList of the highlighted hit; kept in range by wrapping in selectSearchResult
     * and by the check in syncFoundList.
     */
    var searchIndex = 0
    // select: 0 = first result, 1 = next result, otherwise previous result
    fun selectSearchResult(select: Int) {
        // Hides the keyboard first so the scrolled-to row is not covered.
        SoftInputUtils.hideSoftInput(binding.searchActionbar.toolbar)
        // The first selection uses foundList exactly as searchChannels built it; stepping resyncs,
        // since rows may have moved or vanished in the meantime.
        if(select != 0) {
            syncFoundList()
            if(foundList.isEmpty()) {
                binding.searchActionbar.resultInclude.resultCountText.text = "검색결과 ( 0 / 0 )"
                return
            }
        }
        when(select) {
            0 -> {
                searchIndex = 0
            }
             1 -> {
                 
                 // The current hit drops back from selected to found before the index moves, so at
                 // most one row shows as selected.
                 val result = foundList[searchIndex]
                 val previousData = items[result.channelIndex]
                 (previousData.item as ChildLiveChannel).foundState = 1
                 adapter.notifyItemChanged(result.channelIndex, previousData)
                 // Wraps forward: with 3 hits, stepping from index 2 goes to 0.
                 if(++searchIndex >= foundList.size)
                     searchIndex = 0
             }
             else -> {
                 val result = foundList[searchIndex]
                 val previousData = items[result.channelIndex]
                 (previousData.item as ChildLiveChannel).foundState = 1
                 adapter.notifyItemChanged(result.channelIndex, previousData)
                 // Wraps backward: with 3 hits, stepping from index 0 goes to 2.
                 if(--searchIndex < 0)
                     searchIndex = foundList.size - 1
             }
        }
        val result = foundList[searchIndex]
        // The target is set again each time because the reused scroller is a one-shot action.
        smoothScroller.targetPosition = result.channelIndex
        gridLayoutManager.startSmoothScroll(smoothScroller)
        Log.e(TAG, "add index : ${result.channelIndex}")
        val focusedData = items[result.channelIndex]
        (focusedData.item as ChildLiveChannel).foundState = 2
        adapter.notifyItemChanged(result.channelIndex, focusedData)
        binding.searchActionbar.resultInclude.resultCountText.text = "검색결과 ( ${searchIndex + 1} / ${foundList.size} )"
    }
    
    // Rebuilds the result positions from the rows currently in items.
    private fun syncFoundList() {
        // Keeps every row still marked found or selected, so hits hidden by collapsing a group
        // drop out and shifted rows get their new positions.
        foundList.clear()
        for((index, row) in items.withIndex()) {
            val channel = row.item as? ChildLiveChannel ?: continue
            if(channel.foundState == 1 || channel.foundState == 2) {
                // Points searchIndex at the selected row's new place; for example, if it was at 9
                // and a three-child group above it collapsed, it is now at 6.
                if(channel.foundState == 2) searchIndex = foundList.size
                foundList.add(Found(index, -1, -1L))
            }
        }
        // If the selected row is gone and the old index is past the end, stepping starts over from
        // the first hit.
        if(searchIndex >= foundList.size) searchIndex = 0
    }
    
    override fun onRefresh() {
        // Reuses the request built in onCreate, so the result comes back through the same
        // HttpCallback.
        httpGetLiveTVList.send()
    }
    
    override fun onDestroy() {
        // Clears the listener before teardown so the request no longer points at HttpCallback,
        // which holds this activity.
        httpGetLiveTVList.listener = null
        super.onDestroy()
    }
}
