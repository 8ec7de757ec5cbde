/*
 * Shows the programs returned by a search request and lets the user search within them. onCreate
 * reads the query extra, then sets up the banner, toolbar, result list and search bar, and sends
 * HttpGetSearch. search marks the matching entries of searchResult and fills foundItems with their
 * positions. moveToFound and the previous and next buttons then walk foundIndex through those
 * matches and scroll the list to each one.
 */
package com.renritix.tvmaster.view.totalsearch

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.renritix.tvmaster.APP
import com.renritix.tvmaster.R
import com.renritix.tvmaster.databinding.ActivityChannelDetailBinding
import com.renritix.tvmaster.http.HttpListener
import com.renritix.tvmaster.http.main.HttpGetSearch
import com.renritix.tvmaster.model.Found
import com.renritix.tvmaster.model.http.Program
import com.renritix.tvmaster.model.http.Search
import com.renritix.tvmaster.model.http.SearchResult
import com.renritix.tvmaster.util.ADUtil
import com.renritix.tvmaster.util.GAHelper
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.util.SoftInputUtils
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.util.setMySwipeRefreshLayout
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.BaseViewModel
import com.renritix.tvmaster.view.alarmlist.ViewUpdateAction
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.SnappingLinearLayoutManager
import com.renritix.tvmaster.view.common.recycler.listener.RecyclerListener
import com.renritix.tvmaster.view.common.searchtoolbar.SearchToolbarManager
import com.renritix.tvmaster.view.detail.ChannelDetailInvoker
import com.renritix.tvmaster.view.program_popup.ProgramPopupActivity
import com.renritix.tvmaster.view.totalsearch.adapter.TotalSearchRecyclerAdapter
import com.renritix.tvmaster.view.totalsearch.holder.TotalSearchItemViewHolder
import app.detail.listeners.ClickRouter
import app.refresh.RefreshAction
import java.util.Locale
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class TotalSearchActivity : BaseActivity<ActivityChannelDetailBinding, BaseViewModel>(),
    SwipeRefreshLayout.OnRefreshListener,
    RecyclerListener {

    companion object {
        const val ZERO_VALUE = 0
    }

    /**
     * moveToFound scrolls to a position in searchResult.searchs, so it lands on the matching row
     * only while items lists rows in that same order.
     */
    val items: ArrayList<ItemForRecycler> = ArrayList()
    lateinit var adapter: TotalSearchRecyclerAdapter
    lateinit var httpGetSearch: HttpGetSearch
    var searchResult: SearchResult? = null
    /**
     * Matches of the latest search, stored as positions in searchResult.searchs. Cleared by search
     * and by closing the search bar; it must be non-empty whenever moveToFound runs.
     */
    val foundItems: ArrayList<Found> = ArrayList()
    var foundIndex = ZERO_VALUE

    lateinit var searchToolbarManager: SearchToolbarManager

    var query: String = ""


    /**
     * While an EditText has focus, any touch hides the soft keyboard first. The event still goes
     * to super, so taps reach their views as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val view = currentFocus
        if (view != null) {
            if (view is EditText) {
                val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onItemAction(
        viewHolder: Class<*>,
        type: Int,
        position: Int,
        itemForRecycler: ItemForRecycler
    ) {
        when (viewHolder) {
            TotalSearchItemViewHolder::class.java -> onSearchAction(position, type, itemForRecycler)
        }
    }

    private fun onSearchAction(position: Int, type: Int, itemForRecycler: ItemForRecycler) {
        when (type) {
            // Type 0 copies the tapped Search into a new Program, filling the converted start and
            // end from the raw values. It then opens ProgramPopupActivity with the program,
            // channel name and channel id.
            0 -> {
                val search = itemForRecycler.item as Search
                val program = Program()
                program.convertedEnd = search.end
                program.convertedStart = search.start
                program.disPlayName = search.disPlayName
                program.end = search.end
                program.episodeNo = search.episodeNo
                program.name = search.name
                program.start = search.start

                val intent = Intent(this@TotalSearchActivity, ProgramPopupActivity::class.java)
                intent.putExtra("channelName", search.chName)
                intent.putExtra("chId", search.chId.toString())
                intent.putExtra("program", program)

                startActivityWithoutTransition(intent)
            }
        }
    }

    override fun onRefresh() {
    }

    override val bindingInflater: (LayoutInflater) -> ActivityChannelDetailBinding
        get() = ActivityChannelDetailBinding::inflate

    override fun onBackPressed() {
        // Back first closes an open search bar and leaves the screen only when the bar is already
        // hidden.
        if (binding.searchActionbar.rlSearchInputArea.visibility == View.VISIBLE) {
            searchToolbarManager.toggleSearch(reveal = false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        val headerFrameLL =
            binding.flAdContainer
                .layoutParams

        headerFrameLL.height =
            ADUtil.loadBanner(
                activity = this@TotalSearchActivity,
                adContainer = binding.flAdContainer,
                adId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            )

        setSupportActionBar(binding.searchActionbar.toolbar)
        setActionBar(supportActionBar!!)

        // The !! makes a missing query extra throw here, before the list and search bar are set
        // up.
        query = intent.getStringExtra("query")!!
        setCustomTitle("검색어 : $query")

        binding.swipeRefreshLayout.setMySwipeRefreshLayout()
        binding.swipeRefreshLayout.isEnabled = false

        // Both buttons share the action bar binding, so each listener reads whatever text is in
        // etSearchInput when tapped.
        binding.searchActionbar.apply {
            resultInclude.prevButton.setOnClickListener(
                SearchNavClickListener(
                    activity = this@TotalSearchActivity,
                    binding = this,
                    mode = SearchNavClickListener.PREV
                )
            )
            resultInclude.nextButton.setOnClickListener(
                SearchNavClickListener(
                    activity = this@TotalSearchActivity,
                    binding = this,
                    mode = SearchNavClickListener.NEXT
                )
            )
        }

        binding.channelList.apply {

            setBackgroundColor(Color.WHITE)

            val adapter = TotalSearchRecyclerAdapter(
                context = this@TotalSearchActivity,
                list = items,
                listener = this@TotalSearchActivity
            )

            // view type and row layout of a search result
            adapter.viewHolderManager.register(
                102,
                2131558563,
                TotalSearchItemViewHolder::class.java
            )

            // The local adapter shadows the field; this assignment is what lets search call
            // notifyDataSetChanged on it.
            this@TotalSearchActivity.adapter = adapter

            adapter.setHasStableIds(false)

            setAdapter(this@TotalSearchActivity.adapter)

            setHasFixedSize(false)

            layoutManager = SnappingLinearLayoutManager(LinearLayout.VERTICAL)

            val animator = itemAnimator as SimpleItemAnimator
            animator.setSupportsChangeAnimations(false)

        }

        val hintText = getString(R.string.searchHint)

        binding.searchActionbar.apply {
            etSearchInput.hint = hintText
        }
        searchToolbarManager = SearchToolbarManager(
            rlSearchInputArea = binding.searchActionbar.rlSearchInputArea,
            ivSearchInputBack = binding.searchActionbar.ivSearchInputBack,
            etSearchInput = binding.searchActionbar.etSearchInput,
            ivSearchInputSearch = binding.searchActionbar.ivSearchInputSearch,
            listener = object : SearchToolbarManager.Listener {
                override fun onSearch(keyword: String) {
                    search(keyword)
                }

                // Hiding the bar drops the whole in-page search: the result bar is hidden, the
                // input emptied, the matches cleared, and the counter and foundIndex reset.
                // Previous and next then do nothing until a new search matches.
                override fun onSearchToggled(visible: Boolean) {
                    if (!visible) {
                        binding.searchActionbar.apply {
                            resultInclude.resultLayout.visibility = View.GONE
                            etSearchInput.setText("")
                            foundItems.clear()
                            resultInclude.resultCountText.text = "검색결과 ( 0 / 0 )"
                            foundIndex = 0
                        }
                    }
                }
            }
        )

        binding.flReset.apply {
            visibility = View.VISIBLE

            setOnClickListener(
                ClickRouter(this@TotalSearchActivity, 18)
            )
        }

        httpGetSearch = HttpGetSearch(
            listener = object : HttpListener {
                // Both callbacks hand their work to post with this activity instead of touching
                // views inside the callback.
                override fun onSuccess(response: Any) {
                    post(
                        ViewUpdateAction(7, this@TotalSearchActivity, response)
                    )
                }

                override fun onFailure() {
                    post(
                        RefreshAction(this@TotalSearchActivity, 7)
                    )
                }
            }
        )
        httpGetSearch.putParam("query", query)
        httpGetSearch.send()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        httpGetSearch.listener = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_search -> {
                searchToolbarManager.toggleSearch(reveal = true)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Marks each entry of searchResult whose display name or channel name contains the query,
     * ignoring case and plain spaces, and collects their positions. With matches it shows the
     * result bar and jumps to the first one; otherwise it shows a toast and reopens the input.
     */
    @SuppressLint("SetTextI18n")
    fun search(query: String) {

        if (searchResult == null) {
            return
        }

        foundItems.clear()
        // query(검색어) === displayName(검색대상단어)

        val align = query.lowercase(Locale.getDefault()).replace(Regex(" "), "")

        GAHelper.sendEvent(
            "프로그램검색",
            "통합",
            query
        )

        // Only the plain space character is removed, so tabs and other whitespace still count.
        // Example: the query Morning News becomes morningnews, which is found in The Morning News
        // Show once that becomes themorningnewsshow.
        for ((index, itemForRecycler) in searchResult!!.searchs.withIndex()) {
            val displayName = itemForRecycler.disPlayName
            val alignedDisplayName =
                displayName.lowercase(Locale.getDefault()).replace(Regex(" "), "")
            // When the name misses, the channel name from Util.getChNames is tried the same way,
            // and the entry is unmarked only when both miss.
            if (alignedDisplayName.contains(align).not()) {
                val chName = Util.getChNames(itemForRecycler.chId.toString())
                // The channel name is lowercased and its spaces removed, like the query.
                val alignedChannelName =
                    chName.lowercase(Locale.getDefault()).replace(Regex(" "), "")
                if (alignedChannelName.contains(align).not()) {
                    // Resetting to 0 clears marks left by an earlier search, since the entries
                    // keep their state across searches.
                    itemForRecycler.foundState = 0
                    continue
                }
            }
            // index, the entry's position in searchs, goes into Found for moveToFound to scroll
            // to.
            val found = Found(0, index, 0L)
            itemForRecycler.foundState = 1
            foundItems.add(found)
        }

        adapter.notifyDataSetChanged()

        // With no match, the counter reads 0 / 0 and the input is shown again after a delay so the
        // query can be edited.
        if (foundItems.isEmpty()) {
            Util.showToast(APP.instance.getString(R.string.toastMsgIsEmpty), false)
            binding.searchActionbar.resultInclude.resultCountText.text = "검색결과 ( 0 / 0 )"
            searchToolbarManager.showSearchInputDelayed()
            return
        } else {
            binding.searchActionbar.resultInclude.resultLayout.visibility = View.VISIBLE
            // This text still uses the old foundIndex; moveToFound(FIRST) right after sets it to 0
            // and rewrites the counter as 1 / n.
            binding.searchActionbar.resultInclude.resultCountText.text =
                "검색결과 ( ${foundIndex + 1} / ${foundItems.size} )"
            moveToFound(Direction.FIRST)
        }
    }

    /**
     * Counts the entries of searchs that have already started and, after 200 ms, posts a
     * ChannelDetailInvoker with the last such position. Example: for starts at 10:00, 11:00 and
     * 12:00 with the time now 11:30, the count stops at 2 and the decrement gives 1. The count
     * matches the last started entry only if searchs is ordered by start.
     */
    fun scrollToNearestProgram() {

        val currentTime = System.currentTimeMillis()
        var index = ZERO_VALUE
        for (search in searchResult!!.searchs) {
            if (search.start > currentTime) {
                break
            } else {
                ++index
            }
        }
        // If the first entry starts in the future, the count is 0 and the index passed on is -1.
        index--

        postDelay(
            200L,
            ChannelDetailInvoker(index, this)
        )
    }

    /**
     * Steps foundIndex by the Direction value, wrapping at both ends, then scrolls to that match
     * and updates the counter. Any value other than NEXT or FIRST steps back like PREV, and an
     * empty foundItems makes the lookup below throw.
     */
    @SuppressLint("SetTextI18n")
    fun moveToFound(position: Int) {

        val recyclerView = binding.channelList
        SoftInputUtils.hideSoftInput(binding.searchActionbar.toolbar)

        when (position) {
            Direction.NEXT -> {
                ++foundIndex

                // With 3 matches, NEXT from index 2 gives 3, which wraps to 0.
                if (foundIndex >= foundItems.size) {
                    foundIndex = 0
                }
            }

            Direction.FIRST -> {
                foundIndex = 0
            }

            else -> {
                --foundIndex
                // With 3 matches, PREV from index 0 gives -1, which wraps to 2.
                if (foundIndex < 0) {
                    foundIndex = foundItems.size - 1
                }
            }
        }
        val currentFound = foundItems[foundIndex]

        Log.e(TAG, "찾은 로우 : ${currentFound.programIndex}")

        recyclerView.smoothScrollToPosition(currentFound.programIndex)

        binding.searchActionbar.resultInclude.resultCountText.text =
            "검색결과 ( ${foundIndex + 1} / ${foundItems.size} )"
    }

}

/**
 * Step values for moveToFound: SearchNavClickListener passes PREV and NEXT, and search passes
 * FIRST to start at the first match.
 */
object Direction {
    const val PREV = -1
    const val NEXT = 1
    const val FIRST = 0
}
