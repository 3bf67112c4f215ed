/*
 * Shows product categories in a two-column grid. On start it reuses the list already held by this
 * instance, or else fetches the categories for the current language, fills the list and sets a new
 * adapter. The progress bar and a disabled layout cover the fetch and are undone in both
 * callbacks, and a failure also shows a snackbar.
 */
package com.brarorio.app.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorio.app.MainActivity;
import com.brarorio.app.R;
import com.brarorio.app.adapters.CategoryAdapter;
import com.brarorio.app.classes.GlobalFunctions;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.model.GetCategories;
import com.brarorio.app.networking.ArnoobAPICall;
import com.google.android.material.snackbar.Snackbar;
import com.mindorks.butterknifelite.ButterKnifeLite;
import com.mindorks.butterknifelite.annotations.BindView;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CategoryFragment extends Fragment  implements View.OnClickListener {
    int[] XY;
    protected static final String TAG = CategoryFragment.class.getSimpleName();
    /**
     * Static, and replaced with the host activity in onCreate. The adapters and the failure
     * snackbar use it.
     */
    static FragmentActivity act;
    static CategoryFragment fragment;
    private GridLayoutManager mLayoutManager;
    @BindView(R.id.my_recyclerView)
    RecyclerView my_recyclerView;
    public RecyclerView.Adapter mAdapter;
    @BindView(R.id.loading) ProgressBar mloading;
    SessionManager mSessionManager;
    RelativeLayout mainLayout;
    LanguageSeassionManager languageSeassionManager;
    /**
     * Android needs a public no-argument constructor to recreate the fragment.
     */
    public CategoryFragment() {

    }

    public static CategoryFragment newInstance(FragmentActivity a){
        fragment = new CategoryFragment();
        act = a;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Always the host activity, also when the fragment was created without newInstance.
        act = getActivity();
        try {
            XY = GlobalFunctions.getScreenWidthAndHeight(act);
            mSessionManager = new SessionManager(act);
            languageSeassionManager = new LanguageSeassionManager(act);
        } catch (Exception ex) {
            Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), ex.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // With a null parent, the root's layout_ attributes from the XML are not applied.
            mainLayout = (RelativeLayout) inflater.inflate(R.layout.categories, null);
            ButterKnifeLite.bind(this, mainLayout);
            initViews(mainLayout);

        } catch (Exception ex) {
            Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), ex.getMessage());
        }
        return mainLayout;
    }

    void initViews(RelativeLayout mainLayout) {
        if (mainLayout != null) {
            // Two columns per row.
            mLayoutManager = new GridLayoutManager(act, 2);
            my_recyclerView.setLayoutManager(mLayoutManager);
            my_recyclerView.setItemAnimator(new DefaultItemAnimator());
            MainActivity.setTextFonts(mainLayout);

        }
    }


    @Override
    public void onStart() {
        super.onStart();
        MainActivity.setupDefaultSettings();
        // categoriesArrayList is an instance field, so a new fragment instance always starts empty
        // and fetches. A view rebuilt on the same instance reuses the loaded list without a
        // request.
        if (categoriesArrayList.size() > 0 ) {
            mAdapter = new CategoryAdapter(act,categoriesArrayList);
            my_recyclerView.setAdapter(mAdapter);
        } else {
            GetAllCategories();
        }

    }
    ArrayList<GetCategories> categoriesArrayList = new ArrayList<>();
    private void GetAllCategories() {
        mloading.setVisibility(View.VISIBLE);
        GlobalFunctions.DisableLayout(mainLayout);
        ArnoobAPICall.getCallingAPIInterface().GetCategories(
                "0",
                languageSeassionManager.getLang(),
                "YOUR_API_KEY",
                new Callback<ArrayList<GetCategories>>() {
                    @Override
                    public void success(ArrayList<GetCategories> getCategories, Response response) {
                        // A null or empty answer keeps the current list and adapter and shows no
                        // message.
                        if (getCategories != null && getCategories.size() > 0) {
                            categoriesArrayList.clear();
                            categoriesArrayList.addAll(getCategories);
                            // The adapter gets the fragment's own list, which was just refilled in
                            // place.
                            mAdapter = new CategoryAdapter(act, categoriesArrayList);
                            my_recyclerView.setAdapter(mAdapter);
                        }

                        mloading.setVisibility(View.GONE);
                        GlobalFunctions.EnableLayout(mainLayout);

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mloading.setVisibility(View.GONE);
                        GlobalFunctions.EnableLayout(mainLayout);
                        Snackbar.make(mainLayout, act.getString(R.string.SomethingWentWrong), Snackbar.LENGTH_LONG).show();

                    }
                });
    }

    @Override
    public void onClick(View view) {

    }
}
