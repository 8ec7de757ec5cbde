/*
 * Manages three notification channels, high, default and low, whose ids and names come from string
 * resources, and maps the SDK's Importance to a channel id. createChannels registers all three,
 * and getChannelId returns one of those same three ids, so a notification built with its result
 * lands in a channel createChannels made. Below API 26 the channel calls do nothing.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import com.zenvitec.buzzad.benefit.core.models.Notification
import com.zenvitec.buzzad.benefit.notification.R

import androidx.core.content.ContextCompat

object NotificationChannelUpdater {
    fun createChannels(context: Context) {
        // Notification channels exist only from API 26; below that nothing is created.
        if (Build.VERSION.SDK_INT >= 26) {
            var level = NotificationManager.IMPORTANCE_HIGH
            var channelId = context.getString(R.string.bz_notiplus_channel_high)
            var name = context.getString(R.string.bz_notiplus_channel_name_high)
            ensureChannel(context, level, channelId, name)
            level = NotificationManager.IMPORTANCE_DEFAULT
            channelId = context.getString(R.string.bz_notiplus_channel_default)
            name = context.getString(R.string.bz_notiplus_channel_name_default)
            ensureChannel(context, level, channelId, name)
            level = NotificationManager.IMPORTANCE_LOW
            channelId = context.getString(R.string.bz_notiplus_channel_low)
            name = context.getString(R.string.bz_notiplus_channel_name_low)
            ensureChannel(context, level, channelId, name)
        }
    }

    /**
     * Creates the channel only when the manager is available and no channel with this id exists,
     * so an existing channel keeps its name and importance even if the arguments differ.
     */
    fun ensureChannel(context: Context, importance: Int, channelId: String, channelName: String) {
        if (Build.VERSION.SDK_INT < 26) {
            return
        }
        val manager = ContextCompat.getSystemService(context, NotificationManager::class.java)
        if (manager != null && manager.getNotificationChannel(channelId) == null) {
            val channel = NotificationChannel(channelId, channelName, importance)
            manager.createNotificationChannel(channel)
        }
    }

    /**
     * Low and High map to their own channels, and any other Importance uses the default channel,
     * matching the priority choice in DefaultNotificationUpdater.
     */
    fun getChannelId(context: Context, importance: Notification.Importance): String {
        return when (importance) {
            Notification.Importance.Low -> context.getString(R.string.bz_notiplus_channel_low)
            Notification.Importance.High -> context.getString(R.string.bz_notiplus_channel_high)
            else -> context.getString(R.string.bz_notiplus_channel_default)
        }
    }
}
