/*
 * Holds the pop component in a process-wide object and builds the potto and pedometer components
 * from it on first use, caching each one. The fields are volatile, so a value written on one
 * thread is seen by others.
 */
package com.zenvitec.buzzad.benefit.pop.application

import com.zenvitec.buzzad.benefit.pop.di.PopComponent
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerComponent
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoComponent

/**
 * The pop's graph as the SDK's own screens and views reach it: PopConfig.onInitialized hands the
 * component over; the potto and pedometer graphs are made from it on first use.
 */
internal object BuzzAdPopInternal {
    @Volatile
    private var component: PopComponent? = null
    @Volatile
    private var pottoComponent: PottoComponent? = null
    @Volatile
    private var pedometerComponent: PedometerComponent? = null

    @JvmStatic
    fun setComponent(component: PopComponent) {
        this.component = component
        // Setting a new component drops the cached child components so they are rebuilt from the
        // new one on next use.
        pottoComponent = null
        pedometerComponent = null
    }

    /**
     * Throws IllegalStateException until setComponent has run. Both lazy getters go through this,
     * so they fail the same way before setup.
     */
    @JvmStatic
    fun getComponent(): PopComponent =
        component ?: throw IllegalStateException("Please set PopConfig in Application class")

    @JvmStatic
    fun getPottoComponent(): PottoComponent =
        pottoComponent ?: getComponent().pottoComponent().create().also { pottoComponent = it }

    @JvmStatic
    fun getPedometerComponent(): PedometerComponent =
        pedometerComponent ?: PedometerComponent(getComponent().popConfig()).also { pedometerComponent = it }
}
