/*
 * A settings screen that turns taps on its rows into dialogs, screen launches or an in-app
 * purchase, and stores the chosen values in Hawk key-value storage. onClick dispatches by view ID
 * to dialogs for the currency sign, the history size and three extra-cost names, or starts the
 * about, instructions or purchase flows. Currency, extra-cost and purchase changes also set a
 * restartNeeded flag; the history size change does not. A BillingProcessor created in onCreate
 * handles the purchase, and its success callback records the purchase and restarts at
 * MainActivity. The processor is released in onDestroy.
 */
package com.belvonix.ebaysellingpriceprofitcalculator.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.orhanobut.hawk.Hawk;
import com.belvonix.ebaysellingpriceprofitcalculator.R;
import com.shashank.sony.fancytoastlib.FancyToast;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener, BillingProcessor.IBillingHandler {
    private LinearLayout currencyLayout, insructLayout, buyPresetLayout, aboutLayout, historyLayout,extraCostLayout;
    private EditText currencyEditText;
    private BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // initViews must come before setOnClickListeners, which dereferences each layout field it
        // assigns.
        initViews();
        setOnClickListeners();
        setUpBilling();

        Toolbar toolbar = findViewById(R.id.mSettToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.SettingsName));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }


    private void initViews() {
        currencyLayout = findViewById(R.id.currencyLayout);
        insructLayout = findViewById(R.id.instructLayout);
        buyPresetLayout = findViewById(R.id.buyPresetLayout);
        aboutLayout = findViewById(R.id.aboutLayout);
        historyLayout = findViewById(R.id.historyItemsLayout);
        extraCostLayout= findViewById(R.id.extra_cost_name_layout);
    }

    private void setUpBilling() {
        // Passing this as the handler routes purchase results to the IBillingHandler callbacks
        // below; the licence key comes from a string resource.
        bp = new BillingProcessor(this, getResources().getString(R.string.licenceKey), this);
    }


    @Override
    public void onClick(View v) {
        // Only these six IDs are registered as click sources; any other ID falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.currencyLayout:
                currencyDialog();
                break;

            case R.id.historyItemsLayout:
                historyDialog();
                break;

            case R.id.aboutLayout:
                openAboutPage();
                break;

            case R.id.instructLayout:
                openInstructions();
                break;

            case R.id.buyPresetLayout:
                buyIAP();
                break;
            case R.id.extra_cost_name_layout:
                extraCostDialog();
                break;
        }
    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onProductPurchased(String productId, PurchaseInfo details) {
        FancyToast.makeText(this, "Thank you for your support!", FancyToast.LENGTH_SHORT, FancyToast.SUCCESS, false).show();
        // Runs after a successful purchase. It stores IapPurchased and restartNeeded, then opens
        // MainActivity. finishAffinity closes this activity and those below it in the task, so the
        // app continues from a fresh main screen.
        Hawk.put("IapPurchased", true);
        Hawk.put("restartNeeded", true);
        startActivity(new Intent(this, MainActivity.class));
        finishAffinity();

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onDestroy() {
        // bp is null only if onCreate never reached setUpBilling; release frees the billing
        // connection before the activity is destroyed.
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }


    private void extraCostDialog() {
        // build() is called without show() so the custom view's fields and action buttons can be
        // wired before display.
        final MaterialDialog dialog=new MaterialDialog.Builder(this)
                .title(R.string.extra_cost_name)
                .customView(R.layout.extra_cost_dialog, false)
                .positiveText("Save")
                .negativeText("Cancel")
                .build();
        final EditText cost1 = dialog.getView().findViewById(R.id.extra_cost_1);
        final EditText cost2 = dialog.getView().findViewById(R.id.extra_cost_2);
        final EditText cost3 = dialog.getView().findViewById(R.id.extra_cost_3);

        // Each field is prefilled only if its key was saved earlier; otherwise it stays as the
        // layout defines it.
        if (Hawk.contains("extracost1")) {
            cost1.setText((String) Hawk.get("extracost1"));
        }

        if (Hawk.contains("extracost2")) {
            cost2.setText((String) Hawk.get("extracost2"));
        }
        if (Hawk.contains("extracost3")) {
            cost3.setText((String) Hawk.get("extracost3"));
        }

        // Replacing the positive button's click listener means the dialog closes only through the
        // dismiss call here. All three names are saved together, empty text included.
        dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Hawk.put("extracost1",cost1.getText().toString());
                Hawk.put("extracost2",cost2.getText().toString());
                Hawk.put("extracost3",cost3.getText().toString());
                Hawk.put("restartNeeded", true);
                dialog.dismiss();
                FancyToast.makeText(SettingsActivity.this,"Names saved!",FancyToast.LENGTH_SHORT,FancyToast.SUCCESS,false).show();
            }
        });

        dialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    private void currencyDialog() {
        // Prefills the stored currencySign and limits input to one or two characters, with empty
        // input disallowed by the false argument.
        new MaterialDialog.Builder(this)
                .title(R.string.currencyDialogTitle)
                .inputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_CLASS_TEXT)
                .inputRange(1, 2, getResources().getColor(R.color.nonRedErrorColor))
                .input((String) Hawk.get("currencySign"), null, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {

                        // Trimming happens after the length check, so an entry of a space followed
                        // by "$" is stored as just "$".
                        Hawk.put("currencySign", input.toString().trim());
                        Hawk.put("restartNeeded", true);
                        FancyToast.makeText(SettingsActivity.this, "Currency Changed to " + input, FancyToast.LENGTH_SHORT, FancyToast.SUCCESS, false).show();

                    }
                }).build().show();

    }

    private void historyDialog() {

        // The prefill unboxes allowedHistory from Hawk, so that key must already hold an Integer
        // or this throws.
        new MaterialDialog.Builder(this)
                .title("Input number of unpinned calculations kept in history")
                .content("Higher number will take up more space (Default: 15)")
                .inputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER)
                .inputRange(1, 3, getResources().getColor(R.color.nonRedErrorColor))
                .input(((Integer) Hawk.get("allowedHistory")).intValue() + "", null, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        int newAllowedHistory;
                        try {
                            // Input is signed and capped at three characters, so values run from
                            // -99 to 999; for example "-5" parses to -5 and is rejected below.
                            newAllowedHistory = Integer.valueOf(input.toString());
                        } catch (NumberFormatException e) {
                            // A lone minus sign is no number; it is turned down like a negative one.
                            newAllowedHistory = -1;
                        }
                        // Zero is accepted and stored; only negative values are refused.
                        if (newAllowedHistory < 0) {
                            FancyToast.makeText(SettingsActivity.this, "Cannot be less than zero!", FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                            dialog.dismiss();
                        } else {
                            // Stored as an Integer, matching the unboxing cast used for the
                            // prefill.
                            Hawk.put("allowedHistory", newAllowedHistory);
                            FancyToast.makeText(SettingsActivity.this, "Changed to " + newAllowedHistory, FancyToast.LENGTH_SHORT, FancyToast.SUCCESS, false).show();
                        }

                    }
                })
                .build().show();
    }

    private void openAboutPage() {
        startActivity(new Intent(this, AboutPageActivity.class));
    }

    private void openInstructions() {

        startActivity(new Intent(this, InstructActivity.class));
    }


    private void buyIAP() {

        // The SKU comes from a string resource; results arrive in onProductPurchased or
        // onBillingError.
        bp.purchase(this, getResources().getString(R.string.SKU));
    }

    private void setOnClickListeners() {
        // Every row uses this activity as its listener, so all taps route through the ID switch in
        // onClick.
        currencyLayout.setOnClickListener(this);
        insructLayout.setOnClickListener(this);
        buyPresetLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        extraCostLayout.setOnClickListener(this);
    }


}
