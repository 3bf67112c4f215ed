/*
 * Holds one slider entry read from JSON by Gson: EN and AR titles, a country id with its EN and AR
 * names, a link string, an ordering number and a photo string. The getters return the fields
 * unchanged.
 */
package com.brarorio.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSlider {

    @SerializedName("Id")
    @Expose
    public Integer id;
    @SerializedName("TitleEN")
    @Expose
    public String titleEN;
    @SerializedName("TitleAR")
    @Expose
    public String titleAR;
    @SerializedName("CountryId")
    @Expose
    public Integer countryId;
    @SerializedName("CountryEN")
    @Expose
    public String countryEN;
    @SerializedName("CountryAR")
    @Expose
    public String countryAR;
    @SerializedName("Link")
    @Expose
    public String link;
    /**
     * Ordering is an Integer wrapper, so it is null when missing; any sorting by it must handle
     * that before unboxing.
     */
    @SerializedName("Ordering")
    @Expose
    public Integer ordering;
    @SerializedName("Photo")
    @Expose
    public String photo;

    public Integer getId() {
        return id;
    }

    public String getTitleEN() {
        return titleEN;
    }

    public String getTitleAR() {
        return titleAR;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public String getCountryEN() {
        return countryEN;
    }

    public String getCountryAR() {
        return countryAR;
    }

    public String getLink() {
        return link;
    }

    public Integer getOrdering() {
        return ordering;
    }

    public String getPhoto() {
        return photo;
    }
}
