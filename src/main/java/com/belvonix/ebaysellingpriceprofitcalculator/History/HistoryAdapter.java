/*
 * Shows saved calculation rows as expandable cards in a RecyclerView and runs a contextual action
 * mode for renaming, pinning and deleting them. Selection is held as adapter positions in
 * selectedItemsIds. A long press starts it through onListItemSelect, and while actionMode is
 * non-null any tap toggles a row instead of expanding it. Edits go to HistoryViewModel keyed by
 * hid, while the rows shown are replaced through setData. Whenever the action mode ends,
 * onDestroyActionMode clears both actionMode and the selection, so the two stay in step.
 */
package com.belvonix.ebaysellingpriceprofitcalculator.History;

import android.animation.ObjectAnimator;
import android.text.InputType;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.hawk.Hawk;
import com.belvonix.ebaysellingpriceprofitcalculator.R;

import java.util.LinkedList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import static com.belvonix.ebaysellingpriceprofitcalculator.Activites.MainActivity.CURRENCY_SIGN_TOGGLE;
import static com.belvonix.ebaysellingpriceprofitcalculator.Activites.MainActivity.PERC_SIGN;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private final String NOT_FILLED = "not_filled";
    private final String FILLED = "filled";
    /**
     * May be null until data arrives; getItemCount treats null as an empty list.
     */
    private List<HistoryItem> historyItemList;
    /**
     * Non-null only between onCreateActionMode and onDestroyActionMode; ViewHolder.onClick reads
     * it to decide between selecting a row and expanding it.
     */
    private ActionMode actionMode;
    private AppCompatActivity activity;
    /**
     * Keys are adapter positions, not hids. Values are only ever true, because toggleSelection
     * deletes a key instead of storing false, so size() is the selected count. getSelectedItems
     * reads these positions against whatever historyItemList holds at that moment.
     */
    private final SparseBooleanArray selectedItemsIds;
    private HistoryViewModel mModel;
    /**
     * Used to find a row's holder by id when pinning and to scroll an expanding card into view.
     */
    private RecyclerView recyclerView;

    public HistoryAdapter(List<HistoryItem> data, RecyclerView recyclerView, HistoryViewModel mModel, AppCompatActivity activity) {
        selectedItemsIds = new SparseBooleanArray();
        this.historyItemList = data;
        this.recyclerView = recyclerView;
        this.mModel = mModel;
        this.activity = activity;
    }


    /**
     * Toggles one row, then makes the menu offer rename only when exactly one row is selected.
     * Each call changes the count by one, so the count always passes through 2 on the way up and
     * through 1 on the way down. Example: select A (1, mode starts with rename), then B (2, rename
     * removed), then C (3, no change). Deselect C (2, removing again does nothing), then B (1,
     * rename missing, so the menu is rebuilt).
     */
    public void onListItemSelect(final int position) {
        toggleSelection(position);

        boolean hasCheckedItems = getSelectedCount() > 0;

        // The count is read after the toggle, so it already includes this tap.
        if (getSelectedCount() == 2 && actionMode != null) {
            actionMode.getMenu().removeItem(R.id.rename);
        } else if (getSelectedCount() == 1 && actionMode != null && actionMode.getMenu().findItem(R.id.rename) == null) {
            // The menu is cleared before inflating, so pin and delete are not added a second time.
            actionMode.getMenu().clear();
            actionMode.getMenuInflater().inflate(R.menu.history_menu, actionMode.getMenu());
            actionMode.getMenu().findItem(R.id.rename).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            actionMode.getMenu().findItem(R.id.pin).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            actionMode.getMenu().findItem(R.id.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        // Only the first selection starts the mode. The callback stores the mode in actionMode
        // itself, and the return value of startSupportActionMode is not used.
        if (hasCheckedItems && actionMode == null) {
            // there are some selected items, start the actionMode
            activity.startSupportActionMode(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    mode.getMenuInflater().inflate(R.menu.history_menu, menu);
                    menu.findItem(R.id.rename).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    menu.findItem(R.id.pin).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    menu.findItem(R.id.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    actionMode = mode;
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return true;
                }

                @Override
                public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
                    switch (item.getItemId()) {

                        case R.id.delete:
                            new MaterialDialog.Builder(activity)
                                    .title("Are you sure?")
                                    .content("This cannot be undone")
                                    .positiveText("Delete")
                                    .negativeText("Cancel")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // The selected items are resolved before
                                            // clearSelections empties the positions they depend
                                            // on. Each one is deleted by its hid.
                                            for (HistoryItem historyItem : getSelectedItems()) {
                                                mModel.deleteHistoryItemByID(historyItem.getHid());
                                            }
                                            // Finishing also calls onDestroyActionMode, which
                                            // clears the selection again and sets actionMode to
                                            // null.
                                            clearSelections();
                                            actionMode.finish();
                                        }
                                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                                    .show();
                            // The click is handled as soon as the dialog is shown; rows are
                            // removed only if the user presses Delete.
                            return true;

                        case R.id.pin:
                            for (HistoryItem historyItem : getSelectedItems()) {
                                // The star's current visibility decides the direction, so a mixed
                                // selection flips each row on its own. This lookup by hid relies
                                // on getItemId returning hid. A row scrolled off screen has no
                                // holder; its stored star decides, and it is drawn when bound again.
                                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForItemId(historyItem.getHid());
                                View view = holder == null ? null : holder.itemView.findViewById(R.id.h_star);
                                if (view == null ? historyItem.isStarred() : view.getVisibility() == View.VISIBLE) {
                                    mModel.updateStarByID(historyItem.getHid(), false);
                                    if (view != null) view.setVisibility(View.GONE);
                                } else {
                                    mModel.updateStarByID(historyItem.getHid(), true);
                                    if (view != null) view.setVisibility(View.VISIBLE);
                                }
                            }
                            clearSelections();
                            if (actionMode != null) {
                                actionMode.finish();
                            }
                            return true;

                        case R.id.rename:
                            // This item is shown only when exactly one row is selected, so get(0)
                            // is that row. The field opens filled with its current date_added,
                            // which serves as the card's title, and accepts 2 to 25 characters.
                            new MaterialDialog.Builder(activity)
                                    .title("Rename")
                                    .content("Choose a name")
                                    .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                                    .inputRangeRes(2, 25, R.color.colorAccent)
                                    .input(null, getSelectedItems().get(0).getDate_added(), new MaterialDialog.InputCallback() {
                                        @Override
                                        public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                            // An empty entry changes nothing and leaves the
                                            // selection and the action mode open.
                                            if (!input.toString().isEmpty()) {
                                                mModel.updateDateById(getSelectedItems().get(0).getHid(), input.toString());
                                                clearSelections();
                                                actionMode.finish();
                                            }
                                        }
                                    }).show();
                            return true;

                        default:
                            return false;
                    }
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    // remove selection
                    actionMode = null;
                    // This also runs when the mode is closed with back or the done button, so
                    // every way of leaving deselects the rows.
                    clearSelections();
                }
            });
        } else if (!hasCheckedItems && actionMode != null) {
            // there no selected items, finish the actionMode
            actionMode.finish();
        }

        if (actionMode != null) {
            // The title is the selected count as text, for example "3".
            actionMode.setTitle("" + getSelectedCount());
        }
    }

    /**
     * Deleting the key, instead of storing false, keeps getSelectedCount exact. notifyItemChanged
     * rebinds only this row, and its activated state then shows the change.
     */
    public void toggleSelection(final int position) {
        if (selectedItemsIds.get(position)) {
            selectedItemsIds.delete(position);
        } else {
            selectedItemsIds.put(position, true);
        }
        // Update the checked status of the list item
        // calling notifyItemChanged() invokes onBindViewHolder()
        notifyItemChanged(position);

    }

    /**
     * Rebinds every row, because any of them may still be drawn as activated.
     */
    public void clearSelections() {
        selectedItemsIds.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedItemsIds.size();
    }

    /**
     * SparseBooleanArray keeps its keys in ascending order, so the items come back in list order
     * whatever order they were tapped in.
     */
    public List<HistoryItem> getSelectedItems() {
        List<HistoryItem> items = new LinkedList<>();

        for (int i = 0; i < selectedItemsIds.size(); i++) {
            items.add(historyItemList.get(selectedItemsIds.keyAt(i)));
        }
        return items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Amount fields get the currency sign in front. The category fee, PayPal fee and profit
        // margin are rates and get "%" after them.
        HistoryItem currentItem = historyItemList.get(position);

        holder.catFee.setText(AddSign(currentItem.getCat_fee(), PERC_SIGN));
        holder.listFee.setText(AddSign(currentItem.getList_fee(), CURRENCY_SIGN_TOGGLE));
        holder.ppFee.setText(AddSign(currentItem.getPp_fee(), PERC_SIGN));
        holder.ppFixedFee.setText(AddSign(currentItem.getPp_fix_fee(), CURRENCY_SIGN_TOGGLE));
        holder.itemCost.setText(AddSign(currentItem.getItem_cost(), CURRENCY_SIGN_TOGGLE));
        holder.postBuyer.setText(AddSign(currentItem.getPost_buyer(), CURRENCY_SIGN_TOGGLE));
        holder.postSeller.setText(AddSign(currentItem.getPost_seller(), CURRENCY_SIGN_TOGGLE));
        holder.extra1.setText(AddSign(currentItem.getExtra_1(), CURRENCY_SIGN_TOGGLE));
        holder.extra2.setText(AddSign(currentItem.getExtra_2(), CURRENCY_SIGN_TOGGLE));
        holder.extra3.setText(AddSign(currentItem.getExtra_3(), CURRENCY_SIGN_TOGGLE));
        holder.sellingPrice.setText(AddSign(currentItem.getSelling_price(), CURRENCY_SIGN_TOGGLE));
        holder.profitMargin.setText(AddSign(currentItem.getProfit_margin(), PERC_SIGN));
        holder.profit.setText(AddSign(currentItem.getProfit(), CURRENCY_SIGN_TOGGLE));
        holder.date.setText(currentItem.getDate_added());

        // Both states are set because a recycled holder may still show the star of the row it
        // showed before.
        if (currentItem.isStarred()) {
            holder.star.setVisibility(View.VISIBLE);
        } else {
            holder.star.setVisibility(View.GONE);
        }

        //change the state of each row. either selected or not
        holder.rootView.setActivated(selectedItemsIds.get(position));
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // A recycled card comes back collapsed, whichever row it showed before.
        if (holder.expandLayout.isExpanded()) {
            holder.expandLayout.collapse();
            // Elevation and arrow go back to their collapsed state together. rotationAngle belongs
            // to the holder, so turning the arrow again returns it to its starting angle.
            holder.cardView.setCardElevation(1);
            holder.animateArrow(holder.arrow);
        }
    }

    @Override
    public int getItemCount() {
        if (historyItemList == null) {
            return 0;
        } else {
            return historyItemList.size();
        }
    }

    public void setData(List<HistoryItem> data) {
        this.historyItemList = data;
        notifyDataSetChanged();
    }

    /**
     * Gives each row its database hid, which lets the pin action find the row's holder with
     * findViewHolderForItemId.
     */
    @Override
    public long getItemId(int position) {
        return historyItemList.get(position).getHid();
    }

    /**
     * Formats to two decimals in the default locale. CURRENCY_SIGN_TOGGLE prefixes the currency
     * sign and any other code appends "%". For example, 12.5 gives "$12.50" with it and "12.50%"
     * with PERC_SIGN. The sign is read from Hawk on every call, with "$" when none is stored.
     */
    private String AddSign(Double toFormat, int sign) {
        String formatted = String.format("%.2f", toFormat);
        String currencySign;
        // The sign is looked up again on every call, so a changed currency shows up the next time
        // rows are bound.
        if (Hawk.contains("currencySign")) {
            currencySign = Hawk.get("currencySign");
        } else {
            currencySign = "$";
        }
        if (sign == CURRENCY_SIGN_TOGGLE) {
            formatted = currencySign + formatted;
        } else {
            formatted = formatted + "%";
        }
        return formatted;
    }

    public List<HistoryItem> getHistoryItemList() {
        return historyItemList;
    }

    /**
     * Handles the taps on a single card. A tap expands or collapses the card, or toggles its
     * selection during action mode. A tap on the star unpins the row, a long press starts
     * selection, and expansion updates scroll the list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, ExpandableLayout.OnExpansionUpdateListener {
        private TextView catFee, listFee, ppFee, ppFixedFee;
        private TextView itemCost, postSeller, postBuyer;
        private TextView extra1, extra2, extra3;
        private TextView sellingPrice, profitMargin, profit;
        private CardView cardView;
        private ExpandableLayout expandLayout;
        private TextView date;
        private ImageView star;
        private ImageView arrow;
        private ViewGroup rootView;
        /**
         * Holds 0 or 180 and tracks this holder's arrow, not the row's, which is why
         * onViewRecycled resets the arrow when it collapses a card.
         */
        private int rotationAngle = 0;

        public ViewHolder(@NonNull View v) {
            super(v);

            expandLayout = v.findViewById(R.id.expande_layout);
            catFee = v.findViewById(R.id.h_catFee);
            listFee = v.findViewById(R.id.h_listFee);
            ppFee = v.findViewById(R.id.h_paypalFee);
            ppFixedFee = v.findViewById(R.id.h_paypalFixed);
            itemCost = v.findViewById(R.id.h_itemCost);
            postSeller = v.findViewById(R.id.h_postSeller);
            postBuyer = v.findViewById(R.id.h_postBuyer);
            extra1 = v.findViewById(R.id.h_extra1);
            extra2 = v.findViewById(R.id.h_extra2);
            extra3 = v.findViewById(R.id.h_extra3);
            sellingPrice = v.findViewById(R.id.h_sellingPrice);
            profitMargin = v.findViewById(R.id.h_profitMargin);
            profit = v.findViewById(R.id.h_profit);
            cardView = v.findViewById(R.id.history_card);
            date = v.findViewById(R.id.h_date);
            star = v.findViewById(R.id.h_star);
            arrow = v.findViewById(R.id.h_Arrow);
            rootView = v.findViewById(R.id.rootView);

            expandLayout.setInterpolator(new DecelerateInterpolator());
            // Without this registration onExpansionUpdate would never run, and an expanding card
            // would not be scrolled into view.
            expandLayout.setOnExpansionUpdateListener(this);

            // The star gets a tap listener of its own; only the card responds to a long press.
            cardView.setOnClickListener(this);
            star.setOnClickListener(this);
            cardView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // While selecting, a tap on either the card or the star toggles selection instead of
            // doing its usual action.
            if (actionMode != null) {
                onListItemSelect(getAdapterPosition());
            } else if (v.getId() == R.id.history_card || v.getId() == R.id.h_Arrow) {
                // The expanded card is raised to elevation 8 and drops back to 1 when collapsed.
                if (expandLayout.isExpanded()) {
                    expandLayout.collapse();
                    cardView.setCardElevation(1);
                    animateArrow(arrow);
                } else {
                    expandLayout.expand();
                    cardView.setCardElevation(8);
                    animateArrow(arrow);
                }
            } else if (v.getId() == R.id.h_star) {
                // Tapping the star only unpins: the flag is stored as false and the star is hidden
                // at once without waiting for a rebind. Pinning happens only through the action
                // menu.
                int hid = historyItemList.get(getAdapterPosition()).getHid();
                mModel.updateStarByID(hid, false);

                star.setVisibility(View.GONE);
            }
        }

        /**
         * Turns the arrow half a turn from the last angle. Each row keeps its own rotationAngle.
         * For example, 0→180 stores 180, then 180→360 stores 0.
         */
        private void animateArrow(ImageView v) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", rotationAngle, rotationAngle + 180);
            animator.setDuration(500);
            animator.start();
            rotationAngle = rotationAngle + 180;
            rotationAngle = rotationAngle % 360;
        }

        private void animateStar(ImageView v) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", 360);
            animator.setDuration(500);
            animator.start();
        }

        @Override
        public void onExpansionUpdate(float expansionFraction, int state) {
            // Scrolling starts as the card begins to open, so the content it reveals moves into
            // view.
            if (state == ExpandableLayout.State.EXPANDING) {
                recyclerView.smoothScrollToPosition(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // A long press during action mode does nothing, but returning true still consumes it,
            // so no tap follows.
            if (actionMode == null)
                onListItemSelect(getAdapterPosition());
            return true;
        }

        public ImageView getStar() {
            return star;
        }

    }
}
