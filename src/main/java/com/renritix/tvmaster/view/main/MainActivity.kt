/*
 * Hosts the main program guide: it fetches one day's schedule through HttpGetMainItem or a cached
 * file, post-processes the ResultProgram on a worker thread, and hands drawing back to the UI
 * through posted action objects. The state shared by its methods is calendar (the day shown),
 * requesting (raised when a load starts and, while true, refusing new loads, the drawer and
 * search), resultProgram and the search hits in foundList. Date changes enter through changeDate,
 * keywords through performSearch, and guide taps through the EPGClickListener built in onCreate.
 * Alarm extras from an intent are held until data is present, then shown once by showAlarmDialog.
 * onCreate also wires the drawer, search toolbar, ad banner, point dashboard SDK, rating prompt,
 * update check and a one-time alarm migration.
 */
package com.renritix.tvmaster.view.main

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.builder.DashboardStateListener
import com.zenrovel.pointhome.builder.IBuilderCallback
import com.zenrovel.pointhome.builder.PointHomeService
import com.zenrovel.pointhome.builder.PointHomeSlider
import com.zenrovel.pointhome.core.utils.error.PointHomeError
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.messaging.FirebaseMessaging
import com.renritix.tvmaster.APP
import com.renritix.tvmaster.R
import com.renritix.tvmaster.databinding.ActivityMainBinding
import com.renritix.tvmaster.databinding.DialogTotalSearchBinding
import com.renritix.tvmaster.http.HttpListener
import com.renritix.tvmaster.http.main.HttpGetMainItem
import com.renritix.tvmaster.model.Found
import com.renritix.tvmaster.model.MyData
import com.renritix.tvmaster.model.http.Alarm
import com.renritix.tvmaster.model.http.Channel
import com.renritix.tvmaster.model.http.Program
import com.renritix.tvmaster.model.http.ResultProgram
import com.renritix.tvmaster.model.session.AppSession
import com.renritix.tvmaster.model.setting.EPGSetting
import com.renritix.tvmaster.model.setting.ServiceInstance
import com.renritix.tvmaster.util.GAHelper
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.util.LocalAlarmManager
import com.renritix.tvmaster.util.RxBus
import com.renritix.tvmaster.util.SoftInputUtils
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.util.dpToPx
import com.renritix.tvmaster.util.setMySwipeRefreshLayout
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.BaseViewModel
import com.renritix.tvmaster.view.alarmlist.CallbackDispatcher
import com.renritix.tvmaster.view.alarmlist.ViewUpdateAction
import com.renritix.tvmaster.view.common.searchtoolbar.SearchToolbarManager
import com.renritix.tvmaster.view.detail.ChannelDetailActivity
import com.renritix.tvmaster.view.epg.EPGClickListener
import com.renritix.tvmaster.view.navigation.NavigationFragment
import com.pixplicity.easyprefs.library.Prefs

import io.reactivex.internal.functions.Functions
import app.async.MultiCallback
import app.detail.listeners.LongClickRouter
import app.search.listeners.SearchEditorActionListener
import io.reactivex.internal.observers.LambdaObserver

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref


/**
 * The activity is its own swipe-refresh listener, so pulling the guide down runs loadMainData;
 * most UI events go to helper listener and action classes that receive this activity and a numeric
 * mode.
 */
