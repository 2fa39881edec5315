/*
 * Exposes the history repository to UI code, forwarding each call unchanged, so LiveData queries
 * and background writes behave exactly as they do in the repository. Because it extends
 * AndroidViewModel, one instance and its own repository outlive configuration changes of the owner
 * that requests it.
 */
package com.belvonix.ebaysellingpriceprofitcalculator.History;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

public class HistoryViewModel extends AndroidViewModel {

    private final HistoryRepository mRepository;
    private LiveData<List<HistoryItem>> historyItemList;

    public HistoryViewModel(Application application) {
        super(application);
        mRepository = new HistoryRepository(application);
        // Copied once at construction, so getHistoryItemList returns the same LiveData object for
        // the whole life of this ViewModel.
        historyItemList = mRepository.getHistoryItemList();
    }

    public LiveData<HistoryItem> getHistoryItemById(int hid) {
        return mRepository.getHistoryItemById(hid);
    }

    public void deleteHistoryItemByID(int hid) {
        mRepository.deleteHistoryItemByID(hid);
    }

    public void insertHistoryItem(HistoryItem historyItem) {
        mRepository.insertHistoryItem(historyItem);
    }

    public void updateStarByID(int hid, boolean star) {
        mRepository.updateStarByID(hid, star);
    }

    public void updateDateById(int hid, String date) {
        mRepository.updateDateById(hid, date);
    }

    public LiveData<Integer> getNoOfRowsWithoutStar() {
        return mRepository.getNoOfRowsWithoutStar();
    }

    public void deleteOldestItem() {
        mRepository.deleteOldestItem();
    }

    public LiveData<List<HistoryItem>> getHistoryItemList() {
        return historyItemList;
    }
}
