package com.zenvitec.bi.data.repository.event.local;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.zenvitec.bi.data.model.EventData;

import eventsdao.EventsQueryTask;
import eventsdao.EventsWriteTask;
import eventsdao.StaleEventsDeleteTask;

import g2.b_2;
import g2.f_2;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import m.q_2;

import reactivex.Completable;
import reactivex.Single;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventsDao_Impl implements EventsDao {
  public final RoomDatabase __db;

  public final b_2 __insertionAdapterOfEventData;

  public final f_2 __deletionAdapterOfEventData;

  public EventsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventData = new b_2(this, __db, 7);
    this.__deletionAdapterOfEventData = new f_2(this, __db, 1);
  }

  @Override
  public Completable insertEvent(final Collection<EventData> events) {
    // Insert and delete share EventsWriteTask. The leading 0 or 1 tells the two operations apart.
    return new pg.b_2(new EventsWriteTask(0, this, events), 3);
  }

  @Override
  public Completable deleteEvents(final List<Integer> eventIds) {
    return new pg.b_2(new EventsWriteTask(1, this, eventIds), 3);
  }

  @Override
  public Completable deleteStaleEvents(final long timeline, final int rowLimit) {
    return new pg.b_2(new StaleEventsDeleteTask(this, timeline, rowLimit), 3);
  }

  @Override
  public Single<List<EventData>> getEvents(final long timeline, final int rowLimit) {
    // timeline is an exclusive lower bound on created_at, and results come newest id first. With
    // rowLimit 100 and 250 newer rows, only the 100 highest ids are returned.
    final String _sql = "SELECT * FROM events WHERE created_at > ? ORDER BY id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(2, _sql);
    int _argIndex = 1;
    // Bind indexes are 1-based and follow the order of the ? marks: timeline first, then rowLimit.
    _statement.bindLong(_argIndex, timeline);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rowLimit);
    final EventsQueryTask _task = new EventsQueryTask(EventsDao_Impl.this, _statement, 0);
    return new ug.b_2(new q_2(_task, 12), 0);
  }

  @Override
  public Single<Integer> getEventsCount(final long timeline) {
    // ORDER BY does not change a COUNT. This counts rows strictly newer than timeline.
    final String _sql = "SELECT COUNT(id) FROM events WHERE created_at > ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(1, _sql);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timeline);
    final EventsQueryTask _task = new EventsQueryTask(EventsDao_Impl.this, _statement, 1);
    return new ug.b_2(new q_2(_task, 12), 0);
  }

  @Override
  public Single<Integer> getStaleEventsCount(final long timeline) {
    // Stale means strictly older. A row whose created_at equals timeline is counted neither here
    // nor by getEventsCount.
    final String _sql = "SELECT COUNT(id) FROM events WHERE created_at < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(1, _sql);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timeline);
    final EventsQueryTask _task = new EventsQueryTask(EventsDao_Impl.this, _statement, 2);
    return new ug.b_2(new q_2(_task, 12), 0);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
