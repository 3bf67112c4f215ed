package com.brarorio.app.classes;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Applies the saved language to a context's resources.
 */
public class LocaleHelper {

    public static Context onAttach(Context context) {
        // Reads the saved language and writes it back unchanged through setLocale.
        return setLocale(context, new LanguageSeassionManager(context).getLang());
    }

    /**
     * Saves the language and gives a context whose resources are in it.
     */
    public static Context setLocale(Context context, String language) {
        new LanguageSeassionManager(context).setLang(language);
        Locale locale = new Locale(language);
        // Also changes the JVM default locale, which String.format and similar calls use when no
        // locale is given.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // Arabic gives a right-to-left layout and English a left-to-right one.
        configuration.setLayoutDirection(locale);
        // Only the returned context carries the locale. The one passed in is unchanged.
        return context.createConfigurationContext(configuration);
    }
}
