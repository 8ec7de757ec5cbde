package com.zenvitec.bi.data.repository.event.remote

import com.zenvitec.bi.data.filter.EventFilter
import com.zenvitec.bi.data.model.EventData
import com.zenvitec.bi.data.model.mapper.EventDataJsonMapper
import com.zenvitec.bi.data.repository.app.AppInfoHolder
import com.zenvitec.bi.data.repository.event.EventsDataSource

import gg.Single
import gg.b_2

import y2.l_2

/**
 * Only saving goes to the server. The query limit is unbounded because nothing is read back from
 * this source.
 */
class EventsRemoteDataSource(
    private val requestQueue: l_2,
    private val urlBuilder: UrlBuilder,
    private val headersBuilder: HeadersBuilder,
    private val paramsBuilder: ParamsBuilder,
    private val appInfoHolder: AppInfoHolder,
    private val mapper: EventDataJsonMapper,
    private val eventFilter: EventFilter,
) : EventsDataSource {
    /**
     * Uses a default EventDataJsonMapper so callers pass only the other collaborators.
     */
    constructor(
        requestQueue: l_2,
        urlBuilder: UrlBuilder,
        headersBuilder: HeadersBuilder,
        paramsBuilder: ParamsBuilder,
        appInfoHolder: AppInfoHolder,
        eventFilter: EventFilter,
    ) : this(
        requestQueue,
        urlBuilder,
        headersBuilder,
        paramsBuilder,
        appInfoHolder,
        EventDataJsonMapper(),
        eventFilter,
    )

    override fun saveEvents(events: Collection<EventData>): Single<Collection<EventData>> {
        return Single.create { emitter ->
            buildSaveRequestBody(eventFilter.filterOut(events))
                ?.let {
                    sendSaveRequest(
                        events,
                        it,
                        object : EventsDataSource.OnEventsSavedListener {
                            override fun onEventsSaved(savedEvents: Collection<EventData>) {
                                emitter.onSuccess(savedEvents)
                            }

                            override fun onFailure(throwable: Throwable) {
                                // tryOnError is used so a failure after the subscriber has
                                // disposed is dropped, not raised.
                                emitter.tryOnError(throwable)
                            }
                        },
                    )
                } ?: emitter.tryOnError(IllegalStateException("Building request body is failure"))
        }
    }

    override fun deleteEvents(events: Collection<EventData>): b_2 {
        throw RuntimeException("Deleting events is not implemented.")
    }

    override fun getEvents(): Single<List<EventData>> {
        throw RuntimeException("Fetching events is not implemented.")
    }

    override fun getEventsCount(): Single<Int> {
        throw RuntimeException("Fetching events count is not implemented.")
    }

    override fun getEventQueryLimit(): Int {
        return Int.MAX_VALUE
    }

    override fun deleteStaleEvents(): b_2 {
        throw RuntimeException("Deleting events is not implemented.")
    }

    override fun getStaleEventsCount(): Single<Int> {
        throw RuntimeException("Fetching stale events is not implemented.")
    }
}
