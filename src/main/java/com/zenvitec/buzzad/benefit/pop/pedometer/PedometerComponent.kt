/*
 * Hands out the config given to the last start(), or the defaults if the pedometer never started.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import com.zenvitec.buzzad.benefit.pop.PopConfig

/** The pedometer's part of the pop's graph. */
class PedometerComponent(val popConfig: PopConfig) {
    fun pedometerConfig(): PedometerConfig = BuzzAdPopPedometer.config
}
