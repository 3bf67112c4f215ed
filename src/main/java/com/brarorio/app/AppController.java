package com.brarorio.app;

import android.app.Application;
import android.provider.Settings;

/**
 * The application object, reachable from anywhere through getInstance().
 */
public class AppController extends Application {

    private static AppController mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() returns null until this line has run. Application.onCreate runs before any
        // activity's onCreate.
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * This device's id, sent with the push token.
     */
    public String getIMEI() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
