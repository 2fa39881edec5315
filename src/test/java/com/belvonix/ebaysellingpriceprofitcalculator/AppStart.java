package com.belvonix.ebaysellingpriceprofitcalculator;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belvonix.ebaysellingpriceprofitcalculator.Activites.MainActivity;
import com.robinhood.ticker.TickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, not a test: Robolectric, the app's host here, creates, starts and resumes
 * MainActivity as Android would, and the main screen is printed. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws InterruptedException {
        AppCompatActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView template = activity.findViewById(R.id.currentSelectionText);
        // Room loads the templates on its own threads and hands them to the main thread.
        for (int i = 0; i < 500 && template.getText().length() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("Title:    " + activity.getSupportActionBar().getTitle());
        System.out.println("Template: " + template.getText());
        print(activity.findViewById(R.id.scrollView2));
        System.out.println(((TextView) activity.findViewById(R.id.answerText)).getText() + " "
                + ((TickerView) activity.findViewById(R.id.answerNumber)).getText());
        System.out.println("Profit:   " + ((TickerView) activity.findViewById(R.id.profitNumber)).getText());
    }

    private void print(View view) {
        if (view instanceof EditText && view.isShown()) {
            System.out.println("  " + ((EditText) view).getHint() + ": " + ((EditText) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
