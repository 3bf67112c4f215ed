/*
 * Lets the user pick a delivery address before checkout. onStart loads the user's addresses on
 * every start, and deSelectAll copies them into a static list with the default one preselected.
 * The list, the selected id, the adapter and the RecyclerView are static, so the static
 * selectAddress can change the choice by position without an instance and rebuild the adapter.
 * Proceeding stores the chosen address's delivery charges in DeliveryCost and opens the packaging
 * screen. The remaining helpers turn the saved cart JSON into comma-separated product ids, prices
 * and quantities.
 */
package com.brarorio.app.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorio.app.MainActivity;
import com.brarorio.app.Navigator;
import com.brarorio.app.R;
import com.brarorio.app.adapters.SelectAddressAdapter;
import com.brarorio.app.classes.GlobalFunctions;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.model.GetAddresses;
import com.brarorio.app.model.GetProducts;
import com.brarorio.app.networking.ArnoobAPICall;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mindorks.butterknifelite.ButterKnifeLite;
import com.mindorks.butterknifelite.annotations.BindView;
import com.mindorks.butterknifelite.annotations.OnClick;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SelectAddressFragment extends Fragment{
    public static final String TAG = SelectAddressFragment.class.getSimpleName();
    /**
     * Static and shared with selectAddress. It is set by newInstance and replaced in onCreate.
     */
    static FragmentActivity activity;
    static SelectAddressFragment fragment;
    int[] XY;
    LinearLayoutManager mLayoutManager;
    /**
     * Title given to newInstance and shown in the activity's title bar on each start.
     */
    static String type;
    @BindView(R.id.proceed_to_payment)
    Button proceed_to_payment;
    LanguageSeassionManager languageSeassionManager;
    RelativeLayout relativeLayout;
    private SessionManager mSessionManager;
    /**
     * Static; set to the chosen address's delivery charges when proceeding. It keeps its last
     * value otherwise, starting empty.
     */
    static String DeliveryCost="";

    double lpRate;
    int availablelp = 0;
    @BindView(R.id.add_new_address)
    Button add_new_address;
    @BindView(R.id.loading)
    ProgressBar mloading;
    /**
     * Static so that selectAddress can set its adapter; it holds the view from the latest binding.
     */
    @BindView(R.id.show_all_addresses)
    static RecyclerView show_all_addresses;

    static RecyclerView.Adapter mAdapter;



    /**
     * Filled only by deSelectAll. The adapter is built from this same list, so adapter positions
     * are indexes into it.
     */
    static ArrayList<GetAddresses> getAddressesArrayList = new ArrayList<>();
    /**
     * Empty means no address is chosen, and proceeding is refused. Each load of the addresses
     * resets it to the default address, or to empty when there is none.
     */
    static String selectedAddressId="";

    public SelectAddressFragment() {
    }

    static String selectedPaymentMethod = "";

    public static SelectAddressFragment newInstance(FragmentActivity act, String title) {
        fragment = new SelectAddressFragment();
        activity = act;
        type = title;
        return fragment;
    }


    EditText user_points;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        try {
            XY = GlobalFunctions.getScreenWidthAndHeight(activity);


            mSessionManager = new SessionManager(activity);
            languageSeassionManager = new LanguageSeassionManager(activity);

        } catch (Exception e) {
            Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), e.getMessage());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            relativeLayout = (RelativeLayout) inflater.inflate(R.layout.select_address, null);
            ButterKnifeLite.bind(this, relativeLayout);
            initViews(relativeLayout);
        } catch (Exception e) {
            Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), e.getMessage());
        }
        return relativeLayout;
    }

    private void initViews(RelativeLayout mRelativeLayout) {
        if (mRelativeLayout != null) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
            show_all_addresses.setLayoutManager(mLayoutManager);
            show_all_addresses.setItemAnimator(new DefaultItemAnimator());


            MainActivity.setTextFonts(mRelativeLayout);

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivity.setupDefaultSettings();
        // The cart view is hidden while addresses are chosen.
        MainActivity.title.setText(type);
        MainActivity.cart_relative.setVisibility(View.GONE);
       // Runs on every start, so the selection goes back to the default address each time the
       // fragment starts again, including after adding an address.
       gettingAllAddresses();
    }
    @OnClick(R.id.add_new_address)
    void addingAddress()
    {
        Navigator.loadFragment(activity, AddAddressFragment.newInstance(activity), R.id.content_home, true, "SelectAddress");

    }


  @OnClick(R.id.proceed_to_payment)
  void wrappingProcess()
{
    if(!selectedAddressId.isEmpty()) {
        // Linear search by id. If no address matches, DeliveryCost keeps its earlier value.
        for (GetAddresses addresses : getAddressesArrayList) {
            if (selectedAddressId.equals(addresses.getId())) {
                DeliveryCost=addresses.getDeliveryCharges();
                break;
            }
        }
        Navigator.loadFragment(activity, PackagingFragment.newInstance(activity, "cart"), R.id.content_home, true, "SelectAddress");
    }
    else
    {
        // Nothing is chosen, so the user is told to select an address and stays on this screen.
        Snackbar.make(relativeLayout, activity.getString(R.string.SelectShippingAddress), Snackbar.LENGTH_LONG).show();
    }

}
    void gettingAllAddresses() {

        mloading.setVisibility(View.VISIBLE);
        GlobalFunctions.DisableLayout(relativeLayout);
        ArnoobAPICall.getCallingAPIInterface().GetAllAdresses("0", mSessionManager.getUserCode(), "1", "YOUR_API_KEY", new Callback<ArrayList<GetAddresses>>() {
            @Override
            public void success(ArrayList<GetAddresses> getAddresses, Response response) {


                // Must run before the adapter is built, so the adapter sees the selection flags
                // and the refilled list.
                deSelectAll(getAddresses);

                mAdapter = new SelectAddressAdapter(activity, getAddressesArrayList);
                show_all_addresses.setAdapter(mAdapter);

                mloading.setVisibility(View.GONE);
                GlobalFunctions.EnableLayout(relativeLayout);
            }

            @Override
            public void failure(RetrofitError error) {
                mloading.setVisibility(View.GONE);
                GlobalFunctions.EnableLayout(relativeLayout);
            }
        });

    }

    /**
     * Clears the list and the selection, then copies each address, marking only those flagged as
     * default. If more than one is default, each is marked and the id of the last one is kept.
     */
    private static void deSelectAll( ArrayList<GetAddresses> getAddresses) {
        getAddressesArrayList.clear();
        selectedAddressId = "";

        for (GetAddresses obj :  getAddresses) {
            if(obj.getDefault()) {
                obj.setSelected(true);
                selectedAddressId=obj.getId();
            }
            else {
                obj.setSelected(false);

            }

            getAddressesArrayList.add(obj);

        }
    }

    /**
     * pos is an index into getAddressesArrayList, and an out-of-range pos throws before anything
     * is marked. Every flag is cleared first, so exactly one address ends up selected.
     */
    public static void selectAddress(int pos) {

        for (GetAddresses obj : getAddressesArrayList) {
            obj.setSelected(false);
        }


        GetAddresses adr = getAddressesArrayList.get(pos);

        selectedAddressId = getAddressesArrayList.get(pos).getId();
        adr.setSelected(true);
        getAddressesArrayList.set(pos,adr);
        // A new adapter is set rather than notifying the old one, so the whole list is rebound.
        mAdapter = new SelectAddressAdapter(activity, getAddressesArrayList);
        show_all_addresses.setAdapter(mAdapter);


    }

    /**
     * Parses the saved cart JSON and joins the product ids with commas; for example ids 4 and 9
     * give "4,9", and an empty cart gives an empty string.
     */
    String gettingProductsIds() {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<GetProducts>>(){}.getType();

        ArrayList<GetProducts> list = gson.fromJson(mSessionManager.getProductCart(), type);

        boolean first = true;
        String productsIds = "";
        for (GetProducts obj : list) {
            if (first) {
                productsIds = obj.getId();
                first = false;
            } else {
                productsIds += "," + obj.getId();
            }

        }

        return productsIds;
    }

    /**
     * Same parse and join as gettingProductsIds, so the nth price lines up with the nth id while
     * the saved cart is unchanged between calls.
     */
    String gettingProductsPrices() {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<GetProducts>>() {
        }.getType();

        ArrayList<GetProducts> list = gson.fromJson(mSessionManager.getProductCart(), type);

        boolean first = true;
        String productsPrices = "";
        for (GetProducts obj : list) {
            if (first) {
                productsPrices = obj.getPrice();
                first = false;
            } else {
                productsPrices += "," + obj.getPrice();
            }

        }

        return productsPrices;
    }

    /**
     * Same pattern for quantities, in the same cart order as the ids and prices.
     */
    String gettingProductsQuantity() {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<GetProducts>>() {
        }.getType();

        ArrayList<GetProducts> list = gson.fromJson(mSessionManager.getProductCart(), type);

        boolean first = true;
        String productsQuantity = "";
        for (GetProducts obj : list) {
                if (first) {
                    productsQuantity = obj.getQuantity();
                    first = false;
                } else {
                    productsQuantity += "," + obj.getQuantity();

                }

        }
        return productsQuantity;
    }
}
