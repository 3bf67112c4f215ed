package com.brarorio.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.LocaleHelper;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.networking.ArnoobAPICall;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The launcher. Registers the push token, makes sure the session holds a cart reference, then
 * opens MainActivity with its intro animation.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Static so other screens can reach them. Each time the splash is created they are replaced.
     */
    public static LanguageSeassionManager mLangSessionManager;
    public static SessionManager sessionManager;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the saved language before this activity reads any resource.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLangSessionManager = new LanguageSeassionManager(this);
        sessionManager = new SessionManager(this);
        // Started before the reference check and independent of its result.
        MainActivity.initFirebase(this, sessionManager.getUserCode());

        // Every cart call sends the reference, so one is asked for first when the session has none.
        if (sessionManager.getReferenceId().isEmpty()) {
            ArnoobAPICall.getCallingAPIInterface().GetReferenceNo("YOUR_SECURITY_CODE", new Callback<String>() {
                @Override
                public void success(String s, Response response) {
                    // A null or empty reply leaves the session without a reference, and
                    // MainActivity still opens.
                    if (s != null && !s.isEmpty()) {
                        sessionManager.setReferenceId(s);
                    }
                    openMain();
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed call also opens MainActivity, so the splash does not stay on
                    // screen.
                    openMain();
                }
            });
        } else {
            openMain();
        }
    }

    private void openMain() {
        // The Integer 5 is the value MainActivity checks to run its intro animation. The extras of
        // a notification ("id", "type") are passed on, so MainActivity opens what it points to.
        startActivity(new Intent(this, MainActivity.class).putExtra("com.brarorio.fragType", 5).putExtras(getIntent()));
        // Removes the splash, so back from MainActivity does not return here.
        finish();
    }
}
