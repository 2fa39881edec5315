/*
 * Runs the calculator screen: the user enters fees and costs, then either a profit margin to get a
 * selling price or a selling price to get a margin, and the screen shows the result, the profit
 * and a fee breakdown. Every field's text goes through retrieveNumbers into the shared working
 * Preset defaultPreset, and the calculate methods read only that object, so retrieveAndUpdate must
 * run before any recalculation that should see new input. Templates and history are stored through
 * the two view models, whose LiveData observers fill presetList, presetIDList and the
 * unstarred-history count. Counters, the currency sign and the current template id persist in Hawk
 * between launches, and the purchase flag in Hawk gates templates, history and ads.
 */
package com.belvonix.ebaysellingpriceprofitcalculator.Activites;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.orhanobut.hawk.Hawk;
import com.pixplicity.generate.Rate;
import com.belvonix.ebaysellingpriceprofitcalculator.History.HistoryItem;
import com.belvonix.ebaysellingpriceprofitcalculator.History.HistoryViewModel;
import com.belvonix.ebaysellingpriceprofitcalculator.MainViewModel;
import com.belvonix.ebaysellingpriceprofitcalculator.Preset.Preset;
import com.belvonix.ebaysellingpriceprofitcalculator.Preset.PresetID;
import com.belvonix.ebaysellingpriceprofitcalculator.R;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lib.kingja.switchbutton.SwitchMultiButton;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Return codes of checkWhatToCalculate: tab 0 of proSellToggle maps to SELLING_PRICE and any
     * other tab maps to PROFIT_MARGIN.
     */
    private final int SELLING_PRICE = 0;
    private final int PROFIT_MARGIN = 1;
    /**
     * Keys under which Hawk keeps state between launches. hawkLoadPrefs reads them with fallbacks,
     * and onPause writes back the counters, the currency sign and the selection. IAP_PURCHASED,
     * ALLOWED_HISTORY, NEED_RESTART and the extra cost labels are seeded in hawkLoadPrefs when
     * absent.
     */
    private static final String CURRENT_SELECTION = "currentSelection";
    public static final String PRESET_INCREMENT = "presetIncrement";
    public static final String HISTORY_INCREMENT = "historyIncrement";
    public static final String HISTORY_NOSTAR = "historyNoStar";
    public static final String ALLOWED_HISTORY = "allowedHistory";
    public static final String APP_OPEN_COUNT = "appOpenCount";
    public static final String CALC_COUNT = "calcCount";
    public static final String CURRENCY_SIGN = "currencySign";
    public static final String IAP_PURCHASED = "IapPurchased";
    public static final String NEED_RESTART = "restartNeeded";
    public static final String EXTRA_COST_1 = "extracost1";
    public static final String EXTRA_COST_2 = "extracost2";
    public static final String EXTRA_COST_3 = "extracost3";
    /**
     * These are tags for roundAndAddSign and HistoryAdapter's AddSign; the values just have to
     * differ from each other.
     */
    public static final int PERC_SIGN = 52;
    public static final int CURRENCY_SIGN_TOGGLE = 53;
    private final String percSign = "%";

    /**
     * Category names for the fee picker spinner, filled once in initViews. Their positions are
     * what the spinner listener in ebayCatFeeDialog maps to rates, so order matters.
     */
    private String[] usaList;
    private String[] ukList;
    private String[] usaStoreList;

    /**
     * pid of the template in use. It is 0 unless a saved selection exists, and loadPreset,
     * updatePreset, addToHistory and the label all key on it.
     */
    private int currentSelection;
    /**
     * Id for the next template saved. It starts at 1 and only grows, so ids of deleted templates
     * are not handed out again.
     */
    private int presetIncrement;
    /**
     * Id for the next history item, which grows by one for each saved calculation.
     */
    private int historyIncrement;
    /**
     * Number of history rows without a star, as supplied by the history view model's observer.
     */
    private int historyWithoutStar;
    /**
     * appOpenCount and calcCount gate the interstitial in checkAndShowInterstitial, and calcCount
     * is reset there after each show.
     */
    private int appOpenCount;
    private int calcCount;

    private String currencySign;
    private TextView yesTitle, feeText;
    private RadioGroup group, yesGroup;
    private View yesDivider;
    private RadioButton usaButton, ukButton, yes_button, no_button;
    private Spinner feeSpinner;
    private List<Preset> presetList;
    private List<PresetID> presetIDList;
    /**
     * Working copy of every input and result. All calculations read and write it, and saved
     * templates and history items are built from it.
     */
    private Preset defaultPreset;
    private TextView currentSelectionText;
    private ImageView ebayCatIcon, feesBreakdownIcon;
    private AdView mAdView;
    private ViewGroup rootView;
    private InterstitialAd mPublisherInterstitialAd;
    /**
     * Stays true until the preset observer first delivers a non-empty list.
     */
    private boolean firstTimeOpening;
    private Rate rate;
    private BillingProcessor bp;
    private HistoryViewModel historyModel;
    private MainViewModel mModel;
    private FirebaseAnalytics mFirebaseAnalytics;

    //Main Views
    private ScrollView scrollView;
    private Button calcBtn, addBtn;
    private LinearLayout presetUpperLayout;
    private ImageView presetArrowBtn;
    /**
     * Template names in presetIDList order. The id observer rebuilds this list and
     * loadPresetDialog shows it.
     */
    private ArrayList<String> presetArray;
    private TickerView answerNumber, answerPostage, profitNumber;
    private TextView answerText;

    //PROFIT CARDVIEW
    private CardView proSellCard;
    private TextInputEditText profitMargin;
    private TextInputEditText sellingPrice;
    private CheckBox listCheckBox;
    private CheckBox noPostageBox;
    private TextInputLayout profitMarginLayout, sellingPriceLayout;
    private SwitchMultiButton proSellToggle;

    //FEES CARDVIEW
    private CardView feeCard;
    private TextInputEditText ebayCatFee, ebayListFee, paypalPercFee, paypalFixFee;

    //COST CARDVIEW
    private CardView costCard;
    private TextInputEditText itemCost, postageCost, postagePaid;
    private TextInputEditText extraCost1, extraCost2, extraCost3;
    private TextInputLayout extraCostLayout1, extraCostLayout2, extraCostLayout3;

    //Total List of TextInputETs (for focus clear calculation)
    private ArrayList<TextInputEditText> textInputEditTextsArray;


    /**
     * The setup order matters. Hawk must be initialised before hawkLoadPrefs reads it, and
     * initViews must come first because hawkLoadPrefs sets hints on the extra cost layouts.
     * hawkLoadPrefs seeds IAP_PURCHASED before removeAdsSave and interstitialAds unbox it.
     * firstTimeOpening is set before createObservers so the first preset delivery loads a
     * template. setUpListeners runs before setDefaultValues, so checking the postage box there
     * already fires its listener and disables the buyer postage field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initViews();
        Hawk.init(this).build();
        hawkLoadPrefs();
        setUpBilling();

        //Handles both interstitial and banner ads
        removeAdsSave();
        interstitialAds();

        // On a first launch hawkLoadPrefs sets 1, so this gives 2 and the interstitial rule
        // appOpenCount > 1 already holds. The new count stays only in the field until onPause
        // stores it.
        appOpenCount = appOpenCount + 1; //Increase the app opening counter.

        firstTimeOpening = true; //should be defaulted true when running app for first time

        //Check if activity is opened x number of times and if so, ask user to rate the app
        ratingSystem();

        mModel = ViewModelProviders.of(this).get(MainViewModel.class);
        historyModel = ViewModelProviders.of(this).get(HistoryViewModel.class);

        createObservers();
        setUpListeners();
        setDefaultValues();

        setSupportActionBar(findViewById(R.id.mToolbar));
        getSupportActionBar().setTitle(getString(R.string.MainActivityName));

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.works:
                Intent intent = new Intent(MainActivity.this, InstructActivity.class);
                startActivity(intent);
            break;

            case R.id.history:

                // Hawk.get is cast and unboxed here, which relies on hawkLoadPrefs having seeded
                // IAP_PURCHASED. Without the purchase, the user is sent to SettingsActivity
                // instead of the history screen.
                if ((Boolean) Hawk.get(IAP_PURCHASED)) {
                    Intent historyIntent = new Intent(MainActivity.this, HistoryActivity.class);
                    startActivity(historyIntent);

                } else {
                    FancyToast.makeText(this, "Upgrade to Pro to save/load templates and save all calculations + remove ads!", FancyToast.LENGTH_LONG, FancyToast.INFO, false).show();
                    Intent settingsIntent = new Intent(MainActivity.this, SettingsActivity.class);
                    startActivity(settingsIntent);
                }
                break;

            case R.id.settings:
                    Intent settingsIntent = new Intent(MainActivity.this,SettingsActivity.class);
                    startActivity(settingsIntent);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


    /**
     * When the stored NEED_RESTART flag is true, this re-reads the preferences so a changed
     * currency sign or extra cost label takes effect, and re-applies the current template. The
     * presetList check skips the reload while the preset observer has not delivered yet, but the
     * flag is cleared either way.
     */
    @Override
    protected void onResume() {
        if((Boolean) Hawk.get(NEED_RESTART))
        {
            //prevents crash when no templates loaded.
            if(presetList!=null)
            {
                hawkLoadPrefs();
                loadPreset();
            }

            Hawk.put(NEED_RESTART,false);

        }

        super.onResume();


    }

    /**
     * Writes back the in-memory counters, currency sign and template selection that hawkLoadPrefs
     * read at start. These fields are persisted only here, so between pauses Hawk holds the older
     * values.
     */
    @Override
    protected void onPause() {

        Hawk.put(CURRENT_SELECTION, currentSelection);
        Hawk.put(PRESET_INCREMENT, presetIncrement);
        Hawk.put(CURRENCY_SIGN, currencySign);

        Hawk.put(APP_OPEN_COUNT, appOpenCount);
        Hawk.put(CALC_COUNT, calcCount);

        Hawk.put(HISTORY_INCREMENT, historyIncrement);
        Hawk.put(HISTORY_NOSTAR, historyWithoutStar);

        super.onPause();
    }

    /**
     * Back first takes focus away from any focused input field, which lets that field's focus
     * listener put the sign back. Only a press with no focused field leaves the screen through the
     * default handling.
     */
    @Override
    public void onBackPressed() {

        boolean clearNeeded = true;

        for (TextInputEditText textInputEditText : textInputEditTextsArray) {
            if (textInputEditText.isFocused()) {
                clearNeeded = false;
                textInputEditText.clearFocus();
            }
        }

        if (clearNeeded) {
            super.onBackPressed();
        }

    }


    /**
     * Binds every view from activity_main and builds textInputEditTextsArray, which onBackPressed
     * and enterKeyListener walk. A new input field must be added to that list and also given a
     * focus listener in onFocusLostListener.
     */
    private void initViews() {

        //RANDOM ICONS
        feesBreakdownIcon = findViewById(R.id.main_feeBreakdown);
        ebayCatIcon = findViewById(R.id.ebayCat_icon);
        mAdView = findViewById(R.id.adView);
        rootView = findViewById(R.id.main_linearLayout);

        //TOP TEXTVIEW
        currentSelectionText = findViewById(R.id.currentSelectionText);
        answerText = findViewById(R.id.answerText);

        //Ticker Views
        answerNumber = findViewById(R.id.answerNumber);
        answerPostage = findViewById(R.id.answerPostage);
        profitNumber = findViewById(R.id.profitNumber);

        // The ticker views animate between values using these digit character lists.
        answerNumber.setCharacterLists(TickerUtils.provideNumberList());
        profitNumber.setCharacterLists(TickerUtils.provideNumberList());
        answerPostage.setCharacterLists(TickerUtils.provideNumberList());

        //Scrollview
        scrollView = findViewById(R.id.scrollView2);

        //initialise presetArray
        presetArray = new ArrayList<>();
        addBtn = findViewById(R.id.addBtn);
        presetUpperLayout = findViewById(R.id.presetUpperLayout);
        presetArrowBtn = findViewById(R.id.presetArrow);

        //EBAY FEES CARDVIEW
        feeCard = findViewById(R.id.feeCardView);
        ebayCatFee = findViewById(R.id.main_ebayCatFee);
        ebayListFee = findViewById(R.id.main_EbayListFee);
        paypalPercFee = findViewById(R.id.main_PPPercFee);
        paypalFixFee = findViewById(R.id.main_PPFixFee);

        //COST CARDVIEW
        costCard = findViewById(R.id.costCardView);
        itemCost = findViewById(R.id.main_ItemCost);
        postageCost = findViewById(R.id.main_postageCost);
        postagePaid = findViewById(R.id.main_PostagePaid);

        extraCost1 = findViewById(R.id.main_ExtraCost1);
        extraCost2 = findViewById(R.id.main_ExtraCost2);
        extraCost3 = findViewById(R.id.main_ExtraCost3);

        extraCostLayout1 = findViewById(R.id.layout_extracost1);
        extraCostLayout2 = findViewById(R.id.layout_extracost2);
        extraCostLayout3 = findViewById(R.id.layout_extracost3);


        //PROFIT CARDVIEW
        proSellCard = findViewById(R.id.proSellCardView);
        profitMargin = findViewById(R.id.main_profitMargin);
        sellingPrice = findViewById(R.id.main_sellingPrice);
        listCheckBox = findViewById(R.id.main_NoListFeeBox);
        noPostageBox = findViewById(R.id.main_NoPostageBox);
        profitMarginLayout = findViewById(R.id.profitMarginLayout);
        sellingPriceLayout = findViewById(R.id.sellingPriceLayout);
        proSellToggle = findViewById(R.id.proSellToggle);


        //CALC BTN
        calcBtn = findViewById(R.id.calcBtn);

        //Add all TextInputEditText to the TextInputEditTextsArray for later use.
        textInputEditTextsArray = new ArrayList<>();
        // Holds every editable amount and rate field, in card order. Fields left out of this list
        // would not get the Enter handling and would not lose focus on back.
        textInputEditTextsArray.add(ebayCatFee);
        textInputEditTextsArray.add(ebayListFee);
        textInputEditTextsArray.add(paypalPercFee);
        textInputEditTextsArray.add(paypalFixFee);

        textInputEditTextsArray.add(itemCost);
        textInputEditTextsArray.add(postageCost);
        textInputEditTextsArray.add(postagePaid);

        textInputEditTextsArray.add(extraCost1);
        textInputEditTextsArray.add(extraCost2);
        textInputEditTextsArray.add(extraCost3);

        textInputEditTextsArray.add(profitMargin);
        textInputEditTextsArray.add(sellingPrice);

        //prepare the arrays for eBayCat dialogs
        populateUSAList();
        populateUKList();
        populateUSAStoreList();
    }

    /**
     * Fills each input with only its sign, with the currency sign in front for amounts and percent
     * after for rates. This gives the focus listeners and retrieveNumbers the expected format
     * before any template arrives. A template loaded by the preset observer later overwrites these
     * texts. defaultPreset is created only if no template has been loaded yet.
     */
    private void setDefaultValues() {
        //If default preset not yet loaded, initialise it with default values.
        if (defaultPreset == null) {
            // Arguments run pid, cat_fee, list_fee, pp_fee, pp_fix_fee, item_cost, post_seller,
            // post_buyer, extra_1 to extra_3, profit_margin and selling_price, as the copy in
            // loadPreset shows.
            defaultPreset = new Preset(0, 11.0, 0.35, 3.4, 0.2, 5.0, 1.0, 0.0, 15.0,0.0,0.0, 20.0,0.0);
        }

        //Set default state for checkboxes:
        noPostageBox.setChecked(true);

        //Set toggle default state
        proSellToggle.setSelectedTab(0);

        //Set defaults:
        ebayCatFee.setText(percSign);
        ebayListFee.setText(currencySign);
        sellingPrice.setText(currencySign);
        paypalPercFee.setText(percSign);
        paypalFixFee.setText(currencySign);
        itemCost.setText(currencySign);
        postageCost.setText(currencySign);
        postagePaid.setText(currencySign);
        extraCost1.setText(currencySign);
        extraCost2.setText(currencySign);
        extraCost3.setText(currencySign);
        profitMargin.setText(percSign);
        sellingPrice.setText(currencySign);

    }

    /**
     * Reads each persisted value with a fallback: currentSelection 0, presetIncrement 1, sign £,
     * appOpenCount 1, historyIncrement 0 and historyWithoutStar 0. It also runs again from
     * onResume, where the keys already exist and it only re-reads them.
     */
    private void hawkLoadPrefs() {


        if (Hawk.contains(CURRENT_SELECTION)) {
            currentSelection = Hawk.get(CURRENT_SELECTION);
        } else {
            currentSelection = 0;
        }

        if (Hawk.contains(PRESET_INCREMENT)) {
            presetIncrement = Hawk.get(PRESET_INCREMENT);
        } else {
            // New template ids start at 1. Id 0 is the selection the delete path falls back to and
            // labels Default Fees.
            presetIncrement = 1;
        }

        if (Hawk.contains(CURRENCY_SIGN)) {

            currencySign = Hawk.get(CURRENCY_SIGN);
        } else {
            currencySign = "£";
        }

        // Other code casts this key to Boolean and unboxes it, so it is written when absent and
        // those casts always find a value.
        if (!Hawk.contains(NEED_RESTART)) {
            Hawk.put(NEED_RESTART, false);
        }

        if (Hawk.contains(APP_OPEN_COUNT)) {
            appOpenCount = Hawk.get(APP_OPEN_COUNT);
        } else {
            Log.d("ThisCreate3appOpenCount", "" + appOpenCount);
            // A first launch stores the count straight away rather than waiting for onPause.
            Hawk.put(APP_OPEN_COUNT, 1);
            appOpenCount = 1;
        }


        // Seeds the purchase flag as false. The menu, add button, calculate path and ad setup all
        // unbox it.
        if (!Hawk.contains(IAP_PURCHASED)) {
            Boolean temp = false;
            Hawk.put(IAP_PURCHASED, temp);
        }


        // On first launch only the key is written, and calcCount keeps the field's default of 0.
        if (!Hawk.contains(CALC_COUNT)) {
            Hawk.put(CALC_COUNT, 0);
        } else {
            calcCount = Hawk.get(CALC_COUNT);
        }


        if (Hawk.contains(HISTORY_INCREMENT)) {
            historyIncrement = Hawk.get(HISTORY_INCREMENT);
        } else {
            historyIncrement = 0;
        }

        if (Hawk.contains(HISTORY_NOSTAR)) {
            historyWithoutStar = Hawk.get(HISTORY_NOSTAR);

        } else {
            historyWithoutStar = 0;
            Hawk.put(HISTORY_NOSTAR, 0);
        }

        // Caps the unstarred history entries at 15 unless another value is already stored. The
        // calculate button compares historyWithoutStar against this cap.
        if (!Hawk.contains(ALLOWED_HISTORY)) {

            final int allowedHistoryAmount = 15;
            Hawk.put(ALLOWED_HISTORY, allowedHistoryAmount);
        }


        // On first launch the default label is stored and the layout keeps its own hint. On later
        // runs the stored label replaces the hint, so a renamed label takes effect only when this
        // method runs again, at start or from onResume.
        if (!Hawk.contains(EXTRA_COST_1)) {
            Hawk.put(EXTRA_COST_1, "Extra Cost");

        } else {
            String loadExtra_Cost_1 = Hawk.get(EXTRA_COST_1);
            extraCostLayout1.setHint(loadExtra_Cost_1);
        }

        if (!Hawk.contains(EXTRA_COST_2)) {
            Hawk.put(EXTRA_COST_2, "Extra Cost");

        } else {
            String loadExtra_Cost_2 = Hawk.get(EXTRA_COST_2);
            extraCostLayout2.setHint(loadExtra_Cost_2);
        }

        if (!Hawk.contains(EXTRA_COST_3)) {
            Hawk.put(EXTRA_COST_3, "Extra Cost");

        } else {
            String loadExtra_Cost_3 = Hawk.get(EXTRA_COST_3);
            extraCostLayout3.setHint(loadExtra_Cost_3);
        }
    }

    /**
     * Connects the view models' LiveData to the fields the rest of the activity reads. presetList
     * feeds loadPreset, presetIDList and presetArray feed the names and dialogs, and
     * historyWithoutStar feeds the history cap. Each observer is tied to this activity's
     * lifecycle.
     */
    private void createObservers() {

        mModel.getPresetList().observe(this, new Observer<List<Preset>>() {
            @Override
            public void onChanged(List<Preset> presets) {
                presetList = presets;
                Log.d("TestObserver", "called " + presetList.size());


                //We need immediate load of default preset when first time opening app. After that do not observe preset.
                if (firstTimeOpening && presetList.size() != 0) {
                    // Only the first non-empty delivery loads the current template and computes
                    // the selling price and profit. Later deliveries, such as after a save, just
                    // replace presetList and do not overwrite what the user has typed.
                    firstTimeOpening = false;
                    loadPreset();
                    calculateSellingPrice();

                    setProfitText();
                }
            }
        });


        // Each delivery relabels the current template by id and rebuilds presetArray in the same
        // order as presetIDList. If no id matches currentSelection, the label keeps its previous
        // text.
        mModel.getPresetIDList().observe(this, new Observer<List<PresetID>>() {
            @Override
            public void onChanged(List<PresetID> presetIDS) {
                presetIDList = presetIDS;

                for (PresetID presetID : presetIDList) {
                    if (presetID.getPid() == currentSelection) {
                        currentSelectionText.setText(presetID.getPresetName());
                    }
                }


                presetArray.clear();

                for (PresetID p : presetIDList) {
                    presetArray.add(p.getPresetName());
                }


            }
        });

        // Keeps the unstarred row count current. The calculate button uses it to decide whether to
        // drop the oldest entry before saving.
        historyModel.getNoOfRowsWithoutStar().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                historyWithoutStar = integer;
            }
        });
    }


    /**
     * Copies every input into defaultPreset through retrieveNumbers, so blank or unparsable fields
     * count as 0. The calculate and breakdown methods read only defaultPreset, so any path that
     * should see fresh input must call this first. Toggling the mode, for example, recalculates
     * from the last copied values.
     */
    private void retrieveAndUpdate() {

        Double catFee = retrieveNumbers(ebayCatFee);
        Double listFee = retrieveNumbers(ebayListFee);
        Double ppPercFee = retrieveNumbers(paypalPercFee);
        Double ppFixFee = retrieveNumbers(paypalFixFee);

        Double itemCost = retrieveNumbers(MainActivity.this.itemCost);
        Double paySeller = retrieveNumbers(postageCost);
        Double payBuyer = retrieveNumbers(postagePaid);
        Double extra1 = retrieveNumbers(extraCost1);
        Double extra2 = retrieveNumbers(extraCost2);
        Double extra3 = retrieveNumbers(extraCost3);

        Double margin = retrieveNumbers(profitMargin);
        Double sell = retrieveNumbers(sellingPrice);

        // A checked box zeroes the value even though the disabled field still shows its old text.
        // A template or history item saved afterwards stores the zero.
        if (listCheckBox.isChecked()) {
            listFee = 0.00;
        }

        if (noPostageBox.isChecked()) {
            payBuyer = 0.00;
        }
        //it's possible to load in a null value into the defaultPreset so we refresh if doesn't exist.
        if (defaultPreset == null) {
            defaultPreset = new Preset(0, 11.0, 0.35, 3.4, 0.2, 5.0, 1.0, 0.0, 15.0,0.0,0.0, 20.0,0.0);

        }

        // Every value is overwritten, including selling_price and profit_margin. Whichever of the
        // two is the output is then recomputed by the calculate methods.
        defaultPreset.setCat_fee(catFee);
        defaultPreset.setList_fee(listFee);
        defaultPreset.setPp_fee(ppPercFee);
        defaultPreset.setPp_fix_fee(ppFixFee);
        defaultPreset.setItem_cost(itemCost);
        defaultPreset.setPost_seller(paySeller);
        defaultPreset.setPost_buyer(payBuyer);
        defaultPreset.setExtra_1(extra1);
        defaultPreset.setExtra_2(extra2);
        defaultPreset.setExtra_3(extra3);
        defaultPreset.setProfit_margin(margin);
        defaultPreset.setSelling_price(sell);

    }

    /**
     * Selling price = fixed costs / (1 - percentage fees - profit margin), minus the postage paid by the buyer.
     */
    private void calculateSellingPrice() {

        Double eb = (defaultPreset.getList_fee());
        Double ppfix = (defaultPreset.getPp_fix_fee());
        Double item = (defaultPreset.getItem_cost());
        Double post = (defaultPreset.getPost_seller());
        Double c = (defaultPreset.getExtra_1());
        Double d = (defaultPreset.getExtra_2());
        Double f = (defaultPreset.getExtra_3());


        // b is the fraction taken by the percentages. With the starting values, cat_fee 11, pp_fee
        // 3.4 and margin 20 give b = 0.344. The fixed costs are 0.35 + 0.2 + 5 + 1 + 15 = 21.55,
        // so e = 21.55 / 0.656 = 32.8506. The percentages must sum below 100 for a positive price.
        Double b = (defaultPreset.getCat_fee() / 100) + (defaultPreset.getPp_fee() / 100) + (defaultPreset.getProfit_margin() / 100);
        Double e = (eb + ppfix + item + post + c+d+f) / (1 - b);
        // e is what the buyer's total, price plus postage, must come to, so buyer postage is
        // subtracted to leave the listed price. For example, with 4 of postage the price is 4
        // lower than e. The result is rounded half up to 2 places, so the example stores 32.85.
        defaultPreset.setSelling_price(round(e - defaultPreset.getPost_buyer(), 2));

        // With buyer postage, the answer reads as price plus postage, for example £32.85 + £4.00.
        // The selling price field gets only the price part, which is what retrieveNumbers reads
        // back on the next calculation.
        if (defaultPreset.getPost_buyer() != 0) {

            //this makes it so 2 decimal places always, and that $ sign is also put in the right place
            answerNumber.setText((roundAndAddSign(defaultPreset.getSelling_price(), 2, CURRENCY_SIGN_TOGGLE)) + " + " + roundAndAddSign(defaultPreset.getPost_buyer(), 2, CURRENCY_SIGN_TOGGLE));

            sellingPrice.setText(roundAndAddSign(defaultPreset.getSelling_price(), 2, CURRENCY_SIGN_TOGGLE));

        } else {
            answerNumber.setText(roundAndAddSign(defaultPreset.getSelling_price(), 2, CURRENCY_SIGN_TOGGLE));
            sellingPrice.setText(roundAndAddSign(defaultPreset.getSelling_price(), 2, CURRENCY_SIGN_TOGGLE));
        }

    }

    /**
     * Inverts the selling price formula. Percentages are charged on price plus buyer postage, and
     * what remains after them and the fixed costs, as a share of that total, is the margin. The
     * result goes to defaultPreset, the margin field and the answer ticker.
     */
    private void calculateProfitMargin() {

        Double eb = (defaultPreset.getList_fee());
        Double ppfix = (defaultPreset.getPp_fix_fee());
        Double item = (defaultPreset.getItem_cost());
        Double post = (defaultPreset.getPost_seller());
        Double c = (defaultPreset.getExtra_1());
        Double d = (defaultPreset.getExtra_2());
        Double f = (defaultPreset.getExtra_3());

        // A price of zero or below is replaced by 12.34 before the division, so sellPlusPost is
        // not zero when buyer postage is zero. The replacement stays in defaultPreset but is not
        // written back to the price field here.
        if (defaultPreset.getSelling_price() <= 0) {
            defaultPreset.setSelling_price(12.34);
        }

        Double t = defaultPreset.getCat_fee() / 100;
        Double f2 = defaultPreset.getPp_fee() / 100;

        Double s = (defaultPreset.getSelling_price() + defaultPreset.getPost_buyer()) * t;
        Double p = (defaultPreset.getSelling_price() + defaultPreset.getPost_buyer()) * f2;

        //profit left after fixed costs and percentage fees
        Double sellPlusPost = defaultPreset.getSelling_price() + defaultPreset.getPost_buyer();
        Double b = (sellPlusPost) - (eb + ppfix + item + post + c + d + f) - (s + p);

        // Worked through with price 32.85, no buyer postage, cat_fee 11 and pp_fee 3.4: s = 3.6135
        // and p = 1.1169. That gives b = 32.85 - 21.55 - 4.7304 = 6.5696, and 6.5696 / 32.85 × 100
        // = 19.999, the 20% the selling price was made from.
        b = b / sellPlusPost;

        b = b * 100;

        // The margin is rounded to a whole percent, so 19.999 becomes 20.0 and the display shows
        // 20.00%.
        b = round(b, 0);

        defaultPreset.setProfit_margin(b);

        profitMargin.setText(roundAndAddSign(defaultPreset.getProfit_margin(), 2, PERC_SIGN));
        answerNumber.setText(roundAndAddSign(defaultPreset.getProfit_margin(), 2, PERC_SIGN));


    }

    /**
     * Shows getProfit with the currency sign. It must run after a calculate method, so that price
     * and margin in defaultPreset belong to the same result.
     */
    private void setProfitText() {
        profitNumber.setText(roundAndAddSign(getProfit(), 2, CURRENCY_SIGN_TOGGLE));
    }

    /**
     * Profit is the margin share of price plus buyer postage: 32.85 × 20 / 100 = 6.57. In profit
     * margin mode the margin used is the whole-percent rounded one, so the profit can differ
     * slightly from the exact amount left over, which is 6.5696 in the example.
     */
    private Double getProfit() {
        Double sellPlusPost = defaultPreset.getSelling_price() + defaultPreset.getPost_buyer();
        Double f = defaultPreset.getProfit_margin();
        Double answer = sellPlusPost * (f / 100);
        return round(answer, 2);
    }


    /**
     * Finds the template whose pid equals currentSelection and copies it into defaultPreset. It
     * then writes each value into its field with sign and two decimals, recalculates for the
     * current mode and confirms with a snackbar. When no template has that id, nothing changes and
     * no snackbar shows. presetList must be non-null; onResume checks this and the first observer
     * delivery guarantees it.
     */
    private void loadPreset() {

        for (Preset preset : presetList) {
            if (preset.getPid() == currentSelection) {

                // A new Preset is built so that setters later applied to defaultPreset do not
                // change the object held in presetList.
                defaultPreset = new Preset(preset.getPid(), preset.getCat_fee(), preset.getList_fee(), preset.getPp_fee(), preset.getPp_fix_fee(), preset.getItem_cost(), preset.getPost_seller(), preset.getPost_buyer(), preset.getExtra_1(), preset.getExtra_2(), preset.getExtra_3(), preset.getProfit_margin(), preset.getSelling_price());

                MainActivity.this.ebayCatFee.setText(roundAndAddSign(preset.getCat_fee(), 2, PERC_SIGN));
                MainActivity.this.ebayListFee.setText(roundAndAddSign(preset.getList_fee(), 2, CURRENCY_SIGN_TOGGLE));
                MainActivity.this.sellingPrice.setText(roundAndAddSign(preset.getSelling_price(), 2, CURRENCY_SIGN_TOGGLE));
                MainActivity.this.paypalPercFee.setText(roundAndAddSign(preset.getPp_fee(), 2, PERC_SIGN));
                paypalFixFee.setText(roundAndAddSign(preset.getPp_fix_fee(), 2, CURRENCY_SIGN_TOGGLE));
                itemCost.setText(roundAndAddSign(preset.getItem_cost(), 2, CURRENCY_SIGN_TOGGLE));
                postageCost.setText(roundAndAddSign(preset.getPost_seller(), 2, CURRENCY_SIGN_TOGGLE));
                postagePaid.setText(roundAndAddSign(preset.getPost_buyer(), 2, CURRENCY_SIGN_TOGGLE));
                extraCost1.setText(roundAndAddSign(preset.getExtra_1(), 2, CURRENCY_SIGN_TOGGLE));
                extraCost2.setText(roundAndAddSign(preset.getExtra_2(), 2, CURRENCY_SIGN_TOGGLE));
                extraCost3.setText(roundAndAddSign(preset.getExtra_3(), 2, CURRENCY_SIGN_TOGGLE));
                profitMargin.setText(roundAndAddSign(preset.getProfit_margin(), 2, PERC_SIGN));
                sellingPrice.setText(roundAndAddSign(preset.getSelling_price(), 2, CURRENCY_SIGN_TOGGLE));

                //get correct number value
                if (checkWhatToCalculate() == SELLING_PRICE) {

                    // The recomputed output replaces the stored value just written to its field. A
                    // stored selling price or margin therefore stays visible only when it is the
                    // current mode's input.
                    calculateSellingPrice();
                } else {

                    calculateProfitMargin();
                }
                setProfitText();
                Snackbar.make(scrollView, "Template Loaded!", Snackbar.LENGTH_SHORT).show();

                break;
            }
        }
    }

    /**
     * Saves the current inputs under the selected template's id instead of a fresh one, then
     * recalculates. It acts only when currentSelection appears in presetIDList; otherwise the
     * error toast is shown.
     */
    private void updatePreset() {

        boolean presetWasNotUpdated = true;

        for (PresetID presetID : presetIDList) {
            if (presetID.getPid() == currentSelection) {
                presetWasNotUpdated = false;


                // The inputs are copied first, so the stored values match the fields rather than
                // the inputs of the last calculation.
                retrieveAndUpdate();
                final Preset PRESET = new Preset(currentSelection, defaultPreset.getCat_fee(), defaultPreset.getList_fee(), defaultPreset.getPp_fee(), defaultPreset.getPp_fix_fee(), defaultPreset.getItem_cost(), defaultPreset.getPost_seller(), defaultPreset.getPost_buyer(), defaultPreset.getExtra_1(),defaultPreset.getExtra_2(),defaultPreset.getExtra_3(),defaultPreset.getProfit_margin(), defaultPreset.getSelling_price());

                mModel.insertPreset(PRESET);
                Snackbar.make(scrollView, "Preset Updated!", Snackbar.LENGTH_SHORT).show();

                //get correct number value
                if (checkWhatToCalculate() == SELLING_PRICE) {
                    calculateSellingPrice();
                } else {
                    calculateProfitMargin();
                }
                setProfitText();

            }
        }
        if (presetWasNotUpdated) {
            FancyToast.makeText(this, "Can't update that preset!", FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
        }
    }

    /**
     * Stores the current inputs as a new template with id presetIncrement and makes it the
     * selection. showSaveDialog inserts the PresetID with that same presetIncrement before calling
     * this, and the increment comes only after the insert here, so the name and the values share
     * one id.
     */
    private void savePreset() {
        retrieveAndUpdate();

        final Preset PRESET = new Preset(presetIncrement, defaultPreset.getCat_fee(), defaultPreset.getList_fee(), defaultPreset.getPp_fee(), defaultPreset.getPp_fix_fee(), defaultPreset.getItem_cost(), defaultPreset.getPost_seller(), defaultPreset.getPost_buyer(),defaultPreset.getExtra_1(),defaultPreset.getExtra_2(),defaultPreset.getExtra_3(), defaultPreset.getProfit_margin(), defaultPreset.getSelling_price());

        mModel.insertPreset(PRESET);
        currentSelection = presetIncrement;

        // The label changes here only if presetIDList already holds the new id. Otherwise it keeps
        // the previous name until the id observer next fires and relabels by id.
        for (PresetID presetID : presetIDList) {
            if (presetID.getPid() == currentSelection) {
                currentSelectionText.setText(presetID.getPresetName());
            }
        }

        // The next template id is persisted in onPause.
        presetIncrement++;

        //get correct number value
        if (checkWhatToCalculate() == SELLING_PRICE) {
            calculateSellingPrice();
        } else {
            calculateProfitMargin();

        }
        setProfitText();

        Snackbar.make(scrollView, "Preset Added!", Snackbar.LENGTH_SHORT).show();

    }


    /**
     * Lists presetArray. A tap loads the template with that name, and a long press offers to
     * delete it. Items are matched by name, not by position, so names must be unique, which the
     * save dialog enforces.
     */
    private void loadPresetDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.selectPresetTitle)
                .content("Hold to delete")
                .items(presetArray)
                .titleColor(getResources().getColor(R.color.colorGreyDark))
                .itemsColor(getResources().getColor(R.color.colorBlackText))
                .itemsGravity(GravityEnum.CENTER)
                .itemsCallback(
                        new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(
                                    MaterialDialog dialog,
                                    View itemView,
                                    int position,
                                    CharSequence text) {


                                for (final PresetID presetID : presetIDList) {


                                    if (presetID.getPresetName().equals(text.toString())) {

                                        currentSelection = presetID.getPid();
                                        loadPreset();
                                        currentSelectionText.setText(presetID.getPresetName());
                                        return;

                                    }
                                }
                                // Reached only when the tapped name is no longer in presetIDList.
                                FancyToast.makeText(MainActivity.this, "Can't update that preset!", FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();

                            }
                        })
                .itemsLongCallback(new MaterialDialog.ListLongCallback() {
                    @Override
                    public boolean onLongSelection(MaterialDialog dialog, View itemView, final int position, CharSequence text) {


                        // The template named Default Fees is refused here; the check compares the
                        // shown text with that exact name.
                        if (text.equals("Default Fees")) {
                            FancyToast.makeText(MainActivity.this, "The default cannot be deleted!", FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                            dialog.dismiss();
                            return false;
                        }


                        // If several entries shared a name, the last match would be kept, and
                        // deletion uses its pid.
                        PresetID tempPresetID = null;
                        for (final PresetID presetID2 : presetIDList) {
                            if (presetID2.getPresetName().equals(text.toString())) {
                                tempPresetID = presetID2;
                            }
                        }

                        final PresetID finalToDelete = tempPresetID;

                        new MaterialDialog.Builder(MainActivity.this)
                                .title("Are you sure you want to delete?")
                                .positiveText("Delete")
                                .negativeText("Cancel")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Removes both the values and the name by pid. If the
                                        // deleted template was selected, the selection falls back
                                        // to id 0 and loadPreset runs against presetList as it
                                        // stands at that moment.
                                        mModel.deletePresetByID(finalToDelete.getPid());
                                        mModel.deletePresetIDbyID(finalToDelete.getPid());
                                        if (currentSelection == finalToDelete.getPid()) {
                                            currentSelection = 0;
                                            loadPreset();
                                            currentSelectionText.setText("Default Fees");
                                        }

                                        FancyToast.makeText(MainActivity.this, "Deleted", FancyToast.LENGTH_SHORT, FancyToast.SUCCESS, false).show();
                                    }


                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                        return false;
                    }
                })
                .build()
                .show();
    }

    /**
     * Asks whether to save a new template or update the selected one. The buttons are always
     * stacked; positive means save and negative means update.
     */
    private void showSaveDialog() {

        new MaterialDialog.Builder(this)
                .title(R.string.saveOrUpdateDialogTitle)

                .contentLineSpacing(0.0f)
                .btnStackedGravity(GravityEnum.CENTER)
                .positiveText(R.string.saveText)
                .negativeText(R.string.updateText)
                .stackingBehavior(StackingBehavior.ALWAYS)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {


                        // The name input accepts 3 to 20 characters, capitalises words and may not
                        // be empty.
                        new MaterialDialog.Builder(MainActivity.this)
                                .title(R.string.addDialogTitle)
                                .content(R.string.addDialogSubtitle)
                                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                                .inputRange(3, 20)
                                .input(null, null, false, new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                        // A name already in presetIDList is rejected because
                                        // loadPresetDialog finds templates by name. The comparison
                                        // is case sensitive.
                                        for (PresetID presetID : presetIDList) {


                                            if (presetID.getPresetName().equals(input.toString())) {
                                                FancyToast.makeText(MainActivity.this, (getResources().getString(R.string.addDialogExistsError)), FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                                                dialog.dismiss();
                                                return;
                                            }

                                        }


                                        // The name row is inserted before savePreset runs, using
                                        // the presetIncrement value that savePreset is about to
                                        // use for the values.
                                        mModel.insertPresetID(new PresetID(presetIncrement, input.toString()));
                                        savePreset();
                                        Log.d("Saved!", "Size of presetArray:" + presetArray.size());
                                        Log.d("Saved!2", "Size of presetIDArray: " + presetIDList.size());
                                    }
                                }).show();


                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Update acts on whatever template is currently selected, including id 0.
                        updatePreset();
                    }
                }).show();


    }

    /**
     * Opens a picker for the cat fee. Radio buttons choose a country list, the yes/no group picks
     * between the two US lists, and the spinner position is turned into a percentage shown in
     * feeText. Done copies that percentage into the cat fee field and runs a calculation. Cancel,
     * the negative button and Done each reset the help icon to its outline image.
     */
    private void ebayCatFeeDialog() {
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.ebaycat_dialog_view, true)
                .title("eBay Final Value Fee Selector")
                .positiveText("Done")
                .negativeText("Cancel")
                .neutralText("eBay Site")
                .cancelable(true)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ebayCatIcon.setImageResource(R.drawable.ic_baseline_help_outline_24px);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        ebayCatIcon.setImageResource(R.drawable.ic_baseline_help_outline_24px);
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // feeText holds text such as 10%, which retrieveNumbers reads as 10 after
                        // stripping the sign. performClick runs the full calculate path, so it
                        // also counts towards ads, the rating prompt and history.
                        ebayCatFee.setText(feeText.getText().toString());
                        calcBtn.performClick();
                        ebayCatIcon.setImageResource(R.drawable.ic_baseline_help_outline_24px);


                    }
                })
                .build();


        // The dialog view fields are shared with the listeners below, so they are cleared first
        // and then looked up in this dialog's custom view. A field stays null if the view has no
        // such id.
        feeSpinner = null;
        usaButton = null;
        ukButton = null;
        group = null;
        feeText = null;
        yesGroup = null;
        yesTitle = null;
        yes_button = null;
        no_button = null;
        yesDivider = null;

        if (dialog.getCustomView() != null) {
            if (dialog.getCustomView().findViewById(R.id.catDialogSpinner) != null) {
                feeSpinner = dialog.getCustomView().findViewById(R.id.catDialogSpinner);
            }

            if (dialog.getCustomView().findViewById(R.id.usa_radio) != null) {
                usaButton = dialog.getCustomView().findViewById(R.id.usa_radio);
            }

            if (dialog.getCustomView().findViewById(R.id.uk_radio) != null) {
                ukButton = dialog.getCustomView().findViewById(R.id.uk_radio);
            }

            if (dialog.getCustomView().findViewById(R.id.country_radio_group) != null) {
                group = dialog.getCustomView().findViewById(R.id.country_radio_group);
            }

            if (dialog.getCustomView().findViewById(R.id.feeText) != null) {
                feeText = dialog.getCustomView().findViewById(R.id.feeText);
            }

            if (dialog.getCustomView().findViewById(R.id.yes_group) != null) {
                yesGroup = dialog.getCustomView().findViewById(R.id.yes_group);
            }

            if (dialog.getCustomView().findViewById(R.id.yes_title) != null) {
                yesTitle = dialog.getCustomView().findViewById(R.id.yes_title);
            }

            if (dialog.getCustomView().findViewById(R.id.no_button) != null) {
                no_button = dialog.getCustomView().findViewById(R.id.no_button);
            }

            if (dialog.getCustomView().findViewById(R.id.yes_button) != null) {
                yes_button = dialog.getCustomView().findViewById(R.id.yes_button);
            }

            if (dialog.getCustomView().findViewById(R.id.yes_divider) != null) {
                yesDivider = dialog.getCustomView().findViewById(R.id.yes_divider);
            }
        }

        // With yes checked, the US button opens on usaStoreList.
        yes_button.setChecked(true);


        // Picking the US shows the yes/no group and loads the list that matches it, resetting the
        // spinner to its first entry.
        if (usaButton != null && feeSpinner != null) {
            usaButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    yesGroup.setVisibility(View.VISIBLE);
                    yesTitle.setVisibility(View.VISIBLE);
                    yesDivider.setVisibility(View.VISIBLE);


                    if (yes_button.isChecked()) {

                        buildUSAStoreSpinner(feeSpinner);
                        feeSpinner.setSelection(0);

                    } else {
                        buildUSASpinner(feeSpinner);
                        feeSpinner.setSelection(0);
                    }

                }
            });
        }


        // The UK has a single list, so the yes/no group is hidden.
        if (ukButton != null && feeSpinner != null) {
            ukButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    yesGroup.setVisibility(View.GONE);
                    yesTitle.setVisibility(View.GONE);
                    yesDivider.setVisibility(View.GONE);

                    buildUKSpinner(feeSpinner);
                    feeSpinner.setSelection(0);
                }
            });
        }

        // Yes selects usaStoreList and no selects usaList. Each swap moves back to position 0 so
        // the listener below sets feeText for the new list.
        if (yes_button != null && feeSpinner != null) {
            yes_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buildUSAStoreSpinner(feeSpinner);
                    feeSpinner.setSelection(0);
                }
            });
        }

        if (no_button != null && feeSpinner != null) {
            no_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buildUSASpinner(feeSpinner);
                    feeSpinner.setSelection(0);
                }
            });
        }

        feeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                //Map the selected category position to its final value fee
                if (usaButton.isChecked() && no_button.isChecked()) {
                    // Positions map to the entries of usaList, so the cases must stay in step with
                    // the order in populateUSAList. A position without a case leaves feeText
                    // unchanged.
                    switch (position) {
                        case 0:
                            feeText.setText("10%");
                            break;
                        case 1:
                            feeText.setText("2%");
                            break;
                        case 2:
                            feeText.setText("3.5%");
                            break;
                    }

                } else if (ukButton.isChecked()) {
                    // Cases 0 to 16 follow the 17 entries of ukList in order. Runs of positions
                    // that share one rate fall through to a single setText.
                    switch (position) {
                        case 0:
                            feeText.setText("11%");
                            break;

                        case 1:
                            feeText.setText("7%");
                            break;

                        case 2:
                        case 3:
                        case 4:

                        case 5:
                        case 6:
                        case 7:
                            feeText.setText("8%");
                            break;

                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                            feeText.setText("9%");
                            break;

                        case 13:
                        case 14:

                        case 15:
                            feeText.setText("10%");
                            break;

                        case 16:
                            feeText.setText("6%");
                            break;


                    }

                } else if (usaButton.isChecked() && yes_button.isChecked()) {

                    // Cases 0 to 17 follow the 18 entries of usaStoreList in order.
                    switch (position) {
                        case 0:
                            feeText.setText("9.15%");
                            break;

                        case 1:
                        case 2:
                            feeText.setText("1.5%");
                            break;

                        case 3:
                            feeText.setText("3.5%");
                            break;

                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:

                            feeText.setText("4%");
                            break;

                        case 9:
                        case 10:
                        case 11:
                        case 12:

                        case 13:

                        case 14:
                        case 15:
                        case 16:

                            feeText.setText("6.15%");
                            break;

                        case 17:
                            feeText.setText("8.15%");
                            break;
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Setting a radio button with setChecked does not fire its click listener, so the matching
        // spinner is built here directly. Both £ and £ followed by a space count as the UK; any
        // other sign starts on the US store list.
        if (currencySign.equals("£") || currencySign.equals("£ ")) {
            ukButton.setChecked(true);
            buildUKSpinner(feeSpinner);
            feeSpinner.setSelection(0);
        } else {
            yesGroup.setVisibility(View.VISIBLE);
            yesTitle.setVisibility(View.VISIBLE);
            yesDivider.setVisibility(View.VISIBLE);

            usaButton.setChecked(true);
            buildUSAStoreSpinner(feeSpinner);
            feeSpinner.setSelection(0);
        }


        // The site button opens eBayWebViewActivity with the page for the current choice: UK, US
        // with no, or otherwise the US store page.
        dialog.getActionButton(DialogAction.NEUTRAL).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, eBayWebViewActivity.class);
                        if (ukButton.isChecked()) {
                            intent.putExtra(eBayWebViewActivity.URL_KEY, getResources().getString(R.string.uk_url));
                        } else if (usaButton.isChecked() && no_button.isChecked()) {
                            intent.putExtra(eBayWebViewActivity.URL_KEY, getResources().getString(R.string.usa_url));
                        } else {
                            intent.putExtra(eBayWebViewActivity.URL_KEY, getResources().getString(R.string.usa_store_url));
                        }
                        startActivity(intent);
                    }
                });


        dialog.show();
    }

    /**
     * Shows each fee and the total as money, computed from the values in defaultPreset. It
     * therefore reflects the last copied inputs, not text typed since then.
     */
    private void feesBreakdownDialog() {

        final MaterialDialog dialog = new MaterialDialog.Builder(this).customView(R.layout.feebreakdown_dialog_view, true)
                .title("Fee Breakdown")
                .positiveText("Done")
                .negativeText("Cancel")
                .cancelable(true)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        feesBreakdownIcon.setImageResource(R.drawable.ic_baseline_help_outline_24px);
                    }
                })
                .build();


        View view = dialog.getCustomView();

        TextView ebayCatFee = null;
        TextView ebayListFee = null;
        TextView paypalPercFee = null;
        TextView payPalFixFee = null;
        TextView totalFee = null;

        if (view != null) {
            ebayCatFee = view.findViewById(R.id.fee_ebayCatFee);
            ebayListFee = view.findViewById(R.id.fee_ebayListFee);
            paypalPercFee = view.findViewById(R.id.fee_paypalPercFee);
            payPalFixFee = view.findViewById(R.id.fee_paypalFixedFee);
            totalFee = view.findViewById(R.id.fee_total);

        }


        //fixed fees + (selling price + postage) * percentage fees == fees total
        Double sellPlusPost = defaultPreset.getSelling_price() + defaultPreset.getPost_buyer();
        Log.d("GETPOSTAGESELLER", ""+defaultPreset.getPost_buyer());
        // Percentage fees are charged on price plus buyer postage. With 32.85 and no postage, the
        // fees are 3.6135, 0.35, 1.1169 and 0.2, for a total of 5.2804. These show as £3.61,
        // £0.35, £1.12, £0.20 and £5.28.
        double m = sellPlusPost * (defaultPreset.getCat_fee()/100);
        double n = defaultPreset.getList_fee();
        double q = sellPlusPost * (defaultPreset.getPp_fee()/100);
        double r = defaultPreset.getPp_fix_fee();

        double total = m + n + q + r;

        if (ebayCatFee != null) {
            ebayCatFee.setText(roundAndAddSign(m, 2, CURRENCY_SIGN_TOGGLE));
            ebayListFee.setText(roundAndAddSign(n, 2, CURRENCY_SIGN_TOGGLE));
            paypalPercFee.setText(roundAndAddSign(q, 2, CURRENCY_SIGN_TOGGLE));
            payPalFixFee.setText(roundAndAddSign(r, 2, CURRENCY_SIGN_TOGGLE));
            totalFee.setText(roundAndAddSign(total, 2, CURRENCY_SIGN_TOGGLE));
        }


        // Both buttons dismiss the dialog and restore the outline icon. The cancel listener covers
        // dismissal by back or by tapping outside.
        dialog.getActionButton(DialogAction.NEGATIVE)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        feesBreakdownIcon.setImageResource(R.drawable.ic_baseline_help_outline_24px);
                    }
                });

        dialog.getActionButton(DialogAction.POSITIVE)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        feesBreakdownIcon.setImageResource(R.drawable.ic_baseline_help_outline_24px);
                    }
                });
        dialog.show();

    }

    /**
     * Saves the values in defaultPreset, with the computed profit, as a history item. It is named
     * after the selected template and the date, uses historyIncrement as its id and passes false
     * as the final constructor argument.
     */
    private void addToHistory() {

        String currDate = new SimpleDateFormat("yy/MM/dd").format(Calendar.getInstance().getTime());
        // This is the fallback name when no template id matches: the yy/MM/dd date directly
        // followed by the current epoch milliseconds.
        String historyName = currDate + System.currentTimeMillis();

        // The name is looked up by id: after a deletion, ids and list positions differ.
        for (PresetID presetID : presetIDList) {
            if (presetID.getPid() == currentSelection) {
                historyName = presetID.getPresetName() + " - " + currDate;
            }
        }

        HistoryItem historyItem = new HistoryItem(defaultPreset.getCat_fee(), defaultPreset.getList_fee(), defaultPreset.getPp_fee(), defaultPreset.getPp_fix_fee(), defaultPreset.getItem_cost(), defaultPreset.getPost_seller(), defaultPreset.getPost_buyer(), defaultPreset.getExtra_1(),defaultPreset.getExtra_2(),defaultPreset.getExtra_3(),defaultPreset.getProfit_margin(), defaultPreset.getSelling_price(), getProfit(), historyIncrement, historyName, false);
        historyModel.insertHistoryItem(historyItem);

        // The next history id is persisted in onPause.
        historyIncrement++; //Increment the count

    }


    /**
     * Rounds half up through BigDecimal.valueOf, which starts from the double's shortest decimal
     * string. So round(2.675, 2) gives 2.68 rather than the 2.67 the binary value would suggest.
     * Negative places throw IllegalArgumentException.
     */
    private double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        BigDecimal bd = BigDecimal.valueOf(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Formats with String.format in the default locale, so some locales produce a decimal comma,
     * for example 32,85; retrieveNumbers turns commas back into dots. PERC_SIGN appends % and
     * CURRENCY_SIGN_TOGGLE prefixes the currency sign. Callers pass only these two tags.
     */
    private String roundAndAddSign(Double number, int decimalPlaces, int sign) {
        String formatter = "%." + decimalPlaces + "f";
        String temp = String.format(formatter, number);
        if (sign == PERC_SIGN) {
            return temp + percSign;
        } else if (sign == CURRENCY_SIGN_TOGGLE) {
            return currencySign + temp;
        }
        return null;
    }

    private int checkWhatToCalculate() {
        if (proSellToggle.getSelectedTab() == 0) {
            return SELLING_PRICE;
        }
        return PROFIT_MARGIN;

    }

    /**
     * Turns field text back into a number. It removes the currency sign and %, turns commas into
     * dots, and treats empty or unparsable text as 0. For example, £1,50 becomes 1.50 and then
     * 1.5, and a lone £ becomes empty and so 0.
     */
    private Double retrieveNumbers(TextInputEditText inputEditText) {


        String tempFinal = "0.0";
        String temp;

        if (inputEditText.getText() != null) {
            temp = inputEditText.getText().toString();
            tempFinal = temp.replace(currencySign, "").replace(percSign, "").replace(",", ".");
        }

        if (tempFinal.isEmpty()) {
            return 0.0;
        }

        try {
            return Double.parseDouble(tempFinal);

        } catch (NumberFormatException e){
            return 0.0;
        }

    }



    /**
     * Clears focus from the focused input so its listener restores the sign, then hides the
     * keyboard. Hiding the keyboard needs the window token of whichever view holds focus after
     * clearing, so that step is skipped if no view does.
     */
    private void clearFocus() {

        // clear focus, this will trigger an onFocusChanged event for the
        // view that currently has focus
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            if (getCurrentFocus() != null && imm != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }

    }

    /**
     * Each builder puts a fresh adapter over one of the category arrays. Replacing the adapter
     * resets the spinner's items, which is why every caller selects position 0 afterwards.
     */
    private void buildUSASpinner(Spinner spinner) {

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, usaList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(dataAdapter);

    }

    private void buildUSAStoreSpinner(Spinner spinner) {

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, usaStoreList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(dataAdapter);

    }

    private void buildUKSpinner(Spinner spinner) {

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, ukList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(dataAdapter);

    }

    /**
     * The order here defines the three positions the spinner listener maps for usaList.
     */
    private void populateUSAList() {

        usaList = new String[3];
        usaList[0] = getString(R.string.usa_cat_1);
        usaList[1] = getString(R.string.usa_cat_2);
        usaList[2] = getString(R.string.usa_cat_3);

    }

    /**
     * Holds 18 entries, matching cases 0 to 17 of the store mapping.
     */
    private void populateUSAStoreList() {

        usaStoreList = new String[18];

        usaStoreList[0] = getString(R.string.cat_usaStore_915_33);
        usaStoreList[1] = getString(R.string.cat_usaStore_15_1);
        usaStoreList[2] = getString(R.string.cat_usaStore_15_2);
        usaStoreList[3] = getString(R.string.cat_usaStore_35_1);
        usaStoreList[4] = getString(R.string.cat_usaStore_4_1);
        usaStoreList[5] = getString(R.string.cat_usaStore_4_2);
        usaStoreList[6] = getString(R.string.cat_usaStore_4_3);
        usaStoreList[7] = getString(R.string.cat_usaStore_4_4);
        usaStoreList[8] = getString(R.string.cat_usaStore_4_5);
        usaStoreList[9] = getString(R.string.cat_usaStore_615_1);
        usaStoreList[10] = getString(R.string.cat_usaStore_615_2);
        usaStoreList[11] = getString(R.string.cat_usaStore_615_3);
        usaStoreList[12] = getString(R.string.cat_usaStore_615_4);
        usaStoreList[13] = getString(R.string.cat_usaStore_615_5);
        usaStoreList[14] = getString(R.string.cat_usaStore_615_6);
        usaStoreList[15] = getString(R.string.cat_usaStore_615_7);
        usaStoreList[16] = getString(R.string.cat_usaStore_615_8);
        usaStoreList[17] = getString(R.string.cat_usaStore_815_1);

    }

    /**
     * Holds 17 entries, matching cases 0 to 16 of the UK mapping.
     */
    private void populateUKList() {

        ukList = new String[17];
        ukList[0] = getString(R.string.uk_cat_11_5);
        ukList[1] = getString(R.string.uk_cat_7_1);
        ukList[2] = getString(R.string.uk_cat_8_1);
        ukList[3] = getString(R.string.uk_cat_8_2);
        ukList[4] = getString(R.string.uk_cat_8_3);
        ukList[5] = getString(R.string.uk_cat_8_4);
        ukList[6] = getString(R.string.uk_cat_8_5);
        ukList[7] = getString(R.string.uk_cat_8_6);
        ukList[8] = getString(R.string.uk_cat_9_1);
        ukList[9] = getString(R.string.uk_cat_9_2);
        ukList[10] = getString(R.string.uk_cat_9_3);
        ukList[11] = getString(R.string.uk_cat_9_4);
        ukList[12] = getString(R.string.uk_cat_9_5);
        ukList[13] = getString(R.string.uk_cat_10_1);
        ukList[14] = getString(R.string.uk_cat_10_2);
        ukList[15] = getString(R.string.uk_cat_10_3);
        ukList[16] = getString(R.string.uk_cat_6_1);


    }

    /**
     * Configures the rating prompt, which the calculate button counts and offers. The trigger
     * count is 2, and the minimum install time is one day in milliseconds, 86,400,000, which fits
     * the int cast.
     */
    private void ratingSystem() {
        rate = new Rate.Builder(MainActivity.this)
                .setTriggerCount(2)  //how many times
                .setMinimumInstallTime((int) TimeUnit.DAYS.toMillis(1)) // install 1 day ago
                .setMessage("Hey! Thanks for using the app. It would help us a lot if you could leave us a 5-Star review!")
                .setFeedbackAction(Uri.parse("mailto:feedback@calculator.example"))
                .build();

    }

    /**
     * Shows an interstitial only when more than 5 calculations have been counted, the app has been
     * opened more than once and an ad has loaded. Starting from 0, the sixth press makes calcCount
     * 6 and shows the ad. calcCount persists across launches through Hawk.
     */
    private void checkAndShowInterstitial() {
        Log.d("This is the calcCount", "" + calcCount);
        Log.d("This is appOpenCount", "" + appOpenCount);
        if (calcCount > 5 && appOpenCount > 1 && mPublisherInterstitialAd != null) {
            mPublisherInterstitialAd.show(this);
            calcCount = 0; //Reset the counter after every show
            // An interstitial shows once; the next one is loaded for the next threshold.
            mPublisherInterstitialAd = null;
            interstitialAds();
        }
    }

    /**
     * When billing starts or purchase history is restored, owned purchases are loaded, and
     * IAP_PURCHASED is set true if the SKU is owned; nothing here sets it back to false. The
     * result arrives after onCreate has already decided on ads. The template, history and menu
     * checks read Hawk each time, so they see the new value at once.
     */
    private void setUpBilling() {
        bp = new BillingProcessor(this, getResources().getString(R.string.licenceKey), new BillingProcessor.IBillingHandler() {


            @Override
            public void onProductPurchased(String productId, PurchaseInfo details) {

            }

            @Override
            public void onPurchaseHistoryRestored() {

                bp.loadOwnedPurchasesFromGoogleAsync(new BillingProcessor.IPurchasesResponseListener() {
                    @Override
                    public void onPurchasesSuccess() {

                        if (bp.isPurchased(getResources().getString(R.string.SKU))) {
                            //This means user has IAP_Purchased and don't show ads.
                            Hawk.put(IAP_PURCHASED, true);

                        }
                    }

                    @Override
                    public void onPurchasesError() {
                    }
                });


            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
            }

            @Override
            public void onBillingInitialized() {
                bp.loadOwnedPurchasesFromGoogleAsync(new BillingProcessor.IPurchasesResponseListener() {
                    @Override
                    public void onPurchasesSuccess() {

                        if (bp.isPurchased(getResources().getString(R.string.SKU))) {
                            //This means user has IAP_Purchased and don't show ads.
                            Hawk.put(IAP_PURCHASED, true);

                        }
                    }

                    @Override
                    public void onPurchasesError() {
                    }
                });


            }

        });


    }

    /**
     * Runs once in onCreate. Without the purchase it initialises the ads SDK and loads the banner;
     * with it, the banner view is removed from the root layout.
     */
    private void removeAdsSave() {
        //For Premium users
        if ((Boolean) Hawk.get(IAP_PURCHASED) == false) {
            //Standard operation. load up ads
            MobileAds.initialize(this);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            //Remove ads for premium members
            rootView.removeView(mAdView);
        }
    }

    /**
     * Loads one interstitial into mPublisherInterstitialAd, or leaves the field null on failure;
     * checkAndShowInterstitial tests for null before showing. Nothing is loaded once the purchase
     * flag is true.
     */
    private void interstitialAds() {

        //Lets only initialise if not already premium user
        if (!(Boolean)Hawk.get(IAP_PURCHASED)) {
            final AdRequest adRequest = new AdRequest.Builder().build();

            final InterstitialAdLoadCallback interCallback = new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    mPublisherInterstitialAd = null;
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    mPublisherInterstitialAd = interstitialAd;
                }
            };

            InterstitialAd.load(this, getResources().getString(R.string.interstitialAd), adRequest, interCallback);

        }


    }

    /**
     * A checked box disables its field and clears its focus, so the focus listener restores the
     * sign. retrieveAndUpdate then treats the value as 0.
     */
    private void checkBoxListener() {

        listCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    ebayListFee.setEnabled(false);
                    ebayListFee.clearFocus();

                } else {
                    ebayListFee.setEnabled(true);
                }

            }
        });

        noPostageBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    postagePaid.setEnabled(false);
                    postagePaid.clearFocus();

                } else {
                    postagePaid.setEnabled(true);
                }

            }
        });

    }

    /**
     * Tab 0 makes the selling price the output: the price field is hidden and the margin field
     * shown, and tab 1 swaps them. The switch recalculates from defaultPreset without reading the
     * fields, so values typed since the last calculation are not used until calculate is pressed.
     */
    private void toggleSwitchListener() {
        proSellToggle.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {

                if (position == 0) {//Calculate selling price
                    sellingPriceLayout.setVisibility(View.GONE);
                    profitMarginLayout.setVisibility(View.VISIBLE);
                    answerText.setText(R.string.sellingpricecolon);
                    calculateSellingPrice();

                    setProfitText();


                } else {//Calculate profit margin
                    sellingPriceLayout.setVisibility(View.VISIBLE);
                    profitMarginLayout.setVisibility(View.GONE);
                    answerText.setText(R.string.profitMargincolon);

                    calculateProfitMargin();

                    setProfitText();

                }
            }
        });
    }

    /**
     * Enter on any input clears its focus and hides the keyboard instead of entering a newline.
     * Only the key-down is consumed; other keys and the key-up go on to normal handling.
     */
    private void enterKeyListener() {


        final View.OnKeyListener keyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // clear the focus of the current focused View, this will call the
                    // onFocusChanged of that View.
                    ((TextInputEditText) v).clearFocus();

                    // hide the soft keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


                    if (getCurrentFocus() != null && imm != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        };

        for (TextInputEditText textInputEditText : textInputEditTextsArray) {
            textInputEditText.setOnKeyListener(keyListener);
        }

    }

    /**
     * While a field has focus it shows the bare number, and losing focus adds the sign back. Its
     * card is raised to elevation 8 while editing and lowered to 1 afterwards. Gaining focus
     * strips every sign, so one focus cycle never doubles the sign.
     */
    private void onFocusLostListener() {

        final View.OnFocusChangeListener costFocusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                TextInputEditText hasFocused = (TextInputEditText) v;
                if (!hasFocus) {


                    // The currency sign goes in front, so 12.5 becomes £12.5. The two decimals
                    // return only when a calculation or template rewrites the field.
                    hasFocused.setText(currencySign + hasFocused.getText().toString());
                    //Setup check and uncheck fees and cost cards
                    if (hasFocused.getId() != R.id.main_EbayListFee && hasFocused.getId() != R.id.main_PPFixFee) {
                        // The list fee and pp fixed fee fields belong to the fee card; every other
                        // field with this listener is on the cost card.
                        costCard.setCardElevation(1);
                    } else {
                        feeCard.setCardElevation(1);
                    }

                } else {
                    String tempText = hasFocused.getText().toString();
                    tempText = tempText.replace(currencySign, "");
                    tempText = tempText.replace(percSign, "");
                    hasFocused.setText(tempText);

                    //Setup check and uncheck fees and cost cards
                    if (hasFocused.getId() != R.id.main_EbayListFee && hasFocused.getId() != R.id.main_PPFixFee) {

                        costCard.setCardElevation(8);
                    } else {
                        feeCard.setCardElevation(8);

                    }
                }
            }
        };


        // Used only for the cat fee and pp percentage fields, both of which sit on the fee card.
        final View.OnFocusChangeListener percFocusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                TextInputEditText hasFocused = (TextInputEditText) v;
                if (!hasFocus) {


                    // Percent goes at the end, so 11 becomes 11%.
                    hasFocused.setText(hasFocused.getText().toString() + percSign);

                    //Setup check and uncheck fees and cost cards
                    if (hasFocused.getId() == R.id.main_ebayCatFee || hasFocused.getId() == R.id.main_PPPercFee) {
                        feeCard.setCardElevation(1);
                    }
                } else {
                    String tempText = hasFocused.getText().toString();
                    tempText = tempText.replace(currencySign, "");
                    tempText = tempText.replace(percSign, "");
                    hasFocused.setText(tempText);

                    //Setup check and uncheck fees and cost cards
                    if (hasFocused.getId() == R.id.main_ebayCatFee || hasFocused.getId() == R.id.main_PPPercFee) {
                        feeCard.setCardElevation(8);
                    }
                }
            }
        };

        // The selling price and margin fields share the proSellCard highlight.
        final View.OnFocusChangeListener sellingPriceListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                TextInputEditText hasFocused = (TextInputEditText) v;

                if (hasFocus) {
                    String tempText = hasFocused.getText().toString();
                    tempText = tempText.replace(currencySign, "");
                    tempText = tempText.replace(percSign, "");
                    hasFocused.setText(tempText);

                    proSellCard.setCardElevation(8);
                } else {
                    hasFocused.setText(currencySign + hasFocused.getText().toString());

                    proSellCard.setCardElevation(1);
                }
            }
        };

        final View.OnFocusChangeListener profitMarginListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                TextInputEditText hasFocused = (TextInputEditText) v;

                if (!hasFocus) {
                    hasFocused.setText(hasFocused.getText().toString() + percSign);

                    proSellCard.setCardElevation(1);
                } else {

                    hasFocused.setText(hasFocused.getText().toString().replace(currencySign, "").replace(percSign, ""));
                    proSellCard.setCardElevation(8);
                }
            }
        };

        // Amount fields get the currency listener and rate fields get the percent listener.
        // Changing a field's kind means moving it between these lists and changing its starting
        // text in setDefaultValues.
        ebayCatFee.setOnFocusChangeListener(percFocusListener);
        ebayListFee.setOnFocusChangeListener(costFocusListener);
        paypalFixFee.setOnFocusChangeListener(costFocusListener);
        paypalPercFee.setOnFocusChangeListener(percFocusListener);

        itemCost.setOnFocusChangeListener(costFocusListener);
        postageCost.setOnFocusChangeListener(costFocusListener);
        postagePaid.setOnFocusChangeListener(costFocusListener);

        extraCost1.setOnFocusChangeListener(costFocusListener);
        extraCost2.setOnFocusChangeListener(costFocusListener);
        extraCost3.setOnFocusChangeListener(costFocusListener);


        profitMargin.setOnFocusChangeListener(profitMarginListener);
        sellingPrice.setOnFocusChangeListener(sellingPriceListener);
    }

    /**
     * Routes taps to onClick and installs the checkbox, focus, toggle and Enter listeners. It runs
     * before setDefaultValues, whose setChecked call then triggers the checkbox listener.
     */
    private void setUpListeners() {
        addBtn.setOnClickListener(this);
        presetArrowBtn.setOnClickListener(this);
        presetUpperLayout.setOnClickListener(this);
        profitMargin.setOnClickListener(this);
        sellingPrice.setOnClickListener(this);
        calcBtn.setOnClickListener(this);
        ebayCatIcon.setOnClickListener(this);
        feesBreakdownIcon.setOnClickListener(this);
        checkBoxListener();
        onFocusLostListener();
        toggleSwitchListener();
        enterKeyListener();
    }


    /**
     * Dispatches by view id. The template area opens the picker, add saves or updates for
     * purchasers, and a tap on the price or margin field switches the mode so that field becomes
     * the input. Calculate runs the main path, and the help icons open their dialogs.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId())

        {

            case R.id.presetUpperLayout:
                // Clearing focus first lets the edited field restore its sign before the dialog
                // opens.
                clearFocus();
                loadPresetDialog();
                break;
            case R.id.presetArrow:
                clearFocus();
                loadPresetDialog();
                break;
            case R.id.addBtn:

                clearFocus();
                //Check if user is a premium user
                if ((Boolean) Hawk.get(IAP_PURCHASED)) {
                    showSaveDialog();
                } else {
                    FancyToast.makeText(this, "Upgrade to Pro to save/load templates and save all calculations + remove ads!", FancyToast.LENGTH_LONG, FancyToast.INFO, false).show();
                    Intent settingsIntent = new Intent(MainActivity.this, SettingsActivity.class);
                    startActivity(settingsIntent);
                }
                break;
            // Tapping the selling price field switches to tab 1, where the price is an input and
            // the margin is computed.
            case R.id.main_sellingPrice:
                //user wants to set selling price so set to profit margin
                if (proSellToggle.getSelectedTab() == 0) {

                    proSellToggle.setSelectedTab(1);
                }
                break;
            // Tapping the margin field switches back to tab 0, where the margin is an input and
            // the price is computed.
            case R.id.main_profitMargin:
                //user wants to set profit margin so set to selling price

                if (proSellToggle.getSelectedTab() == 1) {

                    proSellToggle.setSelectedTab(0);
                }
                break;
            // The order is: analytics event, rating count and prompt, ad counter and check, then
            // the input copy and calculation, then profit and history. The inputs are copied while
            // a field may still have focus, which works because retrieveNumbers reads bare and
            // signed text alike.
            case R.id.calcBtn:

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Calculate");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Calculate");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                rate.count();
                rate.showRequest();
                calcCount = calcCount + 1;
                checkAndShowInterstitial();
                if (checkWhatToCalculate() == SELLING_PRICE) {
                    retrieveAndUpdate();
                    calculateSellingPrice();
                    clearFocus();
                } else {
                    retrieveAndUpdate();
                    calculateProfitMargin();
                    clearFocus();
                }
                setProfitText();


                // Purchasers get each calculation saved to history. Once historyWithoutStar
                // reaches ALLOWED_HISTORY, deleteOldestItem is asked to remove the oldest entry
                // before the new one is added.
                if ((Boolean) Hawk.get(IAP_PURCHASED)) {
                    //Save current calculation to history, only counting non-starred history items
                    if (historyWithoutStar < (Integer) Hawk.get(ALLOWED_HISTORY)) {
                        addToHistory();
                    } else if (historyWithoutStar >= (Integer) Hawk.get(ALLOWED_HISTORY)) {
                        //delete the oldest item in the database
                        historyModel.deleteOldestItem();
                        //Then added newest item
                        addToHistory();
                    }

                }


                break;
            // The icon switches to its other image while the dialog is open, and the dialog's
            // close paths set the outline image back.
            case R.id.ebayCat_icon:
                ebayCatIcon.setImageResource(R.drawable.ic_baseline_help_24px);

                ebayCatFeeDialog();
                break;
            case R.id.main_feeBreakdown:
                feesBreakdownIcon.setImageResource(R.drawable.ic_baseline_help_24px);
                feesBreakdownDialog();
                break;
        }


    }

    private int findPercentage(String name) {
        return 0;
    }
}
