/*
 * Shows one email field and, when its button is tapped, checks the address on the device and sends
 * it to the forget-password endpoint through the shared Retrofit interface. onCreate captures the
 * host activity and the session helpers, onCreateView inflates the layout and makes this fragment
 * the button's click handler, and onStart resets the toolbar shared through MainActivity's static
 * fields. While the request runs, the progress bar is shown and the layout is disabled. Both
 * callbacks hide the bar and enable the layout again. The reply body is read as text, stripped of
 * quotes and newlines, and mapped to a snackbar; a positive number pops this screen off the back
 * stack.
 */
package com.brarorio.app.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarorio.app.MainActivity;
import com.brarorio.app.R;
import com.brarorio.app.classes.FixControl;
import com.brarorio.app.classes.GlobalFunctions;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.networking.ArnoobAPICall;
import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class ForgotPasswordFragment extends Fragment implements View.OnClickListener {
    protected static final String TAG = ForgotPasswordFragment.class.getSimpleName();
    /**
     * Stays empty unless onCreate finds arguments, and then takes the "type" argument, which is
     * null if that key is absent.
     */
    String type = "";
    static FragmentActivity act;
    SessionManager mSessionManager;
    LanguageSeassionManager languageSeassionManager;
    RelativeLayout mainLayout;
    static ForgotPasswordFragment fragment;
    ProgressBar mloading;
    EditText et_email;
    TextView tv_forgot_password;
    int XY[];

    /**
     * Stores the activity and the instance in static fields, so the last call wins for every
     * instance; onCreate replaces act with getActivity() each time.
     */
    public static ForgotPasswordFragment newInstance(FragmentActivity a) {
        fragment = new ForgotPasswordFragment();
        act = a;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() overwrites whatever newInstance stored, so later callbacks use the
        // activity this fragment is attached to.
        act = getActivity();

        // Any exception here is only logged, which can leave the managers null; the framework
        // still goes on to onCreateView.
        try {
            XY = GlobalFunctions.getScreenWidthAndHeight(act);
            mSessionManager = new SessionManager(act);
            languageSeassionManager = new LanguageSeassionManager(act);
            if (getArguments() != null) {
                type = getArguments().getString("type");
            }
        } catch (Exception e) {
            // Element 2 of the current thread's stack trace supplies a line number for the log
            // tag.
            Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), "" + e.getMessage());
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The layout is inflated with a null parent. If inflation or initViews throws, this
            // returns whatever mainLayout already held, which is null on first creation.
            mainLayout = (RelativeLayout) inflater.inflate(R.layout.forgetpassword, null);
            initViews(mainLayout);
        } catch (Exception e) {
            Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), "" + e.getMessage());
        }
        return mainLayout;
    }

    void initViews(final RelativeLayout layout) {
        if (layout != null) {
            mloading = (ProgressBar) layout.findViewById(R.id.loading);
            et_email = (EditText) layout.findViewById(R.id.et_email);
            tv_forgot_password = (TextView) layout.findViewById(R.id.tv_forgot_password);
            // onClick dispatches on view id, so this button's id must match the case label there.
            tv_forgot_password.setOnClickListener(this);
            MainActivity.setTextFonts(layout);
            tv_forgot_password.setTypeface(MainActivity.tf, Typeface.BOLD);
            et_email.setTypeface(MainActivity.tf);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, including on return from the back
        // stack, so the shared toolbar is reset each time.
        MainActivity.setupDefaultSettings();
        MainActivity.title.setVisibility(View.VISIBLE);
        MainActivity.img_top_logo.setVisibility(View.GONE);
        MainActivity.list_btn.setVisibility(View.INVISIBLE);
        MainActivity.title.setText(act.getString(R.string.ForgetPasswordLabel));

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_forgot_password: {
                // Empty input shows FillAllFields and a non-empty but invalid address shows
                // EmailIsWrongLabel. Only a valid address starts the request.
                if (et_email.getText().length() > 0) {
                    if (FixControl.isValidEmaillId(et_email.getText().toString())) {
                        mloading.setVisibility(View.VISIBLE);
                        // Disabling the layout blocks further taps while the request is pending;
                        // both callbacks below enable it again.
                        GlobalFunctions.DisableLayout(mainLayout);
                        ArnoobAPICall.getCallingAPIInterface().ForgetPassword(et_email.getText().toString(), "YOUR_API_KEY", new Callback<Response>() {
                            public void success(Response result, Response response) {
                                // The body is read line by line, each line followed by the
                                // platform line separator. On Android that separator is "\n", so a
                                // body of 5 becomes "5\n" before the cleanup below.
                                BufferedReader reader = null;
                                String outResponse = "";
                                TypedInput body = response.getBody();
                                try {
                                    reader = new BufferedReader(new InputStreamReader(body.in()));

                                    StringBuilder out = new StringBuilder();
                                    String newLine = System.getProperty("line.separator");
                                    String line;
                                    while ((line = reader.readLine()) != null) {
                                        out.append(line);
                                        out.append(newLine);
                                    }
                                    outResponse = out.toString();
                                    Log.d("outResponse", "" + outResponse);


                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                                // Server answers -1, -2 or -3 on errors, a positive number on success
                                if (outResponse != null) {
                                    // Removing quotes and newlines turns a quoted body such as
                                    // "-3" followed by a newline into -3, so it can equal the
                                    // codes compared below.
                                    outResponse = outResponse.replace("\"", "").replace("\n", "");
                                    Log.e("outResponse not null ", outResponse);
                                    if (outResponse.equals("-1")) {
                                        Snackbar.make(mainLayout, act.getString(R.string.OperationFailed), Snackbar.LENGTH_LONG).show();
                                    } else if (outResponse.equals("-2")) {
                                        Snackbar.make(mainLayout, act.getString(R.string.DataMissing), Snackbar.LENGTH_LONG).show();
                                    } else if (outResponse.equals("-3")) {
                                        Snackbar.make(mainLayout, act.getString(R.string.UserNotExistsLabel), Snackbar.LENGTH_LONG).show();
                                    } else if (!outResponse.matches("-?\\d{1,9}")) {
                                        // An empty or unread body, or text, is no answer.
                                        Snackbar.make(mainLayout, act.getString(R.string.OperationFailed), Snackbar.LENGTH_LONG).show();
                                    } else {
                                        // Any other body is an integer. Zero and other negative
                                        // codes show nothing.
                                        if (Integer.parseInt(outResponse) > 0) {
                                            Snackbar.make(mainLayout,act.getString(R.string.EmailSentSuccessfully),Snackbar.LENGTH_LONG).show();
                                            // Returns to the previous back-stack entry, but only
                                            // after a positive code.
                                            act.getSupportFragmentManager().popBackStack();
                                        }
                                    }
                                }

                                // Runs after every branch above, including those that show no
                                // message.
                                mloading.setVisibility(View.INVISIBLE);
                                GlobalFunctions.EnableLayout(mainLayout);
                            }

                            // A network or HTTP error only restores the controls; no message is
                            // shown.
                            public void failure(RetrofitError error) {
                                mloading.setVisibility(View.INVISIBLE);
                                GlobalFunctions.EnableLayout(mainLayout);
                            }
                        });
                    } else {
                        Toast.makeText(act, act.getString(R.string.EmailIsWrongLabel), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(act, act.getString(R.string.FillAllFields), Toast.LENGTH_LONG).show();
                }

                break;
            }


        }

    }
}
