/*
 * Storage for one Int, the overlay's last shown timestamp, read and written whole.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.data

/**
 * Where the overlay's last showing is kept.
 */
internal interface NativeToFeedOverlayDataSource {
    fun loadLastShownTimestamp(): Int

    fun saveLastShownTimestamp(timestamp: Int)
}
