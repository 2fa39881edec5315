/*
 * Stores and reads calculator history rows in the SQLite table HistoryItem through Room. Each
 * write method runs a single statement inside its own transaction, so a failure rolls the write
 * back instead of leaving a partial change. Whole-entity insert, delete and update go through
 * adapters that bind a HistoryItem's fields to numbered parameters, while the id-based methods
 * borrow a shared prepared statement, bind their arguments, execute it and hand it back. The three
 * read methods return LiveData tied to Room's invalidation tracker, so their query runs again
 * whenever HistoryItem changes and observers see current rows.
 */
package com.belvonix.ebaysellingpriceprofitcalculator.History;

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

/**
 * Implements HistoryItemDao on top of one RoomDatabase, and every statement and transaction below
 * goes through that database.
 */
public final class HistoryItemDao_Impl implements HistoryItemDao {
  /**
   * Used to open and close transactions, to run queries and to reach the invalidation tracker that
   * drives the LiveData results.
   */
  private final RoomDatabase db;

  /**
   * Binds all sixteen HistoryItem fields for the INSERT OR REPLACE statement used by
   * insertHistoryItem.
   */
  private final EntityInsertionAdapter<HistoryItem> __insertionAdapterOfHistoryItem;

  /**
   * Binds only hid, so deleteHistoryItem removes the row by key whatever the other fields of the
   * passed item hold.
   */
  private final EntityDeletionOrUpdateAdapter<HistoryItem> __deletionAdapterOfHistoryItem;

  /**
   * Binds all sixteen fields plus hid a second time for the WHERE clause used by
   * updateHistoryItem.
   */
  private final EntityDeletionOrUpdateAdapter<HistoryItem> __updateAdapterOfHistoryItem;

