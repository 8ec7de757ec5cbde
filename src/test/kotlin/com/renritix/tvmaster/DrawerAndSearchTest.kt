/*
 * Robolectric tests that drive the TV guide's main screen and the screens it starts: the drawer
 * rows, total search, real-time ratings, the top banner, the PointHome button, and the rate and
 * update dialogs. Most tests run inside Launch().use and start with openGuide, which picks a
 * provider and waits until the guide has loaded. A test then taps views and reads the intents that
 * Robolectric records instead of starting anything. To follow a screen further, a test builds that
 * activity itself from the recorded intent. Asynchronous results are awaited with launch.await,
 * whose block returns null until the expected state appears.
 */
package com.renritix.tvmaster

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.async.MultiCallback
import com.google.gson.JsonParser
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.firebase.messaging.FirebaseMessaging
import com.pixplicity.easyprefs.library.Prefs
import com.renritix.tvmaster.model.http.Program
import com.renritix.tvmaster.model.http.Search
import com.renritix.tvmaster.model.setting.ServiceInstance
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.IntroActivity
import com.renritix.tvmaster.view.alarmlist.CallbackDispatcher
import com.renritix.tvmaster.view.assitant.rating.RatingActivity
import com.renritix.tvmaster.view.channelmanage.ChannelManageActivity
import com.renritix.tvmaster.view.detail.ChannelDetailActivity
import com.renritix.tvmaster.view.kbo.KBOMainActivity
import com.renritix.tvmaster.view.livetv.LiveTVListActivity
import com.renritix.tvmaster.view.main.MainActivity
import com.renritix.tvmaster.view.main.VersionChecker
import com.renritix.tvmaster.view.program_popup.ProgramPopupActivity
import com.renritix.tvmaster.view.relatime.RealTimeRatingActivity
import com.renritix.tvmaster.view.selection.main.SelectionServiceMainActivity
import com.renritix.tvmaster.view.setting.SettingActivity
import com.renritix.tvmaster.view.totalsearch.TotalSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Calendar

/** The main guide's drawer, total search, real-time ratings, banners, rate/update dialogs and PointHome button. */
@RunWith(RobolectricTestRunner::class)
class DrawerAndSearchTest {
    /**
     * A getter rather than a stored value, so each use reads the application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Picking the LG provider in the drawer's picker renumbers the guide: channel "8" goes from
     * "52" to "72".
     */
    @Test
    fun aProviderPickedFromTheDrawerRenumbersTheGuide() = Launch().use { launch ->
        val main = openGuide(launch)
        // Kept by reference, so the await below can notice a rebuilt list by identity (!==) rather
        // than by content.
        val before = main.resultProgram!!.channelsFiltered
        assertEquals("52", before.first { it.id == "8" }.chForMine)
        main.findViewById<View>(R.id.nav_service).performClick()
        // The picker is only recorded, not started, so the test builds it from the recorded intent
        // and returns its result to the guide by hand.
        val pick = shadowOf(main).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(SelectionServiceMainActivity::class.java, pick.intent).setup().get()
        // The row is found by eventName, so the test does not depend on the order of SERVICES.
        tapRow(picker, ServiceInstance.SERVICES.indexOfFirst { it.eventName == "LG" })
        assertTrue(picker.isFinishing)
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // Waits until channelsFiltered is a new list object, that is, until the guide has rebuilt
        // it after the result.
        val after = launch.await { main.resultProgram!!.channelsFiltered.takeIf { it !== before } }!!
        assertEquals("72", after.first { it.id == "8" }.chForMine)
    }

    @Test
    fun eachDrawerRowDoesItsJob() = Launch().use { launch ->
        val main = openGuide(launch)
        // These rows each open a plain screen; each is checked by the class name of the intent
        // that tap returns.
        val screens = mapOf(
            R.id.nav_setting to SettingActivity::class.java, R.id.nav_kbo to KBOMainActivity::class.java,
            R.id.nav_rating to RatingActivity::class.java, R.id.nav_livetv to LiveTVListActivity::class.java,
        )
        for ((row, screen) in screens) assertEquals(screen.name, tap(main, row)!!.component!!.className)
        assertEquals(ChannelManageActivity::class.java.name, tap(main, R.id.nav_channel_manage)!!.component!!.className)
        // Channel management is started for a result with request code 200; returning RESULT_OK
        // with no data must make the guide rebuild its channel list.
        val manage = shadowOf(main).nextStartedActivityForResult
        assertEquals(200, manage.requestCode)
        val shown = main.resultProgram!!.channelsFiltered
        shadowOf(main).receiveResult(manage.intent, Activity.RESULT_OK, null)
        assertNotNull(launch.await { main.resultProgram!!.channelsFiltered.takeIf { it !== shown } })
        // The privacy row opens its page with ACTION_VIEW, and the share row sends the share text
        // with ACTION_SEND.
        val privacy = tap(main, R.id.nav_privacy)!!
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals("http://app-blog.example/entry/Privacy-Policy", privacy.dataString)
        val share = tap(main, R.id.nav_share)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(app.getString(R.string.term_share_content), share.getStringExtra(Intent.EXTRA_TEXT))
        // Waits for the Firebase token task to complete; its value is what both token rows must
        // copy.
        val token = launch.await { FirebaseMessaging.getInstance().token.takeIf { it.isComplete }?.result }!!
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Both token rows copy the token and start nothing. The clipboard is reset to "old" on
        // each pass, so a row that copies nothing fails the check.
        for (row in intArrayOf(R.id.nav_token, R.id.nav_token_copy)) {
            clipboard.setPrimaryClip(ClipData.newPlainText("old", "old"))
            assertNull(tap(main, row))
            assertEquals(token, clipboard.primaryClip!!.getItemAt(0).text.toString())
        }
    }

