/*
 * Shows an about screen. An AboutPage view with the app icon, a description string, a version
 * label, a feedback email and a Play Store rating link is built first. It is then inserted into
 * the about_root layout under a toolbar whose up button is turned on.
 */
package com.belvonix.ebaysellingpriceprofitcalculator.Activites;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belvonix.ebaysellingpriceprofitcalculator.R;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

public class AboutPageActivity extends AppCompatActivity {
    private View aboutPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before addView below, because it is what assigns aboutPage; without it a null
        // view would be added.
        setUpContentView();
        setContentView(R.layout.about_root);
        LinearLayout linearLayout = findViewById(R.id.main_view);

        // Index 1 places the page after the layout's first child.
        linearLayout.addView(aboutPage, 1);

        Toolbar toolbar = findViewById(R.id.mAboutToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("About");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }


    private void setUpContentView() {
        Element versionElement = new Element();
        String versionName = "Version: 1.4.0";

        versionElement.setTitle(versionName);
        aboutPage = new AboutPage(this)
                .setImage(R.drawable.icon_512)
                .isRTL(false)

                .setDescription(getResources().getString(R.string.aboutMe))

                .addItem(versionElement)
                .addEmail("developer@mail.example", "Send me feedback")
                .addPlayStore("com.belvonix.ebaysellingpriceprofitcalculator", "Rate me on the Play Store")
                .create();
    }

}
