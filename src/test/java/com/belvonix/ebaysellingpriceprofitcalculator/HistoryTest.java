/*
 * Drives the main and history screens with Pro stored in Hawk. Each calculation saves an entry
 * named after its template and dated. The history list shows pinned entries first, expands cards,
 * and supports multi-select rename, pin, delete and delete-all. Writes finish on other threads, so
 * helpers wait on database rows or on what is shown.
 */
package com.belvonix.ebaysellingpriceprofitcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.belvonix.ebaysellingpriceprofitcalculator.Activites.HistoryActivity;
import com.belvonix.ebaysellingpriceprofitcalculator.Activites.MainActivity;
import com.belvonix.ebaysellingpriceprofitcalculator.Activites.SettingsActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.stream.IntStream;

public class HistoryTest extends AppTest {

    private static String today() {
        return new SimpleDateFormat("yy/MM/dd").format(new Date());
    }

    private static void calculate(MainActivity main, String stored) {
        click(main, R.id.calcBtn);
        // Waits until the stored hid:starred pairs, in hid order, match the expected string,
        // because the insert and any trimming happen off the main thread.
        waitFor(() -> rows("SELECT hid, starred FROM HistoryItem ORDER BY hid").equals(stored));
        settle(); // lets the main screen's count of unpinned entries follow
    }

    /** Entries "a", "b", ... with hid 1, 2, ..., on the history screen. */
    private static HistoryActivity openHistory(String... names) throws InterruptedException {
        storePro();
        // Entries are stored before the screen is built, so its first load already includes them;
        // entry i gets hid i+1.
        write(() -> {
            for (int i = 0; i < names.length; i++) {
                entry(i + 1, names[i], false);
            }
        });
        return Robolectric.buildActivity(HistoryActivity.class).setup().get();
    }

