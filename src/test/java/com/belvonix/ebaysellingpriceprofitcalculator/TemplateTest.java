/*
 * Robolectric tests for saved fee templates, which MainActivity lists in a dialog with "Default
 * Fees" always first. Tests store a template, or the pro flag, before starting the activity. They
 * then pick, delete or save templates through the dialogs and check both the fields shown and the
 * PresetID and Preset tables. Database checks poll through waitFor, since the rows are checked
 * only after they settle. The rows helper joins a row's columns with ":" and separates rows with a
 * space.
 */
package com.belvonix.ebaysellingpriceprofitcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.belvonix.ebaysellingpriceprofitcalculator.Activites.MainActivity;
import com.belvonix.ebaysellingpriceprofitcalculator.Activites.SettingsActivity;

import org.junit.Test;

public class TemplateTest extends AppTest {

    @Test
    public void pickingTemplateLoadsAndCalculatesIt() throws InterruptedException {
        storeTemplate(5, "Shop");
        MainActivity main = startMain().get();
        click(main, R.id.presetArrow);
        // Item 0 of the template list is the default and item 1 is the stored "Shop".
        assertEquals("Default Fees", ((TextView) dialogItem(0).findViewById(R.id.md_title)).getText().toString());
        View shop = dialogItem(1);
        assertEquals("Shop", ((TextView) shop.findViewById(R.id.md_title)).getText().toString());
        // Choosing a template fills every field from it and also recalculates: £4.00 profit is 20%
        // of the £20.00 price.
        shop.performClick();
        assertEquals("Shop", text(main, R.id.currentSelectionText));
        assertEquals("10.00%", text(main, R.id.main_ebayCatFee));
        assertEquals("£0.50", text(main, R.id.main_EbayListFee));
        assertEquals("5.00%", text(main, R.id.main_PPPercFee));
        assertEquals("£10.00", text(main, R.id.main_ItemCost));
        assertEquals("£2.00", text(main, R.id.main_postageCost));
        assertEquals("£0.00", text(main, R.id.main_ExtraCost1));
        assertEquals("20.00%", text(main, R.id.main_profitMargin));
        assertEquals("£20.00", text(main, R.id.answerNumber));
        assertEquals("£4.00", text(main, R.id.profitNumber));
    }

    @Test
    public void deletingAsksFirstKeepsDefaultAndFallsBackToIt() throws InterruptedException {
        storeTemplate(5, "Shop");
        MainActivity main = startMain().get();
        click(main, R.id.presetUpperLayout);
        // Long-clicking the default only shows a toast; no delete dialog opens.
        dialogItem(0).performLongClick();
        assertEquals("The default cannot be deleted!", toast());
        click(main, R.id.presetUpperLayout);
        // "Shop" is made the current template first, so the deletion below removes the template in
        // use.
        dialogItem(1).performClick();
        click(main, R.id.presetUpperLayout);
        dialogItem(1).performLongClick();
        assertEquals("Delete", dialog().getActionButton(DialogAction.POSITIVE).getText().toString());
        press(dialog(), DialogAction.POSITIVE);
        // After deletion the main screen falls back to the default's values: an 11% category fee
        // and a £32.85 price.
        assertEquals("Default Fees", text(main, R.id.currentSelectionText));
        assertEquals("11.00%", text(main, R.id.main_ebayCatFee));
        assertEquals("£32.85", text(main, R.id.answerNumber));
        // Only pid 0, the default, remains in both tables.
        waitFor(() -> rows("SELECT pid FROM PresetID").equals("0") && rows("SELECT pid FROM Preset").equals("0"));
    }

    @Test
    public void proSavesNewTemplateAndUpdatesCurrent() {
        storePro();
        MainActivity main = startMain().get();
        click(main, R.id.addBtn);
        press(dialog(), DialogAction.POSITIVE);
        dialog().getInputEditText().setText("ab");
        // Typing "ab" leaves the confirm button disabled.
        assertFalse(dialog().getActionButton(DialogAction.POSITIVE).isEnabled());
        input("Default Fees");
        // An existing name is refused with a toast.
        assertEquals(main.getString(R.string.addDialogExistsError), toast());
        type(main, R.id.main_ItemCost, "7");
        click(main, R.id.addBtn);
        press(dialog(), DialogAction.POSITIVE);
        input("Shop");
        waitFor(() -> text(main, R.id.currentSelectionText).equals("Shop"));
        waitFor(() -> rows("SELECT pid, presetName FROM PresetID ORDER BY pid").equals("0:Default Fees 1:Shop"));
        // The new template gets pid 1 and holds the typed item cost of 7.0. The default keeps 5.0.
        waitFor(() -> rows("SELECT pid, item_cost FROM Preset ORDER BY pid").equals("0:5.0 1:7.0"));
        type(main, R.id.main_ItemCost, "9");
        click(main, R.id.addBtn);
        // The negative button writes the changed cost into the current template, "Shop", rather
        // than creating a new one. Pid 1 becomes 9.0 and the default keeps 5.0.
        press(dialog(), DialogAction.NEGATIVE);
        waitFor(() -> rows("SELECT pid, item_cost FROM Preset ORDER BY pid").equals("0:5.0 1:9.0"));
    }

    @Test
    public void saveWithoutProSendsToSettings() {
        MainActivity main = startMain().get();
        click(main, R.id.addBtn);
        // Without pro, pressing save shows an upgrade toast and opens SettingsActivity instead of
        // a save dialog.
        assertTrue(toast().startsWith("Upgrade to Pro"));
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
