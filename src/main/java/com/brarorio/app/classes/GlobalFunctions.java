/*
 * Reads the screen size in pixels and turns a layout's input off or on by walking its view tree,
 * so a form can be frozen while a request runs and opened again when it answers.
 */
package com.brarorio.app.classes;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

/**
 * Screen size, and blocking of a layout's input while a request runs.
 */
public class GlobalFunctions {

    public static int[] getScreenWidthAndHeight(FragmentActivity activity) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        return new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
    }

    public static void DisableLayout(RelativeLayout layout) {
        setEnabled(layout, false);
    }

    public static void EnableLayout(RelativeLayout layout) {
        setEnabled(layout, true);
    }

    /**
     * Recurses into each nested ViewGroup so deep children are reached too; the group passed in is
     * left as it is, and only its descendants change.
     */
    private static void setEnabled(ViewGroup group, boolean enabled) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setEnabled((ViewGroup) child, enabled);
            }
        }
    }
}
