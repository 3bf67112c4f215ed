/*
 * Holds one city parsed by Gson from JSON, with its English and Arabic titles and its country id
 * and names; each getter returns its field unchanged.
 */
package com.brarorio.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCities {

    @SerializedName("Id")
    @Expose
    public String id;
    @SerializedName("TitleEN")
    @Expose
    public String titleEN;
    @SerializedName("TitleAR")
    @Expose
    public String titleAR;
    @SerializedName("CountryId")
    @Expose
    public Integer countryId;
    /**
     * Typed as Object, so Gson stores a JSON string as a String and a JSON null as null, and
     * callers must check or cast before use.
     */
    @SerializedName("CountryEN")
    @Expose
    public Object countryEN;
    @SerializedName("CountryAR")
    @Expose
    public Object countryAR;

    /**
     * Copies the six arguments into the fields; Gson finds no no-arg constructor, so it does not
     * call this when parsing and sets the fields directly.
     */
    public GetCities(String id, String titleEN, String titleAR, Integer countryId, Object countryEN, Object countryAR) {
        this.id = id;
        this.titleEN = titleEN;
        this.titleAR = titleAR;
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

    public Integer getCountryId() {
        return countryId;
    }

    public Object getCountryEN() {
        return countryEN;
    }

    public Object getCountryAR() {
        return countryAR;
    }

}
