/*
 * Robolectric tests that drive the ending dialog against a local ad server holding one ad for unit
 * 100. Every callback the dialog makes is recorded as a string in heard, so each test compares
 * exact sequences. The first test shows the dialog before and after loadAd, checks the texts and
 * the single counted view, then clicks the ad, the mark and the OK button. The second test covers
 * a unit with no ad, the kids age flag and a stopped server.
 */
package com.fennera

import android.app.Activity
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import com.fennera.manager.SpManager
import com.fennera.sdk.EndingDialog
import com.fennera.sdk.Key
import com.fennera.sdk.R
import com.fennera.sdk.callback.iFenneraEndingPopupCallback
import fennera.server.FenneraServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** The ending (exit) dialog: its ad request, the ad its data callback delivers, and the clicks on it. */
@RunWith(RobolectricTestRunner::class)
class EndingDialogTest {
    private lateinit var server: FenneraServer
    private lateinit var activity: Activity
    /**
     * A copy-on-write list, so the test thread can read it while callbacks append to it.
     */
    private val heard = CopyOnWriteArrayList<String>()
    private val callback = object : iFenneraEndingPopupCallback {
        override fun onLoadedAdInfo(isLoaded: Boolean, message: String?) { heard += "loaded:$isLoaded:$message" }
        override fun onClickEvent(keyCode: Key.ENDING_KEYCODE?) { heard += "click:$keyCode" }
        override fun onOpened() { heard += "opened" }
        override fun onClosed() { heard += "closed" }
    }

    @Before
    fun start() {
        // The server is started on port 0 and its address is read back through baseUrl, so no
        // address is hard-coded.
        server = FenneraServer.start(0)
        server.addAd("100", """{"pnm":"Drama night","desc":"Tonight at nine","img":"","purl":"https://shop.example/item?sc=site7","increaseViewKey":"view-7"}""")
        // Set before any dialog is built and cleared again in stop, so no later test sees this
        // server.
        System.setProperty("fennera.url", server.baseUrl())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("fennera.url")
    }

    @Test
    fun theDialogShowsTheDeliveredAdAndItsClicksOpenTheirLinks() {
        val dialog = EndingDialog(activity, callback).setUnitId("100").build()
        dialog.show()
        // Showing before loadAd records only a failed load with its message, and no opened
        // callback.
        assertEquals(listOf("loaded:false:Empty Ad data.. please load() first"), heard)
        heard.clear()

        dialog.loadAd()
        // loadAd answers later, so await runs the main looper until the success entry, whose
        // message is empty, is recorded.
        await { "loaded:true:" in heard }
        assertTrue(dialog.isLoaded)
        dialog.show()
        // The title is looked up through await, which idles the main looper until findViewById
        // returns a view.
        val title = await { dialog.findViewById<TextView>(R.id.t_title) }!!
        assertTrue(dialog.isShowing)
        assertEquals("Drama night", title.text.toString())
        assertEquals("Tonight at nine", dialog.findViewById<TextView>(R.id.t_desc).text.toString())
        assertEquals(listOf("loaded:true:", "opened"), heard)
        // The ad's increaseViewKey must be counted exactly once after the dialog opens; takeIf
        // turns any other count into null, so await keeps waiting.
        await { server.views("view-7").takeIf { it == 1 } }

        // Each click is checked against the next intent the activity started: the ad layout opens
        // the ad's purl, and the mark opens the server's info page.
        dialog.findViewById<LinearLayout>(R.id.t_layout).performClick()
        assertEquals("https://shop.example/item?sc=site7", shadowOf(activity).nextStartedActivity.dataString)
        dialog.findViewById<android.view.View>(R.id.fennera_mark).performClick()
        assertEquals(server.baseUrl() + "info", shadowOf(activity).nextStartedActivity.dataString)
        // The OK button closes the dialog; the final list shows the ADCLICK and CLOSE codes
        // reported before closed.
        dialog.findViewById<android.view.View>(R.id.okBtn).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("loaded:true:", "opened", "click:ADCLICK", "click:CLOSE", "closed"), heard)
    }

    @Test
    fun noAdsKidsAndAnUnreachableServerEachReportNoAd() {
        // Unit 200 has no ad on the server, so the load reports No fill.
        EndingDialog(activity, callback).setUnitId("200").build().loadAd()
        assertEquals("loaded:false:No fill", await { heard.firstOrNull() })

        heard.clear()
        // With the kids age flag set, No fill is already recorded when loadAd returns, because no
        // await comes before the check, and no view is counted.
        SpManager.setBoolean(activity, "Key.AGE_LEVEL_KIDS", true)
        EndingDialog(activity, callback).setUnitId("100").build().loadAd()
        assertEquals(listOf("loaded:false:No fill"), heard)
        assertEquals(0, server.views("view-7"))
        // The flag is reset so later loads in this test, and later tests, are not refused.
        SpManager.setBoolean(activity, "Key.AGE_LEVEL_KIDS", false)

        heard.clear()
        // With the server stopped the request fails, which must be reported as a failed load whose
        // message is not No fill.
        server.stop()
        EndingDialog(activity, callback).setUnitId("100").build().loadAd()
        val answer = await { heard.firstOrNull() }!!
        assertTrue(answer, answer.startsWith("loaded:false:") && answer != "loaded:false:No fill")
    }

    /** Runs the main looper, time passing, until [value] answers (non-null, not false) (worker threads post to it), for five seconds at most. */
    private fun <T> await(value: () -> T?): T? {
        // Each round, idleFor moves the looper clock 50 ms ahead, so posts with a short delay also
        // run.
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            value()?.let { if (it != false) return it }
            if (System.currentTimeMillis() > end) return null
            // The short sleep gives worker threads time to post before the next idle round.
            Thread.sleep(20)
        }
    }
}
