/*
 * Provides the app's one Room database, which holds templates split over a figures table and a
 * names table, plus the history entries, and hands out a DAO for each. getDatabase builds it
 * lazily on the first call. When the file is first created, the seed callback inserts template 0
 * into both template tables under the same pid, so a fresh install already has a template named
 * "Default Fees".
 */
package com.belvonix.ebaysellingpriceprofitcalculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.belvonix.ebaysellingpriceprofitcalculator.History.HistoryItem;
import com.belvonix.ebaysellingpriceprofitcalculator.History.HistoryItemDao;
import com.belvonix.ebaysellingpriceprofitcalculator.Preset.Preset;
import com.belvonix.ebaysellingpriceprofitcalculator.Preset.PresetDao;
import com.belvonix.ebaysellingpriceprofitcalculator.Preset.PresetID;
import com.belvonix.ebaysellingpriceprofitcalculator.Preset.PresetIDDao;

@Database(entities = {Preset.class, PresetID.class, HistoryItem.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract PresetDao presetDao();

    public abstract PresetIDDao presetIDDao();

    public abstract HistoryItemDao historyItemDao();

    // Volatile so that the double-checked lock in getDatabase never hands another thread a
    // half-published reference.
    private static volatile AppDatabase INSTANCE;

    public static AppDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // The application context keeps the singleton from holding on to whichever
                    // Activity first asked for it.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, "app_database")
                            .addCallback(sSeedCallback)
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    // Runs inside the create transaction, so template 0 exists before the first query.
    private static final RoomDatabase.Callback sSeedCallback = new RoomDatabase.Callback() {
        @Override
        public void onCreate(SupportSQLiteDatabase db) {
            super.onCreate(db);
            ContentValues preset = new ContentValues();
            preset.put("pid", 0);
            preset.put("cat_fee", 11.0);
            preset.put("list_fee", 0.35);
            preset.put("pp_fee", 3.4);
            preset.put("pp_fix_fee", 0.2);
            preset.put("item_cost", 5.0);
            preset.put("post_seller", 1.0);
            preset.put("post_buyer", 0.0);
            preset.put("extra_1", 15.0);
            preset.put("extra_2", 0.0);
            preset.put("extra_3", 0.0);
            preset.put("profit_margin", 20.0);
            preset.put("selling_price", 0.0);
            // CONFLICT_REPLACE overwrites a row already at pid 0 instead of failing the create
            // step.
            db.insert("Preset", SQLiteDatabase.CONFLICT_REPLACE, preset);
            ContentValues presetID = new ContentValues();
            presetID.put("pid", 0);
            // Both rows use pid 0, because a template's figures and its name live in separate
            // tables and are matched by pid.
            presetID.put("presetName", "Default Fees");
            db.insert("PresetID", SQLiteDatabase.CONFLICT_REPLACE, presetID);
        }
    };
}
