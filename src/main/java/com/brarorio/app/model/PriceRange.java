/*
 * One price band with titles in two languages and bounds kept as strings, plus a selection flag
 * that callers set locally.
 */
package com.brarorio.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PriceRange {
    @SerializedName("Id")
    @Expose
    public Integer id;
    @SerializedName("TitleEN")
    @Expose
    public String titleEN;
    @SerializedName("TitleAR")
    @Expose
    public String titleAR;
    @SerializedName("MinAmount")
    @Expose
    public String minAmount;
    @SerializedName("MaxAmount")
    @Expose
    public String maxAmount;

    /**
     * Has no SerializedName of its own and is normally false until setSelected changes it.
     */
    boolean isSelected;

    /**
     * Converts the Integer id with String.valueOf, so a missing id yields the text "null" rather
     * than a null reference.
     */
    public String getId() {
        return String.valueOf(id);
    }

    public String getTitleEN() {
        return titleEN;
    }

    public String getTitleAR() {
        return titleAR;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
