/*
 * Implements PresetIDDao over a Room database for the PresetID table, whose columns are pid and
 * presetName. The constructor builds one reusable statement adapter for each write:
 * insert-or-replace, delete by key, update by key, and a shared delete-by-pid statement. Each
 * write method runs its statement in its own transaction on the calling thread. The two reads
 * return LiveData that the invalidation tracker re-runs whenever the PresetID table changes. Each
 * run maps cursor rows back into PresetID objects through the two-argument constructor.
 */
package com.belvonix.ebaysellingpriceprofitcalculator.Preset;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PresetIDDao_Impl implements PresetIDDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PresetID> __insertionAdapterOfPresetID;

  private final EntityDeletionOrUpdateAdapter<PresetID> __deletionAdapterOfPresetID;

  private final EntityDeletionOrUpdateAdapter<PresetID> __updateAdapterOfPresetID;

  /**
   * Shared statement, compiled once and reused through acquire and release rather than rebuilt on
   * every deletePresetIDByID call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePresetIDByID;

  public PresetIDDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPresetID = new EntityInsertionAdapter<PresetID>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement stmt, final PresetID value) {
        // Placeholders bind in order: pid at index 1 and presetName at index 2. A null name is
        // bound as SQL NULL instead of being passed to bindString.
        stmt.bindLong(1, value.getPid());
        if (value.getPresetName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPresetName());
        }
      }

      @Override
      protected String createQuery() {
        // OR REPLACE means inserting a pid that already exists replaces that row instead of
        // failing, so inserting PresetID(3,"B") over PresetID(3,"A") leaves one row named B.
        return "INSERT OR REPLACE INTO `PresetID` (`pid`,`presetName`) VALUES (?,?)";
      }
    };
    this.__deletionAdapterOfPresetID = new EntityDeletionOrUpdateAdapter<PresetID>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement stmt, final PresetID value) {
        // Only the key is bound, so the row is matched by pid alone and the presetName of the
        // passed object does not matter.
        stmt.bindLong(1, value.getPid());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `PresetID` WHERE `pid` = ?";
      }
    };
    this.__updateAdapterOfPresetID = new EntityDeletionOrUpdateAdapter<PresetID>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement stmt, final PresetID value) {
        stmt.bindLong(1, value.getPid());
        if (value.getPresetName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPresetName());
        }
        // Index 3 binds the same pid for the WHERE clause. PresetID(5,"A") runs SET pid=5,
        // presetName='A' WHERE pid=5, so this adapter can rename a row but cannot change its key.
        // If no row has pid 5, nothing changes.
        stmt.bindLong(3, value.getPid());
      }

      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `PresetID` SET `pid` = ?,`presetName` = ? WHERE `pid` = ?";
      }
    };
    this.__preparedStmtOfDeletePresetIDByID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PresetID WHERE pid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertPresetID(final PresetID presetID) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPresetID.insert(presetID);
      // Marking success before endTransaction commits the insert. If insert throws, the finally
      // block ends the transaction without the mark and it rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePresetID(final PresetID presetID) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of affected rows is discarded, so deleting an object whose pid has no row is a
      // silent no-op.
      __deletionAdapterOfPresetID.handle(presetID);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePresetID(final PresetID presetID) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPresetID.handle(presetID);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePresetIDByID(final int PID) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound outside the transaction. The outer finally returns it to the shared
    // slot even when the delete or transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePresetIDByID.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, PID);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeletePresetIDByID.release(_stmt);
    }
  }

  @Override
  public LiveData<List<PresetID>> getAllPresetID() {
    final String _sql = "SELECT * from PresetID";
    // A pooled query with zero bind arguments. It stays held for the life of the LiveData, because
    // the query can run many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes only the PresetID table. The callable runs when an observer is active and again
    // after each write to that table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"PresetID"}, false, new Callable<List<PresetID>>() {
      @Override
      public List<PresetID> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfPresetName = CursorUtil.getColumnIndexOrThrow(_cursor, "presetName");
          // The list is pre-sized to the row count. An empty table yields an empty list, not null.
          final List<PresetID> _result = new ArrayList<PresetID>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PresetID _item;
            final int _tmpPid;
            _tmpPid = _cursor.getInt(_cursorIndexOfPid);
            final String _tmpPresetName;
            if (_cursor.isNull(_cursorIndexOfPresetName)) {
              _tmpPresetName = null;
            } else {
              _tmpPresetName = _cursor.getString(_cursorIndexOfPresetName);
            }
            _item = new PresetID(_tmpPid,_tmpPresetName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only once the callable itself is finalized, since every
        // re-run of the LiveData reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<PresetID> getPresetIDById(final int pid) {
    // Only the first row is read. With ORDER BY pid ASC, that row is the lowest matching pid.
    final String _sql = "SELECT * FROM PresetID WHERE pid = ? ORDER BY pid ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pid);
    return __db.getInvalidationTracker().createLiveData(new String[]{"PresetID"}, false, new Callable<PresetID>() {
      @Override
      public PresetID call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfPresetName = CursorUtil.getColumnIndexOrThrow(_cursor, "presetName");
          final PresetID _result;
          if (_cursor.moveToFirst()) {
            final int _tmpPid;
            _tmpPid = _cursor.getInt(_cursorIndexOfPid);
            final String _tmpPresetName;
            if (_cursor.isNull(_cursorIndexOfPresetName)) {
              _tmpPresetName = null;
            } else {
              _tmpPresetName = _cursor.getString(_cursorIndexOfPresetName);
            }
            _result = new PresetID(_tmpPid,_tmpPresetName);
          } else {
            // No row for the pid makes the LiveData emit null, so observers must handle a missing
            // preset.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The entity needs no type converters: pid maps to an int and presetName to a nullable string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
