/*
 * Stateless static helpers for the web ad SDK. Each call reads the system service or property it
 * needs afresh, and openUrl logs its failures through ErrorLogger instead of throwing.
 */
package com.fenravan.sdk.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Small helpers of the web ad SDK: opening links, device and app state, request values.
 */
public final class AdUtils {
    private AdUtils() {
    }

    /**
     * The system property fenravan.url (for example http://127.0.0.1:8080/) replaces the scheme
     * and host of the SDK's ad hosts; without it a URL is returned unchanged.
     */
    public static String hostUrl(String url) {
        String base = System.getProperty("fenravan.url");
        // A null URL passes through unchanged even when the property is set.
        if (TextUtils.isEmpty(base) || url == null) return url;
        int start = url.indexOf("://");
        int path = url.indexOf('/', start < 0 ? 0 : start + 3);
        String rest = path < 0 ? "" : url.substring(path + 1);
        return (base.endsWith("/") ? base : base + "/") + rest;
    }

    /** Opens the link in the browser. An empty link, or one no app can open, is ignored. */
    public static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets a non-Activity context, such as the application, start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("openUrl : "));
        }
    }

    /**
     * True when the app's process is not in the foreground. The check runs only while the
     * bridge's state is "1"; any other state counts as foreground.
     */
    public static boolean isBackground(Context context, String state) {
        if (!"1".equals(state)) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        // With no process list, the app counts as foreground.
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // The loop stops at the first process named like the package, which is the app's main
            // process by default; other processes of the app are not checked.
            if (context.getPackageName().equals(info.processName)) {
                // Any importance other than FOREGROUND, visible included, counts as background.
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // No process that matches the package also counts as foreground.
        return false;
    }

    /** A large or extra-large screen counts as a tablet. */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The mask keeps only the size bits. LARGE and XLARGE are the values at or above LARGE,
        // while UNDEFINED, SMALL and NORMAL are below it.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is still connecting, but not yet connected, counts as unavailable.
        return info != null && info.isConnected();
    }

    /** A request value: URL-encoded, null becomes "". */
    public static String normalize(String value) {
        if (value == null) return "";
        try {
            // Spaces become "+" and reserved characters are escaped, so "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static boolean isBlank(String value) {
        // Null, "" and text made only of spaces, tabs or newlines are all blank.
        return value == null || value.trim().isEmpty();
    }
}
