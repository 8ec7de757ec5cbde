/*
 * Stores one feed session id in the "feed_session" preferences. Reads return the empty default
 * when nothing is stored, and writes go through PreferenceHelper.setValue.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import android.content.SharedPreferences

import com.zenvitec.buzzad.benefit.presentation.PreferenceHelper

class FeedSessionIdRepository(context: Context) {
    private val prefs: SharedPreferences = PreferenceHelper.getPrefs(context, "feed_session")

    var feedSessionId: String
        get() = prefs.getString(KEY_FEED_SESSION_ID, "") as String
        set(value) = PreferenceHelper.setValue(
            prefs,
            KEY_FEED_SESSION_ID,
            value
        )

    companion object {
        private const val KEY_FEED_SESSION_ID = "feed_session_id"
    }
}
