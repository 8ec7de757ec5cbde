/*
 * Reads System.currentTimeMillis, drops the milliseconds by integer division, and counts elapsed
 * time as now minus the given timestamp.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.service

import com.zenvitec.buzzad.benefit.presentation.overlay.domain.TimeService

/**
 * The device clock in whole seconds since the epoch.
 */
internal class TimeServiceImpl : TimeService {
    override fun getCurrentTimestamp(): Int = (System.currentTimeMillis() / 1000).toInt()

    /**
     * Example: a timestamp of 1000 with now at 1600 gives 600; a timestamp later than now gives a
     * negative value.
     */
    override fun getElapsedTimeFrom(timestamp: Int): Int = getCurrentTimestamp() - timestamp
}
