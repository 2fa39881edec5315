/*
 * Room entity that pairs an integer primary key pid with a preset name. It is stored in the
 * PresetID table, where the DAO's insert replaces the name whenever the pid already exists.
 */
package com.belvonix.ebaysellingpriceprofitcalculator.Preset;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class PresetID {
    @PrimaryKey
    private int pid;
    private String presetName;

    public PresetID(int pid, String presetName) {
        this.pid = pid;
        this.presetName = presetName;
    }

    public int getPid() {
        return pid;
    }

    public String getPresetName() {
        return presetName;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPresetName(String presetName) {
        this.presetName = presetName;
    }
}
