/*
 * Shows one channel's program schedule for a single day in a list, with search over program titles
 * and a sticky day header whose four time-of-day tabs jump through the list. onCreate wires the
 * views and an HTTP request, then loads the date from the launching intent. Every date change goes
 * through loadChannelDetail, which the `loading` flag guards. The reply then rebuilds the list,
 * recomputes the tab boundary positions in the adapter and schedules a scroll. The scroll listener
 * reads those same boundaries to bold the tab for the part of the day at the top of the list.
 * Search marks matching programs and steps through them with wrap-around.
 */
package com.renritix.tvmaster.view.detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renritix.tvmaster.APP
import com.renritix.tvmaster.R
import com.renritix.tvmaster.databinding.ActivityChannelDetailBinding
import com.renritix.tvmaster.http.HttpListener
import com.renritix.tvmaster.http.main.HttpGetChannelDetail
import com.renritix.tvmaster.model.Found
import com.renritix.tvmaster.model.http.Channel
import com.renritix.tvmaster.model.http.Program
import com.renritix.tvmaster.util.ADUtil
import com.renritix.tvmaster.util.GAHelper
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.util.SoftInputUtils
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.util.setMySwipeRefreshLayout
import com.renritix.tvmaster.util.toJson
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.BaseViewModel
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.SnappingLinearLayoutManager
import com.renritix.tvmaster.view.common.recycler.listener.RecyclerListener
import com.renritix.tvmaster.view.common.searchtoolbar.SearchToolbarManager
import com.renritix.tvmaster.view.detail.adapter.ChannelDetailRecyclerAdapter
import com.renritix.tvmaster.view.detail.holder.ChannelDetailDayIndicatorViewHolder
import com.renritix.tvmaster.view.detail.holder.ChannelDetailItemViewHolder
import com.renritix.tvmaster.view.program_popup.ProgramPopupActivity
import com.renritix.tvmaster.view.program_popup.WebViewActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class ChannelDetailActivity : BaseActivity<ActivityChannelDetailBinding,BaseViewModel>(),
    RecyclerListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from the "chId" intent extra; an empty string is used when the extra is missing.
     */
    lateinit var channelId : String
    /**
     * Set only by a successful reply, so search checks isInitialized before touching it.
     */
    lateinit var  channel : Channel
    /**
     * Matches from the last search, in program order; searchIndex points into this list.
     */
    @JvmField val foundItems = ArrayList<Found>()
    var searchIndex = 0
    lateinit var searchToolbarManager : SearchToolbarManager
    val items = ArrayList<ItemForRecycler>()
    lateinit var adapter : ChannelDetailRecyclerAdapter
    /**
     * True from the moment a request is sent until its success or failure reply runs on the main
     * thread.
     */
    var loading = false
    /**
     * The day currently shown. It is replaced only in onSuccess by the calendar that was
     * requested, so a failed load keeps the old day.
     */
    var currentDate : Calendar = Util.getCalendar()
    lateinit var httpGetChannelDetail : HttpGetChannelDetail
    lateinit var linearLayoutManager: SnappingLinearLayoutManager

    companion object{
        /**
         * Builds a ChannelDetailInvoker for the target index and posts it with a delay of 100, so
         * the list is given time to lay out after notifyDataSetChanged.
         */
        fun scrollToPosition(activity: ChannelDetailActivity, index : Int){
            val invoker = ChannelDetailInvoker(activity, index, 0)
            activity.postDelay(100, invoker)
        }
    }
    /**
     * The date string sent as the "date" parameter; its time zone is set to Asia/Seoul in onCreate
     * before the first request is made.
     */
    @SuppressLint("SimpleDateFormat")
    val requestDateFormat =
        SimpleDateFormat("yyyyMMdd", Locale.KOREAN)
    /**
     * Assigned in onCreate as either a Korean or an English month-day-weekday pattern, depending
     * on currentLocale().
     */
    lateinit var displayDateFormat : SimpleDateFormat

    override fun createViewBindingInflater(): (LayoutInflater) -> ActivityChannelDetailBinding = ActivityChannelDetailBinding::inflate
    @SuppressLint("SimpleDateFormat")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The banner container takes the height that ADUtil.loadBanner returns.
        binding.flAdContainer.layoutParams.height = ADUtil.loadBanner(this, binding.flAdContainer, "ca-app-pub-0000000000000000/0000000000")
        setSupportActionBar(binding.searchActionbar.toolbar)
        setActionBar(supportActionBar!!)
        requestDateFormat.timeZone = TimeZone.getTimeZone("Asia/Seoul")
        // Falls back to Util.getNow() when no "time" extra is given, so the activity opens on
        // today.
        this.currentDate.timeInMillis = intent.getLongExtra("time", Util.getNow())
        if(currentLocale() == Locale.KOREA){
            displayDateFormat =
                SimpleDateFormat("MM월 dd일 (E)", Locale.KOREAN)
        }else{
            displayDateFormat =
                SimpleDateFormat("MMM-dd (E)",Locale.ENGLISH)
        }
        displayDateFormat.timeZone = TimeZone.getTimeZone("Asia/Seoul")
        channelId = intent.getStringExtra("chId") ?: ""
        setCustomTitle(getString(R.string.programList))
        binding.swipeRefreshLayout.setMySwipeRefreshLayout()

        //region 검색창 _________________________________________________________________
        val searchBar = binding.searchActionbar
        // The prev and next result buttons share one listener class; the third argument is what
        // tells them apart.
        searchBar.resultInclude.prevButton.setOnClickListener(SearchNavClickListener(this,
            searchBar, 0))
        searchBar.resultInclude.nextButton.setOnClickListener(SearchNavClickListener(this,
            searchBar, 1))
        //endregion

        //region 리사이클러
        binding.channelList.setBackgroundColor(Color.WHITE)
        adapter =
            ChannelDetailRecyclerAdapter(this, items, this)
        // RecyclerView rejects setHasStableIds once observers are registered, so this must run
        // before the adapter is attached.
        adapter.setHasStableIds(true)
        binding.channelList.adapter = adapter
        binding.channelList.setHasFixedSize(true)
        linearLayoutManager = SnappingLinearLayoutManager(RecyclerView.VERTICAL)
        binding.channelList.layoutManager = linearLayoutManager
        (binding.channelList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val indicatorBinding = binding.dayIndicator
        // The sticky header shares its layout with the list's day row; the row's own views stay hidden here.
        listOf(indicatorBinding.titleText, indicatorBinding.prevButton, indicatorBinding.nextButton, indicatorBinding.dayOneText,
            indicatorBinding.dayTwoText, indicatorBinding.dayThreeText, indicatorBinding.dayFourText).forEach { it.visibility = View.GONE }
        // Each header view passes its own action code to ChannelDetailClickListener.
        indicatorBinding.dayTitle.setOnClickListener(ChannelDetailClickListener(this,0))
        // headerScrollListener is a property initialised when the object is built, so it already
        // exists here even though it is declared further down.
        binding.channelList.addOnScrollListener(headerScrollListener)
        indicatorBinding.previousDayButton.setOnClickListener(ChannelDetailClickListener(this,2))
        indicatorBinding.todayButton.setOnClickListener(ChannelDetailClickListener(this,1))
        indicatorBinding.dawnTab.setOnClickListener(ChannelDetailClickListener(this,3))
        indicatorBinding.morningTab.setOnClickListener(ChannelDetailClickListener(this,4))
        indicatorBinding.afternoonTab.setOnClickListener(ChannelDetailClickListener(this,5))
        indicatorBinding.nightTab.setOnClickListener(ChannelDetailClickListener(this,6))
        searchBar.etSearchInput.hint = getString(R.string.search_for_programs)
        searchToolbarManager = SearchToolbarManager(searchBar.rlSearchInputArea, searchBar.ivSearchInputBack, searchBar.etSearchInput, searchBar.ivSearchInputSearch, object : SearchToolbarManager.Listener{
            override fun onSearch(keyword: String) {
                this@ChannelDetailActivity.search(keyword)
            }
            // Closing the search clears the query, the match list and the counter. Each program's
            // foundState is left as it is until the next search or load.
            override fun onSearchToggled(show: Boolean) {
                if(!show){
                    searchBar.resultInclude.resultLayout.visibility = View.GONE
                    searchBar.etSearchInput.setText("")
                    foundItems.clear()
                    searchBar.resultInclude.resultCountText.text = "검색결과 ( 0 / 0 )"
                    this@ChannelDetailActivity.searchIndex = 0
                }
            }
        })
        //endregion

        httpGetChannelDetail = HttpGetChannelDetail(object : HttpListener {
            // Clears loading so the next load or refresh is accepted again. The request answers
            // on its own thread, so both replies are posted to the main thread.
            override fun onFailure() {
                this@ChannelDetailActivity.post {
                    loading = false
                    binding.swipeRefreshLayout.isRefreshing = false
                    adapter.showNetworkErrorMessage()
                    adapter.notifyDataSetChanged()
                }
            }

            @SuppressLint("LogNotTimber")
            override fun onSuccess(obj: Any){
                this@ChannelDetailActivity.post {
                     loading = false
                     binding.swipeRefreshLayout.isRefreshing = false
                    // The request object still holds the calendar set by loadChannelDetail, so
                    // currentDate becomes the day that was asked for.
                    currentDate = httpGetChannelDetail.calendar!!
                    val channel = obj as Channel
                    binding.apply {
                        this@ChannelDetailActivity.channel = channel
                        // Adds the whole channel reply as JSON to the Crashlytics log.
                        FirebaseCrashlytics.getInstance().log("E/TAG: " + channel.toJson())
                        val isToday = Util.isToday(currentDate)
                        if(isToday)
                            adapter.status.title = displayDateFormat.format(currentDate.timeInMillis) + getString(
                                R.string.today)
                        else
                            adapter.status.title = displayDateFormat.format(currentDate.timeInMillis)
                        // The sticky header and the list's day row share the title held in
                        // adapter.status.
                        dayIndicator.dayTitle.text = adapter.status.title
                        if (channel.programs != null) {
                            adapter.items.clear()
                            val itemsForRecycler = ArrayList<ItemForRecycler>()
                            // List layout: the channel item at 0, the status row at 1, then one
                            // row per program. Whenever a program is current, an extra 106 row
                            // with no payload follows it.
                            itemsForRecycler.add(ItemForRecycler(108, channel))
                            itemsForRecycler.add(ItemForRecycler(105,adapter.status))
                            var index = 0
                            var currentIndex = -1
                            for (program in channel.programs) {
                                itemsForRecycler.add(ItemForRecycler(102, program))
                                if (program.isCurrent()) {
                                    itemsForRecycler.add(ItemForRecycler(106, null))
                                    currentIndex = index
                                }
                                val time = Util.getCalendar()
                                time.timeInMillis = program.start
                                val currentHour = time[Calendar.HOUR_OF_DAY]
                                if (currentHour < 6)
                                    adapter.selectedDay = index
                                else if (currentHour in 6..11)
                                    adapter.selectedTab = index
                                else if (currentHour in 12..17)
                                    adapter.selectedPeriod = index
                                index++
                            }
                            // When no program is current, the payload-less 106 row goes in at
                            // index 2, just before the first program.
                            if (currentIndex == -1) {
                                itemsForRecycler.add(2, ItemForRecycler(106,
                                    null))
                            }
                            adapter.items.addAll(itemsForRecycler)
                            // Recomputes the three tab boundaries as adapter positions,
                            // overwriting the program indices from the loop above. For each bucket
                            // the last program to fall in it wins: hour below 6 gives selectedDay,
                            // 6 to 11 gives selectedTab, 12 to 17 gives selectedPeriod. A program
                            // starting at 18 or later sets nothing. This code assigns a field only
                            // when some program falls in its bucket.
                            for (i in itemsForRecycler.indices) {
                                val item = itemsForRecycler[i]
                                if(item.item is Program){
                                    val program = item.item as Program
                                    val time = Util.getCalendar()
                                    time.timeInMillis = program.start
                                    val currentHour = time[Calendar.HOUR_OF_DAY]
                                    if (currentHour < 6)
                                        adapter.selectedDay = i
                                    else if (currentHour in 6..11)
                                        adapter.selectedTab = i
                                    else if (currentHour in 12..17)
                                        adapter.selectedPeriod = i
                                }
                            }
                            Log.e(adapter.tag, "step1 : " + adapter.selectedDay)
                            Log.e(adapter.tag, "step2 : " + adapter.selectedTab)
                            Log.e(adapter.tag, "step3 : " + adapter.selectedPeriod)
                        }
                        adapter.notifyDataSetChanged()
                        // For today, the loop counts rows up to the first current program.
                        // Example: channel, status, p0, p1(current) breaks at 3, and the minus one
                        // gives 2, one row above. If nothing is current the count runs to the end
                        // of the list.
                        if(isToday){
                            var currentIndex = 0
                            for(item in items){
                                if(item.item is Program){
                                    val program = item.item as Program
                                    if (program.isCurrent()) {
                                        break
                                    }
                                }
                                currentIndex++
                            }
                            currentIndex -= 1
                            val invoker = ChannelDetailInvoker(this@ChannelDetailActivity, currentIndex, 0)
                            postDelay(100, invoker)
                        }else{
                            // For any other day the list goes back to the top.
                            scrollToPosition(this@ChannelDetailActivity, 0)
                        }
                    }
                }
            }
        })
        // Sends the first request for the day taken from the intent.
        loadChannelDetail(currentDate)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_channel_detail_activity, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionSearch ->{
                searchToolbarManager.toggleSearch(true)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // While the search input is open, back closes it instead of leaving the activity.
        if(binding.searchActionbar.rlSearchInputArea.visibility == View.VISIBLE){
            searchToolbarManager.toggleSearch(false)
        }else{
            super.onBackPressed()
        }
    }
    fun search(query : String){
        foundItems.clear()
        if(!this::channel.isInitialized) return
        // Matching ignores case and spaces. For example, the query "Good Morn" becomes "goodmorn"
        // and matches the title "Good Morning Show" because "goodmorningshow" contains it.
        val q = query.lowercase(Locale.getDefault()).replace(" ", "")
        GAHelper.sendEvent("프로그램검색", channel.getNames(0),query)
        val programs = channel.programs
        for(i in programs.indices){
            val program = programs[i]
            val title = program.disPlayName.lowercase(Locale.getDefault()).replace(" ", "")
            if(title.contains(q)){
                val found =
                    Found(0, i, 0L)
                // foundState is set on every program, to 1 for a match and 0 otherwise, so the
                // rows drawn after notifyDataSetChanged reflect only this search.
                program.foundState = 1
                foundItems.add(found)
                Log.e(TAG, "${channel.chForMine} - ${channel.getNames(0)}")
            }else{
                program.foundState = 0
            }
        }
        adapter.notifyDataSetChanged()
        if(foundItems.size == 0){
            Util.toast(APP.context.getString(R.string.no_search_result), false)
            binding.searchActionbar.resultInclude.resultCountText.text = "검색결과 ( 0 / 0 )"
            searchToolbarManager.showSearchInputDelayed()
        }else {
            binding.searchActionbar.resultInclude.resultLayout.visibility = View.VISIBLE
            // selectSearchResult(0) below resets searchIndex and writes this text again.
            binding.searchActionbar.resultInclude.resultCountText.text = "검색결과 ( ${searchIndex + 1} / ${foundItems.size} )"
            selectSearchResult(0)
        }
    }

    fun loadChannelDetail(calendar: Calendar){
        // A second request while one is pending is refused with a toast rather than queued.
        if(loading){
            Util.toast("로딩 중입니다. 다시 시도해주세요.", false)
            return
        }
        loading = true
        binding.swipeRefreshLayout.isRefreshing = true
        val date = requestDateFormat.format(calendar.timeInMillis)
        httpGetChannelDetail.putParam("date", date)
        httpGetChannelDetail.putParam("chId", channelId)
        // Stored so onSuccess can take it as the new currentDate, once the reply arrives.
        httpGetChannelDetail.calendar = calendar
        httpGetChannelDetail.send()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Any touch while an EditText has focus hides the keyboard, then the event is dispatched
        // as usual.
        currentFocus?.let {
            if (it is EditText) {
                val inputMethodManager : InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemAction(viewHolder: Class<*>, position: Int, action: Int, itemForRecycler: ItemForRecycler) {
        // From a program row, the position argument acts as an action code: 0 opens
        // ProgramPopupActivity and 1 opens WebViewActivity, each with the channel name and the
        // program.
        if(viewHolder == ChannelDetailItemViewHolder::class.java){
            if(position == 0){
                val program = itemForRecycler.item as Program
                val intent = Intent(this, ProgramPopupActivity::class.java)
                intent.putExtra("channelName", channel.getNames(0))
                intent.putExtra("chId", channel.id)
                intent.putExtra("program", program)
                startActivityWithoutTransition(intent)
            }
            else if(position == 1){
                val program = itemForRecycler.item as Program
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("channelName", channel.getNames(0))
                intent.putExtra("program",program)
                startActivityWithoutTransition(intent)
            }
        }
        else if(viewHolder == ChannelDetailDayIndicatorViewHolder::class.java){
            // Day-row codes: 0 goes to the next day and 1 to the previous day. Code 2 scrolls to
            // the status row, 3 to 5 scroll to the stored tab boundaries, and 6 opens a calendar
            // of seven days either side of now.
            when(position) {
                0->{
                    nextDay()
                }
                1->{
                    previousDay()
                }
                2 -> {
                    scrollToPosition(this, 1)
                }
                3 -> {
                    scrollToPosition(this, adapter.selectedDay)
                }
                4 -> {
                    scrollToPosition(this, adapter.selectedTab)
                }
                5 -> {
                    scrollToPosition(this, adapter.selectedPeriod)
                }
                6 ->{
                    Util.openCalendar(this, System.currentTimeMillis(), -7, 7,
                        object : Util.CalenderListener {
                            override fun onSelect(calendar: Calendar) {
                                // Closes search first, because the matches refer to the day being
                                // replaced.
                                searchToolbarManager.toggleSearch(false)
                                loadChannelDetail(calendar)
                            }
                        }
                    )
                }
            }
        }
    }
    /**
     * Action 0 goes to the first match, 1 to the next and any other value to the previous, with
     * wrap-around in both directions. With three matches, next from index 2 goes to 0 and previous
     * from 0 goes to 2. The caller must make sure foundItems is not empty.
     */
    fun selectSearchResult(action : Int){
        SoftInputUtils.hideSoftInput(binding.searchActionbar.toolbar)
        when(action){
            0 -> searchIndex = 0
            1 -> {
                this.searchIndex++
                if(this.searchIndex>= foundItems.size)
                    this.searchIndex = 0
            }
            else -> {
                this.searchIndex--
                if(this.searchIndex<0)
                    this.searchIndex = foundItems.size - 1
            }
        }

        val found = foundItems[searchIndex]
        Log.e(TAG, "찾은 로우 : " + found.programIndex)
        binding.channelList.smoothScrollToPosition(found.programIndex + 1)
        binding.searchActionbar.resultInclude.resultCountText.text = "검색결과 ( ${searchIndex + 1} / ${foundItems.size} )"
    }
    fun previousDay() {
        // Works on a clone, so currentDate stays unchanged if the bound check fails or the load
        // never succeeds.
        val oldTime = this.currentDate.clone() as Calendar
        oldTime.add(Calendar.DAY_OF_YEAR, -1)
        val targetDate = oldTime.clone() as Calendar
        // The day before is refused when it falls earlier than Util.minSelectionTimeInMilli.
        if (Util.minSelectionTimeInMilli > targetDate.timeInMillis) {
            Util.toast("처음 날짜 입니다.", false)
            return
        }
        this.searchToolbarManager.toggleSearch(false)
        loadChannelDetail(targetDate)
    }
    fun nextDay() {
        val oldTime = this.currentDate.clone() as Calendar
        oldTime.add(Calendar.DAY_OF_YEAR, 1)
        val targetDate = oldTime.clone() as Calendar
        // The day after is refused when it falls later than Util.maxSelectionTimeInMilli.
        if (Util.maxSelectionTimeInMilli < targetDate.timeInMillis) {
            Util.toast("마지막 날짜 입니다.", false)
            return
        }
        this.searchToolbarManager.toggleSearch(false)
        loadChannelDetail(targetDate)
    }
    /**
     * Pull-to-refresh reloads the day being shown, and the loading guard applies here too.
     */
    override fun onRefresh() {
        loadChannelDetail(currentDate)
    }
    val headerScrollListener = object : RecyclerView.OnScrollListener() {
        @SuppressLint("SetTextI18n")
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The first visible adapter position is compared with the boundaries computed in
            // onSuccess. For example, with selectedDay 5, selectedTab 12 and selectedPeriod 20,
            // position 8 bolds the morning tab and position 25 the night tab.
            val position = linearLayoutManager.findFirstVisibleItemPosition()
            val adapter : ChannelDetailRecyclerAdapter = this@ChannelDetailActivity.adapter
            binding.apply {
                val dawnTab = this.dayIndicator.dawnTab
                val morningTab = this.dayIndicator.morningTab
                val afternoonTab = this.dayIndicator.afternoonTab
                val nightTab = this.dayIndicator.nightTab
                // emptyFrame is shown once the first visible position reaches adapter.columnCount
                // minus one, and hidden again before that.
                if (position >= adapter.columnCount - 1) {
                    if (this.emptyFrame.visibility == View.GONE) this.emptyFrame.visibility = View.VISIBLE
                } else {
                    if (this.emptyFrame.visibility == View.VISIBLE) this.emptyFrame.visibility = View.GONE
                }
                when{
                    position < adapter.selectedDay -> {
                        dawnTab.setTypeface(dawnTab.typeface, Typeface.BOLD)
                        morningTab.setTypeface(morningTab.typeface, Typeface.NORMAL)
                        afternoonTab.setTypeface(afternoonTab.typeface, Typeface.NORMAL)
                        nightTab.setTypeface(nightTab.typeface, Typeface.NORMAL)
                        dawnTab.setTextColor(Color.parseColor("#000000"))
                        morningTab.setTextColor(Color.parseColor("#6e6e6e"))
                        afternoonTab.setTextColor(Color.parseColor("#6e6e6e"))
                        nightTab.setTextColor(Color.parseColor("#6e6e6e"))
                    }
                    (position >= adapter.selectedDay&&position<adapter.selectedTab) -> {
                        dawnTab.setTypeface(dawnTab.typeface, Typeface.NORMAL)
                        morningTab.setTypeface(morningTab.typeface, Typeface.BOLD)
                        afternoonTab.setTypeface(afternoonTab.typeface, Typeface.NORMAL)
                        nightTab.setTypeface(nightTab.typeface, Typeface.NORMAL)
                        dawnTab.setTextColor(Color.parseColor("#6e6e6e"))
                        morningTab.setTextColor(Color.parseColor("#000000"))
                        afternoonTab.setTextColor(Color.parseColor("#6e6e6e"))
                        nightTab.setTextColor(Color.parseColor("#6e6e6e"))
                    }
                    (position >= adapter.selectedTab&&position<adapter.selectedPeriod) -> {
                        dawnTab.setTypeface(dawnTab.typeface, Typeface.NORMAL)
                        morningTab.setTypeface(morningTab.typeface, Typeface.NORMAL)
                        afternoonTab.setTypeface(afternoonTab.typeface, Typeface.BOLD)
                        nightTab.setTypeface(nightTab.typeface, Typeface.NORMAL)
                        dawnTab.setTextColor(Color.parseColor("#6e6e6e"))
                        morningTab.setTextColor(Color.parseColor("#6e6e6e"))
                        afternoonTab.setTextColor(Color.parseColor("#000000"))
                        nightTab.setTextColor(Color.parseColor("#6e6e6e"))
                    }
                    else -> {
                        dawnTab.setTypeface(dawnTab.typeface, Typeface.NORMAL)
                        morningTab.setTypeface(morningTab.typeface, Typeface.NORMAL)
                        afternoonTab.setTypeface(afternoonTab.typeface, Typeface.NORMAL)
                        nightTab.setTypeface(nightTab.typeface, Typeface.BOLD)
                        dawnTab.setTextColor(Color.parseColor("#6e6e6e"))
                        morningTab.setTextColor(Color.parseColor("#6e6e6e"))
                        afternoonTab.setTextColor(Color.parseColor("#6e6e6e"))
                        nightTab.setTextColor(Color.parseColor("#000000"))
                    }
                }
            }
        }
    }
}
