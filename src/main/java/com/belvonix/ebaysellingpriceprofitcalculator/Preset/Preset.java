/*
 * Holds one preset of calculator inputs as mutable values: an int pid and twelve Double fields.
 * The constructor fills every field, and plain getters and setters read or replace them without
 * checks. PresetDao's methods take or return whole Preset objects, or look them up by an int pid.
 */
package com.belvonix.ebaysellingpriceprofitcalculator.Preset;

public class Preset {
    /**
     * Primitive, so unlike the other fields it can never be null; it matches the int pid parameter
     * of PresetDao's by-id methods.
     */
    private int pid;
    /**
     * Boxed Double, so each of these twelve fields may hold null; unboxing a null one in
     * arithmetic, e.g. getCat_fee() * 2, throws NullPointerException.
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

    /**
     * Takes all thirteen values by position. Twelve are Double, so swapping two, such as pp_fee
     * and pp_fix_fee, still compiles and silently stores each in the other's field. Values are
     * stored as given, null included.
     */
    public Preset(int pid, Double cat_fee, Double list_fee, Double pp_fee, Double pp_fix_fee,
                  Double item_cost, Double post_seller, Double post_buyer, Double extra_1,
                  Double extra_2, Double extra_3, Double profit_margin, Double selling_price) {
        this.pid = pid;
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
    }

    public Double getCat_fee() {
        return cat_fee;
    }

    public Double getExtra_1() {
        return extra_1;
    }

    public Double getExtra_2() {
        return extra_2;
    }

    public Double getExtra_3() {
        return extra_3;
    }

    public Double getItem_cost() {
        return item_cost;
    }

    public Double getList_fee() {
        return list_fee;
    }

    public int getPid() {
        return pid;
    }

    public Double getPost_buyer() {
        return post_buyer;
    }

    public Double getPost_seller() {
        return post_seller;
    }

    public Double getPp_fee() {
        return pp_fee;
    }

    public Double getPp_fix_fee() {
        return pp_fix_fee;
    }

    public Double getProfit_margin() {
        return profit_margin;
    }

    public Double getSelling_price() {
        return selling_price;
    }

    /**
     * Each setter replaces one field as given, null included; only the pid setter takes a
     * primitive.
     */
    public void setCat_fee(Double cat_fee) {
        this.cat_fee = cat_fee;
    }

    public void setExtra_1(Double extra_1) {
        this.extra_1 = extra_1;
    }

    public void setExtra_2(Double extra_2) {
        this.extra_2 = extra_2;
    }

    public void setExtra_3(Double extra_3) {
        this.extra_3 = extra_3;
    }

    public void setItem_cost(Double item_cost) {
        this.item_cost = item_cost;
    }

    public void setList_fee(Double list_fee) {
        this.list_fee = list_fee;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPost_buyer(Double post_buyer) {
        this.post_buyer = post_buyer;
    }

    public void setPost_seller(Double post_seller) {
        this.post_seller = post_seller;
    }

    public void setPp_fee(Double pp_fee) {
        this.pp_fee = pp_fee;
    }

    public void setPp_fix_fee(Double pp_fix_fee) {
        this.pp_fix_fee = pp_fix_fee;
    }

    public void setProfit_margin(Double profit_margin) {
        this.profit_margin = profit_margin;
    }

    public void setSelling_price(Double selling_price) {
        this.selling_price = selling_price;
    }
}
