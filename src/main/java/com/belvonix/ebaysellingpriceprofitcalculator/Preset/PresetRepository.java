/*
 * Gives callers that hold an Application access to Preset rows through PresetDao, mirroring the
 * PresetID repository. Reads return the DAO's LiveData directly, while inserts, updates and
 * deletes by id each run on a new static nested AsyncTask. The full list LiveData is obtained once
 * in the constructor and shared, and getPresetById builds a new LiveData on each call.
 */
package com.belvonix.ebaysellingpriceprofitcalculator.Preset;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.belvonix.ebaysellingpriceprofitcalculator.AppDatabase;

import java.util.List;

public class PresetRepository {

    private final PresetDao mPresetDao;
    /**
     * Created once in the constructor, so every caller of getPresetList observes the same
     * instance.
     */
    private LiveData<List<Preset>> mPresetList;


    public PresetRepository(Application application) {
        AppDatabase db = AppDatabase.getDatabase(application);
        mPresetDao = db.presetDao();
        mPresetList = db.presetDao().getAllPreset();
    }
    public LiveData<Preset> getPresetById(int pid) {
        return mPresetDao.getPresetById(pid);
    }
    // Writes run off the main thread through AsyncTask.
    public void update(Preset preset) {
        // The task queues on AsyncTask's default serial executor, so successive writes run one at
        // a time in call order.
        new updateAsyncTask(mPresetDao).execute(preset);
    }
    public void insert(Preset preset) {
        new insertAsyncTask(mPresetDao).execute(preset);
    }
    /**
     * The int id is boxed to an Integer for the task's varargs parameter.
     */
    public void deletePresetByID(int PID) { new deletePresetByIDAsyncTask(mPresetDao).execute(PID); }
    public LiveData<List<Preset>> getPresetList() {
        return mPresetList;
    }
    /**
     * Static, so a queued task holds only the DAO and not the repository instance.
     */
    private static class updateAsyncTask extends AsyncTask<Preset, Void, Void> {

        private PresetDao mAsyncTaskDao;

        updateAsyncTask(PresetDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final Preset... params) {
            mAsyncTaskDao.updatePreset(params[0]);
            return null;
        }
    }
    private static class insertAsyncTask extends AsyncTask<Preset, Void, Void> {

        private PresetDao mAsyncTaskDao;

        insertAsyncTask(PresetDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final Preset... params) {
            // Only params[0] is written; any further arguments given to execute are ignored.
            mAsyncTaskDao.insertPreset(params[0]);
            return null;
        }


    }
    private static class deletePresetByIDAsyncTask extends AsyncTask<Integer, Void, Void>{

        private PresetDao mAsyncTaskDao;
        deletePresetByIDAsyncTask(PresetDao dao) {
            mAsyncTaskDao = dao;
        }
        @Override
        protected Void doInBackground(final Integer... params) {
            // Unboxing cannot fail here, since deletePresetByID passes a primitive int.
            mAsyncTaskDao.deletePresetByID(params[0]);
            return null;
        }

    }
}
