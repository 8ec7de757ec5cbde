/*
 * Drives the app under Robolectric from IntroActivity through the guide to one channel's schedule
 * (ChannelDetailActivity) and the programme popup (ProgramPopupActivity). It checks what those
 * screens show against replies read straight from launch.server. It also checks what they leave
 * behind in Prefs, the Firebase database's alarm_list, AlarmManager and the Firebase messaging
 * topic store. Every test runs inside a Launch that `use` closes, and most start from openChannel,
 * which saves a provider, taps the guide's first channel and returns the loaded schedule. Rows
 * only exist after the forced layout in layout(), and each nextStartedActivity call takes the next
 * started intent in order, so taps and reads must alternate.
 */
package com.renritix.tvmaster

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pixplicity.easyprefs.library.Prefs
import com.renritix.tvmaster.model.http.Alarm
import com.renritix.tvmaster.model.http.CHInfo
import com.renritix.tvmaster.model.http.Program
import com.renritix.tvmaster.model.setting.CHSetting
import com.renritix.tvmaster.model.setting.ServiceInstance
import com.renritix.tvmaster.receiver.AlarmReceiver
import com.renritix.tvmaster.util.RxBus
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.IntroActivity
import com.renritix.tvmaster.view.detail.ChannelDetailActivity
import com.renritix.tvmaster.view.epg.EPGV2
import com.renritix.tvmaster.view.livetv.LiveTVListActivity
import com.renritix.tvmaster.view.main.MainActivity
import com.renritix.tvmaster.view.program_popup.ProgramPopupActivity
import com.renritix.tvmaster.view.program_popup.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** One channel's schedule (ChannelDetailActivity) and the programme popup with its alarms, reached as the guide opens them. */
@RunWith(RobolectricTestRunner::class)
class ScheduleAndPopupTest {

    @Test
    fun channelScheduleShowsTheServersDayAndOpensWhatItsRowsAndHeaderOffer() = Launch().use { launch ->
        val events = ArrayList<Any>()
        // Subscribed before the channel opens, so the only event the star tap sends lands here and
        // the list can be compared whole.
        RxBus.receiveEvent("EVENT_UPDATE_MAIN").subscribe { events.add(it) }
        val detail = openChannel(launch)
        val chId = detail.intent.getStringExtra("chId")!!
        // The same day is fetched from the server directly; its programme order must equal the
        // order of the titles drawn in the rows.
        val reply = serverDay(launch, chId, 0)
        assertEquals(titles(reply), rowTitles(detail))
        // the guide hands on its Seoul midnight; the title names that Seoul day whatever the device zone (English here)
        assertEquals(seoul("MMM-dd (E)", Locale.ENGLISH).format(System.currentTimeMillis()) + detail.getString(R.string.today),
            detail.binding.dayIndicator.dayTitle.text.toString())

        // header: favourite star saved and the guide told; live button opens live TV on this channel
        val star = row(detail, 0).findViewById<View>(R.id.logo_image)
        // Row 0 is the channel header, holding the favourite star and the live button.
        star.performClick()
        // All three must hold together: the favourite is stored, the star shows it, and exactly
        // one "MainActivity" event reached the bus.
        assertTrue(CHSetting.isFav(chId) && star.isSelected && events == listOf<Any>("MainActivity"))
        row(detail, 0).findViewById<View>(R.id.channel_button).performClick()
        // nextStartedActivity removes the intent it returns, so this is the intent from the
        // live-button tap and no earlier one.
        val live = shadowOf(detail).nextStartedActivity
        assertEquals(LiveTVListActivity::class.java.name, live.component!!.className)
        assertEquals(chId, live.getStringExtra("chId"))

        // a programme row: tap → popup with the programme, long tap → web search
        val first = rowOf(detail, 0)
        first.findViewById<View>(R.id.root_frame).performClick()
        val popup = shadowOf(detail).nextStartedActivity
        assertEquals(ProgramPopupActivity::class.java.name, popup.component!!.className)
        assertEquals(chId, popup.getStringExtra("chId"))
        // The popup's programme is the first in the server's list, so index 0 of channel.programs
        // matches the reply's order.
        assertEquals(titles(reply)[0], popup.getParcelableExtra<Program>("program")!!.disPlayName)
        first.findViewById<View>(R.id.root_frame).performLongClick()
        // A long tap on the same row starts a web search instead of the popup.
        assertEquals(WebViewActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)

        // the sticky header's morning tab: the day's first morning programme shows just below the header
        val list = detail.binding.channelList
        // requestLayout undoes the forced 1080×20000 size, so after a couple of frames the list
        // has its real window height, which the scroll check below needs.
        list.requestLayout()
        frames(32)
        detail.binding.dayIndicator.morningTab.performClick()
        // 500 ms runs about 31 frames of 16 ms, long enough for the tab's scroll to settle.
        frames(500)
        assertEquals(View.VISIBLE, detail.binding.emptyFrame.visibility)
        // The first adapter item that is a Program whose start hour, read through
        // Util.getCalendar, is 6 or later.
        val morning = detail.adapter.items.indexOfFirst { (it.item as? Program)?.let { p -> Util.getCalendar().apply { timeInMillis = p.start }[Calendar.HOUR_OF_DAY] >= 6 } == true }
        val top = list.findViewHolderForAdapterPosition(morning)!!.itemView.top
        // The row must sit at or below the header's bottom edge and still start inside the visible
        // list.
        assertTrue("row at $top under a header of ${detail.binding.emptyFrame.height}", top >= detail.binding.emptyFrame.height && top < list.height)
    }

