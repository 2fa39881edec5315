package com.belvonix.ebaysellingpriceprofitcalculator;

import static org.junit.Assert.assertEquals;

import com.belvonix.ebaysellingpriceprofitcalculator.Activites.MainActivity;

import org.junit.Test;

public class MainScreenTest extends AppTest {

    @Test
    public void opensWithDefaultFeesLoaded() {
        MainActivity main = startMain().get();
        assertEquals("Default Fees", text(main, R.id.currentSelectionText));
        assertEquals("11.00%", text(main, R.id.main_ebayCatFee));
        assertEquals("£0.35", text(main, R.id.main_EbayListFee));
        assertEquals("£15.00", text(main, R.id.main_ExtraCost1));
        assertEquals("£32.85", text(main, R.id.answerNumber));
        assertEquals("£6.57", text(main, R.id.profitNumber));
    }

    @Test
    public void secondTestGetsFreshDatabase() {
        MainActivity main = startMain().get();
        assertEquals("Default Fees", text(main, R.id.currentSelectionText));
    }
}
