/*
 * Checks HistoryItemDao's ordering, its removal of the oldest entry and its count of unpinned
 * entries against the real database. It also checks the seeded default template and that the two
 * template tables are deleted independently.
 */
package com.belvonix.ebaysellingpriceprofitcalculator;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.belvonix.ebaysellingpriceprofitcalculator.History.HistoryItem;
import com.belvonix.ebaysellingpriceprofitcalculator.History.HistoryItemDao;
import com.belvonix.ebaysellingpriceprofitcalculator.Preset.Preset;
import com.belvonix.ebaysellingpriceprofitcalculator.Preset.PresetID;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class HistoryDaoTest extends AppTest {

    /**
     * Observes until the first value arrives, then detaches, so each call returns one fresh query
     * result and no later updates.
     */
    private static <T> T read(LiveData<T> live) {
        List<T> values = new ArrayList<>();
        Observer<T> observer = values::add;
        live.observeForever(observer);
        waitFor(() -> !values.isEmpty());
        live.removeObserver(observer);
        return values.get(0);
    }

    /**
     * Formats the list in order as hids, with "*" marking a pinned entry, for example "4* 2* 3 1".
     */
    private static String hids(HistoryItemDao dao) {
        StringBuilder hids = new StringBuilder();
        for (HistoryItem item : read(dao.getAllHistoryItem())) {
            hids.append(item.getHid()).append(item.isStarred() ? "* " : " ");
        }
        return hids.toString().trim();
    }

    @Test
    public void allHistoryListsPinnedFirstThenNewestFirst() throws InterruptedException {
        HistoryItemDao dao = db().historyItemDao();
        write(() -> {
            entry(1, "e1", false);
            entry(2, "e2", true);
            entry(3, "e3", false);
            entry(4, "e4", true);
        });
        // Pinned entries come first, and within each group higher hids come first, so 4 precedes 2
        // and 3 precedes 1.
        assertEquals("4* 2* 3 1", hids(dao));
    }

    @Test
    public void deleteOldestTakesLowestUnpinnedAndCountsUnpinned() throws InterruptedException {
        HistoryItemDao dao = db().historyItemDao();
        write(() -> {
            entry(1, "e1", true);
            entry(2, "e2", false);
            entry(3, "e3", false);
        });
        // Hid 1 is pinned, so only hids 2 and 3 are counted. deleteOldestItem must then remove 2,
        // the lowest unpinned hid, and skip the pinned 1.
        assertEquals(2, (int) read(dao.getNoOfRowsWithoutStar()));
        write(dao::deleteOldestItem);
        assertEquals("1* 3", hids(dao));
        assertEquals(1, (int) read(dao.getNoOfRowsWithoutStar()));
        // With every entry pinned nothing goes.
        write(() -> {
            dao.updateStarById(3, true);
            dao.deleteOldestItem();
        });
        // Both remaining entries are pinned now, so the delete finds no candidate and nothing is
        // removed.
        assertEquals("3* 1*", hids(dao));
        assertEquals(0, (int) read(dao.getNoOfRowsWithoutStar()));
    }

    @Test
    public void newDatabaseHoldsDefaultTemplate() {
        List<Preset> presets = read(db().presetDao().getAllPreset());
        List<PresetID> names = read(db().presetIDDao().getAllPresetID());
        assertEquals(1, presets.size());
        // These values come from the seed callback, which shows that it runs when a database is
        // freshly created.
        assertEquals(0, presets.get(0).getPid());
        assertEquals(11.0, presets.get(0).getCat_fee(), 0);
        assertEquals(15.0, presets.get(0).getExtra_1(), 0);
        assertEquals(1, names.size());
        assertEquals(0, names.get(0).getPid());
        assertEquals("Default Fees", names.get(0).getPresetName());
    }

    @Test
    public void deletingTemplateNameKeepsOtherTable() throws InterruptedException {
        write(() -> db().presetIDDao().deletePresetID(new PresetID(0, "Default Fees")));
        // Deleting the name row leaves the figures row at pid 0. The schema declares no link
        // between the tables, so each must be deleted separately.
        assertEquals("", rows("SELECT pid FROM PresetID"));
        assertEquals("0", rows("SELECT pid FROM Preset"));
    }
}
