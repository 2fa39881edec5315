/*
 * Declares the Room operations on the PresetID table. Insert replaces any existing row with the
 * same pid, and delete and update match rows by pid. Both reads return LiveData that refreshes
 * when PresetID changes; the single-row read gives null for an unknown pid.
 */
package com.belvonix.ebaysellingpriceprofitcalculator.Preset;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface PresetIDDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertPresetID(PresetID presetID);

    @Delete
    public void deletePresetID(PresetID presetID);

    @Query("DELETE FROM PresetID WHERE pid = :pid")
    public void deletePresetIDByID(int pid);

    @Update
    public void updatePresetID(PresetID presetID);

    @Query("SELECT * from PresetID")
    public LiveData<List<PresetID>> getAllPresetID();

    @Query("SELECT * FROM PresetID WHERE pid = :pid ORDER BY pid ASC")
    public LiveData<PresetID> getPresetIDById(int pid);

}
