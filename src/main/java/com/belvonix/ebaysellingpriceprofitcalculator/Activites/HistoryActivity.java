/*
 * Lists saved calculation history in a RecyclerView that a HistoryViewModel feeds through
 * LiveData. onCreate sets up the toolbar, finds the views, gets the view model and creates the
 * adapter, and only then registers the observer, because the observer callback writes into the
 * adapter and the views. Each list change switches between the list and an empty-state text before
 * the list goes to the adapter. After confirmation, a menu action deletes every item the adapter
 * holds whose starred flag is false, one ID at a time through the view model.
 */
package com.belvonix.ebaysellingpriceprofitcalculator.Activites;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belvonix.ebaysellingpriceprofitcalculator.History.HistoryAdapter;
import com.belvonix.ebaysellingpriceprofitcalculator.History.HistoryItem;
import com.belvonix.ebaysellingpriceprofitcalculator.History.HistoryViewModel;
import com.belvonix.ebaysellingpriceprofitcalculator.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends AppCompatActivity {
    /**
     * Initial empty list handed to the adapter; the real rows arrive through the observer
     * registered in createObservers.
     */
    List<HistoryItem> historyItemList = new ArrayList<>();
    HistoryAdapter adapter;
    RecyclerView recyclerView;
    TextView emptyView;
    RecyclerView.LayoutManager layoutManager;
    HistoryViewModel mModel;
    String KEY_ADAPTER = "key_adapter";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        Toolbar toolbar = findViewById(R.id.mSettToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.history_menu));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        initViews();

        // ViewModelProviders scopes the model to this activity, so the same instance survives
        // configuration changes such as rotation.
        mModel = ViewModelProviders.of(this).get(HistoryViewModel.class);

        // Must come after mModel is assigned, because the adapter is given the model.
        setUpRecyclerView();

        createObservers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.history_main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.deleteAll) {
            new MaterialDialog.Builder(this)
                    .title("Are you sure?")
                    .content("This will delete all unpinned items permanently")
                    .positiveText("Delete All")
                    .negativeText("Cancel")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Iterates the list the adapter currently holds; starred items, which
                            // the dialog calls unpinned's opposite, pinned, are skipped and kept.
                            for (HistoryItem item : adapter.getHistoryItemList()) {
                                if (item.isStarred() == false) {
                                    mModel.deleteHistoryItemByID(item.getHid());
                                }
                            }
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void createObservers() {
        mModel.getHistoryItemList().observe(this, new Observer<List<HistoryItem>>() {
            @Override
            public void onChanged(List<HistoryItem> historyitemlist) {
                // An empty list hides the RecyclerView and shows the empty text; the adapter still
                // receives the empty list below.
                if (historyitemlist.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                adapter.setData(historyitemlist);
                Log.d("size history:", historyitemlist.size() + "");
            }
        });
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view_history);
        emptyView = findViewById(R.id.empty_view);

    }


    private void setUpRecyclerView() {
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HistoryAdapter(historyItemList, recyclerView, mModel, this);
        // Set before setAdapter because a RecyclerView adapter rejects this change once it has
        // registered observers; stable IDs let rows be matched across data changes.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

    }
}
