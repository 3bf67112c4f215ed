/*
 * Holds one product category parsed by Gson from JSON, with English and Arabic titles, a product
 * count and a photo, plus a selection flag kept by the client.
 */
package com.brarorio.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCategories {

    @SerializedName("Id")
    @Expose
    public Integer id;
    @SerializedName("TitleEN")
    @Expose
    public String titleEN;
    @SerializedName("TitleAR")
    @Expose
    public String titleAR;
    @SerializedName("ProductCount")
    @Expose
    public Integer productCount;
    @SerializedName("Photo")
    @Expose
    public String photo;

    /**
     * Not annotated, so it is not read from JSON; it starts false and changes only through
     * setSelected.
     */
    boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Integer getId() {
        return id;
    }

    public String getTitleEN() {
        return titleEN;
    }

    public String getTitleAR() {
        return titleAR;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public String getPhoto() {
        return photo;
    }

}