    /** The cards' names as shown, a star marked by "*". */
    private static String shown(HistoryActivity history) {
        RecyclerView list = history.findViewById(R.id.recycler_view_history);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            shown.append(i > 0 ? " " : "").append(((TextView) row.findViewById(R.id.h_date)).getText())
                    .append(row.findViewById(R.id.h_star).getVisibility() == View.VISIBLE ? "*" : "");
        }
        return shown.toString();
    }

    private static View card(HistoryActivity history, int position) {
        RecyclerView list = history.findViewById(R.id.recycler_view_history);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.history_card);
    }

    private static void hold(HistoryActivity history, int position) {
        card(history, position).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(HistoryActivity history, int position) {
        card(history, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void calculationsAreStoredAndOldestUnpinnedGoesAtLimit() throws InterruptedException {
        storePro();
        // The limit of 2 counts unpinned entries only. After hid 0 is pinned, the third
        // calculation keeps three rows, and the fourth adds hid 3 and removes hid 1, the oldest
        // unpinned.
        Hawk.put(MainActivity.ALLOWED_HISTORY, 2);
        MainActivity main = startMain().get();
        calculate(main, "0:0");
        // The first entry carries the default template's results, £32.85 and £6.57, and is named
        // after that template and today's date.
        assertEquals("Default Fees - " + today() + ":32.85:6.57", rows("SELECT date_added, selling_price, profit FROM HistoryItem"));
        write(() -> db().historyItemDao().updateStarById(0, true));
        calculate(main, "0:1 1:0");
        calculate(main, "0:1 1:0 2:0");
        calculate(main, "0:1 2:0 3:0");
    }

    @Test
    public void entryTakesNameOfTemplateInUseAfterADeletion() throws InterruptedException {
        storePro();
        // Template 1 was deleted: "Shop" has id 2 at list position 1.
        storeTemplate(2, "Shop");
        MainActivity main = startMain().get();
        click(main, R.id.presetUpperLayout);
        // Choosing the second list item must name the entry after Shop, whose pid 2 differs from
        // its position 1.
        dialogItem(1).performClick();
        click(main, R.id.calcBtn);
        waitFor(() -> rows("SELECT date_added FROM HistoryItem").equals("Shop - " + today()));
    }

    @Test
    public void historyScreenListsPinnedFirstThenNewestAndOpensCards() throws InterruptedException {
        storePro();
        ActivityController<MainActivity> main = startMain();
        shadowOf(main.get()).clickMenuItem(R.id.history);
        main.pause();
        HistoryActivity history = start(main.get(), HistoryActivity.class);
        waitFor(() -> history.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // Entries written after the screen opened must appear without reopening it, because the
        // list follows the table.
        write(() -> {
            entry(1, "a", false);
            entry(2, "b", true);
            entry(3, "c", false);
        });
        waitFor(() -> shown(history).equals("b* c a"));
        assertEquals(View.GONE, history.findViewById(R.id.empty_view).getVisibility());
        // Position 1 is "c", the newest unpinned entry. Tapping it expands every figure from
        // AppTest.entry, with rates shown with "%" and amounts with "£" to two decimals.
        View card = card(history, 1);
        card.performClick();
        waitFor(() -> card.findViewById(R.id.h_profit).isShown());
        StringBuilder amounts = new StringBuilder();
        for (int id : new int[] {R.id.h_catFee, R.id.h_listFee, R.id.h_paypalFee, R.id.h_paypalFixed, R.id.h_itemCost, R.id.h_postSeller,
                R.id.h_postBuyer, R.id.h_extra1, R.id.h_extra2, R.id.h_extra3, R.id.h_sellingPrice, R.id.h_profitMargin, R.id.h_profit}) {
            amounts.append(((TextView) card.findViewById(id)).getText()).append(' ');
        }
        assertEquals("11.00% £0.35 3.40% £0.20 £5.00 £1.00 £2.00 £15.00 £3.00 £4.00 £32.85 20.00% £6.57 ", amounts.toString());
    }

    @Test
    public void historyWithoutProSendsToSettings() {
        MainActivity main = startMain().get();
        shadowOf(main).clickMenuItem(R.id.history);
        // Without storePro the Hawk flag is unset, so History only shows an upgrade toast and
        // opens Settings.
        assertTrue(toast().startsWith("Upgrade to Pro"));
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selectionCountsRenamesOneAndDeletesAfterAsking() throws InterruptedException {
        HistoryActivity history = openHistory("a", "b", "c");
        waitFor(() -> shown(history).equals("c b a"));
        hold(history, 0);
        // A long press starts selection, and the action bar title shows how many cards are
        // selected.
        assertEquals("1", text(history, R.id.action_bar_title));
        click(history, R.id.rename);
        dialog().getInputEditText().setText("");
        // A blank name disables the positive button. Pressing it anyway must change nothing and
        // keep the selection.
        assertFalse(dialog().getActionButton(DialogAction.POSITIVE).isEnabled());
        press(dialog(), DialogAction.POSITIVE); // pressed anyway: the name stays
        settle();
        assertEquals("c b a", shown(history));
        assertEquals("1", text(history, R.id.action_bar_title));
        click(history, R.id.rename);
        input("Sold");
        waitFor(() -> shown(history).equals("Sold b a"));
        hold(history, 0);
        // A long press and a tap select "Sold" and "b". With two entries selected the rename item
        // is gone, so rename is offered only for a single selection.
        tap(history, 1);
        assertEquals("2", text(history, R.id.action_bar_title));
        assertNull(history.findViewById(R.id.rename));
        click(history, R.id.delete);
        // Delete asks first, and nothing is removed until the dialog is confirmed.
        assertEquals("Sold b a", shown(history));
        press(dialog(), DialogAction.POSITIVE);
        waitFor(() -> shown(history).equals("a"));
        assertEquals("1:a", rows("SELECT hid, date_added FROM HistoryItem"));
    }

    @Test
    public void pinReachesSelectedRowScrolledOffScreen() throws InterruptedException {
        HistoryActivity history = openHistory(IntStream.rangeClosed(1, 30).mapToObj(i -> "e" + i).toArray(String[]::new));
        RecyclerView list = history.findViewById(R.id.recycler_view_history);
        waitFor(() -> list.getChildCount() > 0);
        hold(history, 0);
        // The selected hid 30 scrolls out of view and its holder is recycled, so pin has to reach
        // an entry that has no bound row.
        list.scrollToPosition(29);
        waitFor(() -> list.findViewHolderForItemId(30) == null);
        click(history, R.id.pin);
        waitFor(() -> rows("SELECT hid FROM HistoryItem WHERE starred = 1").equals("30"));
    }

    @Test
    public void pinUnpinStarTapAndDeleteAllKeepPinned() throws InterruptedException {
        HistoryActivity history = openHistory("a", "b", "c");
        waitFor(() -> shown(history).equals("c b a"));
        hold(history, 2);
        tap(history, 1);
        // Two unpinned entries are selected; pin stars both, and among the pinned entries the
        // newer b comes first.
        click(history, R.id.pin);
        waitFor(() -> shown(history).equals("b* a* c"));
        hold(history, 0);
        // Pressing pin again with a pinned entry selected unpins it, which sends b back below c.
        click(history, R.id.pin);
        waitFor(() -> shown(history).equals("a* c b"));
        shadowOf(history).clickMenuItem(R.id.deleteAll);
        // Once confirmed, delete-all removes only the unpinned entries.
        press(dialog(), DialogAction.POSITIVE);
        waitFor(() -> shown(history).equals("a*"));
        // Tapping a card's star unpins that entry in the table and hides the star.
        card(history, 0).findViewById(R.id.h_star).performClick();
        waitFor(() -> rows("SELECT date_added, starred FROM HistoryItem").equals("a:0"));
        assertEquals("a", shown(history));
    }
}
