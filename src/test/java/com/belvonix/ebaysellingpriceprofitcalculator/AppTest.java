package com.belvonix.ebaysellingpriceprofitcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belvonix.ebaysellingpriceprofitcalculator.Activites.MainActivity;
import com.belvonix.ebaysellingpriceprofitcalculator.History.HistoryItem;
import com.belvonix.ebaysellingpriceprofitcalculator.Preset.Preset;
import com.belvonix.ebaysellingpriceprofitcalculator.Preset.PresetID;
import com.orhanobut.hawk.Hawk;
import com.robinhood.ticker.TickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: the app's screens driven as a user would, with the real Room and Hawk. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Room and AsyncTask work on their own threads; this lets them finish and idles the main thread. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets queued background writes land. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static void storePro() {
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        Hawk.put(MainActivity.IAP_PURCHASED, true);
    }

    protected static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TextView template = controller.get().findViewById(R.id.currentSelectionText);
        waitFor(() -> template.getText().length() > 0);
        return controller;
    }

    protected static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TickerView ? ((TickerView) view).getText() : ((TextView) view).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static MaterialDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (MaterialDialog) dialog;
    }

    protected static void press(MaterialDialog dialog, DialogAction action) {
        View button = dialog.getActionButton(action);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Item of the open list dialog, once the list is laid out. */
    protected static View dialogItem(int position) {
        android.support.v7.widget.RecyclerView list = dialog().getRecyclerView();
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen the given one started, checked to be of that type and set up. */
    protected static <T extends Activity> T start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types into the open input dialog and presses its positive button. */
    protected static void input(String value) {
        MaterialDialog dialog = dialog();
        dialog.getInputEditText().setText(value);
        press(dialog, DialogAction.POSITIVE);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static AppDatabase db() {
        return AppDatabase.getDatabase(RuntimeEnvironment.getApplication());
    }

    /** Room refuses writes on the main thread, which the test thread is. */
    protected static void write(Runnable write) throws InterruptedException {
        Thread thread = new Thread(write);
        thread.start();
        thread.join();
    }

    /** Stores a template, before the app starts, whose figures make a price of £20.00. */
    protected static void storeTemplate(int pid, String name) throws InterruptedException {
        write(() -> {
            db().presetDao().insertPreset(new Preset(pid, 10.0, 0.5, 5.0, 0.5, 10.0, 2.0, 0.0, 0.0, 0.0, 0.0, 20.0, 0.0));
            db().presetIDDao().insertPresetID(new PresetID(pid, name));
        });
    }

    /** Stores a history entry; call it off the main thread. */
    protected static void entry(int hid, String name, boolean starred) {
        db().historyItemDao().insertHistoryItem(new HistoryItem(11.0, 0.35, 3.4, 0.2, 5.0, 1.0, 2.0, 15.0, 3.0, 4.0, 20.0, 32.85, 6.57, hid, name, starred));
    }

    /** The rows of a query, columns joined by ":" and rows by " ". */
    protected static String rows(String sql) {
        StringBuilder rows = new StringBuilder();
        try (Cursor cursor = db().getOpenHelper().getReadableDatabase().query(sql)) {
            while (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    rows.append(i > 0 ? ":" : rows.length() > 0 ? " " : "")
                            .append(cursor.getType(i) == Cursor.FIELD_TYPE_FLOAT ? "" + cursor.getDouble(i) : cursor.getString(i));
                }
            }
        }
        return rows.toString();
    }

    /**
     * The database is one per process; each test gets a new one. The ViewModels' factory keeps the
     * first test's Application, so the database is opened here, in this test's data, before it.
     */
    @Before
    public void openDatabase() {
        db();
    }

    @After
    public void closeDatabase() throws Exception {
        Field field = AppDatabase.class.getDeclaredField("INSTANCE");
        field.setAccessible(true);
        AppDatabase db = (AppDatabase) field.get(null);
        if (db != null) {
            db.close();
            field.set(null, null);
        }
    }
}
