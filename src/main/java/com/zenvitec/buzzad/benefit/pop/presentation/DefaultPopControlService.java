package com.zenvitec.buzzad.benefit.pop.presentation;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Build;

import b0.h0_2;

import com.zenvitec.buzzad.benefit.pop.PopControlService;
import com.zenvitec.buzzad.benefit.pop.PopNotificationConfig;

public class DefaultPopControlService extends PopControlService {
    @Override
    public Notification buildForegroundNotification(String unitId, PopNotificationConfig config) {
        final h0_2 builder;
        // The tap intent is tied to unitId, so each unit gets its own content intent.
        PendingIntent pendingIntent = getPopPendingIntent(unitId, this);

        // From Android O on, a notification must name a channel that already exists, so the
        // channel is created before the builder uses "BuzzAdBenefitPop". Older versions take null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannelIfNeeded();
            builder = new h0_2(this, "BuzzAdBenefitPop");
        } else {
            builder = new h0_2(this, null);
        }

        // Fill the notification builder from the config's icon, title, text and content intent
        builder.t = 1;
        builder.v.icon = config.getSmallIconResId();
        builder.d(config.getTitle());
        builder.c(config.getText());
        builder.g = pendingIntent;
        builder.j = -1;
        builder.f(2, true);
        builder.k = false;

        // When no color is configured, the builder keeps its own default.
        if (config.getColor() != null) {
            builder.q = config.getColor() != null ? config.getColor() : 0;
        }

        return builder.a();
    }
}
