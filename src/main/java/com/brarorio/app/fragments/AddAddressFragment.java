/*
 * Lets a user build a delivery address and submit it: three chained server lists (country, then
 * city, then area) plus typed street details. Taps on the country, city and area labels land in
 * onClick. It fetches each list through the Retrofit interface when needed, caches it in a field
 * and opens a single-choice dialog. The dialog handlers store the chosen ids and reset the levels
 * below. The selection ids and the countryChanged and cityChanged flags are the shared state
 * linking the three dialogs, so cities can only be requested after a country and areas after a
 * city. Submitting sends the form; on a numeric reply it either returns to the previous screen or
 * looks up the saved address to carry its id and delivery charge into the packaging screen.
 */
package com.brarorio.app.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brarorio.app.MainActivity;
import com.brarorio.app.Navigator;
import com.brarorio.app.R;
import com.brarorio.app.classes.GlobalFunctions;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.model.GetAddresses;
import com.brarorio.app.model.GetAreas;
import com.brarorio.app.model.GetCities;
import com.brarorio.app.model.GetCountries;
import com.brarorio.app.networking.ArnoobAPICall;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The fragment is its own click listener for the three picker labels and the submit label. Each
 * network call shows mloading and disables mainLayout while the request is out.
 */
public class AddAddressFragment extends Fragment implements View.OnClickListener {
    protected static final String TAG = "AddAddressFragment";
    /**
     * Static, so shared by every instance; newInstance fills both, and onCreate later overwrites
     * activity with the host activity.
     */
    static FragmentActivity activity;
    static AddAddressFragment fragment;
    RelativeLayout mainLayout;
    SessionManager mSessionManager;
    LanguageSeassionManager languageSeassionManager;
    TextView tv_add_address;
    /**
     * Block, street and building are required by the submit check. The other-area, floor,
     * apartment and details fields are sent as typed, even when empty.
     */
    EditText med_otherArea_2,
            med_block_2,
            med_street_2,
            med_building_2,
            ed_floor_2,
            ed_apartment_2,
            med_addressDetails_2;
    /**
     * Picker labels: they show the chosen title and are not typed into, and their text is cleared
     * when a level above them changes.
     */
    TextView mtv_country_2;
    TextView mtv_city_2;
    TextView tv_area_2;
    LinearLayoutManager mLayoutManager;
    int[] XY;
    ProgressBar mloading;

