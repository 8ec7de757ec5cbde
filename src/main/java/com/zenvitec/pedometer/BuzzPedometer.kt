/*
 * Turns step-counter readings into a daily total kept in SharedPreferences: onSensorChanged passes
 * each reading to onCounter, which adds the rise since the day's previous reading, stores it and
 * tells the listener set by start. The other public methods only read those stored values or add
 * today's reward flags, all under keys that carry the year and the day of year.
 */
package com.zenvitec.pedometer

import android.content.Context
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.zenvitec.pedometer.model.Milestone
import com.zenvitec.pedometer.model.StepHistory
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Counts the day's steps from the device's step counter (which counts since boot). Each day's count,
 * its last reading and the rewarded milestones are kept in the app's preferences.
 */
class BuzzPedometer(context: Context, private val milestoneSteps: List<Long>) : SensorEventListener {
    interface OnStepListener {
        fun onStep(count: Long)
    }

    interface OnStepHistoryListener {
        fun onLoad(steps: List<StepHistory>)
    }

    /**
     * One private file for every instance in the app, so counts and reward flags outlive the
     * process.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private var listener: OnStepListener? = null

    /** Listens to the step counter; false when the device has none. */
    fun start(listener: OnStepListener): Boolean {
        val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) ?: return false
        this.listener = listener
        return sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    fun stop() {
        sensorManager?.unregisterListener(this)
        listener = null
    }

    fun getStepCount(): Long = prefs.getLong(stepsKey(Calendar.getInstance()), 0L)

    /** The days from days - 1 days ago to today that have steps. */
    fun getStepHistory(days: Int, listener: OnStepHistoryListener) {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        // Rewound to midnight of the first day in the window, e.g. days = 7 starts six days before
        // today; days of 0 or less give an empty list.
        val day = startOfDay(Calendar.getInstance()).apply { add(Calendar.DAY_OF_YEAR, -(days - 1)) }
        val history = ArrayList<StepHistory>()
        repeat(days) {
            val steps = prefs.getLong(stepsKey(day), 0L)
            // Days with nothing stored are left out, so the list can be shorter than days and skip
            // dates.
            if (steps > 0) history.add(StepHistory(format.format(day.time), steps))
            day.add(Calendar.DAY_OF_YEAR, 1)
        }
        listener.onLoad(history)
    }

    fun getMilestones(): List<Milestone> {
        val steps = getStepCount()
        val today = dayKey(Calendar.getInstance())
        // Both parts use today's keys, so reached and rewarded start over each day; e.g.
        // milestones 1000 and 5000 with 3200 steps give reached true, then false.
        return milestoneSteps.map { Milestone(it, steps >= it, prefs.getBoolean("rewarded-$today-$it", false)) }
    }

    /** Marks today's milestone of that step count rewarded. */
    fun setRewarded(step: Long) {
        prefs.edit().putBoolean("rewarded-${dayKey(Calendar.getInstance())}-$step", true).apply()
    }

    override fun onSensorChanged(event: SensorEvent) {
        // The counter's total since boot arrives as a float and is cut to a Long.
        val total = event.values[0].toLong()
        onCounter(total)
    }

    /**
     * A reading of the step counter: the day's first reading starts the day's count, each later one
     * adds the rise since the last; a counter lower than the last reading restarted (a reboot) and
     * adds all it counts.
     */
    fun onCounter(total: Long) {
        val now = Calendar.getInstance()
        // The baseline is kept per day, so the day's first reading finds -1, adds nothing and only
        // becomes the baseline.
        val lastKey = "last-total-" + dayKey(now)
        val stepsKey = stepsKey(now)
        val stored = prefs.getLong(stepsKey, 0L)
        val last = prefs.getLong(lastKey, -1L)
        // E.g. stored 100 and last 5000: a reading of 5030 gives 130, while a reading of 20 after
        // a reboot gives 120.
        val steps = when {
            last < 0 -> stored
            total >= last -> stored + (total - last)
            else -> stored + total
        }
        // Count and baseline go in one edit, so the next reading compares with this total.
        prefs.edit().putLong(lastKey, total).putLong(stepsKey, steps).apply()
        listener?.onStep(steps)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    private fun startOfDay(calendar: Calendar): Calendar = calendar.apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    private fun dayKey(calendar: Calendar) = "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.DAY_OF_YEAR)}"

    private fun stepsKey(calendar: Calendar) = "steps-" + dayKey(calendar)

    companion object {
        private const val PREFS = "com.zenvitec.pedometer"
    }
}
