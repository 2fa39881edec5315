/*
 * Shows the static "How it works" screen: it installs the layout's toolbar as the action bar, then
 * sets its title and an up arrow.
 */
package com.belvonix.ebaysellingpriceprofitcalculator.Activites;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belvonix.ebaysellingpriceprofitcalculator.R;

public class InstructActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruct);

        // The title and up arrow below apply to this toolbar only because it is installed as the
        // action bar first.
        Toolbar toolbar = findViewById(R.id.mInstructToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("How it works");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }
}
