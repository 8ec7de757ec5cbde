/*
 * A Callable that runs one prepared Room query on the DAO's database and maps the cursor: kind 0
 * yields a List<EventData>, and any other kind yields a single Integer from the first column of
 * the first row. The casts are unchecked, so the caller must choose a T that matches the kind. The
 * query object is released after the read, whether the read succeeds or throws.
 */
package com.zenvitec.bi.data.repository.event.local;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.zenvitec.bi.data.model.EventData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** One read of the events DAO: 0 reads event rows, 1 and 2 read a count. */
final class EventsQueryTask<T> implements Callable<T> {
  private final EventsDao_Impl dao;
  private final RoomSQLiteQuery statement;
  private final int kind;

  EventsQueryTask(EventsDao_Impl dao, RoomSQLiteQuery statement, int kind) {
    this.dao = dao;
    this.statement = statement;
    this.kind = kind;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T call() {
    try (Cursor cursor = dao.__db.query(statement)) {
      // Any non-zero kind counts as a count query; an empty result or a NULL first value throws
      // NoSuchElementException instead of returning 0.
      if (kind != 0) {
        if (!cursor.moveToFirst() || cursor.isNull(0)) {
          throw new java.util.NoSuchElementException("Query returned empty result set: " + statement.getSql());
        }
        return (T) Integer.valueOf(cursor.getInt(0));
      }
      // Column positions are looked up by name once, so the row loop does not depend on the
      // SELECT's column order; a missing column throws IllegalArgumentException.
      int id = cursor.getColumnIndexOrThrow("id");
      int unitId = cursor.getColumnIndexOrThrow("unit_id");
      int type = cursor.getColumnIndexOrThrow("type");
      int name = cursor.getColumnIndexOrThrow("name");
      int attributes = cursor.getColumnIndexOrThrow("attributes");
      int createdAt = cursor.getColumnIndexOrThrow("created_at");
      // The list is sized from getCount, and an empty cursor gives an empty list.
      List<EventData> events = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        // The nullable columns map to null in EventData, while id and created_at are read directly
        // because the table declares them NOT NULL.
        events.add(new EventData(
            cursor.getInt(id),
            cursor.isNull(unitId) ? null : cursor.getLong(unitId),
            cursor.isNull(type) ? null : cursor.getString(type),
            cursor.isNull(name) ? null : cursor.getString(name),
            cursor.isNull(attributes) ? null : cursor.getString(attributes),
            cursor.getLong(createdAt)));
      }
      return (T) events;
    } finally {
      statement.release();
    }
  }
}
