/*
 * Robolectric tests of the app's programme alarms, using Firebase auth and database signed in
 * anonymously. Each test starts from an empty database tree and topic list, with service index 1
 * set and exact alarms allowed. Alarms are created through LocalAlarmManager or written directly
 * under users/<uid>/alarm_list. They are then checked through the scheduled AlarmManager entries,
 * the posted notifications, the subscribed topics, the alarm list activity's two pages and the
 * records that stored reads back. Times are offsets from now, taken once per test instance, and
 * are compared as shown in Seoul time.
 */
package com.renritix.tvmaster

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.RemoteMessage
import com.pixplicity.easyprefs.library.Prefs
import com.renritix.tvmaster.fcm.FCMService
import com.renritix.tvmaster.model.http.Alarm
import com.renritix.tvmaster.model.setting.EPGSetting
import com.renritix.tvmaster.model.setting.ServiceInstance
import com.renritix.tvmaster.util.LocalAlarmManager
import com.renritix.tvmaster.view.alarmlist.AlarmList2Fragment
import com.renritix.tvmaster.view.alarmlist.AlarmListActivity
import com.renritix.tvmaster.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** Alarms: scheduling and firing, pushes, the alarm list and the repeat-alarm migration. */
@RunWith(RobolectricTestRunner::class)
class AlarmListAndNotificationTest {
    /**
     * These are getters, so each use reads the current application and its shadow services.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val alarmManager get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
    private val uid get() = FirebaseAuth.getInstance().currentUser!!.uid
    /**
     * Taken once per test instance; every expected trigger time and start is derived from it.
     */
    private val now = System.currentTimeMillis()

    @Before
    fun signedInWithNoAlarms() {
        // Anonymous sign-in gives the uid under which put and stored write and read alarms.
        FirebaseAuth.getInstance().signInAnonymously()
        // the stand-ins live as long as the process: empty the tree and the topic list
        FirebaseDatabase.getInstance().reference.setValue(null)
        topicPrefs().edit().clear().commit()
        ServiceInstance.updateService(ServiceInstance.SERVICES[1], first = true)
        // Exact alarms are allowed so that setAlarm can schedule them.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    @Test
    fun aFiredAlarmNotifiesOnTheChosenChannelAndItsTapShowsTheProgrammeDialog() = Launch().use { launch ->
        EPGSetting.setAlarmSound(false)
        // A programme starting three hours from now with check 2222 schedules four alarms.
        LocalAlarmManager.setAlarm(app, "KBS1", "저녁 뉴스", "1", now + 3 * HOUR, 2222)
        idle()
        assertEquals(4, alarmManager.scheduledAlarms.size)
        val first = alarmManager.scheduledAlarms.minByOrNull { it.triggerAtTime }!!
        // The start is now + 3 h and the earliest trigger is now + 2 h, so the first alarm fires
        // an hour before the programme.
        assertEquals(now + 2 * HOUR, first.triggerAtTime)

        alarmManager.fireAlarm(first)
        idle()
        val notification = notifications.single()
        // With the sound off and vibration left on, the notification goes to the vibration
        // channel; the push test turns both off and gets the none channel.
        assertEquals("vibration", notification.channelId)
        // savedIntent is the intent inside the notification's PendingIntent, and its extras carry
        // the channel id and the start as strings.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals("1", tap.getStringExtra("aChId"))
        assertEquals((now + 3 * HOUR).toString(), tap.getStringExtra("aStart"))

        // Launching MainActivity with the tap intent must show the programme dialog; await runs
        // until an AlertDialog is showing.
        Robolectric.buildActivity(MainActivity::class.java, tap).setup()
        val dialog = launch.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }!!
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text
        // the start in Korean time, as the notification and the guide show it
        assertTrue(message.toString(), message.contains("저녁 뉴스") && message.contains(seoul("MM월 dd일 (E) HH:mm").format(now + 3 * HOUR)))

        // the alarm clock entry's show intent (goAlarm) opens the alarm list
        val show = shadowOf(first.alarmClockInfo!!.showIntent).savedIntent
        assertTrue(launch.from(MainActivity::class.java, show) is AlarmListActivity)
    }

