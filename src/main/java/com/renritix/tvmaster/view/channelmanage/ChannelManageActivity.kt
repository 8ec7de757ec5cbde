/*
 * Lets the user pick which channels to show and which to mark as favourites, grouped by genre in a
 * three-column grid, with a search bar above the list. onCreate sets up the list, the search
 * toolbar and the ad banner, then sends the channel-list request. A response is posted to
 * ViewUpdateAction and a failure to RefreshAction. Row clicks arrive in onItemAction, which
 * refreshes the affected rows, inserts or removes a genre's channel rows, and rebuilds the
 * comma-separated id strings. Search fills foundItems with row positions, and navigateSearchResult
 * steps through them. finish writes the strings back to CHSetting only when they changed.
 */
package com.renritix.tvmaster.view.channelmanage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renritix.tvmaster.APP
import com.renritix.tvmaster.databinding.ActivityChannelManageBinding
import com.renritix.tvmaster.http.HttpListener
import com.renritix.tvmaster.http.main.HttpGetChannelList
import com.renritix.tvmaster.model.Found
import com.renritix.tvmaster.model.setting.CHSetting
import com.renritix.tvmaster.util.ADUtil
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.util.SoftInputUtils
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.util.setMySwipeRefreshLayout
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.BaseViewModel
import com.renritix.tvmaster.view.alarmlist.ViewUpdateAction
import com.renritix.tvmaster.view.channelmanage.adapter.ChannelManageRecyclerAdapter
import com.renritix.tvmaster.view.channelmanage.holder.ChannelManageChildViewHolder
import com.renritix.tvmaster.view.channelmanage.holder.ChannelManageParentViewHolder
import com.renritix.tvmaster.view.channelmanage.holder.ChannelManageTotalViewHolder
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.listener.RecyclerListener
import com.renritix.tvmaster.view.common.searchtoolbar.SearchToolbarManager
import app.refresh.RefreshAction
import java.util.Locale

