/*
 * Room queries on the HistoryItem table. Reads return LiveData, which emits again after later
 * writes to the table, and most writes address a row by hid.
 */
package com.belvonix.ebaysellingpriceprofitcalculator.History;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface HistoryItemDao {
    /**
     * With ABORT, inserting a row whose hid already exists fails instead of replacing it.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertHistoryItem(HistoryItem historyItem);

    @Query("SELECT * FROM HistoryItem WHERE hid = :id")
    LiveData<HistoryItem> getHistoryItemById(int id);

    @Query("DELETE FROM HistoryItem WHERE hid = :id")
    void deleteHistoryItemByID(int id);

    /**
     * Removes the unstarred row with the smallest hid, which is the oldest one. If every row is
     * starred, nothing is deleted.
     */
    @Query("DELETE FROM HistoryItem WHERE hid = ( SELECT MIN(hid) FROM HistoryItem WHERE starred = 0)")
    void deleteOldestItem();

    @Delete
    void deleteHistoryItem(HistoryItem historyItem);

    @Query("SELECT * FROM HistoryItem")
    LiveData<List<HistoryItem>> getAllHistoryItem();

    /**
     * Counts only the unstarred rows, which are the ones deleteOldestItem can remove.
     */
    @Query("SELECT COUNT(starred) FROM HistoryItem WHERE starred = 0")
    LiveData<Integer> getNoOfRowsWithoutStar();

    @Query("UPDATE HistoryItem SET starred = :state WHERE hid = :id")
    void updateStarById(int id, boolean state);

    @Update
    void updateHistoryItem(HistoryItem historyItem);

    @Query("UPDATE HistoryItem SET date_added = :date WHERE hid = :id")
    void updateDateById(int id, String date);
}
