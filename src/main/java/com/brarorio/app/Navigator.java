package com.brarorio.app;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows a fragment in a container of the activity, and puts it on the back stack under the tag
 * when asked.
 */
public class Navigator {

    public static void loadFragment(FragmentActivity activity, Fragment fragment, int containerId, boolean addToBackStack, String tag) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment the container holds, so only this one shows there.
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // Does not throw when the activity has already saved its state, as after a network
        // callback.
        transaction.commitAllowingStateLoss();
    }
}
