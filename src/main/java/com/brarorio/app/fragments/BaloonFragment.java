/*
 * Lists balloons fetched from the server and turns the chosen quantities into an order step that
 * leads to ConfirmationOrderFragment. The PackagingCost and GiftObject arguments from the previous
 * step are read when the fragment is created and passed on unchanged. Each time the fragment
 * starts, it requests the balloons for the session currency, blocks the layout while the request
 * runs, and then fills getBalloonsArrayList and the adapter. When Done is pressed, the total cost
 * and a JSON order list are computed from that same list and forwarded with the two earlier
 * values.
 */
package com.brarorio.app.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brarorio.app.adapters.BallonAdapter;
import com.brarorio.app.classes.GlobalFunctions;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.model.GetBalloons;
import com.brarorio.app.model.OrderBalloon;
import com.brarorio.app.networking.ArnoobAPICall;
import com.google.gson.Gson;
import com.mindorks.butterknifelite.ButterKnifeLite;
import com.mindorks.butterknifelite.annotations.BindView;
import com.mindorks.butterknifelite.annotations.OnClick;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BaloonFragment extends Fragment {
    public static final String TAG = "BaloonFragment";
    @BindView(R.id.my_recyclerView)
    RecyclerView my_recyclerView;
    @BindView(R.id.loading)
    ProgressBar mloading;
    /**
     * activity and fragment are static, so they hold the values from the latest newInstance call
     * and are shared by every instance of this class.
     */
    static FragmentActivity activity;
    static BaloonFragment fragment;
    RelativeLayout relativeLayout;
    EditText user_points;
    LanguageSeassionManager languageSeassionManager;
    int[] XY;
    private SessionManager mSessionManager;
    private ArrayList<GetBalloons> getBalloonsArrayList = new ArrayList<>();
    /**
     * Both default to empty strings, so when an argument is absent gettoFinal forwards an empty
     * string for it.
     */
    private String pCost = "", GiftObject = "";
    LinearLayoutManager mLayoutManager;
    /**
     * Static like activity, so the adapter built by the latest successful fetch is shared across
     * instances.
     */
    static RecyclerView.Adapter mAdapter;

    /**
     * No arguments are set here; PackagingCost and GiftObject are read only if a caller supplies
     * them through setArguments.
     */
    public static BaloonFragment newInstance(FragmentActivity activity) {
        fragment = new BaloonFragment();
        BaloonFragment.activity = activity;
        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static activity set by newInstance is shared by every instance; after recreation it
        // may be null or the destroyed activity, so the host activity is used instead.
        activity = getActivity();
        try {
            XY = GlobalFunctions.getScreenWidthAndHeight(activity);
            mSessionManager = new SessionManager(activity);
            languageSeassionManager = new LanguageSeassionManager(activity);
            if (getArguments() != null) {
                if (getArguments().containsKey("PackagingCost")) {
                    pCost = getArguments().getString("PackagingCost");
                }
                if (getArguments().containsKey("GiftObject"))
                    GiftObject = getArguments().getString("GiftObject");
            }

        } catch (Exception e) {
            Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), e.getMessage());
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflated without a parent, so the root view is returned unattached and the fragment
            // manager attaches it into the container.
            relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_baloon, null);
            // Binding must happen before initViews, which uses my_recyclerView and would otherwise
            // find it null.
            ButterKnifeLite.bind(this, relativeLayout);
            initViews(relativeLayout);
            if (getArguments() != null) {
                if (getArguments().containsKey("PackagingCost")) {
                    pCost = getArguments().getString("PackagingCost");
                }
                if (getArguments().containsKey("GiftObject"))
                    GiftObject = getArguments().getString("GiftObject");
            }

        } catch (Exception e) {
            Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), e.getMessage());
        }
        return relativeLayout;
    }

    private void initViews(RelativeLayout view) {
        if (view != null) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            my_recyclerView.setLayoutManager(mLayoutManager);
            my_recyclerView.setItemAnimator(new DefaultItemAnimator());
            MainActivity.setTextFonts(view);
        }
    }

    /*Default Settings*/
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to this screen, so the cart bar is hidden and the balloons
        // are fetched again each time.
        MainActivity.setupDefaultSettings();
        MainActivity.cart_relative.setVisibility(View.GONE);
        getAllBallons();
    }

    private void getAllBallons() {
        mloading.setVisibility(View.VISIBLE);
        // The layout is disabled before the call, and both success and failure re-enable it, so it
        // stays blocked only while the request is pending.
        GlobalFunctions.DisableLayout(relativeLayout);
        ArnoobAPICall.getCallingAPIInterface().GetBalloons("0", mSessionManager.getCurrencyCode(),
                "YOUR_API_KEY", new Callback<ArrayList<GetBalloons>>() {
                    @Override
                    public void success(ArrayList<GetBalloons> getBalloons, Response response) {
                        // A null or empty response leaves the previous list and adapter in place.
                        if (getBalloons != null && getBalloons.size() > 0) {
                            // onStart runs on every return to this screen, so the list is cleared
                            // first: the cost and order totals count only the batch the adapter
                            // shows.
                            getBalloonsArrayList.clear();
                            getBalloonsArrayList.addAll(getBalloons);
                            // The adapter gets the same element objects that were added to
                            // getBalloonsArrayList, so any quantity set on those objects is what
                            // the cost and order totals later read.
                            mAdapter = new BallonAdapter(activity, getBalloons);
                            my_recyclerView.setAdapter(mAdapter);
                        }
                        mloading.setVisibility(View.GONE);
                        GlobalFunctions.EnableLayout(relativeLayout);

                    }


                    @Override
                    public void failure(RetrofitError error) {
                        // Failure only restores the UI, and any previously loaded list stays as it
                        // was.
                        mloading.setVisibility(View.GONE);
                        GlobalFunctions.EnableLayout(relativeLayout);
                    }
                }

        );
    }

    @OnClick(R.id.btn_done)
    void gettoFinal() {
        // The total cost and the order JSON are computed at the moment Done is pressed, so they
        // reflect the quantities held then.
        Fragment c_fragment = ConfirmationOrderFragment.newInstance(activity);
        Bundle args = new Bundle();
        args.putString("PackagingCost", pCost);
        args.putString("GiftObject", GiftObject);
        args.putString("BalloonObject",GnerateOrderBalloon());
        args.putString("BallonCost",GetTotalBallonCost());
        c_fragment.setArguments(args);
        Navigator.loadFragment(activity, c_fragment, R.id.content_home, true, BaloonFragment.class.getSimpleName());
    }

    /**
     * Sums quantity times price over the entries with a positive quantity. For example, quantities
     * "2" and "0" with prices "1.5" and "3" give 2 × 1.5 = 3.0, returned as "3.0". An empty list
     * returns "0.0".
     */
    private String GetTotalBallonCost() {
        double b_cost = 0;
        for (int k = 0; k < getBalloonsArrayList.size(); k++) {
            // Each quantity must be an integer string and each price a decimal string, or the
            // parse throws.
            if (Integer.parseInt(getBalloonsArrayList.get(k).getQuantity()) > 0) {
                double b_q = Integer.parseInt(getBalloonsArrayList.get(k).getQuantity());
                double b_c = Double.parseDouble(getBalloonsArrayList.get(k).getPrice());
                b_cost += (b_q * b_c);
            }
        }
        return b_cost + "";
    }

    /**
     * Builds one OrderBalloon of id, price and quantity for each entry with a positive quantity,
     * then serialises the list to JSON with Gson.
     */
    String GnerateOrderBalloon() {
        String Balloon_objects;
        ArrayList<OrderBalloon> orderBalloonArrayList = new ArrayList<>();
        for (int j = 0; j < getBalloonsArrayList.size(); j++) {
            if (Integer.parseInt(getBalloonsArrayList.get(j).getQuantity()) > 0) {
                orderBalloonArrayList.add(new OrderBalloon(getBalloonsArrayList.get(j).getId(), getBalloonsArrayList.get(j).getPrice(),
                        getBalloonsArrayList.get(j).getQuantity()));
            }
        }
        // A sentinel entry with id "-1" and zeros is always appended, so the JSON holds at least
        // one element even when no balloon is chosen.
        orderBalloonArrayList.add((new OrderBalloon("-1", "0", "0")));
        Gson gson = new Gson();
        Balloon_objects = gson.toJson(orderBalloonArrayList);
        Log.d(TAG, "Generated Ballon String\n" + Balloon_objects);
        return Balloon_objects;

    }
}
