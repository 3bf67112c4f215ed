/*
 * Holds one payment method read from JSON by Gson: an id, EN and AR titles, and a fee percent. The
 * getters return the fields unchanged.
 */
package com.brarorio.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPaymentMethod {

    @SerializedName("Id")
    @Expose
    public Integer id;
    @SerializedName("TitleEN")
    @Expose
    public String titleEN;
    @SerializedName("TitleAR")
    @Expose
    public String titleAR;
    /**
     * A whole-number Integer that is null when the key is absent.
     */
    @SerializedName("CostFeePercent")
    @Expose
    public Integer costFeePercent;

    public Integer getId() {
        return id;
    }

    public String getTitleEN() {
        return titleEN;
    }

    public String getTitleAR() {
        return titleAR;
    }

    public Integer getCostFeePercent() {
        return costFeePercent;
    }
}
