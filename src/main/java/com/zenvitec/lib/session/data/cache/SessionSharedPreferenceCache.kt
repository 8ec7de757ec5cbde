/*
 * Saves, reads and clears one session as two preference entries: its key text and its device id.
 * Saving replaces whatever session was there before.
 */
package com.zenvitec.lib.session.data.cache

import android.content.SharedPreferences
import com.zenvitec.lib.session.domain.model.Session

/**
 * Keeps the one current session in the benefit SDK's preferences.
 */
class SessionSharedPreferenceCache(private val preferences: SharedPreferences) {
    fun save(session: Session) {
        preferences.edit()
            .putString(KEY_SESSION_KEY, session.sessionKey)
            .putLong(KEY_USER_DEVICE_ID, session.userDeviceId)
            .apply()
    }

    fun load(): Session? {
        // Only the key decides presence. Without a key there is no session, whatever device id is
        // stored.
        val key = preferences.getString(KEY_SESSION_KEY, null) ?: return null
        // A missing device id reads as 0.
        return Session(key, preferences.getLong(KEY_USER_DEVICE_ID, 0L))
    }

    fun clear() {
        // Both entries are removed in one edit.
        preferences.edit().remove(KEY_SESSION_KEY).remove(KEY_USER_DEVICE_ID).apply()
    }

    companion object {
        private const val KEY_SESSION_KEY = "com.zenvitec.lib.session.KEY_SESSION_KEY"
        private const val KEY_USER_DEVICE_ID = "com.zenvitec.lib.session.KEY_USER_DEVICE_ID"
    }
}
