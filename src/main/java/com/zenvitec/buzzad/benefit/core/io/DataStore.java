/*
 * Storage contract that AuthManager uses for the user profile; PreferenceStore implements it over
 * SharedPreferences.
 */
package com.zenvitec.buzzad.benefit.core.io;

/**
 * A key-value store of plain values and small objects.
 */
public interface DataStore {
    /**
     * @return the value stored under key, or null when there is none or it doesn't read as clazz
     */
    <T> T get(String key, Class<T> clazz);

    /**
     * Stores value under key; null removes the key.
     */
    void set(String key, Object value);

    /**
     * Removes the key; reading it afterwards gives null.
     */
    void delete(String key);
}
