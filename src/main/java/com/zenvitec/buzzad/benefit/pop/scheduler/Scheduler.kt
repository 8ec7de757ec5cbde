/*
 * Scheduled work with a start and a stop, each given a Context to act in.
 */
package com.zenvitec.buzzad.benefit.pop.scheduler

import android.content.Context

/** Work the pop schedules while its control service runs. */
interface Scheduler {
    fun start(context: Context)

    fun stop(context: Context)
}
