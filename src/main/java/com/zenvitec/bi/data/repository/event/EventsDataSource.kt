/*
 * Contract for local and remote event stores. The repository saves, counts, pages and deletes
 * events through it, and sizes pages by eventQueryLimit.
 */
package com.zenvitec.bi.data.repository.event

import com.zenvitec.bi.data.model.EventData

import io.reactivex.Completable
import io.reactivex.Single

internal interface EventsDataSource {
    fun saveEvents(events: Collection<EventData>): Single<Collection<EventData>>

    fun getEvents(): Single<List<EventData>>

    fun getEventsCount(): Single<Int>

    fun getStaleEventsCount(): Single<Int>

    /**
     * The repository divides counts by this value, so it must be above zero.
     */
    val eventQueryLimit: Int

    fun deleteEvents(events: Collection<EventData>): Completable

    fun deleteStaleEvents(): Completable

    interface OnEventsSavedListener {
        fun onEventsSaved(events: Collection<EventData>)
        fun onFailure(throwable: Throwable)
    }
}
