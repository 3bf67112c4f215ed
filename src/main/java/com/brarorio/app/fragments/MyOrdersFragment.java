/*
 * Shows the signed-in user's orders as a vertical list. onCreate builds the session helpers from
 * the host activity. onCreateView inflates and binds the layout and sets up the list. onStart
 * shows the orders already held in getOrderArrayList if there are any; otherwise it asks the
 * server for them. That list lives as long as the fragment instance, so a rebuilt view keeps its
 * orders without a new request, and only a fresh instance loads again.
 */
package com.brarorio.app.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorio.app.MainActivity;
import com.brarorio.app.R;
import com.brarorio.app.adapters.MyOrderAdapter;
import com.brarorio.app.classes.GlobalFunctions;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.model.GetOrder;
import com.brarorio.app.networking.ArnoobAPICall;
import com.mindorks.butterknifelite.ButterKnifeLite;
import com.mindorks.butterknifelite.annotations.BindView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyOrdersFragment extends Fragment {
    protected static final String TAG = "MyOrdersFragment";

    /**
     * Holds the instance most recently made by newInstance, shared across all instances.
     */
    static MyOrdersFragment fragment;
    static FragmentActivity act;

  @BindView(R.id.loading)
  ProgressBar mloading;
    int []XY;
    SessionManager mSessionManager;
    LanguageSeassionManager languageSeassionManager;
    RelativeLayout mainLayout;
    LinearLayoutManager mLayoutManager;
    @BindView(R.id.my_recycler_view)
    RecyclerView my_orders_list;

    /**
     * The activity is held in a static field, so the last call wins for every instance; onCreate
     * replaces it with getActivity() each time.
     */
    public static MyOrdersFragment newInstance(FragmentActivity activity) {
        fragment = new MyOrdersFragment();
        act = activity;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host is taken from the attached fragment, so act points at the activity the fragment
        // actually runs in, not one passed to newInstance earlier.
        act = getActivity();

        try {
            XY = GlobalFunctions.getScreenWidthAndHeight(act);
            mSessionManager = new SessionManager(act);
            languageSeassionManager= new LanguageSeassionManager(act);
        }
        catch (Exception e){
            Log.e(TAG + " onCreate>>LineNumber: "+ Thread.currentThread().getStackTrace()[2].getLineNumber(),e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflating with a null parent means the root's XML layout parameters are not applied
            // here; the container assigns its own when the view is attached.
            mainLayout = (RelativeLayout) inflater.inflate(R.layout.offers, null);

            // Binding must come before initViews, which uses my_orders_list and would meet an
            // unbound field otherwise.
            ButterKnifeLite.bind(this,mainLayout);
            initViews(mainLayout);
        }
        catch (Exception e){
            Log.e(TAG + " onCreate>>LineNumber: "+ Thread.currentThread().getStackTrace()[2].getLineNumber(),e.getMessage());
        }

        return mainLayout;
    }

    private void initViews(RelativeLayout view) {
        if(view!=null){
            mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
            // Without a layout manager the RecyclerView lays out no rows, so this must be set
            // before an adapter is shown.
            my_orders_list.setLayoutManager(mLayoutManager);
            my_orders_list.setItemAnimator(new DefaultItemAnimator());

            MainActivity.setTextFonts(mainLayout);

        }
    }




    @Override
    public void onStart() {
        super.onStart();
        // Resets the shared toolbar state held by MainActivity before this screen sets its own
        // title.
        MainActivity.setupDefaultSettings();
        MainActivity.title.setText(act.getString(R.string.OrdersLabel));

        // A non-empty list means an earlier request on this instance succeeded, so the rows are
        // reattached to the new view without calling the server.
        if(getOrderArrayList.size()>0){
            mAdapter = new MyOrderAdapter(act, getOrderArrayList);
            my_orders_list.setAdapter(mAdapter);
        }else {
            GetAllOrders();

        }
    }

    /**
     * Replaced with a new adapter each time rows are shown, never updated in place.
     */
    private RecyclerView.Adapter mAdapter;
    private List<GetOrder> getOrderArrayList = new ArrayList<>();

    private void GetAllOrders() {
        // The spinner stays visible and the layout disabled until one of the two callbacks below
        // runs.
        mloading.setVisibility(View.VISIBLE);
        GlobalFunctions.DisableLayout(mainLayout);

        // The list is replaced only on a non-null body; the spinner and the layout are restored
        // whatever the answer.
        ArnoobAPICall.getCallingAPIInterface().GetOrders("0", mSessionManager.getUserCode(), "YOUR_API_KEY", new Callback<ArrayList<GetOrder>>() {
            // Retrofit 1 delivers callbacks on the Android main thread by default, so views are
            // changed directly here.
            @Override
            public void success(ArrayList<GetOrder> getOrders, Response response) {
                if (getOrders!=null) {
                    // Clearing first makes the reply replace earlier rows instead of adding to
                    // them. An empty reply gives an empty list.
                    getOrderArrayList.clear();
                    getOrderArrayList.addAll(getOrders);
                    mAdapter = new MyOrderAdapter(act, getOrderArrayList);
                    my_orders_list.setAdapter(mAdapter);
                }
                mloading.setVisibility(View.GONE);
                GlobalFunctions.EnableLayout(mainLayout);
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the list and adapter keep whatever they held before.
                mloading.setVisibility(View.GONE);
                GlobalFunctions.EnableLayout(mainLayout);
            }
        });
    }


}
