/*
 * Keeps only the day-of-year number of the last opening: opening on day 45 makes
 * isPedometerOpened(45) true and isPedometerOpened(46) false, and a missing value reads as false.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import com.zenvitec.buzzad.benefit.core.io.DataStore

/** Whether the pedometer screen was opened today (its menu dot shows until it is). */
class PedometerStateUseCase(private val dataStore: DataStore) {
    fun savePedometerOpen(dayOfYear: Int) {
        dataStore.set(KEY_OPENED_DAY, dayOfYear)
    }

    fun isPedometerOpened(dayOfYear: Int): Boolean = dataStore.get(KEY_OPENED_DAY, Int::class.javaObjectType) == dayOfYear

    companion object {
        private const val KEY_OPENED_DAY = "com.zenvitec.buzzad.benefit.pop.pedometer.KEY_OPENED_DAY"
    }
}
