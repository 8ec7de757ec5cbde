/*
 * Posts the push notification that opens the feed. update makes sure the channels exist, builds
 * the notification, posts it under the config's notificationId, and then records a PUSH_NOTIFY
 * event. buildNotification needs a FeedConfig in the global BuzzAdBenefitBase config. It builds a
 * feed intent tagged with the PUSH entry point, copies the config extras onto it, wraps it in a
 * PendingIntent, and picks the channel and priority from the config's importance.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.annotation.VisibleForTesting

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.Notification.Importance
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfigEntry
import com.zenvitec.buzzad.benefit.notification.R
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzad.benefit.presentation.notification.bi.PushEventTracker
import com.zenvitec.buzzresource.toBitmap
import com.zenvitec.lib.BuzzLog

class DefaultNotificationUpdater : NotificationUpdater {
    override fun update(
        context: Context,
        pushNotificationModel: PushRemoteConfigEntry,
        largeIconBitmap: Bitmap?,
        pushConfig: PushConfig,
    ) {
        BuzzLog.d(TAG, "BuzzAdPush update")
        // Channels are created before posting because, on API 26 and later, a notification whose
        // channel does not exist is not shown. Existing channels are skipped, so repeat calls
        // create nothing new.
        NotificationChannelUpdater.createChannels(context)
        val notificationManagerCompat: NotificationManagerCompat = getNotificationManagerCompat(context)
        val notification: Notification =
            buildNotification(context, pushNotificationModel, largeIconBitmap, pushConfig)
        // Posting again with the same id replaces the earlier notification rather than adding
        // another.
        val notificationId = pushConfig.notificationId
        // NotificationManagerCompat hands the notification to its side channel when its extras
        // ask for one, and to the system manager otherwise.
        notificationManagerCompat.notify(notificationId, notification)

        // Runs only after notify returns, so a build failure records no event.
        val pushEventTracker = PushEventTracker()
        pushEventTracker.trackEvent(
            PushEventTracker.EventType.PUSH_NOTIFY,
            PushEventTracker.EventName.FEED_ENTRY
        )
    }

    @VisibleForTesting
    internal fun buildNotification(
        context: Context,
        pushNotificationModel: PushRemoteConfigEntry,
        largeIconBitmap: Bitmap?,
        config: PushConfig,
    ): Notification {
        // A missing instance, or a null FeedConfig hitting the !!, is rethrown as
        // IllegalStateException with this message.
        val feedConfig = try {
            BuzzAdBenefitBase.getInstance().config.getUnitConfig(FeedConfig::class.java)!!
        } catch (e: Throwable) {
            throw IllegalStateException("FeedConfig should be set")
        }

        val intent: Intent = FeedHandler.getFeedIntent(context, feedConfig, EntryPoint(EntryPoint.Type.PUSH))
        // Every key in the extras map is put on the feed intent, so a key that matches an extra
        // set by getFeedIntent overwrites it.
        config.extra?.let {
            for (key in it.keys) {
                intent.putExtra(key, it[key])
            }
        }

        // The fixed request code makes every push share one PendingIntent. FLAG_UPDATE_CURRENT
        // replaces its extras with this intent's, and FLAG_IMMUTABLE stops senders from filling in
        // the intent.
        val pendingIntent = PendingIntent.getActivity(
            context,
            PENDING_INTENT_REQUEST_CODE,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // On API 26 and later the channel sets importance, and the priority applies on older
        // versions. For example, High gives the high channel and PRIORITY_HIGH, while any value
        // other than Low or High gives the default channel and PRIORITY_DEFAULT.
        val channelId = NotificationChannelUpdater.getChannelId(context, config.importance)
        val priority = when (config.importance) {
            Importance.Low -> Notification.PRIORITY_LOW
            Importance.High -> Notification.PRIORITY_HIGH
            else -> Notification.PRIORITY_DEFAULT
        }
        // The global theme's reward icon becomes the fallback large icon; it is null if the
        // drawable cannot be loaded.
        val gifticonIcon = ContextCompat.getDrawable(
            context,
            BuzzAdTheme.getGlobalTheme().rewardIcon
        )?.toBitmap()

        return NotificationCompat.Builder(context, channelId).apply {
            // small icon
            setSmallIcon(getIconResourceId(config))
            // large icon
            setLargeIcon(largeIconBitmap ?: gifticonIcon)
            // title and text
            setContentTitle(pushNotificationModel.title)
            setContentText(pushNotificationModel.description)
            setPriority(priority)
            // auto cancel flag
            setAutoCancel(true)
            // content intent
            setContentIntent(pendingIntent)
        }.build()
    }

    @VisibleForTesting
    internal fun getNotificationManagerCompat(context: Context) = NotificationManagerCompat.from(context)

    @VisibleForTesting
    internal fun getIconResourceId(config: PushConfig): Int {
        // An id of zero or below, e.g. an unset 0, falls back to the bundled alarm clock icon.
        return if (config.iconResourceId > 0) {
            config.iconResourceId
        } else {
            R.drawable.benefit_notiplus_icon_alarm_clock
        }
    }

    companion object {
        @VisibleForTesting
        val PENDING_INTENT_REQUEST_CODE = 9876
        val TAG = "DefaultNotificationUpdater"
    }
}
