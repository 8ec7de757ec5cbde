/*
 * Turns an alarm broadcast into a notification: the JSON extra is parsed back into an Alarm, and
 * its start time is formatted as a clock time for the notification text.
 */
package com.renritix.tvmaster.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.renritix.tvmaster.fcm.FCMService
import com.renritix.tvmaster.model.http.Alarm
import com.renritix.tvmaster.util.GsonHelper
import com.renritix.tvmaster.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Fired by AlarmManager for a one-shot alarm slot that LocalAlarmManager registered; the extra
 * "alarmV2" holds the Alarm as JSON. Shows the programme's notification.
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra, or JSON that Gson parses to null, ends the broadcast with no
        // notification.
        val json = intent.getStringExtra("alarmV2") ?: return
        val alarm = GsonHelper.gson().fromJson(json, Alarm::class.java) ?: return
        Log.e(TAG, "alarm : ${alarm.id} ${alarm.channelName} - ${alarm.displayName}")
        // Formatted in the Asia/Seoul zone whatever the device zone is, so a start of 0 ms gives
        // "09:00".
        val time = SimpleDateFormat("HH:mm", Locale.KOREAN).apply { timeZone = TimeZone.getTimeZone("Asia/Seoul") }
            .format(Date(alarm.start))
        // The title is displayName and the text is "channelName HH:mm"; chId, displayName, the
        // start in milliseconds as a string and the alarm id are passed on as well.
        FCMService.showNotification(
            context, alarm.displayName, "${alarm.channelName} $time", alarm.chId, alarm.displayName,
            alarm.start.toString(), alarm.id
        )
    }

    companion object {
        private const val TAG = "AlarmReceiver"
    }
}
