/*
 * Static typed getters and setters over one private SharedPreferences file named PREFS, so every
 * SDK key lives in the same file. Writes use apply(), which updates the in-memory copy at once and
 * writes to disk later, so a read right after a write in the same process already sees the new
 * value.
 */
package com.fennera.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preferences. A missing string is "", a missing number 0 and a missing flag false;
 * the dim amount is -1 until set.
 */
public final class SpManager {
    public static final String PREFS = "fennera_sdk";
    public static final String KEY_DIM = "Key.ENDING_DIM_AMOUNT";

    private SpManager() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    /** The ending dialog's dim amount. */
    public static float getFloat(Context context) {
        // Only the dim amount has a getter here. Its -1 default lets callers tell "never set"
        // apart from a stored amount of 0.
        return prefs(context).getFloat(KEY_DIM, -1f);
    }
}
