/*
 * Keeps live step data for a pedometer history screen: the current count, seeded at construction
 * and then updated from PedometerStepEvent bus events, plus per-day lists and totals for the last
 * 30 and 7 days. Construction runs in a fixed order. It makes the optional ad loader, seeds step,
 * subscribes to the bus, then requests history. History goes from getStepHistory to
 * toDailyStepMap, which keys by day of year, and then to updateStepLists, which fills the
 * SingleLiveEvent fields. Ads load only when loadAd is called, and the bus subscription is
 * disposed in onCleared.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker.EventName
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker.EventType
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerStepEvent
import com.zenvitec.buzzad.benefit.pop.navigation.PopNavigator
import com.zenvitec.buzzad.benefit.pop.presentation.SingleLiveEvent
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.dagger.base.qualifier.UnitId
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus
import com.zenvitec.pedometer.BuzzPedometer
import com.zenvitec.pedometer.model.StepHistory
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * ViewModel for Pedometer history
 */
internal class PedometerHistoryViewModel(
        pedometerConfig: PedometerConfig,
        private val eventTracker: PopEventTracker,
        @UnitId private val popUnitId: String
) : ViewModel() {

    val TAG = "PedometerViewModel"

    lateinit var pedometerStateUseCase: PedometerStateUseCase

    val step = MutableLiveData<Long>()
    /**
     * Filled only by updateStepLists, oldest day first, ending today.
     */
    val stepHistoryWeek = SingleLiveEvent<ArrayList<Long>>()
    val stepHistoryMonth = SingleLiveEvent<ArrayList<Long>>()
    val stepCountWeek = SingleLiveEvent<Long>()
    val stepCountMonth = SingleLiveEvent<Long>()

    val nativeAd = MutableLiveData<NativeAd>()
    val nativeAdError = MutableLiveData<AdError>()

    /**
     * Holds the bus subscription made in init so onCleared can dispose it.
     */
    private val disposables: ArrayList<Disposable> = ArrayList()

    /**
     * Length of the history window in days; week is the number of trailing days of that window
     * counted as the week.
     */
    val month = 30
    val week = 7

    private var nativeAdLoader: NativeAdLoader? = null

    init {
        // With a null or blank unitId no loader exists, and loadAd does nothing because of its
        // null-safe call.
        if (!pedometerConfig.unitId.isNullOrBlank()) {
            nativeAdLoader = NativeAdLoader(pedometerConfig.pedometerHistoryUnitId)
        }
        // Seeds step before the first bus event arrives.
        step.value = BuzzAdPopPedometer.getStepCount()
        registerStepEvents()
        getStepHistory()
    }

    /**
     * Keys each entry by the day of year of its parsed date, in the default time zone. For
     * example, any time on 1 February maps to 32. Two entries on the same day keep the later one
     * in the list. Entries whose date fails to parse are logged and left out.
     */
    private fun toDailyStepMap(steps: List<StepHistory>): HashMap<Int, Long> {
        val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val mappedSteps = HashMap<Int, Long>()
        val cal = Calendar.getInstance()

        for (step in steps) {
            val dateString = step.date
            try {
                // A malformed string throws and is caught below, and a null result is skipped, so
                // one bad entry does not drop the rest.
                val date = df.parse(dateString)
                if (date != null) {
                    cal.time = date
                    mappedSteps[cal.get(Calendar.DAY_OF_YEAR)] = step.step
                }
            } catch (e: Exception) {
                BuzzLog.w(TAG, "Fail to parse StepHistory date format")
            }
        }

        return mappedSteps
    }

    /**
     * Each PedometerStepEvent replaces step with its count; stream errors are only logged.
     */
    private fun registerStepEvents() {
        val disposable = RxBus.register(PedometerStepEvent::class.java)
                .subscribe({
                    BuzzLog.d(TAG, "registerRxBus onStep ${it.count}")
                    step.value = it.count
                },
                        { BuzzLog.e(TAG, it) })
        disposables.add(disposable)
    }

    /**
     * Walks 30 calendar days from 29 days ago up to today, reading each day's count from the map
     * or 0 when absent. It fills the month list and total, and also the week list and total for
     * the last 7 of those days.
     */
    private fun updateStepLists(map: HashMap<Int, Long>) {
        val cal = Calendar.getInstance()

        // step list itself
        var stepList = ArrayList<Long>()
        var shortStepList = ArrayList<Long>()

        // total of steps
        var monthTotal = 0L
        var weekTotal = 0L

        // Stepping back 29 days first makes the 30th iteration land on today.
        cal.add(Calendar.DAY_OF_YEAR, -(month - 1))

        for (i in 1..month) {
            val dayOfYear = cal.get(Calendar.DAY_OF_YEAR)
            val stepCount = map.get(dayOfYear) ?: 0L

            stepList.add(stepCount)
            monthTotal += stepCount

            // i runs 1..30, so i > 23 selects i = 24..30, the seven days ending today.
            if (i > (month - week)) { // from month - week
                shortStepList.add(stepCount)
                weekTotal += stepCount
            }

            cal.add(Calendar.DAY_OF_YEAR, 1)
        }

        stepHistoryMonth.value = stepList
        stepHistoryWeek.value = shortStepList

        stepCountWeek.value = weekTotal
        stepCountMonth.value = monthTotal
    }

    /**
     * Dispose all RxBus subscriptions.
     */
    private fun disposeSubscriptions() {
        disposables.forEach {
            if (!it.isDisposed) it.dispose()
        }
    }

    /**
     * Asks the pedometer for month days of history and converts the result on load, which updates
     * all four history fields.
     */
    fun getStepHistory() {
        BuzzAdPopPedometer.getStepHistory(month, object : BuzzPedometer.OnStepHistoryListener {
            override fun onLoad(steps: List<StepHistory>) {
                // convert list into hashmap
                // to map day with the number of steps
                val map = toDailyStepMap(steps)

                updateStepLists(map)
            }
        })
    }

    /**
     * The outcome goes to nativeAd on success, or to nativeAdError with a log on failure.
     */
    fun loadAd() {
        nativeAdLoader?.loadAd(object: NativeAdLoader.OnAdLoadedListener {
            override fun onAdLoaded(nativeAd: NativeAd) {
                this@PedometerHistoryViewModel.nativeAd.value = nativeAd
            }

            override fun onLoadError(error: AdError) {
                this@PedometerHistoryViewModel.nativeAdError.value = error
                BuzzLog.e(TAG, "Fail to load pedometer ad: ${error.localizedMessage}")
            }
        })
    }

    /**
     * Records the tutorial click before opening the URI with this unit's id.
     */
    fun navigateToTutorial(context: Context, tutorialUrl: String, popEventSession: PopEventSession?) {
        eventTracker.trackEvent(EventType.PEDOMETER_CLICK, EventName.TUTORIAL)
        PopNavigator().launchUri(context, Uri.parse(tutorialUrl), popUnitId, popEventSession)
    }

    /**
     * Disposes the bus subscription so step stops receiving events after the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposeSubscriptions()
    }

    /**
     * Same as the three-argument form with no attributes.
     */
    fun trackEvent(eventType: EventType, eventName: EventName) {
        trackEvent(eventType, eventName, null)
    }

    fun trackEvent(eventType: EventType, eventName: EventName, attributes: Map<String, Any>?) {
        eventTracker.trackEvent(eventType, eventName, attributes)
    }
}
