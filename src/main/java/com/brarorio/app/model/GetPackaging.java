/*
 * Holds one packaging choice read from JSON by Gson: EN and AR title and description texts, a
 * price kept as a string, and a photo string. Objects can also be built in code through the
 * constructor, which sets every field at once, while the getters only read the fields back.
 */
package com.brarorio.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPackaging {

    @SerializedName("Id")
    @Expose
    public Integer id;
    @SerializedName("TitleEN")
    @Expose
    public String titleEN;
    @SerializedName("TitleAR")
    @Expose
    public String titleAR;
    @SerializedName("DescriptionEN")
    @Expose
    public String descriptionEN;
    @SerializedName("DescriptionAR")
    @Expose
    public String descriptionAR;
    @SerializedName("Price")
    @Expose
    public String price;
    @SerializedName("Photo")
    @Expose
    public String photo;

    /**
     * Assigns each argument to the same-named field with no checks, so a null argument leaves a
     * null field.
     */
    public GetPackaging(Integer id, String titleEN, String titleAR, String descriptionEN, String descriptionAR, String price, String photo) {
        this.id = id;
        this.titleEN = titleEN;
        this.titleAR = titleAR;
        this.descriptionEN = descriptionEN;
        this.descriptionAR = descriptionAR;
        this.price = price;
        this.photo = photo;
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

    public String getDescriptionEN() {
        return descriptionEN;
    }

    public String getDescriptionAR() {
        return descriptionAR;
    }

    public String getPrice() {
        return price;
    }

    public String getPhoto() {
        return photo;
    }
}
