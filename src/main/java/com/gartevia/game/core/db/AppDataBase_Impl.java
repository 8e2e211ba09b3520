/*
 * Room database with one table, TranslateStatus, at schema version 1. It creates and validates
 * that table when SQLite opens the file, tracks it for change notifications and hands out a single
 * TranslateStatusDao. createOpenHelper wires a RoomOpenHelper delegate into the
 * SupportSQLiteOpenHelper that Room opens. On open, the delegate stores the database and starts
 * the invalidation tracker before user callbacks run.
 */
package com.gartevia.game.core.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of AppDataBase, which Room.databaseBuilder loads by name. The identity hash
 * is the one room-compiler 2.6.1 computes for this schema; Room checks it against the stored one on
 * every open.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Volatile so the double-checked locking in translateStatusDao publishes a fully built DAO to
  // other threads.
  private volatile TranslateStatusDao _translateStatusDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) carries the schema version. The first hash passed after the delegate must equal
    // the one createAllTables writes into room_master_table, or the identity check on open fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows; both columns are NOT NULL,
        // matching what onValidateSchema expects.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TranslateStatus` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ipServerStatus` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single hash row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4eac48902421865aad5e5582796cd6ca')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used by destructive migration: the table is dropped and each registered callback hears
        // onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `TranslateStatus`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database is stored before the invalidation tracker starts on it, and both happen
        // before any user onOpen callback runs.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsTranslateStatus = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are: name, SQL type, not-null, position in the primary key (1 for id, 0
        // for a non-key column), default value and origin.
        _columnsTranslateStatus.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslateStatus.put("ipServerStatus", new TableInfo.Column("ipServerStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTranslateStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTranslateStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTranslateStatus = new TableInfo("TranslateStatus", _columnsTranslateStatus, _foreignKeysTranslateStatus, _indicesTranslateStatus);
        final TableInfo _existingTranslateStatus = TableInfo.read(db, "TranslateStatus");
        // Any difference in columns, types, nullability, key, foreign keys or indices fails
        // validation; Room then aborts the open with this message listing what was expected and
        // what was found.
        if (!_infoTranslateStatus.equals(_existingTranslateStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "TranslateStatus(com.gartevia.game.data.vo.TranslateStatus).\n"
                  + " Expected:\n" + _infoTranslateStatus + "\n"
                  + " Found:\n" + _existingTranslateStatus);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4eac48902421865aad5e5582796cd6ca", "3e6e3a9ec820d4dddeb76fd00de67bf7");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only TranslateStatus is watched, with no shadow tables or views; writes to it notify
    // observing queries.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TranslateStatus");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread, which the assertion enforces unless main-thread queries are
    // allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TranslateStatus`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This sits in finally, so it runs even if the delete throws. The WAL checkpoint folds
      // logged pages into the file. VACUUM runs only outside a transaction because SQLite refuses
      // it inside one, e.g. when the caller already holds an outer transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room uses this map to check that the converters the DAO requires were given to the builder.
    _typeConvertersMap.put(TranslateStatusDao.class, TranslateStatusDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty set and empty list: the schema has no auto-migrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public TranslateStatusDao translateStatusDao() {
    // Fast path without locking once created; the synchronized recheck makes concurrent first
    // callers share one TranslateStatusDao_Impl.
    if (_translateStatusDao != null) {
      return _translateStatusDao;
    } else {
      synchronized(this) {
        if(_translateStatusDao == null) {
          _translateStatusDao = new TranslateStatusDao_Impl(this);
        }
        return _translateStatusDao;
      }
    }
  }
}