  /**
   * Each SharedSQLiteStatement holds one prepared statement that its method acquires, binds,
   * executes and releases, so repeated calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteHistoryItemByID;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStarById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDateById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOldestItem;

  /**
   * Only defines the SQL text and binding rules for each statement here; the adapters and shared
   * statements prepare their SQL from createQuery when they are used.
   */
  public HistoryItemDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfHistoryItem = new EntityInsertionAdapter<HistoryItem>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, inserting an item whose hid already exists replaces that row instead of
        // failing. The column order here fixes the bind indexes 1 to 16 below, so a column added
        // or moved in this list must be matched in bind.
        return "INSERT OR REPLACE INTO `HistoryItem` (`cat_fee`,`list_fee`,`pp_fee`,`pp_fix_fee`,`item_cost`,`post_seller`,`post_buyer`,`extra_1`,`extra_2`,`extra_3`,`profit_margin`,`selling_price`,`profit`,`hid`,`date_added`,`starred`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, HistoryItem value) {
        // Each nullable Double field is checked first because passing a null Double to bindDouble
        // would unbox it and throw a NullPointerException; null is stored as SQL NULL instead.
        if (value.getCat_fee() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindDouble(1, value.getCat_fee());
        }
        if (value.getList_fee() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.getList_fee());
        }
        if (value.getPp_fee() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getPp_fee());
        }
        if (value.getPp_fix_fee() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getPp_fix_fee());
        }
        if (value.getItem_cost() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getItem_cost());
        }
        if (value.getPost_seller() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getPost_seller());
        }
        if (value.getPost_buyer() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getPost_buyer());
        }
        if (value.getExtra_1() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getExtra_1());
        }
        if (value.getExtra_2() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getExtra_2());
        }
        if (value.getExtra_3() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getExtra_3());
        }
        if (value.getProfit_margin() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getProfit_margin());
        }
        if (value.getSelling_price() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getSelling_price());
        }
        if (value.getProfit() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getProfit());
        }
        // hid is bound with no null check and as given, so it is the value that OR REPLACE and the
        // WHERE clauses of the other statements match on.
        stmt.bindLong(14, value.getHid());
        if (value.getDate_added() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDate_added());
        }
        // SQLite has no boolean type, so starred is stored as 1 for true and 0 for false; the read
        // paths turn any non-zero value back into true.
        final int _tmp;
        _tmp = value.isStarred() ? 1 : 0;
        stmt.bindLong(16, _tmp);
      }
    };
    this.__deletionAdapterOfHistoryItem = new EntityDeletionOrUpdateAdapter<HistoryItem>(__db) {
      @Override
      protected String createQuery() {
        // Only the hid of the passed item matters; if no row has that hid, nothing is deleted and
        // no error is raised.
        return "DELETE FROM `HistoryItem` WHERE `hid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, HistoryItem value) {
        stmt.bindLong(1, value.getHid());
      }
    };
    this.__updateAdapterOfHistoryItem = new EntityDeletionOrUpdateAdapter<HistoryItem>(__db) {
      @Override
      protected String createQuery() {
        // SET hid = ? is bound to the same hid as the WHERE clause, so the key never changes. OR
        // ABORT makes a constraint violation cancel this statement with an error instead of
        // replacing or ignoring rows.
        return "UPDATE OR ABORT `HistoryItem` SET `cat_fee` = ?,`list_fee` = ?,`pp_fee` = ?,`pp_fix_fee` = ?,`item_cost` = ?,`post_seller` = ?,`post_buyer` = ?,`extra_1` = ?,`extra_2` = ?,`extra_3` = ?,`profit_margin` = ?,`selling_price` = ?,`profit` = ?,`hid` = ?,`date_added` = ?,`starred` = ? WHERE `hid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, HistoryItem value) {
        if (value.getCat_fee() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindDouble(1, value.getCat_fee());
        }
        if (value.getList_fee() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.getList_fee());
        }
        if (value.getPp_fee() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getPp_fee());
        }
        if (value.getPp_fix_fee() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getPp_fix_fee());
        }
        if (value.getItem_cost() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getItem_cost());
        }
        if (value.getPost_seller() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getPost_seller());
        }
        if (value.getPost_buyer() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getPost_buyer());
        }
        if (value.getExtra_1() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getExtra_1());
        }
        if (value.getExtra_2() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getExtra_2());
        }
        if (value.getExtra_3() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getExtra_3());
        }
        if (value.getProfit_margin() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getProfit_margin());
        }
        if (value.getSelling_price() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getSelling_price());
        }
        if (value.getProfit() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getProfit());
        }
        // Parameter 14 writes hid back unchanged; it must equal parameter 17 or the row's key
        // would be rewritten.
        stmt.bindLong(14, value.getHid());
        if (value.getDate_added() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDate_added());
        }
        final int _tmp;
        _tmp = value.isStarred() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        // Parameter 17 is the WHERE hid, so an item whose hid matches no row updates nothing.
        stmt.bindLong(17, value.getHid());
      }
    };
    this.__preparedStmtOfDeleteHistoryItemByID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as the deletion adapter, but it takes a bare id so callers do not need a
        // HistoryItem object.
        final String _query = "DELETE FROM HistoryItem WHERE hid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStarById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The caller's boolean is turned into 1 or 0 before binding, the same way the adapters
        // store starred.
        final String _query = "UPDATE HistoryItem SET starred = ? WHERE hid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDateById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null argument is bound as NULL, which clears date_added for that row.
        final String _query = "UPDATE HistoryItem SET date_added = ? WHERE hid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldestItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the unstarred row with the smallest hid; starred rows are never chosen. If every
        // row is starred or the table is empty, the subquery gives NULL, hid = NULL matches no
        // row, and nothing is deleted. For unstarred hids 4, 9 and 12 it deletes hid 4.
        final String _query = "DELETE FROM HistoryItem WHERE hid = (SELECT MIN(hid) FROM HistoryItem WHERE starred = 0);";
        return _query;
      }
    };
  }

  /**
   * Wraps the insert in a transaction: if insert throws, setTransactionSuccessful is skipped and
   * endTransaction rolls the change back.
   */
  @Override
  public void insertHistoryItem(final HistoryItem historyItem) {
    // Room throws here when the call is made inside a suspending transaction, which this blocking
    // method cannot join.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfHistoryItem.insert(historyItem);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Deletes by the item's hid in its own transaction; a missing row simply leaves the table
   * unchanged.
   */
  @Override
  public void deleteHistoryItem(final HistoryItem historyItem) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__deletionAdapterOfHistoryItem.handle(historyItem);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Overwrites every stored column of the row with the item's hid, including setting NULL where
   * the item's fields are null.
   */
  @Override
  public void updateHistoryItem(final HistoryItem historyItem) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__updateAdapterOfHistoryItem.handle(historyItem);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Deletes one row by id; binding happens before the try, and the statement is released in the
   * outer finally even if execution or the transaction fails.
   */
  @Override
  public void deleteHistoryItemByID(final int hid) {
    this.db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement for this query, and release below must always follow
    // so the next call can reuse it.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteHistoryItemByID.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, hid);
    try {
      this.db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfDeleteHistoryItemByID.release(_stmt);
    }
  }

  /**
   * Changes only the starred flag of one row. For example updateStarById(7, true) runs UPDATE
   * HistoryItem SET starred = 1 WHERE hid = 7, and a hid with no row changes nothing.
   */
  @Override
  public void updateStarById(final int hid, final boolean starred) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateStarById.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = starred ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // The index order matters: parameter 1 is starred and parameter 2 is the hid in the WHERE
    // clause, matching the order of the placeholders in the SQL.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, hid);
    try {
      this.db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfUpdateStarById.release(_stmt);
    }
  }

  /**
   * Sets date_added for one row and leaves every other column as it is.
   */
  @Override
  public void updateDateById(final int hid, final String date_added) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateDateById.acquire();
    int _argIndex = 1;
    if (date_added == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, date_added);
    }
    // Parameter 2 is the WHERE hid; swapping the two indexes would write the id into date_added.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, hid);
    try {
      this.db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfUpdateDateById.release(_stmt);
    }
  }

  /**
   * Takes no arguments because the statement finds its own target row; starred rows are left in
   * place whatever the count.
   */
  @Override
  public void deleteOldestItem() {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteOldestItem.acquire();
    try {
      this.db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfDeleteOldestItem.release(_stmt);
    }
  }

  /**
   * Returns every row with starred rows first and, within each group, higher hid first. For rows
   * hid 1 starred, hid 2 and hid 3 unstarred, the list is 1, 3, 2.
   */
  @Override
  public LiveData<List<HistoryItem>> getAllHistoryItem() {
    final String _sql = "SELECT * from HistoryItem ORDER BY starred DESC,hid DESC";
    // The query object comes from Room's pool and is released only in finalize below, because the
    // LiveData may run this query again each time the table changes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching the HistoryItem table means any insert, update or delete through Room reruns call()
    // and pushes the new list to active observers; false means the query is not run inside a
    // transaction.
    return db.getInvalidationTracker().createLiveData(new String[] {"HistoryItem"}, false, new Callable<List<HistoryItem>>() {
      @Override
      public List<HistoryItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are found by name on each run, and getColumnIndexOrThrow throws when a column
          // is absent, so a schema mismatch fails loudly instead of reading the wrong column.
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
          final int _cursorIndexOfProfit = CursorUtil.getColumnIndexOrThrow(_cursor, "profit");
          final int _cursorIndexOfHid = CursorUtil.getColumnIndexOrThrow(_cursor, "hid");
          final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
          final int _cursorIndexOfStarred = CursorUtil.getColumnIndexOrThrow(_cursor, "starred");
          // The list is sized to the cursor's row count up front; an empty table yields an empty
          // list, not null.
          final List<HistoryItem> _result = new ArrayList<HistoryItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HistoryItem _item;
            final Double _tmpCat_fee;
            // isNull is checked first because getDouble returns 0.0 for NULL, which would make a
            // stored NULL look like a real zero.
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
            final Double _tmpProfit;
            if (_cursor.isNull(_cursorIndexOfProfit)) {
              _tmpProfit = null;
            } else {
              _tmpProfit = _cursor.getDouble(_cursorIndexOfProfit);
            }
            final int _tmpHid;
            // hid is read with getInt and no null check, matching the primitive int the adapters
            // always bind.
            _tmpHid = _cursor.getInt(_cursorIndexOfHid);
            final String _tmpDate_added;
            if (_cursor.isNull(_cursorIndexOfDateAdded)) {
              _tmpDate_added = null;
            } else {
              _tmpDate_added = _cursor.getString(_cursorIndexOfDateAdded);
            }
            final boolean _tmpStarred;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStarred);
            // Any non-zero stored value counts as starred, so 1 gives true and 0 gives false.
            _tmpStarred = _tmp != 0;
            _item = new HistoryItem(_tmpCat_fee,_tmpList_fee,_tmpPp_fee,_tmpPp_fix_fee,_tmpItem_cost,_tmpPost_seller,_tmpPost_buyer,_tmpExtra_1,_tmpExtra_2,_tmpExtra_3,_tmpProfit_margin,_tmpSelling_price,_tmpProfit,_tmpHid,_tmpDate_added,_tmpStarred);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally so it is freed even if reading a column throws.
          _cursor.close();
        }
      }

      // The pooled query is returned once the callable is garbage-collected, that is after the
      // LiveData and its reruns no longer need it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes a single row by hid; the LiveData holds null whenever no row has that id, for example
   * after deleteHistoryItemByID on the same hid.
   */
  @Override
  public LiveData<HistoryItem> getHistoryItemById(final int hid) {
    final String _sql = "SELECT * FROM HistoryItem WHERE hid = ? ORDER BY hid ASC";
    // The hid is bound once here, so each rerun of call() reads the same row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, hid);
    return db.getInvalidationTracker().createLiveData(new String[] {"HistoryItem"}, false, new Callable<HistoryItem>() {
      @Override
      public HistoryItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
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
          final int _cursorIndexOfProfit = CursorUtil.getColumnIndexOrThrow(_cursor, "profit");
          final int _cursorIndexOfHid = CursorUtil.getColumnIndexOrThrow(_cursor, "hid");
          final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
          final int _cursorIndexOfStarred = CursorUtil.getColumnIndexOrThrow(_cursor, "starred");
          final HistoryItem _result;
          // Only the first row is read; any further matching rows would be ignored.
          if(_cursor.moveToFirst()) {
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
            final Double _tmpProfit;
            if (_cursor.isNull(_cursorIndexOfProfit)) {
              _tmpProfit = null;
            } else {
              _tmpProfit = _cursor.getDouble(_cursorIndexOfProfit);
            }
            final int _tmpHid;
            _tmpHid = _cursor.getInt(_cursorIndexOfHid);
            final String _tmpDate_added;
            if (_cursor.isNull(_cursorIndexOfDateAdded)) {
              _tmpDate_added = null;
            } else {
              _tmpDate_added = _cursor.getString(_cursorIndexOfDateAdded);
            }
            final boolean _tmpStarred;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStarred);
            _tmpStarred = _tmp != 0;
            _result = new HistoryItem(_tmpCat_fee,_tmpList_fee,_tmpPp_fee,_tmpPp_fix_fee,_tmpItem_cost,_tmpPost_seller,_tmpPost_buyer,_tmpExtra_1,_tmpExtra_2,_tmpExtra_3,_tmpProfit_margin,_tmpSelling_price,_tmpProfit,_tmpHid,_tmpDate_added,_tmpStarred);
          } else {
            // No matching row gives a null result rather than an exception, so observers must
            // handle null.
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
   * Counts unstarred rows and emits the new count each time HistoryItem changes.
   */
  @Override
  public LiveData<Integer> getNoOfRowsWithoutStar() {
    // COUNT without GROUP BY returns exactly one row, so an empty table or one with only starred
    // rows gives 0. For starred values 1, 0, 0 it gives 2.
    final String _sql = "SELECT COUNT(starred) FROM HistoryItem WHERE starred = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return db.getInvalidationTracker().createLiveData(new String[] {"HistoryItem"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 is the single COUNT value, read by position because the result has no named
            // entity column.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled count query once this callable is no longer referenced, as in the
      // other read methods.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list because every column maps directly to a Double, int, String or boolean
   * and no type converters are involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