    @Test
    fun totalSearchListsTheServersHitsStepsThroughThemAndOpensTheTappedProgramme() = Launch().use { launch ->
        val main = openGuide(launch)
        main.findViewById<View>(R.id.nav_total_search).performClick()
        // The search dialog appears asynchronously, so the test waits for isShowing before typing.
        assertTrue(launch.await { main.searchDialog.isShowing.takeIf { it } }!!)
        main.bindingSearch.searchInput.setText("뉴스")
        main.searchDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A valid query closes the dialog and starts TotalSearchActivity with the text in the
        // "query" extra.
        assertFalse(main.searchDialog.isShowing)
        val started = shadowOf(main).nextStartedActivity
        assertEquals("뉴스", started.getStringExtra("query"))
        val search = Robolectric.buildActivity(TotalSearchActivity::class.java, started).setup().get()
        // The adapter fills asynchronously; each item wraps a Search, and every hit must contain
        // the query and come sorted by start time.
        val hits = launch.await { search.adapter.items.takeIf { it.isNotEmpty() } }!!.map { it.item as Search }
        assertTrue(hits.all { "뉴스" in it.disPlayName })
        assertEquals(hits.sortedBy { it.start }, hits)

        // find within the results, then step through the hits both ways (wrapping)
        val bar = search.binding.searchActionbar
        // Finding inside the results moves a "( current / total )" counter. Next goes 1 then 2,
        // and prev twice goes from 2 to 1 and then wraps to the last hit. With 3 matches it reads
        // 1/3, 2/3, then 3/3.
        bar.etSearchInput.setText("kbs")
        bar.resultInclude.nextButton.performClick()
        val kbs = hits.count { "kbs" in it.disPlayName.lowercase() }
        // At least two matches are needed so that stepping forward and wrapping back give distinct
        // counters.
        assertTrue(kbs >= 2)
        assertEquals("검색결과 ( 1 / $kbs )", bar.resultInclude.resultCountText.text.toString())
        bar.resultInclude.nextButton.performClick()
        assertEquals("검색결과 ( 2 / $kbs )", bar.resultInclude.resultCountText.text.toString())
        bar.resultInclude.prevButton.performClick()
        bar.resultInclude.prevButton.performClick()
        assertEquals("검색결과 ( $kbs / $kbs )", bar.resultInclude.resultCountText.text.toString())

        val list = search.binding.channelList
        // the steps above scrolled to the last hit: back to the top to tap the first row
        list.scrollToPosition(0)
        // The list is measured and laid out by hand at an exact 1080×4000, so the first rows get
        // view holders that can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.root_frame).performClick()
        val popup = shadowOf(search).nextStartedActivity
        assertEquals(ProgramPopupActivity::class.java.name, popup.component!!.className)
        // The programme popup gets the channel id as a string and the tapped Program as a
        // parcelable.
        assertEquals(hits[0].chId.toString(), popup.getStringExtra("chId"))
        assertEquals(hits[0].disPlayName, (popup.getParcelableExtra<Program>("program"))!!.disPlayName)
        // a find without hits says there are none
        bar.etSearchInput.setText("없는프로그램")
        bar.ivSearchInputSearch.performClick()
        assertEquals(app.getString(R.string.no_search_result), ShadowToast.getTextOfLatestToast())
        assertEquals("검색결과 ( 0 / 0 )", bar.resultInclude.resultCountText.text.toString())
    }

