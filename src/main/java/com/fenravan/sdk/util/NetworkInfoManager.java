/*
 * Reads the current connection on every getInfo call and wraps it in the SDK's own NetworkInfo.
 * That name clashes with the platform class, so the platform one is written out in full.
 */
package com.fenravan.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Reads the active connection for the ad request; callers keep one instance in {@link #instance}.
 */
public final class NetworkInfoManager {
    public static NetworkInfoManager instance;
    public final Context context;

    public NetworkInfoManager(Context context) {
        // The application context is kept when there is one, so the instance does not hold on to
        // an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public NetworkInfo getInfo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        if (active == null || !active.isConnected()) return new NetworkInfo(-1, -1);
        return new NetworkInfo(active.getType(), active.getSubtype());
    }
}
