package com.renritix.tvmaster

import android.app.AlarmManager
import android.content.Context
import com.google.gson.Gson
import com.renritix.tvmaster.model.http.Alarm
import com.renritix.tvmaster.receiver.AlarmReceiver
import com.renritix.tvmaster.util.LocalAlarmManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** The rules alarms rest on: the check digits, the times and request codes they give, and repeat-alarm topic names. */
@RunWith(RobolectricTestRunner::class)
class AlarmRulesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun checkDigitsPickTheSlotsTheirTimesAndRequestCodes() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val start = System.currentTimeMillis() + 2 * 3_600_000L
        // thousands = at start, hundreds = 10 min before, tens = 30, ones = 60; 2 on, 1 off
        val alarm = Alarm(57, 1, "KBS1", "KBS 뉴스 9", "", start, 2121, "", true, "1")
        LocalAlarmManager.addAlarm(app, alarm)
        assertEquals(listOf(571 to start, 573 to start - 1_800_000), scheduled())
        assertEquals(alarm, Gson().fromJson(shadowOf(alarmManager().scheduledAlarms[0].operation).savedIntent.getStringExtra("alarmV2"), Alarm::class.java))
        // switching slots off cancels them under the same request codes
        alarm.check = 1112
        LocalAlarmManager.addAlarm(app, alarm)
        assertEquals(listOf(574 to start - 3_600_000), scheduled())
        // a slot whose time has passed is not scheduled
        val soon = Alarm(58, 1, "KBS1", "KBS 뉴스 9", "", System.currentTimeMillis() + 20 * 60_000L, 2222, "", true, "1")
        LocalAlarmManager.addAlarm(app, soon)
        assertEquals(listOf(574 to start - 3_600_000, 581 to soon.start, 582 to soon.start - 600_000), scheduled())
    }

    private fun alarmManager() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /** (request code, trigger time) of each alarm scheduled for AlarmReceiver, by request code. */
    private fun scheduled(): List<Pair<Int, Long>> = alarmManager().scheduledAlarms
        .filter { shadowOf(it.operation).savedIntent.component?.className == AlarmReceiver::class.java.name }
        .map { shadowOf(it.operation).requestCode to it.triggerAtTime }.sortedBy { it.first }

}
