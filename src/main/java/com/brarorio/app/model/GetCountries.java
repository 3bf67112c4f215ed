/*
 * Holds one country parsed by Gson from JSON: a string id, English and Arabic titles, two codes, a
 * product count and a photo, each returned unchanged by its getter.
 */
package com.brarorio.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCountries {

    @SerializedName("Id")
    @Expose
    public String id;
    @SerializedName("TitleEN")
    @Expose
    public String titleEN;
    @SerializedName("TitleAR")
    @Expose
    public String titleAR;
    /**
     * cCode and iSOCode are read back through getcCode and getiSOCode, whose lower-case letter
     * after "get" follows the field names.
     */
    @SerializedName("CCode")
    @Expose
    public String cCode;
    @SerializedName("ISOCode")
    @Expose
    public String iSOCode;
    @SerializedName("ProductCount")
    @Expose
    public Integer productCount;
    @SerializedName("Photo")
    @Expose
    public String photo;

    public String getId() {
        return id;
    }

    public String getTitleEN() {
        return titleEN;
    }

    public String getTitleAR() {
        return titleAR;
    }

    public String getcCode() {
        return cCode;
    }

    public String getiSOCode() {
        return iSOCode;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public String getPhoto() {
        return photo;
    }

}
