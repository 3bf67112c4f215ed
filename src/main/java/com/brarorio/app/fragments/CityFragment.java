/*
 * Country picker. onCreateView binds the list to an adapter over countriesArrayList and starts
 * downloading the countries in the saved language. The callback refills that list in place and
 * notifies the adapter. Tapping a row writes that row's id and country code into the session and
 * pops the back stack.
 */
package com.brarorio.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarorio.app.MainActivity;
import com.brarorio.app.R;
import com.brarorio.app.adapters.CountryAdapter;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.model.GetCountries;
import com.brarorio.app.networking.ArnoobAPICall;
import com.mindorks.butterknifelite.ButterKnifeLite;
import com.mindorks.butterknifelite.annotations.BindView;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lists the countries; the one chosen becomes the session's country and the screen closes.
 */
public class CityFragment extends Fragment {

    static CityFragment fragment;
    static FragmentActivity act;
    SessionManager mSessionManager;
    LanguageSeassionManager languageSeassionManager;
    RelativeLayout mainLayout;
    /**
     * Starts empty, so the list shows no rows until the countries arrive; a failed request leaves
     * it empty.
     */
    ArrayList<GetCountries> countriesArrayList = new ArrayList<>();

    @BindView(R.id.loading)
    ProgressBar mloading;
    @BindView(R.id.list_countries)
    ListView list_countries;

    public static CityFragment newInstance(FragmentActivity activity) {
        fragment = new CityFragment();
        act = activity;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = getActivity();
        mSessionManager = new SessionManager(act);
        languageSeassionManager = new LanguageSeassionManager(act);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainLayout = (RelativeLayout) inflater.inflate(R.layout.city, null);
        ButterKnifeLite.bind(this, mainLayout);
        list_countries.setAdapter(new CountryAdapter(act, countriesArrayList));
        list_countries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into countriesArrayList, the list the
                // adapter's rows are built from.
                mSessionManager.setUserCountryId(countriesArrayList.get(position).getId());
                mSessionManager.setUserCountryCode(countriesArrayList.get(position).getcCode());
                // Both session values are written before the pop, so the screen that comes back
                // already finds the new country.
                act.getSupportFragmentManager().popBackStack();
            }
        });
        // Requested each time the view is created, so returning to this screen downloads the list
        // again.
        getCountries();
        return mainLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivity.setupDefaultSettings();
        MainActivity.title.setVisibility(View.VISIBLE);
        MainActivity.img_top_logo.setVisibility(View.GONE);
        MainActivity.title.setText(act.getString(R.string.CountryLabel));
    }

    private void getCountries() {
        mloading.setVisibility(View.VISIBLE);
        // The saved language is sent as the first argument, so names come back in that language;
        // after a switch to Arabic the request ends in GetCountries?appLang=ar.
        ArnoobAPICall.getCallingAPIInterface().GetCountries(languageSeassionManager.getLang(), "YOUR_API_KEY", new Callback<ArrayList<GetCountries>>() {
            @Override
            public void success(ArrayList<GetCountries> getCountries, Response response) {
                mloading.setVisibility(View.GONE);
                // A null body is ignored and the previous rows stay; otherwise the old rows are
                // cleared first, so a reload does not list any country twice.
                if (getCountries != null) {
                    countriesArrayList.clear();
                    countriesArrayList.addAll(getCountries);
                    ((CountryAdapter) list_countries.getAdapter()).notifyDataSetChanged();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure only hides the spinner; no message is shown.
                mloading.setVisibility(View.GONE);
            }
        });
    }
}
