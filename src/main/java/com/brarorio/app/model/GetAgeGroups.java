/*
 * Holds one age group parsed by Gson from JSON, with English and Arabic titles and separate boy
 * and girl photos, plus a selection flag kept by the client.
 */
package com.brarorio.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAgeGroups {

    @SerializedName("Id")
    @Expose
    public Integer id;
    @SerializedName("TitleEN")
    @Expose
    public String titleEN;
    @SerializedName("TitleAR")
    @Expose
    public String titleAR;
    @SerializedName("BoyPhoto")
    @Expose
    public String boyPhoto;
    @SerializedName("GirlPhoto")
    @Expose
    public String girlPhoto;

    /**
     * Not annotated, so it is not read from JSON; as a primitive it starts false and changes only
     * through setSelected.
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

    public String getBoyPhoto() {
        return boyPhoto;
    }

    public String getGirlPhoto() {
        return girlPhoto;
    }

}
