/*
 * Shows one category's products in a two-column grid and loads further pages as the user scrolls.
 * onStart resets MainActivity's shared filters to zero and sets its categoryId from the value
 * given to newInstance. It then shows the loaded products again or fetches page 0. GetProducts
 * serves both the first load and scroll paging. Page 0 replaces the list, builds the adapter and
 * installs the scroll listener; later pages are appended, and an empty page marks the end.
 * page_index, loading_flag and endOfREsults let a scroll start only one page request at a time and
 * stop paging after the last page. setupViewType marks every third item, and the span lookup then
 * gives that item the full row.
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
import com.brarorio.app.adapters.ProductListAdapter;
import com.brarorio.app.classes.GlobalFunctions;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.model.GetProducts;
import com.brarorio.app.networking.ArnoobAPICall;
import com.mindorks.butterknifelite.ButterKnifeLite;
import com.mindorks.butterknifelite.annotations.BindView;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProductCategoryFragment extends Fragment {

    protected static final String TAG = "ProductCategoryFragment";

    static ProductCategoryFragment fragment;
    static FragmentActivity act;

    @BindView(R.id.loading)
    ProgressBar mloading;

    int []XY;
    LanguageSeassionManager languageSeassionManager;
    RelativeLayout mainLayout;

    SessionManager mSessionManager;

    @BindView(R.id.my_recyclerView)
    RecyclerView my_recyclerView;
    private GridLayoutManager mLayoutManager;
    public RecyclerView.Adapter mAdapter;

    /**
     * Parsed with Integer.parseInt in onStart, so it must hold a whole number; null or other text
     * throws there.
     */
    static String categoryId;
    /**
     * Filled by the scroll listener from the grid's layout manager on each scroll event.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    @BindView(R.id.progress_loading_more) ProgressBar progress_loading_more;

    ArrayList<GetProducts> productsArrayList = new ArrayList<>();
    /**
     * Zero-based page sent to the server; stepped back when a page comes back empty or fails.
     */
    private int page_index = 0;
    /**
     * Once set by an empty page, scrolling no longer requests pages; nothing here sets it back to
     * false.
     */
    boolean endOfREsults = false;
    /**
     * True while a scroll may start a page request; cleared when one starts and set again when its
     * reply or failure arrives.
     */
    private boolean loading_flag = true;
    /** Asks for the next page near the grid's end; added again to each new view of the grid. */
    private RecyclerView.OnScrollListener onScrollListener;

    public static ProductCategoryFragment newInstance(FragmentActivity activity, String categoryID) {
        fragment = new ProductCategoryFragment();
        act = activity;
        categoryId = categoryID;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        act = getActivity();

        try {
            XY = GlobalFunctions.getScreenWidthAndHeight(act);
            mSessionManager =new SessionManager(act);
            languageSeassionManager= new LanguageSeassionManager(act);
        }
        catch (Exception e){

            Log.e(TAG + " onCreate>>LineNumber: "+ Thread.currentThread().getStackTrace()[2].getLineNumber(),e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        try {
            mainLayout = (RelativeLayout) inflater.inflate(R.layout.product_category, null);
            ButterKnifeLite.bind(this,mainLayout);
            initViews(mainLayout);

        }
        catch (Exception e){

            Log.e(TAG + " onCreate>>LineNumber: "+ Thread.currentThread().getStackTrace()[2].getLineNumber(),e.getMessage());
        }

        return mainLayout;
    }

    void initViews(RelativeLayout view){
        if (view!=null){
            // Two spans per row; the lookup below decides whether an item takes one or both.
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A view type of 0 takes one column, so two such items share a row; any other
                    // type takes the whole row. This runs during layout, so it needs mAdapter to
                    // be set first.
                    switch (mAdapter.getItemViewType(position)) {
                        case 0:
                            return 1; // For smaller cells, span 1
                        default:
                            return 2; // In default case span 2

                    }
                }
            });
            my_recyclerView.setLayoutManager(mLayoutManager);
            my_recyclerView.setItemAnimator(new DefaultItemAnimator());
            MainActivity.setTextFonts(mainLayout);

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivity.setupDefaultSettings();
        // These MainActivity fields are the filters GetProducts sends, so zeroing them leaves only
        // the category as a filter.
        MainActivity.ageGroupId=0;
        MainActivity.gender=0;
        MainActivity.priceCategoryId=0;
        MainActivity.categoryId= Integer.parseInt(categoryId);

        // Products from an earlier load on this instance are shown again without a request.
        if(productsArrayList.size()>0){
            mAdapter = new ProductListAdapter(act, productsArrayList, false);
            my_recyclerView.setAdapter(mAdapter);
            // Removing before adding keeps a single copy of the listener on the grid, even when it
            // is still attached from before.
            my_recyclerView.removeOnScrollListener(onScrollListener);
            my_recyclerView.addOnScrollListener(onScrollListener);
        }else {


            GetProducts();


        }
    }

    public void GetProducts(){
        mloading.setVisibility(View.VISIBLE);
        GlobalFunctions.DisableLayout(mainLayout);

        // Each argument is sent as text; the filters come from MainActivity's static fields at
        // call time, and page_index chooses the page.
        ArnoobAPICall.getCallingAPIInterface().GetProducts("0",
                ""+ MainActivity.categoryId,
                ""+MainActivity. gender,
                ""+MainActivity.ageGroupId,
                ""+MainActivity.priceCategoryId,
                "0",
                mSessionManager.getUserCountryId(),
                "1",
                "0",
                "0",
                "0",
                "0",
                "0",
                "0",
                "1",
                "2",
                page_index+"",
                mSessionManager.getUserCode(),
                "",
                languageSeassionManager.getLang(),
                "YOUR_API_KEY", new Callback<ArrayList<GetProducts>>() {
                    @Override
                    public void success(ArrayList<GetProducts> getProducts, Response response) {
                        if (getProducts!=null)
                        {
                            // Page 0 is a fresh load: the list is replaced and the paging listener
                            // is created.
                            if (page_index == 0) {
                                productsArrayList.clear();
                                productsArrayList.addAll(getProducts);
                                setupViewType();
                                mAdapter = new ProductListAdapter(act, productsArrayList,false);
                                my_recyclerView.setAdapter(mAdapter);

                                // Kept in a field so onStart can attach the same listener to a
                                // later view of the grid.
                                my_recyclerView.addOnScrollListener(onScrollListener = new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                        if (!endOfREsults) {
                                            visibleItemCount = mLayoutManager.getChildCount();
                                            totalItemCount = mLayoutManager.getItemCount();
                                            pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                                            if (loading_flag) {
                                                // Loads when the last visible position is within two
                                                // items of the end. For example, 6 children with the
                                                // first at position 10 and 18 items in all give 6 +
                                                // 10 + 2 = 18 >= 18.
                                                if ((visibleItemCount + pastVisiblesItems + 2) >= totalItemCount) {
                                                    // Only the indicator depends on this check; the
                                                    // lines after it always run once the threshold is
                                                    // met.
                                                    if (productsArrayList.size()!=0)
                                                    progress_loading_more.setVisibility(View.VISIBLE);
                                                    // Cleared before the request so further scroll
                                                    // events during the request start no other page.
                                                    loading_flag = false;
                                                    page_index++;
                                                    GetProducts();
                                                }
                                            }
                                        }
                                    }
                                });
                            }else {
                                // A later page is handled only while the footer indicator is
                                // bound.
                                if(progress_loading_more!=null){
                                    progress_loading_more.setVisibility(View.GONE);
                                    GlobalFunctions.EnableLayout(mainLayout);

                                    if (getProducts!=null){
                                        // An empty page means there are no more results;
                                        // page_index goes back to the last page that had items.
                                        if (getProducts.isEmpty()){
                                            endOfREsults = true;
                                            page_index -- ;
                                        }
                                        // Re-enables paging; after an empty page, endOfREsults
                                        // still blocks any further request.
                                        loading_flag = true;
                                        productsArrayList.addAll(getProducts);
                                        // Types are recomputed over the whole list by position, so
                                        // an item appended at index 5 gets type 1.
                                        setupViewType();
                                        // The adapter already holds productsArrayList, so a change
                                        // notification is enough to show the new items.
                                        mAdapter.notifyDataSetChanged();
                                    }

                                }
                            }
                    }
                        // Both reply branches end here, hiding the full-screen spinner.
                        mloading.setVisibility(View.INVISIBLE);
                        GlobalFunctions.EnableLayout(mainLayout);
                    }

                    @Override
                    public void failure(RetrofitError error) {

                        mloading.setVisibility(View.INVISIBLE);
                        GlobalFunctions.EnableLayout(mainLayout);
                        // A next page that failed is asked for again on the next scroll near the end.
                        if (page_index > 0) {
                            // Stepping page_index back and re-enabling the flag lets the next
                            // scroll near the end ask for the same page again.
                            progress_loading_more.setVisibility(View.GONE);
                            page_index--;
                            loading_flag = true;
                        }

                    }
                });
    }

    // every third product is marked as a full-width item
    private void setupViewType(){
        // Each product is cloned and the clone, with its type set, replaces the original in the
        // list.
        for (int i = 0; i<productsArrayList.size(); i++){
            GetProducts getProducts = new GetProducts();
            try {
                getProducts = (GetProducts) productsArrayList.get(i).clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            // The test is on the 1-based position, so indices 2, 5 and 8 get type 1 and take a
            // full row.
            if((i+1)%3 ==0){
                getProducts.setType(1);
            }else {
                getProducts.setType(0);
            }

            productsArrayList.set(i,getProducts);
        }
    }
}
