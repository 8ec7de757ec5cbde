package com.zenvitec.buzzad.benefit.pop

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import org.robolectric.RuntimeEnvironment
import com.zenvitec.pedometer.BuzzPedometer
import com.zenvitec.pedometer.model.Milestone
import com.zenvitec.pedometer.model.StepHistory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** The pop's pedometer: the day's steps from the device's step counter, its milestones and history. */
@RunWith(RobolectricTestRunner::class)
class PopPedometerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val stepCounter: Sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)

    private fun count(total: Float) {
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(stepCounter).setValues(floatArrayOf(total)).build()
        )
    }

    @Test
    fun countsTheDaysStepsFromTheStepCounterAndReachesMilestones() {
        shadowOf(sensorManager).addSensor(stepCounter)
        val pedometer = BuzzPedometer(context, listOf(300L, 1000L))
        val counted = ArrayList<Long>()
        assertTrue(pedometer.start(object : BuzzPedometer.OnStepListener {
            override fun onStep(count: Long) {
                counted.add(count)
            }
        }))

        // The counter counts since boot: the day's first reading is its baseline.
        count(5000f)
        count(5400f)

        assertEquals(listOf(0L, 400L), counted)
        assertEquals(400L, pedometer.getStepCount())
        assertEquals(listOf(Milestone(300L, true, false), Milestone(1000L, false, false)), pedometer.getMilestones())
        pedometer.setRewarded(300L)
        assertTrue(pedometer.getMilestones().first().rewarded)
        var history: List<StepHistory> = emptyList()
        pedometer.getStepHistory(7, object : BuzzPedometer.OnStepHistoryListener {
            override fun onLoad(steps: List<StepHistory>) {
                history = steps
            }
        })
        assertEquals(listOf(400L), history.map { it.step })

        pedometer.stop()
        assertFalse(shadowOf(sensorManager).hasListener(pedometer))
    }

    @Test
    fun aRebootKeepsTheStepsCountedToday() {
        shadowOf(sensorManager).addSensor(stepCounter)
        val pedometer = BuzzPedometer(context, emptyList())
        pedometer.start(object : BuzzPedometer.OnStepListener {
            override fun onStep(count: Long) {}
        })
        count(800f)
        count(1000f)
        // After a reboot the counter starts again from 0.
        count(50f)

        assertEquals(250L, pedometer.getStepCount())
    }

    @Test
    fun aDeviceWithoutAStepCounterCountsNothing() {
        val pedometer = BuzzPedometer(context, listOf(300L))

        assertFalse(pedometer.start(object : BuzzPedometer.OnStepListener {
            override fun onStep(count: Long) {}
        }))
        assertEquals(0L, pedometer.getStepCount())
        assertFalse(pedometer.getMilestones().single().reached)
    }
}
