/*
 * Gives the screen one access point to template data that outlives configuration changes. The
 * constructor builds a repository for each template table and fetches their LiveData lists once.
 * The getters return those same objects, and each write goes straight to the matching repository.
 */
package com.belvonix.ebaysellingpriceprofitcalculator;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.belvonix.ebaysellingpriceprofitcalculator.Preset.Preset;
import com.belvonix.ebaysellingpriceprofitcalculator.Preset.PresetID;
import com.belvonix.ebaysellingpriceprofitcalculator.Preset.PresetIDRepository;
import com.belvonix.ebaysellingpriceprofitcalculator.Preset.PresetRepository;

import java.util.List;

public class MainViewModel extends AndroidViewModel {

    private final PresetRepository mPresetRepository;
    private final PresetIDRepository mPresetIDRepository;
    /**
     * Fetched once in the constructor, so observers that come back after a rotation share the same
     * query.
     */
    private LiveData<List<Preset>> presetList;
    private LiveData<List<PresetID>> presetIDList;

    public MainViewModel(Application application) {
        super(application);
        mPresetRepository = new PresetRepository(application);
        mPresetIDRepository = new PresetIDRepository(application);
        presetList = mPresetRepository.getPresetList();
        presetIDList = mPresetIDRepository.getPresetIDList();
    }

    public LiveData<List<Preset>> getPresetList() {
        return presetList;
    }

    public LiveData<List<PresetID>> getPresetIDList() {
        return presetIDList;
    }

    public void insertPreset(Preset preset) {
        mPresetRepository.insert(preset);
    }

    public void insertPresetID(PresetID presetID) {
        mPresetIDRepository.insert(presetID);
    }

    /**
     * Removes only the figures row. Callers must also call deletePresetIDbyID with the same pid,
     * because the names table is not cleared along with it.
     */
    public void deletePresetByID(int pid) {
        mPresetRepository.deletePresetByID(pid);
    }

    public void deletePresetIDbyID(int pid) {
        mPresetIDRepository.deletePresetIDByID(pid);
    }
}