    @Test
    fun dayStepsLoadTheNeighbourDaysAndStopAtTheRange() = Launch().use { launch ->
        val detail = openChannel(launch)
        val chId = detail.intent.getStringExtra("chId")!!
        val next = detail.binding.dayIndicator.todayButton
        val previous = detail.binding.dayIndicator.previousDayButton
        // todayButton moves forward one day here, as the offset of 1 asserted below shows.
        next.performClick()
        // await is given a block that yields null until the day's reload has finished.
        launch.await { if (!detail.loading) true else null }
        assertEquals(titles(serverDay(launch, chId, 1)), rowTitles(detail))
        assertEquals(dayOffset(detail.currentDate), 1)
        // Back to today (offset 0) before the list's own day row takes the next step back.
        previous.performClick(); launch.await { if (!detail.loading) true else null }
        // the list's own day row steps the same way
        row(detail, 1).findViewById<View>(R.id.prev_button).performClick(); launch.await { if (!detail.loading) true else null }
        assertEquals(-1, dayOffset(detail.currentDate))
        assertEquals(titles(serverDay(launch, chId, -1)), rowTitles(detail))
        // Six more steps from −1 reach −7, the earliest day the screen allows.
        repeat(6) { previous.performClick(); launch.await { if (!detail.loading) true else null } }
        assertEquals(-7, dayOffset(detail.currentDate))
        // No await here: the refused step starts no load, and the toast is compared word for word.
        previous.performClick()
        assertEquals("처음 날짜 입니다.", ShadowToast.getTextOfLatestToast())
        assertEquals(-7, dayOffset(detail.currentDate))
    }

    @Test
    fun searchWithinTheChannelStepsThroughMatchesBothWays() = Launch().use { launch ->
        val detail = openChannel(launch)
        val bar = detail.binding.searchActionbar
        // Indices of the day's programmes whose title contains the search term; at least two are
        // needed so that stepping both ways and wrapping can be seen.
        val matches = detail.channel.programs.indices.filter { detail.channel.programs[it].disPlayName.contains("뉴스") }
        assertTrue(matches.size >= 2)
        shadowOf(detail).clickMenuItem(R.id.actionSearch)
        assertEquals(View.VISIBLE, bar.rlSearchInputArea.visibility)
        // The input has a space inside the term, yet the expected count is that of the unspaced
        // match, so the search is expected to drop spaces from the input.
        bar.etSearchInput.setText("뉴 스")
        bar.ivSearchInputSearch.performClick()
        assertEquals("검색결과 ( 1 / ${matches.size} )", bar.resultInclude.resultCountText.text.toString())
        bar.resultInclude.nextButton.performClick()
        assertEquals("검색결과 ( 2 / ${matches.size} )", bar.resultInclude.resultCountText.text.toString())
        bar.resultInclude.prevButton.performClick()
        // Two steps back from 2 wrap past the first match; with 3 matches, 2 → 1 → 3, which is
        // matches.size.
        bar.resultInclude.prevButton.performClick()
        assertEquals("검색결과 ( ${matches.size} / ${matches.size} )", bar.resultInclude.resultCountText.text.toString())
        // foundState 1 must mark exactly the matched programmes, no more and no fewer.
        assertEquals(matches, detail.channel.programs.indices.filter { detail.channel.programs[it].foundState == 1 })
        bar.etSearchInput.setText("없는프로그램")
        bar.ivSearchInputSearch.performClick()
        assertEquals(detail.getString(R.string.no_search_result), ShadowToast.getTextOfLatestToast())
        // back closes the search bar before it leaves the screen
        detail.onBackPressed()
        assertFalse(detail.isFinishing)
        assertEquals(View.GONE, bar.resultInclude.resultLayout.visibility)
    }

