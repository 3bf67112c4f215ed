package com.brarorio.app.classes;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the app's language ("en" or "ar", "en" until set) and the push registration id in one
 * SharedPreferences file, as SessionManager does.
 */
public class LanguageSeassionManager {

    private static final String PREF_NAME = "com.brarorio.lang";
    private static final String Lang = "lang";
    private static final String RegId = "regId";

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public LanguageSeassionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // One editor kept for the object's life. apply() updates memory at once, so pref reads the
        // new value right away.
        editor = pref.edit();
    }

    public void setLang(String value) {
        editor.putString(Lang, value);
        editor.apply();
    }

    public String getLang() {
        // ContentPageFragment and MyOrderDetailFragment treat any value other than "en" as Arabic.
        return pref.getString(Lang, "en");
    }

    public void setRegId(String value) {
        editor.putString(RegId, value);
        editor.apply();
    }

    public String getRegId() {
        return pref.getString(RegId, "");
    }
}
