/*
 * Shows the entry screen for a user who is not logged in. It offers guest access, login,
 * registration, terms, a country picker and a language switch; each opens another fragment through
 * Navigator.loadFragment or restarts the app. onCreate reads an optional comingFrom argument and
 * onCreateView inflates and binds the layout. onStart does the per-visit work: it applies the
 * saved locale and hides the app bar, then either pops the back stack for a logged-in user or
 * requests the country list. The reply fills countriesArrayList, and selectedCountry shows the
 * flag of the session's country.
 */
package com.brarorio.app.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarorio.app.MainActivity;
import com.brarorio.app.Navigator;
import com.brarorio.app.R;
import com.brarorio.app.SplashActivity;
import com.brarorio.app.adapters.CountryAdapter;
import com.brarorio.app.classes.ListViewInsideScrollViewUtitlity;
import com.brarorio.app.classes.GlobalFunctions;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.LocaleHelper;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.model.GetCountries;
import com.brarorio.app.networking.ArnoobAPICall;
import com.mindorks.butterknifelite.ButterKnifeLite;
import com.mindorks.butterknifelite.annotations.BindView;
import com.mindorks.butterknifelite.annotations.OnClick;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LanguageFragment extends Fragment implements View.OnClickListener {
    protected static final String TAG = LanguageFragment.class.getSimpleName();
    RelativeLayout mainLayout;
    /**
     * Static and shared like the other fragments; onCreate sets it from getActivity() each
     * time.
     */
    static FragmentActivity act;
    static LanguageFragment fragment;

    int[] XY;
    SessionManager mSessionManager;
    LanguageSeassionManager languageSeassionManager;

    @BindView(R.id.img_logo)
    ImageView img_logo;
    @BindView(R.id.img_flag)
    ImageView img_flag;
    @BindView(R.id.background_image)
    ImageView background_image;

    @BindView(R.id.tv_guest)
    TextView tv_guest;
    @BindView(R.id.tv_terms)
    TextView tv_terms;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_language)
    TextView tv_language;


    @BindView(R.id.relative_country)
    RelativeLayout relative_country;
    @BindView(R.id.relative_option_dialog)
    RelativeLayout relative_option_dialog;
    @BindView(R.id.relative_top)
    RelativeLayout relative_top;
    @BindView(R.id.tv_title)
    TextView tv_title1;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    /**
     * Filled only by the success callback in GetCountries, which replaces its contents; read by
     * selectedCountry and by showCountryDialogue's adapter and item clicks.
     */
    ArrayList<GetCountries> countriesArrayList = new ArrayList<>();
    @BindView(R.id.lv)
    ListView listView1;
    @BindView(R.id.loading)
    ProgressBar mloading;

    /**
     * Defaults to an empty string so the equals checks in onStart and tv_guest work when no
     * argument was passed. Values compared against are CartFragment's simple name and "ZAIN".
     */
    String comingFrom = "";

    public LanguageFragment() {
        // Required empty public constructor
    }

    /**
     * Unlike HomeFragment.newInstance, this resets no shared filter state; it only records the
     * instance and the activity in the static fields.
     */
    public static LanguageFragment newInstance(FragmentActivity act) {
        fragment = new LanguageFragment();
        LanguageFragment.act = act;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = getActivity();
        try {
            XY = GlobalFunctions.getScreenWidthAndHeight(act);
            mSessionManager = new SessionManager(act);
            languageSeassionManager = new LanguageSeassionManager(act);

            // Bundle.getString returns null for a missing key, so the containsKey check is what
            // keeps comingFrom non-null for the later equals calls.
            if (getArguments() != null) {
                if (getArguments().containsKey("comingFrom")) {
                    comingFrom = getArguments().getString("comingFrom");
                }
            }

        } catch (Exception e) {
            Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), e.getMessage());
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            mainLayout = (RelativeLayout) inflater.inflate(R.layout.language, null);
            ButterKnifeLite.bind(this, mainLayout);
            initViews(mainLayout);
        } catch (Exception e) {
            Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), e.getMessage());
        }
        return mainLayout;
    }

    void initViews(RelativeLayout relativeLayout) {
        if (relativeLayout != null) {
            MainActivity.setTextFonts(relativeLayout);

        }
    }


    @Override
    public void onClick(final View view) {
    }


    @Override
    public void onStart() {
        super.onStart();
        MainActivity.setupDefaultSettings();
        // Re-applied from the saved language on every start, so a language change saved by
        // tv_language takes effect on the screen rebuilt after the restart it triggers.
        LocaleHelper.setLocale(act, languageSeassionManager.getLang());
        MainActivity.appbar.setVisibility(View.GONE);
        // Any saved language other than exactly "en", for example "ar", anchors the background
        // image to the parent's end edge. The rule is only added here, never removed.
        if (!languageSeassionManager.getLang().equals("en")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) background_image.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            background_image.setLayoutParams(layoutParams);
        }
        // A logged-in user is not shown the options; the top entry of the activity's back stack is
        // popped instead.
        if (mSessionManager.isLoggedin()) {
            act.getSupportFragmentManager().popBackStack();
        } else {
            // Arriving from the cart hides the top area and makes terms INVISIBLE, so it keeps its
            // space in the layout. It also skips the country request, so the flag is not
            // refreshed.
            if (comingFrom.equals(CartFragment.class.getSimpleName())) {
                relative_top.setVisibility(View.GONE);
                tv_terms.setVisibility(View.INVISIBLE);
            } else {
                relative_top.setVisibility(View.VISIBLE);
                tv_terms.setVisibility(View.VISIBLE);
                // Called on every start that is not from the cart. The success handler replaces
                // the contents of countriesArrayList.
                GetCountries();
            }
        }
    }

    /**
     * Opens the content page with comingFrom "terms" and number "7", and passes "home" where the
     * other actions here pass "language".
     */
    @OnClick(R.id.tv_terms)
    void tv_terms() {
        Fragment newFragment = ContentPageFragment.newInstance(act);
        Bundle bs = new Bundle();
        bs.putString("comingFrom", "terms");
        bs.putString("number", "7");
        newFragment.setArguments(bs);
        Navigator.loadFragment(act, newFragment, R.id.content_home, true, "home");
    }

    /**
     * Only comingFrom "ZAIN" sends a guest to RegisterFragment with type "Guest". Any other value
     * opens the home screen, and HomeFragment.newInstance also resets the shared search and sort
     * state.
     */
    @OnClick(R.id.tv_guest)
    void tv_guest() {
        if (comingFrom.equals("ZAIN")) {
            Fragment newFragment = RegisterFragment.newInstance(act);
            Bundle bs = new Bundle();
            bs.putString("comingFrom", comingFrom);
            bs.putString("type", "Guest");
            newFragment.setArguments(bs);
            Navigator.loadFragment(act, newFragment, R.id.content_home, true, "language");
        } else {
            Navigator.loadFragment(act, HomeFragment.newInstance(act), R.id.content_home, true, "language");
        }
    }

    /**
     * comingFrom is forwarded so the login screen receives the same origin this screen was opened
     * with; type "Login" is added alongside it.
     */
    @OnClick(R.id.tv_login)
    void tv_login() {
            Fragment newFragment = LoginFragment.newInstance(act);
            Bundle bs = new Bundle();
            bs.putString("comingFrom", comingFrom);
            bs.putString("type", "Login");
            newFragment.setArguments(bs);
            Navigator.loadFragment(act, newFragment, R.id.content_home, true, "language");
    }

    /**
     * Same forwarding as tv_login, but opens RegisterFragment with type "Register".
     */
    @OnClick(R.id.tv_register)
    void tv_register() {
            Fragment newFragment = RegisterFragment.newInstance(act);
            Bundle bs = new Bundle();
            bs.putString("comingFrom", comingFrom);
            bs.putString("type", "Register");
            newFragment.setArguments(bs);
            Navigator.loadFragment(act, newFragment, R.id.content_home, true, "language");
    }

    /**
     * Toggles the language: "en" becomes "ar", and any other saved value, including "ar", becomes
     * "en". The choice is saved and the locale set, then SplashActivity is started and this
     * activity finished, so the whole interface is rebuilt under the new language.
     */
    @OnClick(R.id.tv_language)
    void tv_language() {
        if (languageSeassionManager.getLang().equalsIgnoreCase("en")) {
            languageSeassionManager.setLang("ar");
            updateViews("ar");
        } else {
            languageSeassionManager.setLang("en");
            updateViews("en");
        }
        Intent intent = new Intent(act, SplashActivity.class);
        startActivity(intent);
        act.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        act.finish();
    }

    /**
     * Opens CityFragment with comingFrom "Language" and passes this class's simple name to
     * Navigator.loadFragment.
     */
    @OnClick(R.id.relative_country)
    void relative_country() {
        Fragment newFragment = CityFragment.newInstance(act);
        Bundle bs = new Bundle();
        bs.putString("comingFrom", "Language");
        newFragment.setArguments(bs);
        Navigator.loadFragment(act, newFragment, R.id.content_home, true, LanguageFragment.class.getSimpleName());
    }

    /**
     * Only logs the code and sets the activity's locale; views already on screen are not updated
     * here, which is why tv_language restarts through SplashActivity.
     */
    private void updateViews(String languageCode) {
        Log.d("languageCode", "" + languageCode);
        LocaleHelper.setLocale(act, languageCode);
    }

    /**
     * Shows the spinner and disables the layout until a reply arrives; both success and failure
     * hide the spinner and re-enable the layout. A null or empty result leaves the previous list
     * and flag unchanged. The request uses the saved language code.
     */
    public void GetCountries() {
        mloading.setVisibility(View.VISIBLE);
        GlobalFunctions.DisableLayout(mainLayout);
        ArnoobAPICall.getCallingAPIInterface().GetCountries(languageSeassionManager.getLang(), "YOUR_API_KEY", new Callback<ArrayList<GetCountries>>() {
            @Override
            public void success(ArrayList<GetCountries> getCountries, Response response) {
                if (getCountries != null && getCountries.size() > 0) {
                    countriesArrayList.clear();
                    countriesArrayList.addAll(getCountries);
                    selectedCountry();
                }
                mloading.setVisibility(View.INVISIBLE);
                GlobalFunctions.EnableLayout(mainLayout);
            }

            @Override
            public void failure(RetrofitError error) {
                mloading.setVisibility(View.INVISIBLE);
                GlobalFunctions.EnableLayout(mainLayout);
            }
        });
    }

    /**
     * Scans every country for an id equal to the session's country id, using equals, so both must
     * have the same type and value. On a match, the flag view is sized to the bundled flag
     * bitmap's pixel size and, if the country has a non-empty photo URL, that image is loaded with
     * the bundled flag as placeholder and error image. With no match the flag stays as it was.
     */
    private void selectedCountry() {
        for (int i = 0; i < countriesArrayList.size(); i++) {
            if (countriesArrayList.get(i).getId().equals(mSessionManager.getUserCountryId())) {
                // The BitmapDrawable cast requires R.drawable.flag to be a bitmap resource; a
                // non-bitmap drawable there would throw ClassCastException.
                img_flag.getLayoutParams().width = ((BitmapDrawable) act.getResources().getDrawable(R.drawable.flag)).getBitmap().getWidth();
                img_flag.getLayoutParams().height = ((BitmapDrawable) act.getResources().getDrawable(R.drawable.flag)).getBitmap().getHeight();
                if (countriesArrayList.get(i).getPhoto() != null && countriesArrayList.get(i).getPhoto().length() > 0) {
                    Picasso.with(act).load(countriesArrayList.get(i).getPhoto()).placeholder(R.drawable.flag).error(R.drawable.flag).fit().centerCrop().into(img_flag);
                }
                mloading.setVisibility(View.INVISIBLE);
                GlobalFunctions.EnableLayout(mainLayout);
            }
        }
    }

    /**
     * Shows an in-layout overlay listing the countries, and does nothing while the list is empty.
     */
    private void showCountryDialogue() {
        if (countriesArrayList.size() > 0) {
            relative_option_dialog.setVisibility(View.VISIBLE);
            // Setting a click listener makes the overlay clickable, so taps on it are consumed
            // instead of reaching the views underneath.
            relative_option_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            tv_title1.setText(getString(R.string.SelectLabel));
            tv_cancel.setTypeface(MainActivity.tf);
            tv_title1.setTypeface(MainActivity.tf, Typeface.BOLD);

            final CountryAdapter alertAdapter1 = new CountryAdapter(act, countriesArrayList);
            listView1.setAdapter(alertAdapter1);
            alertAdapter1.notifyDataSetChanged();
            ListViewInsideScrollViewUtitlity.setListViewHeightBasedOnChildren(listView1);

            listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> a, View v, int position1, long id) {
                    GetCountries country = countriesArrayList.get(position1);
                    relative_option_dialog.setVisibility(View.GONE);
                    if (!getString(R.string.DoneLabel).equalsIgnoreCase(country.getTitleEN()) && !getString(R.string.DoneLabel).equalsIgnoreCase(country.getTitleAR())) {
                        alertAdapter1.notifyDataSetChanged();
                        img_flag.getLayoutParams().width = ((BitmapDrawable) act.getResources().getDrawable(R.drawable.flag)).getBitmap().getWidth();
                        img_flag.getLayoutParams().height = ((BitmapDrawable) act.getResources().getDrawable(R.drawable.flag)).getBitmap().getHeight();
                        if (countriesArrayList.get(position1).getPhoto() != null && countriesArrayList.get(position1).getPhoto().length() > 0) {
                            Picasso.with(act).load(countriesArrayList.get(position1).getPhoto()).placeholder(R.drawable.flag).error(R.drawable.flag).fit().centerCrop().into(img_flag);
                        }
                    }

                }
            });


            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the overlay without changing the flag or the list.
                    relative_option_dialog.setVisibility(View.GONE);
                }
            });
        }
    }


}