class MainActivity : BaseActivity<ActivityMainBinding, BaseViewModel>(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Alarm extras from the launching or a new intent; showAlarmDialog consumes all three and
     * clears them after showing them once.
     */
    private var channelId: String? = null
    private var title: String? = null
    private var startTime: String? = null

    companion object {}

    /**
     * A swipe reloads the current day; while requesting is true, loadMainData only shows the wait
     * toast.
     */
    override fun onRefresh() {
        loadMainData()
    }

    override val bindingInflater: (LayoutInflater) -> ActivityMainBinding
        get() = ActivityMainBinding::inflate

    /**
     * With showMsg true the bottom bar is hidden, and the header shows msg and opens the search
     * dialog in mode 1 when tapped; with false only the bottom bar returns and the header text is
     * left as it was.
     */
    fun showStatus(msg: String?, showMsg: Boolean) {
        val binding = this.binding
        if (showMsg) {
            binding.bottomBar.visibility = View.GONE
            binding.headerLayout.visibility = View.VISIBLE
            binding.headerLayout.setOnClickListener(SearchDialogClickListener(this, 1))
            binding.titleText.text = msg

        } else {
            binding.bottomBar.visibility = View.VISIBLE
            binding.headerLayout.visibility = View.GONE
        }
    }

    fun processResultAsync() {
        val binding = this.binding
        // At least one channel is required; with none, swipe refresh is re-enabled and the no-data
        // header is shown, so a pull can start a new load.
        if (resultProgram != null && resultProgram!!.channels.size >= 1) {
            binding.refreshLayout.isEnabled = false
            // postProcess runs off the main thread with the current calendar while swipe refresh
            // is disabled, and the result goes back through post as ViewUpdateAction 5.
            object : Thread() {
                override fun run() {
                    super.run()
                    resultProgram!!.postProcess(calendar, true)
                    post(ViewUpdateAction(5, this@MainActivity, binding))
                }
            }.start()
        } else {
            binding.refreshLayout.isEnabled = true
            showStatus(APP.instance.getString(R.string.no_data), true)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A RESULT_OK for request 200 re-runs processResultAsync on the data already in memory,
        // rebuilding the guide without a network request.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            if (resultProgram != null) processResultAsync()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back closes, in this order, an open drawer, an open search input and an open point
        // dashboard, each consuming the press; the default back handling runs only when none is
        // open.
        if (binding.drawerLayout.isOpen) {
            binding.drawerLayout.closeDrawers()
            return
        }
        if (binding.searchActionbar.rlSearchInputArea.visibility == View.VISIBLE) {
            searchToolbarManager.toggleSearch(false)
            return
        }
        if (pointHomeSlider != null && dashboardOpened == true) {
            pointHomeSlider!!.dashboardClose()
            return
        }
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dtToggle.onConfigurationChanged(newConfig)
    }

    /**
     * Set once the SDK finishes building the floating slider; it stays null if the build fails,
     * and onBackPressed then skips the dashboard step.
     */
    var pointHomeSlider: PointHomeSlider? = null
    /**
     * Changed only by the dashboard state listener: open sets it, while a close or a failed open
     * clears it.
     */
    var dashboardOpened = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing 0 for both animations shows this screen without a transition.
        overridePendingTransition(0, 0)
        // firebase 안드로이드 알람 구독
        FirebaseMessaging.getInstance().subscribeToTopic("android")
        // 포인트 활성화 코드
        PointHomeService.pointHomeFloatBuilder(this@MainActivity, null, null, object : IBuilderCallback {
            override fun onBuildCompleted(builder: PointHomeSlider) {
                pointHomeSlider = builder
                // 포인트 대시보드 활성상태 관리
                builder.setDashboardStateListener(object : DashboardStateListener {
                    override fun dashboardOpen(caller: PointHomeSDK.CallResource) {
                        dashboardOpened = true
                    }

                    override fun dashboardClose(caller: PointHomeSDK.CallResource) {
                        dashboardOpened = false
                    }

                    override fun openFail(reason: PointHomeError) {
                        dashboardOpened = false
                    }

                })
            }

            override fun onBuildFailed(reason: PointHomeError) {
            }
        })
        // 시스템 팝업 이벤트 로그
        PointHomeSDK.setSystemEventListener(object : PointHomeSDK.ISystemEventListener {
            override fun onSystemEvent(event: String) {
                Log.d("SystemEvent Log", event)
            }
        })
        // 포인트 시스템 아이프레임 이벤트 로그
        PointHomeSDK.setIFrameEventListener(object : PointHomeSDK.IFrameEventListener {
            override fun onIFrameEvent(event: String) {
                Log.d("onIFrameEvent Log", event)
            }

        })
        // Util.clearCache runs on a separate thread, so onCreate continues without waiting for it.
        object : Thread() {
            override fun run() {
                Util.clearCache(this@MainActivity)
            }
        }.start()
        // The title format follows the locale: a Korean month-day-weekday pattern for
        // Locale.KOREA, otherwise an English pattern with the abbreviated month.
        sdf2 = if (currentLocale() == Locale.KOREA) {
            SimpleDateFormat("MM월 dd일 (E)", Locale.KOREAN)
        } else {
            SimpleDateFormat("MMM-dd (E)", Locale.ENGLISH)
        }
        // The formats are pinned to Asia/Seoul, so the requested date, the title date and the cache
        // lookup do not shift with the device time zone.
        dateFormat.timeZone = TimeZone.getTimeZone("Asia/Seoul")
        sdf2.timeZone = TimeZone.getTimeZone("Asia/Seoul")
        dateTimeFormat.timeZone = TimeZone.getTimeZone("Asia/Seoul")
        // A one-time pass over the user's alarm_list: TOPIC_UPDATE is set only inside
        // onDataChange, so with no signed-in user or a cancelled read the pass is tried again on
        // the next onCreate.
        if (!Prefs.getBoolean("TOPIC_UPDATE", false)) {
            object : Thread() {
                override fun run() {

                    val user: FirebaseUser = firebaseUser ?: return
                    val listRef = "users/${user.uid}/alarm_list"
                    val q = firebaseDatabase.getReference(listRef)

                    q.addListenerForSingleValueEvent(object : ValueEventListener {
                        override fun onDataChange(dataSnapshot: DataSnapshot) {
                            val list = ArrayList<Alarm>()
                            // Enabled type 2 alarms are re-subscribed and collected; every
                            // disabled alarm is removed from the database, a disabled type 2 one
                            // first being passed to addSubscribe with check set to 1111; enabled
                            // alarms of other types stay untouched.
                            for (s in dataSnapshot.children) {
                                val element = s.getValue(Alarm::class.java)!!
                                when (element.enabled) {
                                    true -> {
                                        if (element.type == 2) {
                                            LocalAlarmManager.addSubscribe(this@MainActivity, element)
                                            list.add(element)
                                        }
                                    }
                                    false -> {
                                        if (element.type == 2) {
                                            element.check = 1111
                                            LocalAlarmManager.addSubscribe(this@MainActivity, element)
                                        }

                                        s.ref.removeValue()
                                    }
                                }
                            }
                            Prefs.putBoolean("TOPIC_UPDATE", true)
                        }

                        override fun onCancelled(databaseError: DatabaseError) {
                        }
                    })
                }
            }.start()
        }
        val aChId: String? = intent.getStringExtra("aChId")
        val aTitle = intent.getStringExtra("aTitle")
        val aStart = intent.getStringExtra("aStart")
        // Absent extras become empty strings, which showAlarmDialog treats as nothing to show.
        channelId = aChId ?: ""
        title = aTitle ?: ""
        startTime = aStart ?: ""
        Log.e(TAG, "aChId : $channelId")
        Log.e(TAG, "aTitle : $title")
        Log.e(TAG, "aStart : $startTime")
        // When the home ad is enabled, the top frame carries the banner and the content frame is
        // hidden; isKtUser picks which pair of image and target URLs is used.
        when (AppSession.getInstance().resultAd.homeAdEnableKT) {
            true -> {
                val imageView = binding.logoImage
                binding.contentFrame.visibility = View.GONE
                binding.topFrame.visibility = View.VISIBLE

                val isKtUser = ServiceInstance.getSelectedServiceName() == "VALUE_SERVICE_KT "
                val imageUrl = when (isKtUser) {
                    true -> AppSession.getInstance().resultAd.homeAdImageUrlKTUserKT
                    false -> AppSession.getInstance().resultAd.homeAdImageUrlKTUserETC
                }
                val targetUrl = when (isKtUser) {
                    true -> AppSession.getInstance().resultAd.homeAdTargetUrlKTUserKT
                    false -> AppSession.getInstance().resultAd.homeAdTargetUrlKTUserETC
                }
                val options = DrawableTransitionOptions()
                options.crossFade(DrawableCrossFadeFactory.Builder().build())
                // Glide loads the banner into logoImage with a cross-fade; the tap handler
                // receives the target URL wrapped in a Ref.ObjectRef.
                Glide.with(this@MainActivity)
                    .load(imageUrl)
                    .transition(options)
                    .into(imageView)

                binding.topFrame.setOnClickListener(AdClickListener(isKtUser, Ref.ObjectRef<String>().apply { element = targetUrl }, this@MainActivity))
            }
            else -> {
                binding.contentFrame.visibility = View.VISIBLE
                binding.topFrame.visibility = View.GONE
                binding.contentFrame.visibility = View.GONE
                binding.topFrame.visibility = View.GONE
            }
        }
        setSupportActionBar(binding.searchActionbar.toolbar)
        setActionBar(supportActionBar!!)

        val binding = this.binding
        // The custom title view starts hidden and, when tapped, opens the search dialog in mode 2.
        tvTitle = (LayoutInflater.from(this).inflate(R.layout.progrid_title_layout, null, false) as TextView).apply {
            visibility = View.GONE
        }
        val params = ActionBar.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER
        supportActionBar!!.setCustomView(tvTitle, params)
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_CUSTOM)
        tvTitle.setOnClickListener(SearchDialogClickListener(this, 2))
        dtToggle = ActionBarDrawerToggle(this, binding.drawerLayout, R.string.open, R.string.close)
        binding.drawerLayout.addDrawerListener(dtToggle)
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerOpened(drawerView: View) {}
            override fun onDrawerClosed(drawerView: View) {}
            override fun onDrawerStateChanged(newState: Int) {}
        })

        // With the drawer indicator off, the toolbar shows the back arrow set below, and
        // ActionBarDrawerToggle stops handling the home item, so onOptionsItemSelected opens the
        // drawer itself.
        dtToggle.isDrawerIndicatorEnabled = false
        val searchActionbar = binding.searchActionbar
        with(searchActionbar) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        }
        binding.refreshLayout.setMySwipeRefreshLayout()
        // The bottom frame, the three tabs and the result bar's previous and next buttons share
        // SearchToolbarClickListener with modes 0 to 5, all bound to the same binding.
        val clickListener = SearchToolbarClickListener(0, binding, this)
        binding.apply {
            bottomFrame.setOnClickListener(clickListener)
            bottomFrame.setOnLongClickListener(LongClickRouter(this@MainActivity, 1))
        }
        // The total-search dialog is built once here and kept in searchDialog; YES goes to
        // DialogButtonListener mode 1, NO only dismisses, and the keyboard action on its input
        // goes to SearchEditorActionListener.
        var builder = AlertDialog.Builder(this@MainActivity)
        bindingSearch = DialogTotalSearchBinding.inflate(layoutInflater)
        builder.setView(bindingSearch.root)
        builder.setPositiveButton(getString(R.string.YES), DialogButtonListener(1))
        builder.setNegativeButton(getString(R.string.NO), null)
        searchDialog = builder.create()
        bindingSearch.searchInput.setOnEditorActionListener(SearchEditorActionListener(this, 1))
        binding.overlayFrame.visibility = View.GONE
        binding.secondTab.setOnClickListener(SearchToolbarClickListener(1, binding, this))
        binding.firstTab.setOnClickListener(SearchToolbarClickListener(2, binding, this))
        binding.thirdTab.setOnClickListener(SearchToolbarClickListener(3, binding, this))
        val binding2 = binding.searchResultActionbar
        binding2.prevButton.setOnClickListener(SearchToolbarClickListener(4, binding, this))
        binding2.nextButton.setOnClickListener(SearchToolbarClickListener(5, binding, this))
        // Program taps and long taps are posted as SearchNavigationAction with flags 1 and 0,
        // while channel and empty-area taps are handled inline.
        val listener = object : EPGClickListener {
            // 프로그램 클릭
            override fun onProgramClick(channel: Int, epgEvent: Program) {
                post(SearchNavigationAction(this@MainActivity, channel, epgEvent, 1))
            }

            // 프로그램 롱클릭
            override fun onProgramLongClick(channel: Int, epgEvent: Program) {
                post(SearchNavigationAction(this@MainActivity, channel, epgEvent, 0))
            }

            override fun onChannelClick(channel: Int, epgChannel: Channel) {
                // channel is an index into channelsFiltered rather than channels, so the detail
                // screen gets the id of the row as currently filtered, plus the day held in
                // calendar.
                if (resultProgram == null) return
                Log.e(TAG, "INFO : " + resultProgram!!.channelsFiltered.firstOrNull()?.programs?.firstOrNull()?.info)
                with(resultProgram!!.channelsFiltered[channel]) {
                    val intent = Intent(this@MainActivity, ChannelDetailActivity::class.java)
                    intent.putExtra("chId", id)
                    intent.putExtra("time", this@MainActivity.calendar.timeInMillis)
                    startActivityWithTransition(intent)
                }
            }

            // 빈 영역 클릭
            override fun onEmptyAreaClick() {
                Log.e(TAG, "viewChange!")
                // Stops the refresh spinner, then shows any pending alarm extras; showAlarmDialog
                // returns at once when none are left.
                binding.refreshLayout.isRefreshing = false
                showAlarmDialog()
            }
        }
        val epg = binding.epgView
        epg.setEPGClickListener(listener)
        /* 네비게이션 뷰 설정 */
        val navigation = supportFragmentManager.beginTransaction()
        // The epg view is handed to the fragment instance right after commit; the field is set on
        // the object itself, so it does not wait for the fragment to attach.
        navigationFragment = NavigationFragment.newInstance()
        navigation.replace(R.id.fragment, navigationFragment, "navigation")
        navigation.commit()
        navigationFragment.epg = epg

        /* 네비게이션 콜백 */
        navigationFragment.naviListener = object : NavigationFragment.NaviListener { override val activity = this@MainActivity }
        /* 검색 */
        val hint = getString(R.string.activity_main_keword)
        searchActionbar.etSearchInput.hint = hint
        // SearchToolbarManager owns the input row: a submitted keyword runs performSearch, and
        // every open or close posts SearchResetAction with the new state.
        searchToolbarManager = SearchToolbarManager(
                searchActionbar.rlSearchInputArea,
                searchActionbar.ivSearchInputBack,
                searchActionbar.etSearchInput,
                searchActionbar.ivSearchInputSearch,
                object : SearchToolbarManager.Listener {
                    override fun onSearch(keyword: String) {
                        performSearch(keyword)
                    }

                    override fun onSearchToggled(searchOpen: Boolean) {
                        post(SearchResetAction(searchOpen, binding, this@MainActivity))
                    }
                })
        /* 서버 들어오는 콜 */
        val listener1 = object : HttpListener {
            // Server results arrive here: success posts ViewUpdateAction 4 carrying the response
            // object, failure posts MainActionCallback 3; onDestroy detaches this listener from
            // the request.
            override fun onSuccess(obj: Any) {
                post(ViewUpdateAction(4, this@MainActivity, obj))
            }

            override fun onFailure() {
                post(MainActionCallback(this@MainActivity, 3))
            }
        }
        httpGetMainItem = HttpGetMainItem(listener1)
        // offset starts at -1 and is replaced by a millisecond difference in changeDate.
        httpGetMainItem.offset = -1

        /* 토큰 새로고침 */
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@OnCompleteListener
            }
            // The token itself is not kept; checkNotNull throws IllegalStateException if a
            // successful task has a null result.
            checkNotNull(task.result)

            Log.e(TAG, "token received")
        })
        /* 앱 최신버전 유도 */
        val mAppCheckCallback = VersionChecker(this)
        // Only a success listener is attached, so a failed update-info lookup is ignored; on
        // success the info reaches VersionChecker through CallbackDispatcher and MultiCallback.
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener(MultiCallback(CallbackDispatcher(mAppCheckCallback, 2), 28))

        /* 설정 변화에 따른 복구 */
        if (savedInstanceState != null) {
            // On recreation the result comes from MyData.resultProgram; the guide is reloaded for
            // today when that is null or today's day of year differs from the one in timePass,
            // otherwise the saved day is restored and the held data re-processed without a
            // request.
            Log.e(TAG, "객체 존재")
            resultProgram = MyData.resultProgram
            val timeNow = Util.getNow()
            val timeBefore = savedInstanceState.getLong("timePass")
            val calNow = Util.getCalendar()
            calNow.timeInMillis = timeNow
            val calPre = Util.getCalendar()
            calPre.timeInMillis = timeBefore
            if (resultProgram == null || calNow[Calendar.DAY_OF_YEAR] != calPre[Calendar.DAY_OF_YEAR]) {
                calendar.time = Date() // 날짜를 현재로 설정
                showStatus("LOADING...", true)
                loadMainData() // 통신 시작
            } else {
                val calendar = savedInstanceState.getLong("timeInMillis")
                this.calendar.timeInMillis = calendar
                processResultAsync()
            }
        } else {
            calendar.time = Date() // 날짜를 현재로 설정
            showStatus("LOADING...", true)
            loadMainData() // 통신 시작
        }
        // The title is formatted after calendar is set on every path, so it shows the restored or
        // current day in Asia/Seoul.
        supportActionBar!!.title = sdf2.format(calendar.time)
        /* 앱 평가 시작 조건 */
        if (!Prefs.getBoolean("dontshowagain", false)) {
            // The counter is raised and saved before the check, so the launch that reaches 5 is
            // itself eligible; the first-launch time is stored once and kept afterwards, and
            // neither changes once dontshowagain is true.
            val launchCount = Prefs.getPreferences().getLong("launch_count", 0L) + 1L
            val editor: SharedPreferences.Editor = Prefs.getPreferences().edit()
            editor.putLong("launch_count", launchCount)
            editor.apply()
            var firstLaunch = Prefs.getPreferences().getLong("date_firstlaunch", 0L)
            if (firstLaunch == 0L) {
                firstLaunch = System.currentTimeMillis()
                val firstLaunchEditor: SharedPreferences.Editor = Prefs.getPreferences().edit()
                firstLaunchEditor.putLong("date_firstlaunch", firstLaunch)
                firstLaunchEditor.apply()
            }
            // 5회 이상 실행, 첫 실행 후 2일이 지나면 평가 요청
            if (launchCount >= 5L && System.currentTimeMillis() >= firstLaunch + 172800000) {
                AlertDialog.Builder(this)
                    .setTitle("티비의 달인 평가하러 가기")
                    .setMessage("'티비의 달인' 만족하게 쓰고 계시나요? 앱을 평가해주시면 큰 힘이 됩니다!")
                    .setPositiveButton("평가하기", RateClickListener(this, 0))
                    .setNeutralButton("나중에", null)
                    .setNegativeButton("안할래요", DialogButtonListener(0))
                    .setCancelable(false)
                    .show()
            }
        }
        val i = intent
        handleIntent(i)

        // Each EVENT_UPDATE_MAIN event on RxBus is handled through CallbackDispatcher mode 1
        // inside MultiCallback; errors go to RxJava's missing-handler path, and the observer is
        // added to disposables.
        val observable = RxBus.receiveEvent("EVENT_UPDATE_MAIN")
        val observer = LambdaObserver(
            MultiCallback(CallbackDispatcher(this, 1), 27),
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        observable.subscribe(observer)
        disposables.add(observer)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onDestroy() {
        httpGetMainItem.listener = null /* 메인 엑티비티에 타겟이 되고 있는 http 를 정리합니다. */
        super.onDestroy()

    }

    /**
     * New extras replace the old ones. The dialog shows at once only if data is already loaded;
     * otherwise it shows once the guide is drawn (ViewUpdateAction 5).
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val aChId: String? = intent.getStringExtra("aChId")
        val aTitle = intent.getStringExtra("aTitle")
        val aStart = intent.getStringExtra("aStart")
        channelId = aChId ?: ""
        title = aTitle ?: ""
        startTime = aStart ?: ""
        // handleIntent runs before the data check, so a goAlarm extra is acted on even when
        // nothing is loaded yet.
        handleIntent(intent)
        Log.e(TAG, "aChId : $channelId")
        Log.e(TAG, "aTitle : $title")
        Log.e(TAG, "aStart : $startTime")
        if (resultProgram == null) return
        showAlarmDialog()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Log.e(TAG, "item click :" + item.itemId)
        // ActionBarDrawerToggle claims home only while its indicator is enabled; onCreate disables
        // it, so home falls through to the branch below.
        if (dtToggle.onOptionsItemSelected(item)) return true
        return when (item.itemId) {
            android.R.id.home -> {
                // 중요 코드! requesting값이 **반드시** true 인경우 데이터가 아직 도착하지 않은 상황임으로 계속 기다려야 합니다.
                if (requesting == true) {
                    Util.toast(getString(R.string.pls_wait), false)
                } else {
                    binding.drawerLayout.open()
                }
                return true
            }
            R.id.action_search -> {
                if (requesting == true) {
                    Util.toast(getString(R.string.pls_wait), false)
                } else {
                    searchToolbarManager.toggleSearch(true)
                }
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Syncs the toggle with the drawer's open state after any saved state has been restored.
        dtToggle.syncState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // timeInMillis keeps the shown day; timePass stores the save moment minus 86,400,000 ms,
        // one day, which onCreate compares by day of year.
        outState.putLong("timeInMillis", calendar.timeInMillis)
        outState.putLong("timePass", Util.getNow() - 86400000)
    }

    override fun recreate() {
        if (binding.drawerLayout.isOpen) binding.drawerLayout.closeDrawers()
        super.recreate()
    }

    fun performSearch(query: String) {
        val binding = this.binding
        // Hits are cleared first, so an empty query or missing data leaves none; foundState flags
        // from an earlier search are not reset on those early returns.
        foundList.clear()
        if (query == "") return
        Log.i("query", "$query")
        GAHelper.sendEvent("프로그램검색", "전체", query)
        // The keyword is lowercased with the default locale and stripped of all spaces, so "News 9
        // " becomes "news9"; channel names and program titles get the same space removal before
        // matching.
        var keyword = query.lowercase(Locale.getDefault())
        keyword = Regex(" ").replace(keyword, "")
        if (resultProgram == null) return
        for (i in 0 until resultProgram!!.channelsFiltered.size) {
            // Channel matching runs only when none of the three filter tabs is checked; with any
            // tab on, the loop stops at once and channel foundState values stay as they were.
            if (binding.thirdTab.isChecked || binding.firstTab.isChecked || binding.secondTab.isChecked) break
            val channel = resultProgram!!.channelsFiltered[i]
            var epgDisplayChannel = ""
            // The displayed channel number comes from getChs with an index chosen by the selected
            // service name, 4 for any other name.
            when (ServiceInstance.getSelectedServiceName()) {
                "VALUE_SERVICE_KT " -> epgDisplayChannel = resultProgram!!.channelsFiltered[i].getChs(1)
                "VALUE_SERVICE_LG " -> epgDisplayChannel = resultProgram!!.channelsFiltered[i].getChs(2)
                "VALUE_SERVICE_SK " -> epgDisplayChannel = resultProgram!!.channelsFiltered[i].getChs(0)
                "VALUE_SERVICE_SKY " -> epgDisplayChannel = resultProgram!!.channelsFiltered[i].getChs(3)
                else -> epgDisplayChannel = resultProgram!!.channelsFiltered[i].getChs(4)
            }
            // A channel matches when the keyword is in its lowercased, space-stripped names or in
            // its lowercased display number; the hit is stored with -1 for the program index and
            // start.
            if (keyword.lowercase(Locale.getDefault()) in channel.names.lowercase(Locale.getDefault()).replace(" ", "") || keyword.lowercase(Locale.getDefault()) in epgDisplayChannel.lowercase(
                    Locale.getDefault()
                )
            ) {
                foundList.add(Found(i, -1, -1))
                channel.foundState = 1
            } else {
                channel.foundState = 0
            }
        }
        for (i in 0 until resultProgram!!.channelsFiltered.size) {
            val events = resultProgram!!.channelsFiltered[i].programs
            for (k in events.indices) {
                val event = events[k]
                var disPlayName = event.disPlayName.lowercase(Locale.getDefault())
                disPlayName = Regex(" ").replace(disPlayName, "")
                // Tab filters apply only to matching titles: the first tab keeps future programs,
                // otherwise the third tab keeps current ones, and the second tab drops programs
                // whose getInfoREBROAD() is 3.
                if (disPlayName.contains(keyword)) {
                    if (binding.firstTab.isChecked) {
                        if (!event.isFuture()) continue
                    } else if (binding.thirdTab.isChecked && !event.isCurrent()) continue
                    if (binding.secondTab.isChecked && event.getInfoREBROAD() == 3L) continue
                    // Program hits follow channel hits in foundList, ordered by channel index and
                    // then program index, and carry the program's convertedStart.
                    foundList.add(Found(i, k, event.convertedStart))
                    event.foundState = 1
                    Log.e(TAG, resultProgram!!.channelsFiltered[i].chForMine + " - " + resultProgram!!.channelsFiltered[i].getNames(0))
                } else {
                    event.foundState = 0
                }
            }
        }
        // With no hits the counter reads 0 / 0 and searchToolbarManager shows the input again
        // after a delay.
        if (foundList.size == 0) {
            Util.toast(getString(R.string.no_program), false)
            binding.searchResultActionbar.resultText.text = "검색결과 ( 0 / 0 )"
            searchToolbarManager.showSearchInputDelayed()
            return
        } else {
            // Otherwise the counter shows foundIndex + 1 out of the hit count, the view scrolls to
            // hit 0, and the main frame gets a top padding of 48 dp converted to pixels.
            binding.searchResultActionbar.resultText.text = "검색결과 ( ${foundIndex + 1} / ${foundList.size} )"
            scrollTo(0)
            binding.searchResultActionbar.titleContainer.visibility = View.VISIBLE
        }
        val toolbarHeight = 48.dpToPx
        binding.mainFrame.setPadding(0, toolbarHeight, 0 ,0)
    }

    fun changeDate(s: Calendar) {
        // Inside with(httpGetMainItem), calendar means the request's calendar, so s is compared
        // with the day last requested, not with the field just assigned.
        calendar = s
        with(httpGetMainItem) {
            if (calendar == null) { // 초기상태 HTTP 요청 안되는 경우
                this@MainActivity.binding.refreshLayout.isRefreshing = true
                requesting = false
                loadMainData()
            } else if (calendar == s) {
                // An equal Calendar, same time and same settings, only logs both dates and loads
                // nothing.
                Log.e(TAG, dateFormat.format(this.calendar!!.time) + " - " + dateFormat.format(s.time))
            } else if (calendar != s) {
                // For a different day the gap in milliseconds becomes offset: one day later gives
                // ts = 86,400,000 and diffDays = 1. requesting is forced to false so loadMainData
                // is not refused while an earlier load is still marked in flight.
                val ts: Long = s.time.time - calendar!!.time.time
                val diffDays = TimeUnit.DAYS.convert(ts, TimeUnit.MILLISECONDS)
                Log.e(TAG, "Days: " + diffDays)
                offset = ts.toInt()
                this@MainActivity.binding.refreshLayout.isRefreshing = true
                requesting = false
                loadMainData()
            }
        }
    }

    fun handleIntent(intent: Intent) {
        // A goAlarm extra posts MainActionCallback 2 from a worker thread after an 800 ms sleep;
        // an interrupt only prints the trace and still posts, and nothing starts while the
        // activity is finishing.
        val isFromService = intent.getBooleanExtra("goAlarm", false)
        Log.e(TAG, "확인 goAlarm : $isFromService")
        if (!isFinishing && isFromService) {
            object : Thread() {
                override fun run() {
                    super.run()
                    try {
                        sleep(800L)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    post(MainActionCallback(this@MainActivity, 2))
                }
            }.start()
        }
    }

    fun loadMainData() {
        val binding = this.binding
        // requesting is raised before the cache check, so a second call while a request or the
        // cache dialog is pending only gets the wait toast.
        if (requesting == true) {
            Util.toast(getString(R.string.pls_wait), false)
            return
        }
        binding.refreshLayout.isRefreshing = true
        requesting = true
        // The request date and the cache key both come from the same calendar in Asia/Seoul:
        // yyyyMMdd for the date parameter and yyyyMMdd HH:mm as the cache prefix.
        httpGetMainItem.putParam("date", dateFormat.format(calendar.time))
        httpGetMainItem.calendar = calendar
        val prefix = dateTimeFormat.format(httpGetMainItem.calendar!!.time)

        val cacheFile = Util.getCache(this, prefix)

        // With data saving on and a cached file found, a non-cancelable dialog makes the user
        // choose: MainLoadClickListener mode 1 for the cached file, mode 0 for the network;
        // otherwise the request is sent at once.
        if (EPGSetting.isDataSave() && cacheFile != null) {
            // This local sdf2 shadows the activity's title format and uses the default locale and
            // time zone.
            val f = SimpleDateFormat("yyyyMMdd_HH_mm")
            val sdf2 = SimpleDateFormat("MM월dd일 HH:mm")
            // 캐시 파일 이름에서 저장 시각 부분을 잘라냄
            val cf = cacheFile.name.substring(9, 23)
            var d: Date? = null
            try {
                d = f.parse(cf)
            } catch (ex: ParseException) {
                ex.printStackTrace()
            }
            val builder = AlertDialog.Builder(this@MainActivity)
            builder.setTitle(getString(R.string.network))
                .setCancelable(false)
                .setMessage("'" + sdf2.format(d) + "' " + getString(R.string.load_last_cache))
                .setPositiveButton(getString(R.string.load_last), MainLoadClickListener(1, this@MainActivity, cacheFile))
                .setNegativeButton(getString(R.string.network), MainLoadClickListener(0, this@MainActivity, cacheFile))
            builder.show()
        } else {
            httpGetMainItem.send()
        }
    }

    fun scrollTo(i: Int) {
        val binding = this.binding
        SoftInputUtils.hideSoftInput(binding.searchActionbar.toolbar)
        // Navigation to hit i is posted 400 ms later, after the soft keyboard has been asked to
        // hide.
        val action = SearchNavigationAction(i, binding, this)
        postDelay(400L, action)
    }

    fun showAlarmDialog() {
        val aChId: String? = channelId
        // Only a non-empty channel id leads to a dialog; it is cleared at once, so a later call
        // returns before reading resultProgram, which must already be loaded here.
        if (aChId == null || aChId.length == 0) return
        channelId = null
        val epgChannel = resultProgram!!.channels
        var dialog = "프로그램 알림"
        // The title names the matching channel from the full channels list and keeps the generic
        // title when the id is not found.
        for (channel in epgChannel) {
            if (channel.id == aChId) {
                dialog = "[${channel.nameForMine}] 나의 채널 : ${channel.chForMine}"
                break
            }
        }
        // startTime is read as epoch milliseconds and shown in Asia/Seoul with a Korean pattern,
        // like the rest of the screen.
        val format2 = SimpleDateFormat("MM월 dd일 (E) HH:mm", Locale.KOREAN).apply { timeZone = TimeZone.getTimeZone("Asia/Seoul") }
        val builder = AlertDialog.Builder(this)
        builder.setTitle(dialog)
            .setMessage(
                """
    '$title' 이/가
    '${format2.format(Date(startTime!!.toLong()))}' 에 시작합니다.
    """.trimIndent()
            ).setPositiveButton("확인", null).show()
        // All three extras are cleared after showing, so the same alarm appears only once.
        channelId = null
        startTime = null
        title = null
    }

    lateinit var searchToolbarManager: SearchToolbarManager
    lateinit var searchDialog: AlertDialog
    lateinit var bindingSearch: DialogTotalSearchBinding
    lateinit var tvTitle: TextView
    /**
     * Loaded guide data; null until a load or a restore supplies it.
     */
    var resultProgram: ResultProgram? = null
    lateinit var navigationFragment: NavigationFragment
    lateinit var dtToggle: ActionBarDrawerToggle
    lateinit var httpGetMainItem: HttpGetMainItem
    /**
     * Raised at the start of loadMainData; while true, new loads, the drawer and search get a wait
     * toast, and changeDate forces it back to false.
     */
    var requesting: Boolean = false
    /**
     * The day shown; loadMainData formats it for the request and hands the same object to
     * httpGetMainItem.
     */
    var calendar: Calendar = Util.getCalendar()
    /**
     * The request date and cache-key formats get their Asia/Seoul time zone in onCreate, before
     * the first load.
     */
    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.KOREAN)
    val dateTimeFormat = SimpleDateFormat("yyyyMMdd HH:mm", Locale.KOREAN)

    /* 검색결과 기록 */
    val foundList = ArrayList<Found>()
    /**
     * Index of the current hit in foundList, shown 1-based in the result counter.
     */
    var foundIndex = 0
    lateinit var sdf2: SimpleDateFormat

    // 파이어베이스 메소드를 사용할객체 선언
    val firebaseDatabase = APP.instance.database
    /**
     * Both values are read once when the activity object is created; the migration thread uses
     * this firebaseUser value.
     */
    val firebaseUser = APP.instance.currentUser
}
