/*
 * Sits between callers and the history DAO obtained from AppDatabase. Reads are passed straight
 * through and return LiveData. Each write (delete, insert, star or date update, removal of the
 * oldest entry) is wrapped in its own AsyncTask so the DAO call runs off the calling thread. Write
 * methods return at once with no result or completion signal, so observers see changes only
 * through the LiveData queries. The DAO reference is set once in the constructor and handed to
 * every task.
 */
package com.belvonix.ebaysellingpriceprofitcalculator.History;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.belvonix.ebaysellingpriceprofitcalculator.AppDatabase;

import java.util.List;

class HistoryRepository {

    private final HistoryItemDao mHistoryItemDao;
    /**
     * Fetched once in the constructor, so every caller of getHistoryItemList shares this same
     * LiveData rather than starting a new query.
     */
    private LiveData<List<HistoryItem>> mHistoryItemList;

    HistoryRepository(Application application) {
        AppDatabase db = AppDatabase.getDatabase(application);
        mHistoryItemDao = db.historyItemDao();
        mHistoryItemList = db.historyItemDao().getAllHistoryItem();
    }

    public LiveData<HistoryItem> getHistoryItemById(int hid) {
        return mHistoryItemDao.getHistoryItemById(hid);
    }

    public void deleteHistoryItemByID(int hid) {
        // AsyncTask.execute is meant to be called from the main thread. With the default serial
        // executor, tasks started this way run one after another in start order, so an insert
        // followed by a delete is applied in that order.
        new deleteHistoryItemByIDAsyncTask(mHistoryItemDao).execute(hid);
    }

    public void insertHistoryItem(HistoryItem historyItem) {
        new insertHistoryItem(mHistoryItemDao).execute(historyItem);
    }

    public void updateStarByID(int hid, boolean star) {
        // AsyncTask takes a single parameter type, so the id and the flag are bundled into one
        // object; for example, updateStarByID(5, true) sends one UpdateParams with hid 5 and
        // starred true.
        UpdateParams params = new UpdateParams(hid, star);
        new updateStarByIDAsyncTask(mHistoryItemDao).execute(params);
    }

    public void updateDateById(int hid, String date) {
        UpdateParamsDate updateParams = new UpdateParamsDate(hid, date);
        new updateDateByIDAsyncTask(mHistoryItemDao).execute(updateParams);
    }

    public LiveData<Integer> getNoOfRowsWithoutStar() {
        return mHistoryItemDao.getNoOfRowsWithoutStar();
    }

    public void deleteOldestItem() {
        // Takes no input, so execute() is called with an empty argument list and doInBackground
        // never reads it.
        new deleteOldestItemAsyncTask(mHistoryItemDao).execute();
    }

    public LiveData<List<HistoryItem>> getHistoryItemList() {
        return mHistoryItemList;
    }

    private static class deleteHistoryItemByIDAsyncTask extends AsyncTask<Integer, Void, Void> {
        private HistoryItemDao mAsyncTaskDao;

        deleteHistoryItemByIDAsyncTask(HistoryItemDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final Integer... params) {
            // Only the first argument is read; every call site in this class passes exactly one.
            mAsyncTaskDao.deleteHistoryItemByID(params[0]);
            return null;
        }
    }

    private static class insertHistoryItem extends AsyncTask<HistoryItem, Void, Void> {
        private HistoryItemDao mAsyncTaskDao;

        insertHistoryItem(HistoryItemDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final HistoryItem... params) {
            mAsyncTaskDao.insertHistoryItem(params[0]);
            return null;
        }
    }

    private static class UpdateParams {
        int hid;
        boolean starred;

        public UpdateParams(int hid, boolean starred) {
            this.hid = hid;
            this.starred = starred;
        }
    }

    private static class updateStarByIDAsyncTask extends AsyncTask<UpdateParams, Boolean, Void> {
        private HistoryItemDao mAsyncTaskDao;

        updateStarByIDAsyncTask(HistoryItemDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final UpdateParams... params) {
            UpdateParams par = params[0];
            int hid = par.hid;
            boolean starred = par.starred;
            mAsyncTaskDao.updateStarById(hid, starred);
            return null;
        }
    }

    private static class UpdateParamsDate {
        int hid;
        String date;

        public UpdateParamsDate(int hid, String date) {
            this.hid = hid;
            this.date = date;
        }
    }

    private static class updateDateByIDAsyncTask extends AsyncTask<UpdateParamsDate, String, Void> {
        private HistoryItemDao mAsyncTaskDao;

        updateDateByIDAsyncTask(HistoryItemDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final UpdateParamsDate... params) {
            UpdateParamsDate par = params[0];
            int hid = par.hid;
            String date_ = par.date;
            mAsyncTaskDao.updateDateById(hid, date_);
            return null;
        }
    }

    private static class deleteOldestItemAsyncTask extends AsyncTask<Void, Void, Void> {
        private HistoryItemDao mAsyncTaskDao;

        deleteOldestItemAsyncTask(HistoryItemDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final Void... voids) {
            mAsyncTaskDao.deleteOldestItem();
            return null;
        }
    }
}
