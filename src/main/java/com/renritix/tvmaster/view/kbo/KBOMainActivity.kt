/*
 * Shows the KBO schedule as a pager with one page per day, loaded by a single HTTP request sent at
 * the end of onCreate. While the request runs, the swipe layout's spinner is shown; the reply is
 * handled on the UI thread, where a failure or an empty day list closes the screen with a toast.
 * On success the days fill the days list, which backs both the pager adapter and the date lookup
 * used by calendar selection, and the index of today's date is kept in todayPosition. Page
 * selections post a ChannelDetailInvoker, and a RefreshAction is posted 200 ms after the pager is
 * set up.
 */
package com.renritix.tvmaster.view.kbo

import android.os.Bundle
import android.view.Menu
import androidx.viewpager.widget.ViewPager
import com.renritix.tvmaster.R
import com.renritix.tvmaster.databinding.ActivityKboBinding
import com.renritix.tvmaster.http.HttpListener
import com.renritix.tvmaster.http.main.HttpGetKBOList
import com.renritix.tvmaster.model.http.ResultKBO
import com.renritix.tvmaster.util.ADUtil
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.util.setMySwipeRefreshLayout
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.BaseViewModel
import com.renritix.tvmaster.view.detail.ChannelDetailInvoker
import app.channels.listeners.ViewClickListener
import app.detail.listeners.ClickRouter
import app.refresh.RefreshAction
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class KBOMainActivity : BaseActivity<ActivityKboBinding, BaseViewModel>() {

    companion object {
        const val FIRST_INDEX = 0
    }

    override fun createViewBindingInflater(): (android.view.LayoutInflater) -> ActivityKboBinding = ActivityKboBinding::inflate

    lateinit var pagerAdapter: KBOGamePagerAdapter
    var todayPosition = 0
    lateinit var httpGetKBOList: HttpGetKBOList
    val days = ArrayList<ResultKBO.Day>()
    /**
     * Dates render like "03월 05일 (화)" in Seoul time whatever the device zone, so text comparisons
     * with server dates match the Korean calendar day.
     */
    val dateFormat: SimpleDateFormat = SimpleDateFormat("MM월 dd일 (E)", Locale.KOREAN).apply { timeZone = TimeZone.getTimeZone("Asia/Seoul") }

    /** A day's date text as epoch ms in this year (the text has no year). */
    fun dayTime(date: String): Long {
        val day = Util.getCalendar().apply { time = dateFormat.parse(date)!! }
        // Only year, month and day are set, so the hour, minute and second stay as
        // Util.getCalendar returned them.
        return Util.getCalendar().apply { set(get(Calendar.YEAR), day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH]) }.timeInMillis
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)

        //광고 설정
        binding.flAdContainer.layoutParams.height = ADUtil.loadBanner(
            activity = this,
            adContainer = binding.flAdContainer,
            adId = "ca-app-pub-0000000000000000/0000000000"
        )

        setActionBar(supportActionBar!!)

        binding.apply {

            setCustomTitle("KBO 일정")
            swipeRefreshLayout.setMySwipeRefreshLayout()
            // Pull-to-refresh is turned off; the layout only shows the loading spinner until the
            // reply arrives.
            swipeRefreshLayout.isEnabled = false
            swipeRefreshLayout.isRefreshing = true

            listFrame.setOnClickListener(ViewClickListener(3, this, this@KBOMainActivity))

            emptyFrame.setOnClickListener(ClickRouter(this, 14))

            statusText.setOnClickListener(ClickRouter(this@KBOMainActivity, 15))

        }

        httpGetKBOList = HttpGetKBOList(

            listener = object : HttpListener {

                // The reply comes on the request's thread; the screen is built on the UI thread.
                override fun onSuccess(obj: Any) = runOnUiThread succeeded@{

                    val kbo = obj as ResultKBO

                    kbo.days.size.also {

                        // An empty schedule is treated as a server error: the spinner stops, a
                        // toast is shown and the screen closes.
                        if (it == 0) {
                            binding.swipeRefreshLayout.isRefreshing = false
                            Util.toast("서버 오류가 발생하였습니다. 잠시 후 다시 시도해주세요.", true)
                            finish()
                            applyBackTransition()
                            return@succeeded
                        }

                    }

                    binding.apply {

                        statusText.text = kbo.days[0].date

                        // index of today's date, 0 when today is not in the list
                        todayPosition = 0
                        run findToday@{
                            kbo.days.forEach { day ->
                                if (day.date == dateFormat.format(System.currentTimeMillis())) return@findToday
                                todayPosition++
                            }
                            // Reached only when no day matched; e.g. three days with no match
                            // leave the counter at 3, which is reset here, while a match on the
                            // second day returns early with 1.
                            todayPosition = 0
                        }

                        // The adapter gets this same list, so a page index is also an index into
                        // days, which CalendarSelectListener relies on.
                        days.addAll(kbo.days)

                        pagerAdapter = KBOGamePagerAdapter(supportFragmentManager, days)

                        viewPager.adapter = pagerAdapter
                        viewPager.addOnPageChangeListener(pageChangeListener)

                        postDelayed(
                            200L,
                            RefreshAction(this@KBOMainActivity, 4)
                        )
                    }
                }

                // Any request failure closes the screen after a network toast.
                override fun onFailure() = runOnUiThread {
                    Util.toast("네트워크를 확인 후 다시 시도해 주세요.", true)
                    finish()
                    applyBackTransition()
                }
            }
        )

        // Sent last, after the bindings and the listener are ready for the reply.
        httpGetKBOList.send()
    }

    /**
     * Only page selection does work; scroll callbacks are ignored.
     */
    val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageSelected(position: Int) {
            post(ChannelDetailInvoker(this@KBOMainActivity, position, 1))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_kbo, menu)
        return true
    }

    override fun onDestroy() {
        // The request's listener is cleared before destruction so it no longer refers to this
        // activity.
        httpGetKBOList.listener = null
        super.onDestroy()
    }

}
