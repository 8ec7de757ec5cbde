/*
 * Stand-in for the roulette game module (com.zenvitec.buzzroulette), which Maven Central doesn't
 * serve: it keeps what the benefit SDK hands it (app, profile, the enable switch, the reminder
 * notification's settings) and answers from that; it has no game and no game server, so it holds
 * no tickets and a start reports failure.
 */
package com.zenvitec.buzzroulette;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import io.reactivex.Single;

public final class BuzzRoulette {
    private static Application application;
    private static String appId;
    private static String externalId;
    private static boolean zenvitecEnabled;
    private static boolean notificationStatus;
    private static BuzzRouletteNotificationAction notificationAction;
    private static BuzzRouletteNotificationServiceConfig notificationServiceConfig;

    private BuzzRoulette() {
    }

    public static void initialize(Application app, String id) {
        application = app;
        appId = id;
    }

    public static void setProfile(String userExternalId, String adid, String extra) {
        externalId = userExternalId;
    }

    public static boolean isProfileSet() {
        return externalId != null;
    }

    public static void setZenvitecEnabled(boolean enabled) {
        zenvitecEnabled = enabled;
    }

    /** Playable once initialized, enabled and given a profile. */
    public static boolean isAvailable() {
        return application != null && appId != null && zenvitecEnabled && isProfileSet();
    }

    public static Single<Integer> getAvailableTicketCount() {
        return Single.just(0);
    }

    public static Single<Boolean> launch(Context context) {
        return Single.fromCallable(BuzzRoulette::isAvailable);
    }

    /** There is no game to show: the start fails. */
    public static void start(Activity activity, BuzzRouletteStartCallback callback) {
        callback.onFailed();
    }

    public static boolean getNotificationStatus() {
        return notificationStatus;
    }

    public static void setNotificationStatus(Context context, boolean on, BuzzRouletteNotificationStatusListener listener) {
        notificationStatus = on;
        listener.onStatus(on, 0, on ? "on" : "off");
    }

    public static void setNotificationAction(BuzzRouletteNotificationAction action) {
        notificationAction = action;
    }

    public static void setNotificationServiceConfig(BuzzRouletteNotificationServiceConfig config) {
        notificationServiceConfig = config;
    }
}
