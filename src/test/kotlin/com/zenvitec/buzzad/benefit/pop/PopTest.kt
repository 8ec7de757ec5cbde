/*
 * Tests the pop's parts that work without BuzzAdBenefit init. The custom preview message
 * repository is built by hand over a preference store and fetched from a local BenefitServer. The
 * lottery is called through a Retrofit stack built by hand and mapped to the potto model. The
 * pedometer is fed by a shadow step counter. Each test starts its own server and points the base
 * URL at it, then restores the URL and stops the server afterwards. The default time zone is set
 * to UTC, so the messages' hours compare against the UTC instants utc() builds.
 */
package com.zenvitec.buzzad.benefit.pop

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import org.robolectric.RuntimeEnvironment
import benefit.server.BenefitServer
import com.google.gson.JsonObject
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.pop.preview.data.repository.CustomPreviewMessageRepositoryImpl
import com.zenvitec.buzzad.benefit.pop.preview.data.source.local.CustomPreviewMessageConfigLocalDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.source.local.CustomPreviewMessageStateLocalDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.source.remote.CustomPreviewMessageConfigRemoteDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.source.remote.CustomPreviewMessageHttpClient
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageRepository
import com.zenvitec.buzzad.benefit.pop.preview.domain.Injection
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrl
import com.zenvitec.lib.endpoint.ServerUrlSettings
import java.util.Calendar
import java.util.TimeZone
import org.junit.After
import org.junit.Before
import com.zenvitec.buzzad.benefit.pop.potto.model.PottoMapper
import com.zenvitec.lottery.LotteryUseCase
import com.zenvitec.lottery.data.LotteryMapper
import com.zenvitec.lottery.data.LotteryRemoteDataSource
import com.zenvitec.lottery.data.LotteryRepositoryImpl
import com.zenvitec.lottery.di.LotteryModule
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import com.zenvitec.pedometer.BuzzPedometer
import com.zenvitec.pedometer.model.Milestone
import com.zenvitec.pedometer.model.StepHistory
import com.zenvitec.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/**
 * The pop's jobs that run without the benefit feed: its custom preview messages (fetched from the
 * benefit stand-in server, kept, and shown within their dates, hours and caps) and its pedometer.
 */
