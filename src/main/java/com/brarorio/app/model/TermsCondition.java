/*
 * Plain holder for one terms entry with English and Arabic title and content. With no annotations,
 * the capitalized field names are the JSON keys Gson matches, so renaming a field stops that value
 * from being parsed.
 */
package com.brarorio.app.model;

public class TermsCondition {
    String Id;
    String ContentEn;
    String ContentAr;
    String TitleEn;
    String TitleAr;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getContentEn() {
        return ContentEn;
    }

    public void setContentEn(String contentEn) {
        ContentEn = contentEn;
    }

    public String getContentAr() {
        return ContentAr;
    }

    public void setContentAr(String contentAr) {
        ContentAr = contentAr;
    }

    public String getTitleEn() {
        return TitleEn;
    }

    public void setTitleEn(String titleEn) {
        TitleEn = titleEn;
    }

    public String getTitleAr() {
        return TitleAr;
    }

    public void setTitleAr(String titleAr) {
        TitleAr = titleAr;
    }
}
