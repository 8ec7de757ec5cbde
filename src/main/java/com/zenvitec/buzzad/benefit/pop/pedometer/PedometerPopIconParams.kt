/*
 * Computes pop icon state from the pedometer on every read: progress toward the first open
 * milestone on a 0..10000 scale, and whether any reward is waiting.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import com.zenvitec.pedometer.model.Milestone

class PedometerPopIconParams {
    val maxProgress: Int = 10000

    val milestones: List<Milestone>
        get() = BuzzAdPopPedometer.getMilestones()

    val step: Long
        get() = BuzzAdPopPedometer.getStepCount()

    /**
     * For example, 2500 steps toward a 5000-step milestone gives 5000; with no open milestone it
     * gives 10000.
     */
    val progress: Int
        get() = milestones
                .firstOrNull { (!it.reached) && (!it.rewarded) }
                ?.let { (step.toFloat() / it.step * maxProgress).toInt() }
                ?: maxProgress

    fun isRewardable(): Boolean {
        return milestones.any { it.reached && !it.rewarded }
    }
}
