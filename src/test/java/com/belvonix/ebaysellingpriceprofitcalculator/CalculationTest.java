/*
 * Drives the main screen with the default template and checks the price, margin and profit it
 * shows in four cases: buyer postage, margin mode, rounding, and loosely typed figures.
 */
package com.belvonix.ebaysellingpriceprofitcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belvonix.ebaysellingpriceprofitcalculator.Activites.MainActivity;

import org.junit.Test;

public class CalculationTest extends AppTest {

    @Test
    public void buyersPostageComesOffTheListingPrice() {
        // With the default template and no buyer postage the price is £32.85. Here the £2.00 of
        // buyer postage becomes a separate "+ £2.00" part and the listing price drops by the same
        // amount to £30.85, while profit stays at £6.57.
        MainActivity main = startMain().get();
        click(main, R.id.main_NoPostageBox);
        type(main, R.id.main_PostagePaid, "£2.00");
        click(main, R.id.calcBtn);
        assertEquals("£30.85 + £2.00", text(main, R.id.answerNumber));
        assertEquals("£30.85", text(main, R.id.main_sellingPrice));
        assertEquals("£6.57", text(main, R.id.profitNumber));
    }

    @Test
    public void noPostageBoxCountsBuyerPostageAsZeroWhateverTheFieldShows() {
        // a user's taps put the window in touch mode, where a cleared focus is not handed on
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainActivity main = startMain().get();
        click(main, R.id.main_NoPostageBox);
        type(main, R.id.main_PostagePaid, "£3.00");
        // The second click turns the box back on after £3.00 was typed. The answer equals the
        // no-postage £32.85, so the disabled field's value is ignored even though it stays
        // visible.
        click(main, R.id.main_NoPostageBox);
        click(main, R.id.calcBtn);
        assertFalse(main.findViewById(R.id.main_PostagePaid).isEnabled());
        assertEquals("£3.00", text(main, R.id.main_PostagePaid));
        assertEquals("£32.85", text(main, R.id.answerNumber));
    }

    @Test
    public void priceOfZeroOrLessIsReplacedBy1234InMarginMode() {
        MainActivity main = startMain().get();
        // Clicking the price field switches the answer from a price to a margin percentage, as the
        // assertions below show.
        click(main, R.id.main_sellingPrice);
        type(main, R.id.main_ExtraCost1, "£0.00");
        // A zero price and a negative price must give identical results, so both fall into the
        // same case.
        for (String price : new String[]{"£0.00", "-5"}) {
            type(main, R.id.main_sellingPrice, price);
            click(main, R.id.calcBtn);
            assertEquals("33.00%", text(main, R.id.answerNumber));
            assertEquals("£4.07", text(main, R.id.profitNumber));
        }
    }

    @Test
    public void roundsHalfUp() {
        MainActivity main = startMain().get();
        type(main, R.id.main_ItemCost, "£0.26");
        click(main, R.id.calcBtn);
        // 25.625 rounds up
        assertEquals("£25.63", text(main, R.id.answerNumber));
        assertEquals("£5.13", text(main, R.id.profitNumber));
        click(main, R.id.main_sellingPrice);
        type(main, R.id.main_ItemCost, "£5.00");
        type(main, R.id.main_sellingPrice, "£50.00");
        click(main, R.id.calcBtn);
        // 42.5% rounds up
        assertEquals("43.00%", text(main, R.id.answerNumber));
        assertEquals("£21.50", text(main, R.id.profitNumber));
    }

    @Test
    public void fieldsAreReadWithoutSignsAndCommaAsPointAndJunkAsZero() {
        MainActivity main = startMain().get();
        // "£12,50" must read as 12.50, "abc" in postage as 0 and "20%" as 20, which gives £42.76
        // in place of the default template's £32.85.
        type(main, R.id.main_ItemCost, "£12,50");
        type(main, R.id.main_postageCost, "abc");
        type(main, R.id.main_profitMargin, "20%");
        click(main, R.id.calcBtn);
        assertEquals("£42.76", text(main, R.id.answerNumber));
        assertEquals("£8.55", text(main, R.id.profitNumber));
    }
}
