/*
 * Screen for changing the signed-in user's password. The button handler checks the three fields
 * locally, then freezes the form and sends the user code with the old and new passwords. The reply
 * picks the message: "-4" and "-2" map to the wrong-password and missing-data texts, and any other
 * reply that is not the user code maps to a generic failure. On success the new password goes into
 * the session and the screen pops itself. onStart sets MainActivity's shared title bar.
 */
package com.brarorio.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarorio.app.MainActivity;
import com.brarorio.app.R;
import com.brarorio.app.classes.GlobalFunctions;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.networking.ArnoobAPICall;
import com.google.android.material.snackbar.Snackbar;
import com.mindorks.butterknifelite.ButterKnifeLite;
import com.mindorks.butterknifelite.annotations.BindView;
import com.mindorks.butterknifelite.annotations.OnClick;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Changes the user's password; the server echoes the user code on success, otherwise an error code.
 */
public class ChangePasswordFragment extends Fragment {

    /**
     * Set by newInstance; onCreate overwrites act with the real host activity, so it holds the
     * current activity once the fragment has been created.
     */
    static ChangePasswordFragment fragment;
    static FragmentActivity act;
    SessionManager mSessionManager;
    RelativeLayout mainLayout;

    @BindView(R.id.loading)
    ProgressBar mloading;
    @BindView(R.id.et_old_password)
    EditText et_old_password;
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.et_confirm_password)
    EditText et_confirm_password;

    public static ChangePasswordFragment newInstance(FragmentActivity activity) {
        fragment = new ChangePasswordFragment();
        act = activity;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = getActivity();
        mSessionManager = new SessionManager(act);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root must be a RelativeLayout, because it is both what GlobalFunctions disables and
        // the anchor for every Snackbar.
        mainLayout = (RelativeLayout) inflater.inflate(R.layout.change_password, null);
        ButterKnifeLite.bind(this, mainLayout);
        MainActivity.setTextFonts(mainLayout);
        return mainLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivity.setupDefaultSettings();
        MainActivity.title.setVisibility(View.VISIBLE);
        MainActivity.img_top_logo.setVisibility(View.GONE);
        MainActivity.title.setText(act.getString(R.string.ChangePasswordLabel));
    }

    @OnClick(R.id.tv_change_password)
    void changePassword() {
        // Only emptiness is checked here; the old password is never compared locally, so the
        // server alone decides whether it is right.
        final String password = et_new_password.getText().toString();
        if (et_old_password.getText().length() == 0 || password.isEmpty()) {
            Snackbar.make(mainLayout, act.getString(R.string.FillAllFields), Snackbar.LENGTH_LONG).show();
        } else if (!password.equals(et_confirm_password.getText().toString())) {
            // Reached when the confirm field differs from the new password, for example "pass2"
            // against "pass3"; nothing is sent.
            Snackbar.make(mainLayout, act.getString(R.string.ConfirmPasswordShouldBeSame), Snackbar.LENGTH_LONG).show();
        } else {
            // Input stays disabled until one of the two callbacks below enables it again, so a
            // second tap cannot start a parallel request.
            mloading.setVisibility(View.VISIBLE);
            GlobalFunctions.DisableLayout(mainLayout);
            ArnoobAPICall.getCallingAPIInterface().ChangePassword(mSessionManager.getUserCode(),
                    et_old_password.getText().toString(), password, "YOUR_API_KEY", new Callback<String>() {
                        @Override
                        public void success(String stringResponse, Response response) {
                            mloading.setVisibility(View.GONE);
                            GlobalFunctions.EnableLayout(mainLayout);
                            if (stringResponse.equals(mSessionManager.getUserCode())) {
                                // The stored password changes only after the server has confirmed,
                                // so on every other reply the session keeps the old one.
                                mSessionManager.setUserPassword(password);
                                Snackbar.make(mainLayout, act.getString(R.string.PasswordChanged), Snackbar.LENGTH_LONG).show();
                                // Leaves the screen by popping the top back stack entry after the
                                // message has been queued.
                                act.getSupportFragmentManager().popBackStack();
                            } else if (stringResponse.equals("-4")) {
                                Snackbar.make(mainLayout, act.getString(R.string.WrongPassword), Snackbar.LENGTH_LONG).show();
                            } else if (stringResponse.equals("-2")) {
                                Snackbar.make(mainLayout, act.getString(R.string.DataMissing), Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(mainLayout, act.getString(R.string.OperationFailed), Snackbar.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // A network failure only opens the form again; no message is shown,
                            // and the user can simply tap once more.
                            mloading.setVisibility(View.GONE);
                            GlobalFunctions.EnableLayout(mainLayout);
                        }
                    });
        }
    }
}
