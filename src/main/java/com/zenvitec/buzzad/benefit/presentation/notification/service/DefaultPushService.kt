/*
 * The stock PushService. It builds the ongoing, low-priority notification that
 * PushService.onStartCommand hands to startForeground, and tapping that notification opens the
 * feed through feedPendingIntent.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat

import com.zenvitec.buzzad.benefit.notification.R

class DefaultPushService : PushService() {
    companion object {}

    override fun buildForegroundNotification(context: Context): Notification {
        // Channels exist only from Android O (API 26). Below it, NotificationCompat ignores the
        // channel id given to the builder, and setPriority alone makes the notification quiet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The "PushService" channel the builder below posts on, quiet like the notification.
            val notificationChannel = NotificationChannel(
                "PushService",
                context.getString(R.string.bzv_push_default_service_title),
                NotificationManager.IMPORTANCE_LOW,
            )
            // Creating a channel with an id that already exists adds no second channel, so
            // repeating this on every start is harmless.
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // Give the Notification
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, "PushService")
        // The small icon is the application's own icon, so no separate drawable is needed.
        builder.setSmallIcon(context.applicationInfo.icon)
        builder.setContentTitle(context.getText(R.string.bzv_push_default_service_title))
            .setContentText(context.getText(R.string.bzv_push_default_service_text))
            .setContentIntent(feedPendingIntent)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .setShowWhen(false)
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        return builder.build()
    }
}
