package com.belvonix.ebaysellingpriceprofitcalculator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belvonix.ebaysellingpriceprofitcalculator.Activites.MainActivity;
import com.orhanobut.hawk.Hawk;
import com.robinhood.ticker.TickerView;

import org.junit.After;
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

    /** Types into the open input dialog and presses its positive button. */
    protected static void input(String value) {
        MaterialDialog dialog = dialog();
        dialog.getInputEditText().setText(value);
        press(dialog, DialogAction.POSITIVE);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The database is one per process; each test gets a new one. */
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
