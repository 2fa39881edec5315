/*
 * Implements the Preset data-access operations on a Room database. Writes use prepared insert,
 * update and delete statements, and each write runs in its own transaction. Reads return LiveData
 * that re-runs its query whenever the Preset table changes. The constructor builds every statement
 * adapter once against the same RoomDatabase, so all methods share that database's transaction and
 * invalidation state. Every read maps a row's thirteen columns into a Preset and keeps an SQL NULL
 * as a null Double.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class PresetDao_Impl implements PresetDao {
  // Shared by every adapter and query; its transaction calls group each write, and its
  // invalidation tracker triggers LiveData refreshes after writes.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so inserting a preset whose pid already exists replaces that row
  // instead of failing.
  private final EntityInsertionAdapter<Preset> __insertionAdapterOfPreset;

  // Matches rows by pid only, so the other fields of the Preset passed in play no part in which
  // row is deleted.
  private final EntityDeletionOrUpdateAdapter<Preset> __deletionAdapterOfPreset;

  // UPDATE OR ABORT makes a constraint conflict abort the statement, and a pid with no row changes
  // nothing instead of inserting one.
  private final EntityDeletionOrUpdateAdapter<Preset> __updateAdapterOfPreset;

  // Delete-by-pid statement that is acquired and released on each call, so Room can reuse it
  // instead of preparing it again.
  private final SharedSQLiteStatement __preparedStmtOfDeletePresetByID;

  public PresetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPreset = new EntityInsertionAdapter<Preset>(__db) {
      @Override
      protected String createQuery() {
        // The thirteen placeholders are filled by bind below in this column order, so the column
        // list and the bind indexes must change together.
        return "INSERT OR REPLACE INTO `Preset` (`pid`,`cat_fee`,`list_fee`,`pp_fee`,`pp_fix_fee`,`item_cost`,`post_seller`,`post_buyer`,`extra_1`,`extra_2`,`extra_3`,`profit_margin`,`selling_price`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Preset value) {
        // Index 1 is pid, a primitive, so it can never bind NULL. Each nullable Double below binds
        // NULL when it is null and its value otherwise, so a missing fee is stored as NULL and not
        // as 0.
        stmt.bindLong(1, value.getPid());
        if (value.getCat_fee() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.getCat_fee());
        }
        if (value.getList_fee() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getList_fee());
        }
        if (value.getPp_fee() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getPp_fee());
        }
        if (value.getPp_fix_fee() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getPp_fix_fee());
        }
        if (value.getItem_cost() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getItem_cost());
        }
        if (value.getPost_seller() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getPost_seller());
        }
        if (value.getPost_buyer() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getPost_buyer());
        }
        if (value.getExtra_1() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getExtra_1());
        }
        if (value.getExtra_2() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getExtra_2());
        }
        if (value.getExtra_3() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getExtra_3());
        }
        if (value.getProfit_margin() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getProfit_margin());
        }
        if (value.getSelling_price() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getSelling_price());
        }
      }
    };
    this.__deletionAdapterOfPreset = new EntityDeletionOrUpdateAdapter<Preset>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `Preset` WHERE `pid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Preset value) {
        stmt.bindLong(1, value.getPid());
      }
    };
    this.__updateAdapterOfPreset = new EntityDeletionOrUpdateAdapter<Preset>(__db) {
      @Override
      protected String createQuery() {
        // Fourteen placeholders: 1 to 13 set every column, including pid, and 14 is the pid in the
        // WHERE clause. Both come from getPid, so an update rewrites pid with the same value and
        // never moves a row to another key.
        return "UPDATE OR ABORT `Preset` SET `pid` = ?,`cat_fee` = ?,`list_fee` = ?,`pp_fee` = ?,`pp_fix_fee` = ?,`item_cost` = ?,`post_seller` = ?,`post_buyer` = ?,`extra_1` = ?,`extra_2` = ?,`extra_3` = ?,`profit_margin` = ?,`selling_price` = ? WHERE `pid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Preset value) {
        stmt.bindLong(1, value.getPid());
        if (value.getCat_fee() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.getCat_fee());
        }
        if (value.getList_fee() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getList_fee());
        }
        if (value.getPp_fee() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getPp_fee());
        }
        if (value.getPp_fix_fee() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getPp_fix_fee());
        }
        if (value.getItem_cost() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getItem_cost());
        }
        if (value.getPost_seller() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getPost_seller());
        }
        if (value.getPost_buyer() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getPost_buyer());
        }
        if (value.getExtra_1() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getExtra_1());
        }
        if (value.getExtra_2() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getExtra_2());
        }
        if (value.getExtra_3() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getExtra_3());
        }
        if (value.getProfit_margin() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getProfit_margin());
        }
        if (value.getSelling_price() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getSelling_price());
        }
        // Binds the WHERE pid at index 14. Without it, SQLite would compare pid against NULL and
        // the update would match no row.
        stmt.bindLong(14, value.getPid());
      }
    };
    this.__preparedStmtOfDeletePresetByID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same SQL as the delete adapter, but it takes a bare pid, so callers need no Preset
        // object to remove a row.
        final String _query = "DELETE FROM Preset WHERE pid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertPreset(Preset preset) {
    // Refuses to run while a suspending transaction is active, because this blocking call could
    // not take part in it.
    __db.assertNotSuspendingTransaction();
    // Only setTransactionSuccessful lets the write commit. If insert throws, endTransaction in the
    // finally block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPreset.insert(preset);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePreset(Preset preset) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE for this preset's pid. A pid with no row is not an error and simply
      // removes nothing.
      __deletionAdapterOfPreset.handle(preset);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePreset(Preset preset) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, an update for a pid that has no row changes nothing.
      __updateAdapterOfPreset.handle(preset);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePresetByID(int pid) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the try, so the outer finally returns the statement for reuse even if
    // beginning the transaction or executing fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePresetByID.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, pid);
    try {
      // The transaction is opened inside the outer try, so the statement is released on every
      // path, failure included.
      __db.beginTransaction();
      try {
        // Returns the number of deleted rows, which is discarded here. An unknown pid deletes 0
        // rows without any error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeletePresetByID.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Preset>> getAllPreset() {
    // Unfiltered and unordered, so rows arrive in whatever order SQLite returns them.
    final String _sql = "SELECT * from Preset";
    // The query object must outlive this method because the LiveData re-runs it on every refresh.
    // It is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes the Preset table. The false flag means the query runs without a wrapping
    // transaction. After each change to Preset, Room runs call() again on its query executor and
    // the LiveData emits the new list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Preset"}, false, new Callable<List<Preset>>() {
      @Override
      public List<Preset> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, so the mapping does not depend on
          // the table's column order. A missing column throws instead of reading the wrong field.
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfCatFee = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_fee");
          final int _cursorIndexOfListFee = CursorUtil.getColumnIndexOrThrow(_cursor, "list_fee");
          final int _cursorIndexOfPpFee = CursorUtil.getColumnIndexOrThrow(_cursor, "pp_fee");
          final int _cursorIndexOfPpFixFee = CursorUtil.getColumnIndexOrThrow(_cursor, "pp_fix_fee");
          final int _cursorIndexOfItemCost = CursorUtil.getColumnIndexOrThrow(_cursor, "item_cost");
          final int _cursorIndexOfPostSeller = CursorUtil.getColumnIndexOrThrow(_cursor, "post_seller");
          final int _cursorIndexOfPostBuyer = CursorUtil.getColumnIndexOrThrow(_cursor, "post_buyer");
          final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_1");
          final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_2");
          final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_3");
          final int _cursorIndexOfProfitMargin = CursorUtil.getColumnIndexOrThrow(_cursor, "profit_margin");
          final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
          // Presized to the row count. An empty table yields an empty list, never null.
          final List<Preset> _result = new ArrayList<Preset>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Preset _item;
            final int _tmpPid;
            _tmpPid = _cursor.getInt(_cursorIndexOfPid);
            final Double _tmpCat_fee;
            // getDouble returns a primitive and cannot signal NULL. This isNull check is what
            // keeps an empty field as a null Double, and the same pattern repeats for every
            // nullable column.
            if (_cursor.isNull(_cursorIndexOfCatFee)) {
              _tmpCat_fee = null;
            } else {
              _tmpCat_fee = _cursor.getDouble(_cursorIndexOfCatFee);
            }
            final Double _tmpList_fee;
            if (_cursor.isNull(_cursorIndexOfListFee)) {
              _tmpList_fee = null;
            } else {
              _tmpList_fee = _cursor.getDouble(_cursorIndexOfListFee);
            }
            final Double _tmpPp_fee;
            if (_cursor.isNull(_cursorIndexOfPpFee)) {
              _tmpPp_fee = null;
            } else {
              _tmpPp_fee = _cursor.getDouble(_cursorIndexOfPpFee);
            }
            final Double _tmpPp_fix_fee;
            if (_cursor.isNull(_cursorIndexOfPpFixFee)) {
              _tmpPp_fix_fee = null;
            } else {
              _tmpPp_fix_fee = _cursor.getDouble(_cursorIndexOfPpFixFee);
            }
            final Double _tmpItem_cost;
            if (_cursor.isNull(_cursorIndexOfItemCost)) {
              _tmpItem_cost = null;
            } else {
              _tmpItem_cost = _cursor.getDouble(_cursorIndexOfItemCost);
            }
            final Double _tmpPost_seller;
            if (_cursor.isNull(_cursorIndexOfPostSeller)) {
              _tmpPost_seller = null;
            } else {
              _tmpPost_seller = _cursor.getDouble(_cursorIndexOfPostSeller);
            }
            final Double _tmpPost_buyer;
            if (_cursor.isNull(_cursorIndexOfPostBuyer)) {
              _tmpPost_buyer = null;
            } else {
              _tmpPost_buyer = _cursor.getDouble(_cursorIndexOfPostBuyer);
            }
            final Double _tmpExtra_1;
            if (_cursor.isNull(_cursorIndexOfExtra1)) {
              _tmpExtra_1 = null;
            } else {
              _tmpExtra_1 = _cursor.getDouble(_cursorIndexOfExtra1);
            }
            final Double _tmpExtra_2;
            if (_cursor.isNull(_cursorIndexOfExtra2)) {
              _tmpExtra_2 = null;
            } else {
              _tmpExtra_2 = _cursor.getDouble(_cursorIndexOfExtra2);
            }
            final Double _tmpExtra_3;
            if (_cursor.isNull(_cursorIndexOfExtra3)) {
              _tmpExtra_3 = null;
            } else {
              _tmpExtra_3 = _cursor.getDouble(_cursorIndexOfExtra3);
            }
            final Double _tmpProfit_margin;
            if (_cursor.isNull(_cursorIndexOfProfitMargin)) {
              _tmpProfit_margin = null;
            } else {
              _tmpProfit_margin = _cursor.getDouble(_cursorIndexOfProfitMargin);
            }
            final Double _tmpSelling_price;
            if (_cursor.isNull(_cursorIndexOfSellingPrice)) {
              _tmpSelling_price = null;
            } else {
              _tmpSelling_price = _cursor.getDouble(_cursorIndexOfSellingPrice);
            }
            // The arguments must follow the Preset constructor's parameter order. Swapping two
            // Doubles would still compile and would silently exchange fields, for example the list
            // fee and the category fee.
            _item = new Preset(_tmpPid,_tmpCat_fee,_tmpList_fee,_tmpPp_fee,_tmpPp_fix_fee,_tmpItem_cost,_tmpPost_seller,_tmpPost_buyer,_tmpExtra_1,_tmpExtra_2,_tmpExtra_3,_tmpProfit_margin,_tmpSelling_price);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so an exception while mapping a row does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query to Room only when this callable is garbage collected, because until
        // then the LiveData may re-run it at any time.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Preset> getPresetById(int presetId) {
    // Filters by pid. Only the first row of the result is read below, even if more than one row
    // matched.
    final String _sql = "SELECT * FROM Preset WHERE pid = ? ORDER BY pid ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // presetId is bound once, when the LiveData is created, so every later refresh re-queries the
    // same id.
    _statement.bindLong(_argIndex, presetId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Preset"}, false, new Callable<Preset>() {
      @Override
      public Preset call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfCatFee = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_fee");
          final int _cursorIndexOfListFee = CursorUtil.getColumnIndexOrThrow(_cursor, "list_fee");
          final int _cursorIndexOfPpFee = CursorUtil.getColumnIndexOrThrow(_cursor, "pp_fee");
          final int _cursorIndexOfPpFixFee = CursorUtil.getColumnIndexOrThrow(_cursor, "pp_fix_fee");
          final int _cursorIndexOfItemCost = CursorUtil.getColumnIndexOrThrow(_cursor, "item_cost");
          final int _cursorIndexOfPostSeller = CursorUtil.getColumnIndexOrThrow(_cursor, "post_seller");
          final int _cursorIndexOfPostBuyer = CursorUtil.getColumnIndexOrThrow(_cursor, "post_buyer");
          final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_1");
          final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_2");
          final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_3");
          final int _cursorIndexOfProfitMargin = CursorUtil.getColumnIndexOrThrow(_cursor, "profit_margin");
          final int _cursorIndexOfSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_price");
          final Preset _result;
          // With no matching row the result is null rather than an exception. For example, after
          // deletePresetByID(5), an observer of getPresetById(5) receives null on the next
          // refresh.
          if(_cursor.moveToFirst()) {
            final int _tmpPid;
            _tmpPid = _cursor.getInt(_cursorIndexOfPid);
            final Double _tmpCat_fee;
            if (_cursor.isNull(_cursorIndexOfCatFee)) {
              _tmpCat_fee = null;
            } else {
              _tmpCat_fee = _cursor.getDouble(_cursorIndexOfCatFee);
            }
            final Double _tmpList_fee;
            if (_cursor.isNull(_cursorIndexOfListFee)) {
              _tmpList_fee = null;
            } else {
              _tmpList_fee = _cursor.getDouble(_cursorIndexOfListFee);
            }
            final Double _tmpPp_fee;
            if (_cursor.isNull(_cursorIndexOfPpFee)) {
              _tmpPp_fee = null;
            } else {
              _tmpPp_fee = _cursor.getDouble(_cursorIndexOfPpFee);
            }
            final Double _tmpPp_fix_fee;
            if (_cursor.isNull(_cursorIndexOfPpFixFee)) {
              _tmpPp_fix_fee = null;
            } else {
              _tmpPp_fix_fee = _cursor.getDouble(_cursorIndexOfPpFixFee);
            }
            final Double _tmpItem_cost;
            if (_cursor.isNull(_cursorIndexOfItemCost)) {
              _tmpItem_cost = null;
            } else {
              _tmpItem_cost = _cursor.getDouble(_cursorIndexOfItemCost);
            }
            final Double _tmpPost_seller;
            if (_cursor.isNull(_cursorIndexOfPostSeller)) {
              _tmpPost_seller = null;
            } else {
              _tmpPost_seller = _cursor.getDouble(_cursorIndexOfPostSeller);
            }
            final Double _tmpPost_buyer;
            if (_cursor.isNull(_cursorIndexOfPostBuyer)) {
              _tmpPost_buyer = null;
            } else {
              _tmpPost_buyer = _cursor.getDouble(_cursorIndexOfPostBuyer);
            }
            final Double _tmpExtra_1;
            if (_cursor.isNull(_cursorIndexOfExtra1)) {
              _tmpExtra_1 = null;
            } else {
              _tmpExtra_1 = _cursor.getDouble(_cursorIndexOfExtra1);
            }
            final Double _tmpExtra_2;
            if (_cursor.isNull(_cursorIndexOfExtra2)) {
              _tmpExtra_2 = null;
            } else {
              _tmpExtra_2 = _cursor.getDouble(_cursorIndexOfExtra2);
            }
            final Double _tmpExtra_3;
            if (_cursor.isNull(_cursorIndexOfExtra3)) {
              _tmpExtra_3 = null;
            } else {
              _tmpExtra_3 = _cursor.getDouble(_cursorIndexOfExtra3);
            }
            final Double _tmpProfit_margin;
            if (_cursor.isNull(_cursorIndexOfProfitMargin)) {
              _tmpProfit_margin = null;
            } else {
              _tmpProfit_margin = _cursor.getDouble(_cursorIndexOfProfitMargin);
            }
            final Double _tmpSelling_price;
            if (_cursor.isNull(_cursorIndexOfSellingPrice)) {
              _tmpSelling_price = null;
            } else {
              _tmpSelling_price = _cursor.getDouble(_cursorIndexOfSellingPrice);
            }
            _result = new Preset(_tmpPid,_tmpCat_fee,_tmpList_fee,_tmpPp_fee,_tmpPp_fix_fee,_tmpItem_cost,_tmpPost_seller,_tmpPost_buyer,_tmpExtra_1,_tmpExtra_2,_tmpExtra_3,_tmpProfit_margin,_tmpSelling_price);
          } else {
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

  // Empty because every column maps directly to an int or a Double, so no type converter is
  // needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
