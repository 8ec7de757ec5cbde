/*
 * The overlay's stored state and its clock: the repository gives the saved time and the wait, and
 * TimeService measures the time elapsed since then.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.domain

/**
 * When the native-to-feed overlay last showed and how long it waits before showing again (in
 * TimeService's unit, seconds).
 */
internal interface NativeToFeedOverlayRepository {
    fun loadMinimumDisplayInterval(): Int

    fun loadLastShownTimestamp(): Int

    fun saveLastShownTimestamp(timestamp: Int)
}

/**
 * The clock, in whole seconds.
 */
internal interface TimeService {
    fun getCurrentTimestamp(): Int

    fun getElapsedTimeFrom(timestamp: Int): Int
}
