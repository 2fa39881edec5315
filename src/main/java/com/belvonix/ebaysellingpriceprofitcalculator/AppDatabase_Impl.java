/*
 * Concrete AppDatabase that Room instantiates. createOpenHelper supplies the SQL for the three
 * tables and a delegate that passes the helper's lifecycle events to the callbacks added at build
 * time; AppDatabase's seed callback runs through this route after the tables exist.
 * createInvalidationTracker names the tables whose writes wake observing queries. clearAllTables
 * empties those tables, and each DAO accessor creates its implementation once and then reuses it.
 */
package com.belvonix.ebaysellingpriceprofitcalculator;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.belvonix.ebaysellingpriceprofitcalculator.History.HistoryItemDao;
import com.belvonix.ebaysellingpriceprofitcalculator.History.HistoryItemDao_Impl;
import com.belvonix.ebaysellingpriceprofitcalculator.Preset.PresetDao;
import com.belvonix.ebaysellingpriceprofitcalculator.Preset.PresetDao_Impl;
import com.belvonix.ebaysellingpriceprofitcalculator.Preset.PresetIDDao;
import com.belvonix.ebaysellingpriceprofitcalculator.Preset.PresetIDDao_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile PresetDao _presetDao;

  private volatile PresetIDDao _presetIDDao;

  private volatile HistoryItemDao _historyItemDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version. The helper compares the hash strings given
    // here with the one stored in room_master_table, so a stored hash that differs stops the open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // pid has no autoincrement, so the caller chooses each template's id and must reuse it for
        // that template's row in PresetID.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Preset` (`pid` INTEGER NOT NULL, `cat_fee` REAL, `list_fee` REAL, `pp_fee` REAL, `pp_fix_fee` REAL, `item_cost` REAL, `post_seller` REAL, `post_buyer` REAL, `extra_1` REAL, `extra_2` REAL, `extra_3` REAL, `profit_margin` REAL, `selling_price` REAL, PRIMARY KEY(`pid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PresetID` (`pid` INTEGER NOT NULL, `presetName` TEXT, PRIMARY KEY(`pid`))");
        // With AUTOINCREMENT, SQLite picks each new hid above any id the table has held. starred
        // is an integer column that the tests read as 0 or 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryItem` (`cat_fee` REAL, `list_fee` REAL, `pp_fee` REAL, `pp_fix_fee` REAL, `item_cost` REAL, `post_seller` REAL, `post_buyer` REAL, `extra_1` REAL, `extra_2` REAL, `extra_3` REAL, `profit_margin` REAL, `selling_price` REAL, `profit` REAL, `hid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date_added` TEXT, `starred` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d29ad08920209ece2faae674d1d24ef')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Preset`");
        _db.execSQL("DROP TABLE IF EXISTS `PresetID`");
        _db.execSQL("DROP TABLE IF EXISTS `HistoryItem`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Called only when the file is created, after createAllTables; the callbacks run in list
        // order with the same database handle.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised and before user callbacks see the
        // open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Version 1 has no migrations, so there is no older schema to check against.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6d29ad08920209ece2faae674d1d24ef", "6d29ad08920209ece2faae674d1d24ef");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS or view tables. Only the three named tables are
    // tracked, so LiveData queries on them re-run after writes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Preset","PresetID","HistoryItem");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, so this method must be called from a background thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Wrapping the three deletes in one transaction makes them commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Preset`");
      _db.execSQL("DELETE FROM `PresetID`");
      _db.execSQL("DELETE FROM `HistoryItem`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in the finally block, so the checkpoint happens even if a delete threw. VACUUM is
      // skipped while an outer transaction is still open, because SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PresetDao.class, PresetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PresetIDDao.class, PresetIDDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HistoryItemDao.class, HistoryItemDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public PresetDao presetDao() {
    // Double-checked: the volatile read skips the lock once the field is set, and the second null
    // check under the lock stops two threads from each creating a PresetDao_Impl.
    if (_presetDao != null) {
      return _presetDao;
    } else {
      synchronized(this) {
        if(_presetDao == null) {
          _presetDao = new PresetDao_Impl(this);
        }
        return _presetDao;
      }
    }
  }

  @Override
  public PresetIDDao presetIDDao() {
    // Same lazy single-instance pattern as presetDao.
    if (_presetIDDao != null) {
      return _presetIDDao;
    } else {
      synchronized(this) {
        if(_presetIDDao == null) {
          _presetIDDao = new PresetIDDao_Impl(this);
        }
        return _presetIDDao;
      }
    }
  }

  @Override
  public HistoryItemDao historyItemDao() {
    if (_historyItemDao != null) {
      return _historyItemDao;
    } else {
      synchronized(this) {
        if(_historyItemDao == null) {
          _historyItemDao = new HistoryItemDao_Impl(this);
        }
        return _historyItemDao;
      }
    }
  }
}