    @Test
    fun theSearchDialogWantsTwoLettersAndItsKeyboardKeySearchesToo() = Launch().use { launch ->
        val main = openGuide(launch)
        main.findViewById<View>(R.id.nav_total_search).performClick()
        launch.await { main.searchDialog.isShowing.takeIf { it } }
        val input = main.bindingSearch.searchInput
        // A one-letter query is refused both by the positive button and by the keyboard's search
        // action: the dialog stays, nothing starts, and a warning toast shows.
        input.setText("뉴")
        main.searchDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(main.searchDialog.isShowing)
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(app.getString(R.string.MSG_warning5), ShadowToast.getTextOfLatestToast())
        input.setText("뉴스")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertFalse(main.searchDialog.isShowing)
        assertEquals("뉴스", shadowOf(main).nextStartedActivity.getStringExtra("query"))
    }

    @Test
    fun aTotalSearchWithoutHitsSaysSoAndCloses() = Launch().use { launch ->
        val intent = Intent(app, TotalSearchActivity::class.java).putExtra("query", "없는프로그램")
        val search = Robolectric.buildActivity(TotalSearchActivity::class.java, intent).setup().get()
        assertNotNull(launch.await { search.isFinishing.takeIf { it } })
        assertEquals(app.getString(R.string.no_search_result), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun realTimeRatingsShowTheGuideInRatingOrderAndATappedChannelOpensItsSchedule() = Launch().use { launch ->
        val main = openGuide(launch)
        main.findViewById<View>(R.id.nav_realtime_rating).performClick()
        val started = launch.await { shadowOf(main).nextStartedActivity }!!
        val rating = Robolectric.buildActivity(RealTimeRatingActivity::class.java, started).setup().get()
        // The ratings screen orders the channels by rating, so the expected order of ids follows
        // the stub data.
        assertEquals(listOf("2", "1", "4", "3", "5", "7", "6", "10", "8", "9"), rating.program.channelsFiltered.map { it.id })
        val epg = rating.binding.epgView
        // Taps 5px into the row of the second channel (index 1), whose id in that order is "1".
        // The schedule it opens must be for channel "1" on the guide's date.
        tapAt(epg, 5f, epg.channelToY(1) + 5f)
        val detail = shadowOf(rating).nextStartedActivity
        assertEquals(ChannelDetailActivity::class.java.name, detail.component!!.className)
        val schedule = Robolectric.buildActivity(ChannelDetailActivity::class.java, detail).setup().get()
        assertEquals("1", schedule.channelId)
        assertEquals(main.calendar.timeInMillis, schedule.currentDate.timeInMillis)
    }

    @Test
    fun realTimeRatingsAreOnlyForTodaysGuide() = Launch().use { launch ->
        val main = openGuide(launch)
        val today = main.binding.epgView.calendar!!.timeInMillis
        // Moves the guide to tomorrow; from then on the real-time row starts nothing and shows the
        // cannot-refresh toast.
        main.changeDate(Util.getCalendar().apply { add(Calendar.DATE, 1) })
        assertNotNull(launch.await { main.binding.epgView.calendar?.takeIf { it.timeInMillis > today } })
        assertNull(tap(main, R.id.nav_realtime_rating))
        assertEquals(app.getString(R.string.toast_error_epg_cannot_refresh_rating), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theKtBannerAndThePointHomeDashboardOnTheGuide() {
        // Writes a copy of the stub guide data with the KT banner enabled, and points the
        // tvguide.data property at it. The finally block clears the property and deletes the file,
        // so other tests see the default data.
        val data = File.createTempFile("guide", ".json")
        val json = JsonParser.parseString(File("stubs/guide-data.json").readText()).asJsonObject
        json.getAsJsonObject("ads").getAsJsonObject("KT").apply {
            addProperty("enable", true); addProperty("imageKT", "http://127.0.0.1:9/kt.png"); addProperty("targetKT", "https://kt.example/event")
            addProperty("imageETC", "http://127.0.0.1:9/etc.png"); addProperty("targetETC", "https://etc.example/event")
        }
        data.writeText(json.toString())
        System.setProperty("tvguide.data", data.path)
        try {
            Launch().use { launch ->
                ServiceInstance.updateService(ServiceInstance.SERVICES[1], first = true)
                // Starts from the intro screen, which must lead to MainActivity; the banner must
                // be visible, and no update dialog may be shown.
                val main = launch.from(IntroActivity::class.java) as MainActivity
                assertEquals(View.VISIBLE, main.binding.topFrame.visibility)
                main.binding.topFrame.performClick()
                assertEquals("https://kt.example/event", shadowOf(app).nextStartedActivity.dataString)
                assertNull(shownDialog(app.getString(R.string.need_app_update_title)))

                // the floating PointHome button opens the dashboard; back closes it before leaving the guide
                val button = launch.await { main.findViewById<View>(com.zenrovel.pointhome.R.id.avt_cp_base_overlay_cashButtonView)?.takeIf { it.isShown } }!!
                assertFalse(main.dashboardOpened)
                tapAt(button, button.width / 2f, button.height / 2f)
                assertNotNull(launch.await { main.dashboardOpened.takeIf { it } })
                // The first back closes the dashboard and leaves the guide open; only the second
                // back finishes the activity.
                main.onBackPressed()
                assertNotNull(launch.await { (!main.dashboardOpened).takeIf { it } })
                assertFalse(main.isFinishing)
                main.onBackPressed()
                assertTrue(main.isFinishing)

                // other providers' users get the banner's other target
                ServiceInstance.updateService(ServiceInstance.SERVICES[2], first = true)
                val other = Robolectric.buildActivity(MainActivity::class.java).setup().get()
                other.binding.topFrame.performClick()
                assertEquals("https://etc.example/event", shadowOf(app).nextStartedActivity.dataString)
            }
        } finally {
            System.clearProperty("tvguide.data")
            data.delete()
        }
    }

    @Test
    fun theRateDialogComesAfterFiveLaunchesAndTwoDaysUntilRefused() = Launch().use { launch ->
        ServiceInstance.updateService(ServiceInstance.SERVICES[1], first = true)
        // launch_count 8 with a first launch one day ago shows no dialog, so the day rule holds
        // even past the count. Starting at 3 and three days back, a launch reaches 4 with no
        // dialog and the next reaches 5 and shows it. After refusal, the count stays at 5 and the
        // dialog stays away.
        val day = 86_400_000L
        val prefs = Prefs.getPreferences()
        prefs.edit().putLong("launch_count", 8L).putLong("date_firstlaunch", System.currentTimeMillis() - day).commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNull(rateDialog())
        prefs.edit().putLong("launch_count", 3L).putLong("date_firstlaunch", System.currentTimeMillis() - 3 * day).commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNull(rateDialog())
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val dialog = rateDialog()!!
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Waits 200ms with a block that never yields a value, just to let the dismissal run.
        launch.await(200) { null }
        assertFalse(dialog.isShowing)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNull(rateDialog())
        assertEquals(5L, prefs.getLong("launch_count", 0L))
    }

    @Test
    fun anUpdateIsOfferedOnlyWhenPlayHasOneAndOpensTheStore() = Launch().use { launch ->
        ServiceInstance.updateService(ServiceInstance.SERVICES[1], first = true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // FakeAppUpdateManager decides what Play reports; each result is fed through the same
        // listener chain that the guide uses.
        val play = FakeAppUpdateManager(main)
        val title = app.getString(R.string.need_app_update_title)
        play.setUpdateNotAvailable()
        play.appUpdateInfo.addOnSuccessListener(MultiCallback(CallbackDispatcher(VersionChecker(main), 2), 28))
        launch.await(300) { null }
        // No dialog appears while no update is available; once one is, accepting it opens the
        // store page for this package and leaves dontshowagain unset.
        assertNull(shownDialog(title))
        play.setUpdateAvailable(2)
        play.appUpdateInfo.addOnSuccessListener(MultiCallback(CallbackDispatcher(VersionChecker(main), 2), 28))
        val dialog = launch.await { shownDialog(title) }!!
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        launch.await(200) { null }
        assertEquals("market://details?id=" + app.packageName, shadowOf(app).nextStartedActivity.dataString)
        assertFalse(Prefs.getBoolean("dontshowagain", false))
    }

    /**
     * Picks SERVICES[1] as the provider, builds the guide, and waits until the EPG view has a
     * calendar, meaning the guide data has loaded.
     */
    private fun openGuide(launch: Launch): MainActivity {
        ServiceInstance.updateService(ServiceInstance.SERVICES[1], first = true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNotNull(launch.await { main.binding.epgView.calendar })
        return main
    }

    /** Taps a drawer row; returns what it started (from the activity or the application), if anything. */
    private fun tap(main: MainActivity, row: Int): Intent? {
        // Idling the main looper runs the work that the click posted. Some rows start from the
        // application context rather than the activity, so both are checked.
        main.findViewById<View>(row).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity
    }

    private fun tapRow(activity: Activity, position: Int) {
        // Lays out the picker's list at a fixed size so the row's view holder exists, then clicks
        // that row's icon container.
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.icon_container).performClick()
    }

    private fun tapAt(view: View, x: Float, y: Float) {
        // Sends a down and then an up at the same point 50ms later, as a real tap would, then
        // idles so the handlers run.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shownDialog(title: String): AlertDialog? =
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull {
            it.isShowing && it.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString() == title
        }

    /**
     * The rate dialog is recognised by its title text alone.
     */
    private fun rateDialog(): AlertDialog? = shownDialog("티비의 달인 평가하러 가기")
}
