/*
 * Holds one delivery area parsed by Gson from JSON. It has short and full titles in English and
 * Arabic, a delivery flag, and the ids and titles of the city and country it belongs to. Each
 * getter returns its field unchanged.
 */
package com.brarorio.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAreas {

    /**
     * The area id is a string while cityId and countryId are Integers.
     */
    @SerializedName("Id")
    @Expose
    public String id;
    @SerializedName("TitleEN")
    @Expose
    public String titleEN;
    @SerializedName("TitleAR")
    @Expose
    public String titleAR;
    @SerializedName("FullTitleEN")
    @Expose
    public String fullTitleEN;
    @SerializedName("FullTitleAR")
    @Expose
    public String fullTitleAR;
    /**
     * Boxed, so it is null when the key is absent, and unboxing it in a condition throws
     * NullPointerException.
     */
    @SerializedName("HasDelivery")
    @Expose
    public Boolean hasDelivery;
    @SerializedName("CityId")
    @Expose
    public Integer cityId;
    @SerializedName("CityEN")
    @Expose
    public String cityEN;
    @SerializedName("CityAR")
    @Expose
    public String cityAR;
    @SerializedName("CountryId")
    @Expose
    public Integer countryId;
    @SerializedName("CountryEN")
    @Expose
    public String countryEN;
    @SerializedName("CountryAR")
    @Expose
    public String countryAR;

    /**
     * Copies all twelve arguments into the matching fields in order, which lets other code build
     * an area without JSON. Gson finds no no-arg constructor here, so it does not call this one
     * when parsing and sets the fields directly.
     */
    public GetAreas(String id, String titleEN, String titleAR, String fullTitleEN, String fullTitleAR, Boolean hasDelivery, Integer cityId, String cityEN, String cityAR, Integer countryId, String countryEN, String countryAR) {
        this.id = id;
        this.titleEN = titleEN;
        this.titleAR = titleAR;
        this.fullTitleEN = fullTitleEN;
        this.fullTitleAR = fullTitleAR;
        this.hasDelivery = hasDelivery;
        this.cityId = cityId;
        this.cityEN = cityEN;
        this.cityAR = cityAR;
        this.countryId = countryId;
        this.countryEN = countryEN;
        this.countryAR = countryAR;
    }

    public String getId() {
        return id;
    }

    public String getTitleEN() {
        return titleEN;
    }

    public String getTitleAR() {
        return titleAR;
    }

    public String getFullTitleEN() {
        return fullTitleEN;
    }

    public String getFullTitleAR() {
        return fullTitleAR;
    }

    public Boolean getHasDelivery() {
        return hasDelivery;
    }

    public Integer getCityId() {
        return cityId;
    }

    public String getCityEN() {
        return cityEN;
    }

    public String getCityAR() {
        return cityAR;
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

}
