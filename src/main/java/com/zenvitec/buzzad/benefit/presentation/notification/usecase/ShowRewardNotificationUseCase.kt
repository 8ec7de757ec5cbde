/*
 * Tells the user about a credited reward with a long toast and a notification that opens the app's
 * launch activity when tapped. The channels are created before the builder asks for a channel id
 * by importance, so that id exists on O and later.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.usecase

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.core.app.NotificationCompat
import com.zenvitec.buzzad.benefit.notification.R
import com.zenvitec.buzzad.benefit.presentation.notification.NotificationChannelUpdater
import com.zenvitec.buzzad.benefit.presentation.notification.RewardNotificationConfig

internal class ShowRewardNotificationUseCase {

    fun execute(context: Context, rewardNotificationConfig: RewardNotificationConfig, reward: Int) {

        // A reward of zero or less shows nothing at all: no toast and no notification.
        if (reward > 0) {
            val content = context.getString(
                R.string.bz_notiplus_reward_notification_message_template,
                reward
            )
            Toast.makeText(context, content, Toast.LENGTH_LONG).show()
            val notificationId = rewardNotificationConfig.notificationId
            val iconResourceId = rewardNotificationConfig.iconResourceId
            val importance = rewardNotificationConfig.importance
            NotificationChannelUpdater.createChannels(context)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Cancelling this id first removes any earlier reward notification. The notify call
            // below reuses the same id.
            notificationManager.cancel(notificationId)
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            // If the app has no launch intent, the pending intent is null and the notification
            // does nothing when tapped. FLAG_CANCEL_CURRENT drops any earlier pending intent with
            // request code 0.
            val pendingIntent = intent?.let {
                PendingIntent.getActivity(
                    context,
                    0,
                    it,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }

            // Notification channels exist only from API 26. Older versions set a priority on the
            // builder instead.
            val builder: NotificationCompat.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelId = NotificationChannelUpdater.getChannelId(context, importance)
                NotificationCompat.Builder(context, channelId)
            } else {
                @Suppress("DEPRECATION")
                NotificationCompat.Builder(context).apply {
                    setPriority(NotificationCompat.PRIORITY_DEFAULT)
                }
            }

            // The formatted reward message is also used as the title. Auto cancel removes the
            // notification once it is tapped.
            builder.setAutoCancel(true)
                .setContentTitle(content)
                .setSmallIcon(iconResourceId)
                .setContentIntent(pendingIntent)

            notificationManager.notify(notificationId, builder.build())
        }
    }
}
