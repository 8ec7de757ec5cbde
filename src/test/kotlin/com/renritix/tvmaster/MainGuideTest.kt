/*
 * Checks the main guide against the local servers: the grid built from the saved channels and the
 * taps on it, a change of date and the return to today from the saved copy, and the search inside
 * the grid. openGuide picks the provider at index 1 and waits for shown, which holds once no
 * request runs, the header layout is gone and channels are listed. idle advances the main looper's
 * clock, and frames adds a scroll step every 16 ms. touch sends raw down and up events, so the
 * guide's own gesture handling tells a tap from a long press.
 */
package com.renritix.tvmaster

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.app.AlertDialog
import com.renritix.tvmaster.model.http.Program
import com.renritix.tvmaster.model.setting.CHSetting
import com.renritix.tvmaster.model.setting.EPGSetting
import com.renritix.tvmaster.model.setting.ServiceInstance
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.detail.ChannelDetailActivity
import com.renritix.tvmaster.view.main.MainActivity
import com.renritix.tvmaster.view.program_popup.ProgramPopupActivity
import com.renritix.tvmaster.view.program_popup.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.util.Calendar

/** The main programme guide: the grid and its taps, its dates and cache, and the search inside it. */
@RunWith(RobolectricTestRunner::class)
class MainGuideTest {
    @Test
    fun theGridShowsTodaysProgrammesOfTheSavedChannelsAndOpensWhatIsTapped() = Launch().use { launch ->
        // KT numbers: KBS1 9, MBC 11, OCN 43, SPOTV 52; only these four are kept, SPOTV is a favourite
        EPGSetting.setIsSetChannel(true)
        CHSetting.updateChList("8,1,9,3")
        CHSetting.addFavId("8")
        val main = openGuide(launch)
        val rows = main.resultProgram!!.channelsFiltered
        // The saved order 8,1,9,3 comes back sorted by channel number as rows 1, 3, 9, 8, and only
        // the starred id 8 has star set.
        assertEquals(listOf("9", "11", "43", "52"), rows.map { it.chForMine })
        assertEquals(listOf(false, false, false, true), rows.map { it.star })
        val midnight = midnightToday()
        // A day's programmes run from local midnight to the next one, 86,400,000 ms later.
        assertEquals(midnight, rows[0].programs.first().convertedStart)
        assertEquals(midnight + 86_400_000L, rows[0].programs.last().convertedEnd)

        val epg = main.binding.epgView
        val now = Util.getNow()
        val airing = rows[1].programs.first { it.convertedStart <= now && now < it.convertedEnd }
        // x lies 2 px right of the now line in view coordinates (timeToX minus the scroll), and y
        // lies 10 px into the second row, so the touch lands on what id 3 airs now.
        val x = epg.timeToX(now) - epg.scrollX + 2f
        val y = epg.channelToY(1) - epg.scrollY + 10f
        assertTrue("now is in view", x > epg.channelWidth && x < epg.width)
        // A short tap on a programme opens the web view with the channel name and that programme.
        touch(epg, x, y, long = false)
        val web = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("MBC", web.getStringExtra("channelName"))
        assertEquals(airing, web.getParcelableExtra<Program>("program"))

        // A long press on the same spot opens the programme popup for channel id 3 instead.
        touch(epg, x, y, long = true)
        val popup = shadowOf(main).nextStartedActivity
        assertEquals(ProgramPopupActivity::class.java.name, popup.component!!.className)
        assertEquals("3", popup.getStringExtra("chId"))
        assertEquals(airing, popup.getParcelableExtra<Program>("program"))

        // x = 5 falls in the channel column at the left, so the tap on the fourth row opens the
        // detail of channel id 8 at today's midnight.
        touch(epg, 5f, epg.channelToY(3) - epg.scrollY + 10f, long = false)
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(ChannelDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("8", detail.getStringExtra("chId"))
        assertEquals(midnight, detail.getLongExtra("time", 0))

        // the bottom button brings now back into view
        epg.scrollTo(0, 0)
        main.binding.bottomFrame.performClick()
        // The jump back to now is a scroll animation, so frames runs about a second of frames for
        // computeScroll to move scrollX.
        frames(epg, 1000)
        val nowX = epg.timeToX(now) - epg.scrollX
        assertTrue("now is in view again", nowX > epg.channelWidth && nowX < epg.width)
    }

    @Test
    fun anotherDateReloadsTheGridAndTodayComesBackFromTheSavedCopy() = Launch().use { launch ->
        val temp = File(RuntimeEnvironment.getApplication().filesDir, "TEMP").apply { mkdirs() }
        val old = File(temp, "20200101_20200101_09_00.txt").apply { writeText("{}") }
        val main = openGuide(launch)
        assertNotNull("old copies are cleared", launch.await { if (old.exists()) null else true })
        val today = main.tvTitle.text.toString()
        val todays = kbs1(main).map { it.disPlayName }

        // the title opens a date picker of 7 days each way; the next Sunday has KBS1's Sunday schedule
        main.tvTitle.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Bounds are compared as year, month and day, because the picker keeps them in millis
        // whose time of day may differ.
        assertEquals(ymd(Util.getCalendar().apply { add(Calendar.DATE, 7) }), ymd(Calendar.getInstance().apply { timeInMillis = picker.datePicker.maxDate }))
        assertEquals(ymd(Util.getCalendar().apply { add(Calendar.DATE, -7) }), ymd(Calendar.getInstance().apply { timeInMillis = picker.datePicker.minDate }))
        // The do-while steps at least one day, so sunday is the next Sunday even when today is
        // one.
        val sunday = Util.getCalendar().apply { do add(Calendar.DATE, 1) while (get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) }
        picker.updateDate(sunday[Calendar.YEAR], sunday[Calendar.MONTH], sunday[Calendar.DAY_OF_MONTH])
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A new title with the grid shown again means the chosen day has loaded.
        assertNotNull(launch.await { main.takeIf { shown(it) && it.tvTitle.text.toString() != today } })
        val antique = kbs1(main).first { it.disPlayName == "TV쇼 진품명품" }
        // start is the programme's 06:00 on the picked Sunday, while convertedStart maps that
        // 21,600,000 ms offset onto today's midnight.
        val hours6 = 6 * 3_600_000L
        assertEquals(sunday.apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis + hours6, antique.start)
        assertEquals(midnightToday() + hours6, antique.convertedStart)

        // a long press on the bottom button goes back to today, whose saved copy is offered
        main.binding.bottomFrame.performLongClick()
        // 100 ms lets the dialog posted by the long click appear before getLatestDialog reads it.
        idle(100)
        val offer = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(main.getString(R.string.load_last), offer.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertNotNull(launch.await { main.takeIf { shown(it) && it.tvTitle.text.toString() == today } })
        // Today's names match the first load and the day again starts at midnight, so the saved
        // copy restores today's grid.
        assertEquals(todays, kbs1(main).map { it.disPlayName })
        assertEquals(midnightToday(), kbs1(main).first().convertedStart)
    }

    @Test
    fun theSearchBarFindsProgrammesAndStepsThroughTheHits() = Launch().use { launch ->
        val main = openGuide(launch)
        shadowOf(main).clickMenuItem(R.id.action_search)
        // The idle lets the search bar open, which shows as the overlay frame being visible.
        idle(500)
        assertEquals(View.VISIBLE, main.binding.overlayFrame.visibility)
        val bar = main.binding.searchActionbar
        bar.etSearchInput.setText("뉴스 9")
        bar.ivSearchInputSearch.performClick()
        idle(500)
        val result = main.binding.searchResultActionbar
        // The hit count follows the server's data, so the expected text is built from foundList's
        // size.
        val hits = main.foundList.size
        assertTrue(hits >= 1)
        assertEquals("검색결과 ( 1 / $hits )", result.resultText.text.toString())
        assertEquals(View.VISIBLE, result.titleContainer.visibility)
        // A hit points at a row by channelIndex and at a programme in it by programIndex; the
        // first hit carries foundState 1.
        val first = main.resultProgram!!.channelsFiltered[main.foundList[0].channelIndex].programs[main.foundList[0].programIndex]
        assertEquals("KBS 뉴스 9", first.disPlayName)
        assertEquals(1, first.foundState)

        // prev from the first hit wraps to the last, and next wraps back to the first.
        result.prevButton.performClick()
        idle(500)
        assertEquals("검색결과 ( $hits / $hits )", result.resultText.text.toString())
        result.nextButton.performClick()
        idle(500)
        assertEquals("검색결과 ( 1 / $hits )", result.resultText.text.toString())

        // "current only" drops what is not airing now
        main.binding.thirdTab.performClick()
        // Switching the tab clears the results until search is pressed again.
        assertEquals("검색결과 ( 0 / 0 )", result.resultText.text.toString())
        bar.ivSearchInputSearch.performClick()
        idle(500)
        assertTrue(main.foundList.all { f -> main.resultProgram!!.channelsFiltered[f.channelIndex].programs[f.programIndex].isCurrent() })

        // Back closes the search: the overlay goes, foundList empties and the earlier hit's
        // foundState returns to 0.
        bar.ivSearchInputBack.performClick()
        idle(500)
        assertEquals(View.GONE, main.binding.overlayFrame.visibility)
        assertEquals(0, main.foundList.size)
        assertEquals(0, first.foundState)
    }

    companion object {
        /** Starts the guide for the KT provider and waits until the grid shows the server's reply. */
        fun openGuide(launch: Launch): MainActivity {
            ServiceInstance.updateService(ServiceInstance.SERVICES[1], first = true)
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            assertNotNull("the guide shows", launch.await { main.takeIf { shown(it) } })
            return main
        }

        fun shown(main: MainActivity) = !main.requesting && main.binding.headerLayout.visibility == View.GONE &&
            main.resultProgram?.channelsFiltered?.isNotEmpty() == true

        /**
         * idleFor moves the paused looper's clock forward and runs what falls due, so delays
         * posted by the app expire.
         */
        fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

        /** [ms] of screen frames for [view]: the looper runs and each frame asks the view for its scroll position. */
        fun frames(view: View, ms: Long) = repeat((ms / 16).toInt()) { idle(16); view.computeScroll() }

        /**
         * Local midnight of today by the calendar Util.getCalendar gives.
         */
        fun midnightToday() = Util.getCalendar().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis

        /** The date a calendar shows in its own zone (the picker's bounds are read in the device's). */
        private fun ymd(c: Calendar) = listOf(c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH])

        private fun kbs1(main: MainActivity) = main.resultProgram!!.channelsFiltered.first { it.id == "1" }.programs

        /** A finger on the view at (x, y), lifted at once or after a long press. */
        fun touch(view: View, x: Float, y: Float, long: Boolean) {
            // Both events share the down time, and the up is stamped 10 ms after the current
            // uptime so it never comes before the down.
            val down = SystemClock.uptimeMillis()
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
            // For a long press the clock passes the long-press timeout plus 100 ms between down
            // and up, so the view's pending long-press callback runs.
            if (long) idle(ViewConfiguration.getLongPressTimeout() + 100L)
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis() + 10, MotionEvent.ACTION_UP, x, y, 0))
            idle(100)
        }
    }
}