@RunWith(RobolectricTestRunner::class)
class PopTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The shadow of this manager both registers the step counter and delivers the sensor events.
     */
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * A shadow step-counter sensor, which the manager does not know until a test calls addSensor.
     * The no-sensor test relies on leaving it out.
     */
    private val stepCounter: Sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)

    private lateinit var server: BenefitServer
    private lateinit var baseUrl: ServerUrl
    /**
     * Read when the class is built, before startServer changes the default, so stopServer can put
     * it back.
     */
    private val defaultTimeZone: TimeZone = TimeZone.getDefault()

    @Before
    fun startServer() {
        // Start and end times such as "09:00" are read in the default zone, so UTC keeps them
        // aligned with utc().
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        server = BenefitServer.start(0)
        // The previous base URL is kept so stopServer can restore it for other test classes.
        baseUrl = ServerUrlSettings.get(ServerDomain.BASE)
        ServerUrlSettings.set(ServerDomain.BASE, ServerUrl(server.baseUrl()))
    }

    @After
    fun stopServer() {
        // Undone in the reverse order of startServer.
        ServerUrlSettings.set(ServerDomain.BASE, baseUrl)
        server.stop()
        TimeZone.setDefault(defaultTimeZone)
    }

    private fun previewRepository(): CustomPreviewMessageRepositoryImpl {
        // The state and config sources share one store, so a saved config and its impression
        // counts live in the same preferences within the test.
        val dataStore = PreferenceStore(context, "pop-test")
        return CustomPreviewMessageRepositoryImpl(
            CustomPreviewMessageConfigRemoteDataSource(Injection.getRetrofit().create(CustomPreviewMessageHttpClient::class.java)),
            CustomPreviewMessageStateLocalDataSource(dataStore),
            CustomPreviewMessageConfigLocalDataSource(dataStore),
            PopRemoteConfig.getInstance(),
        )
    }

    /** Fetches the unit's message as the preview use case does, saving what the server sends. */
    private fun fetch(repository: CustomPreviewMessageRepositoryImpl, unitId: String) {
        var fetched = false
        repository.fetchConfig(unitId, object : CustomPreviewMessageRepository.OnFetchedListener {
            override fun onSuccess(customPreviewMessageConfig: CustomPreviewMessageConfig?) {
                repository.saveConfig(customPreviewMessageConfig)
                fetched = true
            }
        })
        // Blocks until the save has run, so the assertions after fetch see the saved config.
        waitUntil { fetched }
    }

    /**
     * The date range runs from 2020 to 2099, so any year in that span passes the date check and
     * 2019 does not. dailyImpressions goes into "dipu"; the other caps are fixed.
     */
    private fun message(id: Long, startTime: String, endTime: String, dailyImpressions: Long) = JsonObject().apply {
        addProperty("id", id)
        addProperty("message", "Points are waiting")
        addProperty("landing_url", "https://landing.example/pop")
        addProperty("icon_url", "https://assets.example/pop.png")
        addProperty("start_date", "2020-01-01T00:00:00Z")
        addProperty("end_date", "2099-12-31T00:00:00Z")
        addProperty("start_time", startTime)
        addProperty("end_time", endTime)
        addProperty("dipu", dailyImpressions)
        addProperty("tipu", 10)
        addProperty("dcpu", 5)
        addProperty("tcpu", 10)
    }

    /**
     * clear() zeroes every field first, so the result is exactly June 1 of that year at
     * hour:30:00.000 UTC. For example, utc(2030, 12) gives 2030-06-01T12:30Z.
     */
    private fun utc(year: Int, hour: Int): Long = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        clear()
        set(year, Calendar.JUNE, 1, hour, 30)
    }.timeInMillis

    @Test
    fun aPopUnitsPreviewMessageComesFromTheServerAndShowsWithinItsDatesAndHours() {
        server.unit("pop-unit").customPreviewMessage = message(7, "09:00", "21:00", 2)
        val repository = previewRepository()

        fetch(repository, "pop-unit")

        assertEquals("Points are waiting", repository.getMessage())
        assertEquals("https://assets.example/pop.png", repository.getIconUrl())
        val config = repository.loadConfig()!!
        // 12:30 falls between 09:00 and 21:00 on a date within the range.
        assertTrue(repository.isValidPeriodAndTime(utc(2030, 12), config))
        // 22:30 is past the 21:00 end on an otherwise valid day.
        assertFalse("outside its hours", repository.isValidPeriodAndTime(utc(2030, 22), config))
        // Inside the hours but in 2019, before the 2020-01-01 start date.
        assertFalse("before its first day", repository.isValidPeriodAndTime(utc(2019, 12), config))
    }

    @Test
    fun hoursOverMidnightAndTheImpressionCapsRuleThePreview() {
        server.unit("pop-unit").customPreviewMessage = message(7, "22:00", "02:00", 2)
        val repository = previewRepository()
        fetch(repository, "pop-unit")
        val config = repository.loadConfig()!!
        // The window runs 22:00 to 02:00 across midnight: 23:30 and 01:30 fall inside it, and
        // 12:30 does not.
        assertTrue(repository.isValidPeriodAndTime(utc(2030, 23), config))
        assertTrue(repository.isValidPeriodAndTime(utc(2030, 1), config))
        assertFalse(repository.isValidPeriodAndTime(utc(2030, 12), config))

        // dipu is 2, so one impression still passes the cap and the second reaches it.
        repository.increaseImpressionCount()
        assertTrue(repository.isValidFrequencyCapping())
        repository.increaseImpressionCount()
        assertFalse("two impressions a day at most", repository.isValidFrequencyCapping())

        // The same message fetched again keeps its counts; a new one starts from zero.
        fetch(repository, "pop-unit")
        assertFalse(repository.isValidFrequencyCapping())
        server.unit("pop-unit").customPreviewMessage = message(8, "22:00", "02:00", 2)
        fetch(repository, "pop-unit")
        assertTrue(repository.isValidFrequencyCapping())
    }

    @Test
    fun aUnitWithoutAPreviewMessageClearsTheOneKept() {
        server.unit("pop-unit").customPreviewMessage = message(7, "09:00", "21:00", 2)
        val repository = previewRepository()
        fetch(repository, "pop-unit")
        server.unit("pop-unit").customPreviewMessage = null

        fetch(repository, "pop-unit")

        // The null config from the second fetch replaced the kept one, and getMessage then has no
        // text to give.
        assertEquals(null, repository.loadConfig())
        assertEquals("", repository.getMessage())
    }

    /** The value of a Single that may deliver on the main thread, which this test's thread runs. */
    private fun <T : Any> awaitSingle(single: Single<T>): T {
        var value: T? = null
        var error: Throwable? = null
        // Captures either outcome. The wait ends on whichever arrives first, and the error, if
        // any, is rethrown after dispose.
        val disposable = single.subscribe({ value = it }, { error = it })
        waitUntil { value != null || error != null }
        disposable.dispose()
        error?.let { throw it }
        return value!!
    }

    @Test
    fun pottoShowsTheTicketOfTheStandInLotteryItsDrawAndTheWin() {
        val lotteryUrl = ServerUrlSettings.get(ServerDomain.LOTTERY)
        // The lottery domain is pointed at the server's lottery routes and restored in finally.
        ServerUrlSettings.set(ServerDomain.LOTTERY, ServerUrl(server.baseUrl() + "/lottery"))
        try {
            val retrofit = Retrofit.Builder()
                .baseUrl(ServerUrlSettings.get(ServerDomain.LOTTERY).url + "/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            // The same layers the SDK wires, from the API service through the remote source and
            // repository to the use case, all built by hand.
            val lottery = LotteryUseCase(LotteryRepositoryImpl(LotteryRemoteDataSource(LotteryModule.provideLotteryServiceApi(retrofit), LotteryMapper())))
            val mapper = PottoMapper(context)

            // A fresh ticket can be drawn, has six day items, and only today's item is drawable.
            val potto = mapper.map(awaitSingle(lottery.getLottery()))
            assertTrue(potto.drawable)
            assertFalse(potto.failed)
            assertEquals(6, potto.items.size)
            assertEquals(listOf(true, false, false, false, false, false), potto.items.map { it.drawable })

            // After the draw, today's item holds a number and can't be drawn again until the next
            // day.
            val drawn = mapper.map(awaitSingle(lottery.draw(potto.lotteryId)))
            assertEquals(1, drawn.drawnNumberSize())
            assertTrue(drawn.items.first().number != null)
            assertFalse("one number a day", drawn.items.first().drawable)

            // The last day, holding all six winning numbers: the ticket has won.
            val open = server.lotteries[1L]!!
            val numbers = open.tickets["anonymous"]!!
            // Adds five numbers from 1 to 45 that are not on the ticket yet, for six in all. For
            // example, a drawn 7 gives 7, 1, 2, 3, 4, 5.
            numbers.addAll((1..45).filter { it !in numbers }.take(5))
            // Making all six ticket numbers the winning ones and moving to day 6 turns this into
            // the last day with a winning ticket.
            open.winningNumbers.addAll(numbers)
            open.day = 6
            val won = mapper.map(awaitSingle(lottery.getLottery()))
            assertTrue(won.lastDay)
            assertFalse(won.failed)
            assertEquals(6, won.drawnNumberSize())
        } finally {
            ServerUrlSettings.set(ServerDomain.LOTTERY, lotteryUrl)
        }
    }

    /**
     * Sends one reading of the step counter. This sensor reports a running total since boot, not
     * the steps taken since the last event.
     */
    private fun count(total: Float) {
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(stepCounter).setValues(floatArrayOf(total)).build()
        )
    }

    @Test
    fun countsTheDaysStepsFromTheStepCounterAndReachesMilestones() {
        // Without addSensor the pedometer would find no step counter and start() would return
        // false.
        shadowOf(sensorManager).addSensor(stepCounter)
        val pedometer = BuzzPedometer(context, listOf(300L, 1000L))
        val counted = ArrayList<Long>()
        // start() returns true once the pedometer has registered with a present step counter.
        assertTrue(pedometer.start(object : BuzzPedometer.OnStepListener {
            override fun onStep(count: Long) {
                counted.add(count)
            }
        }))

        // The counter counts since boot: the day's first reading is its baseline.
        count(5000f)
        count(5400f)

        // 5000 is the day's baseline and gives 0. 5400 minus 5000 gives 400.
        assertEquals(listOf(0L, 400L), counted)
        assertEquals(400L, pedometer.getStepCount())
        // 400 passes 300 but not 1000, and neither milestone is rewarded yet.
        assertEquals(listOf(Milestone(300L, true, false), Milestone(1000L, false, false)), pedometer.getMilestones())
        // Marks the 300 milestone rewarded, which getMilestones reflects on its next read.
        pedometer.setRewarded(300L)
        assertTrue(pedometer.getMilestones().first().rewarded)
        var history: List<StepHistory> = emptyList()
        // The history is read right after the call, so the listener must have run by then. Seven
        // days' history holds only today's 400.
        pedometer.getStepHistory(7, object : BuzzPedometer.OnStepHistoryListener {
            override fun onLoad(steps: List<StepHistory>) {
                history = steps
            }
        })
        assertEquals(listOf(400L), history.map { it.step })

        pedometer.stop()
        // The pedometer itself is the registered listener, and stop() removes it.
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
        // The baseline is 800, so 1000 counts 200.
        count(1000f)
        // After a reboot the counter starts again from 0.
        count(50f)

        assertEquals(250L, pedometer.getStepCount())
    }

    @Test
    fun aDeviceWithoutAStepCounterCountsNothing() {
        val pedometer = BuzzPedometer(context, listOf(300L))

        // No step counter was added, so start() returns false and nothing is counted.
        assertFalse(pedometer.start(object : BuzzPedometer.OnStepListener {
            override fun onStep(count: Long) {}
        }))
        assertEquals(0L, pedometer.getStepCount())
        // With zero steps, the 300 milestone stays unreached.
        assertFalse(pedometer.getMilestones().single().reached)
    }
}
