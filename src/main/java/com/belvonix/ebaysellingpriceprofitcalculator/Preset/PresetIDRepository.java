/*
 * Gives callers that hold an Application access to PresetID rows through PresetIDDao. Reads come
 * back directly from the DAO as LiveData. Writes are wrapped in a fresh static nested AsyncTask
 * per call. The all-rows LiveData is created once in the constructor, and every caller of
 * getPresetIDList shares it, while getPresetIDById builds a new LiveData on each call.
 */
package com.belvonix.ebaysellingpriceprofitcalculator.Preset;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.belvonix.ebaysellingpriceprofitcalculator.AppDatabase;

import java.util.List;

public class PresetIDRepository {

    private final PresetIDDao mPresetIDDao;
    /**
     * Built once in the constructor, so observers of the full list share one query.
     */
    private LiveData<List<PresetID>> mPresetIDList;


    public PresetIDRepository(Application application) {
        AppDatabase db = AppDatabase.getDatabase(application);
        mPresetIDDao = db.presetIDDao();
        mPresetIDList = db.presetIDDao().getAllPresetID();
    }
    public LiveData<PresetID> getPresetIDById(int pid) {
        // A new LiveData on every call. It emits null when no row has this pid.
        return mPresetIDDao.getPresetIDById(pid);
    }
    // Writes run off the main thread through AsyncTask.
    public void update(PresetID presetID) {
        // execute on AsyncTask's default serial executor runs queued tasks one at a time, so
        // writes take effect in the order they are called.
        new updateAsyncTask(mPresetIDDao).execute(presetID);
    }
    public void insert(PresetID presetID) {
        new insertAsyncTask(mPresetIDDao).execute(presetID);
    }
    /**
     * The int is boxed to an Integer to fit the task's varargs type.
     */
    public void deletePresetIDByID(int PID) { new deletePresetByIDAsyncTask(mPresetIDDao).execute(PID); }
    public LiveData<List<PresetID>> getPresetIDList() {
        return mPresetIDList;
    }
    /**
     * Static, so a pending task keeps only the DAO and not the repository.
     */
    private static class updateAsyncTask extends AsyncTask<PresetID, Void, Void> {

        private PresetIDDao mAsyncTaskDao;

        updateAsyncTask(PresetIDDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final PresetID... params) {
            // Only the first argument is used; any extra ones passed to execute are ignored.
            mAsyncTaskDao.updatePresetID(params[0]);
            return null;
        }
    }
    private static class insertAsyncTask extends AsyncTask<PresetID, Void, Void> {

        private PresetIDDao mAsyncTaskDao;

        insertAsyncTask(PresetIDDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final PresetID... params) {
            mAsyncTaskDao.insertPresetID(params[0]);
            return null;
        }


    }
    private static class deletePresetByIDAsyncTask extends AsyncTask<Integer, Void, Void>{

        private PresetIDDao mAsyncTaskDao;
        deletePresetByIDAsyncTask(PresetIDDao dao) {
            mAsyncTaskDao = dao;
        }
        @Override
        protected Void doInBackground(final Integer... params) {
            // The boxed id is unboxed here. It cannot be null because deletePresetIDByID only ever
            // passes a primitive int.
            mAsyncTaskDao.deletePresetIDByID(params[0]);
            return null;
        }

    }
}
