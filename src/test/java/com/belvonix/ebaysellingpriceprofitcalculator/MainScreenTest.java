/*
 * Robolectric tests that drive MainActivity through its views, dialogs and lifecycle, and check
 * the figures it shows after each action. They cover the default fee template, both calculation
 * modes, the category fee dialog, the fee breakdown, ads, the rating prompt, and restoring state
 * after the activity is destroyed. Each test starts MainActivity with startMain and works it
 * through helpers inherited from AppTest. Values kept in Hawk, such as the pro flag and the
 * counters, outlive a destroyed activity, so a second startMain in the same test sees them.
 */
package com.belvonix.ebaysellingpriceprofitcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.belvonix.ebaysellingpriceprofitcalculator.Activites.MainActivity;
import com.belvonix.ebaysellingpriceprofitcalculator.Activites.eBayWebViewActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainScreenTest extends AppTest {

    @Test
    public void opensWithDefaultFeesLoaded() {
        MainActivity main = startMain().get();
        assertEquals("Default Fees", text(main, R.id.currentSelectionText));
        assertEquals("11.00%", text(main, R.id.main_ebayCatFee));
        assertEquals("£0.35", text(main, R.id.main_EbayListFee));
        assertEquals("£15.00", text(main, R.id.main_ExtraCost1));
        // £6.57 is exactly 20% of £32.85, so the default template works to a 20% profit margin.
        assertEquals("£32.85", text(main, R.id.answerNumber));
        assertEquals("£6.57", text(main, R.id.profitNumber));
    }

    /** Counts the resumes that the app reports, as resume tracking sees them. */
    private static class Resumes implements Application.ActivityLifecycleCallbacks {
        /**
         * Only onActivityResumed changes this; every other callback is left empty so that nothing
         * else is counted.
         */
        int count;
        public void onActivityResumed(Activity activity) { count++; }
        public void onActivityCreated(Activity activity, Bundle state) {}
        public void onActivityStarted(Activity activity) {}
        public void onActivityPaused(Activity activity) {}
        public void onActivityStopped(Activity activity) {}
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
        public void onActivityDestroyed(Activity activity) {}
    }

    @Test
    public void eachResumeIsReportedOnce() {
        Resumes resumes = new Resumes();
        // The callback is registered before startMain, so the first resume is counted. It counts
        // the resumes of every activity in the application, not only MainActivity.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(resumes);
        ActivityController<MainActivity> main = startMain();
        assertEquals(1, resumes.count);
        // One pause and resume pair must add exactly one to the count. A total above 2 would mean
        // a resume was reported twice.
        main.pause().resume();
        assertEquals(2, resumes.count);
    }

    @Test
    public void calculatesSellingPrice() {
        MainActivity main = startMain().get();
        // Ticking the no-listing-fee box disables the listing fee field, and the next line blanks
        // the extra cost. Both are checked after the calculation.
        click(main, R.id.main_NoListFeeBox);
        type(main, R.id.main_ExtraCost1, "");
        click(main, R.id.calcBtn);
        assertFalse(main.findViewById(R.id.main_EbayListFee).isEnabled());
        assertEquals("£9.45", text(main, R.id.answerNumber));
        assertEquals("£9.45", text(main, R.id.main_sellingPrice));
        // £1.89 is 20% of £9.45, the same margin as the defaults, now with no listing fee and no
        // extra cost.
        assertEquals("£1.89", text(main, R.id.profitNumber));
    }

    @Test
    public void tapOnSellingPriceSwitchesToMargin() {
        // This is set before startMain, so the new activity's window starts in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainActivity main = startMain().get();
        // Tapping the selling price field switches the calculator to give a margin from a price.
        // The answer label changes and the selling price layout is shown.
        click(main, R.id.main_sellingPrice);
        assertEquals("Profit Margin:", text(main, R.id.answerText));
        assertEquals(View.VISIBLE, main.findViewById(R.id.sellingPriceLayout).getVisibility());
        main.findViewById(R.id.main_sellingPrice).requestFocus();
        CardView card = main.findViewById(R.id.proSellCardView);
        // Focusing a field inside this card raises its elevation to 8. The first back press only
        // drops that focus, so the elevation returns to 1 and the activity stays open.
        assertEquals(8, card.getCardElevation(), 0);
        main.onBackPressed();
        assertEquals(1, card.getCardElevation(), 0);
        type(main, R.id.main_sellingPrice, "£40.00");
        click(main, R.id.calcBtn);
        // 31.725% is shown and used as 32%
        assertEquals("32.00%", text(main, R.id.answerNumber));
        assertEquals("32.00%", text(main, R.id.main_profitMargin));
        // £12.80 is 32% of £40.00, where 40 × 0.31725 would give £12.69. The profit is therefore
        // worked from the rounded margin.
        assertEquals("£12.80", text(main, R.id.profitNumber));
    }

    @Test
    public void categoryFeeSelector() {
        MainActivity main = startMain().get();
        click(main, R.id.ebayCat_icon);
        pick(1);
        press(dialog(), DialogAction.POSITIVE);
        // Spinner position 1 sets a 7% category fee, shown without decimals unlike the default's
        // "11.00%". Recalculating lowers the price from £32.85 to £30.96.
        assertEquals("7%", text(main, R.id.main_ebayCatFee));
        assertEquals("£30.96", text(main, R.id.answerNumber));
        click(main, R.id.ebayCat_icon);
        pick(16);
        // The negative button discards the choice at position 16, so the earlier 7% stays.
        press(dialog(), DialogAction.NEGATIVE);
        assertEquals("7%", text(main, R.id.main_ebayCatFee));
        click(main, R.id.ebayCat_icon);
        press(dialog(), DialogAction.NEUTRAL);
        // With no country chosen, the neutral button opens eBayWebViewActivity with the UK fee
        // page URL.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(eBayWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(main.getString(R.string.uk_url), page.getStringExtra(eBayWebViewActivity.URL_KEY));
        // After the USA radio button and then the no_button in the dialog's custom view are
        // clicked, the next neutral press opens the USA URL instead.
        dialog().getCustomView().findViewById(R.id.usa_radio).performClick();
        dialog().getCustomView().findViewById(R.id.no_button).performClick();
        press(dialog(), DialogAction.NEUTRAL);
        page = shadowOf(main).getNextStartedActivity();
        assertEquals(main.getString(R.string.usa_url), page.getStringExtra(eBayWebViewActivity.URL_KEY));
    }

    @Test
    public void feeBreakdownOfLastCalculation() {
        MainActivity main = startMain().get();
        // The breakdown reports on the calculation made at a 10% margin.
        type(main, R.id.main_profitMargin, "10");
        click(main, R.id.calcBtn);
        click(main, R.id.main_feeBreakdown);
        View view = dialog().getCustomView();
        assertEquals("£3.14", shown(view, R.id.fee_ebayCatFee));
        assertEquals("£0.35", shown(view, R.id.fee_ebayListFee));
        assertEquals("£0.97", shown(view, R.id.fee_paypalPercFee));
        assertEquals("£0.20", shown(view, R.id.fee_paypalFixedFee));
        // The total is the sum of the four fees: 3.14 + 0.35 + 0.97 + 0.20 = 4.66.
        assertEquals("£4.66", shown(view, R.id.fee_total));
    }

    @Test
    public void adsOnlyWithoutPro() {
        MainActivity main = startMain().get();
        assertNotNull(main.findViewById(R.id.adView));
        // Without pro, seven calculations in a row must start no other activity. The interstitial
        // stub fails every load.
        for (int i = 0; i < 7; i++) {
            click(main, R.id.calcBtn);
        }
        assertNull(shadowOf(main).getNextStartedActivity());
        storePro();
        // After the pro flag is stored, a freshly started MainActivity has no adView in its
        // layout.
        assertNull(startMain().get().findViewById(R.id.adView));
    }

    @Test
    public void ratingPromptAfterTwoCalculations() {
        MainActivity main = startMain().get();
        click(main, R.id.calcBtn);
        // The first calculation shows no dialog. The prompt is the plain AlertDialog that the Rate
        // stub builds once its stored count reaches the trigger.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        click(main, R.id.calcBtn);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertTrue(shadowOf(prompt).getMessage().toString().contains("5-Star review"));
    }

    @Test
    public void stateComesBackAndBackClearsFocusFirst() {
        storePro();
        // a user's taps put the window in touch mode, where a cleared focus is not handed on
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        // The cost is typed with its currency sign. It must come back unchanged after the activity
        // is destroyed and started again.
        type(main, R.id.main_ItemCost, "£7.00");
        click(main, R.id.calcBtn);
        click(main, R.id.addBtn);
        press(dialog(), DialogAction.POSITIVE);
        input("Shop");
        // The new template's name appears only after the save completes, so the test polls for it
        // before going on.
        waitFor(() -> text(main, R.id.currentSelectionText).equals("Shop"));
        settle();
        // The first activity is taken fully down before a second one is started, so anything that
        // reaches it must come back through stored state.
        controller.pause().stop().destroy();
        controller = startMain();
        MainActivity again = controller.get();
        waitFor(() -> text(again, R.id.main_ItemCost).equals("£7.00"));
        assertEquals("Shop", text(again, R.id.currentSelectionText));
        click(again, R.id.calcBtn);
        EditText item = again.findViewById(R.id.main_ItemCost);
        item.requestFocus();
        // While the field has focus it shows the bare number "7.00", without the currency sign.
        assertEquals("7.00", item.getText().toString());
        again.onBackPressed();
        // The first back press only clears focus. It neither finishes the activity nor hands focus
        // on, because the window is in touch mode.
        assertFalse(item.hasFocus() || again.isFinishing());
        // Once focus is gone the field shows the sign again: "£7.00".
        assertEquals("£7.00", item.getText().toString());
        again.onBackPressed();
        assertTrue(again.isFinishing());
        controller.pause();
        // One calculation was made in each of the two activities, giving 2. The count is read from
        // Hawk, so it outlived the destroyed first activity.
        assertEquals(2, (int) Hawk.get(MainActivity.CALC_COUNT));
        assertEquals(3, (int) Hawk.get(MainActivity.APP_OPEN_COUNT));
    }

    /**
     * Selects a category in the open fee dialog. Idling the main looper lets the spinner's posted
     * selection callback run before any button is pressed.
     */
    private static void pick(int position) {
        ((Spinner) dialog().getCustomView().findViewById(R.id.catDialogSpinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads text from a view inside a dialog's custom layout, which is not part of the activity's
     * own view tree.
     */
    private static String shown(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
