/*
 * A Callable that runs one write on the DAO's database inside a transaction; it is committed only
 * when the write returns normally, and endTransaction in finally rolls it back otherwise.
 */
package com.zenvitec.bi.data.repository.event.local;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenvitec.bi.data.model.EventData;

import java.util.Collection;
import java.util.concurrent.Callable;

/** One write of the events DAO in a transaction: 0 inserts the given events, 1 deletes the given ids. */
final class EventsWriteTask implements Callable<Void> {
  private final int operation;
  private final EventsDao_Impl dao;
  private final Collection<?> items;

  EventsWriteTask(int operation, EventsDao_Impl dao, Collection<?> items) {
    this.operation = operation;
    this.dao = dao;
    this.items = items;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Void call() {
    dao.__db.beginTransaction();
    try {
      if (operation == 0) {
        dao.__insertionAdapterOfEventData.insert((Collection<EventData>) items);
      } else if (!items.isEmpty()) {
        StringBuilder sql = new StringBuilder("DELETE FROM events WHERE id in (");
        // One placeholder per id, for example three ids give "DELETE FROM events WHERE id in
        // (?,?,?)".
        for (int i = 0; i < items.size(); i++) sql.append(i == 0 ? "?" : ",?");
        SupportSQLiteStatement statement = dao.__db.compileStatement(sql.append(")").toString());
        int index = 1;
        // Each item must be an Integer id here; anything else throws ClassCastException and the
        // transaction is rolled back.
        for (Object id : items) statement.bindLong(index++, ((Integer) id).longValue());
        statement.executeUpdateDelete();
      }
      dao.__db.setTransactionSuccessful();
      return null;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
