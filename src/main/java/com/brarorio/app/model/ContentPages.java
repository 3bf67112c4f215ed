/*
 * Holds one content page parsed by Gson from JSON, with English and Arabic titles and bodies,
 * flags for a top label and a link, and the link text; each getter returns its field unchanged.
 */
package com.brarorio.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentPages {

    @SerializedName("Id")
    @Expose
    public Integer id;
    @SerializedName("TitleEN")
    @Expose
    public String titleEN;
    @SerializedName("TitleAR")
    @Expose
    public String titleAR;
    /**
     * Boxed Booleans, so a missing key leaves them null, and unboxing one in a condition throws
     * NullPointerException.
     */
    @SerializedName("HasTopLabel")
    @Expose
    public Boolean hasTopLabel;
    @SerializedName("HasLink")
    @Expose
    public Boolean hasLink;
    @SerializedName("Link")
    @Expose
    public String link;
    @SerializedName("ContentEN")
    @Expose
    public String contentEN;
    @SerializedName("ContentAR")
    @Expose
    public String contentAR;

    public Integer getId() {
        return id;
    }

    public String getTitleEN() {
        return titleEN;
    }

    public String getTitleAR() {
        return titleAR;
    }

    public Boolean getHasTopLabel() {
        return hasTopLabel;
    }

    public Boolean getHasLink() {
        return hasLink;
    }

    public String getLink() {
        return link;
    }

    public String getContentEN() {
        return contentEN;
    }

    public String getContentAR() {
        return contentAR;
    }
}
