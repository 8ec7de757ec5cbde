/*
 * Turns each incoming push into a system notification. onMessageReceived picks the shown title and
 * text, preferring the notification part over data keys, and passes the programme fields to
 * showNotification. showNotification builds an intent for MainActivity, wraps it in a
 * PendingIntent and posts it on the channel that channelId picks from the alarm settings.
 * createNotiChannel registers those channels; on Android 8 and later a channel must exist before
 * anything is posted to it, or the notification is not shown.
 */
package com.renritix.tvmaster.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.renritix.tvmaster.R
import com.renritix.tvmaster.model.setting.EPGSetting
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.view.main.MainActivity

/**
 * Receives the topic pushes (repeat alarms, notices) and shows each as a notification that opens
 * MainActivity on the programme it names. Data keys read: chId, title, start (epoch ms), body;
 * a notification part, when present, gives the shown title and text.
 */
class FCMService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        Log.e(TAG, "push : $data")
        // With neither a notification title nor a data title, the message ends after logging and
        // nothing is posted.
        val title = message.notification?.title ?: data["title"] ?: return
        val text = message.notification?.body ?: data["body"] ?: ""
        // The current time's low 32 bits serve as both the notification id and the PendingIntent
        // request code. Each push therefore gets its own notification and its own extras instead
        // of replacing an earlier one. The value may be negative, which both accept.
        showNotification(this, title, text, data["chId"], data["title"], data["start"], System.currentTimeMillis().toInt())
    }

    override fun onNewToken(token: String) {
        Log.e(TAG, "new token")
    }

    companion object {
        private const val TAG = "FCMService"

        /** Registers a notification channel with the given sound and vibration (Android 8+). */
        @JvmStatic
        fun createNotiChannel(context: Context, id: String, name: String, sound: Boolean, vibrate: Boolean) {
            // Notification channels exist only from API 26, so older versions register nothing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
            val channel = SystemApiHelper.createChannel(id, name)
            if (vibrate) SystemApiHelper.enableVibration(channel) else SystemApiHelper.disableVibration(channel)
            if (!sound) SystemApiHelper.clearSound(channel)
            SystemApiHelper.enableLights(channel)
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }

        /** The channel IntroActivity created for the alarm sound and vibration settings. */
        fun channelId(): String {
            val sound = EPGSetting.isAlarmSound()
            val vibrate = EPGSetting.isAlarmVibrate()
            // The app cannot change a channel's sound or vibration after creating it, so each
            // combination has its own channel; for example, sound on with vibration off gives
            // "sound".
            return when {
                sound && vibrate -> "both"
                sound -> "sound"
                vibrate -> "vibration"
                else -> "none"
            }
        }

        /**
         * Posts a notification; a tap opens MainActivity (the running one, through onNewIntent) with
         * extras aChId, aTitle and aStart (epoch ms as text), for its alarm dialog. Without a start
         * time there is no dialog to show, so no programme extras are given.
         */
        fun showNotification(context: Context, title: String, text: String, chId: String?, programTitle: String?, start: String?, id: Int) {
            val intent = Intent(context, MainActivity::class.java)
            // NEW_TASK is required when starting an activity from a service context; CLEAR_TOP
            // with SINGLE_TOP removes activities above an existing MainActivity and reuses that
            // instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // toLongOrNull rejects null and non-numeric text, so "12abc" adds no extras while
            // "123" adds all three.
            if (start?.toLongOrNull() != null) {
                intent.putExtra("aChId", chId)
                intent.putExtra("aTitle", programTitle)
                intent.putExtra("aStart", start)
            }
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later;
            // FLAG_UPDATE_CURRENT makes a reused request code carry the newest extras.
            val pendingIntent = PendingIntent.getActivity(
                context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val notification = NotificationCompat.Builder(context, channelId())
                .setSmallIcon(R.mipmap.taskdescription_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build()
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, notification)
        }
    }
}