    @Test
    fun popupSavesAOneShotAlarmIntoTheDatabaseAndAlarmManager() = Launch().use { launch ->
        val detail = openChannel(launch)
        // One day ahead, so every programme starts far enough away for the alarm options to be
        // allowed.
        detail.binding.dayIndicator.todayButton.performClick()
        launch.await { if (!detail.loading) true else null }
        val popup = openPopup(launch, detail, 1)
        val program = popup.program
        // rb_retain selects the one-shot panel (topPanel).
        popup.binding.optionGroup.check(R.id.rb_retain)
        assertEquals(View.VISIBLE, popup.binding.topPanel.visibility)
        popup.binding.rippleOption1.performClick()
        popup.binding.rippleOption2.performClick()
        // The highest alarm id before saving, or 0 when the user has none; the new alarm must take
        // the next id.
        val before = alarms().map { it.id }.maxOrNull() ?: 0
        popup.binding.saveButton.performClick()
        assertTrue(popup.isFinishing)
        // The database write is asynchronous; alarms() is polled until an id above `before`
        // appears.
        val alarm = launch.await { alarms().firstOrNull { it.id > before } }!!
        // Type 1 with check 2211 for options 1 and 2; the channel's first name and its id are
        // stored alongside the programme's start.
        assertEquals(Alarm(before + 1, 1, detail.channel.getNames(0), program.disPlayName, "", program.start, 2211, "", true, detail.channel.id), alarm)
        // Request codes are the alarm id times ten plus the option number, so code/10 picks out
        // this alarm's entries, and exactly two must appear.
        val scheduled = launch.await { scheduled().filter { it.first / 10 == before + 1 }.takeIf { it.size == 2 } }!!
        // With id 5 this expects code 51 firing at the start and code 52 firing 600 000 ms (10
        // minutes) earlier, sorted by code as scheduled() returns them.
        assertEquals(listOf((before + 1) * 10 + 1 to program.start, (before + 1) * 10 + 2 to program.start - 600_000), scheduled)
        assertEquals(0, Prefs.getInt("openLast", -1))
        // ivTime13 is read with a default of true, so the check passes only if false was actually
        // stored for it.
        assertTrue(Prefs.getBoolean("ivTime11", false) && Prefs.getBoolean("ivTime12", false) && !Prefs.getBoolean("ivTime13", true))
        // the choice of panel is kept for the next popup
        val again = openPopup(launch, detail, 2)
        assertEquals(View.VISIBLE, again.binding.topPanel.visibility)
        assertEquals(View.GONE, again.binding.bottomPanel.visibility)
        assertTrue(again.binding.rippleOption1.isSelected && again.binding.rippleOption2.isSelected)
    }

