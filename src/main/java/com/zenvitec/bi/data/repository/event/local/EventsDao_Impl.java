/*
 * Implements EventsDao on a RoomDatabase, returning RxJava Completable and Single values built
 * with fromCallable. No SQL runs until subscription, and each subscription runs it again. Writes
 * go through EventsWriteTask or StaleEventsDeleteTask. Reads bind a pooled RoomSQLiteQuery and
 * pass it to an EventsQueryTask, whose integer argument differs per query.
 */
package com.zenvitec.bi.data.repository.event.local;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.zenvitec.bi.data.model.EventData;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventsDao_Impl implements EventsDao {
  public final RoomDatabase __db;

  // Both adapters are built once per DAO and reused by every write task through the DAO reference
  // passed in.
  public final EventDataInsertionAdapter __insertionAdapterOfEventData;

  public final EventDataDeletionAdapter __deletionAdapterOfEventData;

  public EventsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventData = new EventDataInsertionAdapter(__db);
    this.__deletionAdapterOfEventData = new EventDataDeletionAdapter(__db);
  }

  @Override
  public Completable insertEvent(final Collection<EventData> events) {
    // Insert and delete share EventsWriteTask and differ only in the leading int and the
    // collection passed: 0 here, 1 for deleteEvents.
    return Completable.fromCallable(new EventsWriteTask(0, this, events));
  }

  @Override
  public Completable deleteEvents(final List<Integer> eventIds) {
    return Completable.fromCallable(new EventsWriteTask(1, this, eventIds));
  }

  @Override
  public Completable deleteStaleEvents(final long timeline, final int rowLimit) {
    // Both the age cutoff and the row cap go to the task unchanged. How they combine is decided
    // inside StaleEventsDeleteTask.
    return Completable.fromCallable(new StaleEventsDeleteTask(this, timeline, rowLimit));
  }

  @Override
  public Single<List<EventData>> getEvents(final long timeline, final int rowLimit) {
    // timeline is an exclusive lower bound on created_at, and results come oldest created_at first.
    // With rowLimit 100 and 250 newer rows, only the 100 oldest rows are returned.
    final String _sql = "SELECT * FROM events WHERE created_at > ? ORDER BY created_at ASC, id ASC LIMIT ?";
    // Takes a statement from Room's pool sized for two arguments. Bind indexes are 1-based and
    // follow the placeholders' order in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timeline);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rowLimit);
    final EventsQueryTask<List<EventData>> _task = new EventsQueryTask<>(EventsDao_Impl.this, _statement, 0);
    return Single.fromCallable(_task);
  }

  @Override
  public Single<Integer> getEventsCount(final long timeline) {
    // Uses the same strict created_at > timeline bound as getEvents but no row limit, so it counts
    // every row getEvents could return for that timeline.
    final String _sql = "SELECT COUNT(id) FROM events WHERE created_at > ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timeline);
    final EventsQueryTask<Integer> _task = new EventsQueryTask<>(EventsDao_Impl.this, _statement, 1);
    return Single.fromCallable(_task);
  }

  @Override
  public Single<Integer> getStaleEventsCount(final long timeline) {
    // The bound is strict here as well, so with timeline 1000 a row created at exactly 1000 is
    // neither counted as stale nor matched by getEvents or getEventsCount for the same timeline.
    final String _sql = "SELECT COUNT(id) FROM events WHERE created_at < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timeline);
    final EventsQueryTask<Integer> _task = new EventsQueryTask<>(EventsDao_Impl.this, _statement, 2);
    return Single.fromCallable(_task);
  }

  public static List<Class<?>> getRequiredConverters() {
    // The DAO uses no type converters, so the database registers an empty list for it.
    return Collections.emptyList();
  }
}
