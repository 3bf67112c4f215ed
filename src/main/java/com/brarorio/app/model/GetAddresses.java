/*
 * Holds one saved delivery address parsed by Gson from JSON. Its fields cover names; country, city
 * and area, each as an id with English and Arabic titles; street-level details; a default flag;
 * and a delivery cost. One extra field, isSelected, is not read from JSON and is kept by the
 * client through setSelected. Getters return fields unchanged, though getDeliveryCharges reads
 * deliveryCost under a different name.
 */
package com.brarorio.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAddresses {

    /**
     * The address id is a string while customerId and the location ids are Integers, so comparing
     * them needs a conversion.
     */
    @SerializedName("Id")
    @Expose
    public String id;
    @SerializedName("CustomerId")
    @Expose
    public Integer customerId;
    @SerializedName("FirstName")
    @Expose
    public String firstName;
    @SerializedName("LastName")
    @Expose
    public String lastName;
    @SerializedName("CountryId")
    @Expose
    public Integer countryId;
    @SerializedName("CountryEN")
    @Expose
    public String countryEN;
    @SerializedName("CountryAR")
    @Expose
    public String countryAR;
    @SerializedName("CityId")
    @Expose
    public Integer cityId;
    @SerializedName("CityEN")
    @Expose
    public String cityEN;
    @SerializedName("CityAR")
    @Expose
    public String cityAR;
    @SerializedName("AreaId")
    @Expose
    public Integer areaId;
    @SerializedName("AreaEN")
    @Expose
    public String areaEN;
    @SerializedName("AreaAR")
    @Expose
    public String areaAR;
    @SerializedName("Block")
    @Expose
    public String block;
    @SerializedName("Street")
    @Expose
    public String street;
    @SerializedName("PObox")
    @Expose
    public String pObox;
    @SerializedName("Building")
    @Expose
    public String building;
    @SerializedName("Floor")
    @Expose
    public String floor;
    @SerializedName("Apartment")
    @Expose
    public String apartment;
    @SerializedName("AddressDetails")
    @Expose
    public String addressDetails;
    /**
     * Boxed, so it is null when the key is absent, and getDefault returns that null; unboxing it
     * in a condition throws NullPointerException.
     */
    @SerializedName("IsDefault")
    @Expose
    public Boolean isDefault;
    /**
     * The cost arrives as a string and is read back through getDeliveryCharges.
     */
    @SerializedName("DeliveryCost")
    @Expose
    public String deliveryCost;

    public Boolean isSelected;

    public String getId() {
        return id;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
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

    public Integer getCityId() {
        return cityId;
    }

    public String getCityEN() {
        return cityEN;
    }

    public String getCityAR() {
        return cityAR;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public String getAreaEN() {
        return areaEN;
    }

    public String getAreaAR() {
        return areaAR;
    }

    public String getBlock() {
        return block;
    }

    public String getStreet() {
        return street;
    }

    public String getpObox() {
        return pObox;
    }

    public String getBuilding() {
        return building;
    }

    public String getFloor() {
        return floor;
    }

    public String getApartment() {
        return apartment;
    }

    public String getAddressDetails() {
        return addressDetails;
    }

    public Boolean getDefault() {
        return isDefault;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public String getDeliveryCharges() {
        return deliveryCost;
    }
}
