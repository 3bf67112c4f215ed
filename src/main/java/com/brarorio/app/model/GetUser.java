/*
 * Holds one user record parsed from JSON. Each field's SerializedName gives the exact,
 * case-sensitive key it is read from, so a Java field can be renamed but its annotation string
 * cannot. Fields are public and also reachable through getters, and nothing is checked or
 * converted after parsing.
 */
package com.brarorio.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUser {
    @SerializedName("Id")
    @Expose
    public String id;
    @SerializedName("Name")
    @Expose
    public String name;
    @SerializedName("CountryId")
    @Expose
    public String countryId;
    @SerializedName("CountryEN")
    @Expose
    public String countryEN;
    @SerializedName("CountryAR")
    @Expose
    public String countryAR;
    @SerializedName("Phone")
    @Expose
    public String phone;
    @SerializedName("Email")
    @Expose
    public String email;
    /**
     * Boxed Boolean, like the two flags below, so a key missing from the JSON leaves null here,
     * and unboxing it into a boolean would throw NullPointerException.
     */
    @SerializedName("IsSubscribed")
    @Expose
    public Boolean isSubscribed;
    @SerializedName("IsMerchant")
    @Expose
    public Boolean isMerchant;
    @SerializedName("IsGuest")
    @Expose
    public Boolean isGuest;
    @SerializedName("ReferenceNo")
    @Expose
    public String referenceNo;
    /**
     * Kept as the raw server string with no date parsing, so callers must format or parse it
     * themselves.
     */
    @SerializedName("AddedOnDate")
    @Expose
    public String addedOnDate;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCountryEN() {
        return countryEN;
    }

    public String getCountryAR() {
        return countryAR;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    /**
     * The getters for the three flags drop the field's "is" prefix, so getSubscribed returns
     * isSubscribed, and any of them may return null.
     */
    public Boolean getSubscribed() {
        return isSubscribed;
    }

    public Boolean getMerchant() {
        return isMerchant;
    }

    public Boolean getGuest() {
        return isGuest;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public String getAddedOnDate() {
        return addedOnDate;
    }
}
