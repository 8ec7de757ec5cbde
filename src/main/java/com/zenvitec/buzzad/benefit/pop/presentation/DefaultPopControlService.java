/*
 * Builds the ongoing, low-priority notification that keeps the pop control service in the
 * foreground for one unit id. The tap action comes from getPopPendingIntent, and the icon, title,
 * text and optional color come from the PopNotificationConfig.
 */
package com.zenvitec.buzzad.benefit.pop.presentation;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zenvitec.buzzad.benefit.pop.PopControlService;
import com.zenvitec.buzzad.benefit.pop.PopNotificationConfig;

public class DefaultPopControlService extends PopControlService {
    @Override
    public Notification buildForegroundNotification(String unitId, PopNotificationConfig config) {
        final NotificationCompat.Builder builder;
        PendingIntent pendingIntent = getPopPendingIntent(unitId, this);

        // Notification channels exist only from API 26, so the channel is created first and its id
        // is named in the builder; older versions get a null channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannelIfNeeded();
            builder = new NotificationCompat.Builder(this, "BuzzAdBenefitPop");
        } else {
            builder = new NotificationCompat.Builder(this, (String) null);
        }

        // Fill the notification builder from the config's icon, title, text and content intent
        builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
        builder.setSmallIcon(config.getSmallIconResId());
        builder.setContentTitle(config.getTitle());
        builder.setContentText(config.getText());
        builder.setContentIntent(pendingIntent);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setOngoing(true);
        builder.setShowWhen(false);

        // The color is applied only when the config supplies one; otherwise the builder's default
        // is kept.
        if (config.getColor() != null) {
            builder.setColor(config.getColor() != null ? config.getColor() : 0);
        }

        return builder.build();
    }
}