    @Test
    fun aTopicPushIsShownTheSameWay() {
        EPGSetting.setAlarmSound(false)
        EPGSetting.setAlarmVibrate(false)
        val push = Bundle().apply {
            // The data keys carry the same values as a fired alarm's extras, and the
            // gcm.notification keys give the RemoteMessage a notification title and body.
            putString("chId", "1"); putString("title", "저녁 뉴스"); putString("start", "${now + HOUR}")
            putString("gcm.notification.title", "저녁 뉴스"); putString("gcm.notification.body", "10분 후 시작")
        }
        // onMessageReceived is called directly on a set-up service instance, so no messaging
        // transport is involved.
        Robolectric.setupService(FCMService::class.java).onMessageReceived(RemoteMessage(push))
        val notification = notifications.single()
        assertEquals("none", notification.channelId)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals("저녁 뉴스", tap.getStringExtra("aTitle"))
        assertEquals("${now + HOUR}", tap.getStringExtra("aStart"))
    }

    @Test
    fun theAlarmListShowsSearchesSortsSwitchesAndDeletes() {
        LocalAlarmManager.setAlarm(app, "KBS1", "저녁 뉴스", "1", now + 3 * HOUR, 2222)
        // An idle after each call runs what that call posted before the next alarm is added.
        idle()
        LocalAlarmManager.setAlarm(app, "MBC", "아침 드라마", "2", now + 5 * HOUR, 2111)
        idle()
        // A topic alarm has no start and is listed on the second page rather than the first.
        LocalAlarmManager.setAlarmForTopic(app, "SBS", "나이트 뉴스", "3", 2111)
        idle()
        val activity = Robolectric.buildActivity(AlarmListActivity::class.java).setup().get()
        idle()
        val page1 = activity.adapter.findList1Fragment()!!
        // The first page shows the two one-shot alarms; the title counts them as (2), and the
        // empty-text view counts the second page's (1).
        assertEquals(listOf("저녁 뉴스", "아침 드라마"), shown(page1.items))
        assertEquals(app.getString(R.string.alarm_list) + "(2)", activity.binding.alarmTitle.text.toString())
        val page2 = activity.adapter.fragments.filterIsInstance<AlarmList2Fragment>().single()
        assertEquals(listOf("나이트 뉴스"), shown(page2.items))
        assertEquals(app.getString(R.string.alarm) + "(1)", activity.binding.alarmEmptyText.text.toString())
        // each row's start is in Korean time, as in the guide
        assertEquals(seoul("[yyyy-MM-dd HH:mm]").format(now + 3 * HOUR), row(page1, 1).findViewById<TextView>(R.id.label3).text.toString())

        // Search filters by programme name, and an empty query restores the full list.
        page1.binding.searchInput.setText("드라마")
        assertEquals(listOf("아침 드라마"), shown(page1.items))
        page1.binding.searchInput.setText("")

        // the sort button: programme name order
        page1.binding.clearButton.performClick()
        // The button named clearButton opens the sort dialog; choosing index 2 and confirming
        // stores 2 under ALARM_PAGE1_SORT_INDEX and orders the list by name.
        val sort = ShadowDialog.getLatestDialog() as AlertDialog
        sort.listView.performItemClick(null, 2, 2)
        sort.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(2, Prefs.getInt("ALARM_PAGE1_SORT_INDEX", 0))
        assertEquals(listOf("아침 드라마", "저녁 뉴스"), shown(page1.items))

        // the 10-minute digit of 저녁 뉴스 off: stored and its alarm cancelled
        tap(page1, 2, R.id.option2)
        // Row 2 is now 저녁 뉴스, and option2 turns its second digit off, so 2222 becomes 2122.
        assertEquals(2122, stored(1)!!.check)
        // Before the tap, 2222 had four alarms and 2111 had one, five in all; turning one digit
        // off leaves four.
        assertEquals(4, alarmManager.scheduledAlarms.size)
        // the last digit of 아침 드라마 can't go off
        tap(page1, 1, R.id.option1)
        assertEquals(2111, stored(2)!!.check)

        // icon1 deletes the row's record and cancels its alarms, so only 아침 드라마's single alarm
        // remains scheduled.
        tap(page1, 2, R.id.icon1)
        assertNull(stored(1))
        assertEquals(1, alarmManager.scheduledAlarms.size)
        assertEquals(app.getString(R.string.alarm_list) + "(1)", activity.binding.alarmTitle.text.toString())
        page1.binding.searchInput.setText("뉴스")
        // Searching 뉴스 now finds nothing on the first page, because the remaining 뉴스 alarm is a
        // topic alarm on the second page.
        assertEquals(emptyList<String>(), shown(page1.items))

        // a repeat alarm's digit switches its topics
        tap(page2, 1, R.id.option2)
        // On the second page, option2 turns the second digit on, so 2111 becomes 2211 and the A_
        // topic for 10 is subscribed, named from the lowercased channel and the programme without
        // spaces.
        assertEquals(2211, stored(3)!!.check)
        assertTrue(topics().contains("A_${enc("sbs_나이트뉴스")}_10"))
    }

