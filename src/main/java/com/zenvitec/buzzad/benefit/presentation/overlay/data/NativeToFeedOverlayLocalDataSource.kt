/*
 * Stores the time the native-to-feed overlay was last shown in the DataStore under one fixed key.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.data

import com.zenvitec.buzzad.benefit.core.io.DataStore

internal class NativeToFeedOverlayLocalDataSource(private val dataStore: DataStore) :
    NativeToFeedOverlayDataSource {
    override fun loadLastShownTimestamp(): Int {
        // If nothing has been stored yet, 0 is returned as the last shown time.
        return dataStore.get(NATIVE_OVERLAY_LAST_SHOWN_KEY, Int::class.java) ?: 0
    }

    override fun saveLastShownTimestamp(timestamp: Int) {
        dataStore.set(NATIVE_OVERLAY_LAST_SHOWN_KEY, timestamp)
    }

    companion object {
        private const val NATIVE_OVERLAY_LAST_SHOWN_KEY =
            "com.zenvitec.buzzad.benefit.presentation.feedoverlay.KEY_LAST_SHOWN_TIMESTAMP"
    }
}
