/*
 * Declares the Preset operations: lookups by pid or of all presets return LiveData, while insert,
 * update and both deletes return nothing.
 */
package com.belvonix.ebaysellingpriceprofitcalculator.Preset;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface PresetDao {

    LiveData<Preset> getPresetById(int pid);

    void deletePresetByID(int pid);

    void insertPreset(Preset preset);

    LiveData<List<Preset>> getAllPreset();

    void updatePreset(Preset preset);

    void deletePreset(Preset preset);
}
