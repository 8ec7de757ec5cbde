/*
 * Writes one string to the PREFS file with apply(), which returns before the disk write finishes.
 * There is no read method here.
 */
package com.fenravan.sdk.request;

import android.content.Context;

/**
 * Keeps the ad server's session values in the SDK's own preferences.
 */
public final class SessionPersister {
    public static final String PREFS = "fenravan_session";

    private SessionPersister() {
    }

    public static void save(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
