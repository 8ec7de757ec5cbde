/*
 * Room queries that split events at a created_at cutoff. Rows after the cutoff are pending, and
 * rows at or before it are stale. Reads and batch deletes go oldest first and are capped by a
 * limit.
 */
package com.zenvitec.bi.data.repository.event.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenvitec.bi.data.model.EventData

import io.reactivex.Completable
import io.reactivex.Single

@Dao
internal interface EventsDao {

    /**
     * A row with an existing id is overwritten; rows with id 0 get new generated ids.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEvent(eventData: Collection<EventData>) : Completable

    @Query(value = "SELECT * FROM events a where a.created_at > :from order by a.created_at limit :limit")
    fun getEvents(from: Long, limit: Int): Single<List<EventData>>

    @Query(value = "SELECT Count(a.id) FROM events a where a.created_at > :from order by a.created_at")
    fun getEventsCount(from: Long): Single<Int>

    @Query(value = "SELECT Count(a.id) FROM events a where a.created_at <= :upperBound order by a.created_at")
    fun getStaleEventsCount(upperBound: Long): Single<Int>

    /**
     * Ids with no matching row are ignored.
     */
    @Query(value = "DELETE FROM events WHERE id in (:ids)")
    fun deleteEvents(ids: List<Int>) : Completable

    /**
     * The subquery limits each call to the oldest stale rows, up to limit, so large backlogs are
     * removed in several calls.
     */
    @Query(value = "DELETE FROM events WHERE id in (SELECT id FROM events a where a.created_at <= :upperBound order by a.created_at limit :limit)")
    fun deleteStaleEvents(upperBound: Long, limit: Int) : Completable
}
