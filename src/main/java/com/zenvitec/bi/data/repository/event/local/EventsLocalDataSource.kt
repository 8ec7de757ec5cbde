/*
 * Room-backed event store used as the local source. Every call recomputes a cutoff 24 hours before
 * now, so the split between pending and stale rows moves between calls. Saves pass through the
 * event filter first.
 */
package com.zenvitec.bi.data.repository.event.local

import com.zenvitec.bi.data.filter.EventFilter
import com.zenvitec.bi.data.model.EventData
import com.zenvitec.bi.data.repository.event.EventsDataSource

import io.reactivex.Completable
import io.reactivex.Single

internal class EventsLocalDataSource(
        private val dao: EventsDao,
        private val eventFilter: EventFilter
) : EventsDataSource {

    override val eventQueryLimit: Int
        get() = MAX_EVENTS_COUNT

    override fun saveEvents(events: Collection<EventData>): Single<Collection<EventData>> {
        val filteredEvents = eventFilter.filterOut(events)
        // Only the filtered events are inserted, but the Single emits the full input collection,
        // including any events the filter removed.
        return dao.insertEvent(filteredEvents).toSingle { events }
    }

    override fun getEvents(): Single<List<EventData>> {
        // events older than 24 hours are stale
        val from = System.currentTimeMillis() - 24 * 60 * 60 * 1000L
        return dao.getEvents(from, MAX_EVENTS_COUNT)
    }

    override fun getEventsCount(): Single<Int> {
        val from = System.currentTimeMillis() - 24 * 60 * 60 * 1000L
        return dao.getEventsCount(from)
    }

    override fun getStaleEventsCount(): Single<Int> {
        val to = System.currentTimeMillis() - 24 * 60 * 60 * 1000L
        return dao.getStaleEventsCount(to)
    }

    override fun deleteEvents(events: Collection<EventData>): Completable {
        // Deletion matches by id alone, so events that were never saved with a generated id match
        // no rows.
        val ids = events.map { it.id }
        return dao.deleteEvents(ids)
    }

    override fun deleteStaleEvents(): Completable {
        val to = System.currentTimeMillis() - 24 * 60 * 60 * 1000L
        return dao.deleteStaleEvents(to, eventQueryLimit)
    }

    companion object {
        const val TAG = "EventsLocalDataSource"
        /**
         * Sets the size of each page read and each stale-delete batch. The repository also divides
         * counts by it to get page numbers.
         */
        const val MAX_EVENTS_COUNT = 900
    }
}
