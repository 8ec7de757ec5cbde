/*
 * Static one-call wrappers over Android platform APIs for the configuration color mode, Color
 * components, notification channels, JobScheduler work items, the sRGB color space and the
 * JobServiceEngine binder.
 */
package compat.platform;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.os.IBinder;

import android.app.job.JobServiceEngine;

public final class PlatformCompat {
    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static float getRed(Color color) {
        // Component index 0 is red and 1 is green for an RGB color model such as sRGB; under other
        // color models these indexes name other components.
        return color.getComponent(0);
    }

    public static float getGreen(Color color) {
        return color.getComponent(1);
    }

    public static NotificationChannel createChannel(String id, String name) {
        // Channels built here always get default importance; this method does not register the
        // channel with NotificationManager.
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static JobWorkItem createWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static ColorSpace getSrgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    public static IBinder getEngineBinder(JobServiceEngine jobServiceEngineImpl) {
        return jobServiceEngineImpl.getBinder();
    }

    public static void setChannelId(Notification.Builder builder, String channelId) {
        builder.setChannelId(channelId);
    }

    public static void enqueueWork(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) {
        // jobWorkItem is queued under jobInfo's job; the result code that enqueue returns is
        // discarded.
        jobScheduler.enqueue(jobInfo, jobWorkItem);
    }
}
