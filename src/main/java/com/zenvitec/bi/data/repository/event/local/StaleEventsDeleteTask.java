/*
 * A Callable that runs one bounded DELETE in a transaction and picks the rows through a subquery,
 * because a plain SQLite DELETE takes no ORDER BY or LIMIT unless SQLite is specially compiled.
 */
package com.zenvitec.bi.data.repository.event.local;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/** Deletes up to rowLimit events created at or before the timeline, oldest first. */
final class StaleEventsDeleteTask implements Callable<Void> {
  private final EventsDao_Impl dao;
  private final long timeline;
  private final int rowLimit;

  StaleEventsDeleteTask(EventsDao_Impl dao, long timeline, int rowLimit) {
    this.dao = dao;
    this.timeline = timeline;
    this.rowLimit = rowLimit;
  }

  @Override
  public Void call() {
    SupportSQLiteStatement statement = dao.__db.compileStatement(
        "DELETE FROM events WHERE id in (SELECT id FROM events a where a.created_at <= ? order by a.created_at limit ?)");
    statement.bindLong(1, timeline);
    // For example, a timeline of 1000 and a rowLimit of 50 remove the 50 oldest events with
    // created_at up to 1000, or all of them if there are fewer.
    statement.bindLong(2, rowLimit);
    dao.__db.beginTransaction();
    try {
      statement.executeUpdateDelete();
      dao.__db.setTransactionSuccessful();
      return null;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
