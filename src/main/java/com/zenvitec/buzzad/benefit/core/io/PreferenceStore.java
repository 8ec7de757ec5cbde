/*
 * Writes each value as Gson JSON text under its key and parses it back into the requested class on
 * read.
 */
package com.zenvitec.buzzad.benefit.core.io;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * A DataStore over the SharedPreferences of one app id; values are kept as JSON.
 */
public class PreferenceStore implements DataStore {
    /**
     * One Gson for every store instance.
     */
    private static final Gson GSON = new Gson();

    private final SharedPreferences preferences;

    public PreferenceStore(Context context, String appId) {
        // The file name carries the app id, so stores of different app ids never see each other's
        // keys.
        this.preferences = context.getSharedPreferences("BuzzAdBenefit-" + appId, Context.MODE_PRIVATE);
    }

    @Override
    public <T> T get(String key, Class<T> clazz) {
        // A missing key and malformed JSON both read as null rather than throwing.
        String json = preferences.getString(key, null);
        if (json == null) return null;
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    public void delete(String key) {
        // apply writes in the background, while reads right after it already see the change.
        preferences.edit().remove(key).apply();
    }

    @Override
    public void set(String key, Object value) {
        if (value == null) {
            // Same effect as delete.
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, GSON.toJson(value)).apply();
        }
    }
}
