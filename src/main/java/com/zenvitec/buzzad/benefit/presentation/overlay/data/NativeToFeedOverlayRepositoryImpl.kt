/*
 * Repository for the overlay timing. The last shown timestamp goes straight through to the data
 * source, while the minimum display interval is derived from a constant.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.data

import com.zenvitec.buzzad.benefit.presentation.overlay.domain.NativeToFeedOverlayRepository

internal class NativeToFeedOverlayRepositoryImpl(private val dataSource: NativeToFeedOverlayDataSource) :
    NativeToFeedOverlayRepository {
    override fun loadMinimumDisplayInterval(): Int {
        // The constant is multiplied by 60, so with a value of 1 the interval is 60. It is
        // compared with TimeService elapsed time in the same unit.
        return MINIMUM_SESSION_INTERVAL * 60
    }

    override fun loadLastShownTimestamp(): Int {
        return dataSource.loadLastShownTimestamp()
    }

    override fun saveLastShownTimestamp(timestamp: Int) {
        dataSource.saveLastShownTimestamp(timestamp)
    }

    private companion object {
        private const val MINIMUM_SESSION_INTERVAL = 1
    }
}