    @Test
    fun removingPastAlarmsDropsOnlyEnabledOneShotAlarmsWhoseStartHasPassed() {
        // Alarm 1 is an enabled one-shot (type 1) an hour in the past; 2 is upcoming; 3 is a
        // repeat alarm (type 2) with no start; 4 is past but disabled. Only 1 may be removed.
        put(Alarm(1, 1, "KBS1", "지난 뉴스", "", now - HOUR, 2111, "", true, "1"))
        put(Alarm(2, 1, "KBS1", "다음 뉴스", "", now + HOUR, 2111, "", true, "1"))
        put(Alarm(3, 2, "KBS1", "", "뉴스", 0, 2111, "kbs1_뉴스", true, "1"))
        put(Alarm(4, 1, "KBS1", "꺼진 뉴스", "", now - HOUR, 1111, "", false, "1"))
        val activity = Robolectric.buildActivity(AlarmListActivity::class.java).setup().get()
        idle()
        // a past alarm stays listed until removed
        assertEquals(listOf("지난 뉴스", "다음 뉴스"), shown(activity.adapter.findList1Fragment()!!.items))
        // The refresh menu item removes past alarms; idleFor then moves the clock 1.5 s so that
        // work posted with a delay also runs.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.alarm_refresh))
        idle()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500))
        assertNull(stored(1))
        assertNotNull(stored(2))
        assertNotNull(stored(3))
        assertNotNull(stored(4))
        assertEquals(listOf("다음 뉴스"), shown(activity.adapter.findList1Fragment()!!.items))
        assertEquals(app.getString(R.string.alarm_list) + "(1)", activity.binding.alarmTitle.text.toString())
    }

    @Test
    fun sortOrdersOfTheSortDialog() {
        put(Alarm(1, 1, "MBC", "나", "", now + 2 * HOUR, 2111, "", true, "2"))
        put(Alarm(2, 1, "KBS1", "다", "", now + 3 * HOUR, 2111, "", true, "1"))
        put(Alarm(3, 1, "SBS", "가", "", now + HOUR, 2111, "", true, "3"))
        val activity = Robolectric.buildActivity(AlarmListActivity::class.java).setup().get()
        idle()
        val page1 = activity.adapter.findList1Fragment()!!
        // sortItems is applied for each index from 0 to 4, and the names are captured after each.
        // Name order and start order coincide here, so indexes 0 to 3 only show ascending or
        // descending order. Index 4 gives 나, 다, 가, which is the order of the alarm ids.
        val orders = (0..4).map { index -> page1.adapter.sortItems(index); shown(page1.items) }
        assertEquals(
            listOf(listOf("가", "나", "다"), listOf("다", "나", "가"), listOf("가", "나", "다"), listOf("다", "나", "가"), listOf("나", "다", "가")),
            orders
        )
    }

    @Test
    fun repeatAlarmTopicsAreNamedFromChannelAndProgrammeAndFollowEachDigit() {
        // The topic base is the lowercased channel and programme names with spaces dropped; the !
        // is left out of the subscribed name but kept in the stored topic.
        LocalAlarmManager.setAlarmForTopic(app, "KBS 1", "9시 뉴스!", "1", 2212)
        idle()
        val e = enc("kbs1_9시뉴스")
        // Check 2212 subscribes three offsets: 0 only with the A_ prefix, and 10 and 60 both with
        // and without it. The digit set to 1 adds no topic.
        assertEquals(setOf("A_${e}_0", "A_${e}_10", "${e}_10", "A_${e}_60", "${e}_60"), topics())
        assertEquals("kbs1_9시뉴스!", stored(1)!!.topic)
        // all off (a deleted alarm's 1111) leaves no topic
        LocalAlarmManager.addSubscribe(app, stored(1)!!.copy(check = 1111))
        assertEquals(emptySet<String>(), topics())
    }

    @Test
    fun theGuideMigratesRepeatAlarmsOnce() = Launch().use { launch ->
        put(Alarm(1, 2, "KBS1", "", "뉴스", 0, 2111, "kbs1_뉴스", true, "1"))
        // A disabled repeat alarm whose topic is still subscribed, so the migration can be seen
        // removing both the alarm and the topic.
        put(Alarm(2, 2, "MBC", "", "드라마", 0, 2111, "mbc_드라마", false, "2"))
        put(Alarm(3, 1, "SBS", "예능", "", now + HOUR, 2111, "", false, "3"))
        // Seeds the old topic of the disabled repeat alarm.
        topicPrefs().edit().putStringSet("topics", setOf("A_${enc("mbc_드라마")}_0")).commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The guide sets TOPIC_UPDATE once its migration has run; await waits for it to read true.
        assertEquals(true, launch.await { Prefs.getBoolean("TOPIC_UPDATE", false).takeIf { it } })
        // Afterwards only the android topic and the enabled repeat alarm's 0 topic remain, and
        // both disabled alarms are gone from the database.
        assertEquals(setOf("android", "A_${enc("kbs1_뉴스")}_0"), topics())
        assertNotNull(stored(1))
        assertNull(stored(2))
        assertNull(stored(3))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Subscribed topics are read directly from this preferences file's topics set.
     */
    private fun topicPrefs() = FirebaseApp.getInstance().applicationContext.getSharedPreferences("com.google.firebase.messaging.local", Context.MODE_PRIVATE)
    private fun topics(): Set<String> = topicPrefs().getStringSet("topics", emptySet())!!.toSet()
    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    /**
     * Each alarm is written under the signed-in user's alarm_list, keyed by its id, the same path
     * that stored reads.
     */
    private fun put(alarm: Alarm) = FirebaseDatabase.getInstance().getReference("users/$uid/alarm_list/${alarm.id}").setValue(alarm)
    private fun stored(id: Int): Alarm? {
        var alarm: Alarm? = null
        // A single-value listener fetches the record, and idle lets it answer before the value is
        // returned; a missing record leaves null.
        FirebaseDatabase.getInstance().getReference("users/$uid/alarm_list/$id").addListenerForSingleValueEvent(object : com.google.firebase.database.ValueEventListener {
            override fun onDataChange(snapshot: com.google.firebase.database.DataSnapshot) { alarm = snapshot.getValue(Alarm::class.java) }
            override fun onCancelled(error: com.google.firebase.database.DatabaseError) {}
        })
        idle()
        return alarm
    }

    /** The programme names of the alarm rows, in list order. */
    private fun shown(items: List<com.renritix.tvmaster.view.common.recycler.ItemForRecycler>) =
        items.mapNotNull { it.item as? Alarm }.map { if (it.type == 1) it.displayName else it.name }

    /** The row at adapter [position] of a list page, laid out. */
    private fun row(page: androidx.fragment.app.Fragment, position: Int): View {
        val list = page.requireView().findViewById<RecyclerView>(R.id.alarm_list)
        // The list is measured and laid out at 1080 by 4000, because a RecyclerView that was never
        // laid out has no view holders to find.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps [id] in the row at adapter [position] of a list page. */
    private fun tap(page: androidx.fragment.app.Fragment, position: Int, id: Int) {
        row(page, position).findViewById<View>(id).performClick()
        // Runs what the click posted before the caller checks the stored record or the list.
        idle()
    }

    /**
     * Uses the Korean locale and the Asia/Seoul zone, as the notification and the guide show
     * times, so expected strings do not depend on the machine's zone.
     */
    private fun seoul(pattern: String) = SimpleDateFormat(pattern, Locale.KOREAN).apply { timeZone = TimeZone.getTimeZone("Asia/Seoul") }

    companion object {
        /**
         * One hour in milliseconds.
         */
        const val HOUR = 3_600_000L
    }
}