class ChannelManageActivity : BaseActivity<ActivityChannelManageBinding, BaseViewModel>(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener, RecyclerListener {

    override fun createViewBindingInflater(): (LayoutInflater) -> ActivityChannelManageBinding = ActivityChannelManageBinding::inflate

    /**
     * Kept so that pull-to-refresh can resend the same request, and so that onDestroy can detach
     * its listener.
     */
    private var channelListRequest: HttpGetChannelList? = null
    private val items: ArrayList<ItemForRecycler> = ArrayList()
    /**
     * Each entry's channelIndex is a row position in items, so the entries stay valid only while
     * the row order is unchanged.
     */
    @JvmField val foundItems: ArrayList<Found> = ArrayList()
    lateinit var adapter: ChannelManageRecyclerAdapter
    private lateinit var searchToolbarManager: SearchToolbarManager
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var smoothScroller: LinearSmoothScroller
    /**
     * Position within foundItems of the result that is currently highlighted, counted from zero.
     */
    private var searchResultIndex = 0
    /**
     * Start as the stored strings, so finish can tell whether the user changed anything by
     * comparing them again.
     */
    var selectedChannelIds = CHSetting.getChListStr()
    var selectedFavoriteIds = CHSetting.getFavListStr()

    /**
     * 뷰홀더 이벤트
     * 1.전체 선택
     * 2.장르별 선택
     * 3.펼침 전환
     * 4.채널 선택
     * 5.즐겨찾기 선택
     */
    override fun onItemAction(viewHolder: Class<*>, action: Int, extra: Int, itemForRecycler: ItemForRecycler) {
        // action 0 from the total row means check everything; any other value unchecks every
        // channel in every genre.
        if (viewHolder == ChannelManageTotalViewHolder::class.java) {
            val checked = action == 0
            for (recyclerItem in items) {
                if (recyclerItem.item is ParentChannel) {
                    (recyclerItem.item as ParentChannel).setChildrenSelected(checked) //각 장르별 모든 채널의 선택여부 변경
                }
            }
            // Every row's check state may have changed, so the whole list is redrawn rather than a
            // range.
            adapter.notifyDataSetChanged()
            updateSelectionStrings() //선택된 채널 ID정리
        } else if (viewHolder == ChannelManageParentViewHolder::class.java) {
            val parentIndex = items.indexOf(itemForRecycler)
            val parentChannel = itemForRecycler.item as ParentChannel
            // The header has already changed its genre's selection, so only the drawing is
            // refreshed: for a header at row 5 with 4 channels, rows 0, 5 and 6 to 9 are
            // refreshed.
            if (action == 0) { //헤더 클릭
                adapter.notifyItemChanged(0) //총체크 업데이트
                adapter.notifyItemChanged(parentIndex) //장르 체크상태 업데이트
                val childCount = parentChannel.children.size //장르 하위 아이템 개수
                adapter.notifyItemRangeChanged(parentIndex + 1, childCount) //헤더 하단 자식 개수만큼 체크 업데이트
                updateSelectionStrings()
            } else if (action == 1) { //전환 클릭
                if (foundItems.isNotEmpty()) { // Row positions shift, so the stored results are cleared; the next step searches again.
                    foundItems.clear()
                    searchResultIndex = 0
                    binding.searchActionbar.resultInclude.resultCountText.text = "검색결과 ( 0 / 0 )"
                }
                // isExpanded is read as the new state: true means the genre's channel rows are
                // inserted right after the header, false means they are removed.
                if (parentChannel.isExpanded) { //펼침
                    val insertPositionStart = parentIndex + 1
                    val movingItems = adapter.items //아이템 리스트
                    val newParentItem = movingItems[parentIndex].item as ParentChannel
                    val childCount = newParentItem.children.size
                    var addIndex = insertPositionStart
                    for (child in newParentItem.children) {
                        // Child rows use view type 104, which the span lookup gives one of three
                        // columns.
                        movingItems.add(addIndex, ItemForRecycler(104, child))
                        addIndex++
                    }
                    adapter.notifyItemChanged(parentIndex) //아이콘 변경
                    adapter.notifyItemRangeInserted(insertPositionStart, childCount) //넣음
                } else {
                    val movingItems = adapter.items //아이템 리스트
                    val newParentItem = movingItems[parentIndex].item as ParentChannel
                    val childCount = newParentItem.children.size
                    // Removal runs from the last child back to the first, so earlier indexes do
                    // not shift: with the header at 5 and 4 children, rows 9, 8, 7 and 6 go, then
                    // range (6, 4) is reported.
                    var removeIndex = parentIndex + childCount
                    val decrementPositionStart = parentIndex + 1
                    while (removeIndex >= decrementPositionStart) {
                        movingItems.removeAt(removeIndex)
                        removeIndex--
                    }
                    adapter.notifyItemChanged(parentIndex) //아이콘 변경
                    adapter.notifyItemRangeRemoved(decrementPositionStart, childCount) //지움
                }
            }
        } else if (viewHolder == ChannelManageChildViewHolder::class.java) {
            val child = itemForRecycler.item as ChildChannel
            val selectedIndex = items.indexOf(itemForRecycler)
            // action 0 is a change to the selection, which also changes the genre's and the
            // overall check state.
            if (action == 0) {
                adapter.notifyItemChanged(0) //전체선택상태 변경
                // The genre header is the row whose genre holds this channel (parentIndex counts
                // genres, not rows).
                adapter.notifyItemChanged(items.indexOfFirst { (it.item as? ParentChannel)?.children?.any { ch -> ch === child } == true }) //장르 선택상태 변경
                adapter.notifyItemChanged(selectedIndex) //채널 상태 변경
                updateSelectionStrings()
            } else if (action == 1) {
                adapter.notifyItemChanged(0) //전체선택상태 변경
                adapter.notifyItemChanged(selectedIndex) //채널 상태 변경
                updateSelectionStrings()
            }
        }
    }

    /**
     * Any touch while a text field has focus hides the keyboard, and the event is still passed on
     * normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val focusView = currentFocus
        if (focusView is EditText) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(focusView.windowToken, 0)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onRefresh() {
        channelListRequest?.send()
    }

    /**
     * Each setting is written and RESULT_OK is set only when its string differs from the stored
     * one. Both are set before super.finish so the caller receives the result.
     */
    override fun finish() {
        val chSetting = CHSetting
        if (chSetting.getChListStr() != selectedChannelIds) {
            chSetting.updateChList(selectedChannelIds)
            setResult(RESULT_OK)
        }
        if (chSetting.getFavListStr() != selectedFavoriteIds) {
            chSetting.updateFavList(selectedFavoriteIds)
            setResult(RESULT_OK)
        }
        super.finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val headerParams = binding.flAdContainer.layoutParams
        // The banner height returned is applied to the container's layout params, so the container
        // takes the banner's size.
        val bannerHeight = ADUtil.loadBanner(this, binding.flAdContainer, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
        headerParams.height = bannerHeight
        setSupportActionBar(binding.searchActionbar.toolbar)
        setActionBar(supportActionBar!!)
        val title = getString(2131952006)
        setCustomTitle(title)
        binding.swipeRefreshLayout.setMySwipeRefreshLayout()

        val searchActionBar = binding.searchActionbar
        // The last argument picks the direction handed on for the search buttons: 0 for the
        // previous button, 1 for the next one.
        searchActionBar.resultInclude.prevButton.setOnClickListener(ChannelSearchClickListener(this, searchActionBar, 0))
        searchActionBar.resultInclude.nextButton.setOnClickListener(ChannelSearchClickListener(this, searchActionBar, 1))
        adapter = ChannelManageRecyclerAdapter(this, items, this)
        binding.channelList.setHasFixedSize(true)
        (binding.channelList.getItemAnimator() as SimpleItemAnimator).supportsChangeAnimations = false
        binding.channelList.setAdapter(adapter)
        gridLayoutManager = GridLayoutManager(this, 3)
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            // Channel rows take one of three spans, so three channels share a line. Every other
            // row (the total row and the genre headers) takes all 3 and fills its own line.
            override fun getSpanSize(position: Int): Int {
                val item = items[position]
                val viewType = item.viewType
                if (viewType == 104) {
                    return 1
                }
                return 3
            }
        })
        binding.channelList.setLayoutManager(gridLayoutManager)
        smoothScroller = object : LinearSmoothScroller(this) {
            override fun getVerticalSnapPreference(): Int {
                // A found channel is scrolled to the top of the list instead of just into view.
                return SNAP_TO_START
            }
        }
        val hint = getString(2131952087)
        searchActionBar.etSearchInput.hint = hint
        searchToolbarManager = SearchToolbarManager(searchActionBar.rlSearchInputArea, searchActionBar.ivSearchInputBack, searchActionBar.etSearchInput,
            searchActionBar.ivSearchInputSearch, object : SearchToolbarManager.Listener {
                override fun onSearchToggled(isSearching: Boolean) {
                    // Closing the search hides the result bar, empties the input and the results,
                    // and resets the counter to zero.
                    if (!isSearching) {
                        //닫힘 - 모든 검색 초기화
                        searchActionBar.resultInclude.resultLayout.setVisibility(View.GONE)
                        searchActionBar.etSearchInput.setText("")
                        foundItems.clear()
                        searchActionBar.resultInclude.resultCountText.text = "검색결과 ( 0 / 0 )"
                        searchResultIndex = 0
                    }
                }

                override fun onSearch(keyword: String) {
                    performSearch(keyword)
                }
            })
        channelListRequest = HttpGetChannelList(object : HttpListener {
            override fun onSuccess(obj: Any) {
                post(ViewUpdateAction(2, this@ChannelManageActivity, obj))
            }

            override fun onFailure() {
                post(RefreshAction(this@ChannelManageActivity, 3))
            }
        })
        // The spinner is started by hand because the first load does not come from a pull gesture.
        channelListRequest!!.send()
        binding.swipeRefreshLayout.setRefreshing(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(2131689477, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == 2131361863) {
            searchToolbarManager.toggleSearch(true)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        //검색중일때 뒤로가기 누를때 리스너동작
        if (binding.searchActionbar.rlSearchInputArea.visibility == View.VISIBLE) {
            searchToolbarManager.toggleSearch(false)
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Detaching the listener means the request no longer holds a reference to this activity
        // once it is destroyed.
        channelListRequest!!.listener = null
        super.onDestroy()
    }

    override fun onClick(view: View) {

    }

    //검색
    fun performSearch(query: String) {
        // The rows are rebuilt and redrawn before scanning, so the indexes stored in foundItems
        // refer to the list as it stands after the rebuild.
        adapter.rebuildItems(true)
        adapter.notifyDataSetChanged()
        foundItems.clear()
        var parsedKeyword = query
        // The query is lowercased and its spaces are removed, so "ws 2" becomes "ws2" and matches
        // a channel named "News 24" once the name is normalised too.
        parsedKeyword = parsedKeyword.lowercase(Locale.getDefault()).replace(" ", "")
        for ((index, item) in items.withIndex()) { //index는 items 전체 리스트 중의 값
            // Only channel rows (type 104) are searched; the total row and the genre headers are
            // skipped.
            if (item.viewType != 104) continue
            val child = item.item as ChildChannel
            var channelName = child.name
            if (channelName.isEmpty()) {
                // foundState -1 marks a row as not matched, 1 as matched, and 2 as the result
                // currently shown.
                child.foundState = -1
                continue
            }
            channelName = channelName.replace(" ", "").lowercase(Locale.getDefault())
            // The name is normalised like the query, but the channel number is compared as it
            // stands.
            if (channelName.contains(parsedKeyword) || child.no.contains(parsedKeyword)) {
                foundItems.add(Found(index, -1, -1L))
                Log.e(TAG, "add index : $index")
                child.foundState = 1
                continue
            }
            var shortName = child.names
            shortName = shortName.replace(" ", "").lowercase(Locale.getDefault())
            if (shortName.contains(parsedKeyword)) {
                foundItems.add(Found(index, -1, -1L))
                Log.e(TAG, "add index : $index")
                child.foundState = 1
                continue
            }
            child.foundState = -1
        }
        adapter.notifyDataSetChanged()
        // With no match, the input is shown again so the user can retype, and navigation is not
        // started.
        if (foundItems.size == 0) {
            Util.toast(APP.context.getString(2131951852), false)
            binding.searchActionbar.resultInclude.resultCountText.text = "검색결과 ( 0 / 0 )"
            searchToolbarManager.showSearchInputDelayed()
            return
        }
        binding.searchActionbar.resultInclude.resultLayout.setVisibility(View.VISIBLE)
        binding.searchActionbar.resultInclude.resultCountText.text =
            "검색결과 ( " + (searchResultIndex + 1) + " / " + foundItems.size + " )"
        navigateSearchResult(0)
    }

    //검색 결과 탐색
    fun navigateSearchResult(direction: Int) {
        // Direction 0 starts at the first result, 1 moves to the next one, and any other value
        // moves back. Callers must only call this when foundItems holds at least one result.
        SoftInputUtils.hideSoftInput(binding.searchActionbar.toolbar)
        when (direction) {
            0 -> {
                searchResultIndex = 0 //검색 처음
            }
            1 -> {
                //이전 인덱스의 검색상태 하이라이트 해제
                val targetInfo = foundItems[searchResultIndex]
                val found = items[targetInfo.channelIndex]
                val channel = found.item as ChildChannel
                // The result being left goes back from the current-result state to plain matched.
                channel.foundState = 1
                adapter.notifyItemChanged(targetInfo.channelIndex, found)
                //검색 인덱스 다음으로 이동
                searchResultIndex++
                if (searchResultIndex >= foundItems.size) {
                    // Moving on from the last result wraps around: with 3 results, index 2 becomes
                    // 3, which is not below 3, so it resets to 0.
                    searchResultIndex = 0
                }
            }
            else -> {
                //이전 인덱스의 검색상태 하이라이트 해제
                val targetInfo = foundItems[searchResultIndex]
                val found = items[targetInfo.channelIndex]
                val channel = found.item as ChildChannel
                channel.foundState = 1
                adapter.notifyItemChanged(targetInfo.channelIndex, found)
                //검색 인덱스 이전으로 이동
                searchResultIndex--
                if (searchResultIndex < 0) {
                    // Moving back from the first result wraps to the last: with 3 results, index 0
                    // becomes -1 and is set to 2.
                    searchResultIndex = foundItems.size - 1
                }
            }
        }
        val foundInfo = foundItems[searchResultIndex]
        // The same scroller instance is reused, so its target is set again before every scroll.
        smoothScroller.targetPosition = foundInfo.channelIndex
        gridLayoutManager.startSmoothScroll(smoothScroller)
        Log.e(TAG, "add index : " + foundInfo.channelIndex)
        val found = items[foundInfo.channelIndex]
        val child = found.item as ChildChannel
        // The new current result gets state 2, and only its row is redrawn, with the row item
        // passed as the payload.
        child.foundState = 2
        adapter.notifyItemChanged(foundInfo.channelIndex, found)
        binding.searchActionbar.resultInclude.resultCountText.text =
            "검색결과 ( " + (searchResultIndex + 1) + " / " + foundItems.size + " )"
    }

    //선택값 갱신
    private fun updateSelectionStrings() {
        var channelIds = ""
        // Genres are walked through their children lists instead of through channel rows, so
        // channels of collapsed genres are still counted.
        for (init in items) {
            if (init.viewType == 103) {
                val parent = init.item as ParentChannel
                for (ch in parent.children) {
                    if (ch.selected) {
                        // The result is comma-terminated: if channels 7 and 12 are selected, the
                        // string is "7,12,". If nothing is selected, it stays empty.
                        channelIds = channelIds + ch.id + ","
                    }
                }
            }
        }
        selectedChannelIds = channelIds
        var FavIds = ""
        for (init in items) {
            if (init.viewType == 103) {
                val parent = init.item as ParentChannel
                for (ch in parent.children) {
                    // The favourite string is built in the same way from the star flag, in the
                    // same genre and channel order.
                    if (ch.star) {
                        FavIds = FavIds + ch.id + ","
                    }
                }
            }
        }
        selectedFavoriteIds = FavIds
    }

}
