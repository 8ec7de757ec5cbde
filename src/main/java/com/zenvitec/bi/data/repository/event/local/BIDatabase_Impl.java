/*
 * Room database implementation over a single table, events, at schema version 3. createOpenHelper
 * wires a RoomOpenHelper with the schema delegate into the configured SQLite factory. The
 * invalidation tracker watches only that table, and eventDao lazily creates one shared DAO. The
 * static accessors let the open delegate read the protected callback list and set the protected
 * database field from outside the class hierarchy.
 */
package com.zenvitec.bi.data.repository.event.local;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BIDatabase_Impl extends BIDatabase {
  public volatile EventsDao_Impl eventsDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate is given schema version 3. The identity hash and the second hash are validated
    // against an existing database file when it opens, so they must match the schema the delegate
    // describes.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new BIDatabaseOpenDelegate(this, 3), BIDatabaseOpenDelegate.IDENTITY_HASH, "47b0cc0d93905f5306282c2f16c0c01e");
    final Context _context = config.context;
    // Precondition: the configuration needs a Context. Without one this fails before any helper is
    // built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, config.name, _openCallback, false, false);
    // The configuration's factory decides which SQLite helper implementation backs the database.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No full-text shadow tables and no views are registered, so observers are notified only for
    // changes to events.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "events");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the delete, checkpoint and VACUUM below block
    // on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Removes every row but keeps the table and its schema.
      _db.execSQL("DELETE FROM `events`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so the WAL checkpoint happens even when the delete failed, writing logged
      // pages back to the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so compaction is skipped when the caller still
      // holds an outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // EventsDao is the only DAO listed, and its converter list is empty.
    _typeConvertersMap.put(EventsDao.class, EventsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations exist. Any schema upgrade path comes only from explicitly supplied
    // migrations.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public EventsDao eventDao() {
    // The fast path reads the volatile field without locking. The recheck inside synchronized
    // ensures only one EventsDao_Impl is created when threads race here.
    if (eventsDao != null) {
      return eventsDao;
    } else {
      synchronized(this) {
        if(eventsDao == null) {
          eventsDao = new EventsDao_Impl(this);
        }
        return eventsDao;
      }
    }
  }

  // Accessors for the open helper delegate, which cannot reach the protected fields directly.
  public static List getCallbacks(BIDatabase_Impl impl) {
    // Returns the protected mCallbacks list itself, not a copy, so the caller's changes alter the
    // database's own callback list.
    return impl.mCallbacks;
  }

  public static void setDatabase(BIDatabase_Impl impl, SupportSQLiteDatabase database) {
    // Sets the protected mDatabase field so the open delegate can record the opened SQLite
    // database on this instance.
    impl.mDatabase = database;
  }

  public static void initInvalidationTracker(BIDatabase_Impl impl, SupportSQLiteDatabase database) {
    // Lets the delegate start invalidation tracking for the given database through the protected
    // internal method.
    impl.internalInitInvalidationTracker(database);
  }

  // This accessor and every one below it return the same mCallbacks list, so any of them reaches
  // the same callbacks.
  public static List callbacksOf(BIDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbackListOf(BIDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List registeredCallbacks(BIDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List databaseCallbacks(BIDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List currentCallbacks(BIDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbacksFor(BIDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List roomCallbacks(BIDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbackList(BIDatabase_Impl impl) {
    return impl.mCallbacks;
  }
}
