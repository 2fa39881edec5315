/*
 * Checks that the up arrow on each secondary screen leads to its parent: MainActivity for most
 * screens, and SettingsActivity for the about page. Robolectric gives navigateUpTo nothing to act
 * on. A custom shadow, installed for this class through @Config, therefore starts the up intent
 * and finishes the child, so the test can read the parent from the next started activity.
 */
package com.belvonix.ebaysellingpriceprofitcalculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belvonix.ebaysellingpriceprofitcalculator.Activites.AboutPageActivity;
import com.belvonix.ebaysellingpriceprofitcalculator.Activites.HistoryActivity;
import com.belvonix.ebaysellingpriceprofitcalculator.Activites.InstructActivity;
import com.belvonix.ebaysellingpriceprofitcalculator.Activites.MainActivity;
import com.belvonix.ebaysellingpriceprofitcalculator.Activites.SettingsActivity;
import com.belvonix.ebaysellingpriceprofitcalculator.Activites.eBayWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

@Config(shadows = NavigationTest.ShadowUpActivity.class)
public class NavigationTest extends AppTest {

    /** Robolectric has no activity manager to take navigateUpTo; this brings the parent up as Android would. */
    @Implements(Activity.class)
    public static class ShadowUpActivity extends ShadowActivity {
        /**
         * Robolectric injects the Activity instance that this shadow stands behind.
         */
        @RealObject
        private Activity activity;

        @Implementation
        protected boolean navigateUpTo(Intent upIntent) {
            activity.startActivity(upIntent);
            activity.finish();
            // Returning true reports that navigation succeeded, after the parent has been started
            // and the child finished.
            return true;
        }
    }

    @Test
    public void upArrowsLeadToParentScreens() {
        // Each pair holds a screen and the parent its up arrow must start.
        Class<?>[][] screens = {{HistoryActivity.class, MainActivity.class}, {SettingsActivity.class, MainActivity.class},
                {InstructActivity.class, MainActivity.class}, {eBayWebViewActivity.class, MainActivity.class},
                {AboutPageActivity.class, SettingsActivity.class}};
        for (Class<?>[] screen : screens) {
            // eBayWebViewActivity reads a URL from URL_KEY, so the same extra goes on every
            // screen's intent.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen[0])
                    .putExtra(eBayWebViewActivity.URL_KEY, "https://www.ebay.co.uk/help/selling/fees");
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0], intent).setup().get();
            // android.R.id.home is the up arrow's menu item id, so clicking it runs the activity's
            // up handling.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            // The child's simple name is the failure message, so a failed assertion names the
            // screen at fault.
            assertEquals(screen[0].getSimpleName(), screen[1].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