    @Test
    fun popupSavesARepeatAlarmAsTopicSubscriptions() = Launch().use { launch ->
        val detail = openChannel(launch)
        // The day's last programme, on today's schedule.
        val popup = openPopup(launch, detail, detail.channel.programs.size - 1)
        val program = popup.program
        // with no saved choice the repeat panel shows
        assertEquals(View.VISIBLE, popup.binding.bottomPanel.visibility)
        // Options 5 and 7 of the repeat panel; the stored alarm's check becomes 2121.
        popup.binding.rippleOption5.performClick()
        popup.binding.rippleOption7.performClick()
        popup.binding.saveButton.performClick()
        // The topic joins the channel's first name and the programme's series name, each
        // lower-cased without spaces: "KBS 1" and "Night News" give "kbs1_nightnews".
        val topic = "${detail.channel.getNames(0).lowercase().replace(" ", "")}_${program.name.lowercase().replace(" ", "")}"
        // Type 2 marks a repeat alarm; the last one carrying this topic is the one just saved.
        val alarm = launch.await { alarms().lastOrNull { it.type == 2 && it.topic == topic } }!!
        assertEquals(2121, alarm.check)
        // Every run of characters other than ASCII letters, digits, Hangul and underscores is
        // removed, then the result is URL-encoded as UTF-8, which is how the recorded topic names
        // spell it.
        val enc = URLEncoder.encode(topic.replace(Regex("[^a-zA-Z0-9ㄱ-ㅎ가-힣_]+"), ""), "UTF-8")
        // Subscribing is asynchronous; the recorded set is polled until its first expected entry
        // is present.
        val topics = launch.await { topics().takeIf { it.contains("A_${enc}_0") } }!!
        assertTrue(topics.containsAll(listOf("A_${enc}_0", "A_${enc}_30", "${enc}_30")))
        // Only the chosen options may be subscribed: no bare _0 topic and nothing for _10 or _60.
        assertFalse(topics.any { it == "${enc}_0" || it.endsWith("${enc}_10") || it.endsWith("${enc}_60") })
        assertTrue(popup.isFinishing)
    }

    @Test
    fun popupShowsTheKoreanStartAndLinksToWebSearchAndLiveTv() = Launch().use { launch ->
        val detail = openChannel(launch)
        val popup = openPopup(launch, detail, 0)
        // the date line is in Korean time, as the schedule
        assertEquals(seoul("MM월 dd일 (E) HH:mm").format(popup.program.start), popup.binding.detailText.text.toString())
        // frameOne starts the web search, handing on the same Program.
        popup.binding.frameOne.performClick()
        val web = shadowOf(popup).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals(popup.program, web.getParcelableExtra<Program>("program"))
        // frameThree starts live TV on the programme's channel.
        popup.binding.frameThree.performClick()
        val live = shadowOf(popup).nextStartedActivity
        assertEquals(LiveTVListActivity::class.java.name, live.component!!.className)
        assertEquals(detail.channel.id, live.getStringExtra("chId"))
    }

    @Test
    fun everyThirdOneShotSaveWaitsForAnInterstitialBeforeClosing() = Launch().use { launch ->
        val detail = openChannel(launch)
        // One day ahead, so option 1's lead time is always available.
        detail.binding.dayIndicator.todayButton.performClick()
        launch.await { if (!detail.loading) true else null }
        for (save in 1..3) {
            val popup = openPopup(launch, detail, 1)
            popup.binding.optionGroup.check(R.id.rb_retain)
            // From the second save on, the stored choice already selects option 1, and tapping it
            // again would clear it.
            if (!popup.binding.rippleOption1.isSelected) popup.binding.rippleOption1.performClick()
            popup.binding.saveButton.performClick()
            // COUNT_FOR_AD goes up by one on each one-shot save, 1, 2, 3 across the loop.
            assertEquals(save, Prefs.getInt("COUNT_FOR_AD", 0))
            // the third save asks for an ad and closes when it answers (the stand-in has none)
            assertEquals(save != 3, popup.isFinishing)
            // After the third save, waits until the popup closes; for the first two saves the
            // condition already holds.
            launch.await { if (popup.isFinishing) true else null }
            assertTrue(popup.isFinishing)
        }
    }

    @Test
    fun alarmOptionsToggleOnlyWhileTheirLeadTimeRemains() = Launch().use { launch ->
        val start = System.currentTimeMillis() + 20 * 60_000
        val intent = Intent(RuntimeEnvironment.getApplication(), ProgramPopupActivity::class.java)
            .putExtra("channelName", "KBS1").putExtra("chId", "1")
            .putExtra("program", Program(start = start, end = start + 3_600_000, disPlayName = "뉴스", name = "news"))
        // openLast 0 opens the one-shot panel, where options 1 to 4 are.
        Prefs.putInt("openLast", 0)
        // Built straight from an intent, without the guide, so the start time can be chosen
        // exactly.
        val popup = Robolectric.buildActivity(ProgramPopupActivity::class.java, intent).setup().get()
        val options = listOf(popup.binding.rippleOption1, popup.binding.rippleOption2, popup.binding.rippleOption3, popup.binding.rippleOption4)
        options.forEach { it.performClick() }
        // Options 3 and 4 refuse the tap, since their lead time is already past, and show the
        // old_program toast.
        assertEquals(listOf(true, true, false, false), options.map { it.isSelected })
        assertEquals(popup.getString(R.string.old_program), ShadowToast.getTextOfLatestToast())
        // a programme with no series name cannot take a repeat alarm: the choice falls back to one-shot
        val noName = Robolectric.buildActivity(ProgramPopupActivity::class.java,
            Intent(intent).putExtra("program", Program(start = start, disPlayName = "뉴스"))).setup().get()
        // Checking the repeat choice is turned back to rb_retain at once, and the one-shot panel
        // stays.
        noName.binding.optionGroup.check(R.id.rb_reset)
        assertEquals(R.id.rb_retain, noName.binding.optionGroup.checkedRadioButtonId)
        assertEquals(View.VISIBLE, noName.binding.topPanel.visibility)
    }

