/*
 * Room insertion adapter that binds each EventData's six columns, in table order, into one
 * prepared INSERT OR REPLACE statement.
 */
package com.zenvitec.bi.data.repository.event.local;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenvitec.bi.data.model.EventData;

/** Inserts (or replaces) event rows; an id of 0 lets SQLite number the row. */
final class EventDataInsertionAdapter extends EntityInsertionAdapter<EventData> {
  EventDataInsertionAdapter(@NonNull RoomDatabase database) {
    super(database);
  }

  @NonNull
  @Override
  protected String createQuery() {
    // A non-zero id replaces whatever row already has that id instead of failing on the conflict.
    return "INSERT OR REPLACE INTO `events` (`id`,`unit_id`,`type`,`name`,`attributes`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?)";
  }

  @Override
  protected void bind(@NonNull SupportSQLiteStatement statement, EventData entity) {
    statement.bindLong(1, entity.getId());
    // unitId is boxed, so it must be checked for null before it is unboxed into bindLong; a null
    // binds SQL NULL.
    if (entity.getUnitId() == null) statement.bindNull(2); else statement.bindLong(2, entity.getUnitId());
    bindText(statement, 3, entity.getType());
    bindText(statement, 4, entity.getName());
    bindText(statement, 5, entity.getAttributes());
    statement.bindLong(6, entity.getCreatedAt());
  }

  /**
   * Binds NULL for a null string because bindString needs a value; the nullable text columns go
   * through this.
   */
  private static void bindText(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) statement.bindNull(index); else statement.bindString(index, value);
  }
}
