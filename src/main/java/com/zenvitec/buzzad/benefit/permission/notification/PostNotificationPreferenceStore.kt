/*
 * Stores one boolean flag in the given SharedPreferences.
 */
package com.zenvitec.buzzad.benefit.permission.notification

import android.content.SharedPreferences

/**
 * Whether the SDK has already asked for the notification permission once.
 */
class PostNotificationPreferenceStore(private val preferences: SharedPreferences) {
    /**
     * Reads default to false when the key is absent; writes use apply, which updates memory at
     * once and writes to disk in the background.
     */
    var isRequested: Boolean
        get() = preferences.getBoolean(KEY_REQUESTED, false)
        set(value) = preferences.edit().putBoolean(KEY_REQUESTED, value).apply()

    companion object {
        private const val KEY_REQUESTED = "post-notification-permission-requested"
    }
}
