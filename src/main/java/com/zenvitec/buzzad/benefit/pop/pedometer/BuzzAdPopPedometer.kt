/*
 * Keeps one BuzzPedometer at a time and turns its step callbacks into bus events. start() replaces
 * any running counter. Each step publishes the count, and when the set of reached milestones
 * changes, it also publishes the newly reached ones and then the full list. The getters fall back
 * to zero or empty results when no counter runs.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.content.Context
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerMilestoneReachEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerMilestoneUpdateEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerStepEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.RxBus
import com.zenvitec.pedometer.BuzzPedometer
import com.zenvitec.pedometer.model.Milestone

/**
 * The pedometer of the pop: start() counts the day's steps and publishes each count, and the
 * milestones newly reached, on the pop's bus. Without start() (or a step counter) it counts nothing.
 */
object BuzzAdPopPedometer {
    @Volatile
    var config: PedometerConfig = PedometerConfig()
        private set
    private var pedometer: BuzzPedometer? = null

    @JvmStatic
    @JvmOverloads
    fun start(context: Context, config: PedometerConfig = PedometerConfig()): Boolean {
        // Saved before the counter starts, so PedometerComponent sees the new config even when
        // start() returns false.
        this.config = config
        // Stops the previous counter first so that two counters never publish steps together.
        pedometer?.stop()
        val counter = BuzzPedometer(context.applicationContext, config.milestones)
        pedometer = counter
        return counter.start(object : BuzzPedometer.OnStepListener {
            // Seeded with the milestones already reached, so a restart doesn't report them again.
            private var reached = counter.getMilestones().filter { it.reached }.map { it.step }.toSet()

            override fun onStep(count: Long) {
                RxBus.publish(PedometerStepEvent(count))
                val milestones = counter.getMilestones()
                val nowReached = milestones.filter { it.reached }.map { it.step }.toSet()
                // Compares sets of steps. With 2,000 reached earlier and 5,000 now marked too, the
                // reach event carries only the 5,000 milestone. A set that shrinks also differs,
                // which gives a reach event with no new milestones.
                if (nowReached != reached) {
                    RxBus.publish(PedometerMilestoneReachEvent(milestones.filter { it.reached && it.step !in reached }))
                    RxBus.publish(PedometerMilestoneUpdateEvent(milestones))
                    reached = nowReached
                }
            }
        })
    }

    @JvmStatic
    fun stop() {
        pedometer?.stop()
        pedometer = null
    }

    @JvmStatic
    fun getStepCount(): Long = pedometer?.getStepCount() ?: 0L

    @JvmStatic
    fun getMilestones(): List<Milestone> = pedometer?.getMilestones() ?: emptyList()

    @JvmStatic
    fun getStepHistory(days: Int, listener: BuzzPedometer.OnStepHistoryListener) {
        // Without a counter, the listener is called at once with an empty list.
        pedometer?.getStepHistory(days, listener) ?: listener.onLoad(emptyList())
    }

    /** Marks the milestone rewarded and tells the pop. */
    @JvmStatic
    fun setRewarded(milestone: Milestone) {
        val counter = pedometer ?: return
        counter.setRewarded(milestone.step)
        RxBus.publish(PedometerMilestoneUpdateEvent(counter.getMilestones()))
    }
}
