/*
 * Robolectric tests for the settings screen, each reached from MainActivity's menu through the
 * settings helper. They check how the currency sign, history limit and extra cost names carry back
 * to the main and history screens. They also cover the pro purchase callback, the about page and
 * the instructions screen. Settings are read back from Hawk, or from a MainActivity started
 * afterwards.
 */
package com.belvonix.ebaysellingpriceprofitcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belvonix.ebaysellingpriceprofitcalculator.Activites.AboutPageActivity;
import com.belvonix.ebaysellingpriceprofitcalculator.Activites.HistoryActivity;
import com.belvonix.ebaysellingpriceprofitcalculator.Activites.InstructActivity;
import com.belvonix.ebaysellingpriceprofitcalculator.Activites.MainActivity;
import com.belvonix.ebaysellingpriceprofitcalculator.Activites.SettingsActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputLayout;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class SettingsTest extends AppTest {

    /**
     * Clicks the settings menu item on main and returns the SettingsActivity started by that
     * click.
     */
    private static SettingsActivity settings(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.settings);
        return start(main, SettingsActivity.class);
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly. A view that is neither a TextView nor a ViewGroup gives false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        // The instanceof check in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void currencySignShowsOnMainAndHistory() {
        storePro();
        ActivityController<MainActivity> main = startMain();
        SettingsActivity settings = settings(main.pause().get());
        click(settings, R.id.currencyLayout);
        MaterialDialog dialog = dialog();
        dialog.getInputEditText().setText("USD");
        // With "USD" typed, the confirm button stays disabled. Only "$" is then entered.
        assertFalse(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());
        input("$");
        main.resume();
        assertEquals("$0.35", text(main.get(), R.id.main_EbayListFee));
        assertEquals("$15.00", text(main.get(), R.id.main_ExtraCost1));
        click(main.get(), R.id.calcBtn);
        shadowOf(main.get()).clickMenuItem(R.id.history);
        HistoryActivity history = start(main.get(), HistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recycler_view_history);
        // The test polls until the list holds the one saved calculation before reading its row.
        waitFor(() -> list.getChildCount() == 1);
        // $32.85 is the default selling price, now shown with the new sign.
        assertEquals("$32.85", ((TextView) list.getChildAt(0).findViewById(R.id.h_sellingPrice)).getText().toString());
    }

    @Test
    public void historyLimitRefusesNegative() {
        SettingsActivity settings = settings(startMain().get());
        click(settings, R.id.historyItemsLayout);
        input("-1");
        // "-1" is refused with a toast, and the stored limit stays at its starting value of 15.
        assertEquals("Cannot be less than zero!", toast());
        assertEquals(15, (int) Hawk.get("allowedHistory"));
        click(settings, R.id.historyItemsLayout);
        input("30");
        assertEquals(30, (int) Hawk.get("allowedHistory"));
        click(settings, R.id.historyItemsLayout);
        // A lone minus sign is refused the same way, and the limit stays at the 30 saved just
        // before.
        input("-");
        assertEquals("Cannot be less than zero!", toast());
        assertEquals(30, (int) Hawk.get("allowedHistory"));
    }

    @Test
    public void extraCostNamesBecomeHints() {
        SettingsActivity settings = settings(startMain().get());
        click(settings, R.id.extra_cost_name_layout);
        MaterialDialog dialog = dialog();
        int[] fields = {R.id.extra_cost_1, R.id.extra_cost_2, R.id.extra_cost_3};
        String[] names = {"Packing", "Label", "Fuel"};
        for (int i = 0; i < 3; i++) {
            ((EditText) dialog.getCustomView().findViewById(fields[i])).setText(names[i]);
        }
        // The three names are stored in Hawk under keys extracost1 to extracost3; only the second
        // is checked here.
        press(dialog, DialogAction.POSITIVE);
        assertEquals("Label", Hawk.get("extracost2"));
        MainActivity main = startMain().get();
        int[] layouts = {R.id.layout_extracost1, R.id.layout_extracost2, R.id.layout_extracost3};
        for (int i = 0; i < 3; i++) {
            // A MainActivity started afterwards shows each name as the hint of its extra cost
            // field, in the same order.
            assertEquals(names[i], ((TextInputLayout) main.findViewById(layouts[i])).getHint().toString());
        }
    }

    @Test
    public void buyProFailsThenReportedPurchaseRestartsWithoutAd() {
        SettingsActivity settings = settings(startMain().get());
        // The billing stub answers a purchase with a billing error. The flag therefore stays false
        // and no activity is started.
        click(settings, R.id.buyPresetLayout);
        assertFalse(Hawk.get("IapPurchased"));
        assertNull(shadowOf(settings).getNextStartedActivity());
        // The success callback is called directly, with null purchase details. In response
        // settings stores the pro flag, shows a thank-you toast and finishes.
        settings.onProductPurchased("sku", null);
        assertEquals("Thank you for your support!", toast());
        assertTrue(Hawk.get("IapPurchased"));
        assertTrue(settings.isFinishing());
        MainActivity main = start(settings, MainActivity.class);
        ViewGroup root = main.findViewById(R.id.main_linearLayout);
        // Only the direct children of the main layout are checked, and none of them may be an
        // AdView.
        for (int i = 0; i < root.getChildCount(); i++) {
            assertFalse(root.getChildAt(i) instanceof AdView);
        }
    }

    @Test
    public void aboutPageShowsDescriptionVersionAndEntries() {
        SettingsActivity settings = settings(startMain().get());
        click(settings, R.id.aboutLayout);
        // The about page is searched for the description string, the version line and the two
        // entry labels.
        View page = start(settings, AboutPageActivity.class).findViewById(R.id.main_view);
        assertTrue(shows(page, settings.getString(R.string.aboutMe)));
        assertTrue(shows(page, "Version: 1.4.0"));
        assertTrue(shows(page, "Send me feedback"));
        assertTrue(shows(page, "Rate me on the Play Store"));
    }

    @Test
    public void howItWorksFromMenuAndSettings() {
        MainActivity main = startMain().get();
        shadowOf(main).clickMenuItem(R.id.works);
        InstructActivity instruct = start(main, InstructActivity.class);
        assertTrue(shows(instruct.getWindow().getDecorView(), instruct.getString(R.string.instructions)));
        SettingsActivity settings = settings(main);
        // The instructions screen is opened a second time, from settings. Nothing is asserted
        // about its contents there.
        click(settings, R.id.instructLayout);
        start(settings, InstructActivity.class);
    }
}
