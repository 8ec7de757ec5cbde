/*
 * Stores each event locally and uploads the stored events in batches. saveEvent writes one event
 * on the single-thread executor, then emits a signal. The pipeline built in init buffers those
 * signals by time or by count. It then deletes stale rows, pages the remaining local events to the
 * remote source, and deletes the rows the remote source returns. Errors are swallowed, and retry
 * resubscribes the whole pipeline after any failure.
 */
package com.zenvitec.bi.data.repository.event

import android.annotation.SuppressLint

import com.zenvitec.bi.data.model.mapper.EventDataEntityMapper
import com.zenvitec.bi.data.repository.app.AppInfoHolder
import com.zenvitec.bi.domain.EventsRepository
import com.zenvitec.bi.entity.Event

import io.reactivex.Flowable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlin.math.max
import kotlin.math.min

@SuppressLint("CheckResult")
internal class EventsDataRepository(
        private val localDataSource: EventsDataSource,
        private val remoteDataSource: EventsDataSource,
        private val mapper: EventDataEntityMapper,
        private val appInfoHolder: AppInfoHolder,
        instanceName: String
) : EventsRepository {

    enum class EventType {
        SaveEvent
    }

    /**
     * The serialized wrapper keeps concurrent onNext calls from breaking the processor's
     * sequential contract.
     */
    private val eventSubject: FlowableProcessor<EventType> = PublishProcessor.create<EventType>().toSerialized()

    /**
     * With one thread, local saves and the deletes after an upload run one at a time, in order.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(1)

    init {
        // The period is in seconds and is clamped to milliseconds. For example, 60 gives 60000,
        // which is raised to 600000; 7200 gives 7200000 unchanged; 20000 gives 20000000, which is
        // capped at 10800000. With no app info, the period is 600000.
        val period = appInfoHolder.appInfo?.let { appInfo ->
            // 10 min <= period * 1000 <= 3 hours
            min(max(600000L, appInfo.period * 1000L), 10800000L)
        } ?: 600000L

        // Every period or every 500 saved events: clean up stale events,
        // send the stored events to the remote source and delete them locally
        eventSubject
                .buffer(period, TimeUnit.MILLISECONDS, 500)
                .concatMapSingle { localDataSource.getStaleEventsCount() }
                .map { staleEventsCount -> deleteStaleEvent(staleEventsCount) }
                .concatMapSingle { localDataSource.getEventsCount() }
                .filter { eventsCount -> eventsCount > 0 }
                .flatMap { eventsCount ->
                    val offset = eventsCount / localDataSource.eventQueryLimit
                    // Computes the number of pages as the count divided by the limit, rounded up.
                    // For example, 1801 events with a limit of 900 give 2 full pages plus a
                    // remainder of 1, so 3 pages.
                    Flowable.range(0, if (eventsCount % localDataSource.eventQueryLimit == 0) offset else offset + 1)
                }
                .concatMapCompletable {
                    // getEvents always reads the oldest pending rows up to the limit, so the next
                    // page differs only because this page's rows were deleted.
                    // concatMapCompletable waits for that delete before fetching again. Only the
                    // rows returned by the remote saveEvents are deleted.
                    localDataSource.getEvents()
                            .flatMap { events -> remoteDataSource.saveEvents(events) }
                            .observeOn(Schedulers.from(executor))
                            .flatMapCompletable { savedEvents -> localDataSource.deleteEvents(savedEvents) }
                }
                .retry()
                .subscribe({ }, { })
    }

    /**
     * Starts the rounded-up number of batch deletes concurrently, each removing up to the limit of
     * the oldest stale rows. It subscribes and returns at once without waiting, so the counting
     * step that follows may run before these deletes finish. A count of 0 gives an empty range,
     * and nothing is deleted.
     */
    fun deleteStaleEvent(staleEventsCount: Int) {
        val offset = staleEventsCount / localDataSource.eventQueryLimit

        Flowable.range(0, if (staleEventsCount % localDataSource.eventQueryLimit == 0) offset else offset + 1)
                .flatMapCompletable {
                    localDataSource.deleteStaleEvents()
                }
                .subscribe({ }, { })
    }

    /**
     * If the mapper returns null, the event is dropped. The signal is emitted only after the local
     * insert succeeds, so a failed save never triggers an upload.
     */
    override fun saveEvent(event: Event) {
        mapper.transform(event)?.let { data ->
            localDataSource
                    .saveEvents(setOf(data))
                    .subscribeOn(Schedulers.from(executor))
                    .subscribe({ eventSubject.onNext(EventType.SaveEvent) }, { })
        }
    }

    companion object
}
