/*
 * Room deletion adapter: for each EventData it gets, it binds only the entity's id into a
 * single-row DELETE, so every other field is ignored.
 */
package com.zenvitec.bi.data.repository.event.local;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenvitec.bi.data.model.EventData;

/** Deletes event rows by their id. */
final class EventDataDeletionAdapter extends EntityDeletionOrUpdateAdapter<EventData> {
  EventDataDeletionAdapter(@NonNull RoomDatabase database) {
    super(database);
  }

  @NonNull
  @Override
  protected String createQuery() {
    return "DELETE FROM `events` WHERE `id` = ?";
  }

  @Override
  protected void bind(@NonNull SupportSQLiteStatement statement, EventData entity) {
    // SQLite bind indexes start at 1, and the id is the only placeholder.
    statement.bindLong(1, entity.getId());
  }
}