    // ---- helpers ----

    /** The guide (a provider saved), then a tap on its first channel: the schedule screen it opens, loaded. */
    @Test
    fun aSearchBeforeTheDayHasLoadedFindsNothing() = Launch().use { launch ->
        val intent = openChannel(launch).intent
        // Binds a free local port and closes it at once, leaving a port where nothing listens.
        val closed = java.net.ServerSocket(0).use { it.localPort }
        // The guide URL now points at that closed port, so the schedule built next cannot load its
        // day before the search runs.
        System.setProperty("tvguide.url", "http://127.0.0.1:$closed/jsc/")
        val detail = Robolectric.buildActivity(ChannelDetailActivity::class.java, intent).setup().get()
        val bar = detail.binding.searchActionbar
        bar.etSearchInput.setText("뉴스")
        bar.ivSearchInputSearch.performClick()
        // With no day loaded there are no programmes to match, so no result is kept.
        assertTrue(detail.foundItems.isEmpty())
    }

    /**
     * Saves provider 1 so IntroActivity goes on to the guide, waits until CHInfo holds channels,
     * taps just under the time bar at the left edge where the first channel's row is, then builds
     * the schedule activity from the intent that tap started. It returns only after the first load
     * has finished and the list holds more than three items, laid out so that rows can be looked
     * up.
     */
    private fun openChannel(launch: Launch): ChannelDetailActivity {
        ServiceInstance.updateService(ServiceInstance.SERVICES[1], first = true)
        val main = launch.from(IntroActivity::class.java) as MainActivity
        val epg = main.findViewById<EPGV2>(R.id.epg_view)
        launch.await { if (CHInfo.getInstance().array.isNotEmpty()) true else null }
        // 2 px below the time bar and 2 px from the left, inside the first channel's row.
        val y = epg.timeBarHeight + 2f
        val t = SystemClock.uptimeMillis()
        epg.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2f, y, 0))
        // A down and up 50 ms apart at one point make the guide's tap.
        epg.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2f, y, 0))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ChannelDetailActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(ChannelDetailActivity::class.java, intent).setup().get()
        // More than three items: past the header and day rows, some programmes have arrived.
        launch.await { if (!detail.loading && detail.adapter.items.size > 3) true else null }
        layout(detail)
        return detail
    }

    /** Taps programme [index] of the schedule's day and opens the popup it starts. */
    private fun openPopup(launch: Launch, detail: ChannelDetailActivity, index: Int): ProgramPopupActivity {
        // Lays the list out first, so the programme's row has a view holder.
        layout(detail)
        rowOf(detail, index).findViewById<View>(R.id.root_frame).performClick()
        val intent = shadowOf(detail).nextStartedActivity
        // The popup is built from the exact intent the row tap started, with its extras.
        return Robolectric.buildActivity(ProgramPopupActivity::class.java, intent).setup().get()
    }

    /**
     * A formatter for the Seoul zone; the locale defaults to Korean for day and month names.
     */
    private fun seoul(pattern: String, locale: Locale = Locale.KOREAN) = SimpleDateFormat(pattern, locale).apply { timeZone = TimeZone.getTimeZone("Asia/Seoul") }

    /** Runs the main looper's clock [ms] on, frame by frame, so scrolls and layouts happen as on a device. */
    private fun frames(ms: Long) = repeat((ms / 16).toInt()) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }

    /**
     * Under Robolectric the list has no real size, so it is measured and laid out at 1080×20000
     * exactly; that height lets nearly every row of a day get a view holder.
     */
    private fun layout(detail: ChannelDetailActivity) {
        val list = detail.binding.channelList
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
    }

    private fun row(detail: ChannelDetailActivity, position: Int): View {
        layout(detail)
        // Throws when the position has no bound holder, for example −1 for an item not found.
        return detail.binding.channelList.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The row of programme [index] of the day. */
    private fun rowOf(detail: ChannelDetailActivity, index: Int): View {
        // Compares by identity, finding the adapter item that wraps this very Program object; −1
        // when none does.
        val position = detail.adapter.items.indexOfFirst { it.item === detail.channel.programs[index] }
        return row(detail, position)
    }

    /**
     * The title text drawn in every row whose item is a Program, in adapter order, for comparison
     * with the server's list.
     */
    private fun rowTitles(detail: ChannelDetailActivity): List<String> {
        layout(detail)
        return detail.adapter.items.indices.filter { detail.adapter.items[it].item is Program }
            .map { row(detail, it).findViewById<TextView>(R.id.title_text).text.toString() }
    }

    /**
     * The disPlayName of each programme in a getProgramByChannel reply, in the reply's order.
     */
    private fun titles(day: JsonObject) = day.getAsJsonArray("programs").map { it.asJsonObject["disPlayName"].asString }

    /** The server's getProgramByChannel reply for the Seoul day [offset] days from today. */
    private fun serverDay(launch: Launch, chId: String, offset: Int): JsonObject {
        // The day is counted in the Seoul zone, so a run near midnight elsewhere still asks for
        // the Seoul date.
        val day = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul")).apply { add(Calendar.DAY_OF_YEAR, offset) }
        val date = SimpleDateFormat("yyyyMMdd", Locale.KOREAN).apply { timeZone = TimeZone.getTimeZone("Asia/Seoul") }.format(day.time)
        // A blocking GET against launch.server; the reply's JSON is parsed as an object.
        return JsonParser.parseString(URL(launch.server.baseUrl() + "getProgramByChannel?date=$date&chId=$chId").readText()).asJsonObject
    }

    /**
     * Formats both instants as Seoul dates and parses them back to Seoul midnights, so the time of
     * day drops out. Seoul keeps no daylight saving, so the difference divides exactly: a date
     * three Seoul days back gives (−3 × 86 400 000) / 86 400 000 = −3.
     */
    private fun dayOffset(calendar: Calendar): Int {
        val seoul = TimeZone.getTimeZone("Asia/Seoul")
        val f = SimpleDateFormat("yyyyMMdd", Locale.KOREAN).apply { timeZone = seoul }
        val today = f.parse(f.format(System.currentTimeMillis()))!!.time
        return ((f.parse(f.format(calendar.timeInMillis))!!.time - today) / 86_400_000L).toInt()
    }

    /**
     * Reads users/<uid>/alarm_list once for the signed-in user. Idling the main looper lets the
     * single-value callback run before the list is returned. A read that has not answered yet, or
     * one that is cancelled, gives an empty list, and callers retry it through launch.await.
     */
    private fun alarms(): List<Alarm> {
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val out = ArrayList<Alarm>()
        FirebaseDatabase.getInstance().getReference("users/$uid/alarm_list").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { snapshot.children.forEach { out.add(it.getValue(Alarm::class.java)!!) } }
            override fun onCancelled(error: DatabaseError) {}
        })
        ShadowLooper.idleMainLooper()
        return out
    }

    /** (request code, trigger time) of each alarm scheduled with AlarmManager for AlarmReceiver. */
    private fun scheduled(): List<Pair<Int, Long>> {
        // Keeps only the pending intents aimed at AlarmReceiver, then sorts by request code, so
        // the option order (id×10+1 before id×10+2) can be compared as a list.
        val am = RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        return shadowOf(am).scheduledAlarms.filter { shadowOf(it.operation).savedIntent.component?.className == AlarmReceiver::class.java.name }
            .map { shadowOf(it.operation).requestCode to it.triggerAtTime }.sortedBy { it.first }
    }

    /** The topics the messaging stand-in has recorded as subscribed (in the Firebase app's SharedPreferences). */
    private fun topics(): Set<String> = com.google.firebase.FirebaseApp.getInstance().applicationContext
        .getSharedPreferences("com.google.firebase.messaging.local", Context.MODE_PRIVATE).getStringSet("topics", emptySet())!!
}
