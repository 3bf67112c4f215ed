/*
 * Static helpers that hide the soft keyboard for a view's window, check an e-mail address against
 * the platform pattern, and format an amount as text with three decimals.
 */
package com.brarorio.app.classes;

import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

/**
 * Keyboard, e-mail and money helpers.
 */
public class FixControl {

    public static void hideKeybord(View view, FragmentActivity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isValidEmaillId(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * An amount as text with three decimals, e.g. "2.5" gives "2.500".
     */
    public static String round2(String value) {
        // Locale.ENGLISH keeps the dot as the decimal separator and Latin digits even when the app
        // runs in Arabic; text that is not a number makes parseDouble throw.
        return String.format(Locale.ENGLISH, "%.3f", Double.parseDouble(value));
    }
}
