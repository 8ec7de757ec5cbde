/*
 * Room's open helper calls these hooks: createAllTables on a fresh file, dropAllTables when a
 * destructive migration throws the schema away, and then onCreate and onOpen. Each hook forwards
 * to the RoomDatabase callbacks registered on BIDatabase_Impl, which it reads through that class's
 * static getCallbacks accessor. onOpen also attaches the opened database and its invalidation
 * tracker.
 */
package com.zenvitec.bi.data.repository.event.local;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

/**
 * Creates, drops and opens the BI database's schema (table `events`, its created_at index and
 * Room's master table) for {@link BIDatabase_Impl}.
 */
final class BIDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
  /**
   * Written into room_master_table when the tables are created; Room compares it with the stored
   * value on open to detect a schema mismatch, so it must change whenever this schema changes.
   */
  static final String IDENTITY_HASH = "721fa2e9011ffb84dc6ab9e6b94b3d39";

  private final BIDatabase_Impl database;

  BIDatabaseOpenDelegate(BIDatabase_Impl database, int version) {
    super(version);
    this.database = database;
  }

  @Override
  public void createAllTables(@NonNull SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unit_id` INTEGER, `type` TEXT, `name` TEXT, `attributes` TEXT, `created_at` INTEGER NOT NULL)");
    // Indexes created_at, which the stale-event deletion both filters and orders by.
    db.execSQL("CREATE INDEX IF NOT EXISTS index_events_created_at ON events(created_at)");
    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // INSERT OR REPLACE on a fixed id keeps a single master row that holds the hash.
    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[] {IDENTITY_HASH});
  }

  @Override
  public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
    db.execSQL("DROP TABLE IF EXISTS `events`");
    List<? extends RoomDatabase.Callback> callbacks = BIDatabase_Impl.getCallbacks(database);
    if (callbacks != null) {
      for (RoomDatabase.Callback callback : callbacks) {
        callback.onDestructiveMigration(db);
      }
    }
  }

  @Override
  public void onCreate(@NonNull SupportSQLiteDatabase db) {
    List<? extends RoomDatabase.Callback> callbacks = BIDatabase_Impl.getCallbacks(database);
    if (callbacks != null) {
      for (RoomDatabase.Callback callback : callbacks) {
        callback.onCreate(db);
      }
    }
  }

  @Override
  public void onOpen(@NonNull SupportSQLiteDatabase db) {
    // The database is attached and its invalidation tracker set up before the registered callbacks
    // run, so those callbacks get a database that is already wired.
    BIDatabase_Impl.setDatabase(database, db);
    BIDatabase_Impl.initInvalidationTracker(database, db);
    List<? extends RoomDatabase.Callback> callbacks = BIDatabase_Impl.getCallbacks(database);
    if (callbacks != null) {
      for (RoomDatabase.Callback callback : callbacks) {
        callback.onOpen(db);
      }
    }
  }
}
