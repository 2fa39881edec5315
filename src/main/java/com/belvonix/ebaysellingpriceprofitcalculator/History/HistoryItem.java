package com.belvonix.ebaysellingpriceprofitcalculator.History;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * No table name is given, so the table is called HistoryItem, which is the name the DAO queries
 * use.
 */
@Entity
public class HistoryItem {
    /**
     * The amounts are boxed Double fields, so a column can hold null. The adapter formats each one
     * to two decimals.
     */
    private Double cat_fee;
    private Double list_fee;
    private Double pp_fee;
    private Double pp_fix_fee;
    private Double item_cost;
    private Double post_seller;
    private Double post_buyer;
    private Double extra_1;
    private Double extra_2;
    private Double extra_3;
    private Double profit_margin;
    private Double selling_price;
    private Double profit;
    /**
     * When a row is inserted with hid 0, a new id is assigned. Ids rise with each insert, so the
     * smallest hid belongs to the oldest row, and deleteOldestItem depends on that.
     */
    @PrimaryKey(autoGenerate = true)
    private int hid;
    /**
     * Starts out as the save date, but rename can replace it with any text of 2 to 25 characters.
     * Because of that, it cannot be relied on to hold a date.
     */
    private String date_added;
    /**
     * Stored as an integer 0 or 1, which is why the DAO compares it with 0.
     */
    private boolean starred;

    /**
     * Takes hid as an argument; pass 0 for a new row so that an id is assigned on insert.
     */
    public HistoryItem(Double cat_fee, Double list_fee, Double pp_fee, Double pp_fix_fee, Double item_cost, Double post_seller, Double post_buyer, Double extra_1, Double extra_2, Double extra_3, Double profit_margin, Double selling_price, Double profit, int hid, String date_added, boolean starred) {
        this.cat_fee = cat_fee;
        this.list_fee = list_fee;
        this.pp_fee = pp_fee;
        this.pp_fix_fee = pp_fix_fee;
        this.item_cost = item_cost;
        this.post_seller = post_seller;
        this.post_buyer = post_buyer;
        this.extra_1 = extra_1;
        this.extra_2 = extra_2;
        this.extra_3 = extra_3;
        this.profit_margin = profit_margin;
        this.selling_price = selling_price;
        this.profit = profit;
        this.hid = hid;
        this.date_added = date_added;
        this.starred = starred;
    }

    public Double getCat_fee() {
        return cat_fee;
    }

    public void setCat_fee(Double cat_fee) {
        this.cat_fee = cat_fee;
    }

    public Double getList_fee() {
        return list_fee;
    }

    public void setList_fee(Double list_fee) {
        this.list_fee = list_fee;
    }

    public Double getPp_fee() {
        return pp_fee;
    }

    public void setPp_fee(Double pp_fee) {
        this.pp_fee = pp_fee;
    }

    public Double getPp_fix_fee() {
        return pp_fix_fee;
    }

    public void setPp_fix_fee(Double pp_fix_fee) {
        this.pp_fix_fee = pp_fix_fee;
    }

    public Double getItem_cost() {
        return item_cost;
    }

    public void setItem_cost(Double item_cost) {
        this.item_cost = item_cost;
    }

    public Double getPost_seller() {
        return post_seller;
    }

    public void setPost_seller(Double post_seller) {
        this.post_seller = post_seller;
    }

    public Double getPost_buyer() {
        return post_buyer;
    }

    public void setPost_buyer(Double post_buyer) {
        this.post_buyer = post_buyer;
    }

    public Double getExtra_1() {
        return extra_1;
    }

    public void setExtra_1(Double extra_1) {
        this.extra_1 = extra_1;
    }

    public Double getExtra_2() {
        return extra_2;
    }

    public void setExtra_2(Double extra_2) {
        this.extra_2 = extra_2;
    }

    public Double getExtra_3() {
        return extra_3;
    }

    public void setExtra_3(Double extra_3) {
        this.extra_3 = extra_3;
    }

    public Double getProfit_margin() {
        return profit_margin;
    }

    public void setProfit_margin(Double profit_margin) {
        this.profit_margin = profit_margin;
    }

    public Double getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(Double selling_price) {
        this.selling_price = selling_price;
    }

    public Double getProfit() {
        return profit;
    }

    public void setProfit(Double profit) {
        this.profit = profit;
    }

    /**
     * The adapter uses this value as the stable item id and as the key for every update and
     * delete.
     */
    public int getHid() {
        return hid;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

    public String getDate_added() {
        return date_added;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    public boolean isStarred() {
        return starred;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }
}