    /**
     * Factory that stores the new fragment and the given activity in the static fields; no
     * arguments bundle is set.
     */
    public static AddAddressFragment newInstance(FragmentActivity act)
    {
        fragment = new AddAddressFragment();
        activity = act;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Always the hosting activity: the one newInstance kept is gone once the system recreates
        // the activity and this fragment with it.
        activity = getActivity();
        try {
            // An exception in any of these three setups is logged and swallowed, which leaves the
            // fields after it unassigned.
            XY = GlobalFunctions.getScreenWidthAndHeight(activity);
            mSessionManager = new SessionManager(activity);
            languageSeassionManager = new LanguageSeassionManager(activity);
        }
        catch (Exception e)
        {
            // The tag carries a line number read from the current thread's stack trace; the
            // message is the exception's own.
            Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflated without a parent. If the root is not a RelativeLayout the cast throws; the
            // catch then leaves mainLayout as it was (null on first creation), and that value is
            // returned.
            mainLayout = (RelativeLayout) inflater.inflate(R.layout.add_address, null);
            initViews(mainLayout);
        }
        catch (Exception e)
        {
            Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), "" + e.getMessage());
        }
        return mainLayout;
    }
    void initViews(RelativeLayout mainLayout)
    {
        // With no inflated layout nothing is looked up, so every view field stays null.
        if (mainLayout != null)
        {
            mloading = mainLayout.findViewById(R.id.loading);
            tv_add_address = mainLayout.findViewById(R.id.tv_add_address);
            med_otherArea_2 = mainLayout.findViewById(R.id.ed_otherArea_2);
            med_block_2 = mainLayout.findViewById(R.id.ed_block_2);
            med_street_2 = mainLayout.findViewById(R.id.ed_street_2);
            med_building_2 = mainLayout.findViewById(R.id.ed_building_2);
            ed_floor_2 = mainLayout.findViewById(R.id.ed_floor_2);
            ed_apartment_2 = mainLayout.findViewById(R.id.ed_apartment_2);
            med_addressDetails_2 = mainLayout.findViewById(R.id.ed_addressDetails_2);
            // After the tree-wide font pass, MainActivity.tf is applied directly to the submit
            // label and each edit field.
            MainActivity.setTextFonts(mainLayout);

            tv_add_address.setTypeface(MainActivity.tf);
            med_otherArea_2.setTypeface(MainActivity.tf);
            med_block_2.setTypeface(MainActivity.tf);
            med_street_2.setTypeface(MainActivity.tf);
            med_building_2.setTypeface(MainActivity.tf);
            ed_floor_2.setTypeface(MainActivity.tf);
            ed_apartment_2.setTypeface(MainActivity.tf);
            med_addressDetails_2.setTypeface(MainActivity.tf);

            mtv_country_2 = mainLayout.findViewById(R.id.tv_country_2);
            // Country, city, area and the submit label all route to this fragment's onClick, which
            // switches on the view id.
            mtv_country_2.setOnClickListener(this);
            mtv_city_2 = mainLayout.findViewById(R.id.tv_city_2);
            mtv_city_2.setOnClickListener(this);
            tv_area_2 = mainLayout.findViewById(R.id.tv_area_2);
            tv_area_2.setOnClickListener(this);

            tv_add_address.setOnClickListener(this);


            // Six detail fields get a width equal to the pixel width of the list_white_bg bitmap,
            // while the other-area field keeps its layout width. The cast requires that drawable
            // to be a bitmap.
            BitmapDrawable drawable = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.list_white_bg);
            int ChildImageWidth = drawable.getBitmap().getWidth();
            med_block_2.getLayoutParams().width = ChildImageWidth;
            med_street_2.getLayoutParams().width = ChildImageWidth;
            med_building_2.getLayoutParams().width = ChildImageWidth;
            ed_floor_2.getLayoutParams().width = ChildImageWidth;
            ed_apartment_2.getLayoutParams().width = ChildImageWidth;
            med_addressDetails_2.getLayoutParams().width = ChildImageWidth;
            // A trailing asterisk marks exactly the six values onClick requires before submitting:
            // country, city, area, block, street and building.
            mtv_country_2.setHint(activity.getString(R.string.CountryLabel) + " *");
            mtv_city_2.setHint(activity.getString(R.string.City) + " *");
            tv_area_2.setHint(activity.getString(R.string.Area) + " *");
            med_block_2.setHint(activity.getString(R.string.Block) + " *");
            med_street_2.setHint(activity.getString(R.string.Street) + " *");
            med_building_2.setHint(activity.getString(R.string.Building) + " *");

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, so coming back from a later screen resets the shared
        // title to this screen's label.
        MainActivity.setupDefaultSettings();
        MainActivity.title.setText(getString(R.string.AddAddress));
    }
    /**
     * -1 means nothing chosen, and real ids are parsed from server strings. Both flags start true,
     * so the first city and area taps fetch from the server.
     */
    int selectedCountryId = -1,  selectedCity = -1,  selectedArea = -1;
    boolean countryChanged = true,cityChanged = true;
    /**
     * Country list is fetched once and kept for this fragment instance; later choices never reset
     * it.
     */
    ArrayList<GetCountries> countries = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_country_2:
                // A non-empty cache opens the dialog at once. An empty one (first tap, or after a
                // failed or empty fetch) sends a request, so an empty reply opens an empty dialog
                // and the next tap fetches again.
                if (countries != null && countries.size() > 0) {
                    countryAlert();
                } else {
                    mloading.setVisibility(View.VISIBLE);
                    GlobalFunctions.DisableLayout(mainLayout);
                    // The list is requested in the session language, with loading shown and the
                    // layout disabled until a callback re-enables them.
                    ArnoobAPICall.getCallingAPIInterface().GetCountries(languageSeassionManager.getLang(),
                            "YOUR_SECURITY_CODE",
                            new Callback<ArrayList<GetCountries>>() {
                                @Override
                                public void success(ArrayList<GetCountries> all, Response response) {
                                    // Cleared before filling so a repeated fetch cannot duplicate
                                    // entries; the dialog then opens on the fresh list.
                                    countries.clear();
                                    countries.addAll(all);
                                    countryAlert();
                                    mloading.setVisibility(View.GONE);
                                    GlobalFunctions.EnableLayout(mainLayout);
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // On failure the cache stays empty, so the next tap retries;
                                    // no message is shown.
                                    mloading.setVisibility(View.GONE);
                                    GlobalFunctions.EnableLayout(mainLayout);
                                }
                            });
                }
                break;
            case R.id.tv_city_2:
                if (selectedCountryId != -1) {
                    // The city list is cached in cities and fetched again only after a
                    // different country is chosen. countryChanged is cleared before the request
                    // and set again when it fails, so the next tap fetches the list again.
                    if (countryChanged)
                    {
                        countryChanged = false;
                        mloading.setVisibility(View.VISIBLE);
                        GlobalFunctions.DisableLayout(mainLayout);
                        // The selected country id is sent as a string.
                        ArnoobAPICall.getCallingAPIInterface().GetCities(selectedCountryId + "",
                                "YOUR_SECURITY_CODE",
                                new Callback<ArrayList<GetCities>>() {
                                    @Override
                                    public void success(ArrayList<GetCities> all, Response response) {
                                        cities.clear();
                                        cities.addAll(all);
                                        cityAlert();
                                        mloading.setVisibility(View.GONE);
                                        GlobalFunctions.EnableLayout(mainLayout);
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        countryChanged = true;
                                        mloading.setVisibility(View.GONE);
                                        GlobalFunctions.EnableLayout(mainLayout);
                                    }
                                });
                    }
                    else
                    {
                        cityAlert();
                    }
                } else {
                    // Tapping city before any country was chosen only shows a hint.
                    Snackbar.make(mainLayout, activity.getString(R.string.ChooseCountrytogetCities), Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_area_2:
                if (selectedCity != -1) {
                    // This works the same way as the city cache, using cityChanged and the areas
                    // list. A failed fetch is retried on the next tap.
                    if (cityChanged)
                    {
                        cityChanged = false;
                        mloading.setVisibility(View.VISIBLE);
                        GlobalFunctions.DisableLayout(mainLayout);
                        ArnoobAPICall.getCallingAPIInterface().GetAreas(selectedCity + "", "1",
                                "YOUR_SECURITY_CODE",
                                new Callback<ArrayList<GetAreas>>() {
                                    @Override
                                    public void success(ArrayList<GetAreas> all, Response response) {
                                        areas.clear();
                                        areas.addAll(all);
                                        areaAlert();
                                        mloading.setVisibility(View.GONE);
                                        GlobalFunctions.EnableLayout(mainLayout);
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        cityChanged = true;
                                        mloading.setVisibility(View.GONE);
                                        GlobalFunctions.EnableLayout(mainLayout);
                                    }
                                });
                    }
                    else
                    {
                        areaAlert();
                    }
                } else {
                    // Tapping area before a city was chosen only shows a hint.
                    Snackbar.make(mainLayout, activity.getString(R.string.ChooseCitytogetAreas), Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_add_address:
                // All six starred values must be set; the optional fields are not checked. For
                // example, a chosen area with block "5", building "2" and an empty street fails
                // here and shows the hint instead of sending.
                if (selectedCountryId != -1 && selectedCity != -1 && selectedArea != -1 && med_block_2.getText().length() > 0 && med_building_2.getText().length() > 0 && med_street_2.getText().length() > 0) {
                    mloading.setVisibility(View.VISIBLE);
                    GlobalFunctions.DisableLayout(mainLayout);
                    // Of the pickers, only the area id is sent; country and city only decided
                    // which lists were offered. Typed texts go as entered, untrimmed.
                    ArnoobAPICall.getCallingAPIInterface().InsertAddresses(mSessionManager.getUserCode(),
                            selectedArea + "",
                            med_block_2.getText().toString(),
                            med_street_2.getText().toString(),
                            "",
                            med_building_2.getText().toString(),
                            ed_floor_2.getText().toString(),
                            ed_apartment_2.getText().toString(),
                            med_addressDetails_2.getText().toString(),
                            "false",
                            "YOUR_SECURITY_CODE",
                            new Callback<String>() {
                                @Override
                                public void success(String reply, Response response) {
                                        // The server's reply is the new address id, 0 or more;
                                        // a negative or non-numeric reply is a refusal, which
                                        // gives the form back like the failure path.
                                        if (reply.matches("[0-9]+")) {
                                            // A logged-in user, or one with an empty user code,
                                            // simply returns to the previous screen. Otherwise the
                                            // new id is looked up so its charges can feed the
                                            // packaging step. On both branches mloading stays
                                            // shown and the layout disabled here.
                                            if (mSessionManager.isLoggedin() || mSessionManager.getUserCode().length() <= 0){
                                                activity.getSupportFragmentManager().popBackStack();
                                            }
                                            else
                                                gettingAllAddresses(Integer.parseInt(reply));
                                        } else {
                                            mloading.setVisibility(View.GONE);
                                            GlobalFunctions.EnableLayout(mainLayout);
                                        }
                                }
                                @Override
                                public void failure(RetrofitError error) {
                                    // A network or HTTP failure gives the form back with its
                                    // contents intact and no message.
                                    mloading.setVisibility(View.GONE);
                                    GlobalFunctions.EnableLayout(mainLayout);
                                }
                            });
                } else {
                    Snackbar.make(mainLayout, activity.getString(R.string.FillupthenecessarydetailstoAddAddress), Snackbar.LENGTH_LONG).show();
                }
                break;
        }

    }
    /**
     * Caches for the current country's cities and the current city's areas; each is refilled only
     * when its changed flag is set.
     */
    ArrayList<GetCities> cities = new ArrayList<>();
    ArrayList<GetAreas> areas = new ArrayList<>();

    void countryAlert() {
        // Each title sits at the same index as its list entry, so the dialog's which index maps
        // straight back through countries.get(which).
        String[] countriesList = new String[countries.size()];
        int i = 0;
        for (GetCountries country : countries)
        {
            // Only "en" selects English titles; any other language value shows the Arabic ones.
            if (languageSeassionManager.getLang().equals("en"))
            {
                countriesList[i] = country.getTitleEN();
            }
            else
            {
                countriesList[i] = country.getTitleAR();
            }
            i++;

        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.SelectCountryLabel));
        builder.setItems(countriesList
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking the same country again keeps the current city and area, and its
                        // cities still load on the next tap if they have not yet. Picking a
                        // different one resets both to -1, clears their labels and forces a city
                        // reload. The id is parsed from a string, so a non-numeric id throws.
                        if (selectedCountryId != Integer.parseInt(countries.get(which).getId()))
                        {
                            countryChanged = true;
                            selectedCountryId = Integer.parseInt(countries.get(which).getId());
                            selectedArea = -1;
                            selectedCity = -1;
                            mtv_city_2.setText("");
                            tv_area_2.setText("");
                            if (languageSeassionManager.getLang().equals("en")) {

                                mtv_country_2.setText(countries.get(which).getTitleEN());
                            } else {
                                mtv_country_2.setText(countries.get(which).getTitleAR());
                            }
                        }

                        // Dismissed on every pick, whether or not the country changed.
                        dialog.dismiss();
                    }
                });



        // The list view exists once create() has run, so the grey one-pixel divider is set between
        // create and show.
        AlertDialog alertDialog = builder.create();
        ListView listView = alertDialog.getListView();
        listView.setDivider(new ColorDrawable(Color.parseColor("#A8A7A7")));
        listView.setDividerHeight(1);
        alertDialog.show();
    }

    void cityAlert() {
        // Built the same way as the country list, so which indexes cities directly.
        String[] citiesList = new String[cities.size()];
        int i = 0;
        for (GetCities city : cities)
        {
            if (languageSeassionManager.getLang().equals("en"))
            {
                citiesList[i] = city.getTitleEN();
            }
            else
            {
                citiesList[i] = city.getTitleAR();
            }
            i++;

        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Select City");
        builder.setItems(citiesList
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Parsing throws NumberFormatException for a non-numeric id.
                        selectedCity = Integer.parseInt(cities.get(which).getId());
                        // areas must be reloaded for the newly chosen city
                        cityChanged = true;
                        // There is no same-value check here as in the country dialog, so picking
                        // the current city again still clears the area and forces an area refetch.
                        selectedArea = -1;
                        tv_area_2.setText("");
                        if (languageSeassionManager.getLang().equals("en")) {

                            mtv_city_2.setText(cities.get(which).getTitleEN());
                        } else {
                            mtv_city_2.setText(cities.get(which).getTitleAR());
                        }

                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = builder.create();
        ListView listView = alertDialog.getListView();
        listView.setDivider(new ColorDrawable(Color.parseColor("#A8A7A7")));
        listView.setDividerHeight(1);
        alertDialog.show();
    }

    void areaAlert() {
        // Built the same way as the country list, so which indexes areas directly.
        String[] arealist = new String[areas.size()];
        int i = 0;
        for (GetAreas area : areas)
        {
            if (languageSeassionManager.getLang().equals("en"))
            {
                arealist[i] = area.getTitleEN();
            }
            else
            {
                arealist[i] = area.getTitleAR();
            }
            i++;

        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.SelectAreaLabel));
        builder.setItems(arealist
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This is the last id the submit check needs. Nothing depends on it, so no
                        // other selection is reset.
                        selectedArea = Integer.parseInt(areas.get(which).getId());
                        if (languageSeassionManager.getLang().equals("en")) {

                            tv_area_2.setText(areas.get(which).getTitleEN());
                        } else {
                            tv_area_2.setText(areas.get(which).getTitleAR());
                        }

                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = builder.create();
        ListView listView = alertDialog.getListView();
        listView.setDivider(new ColorDrawable(Color.parseColor("#A8A7A7")));
        listView.setDividerHeight(1);
        alertDialog.show();
    }

    void addNewAddress(){
    }

    /**
     * Called only after a numeric insert reply, this looks up the saved address by that id
     * together with the user and currency codes.
     */
    void gettingAllAddresses(final int id){
        mloading.setVisibility(View.VISIBLE);
        GlobalFunctions.DisableLayout(mainLayout);
        ArnoobAPICall.getCallingAPIInterface().GetAllAdresses("" + id,
                mSessionManager.getUserCode(),
                mSessionManager.getCurrencyCode(),
                "YOUR_SECURITY_CODE",
                new Callback<ArrayList<GetAddresses>>() {
                    @Override
                    public void success(ArrayList<GetAddresses> getAddressesArrayList, Response response) {
                        // The first returned entry is taken as the new address; an empty list
                        // makes get(0) throw an IndexOutOfBoundsException inside this callback.
                        // Its id and delivery charge are stored in SelectAddressFragment's static
                        // fields before the next screen loads.
                        SelectAddressFragment.selectedAddressId = (getAddressesArrayList.get(0).getId());
                        SelectAddressFragment.DeliveryCost = getAddressesArrayList.get(0).getDeliveryCharges();
                        // PackagingFragment is created with "cart" and handed to Navigator for the
                        // content_home container, with true and the tag "AddAddress".
                        Navigator.loadFragment(activity,PackagingFragment.newInstance(activity,"cart"), R.id.content_home,true,"AddAddress");
                        mloading.setVisibility(View.GONE);
                        GlobalFunctions.EnableLayout(mainLayout);
                    }
                    @Override
                    public void failure(RetrofitError error) {
                        // On failure the user stays here with the form re-enabled, although the
                        // insert has already succeeded on the server.
                        mloading.setVisibility(View.GONE);
                        GlobalFunctions.EnableLayout(mainLayout);
                    }
                });
    }

}
