/*
 * Shows a two-column grid of products from a search request and loads further pages as the user
 * scrolls near the end. The filter and sort values sent with each request are static fields, so
 * they keep their values across instances. onStart does one of three things: reloads from page
 * zero when shouldLoad is set, shows the list this instance already holds, or fetches the first
 * page. Submitting a search from the text box resets paging and loads again with the typed
 * keyword. GetProducts replaces the list and installs the scroll listener that calls
 * GetMoreProducts to append pages, and the loads counter ties each appended page to the first-page
 * load it followed.
 */
package com.brarorio.app.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorio.app.MainActivity;
import com.brarorio.app.Navigator;
import com.brarorio.app.R;
import com.brarorio.app.adapters.ProductListAdapter;
import com.brarorio.app.classes.FixControl;
import com.brarorio.app.classes.GlobalFunctions;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.model.GetProducts;
import com.brarorio.app.networking.ArnoobAPICall;
import com.mindorks.butterknifelite.ButterKnifeLite;
import com.mindorks.butterknifelite.annotations.BindView;
import com.mindorks.butterknifelite.annotations.OnClick;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchProductListFragment extends Fragment implements View.OnClickListener {
    protected static final String TAG = SearchProductListFragment.class.getSimpleName();
    static SearchProductListFragment fragment;
    static FragmentActivity act;
    int[] XY;
    LanguageSeassionManager languageSeassionManager;
    SessionManager mSessionManager;


    @BindView(R.id.my_recyclerView)
    RecyclerView my_recyclerView;
    /**
     * Built anew from productsArrayList on each full load and on reuse in onStart. The grid's span
     * lookup reads its view types, and GetMoreProducts notifies it after appending.
     */
    public RecyclerView.Adapter mAdapter;

    @BindView(R.id.loading)
    ProgressBar mloading;
    @BindView(R.id.progress_loading_more)
    ProgressBar progress_loading_more;
    ArrayList<GetProducts> productsArrayList = new ArrayList<>();
    /**
     * Refreshed from the layout manager on every scroll event and compared to decide when the next
     * page is due.
     */
    int totalItemCount, visibleItemCount, pastVisiblesItems;
    /**
     * Zero-based page number sent to the server. It is raised before each next-page request and
     * lowered again when that page fails or comes back empty, so afterwards it names the last page
     * actually shown.
     */
    int page_index = 0;
    /**
     * Set when a next page comes back empty; while true the scroll listener does nothing. A
     * submitted search or a shouldLoad reload clears it.
     */
    boolean endOfREsults = false;
    private GridLayoutManager mLayoutManager;
    /**
     * False while a next-page request is outstanding, so further scroll events don't send a second
     * one. It turns true again when the matching response arrives or a search resets paging.
     */
    private boolean loading_flag = true;
    /** Asks for the next page near the grid's end; added again to each new view of the grid. */
    private RecyclerView.OnScrollListener onScrollListener;
    /** Counts the loads from the first page, so a next page asked for before the latest is dropped. */
    int loads = 0;
    @BindView(R.id.relative_top)
    RelativeLayout relative_top;
    @BindView(R.id.img_filter)
    ImageView img_filter;
    @BindView(R.id.et_search)
    EditText et_search;
    RelativeLayout mainLayout;
    /**
     * Static, so it is read whenever an instance starts; onStart clears it as soon as it acts on
     * it.
     */
    static boolean shouldLoad = false;
    /**
     * Empty until a search is submitted, and sent unchanged with every first-page and next-page
     * request.
     */
    private String keyword = "";
    /**
     * Sent as strings with every request; being static, they are shared by all instances of this
     * fragment.
     */
    static int sort_by = 0, direction = 0, gender = 0;
    static int categoryId = 0;
    static int ageGroupId = 0;
    static int priceCategoryId = 0;
    static int isFeatured = 0;

    public SearchProductListFragment() {
    }

    /**
     * Keeps the last created instance and the activity in static fields; onCreate replaces the
     * activity with getActivity() each time.
     */
    public static SearchProductListFragment newInstance(FragmentActivity act) {
        fragment = new SearchProductListFragment();
        SearchProductListFragment.act = act;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = getActivity();
        // An exception here is only logged, and the request methods later read mSessionManager and
        // languageSeassionManager, so they depend on this block completing.
        try {
            XY = GlobalFunctions.getScreenWidthAndHeight(act);
            mSessionManager = new SessionManager(act);
            languageSeassionManager = new LanguageSeassionManager(act);

        } catch (Exception e) {
            Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflated without a parent, so the layout parameters on the XML root are not resolved
            // against the container. If binding throws, the method still returns whatever
            // mainLayout holds.
            mainLayout = (RelativeLayout) inflater.inflate(R.layout.search_list, null);
            ButterKnifeLite.bind(this, mainLayout);
            initViews(mainLayout);
        } catch (Exception e) {
            Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), e.getMessage());
        }
        return mainLayout;
    }

    void initViews(RelativeLayout mRelativeLayout) {
        if (mRelativeLayout != null) {
            // Two columns, so a span size of 2 in the lookup below fills a whole row.
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
            // Items of view type 0 take one column, all others span the full row
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (mAdapter.getItemViewType(position)) {
                        case 0:
                            return 1;
                        default:
                            return 2;
                    }
                }
            });
            my_recyclerView.setLayoutManager(mLayoutManager);
            my_recyclerView.setItemAnimator(new DefaultItemAnimator());
            MainActivity.setTextFonts(mRelativeLayout);

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("onStart img_filter", "sort_by -> " + sort_by);
        Log.d("onStart img_filter", "direction -> " + direction);
        Log.d("onStart img_filter", "gender -> " + gender);
        Log.d("onStart img_filter", "categoryId -> " + categoryId);
        Log.d("onStart img_filter", "priceCategoryId -> " + priceCategoryId);
        Log.d("onStart img_filter", "isFeatured -> " + isFeatured);
        Log.d("onStart img_filter", "ageGroupId -> " + ageGroupId);
        MainActivity.setupDefaultSettings();
        // shouldLoad takes priority: a list this instance still holds is discarded and page zero
        // fetched again.
        if (shouldLoad) {
            shouldLoad = false;
            page_index = 0;
            endOfREsults = false;
            GetProducts();
        } else {
            // A list already held by this instance is shown again with a fresh adapter, and no
            // request is made.
            if (productsArrayList.size() > 0) {
                mAdapter = new ProductListAdapter(act, productsArrayList, false);
                my_recyclerView.setAdapter(mAdapter);
                // The listener only exists once a first-page load has succeeded, which is also the
                // only way the list becomes non-empty here.
                my_recyclerView.removeOnScrollListener(onScrollListener);
                my_recyclerView.addOnScrollListener(onScrollListener);
            } else {
                // Nothing held yet, so the current page is fetched.
                GetProducts();
            }
        }

        // Attached anew on each start, replacing the previous listener on the same box.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any other editor action returns false, so the system's default handling still
                // runs for it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    FixControl.hideKeybord(et_search, act);
                    endOfREsults = false;
                    loading_flag = true;
                    page_index = 0;
                    // The keyword is copied from the box only here, so later pages keep using the
                    // submitted text even if the box is edited afterwards.
                    keyword = et_search.getText().toString();
                    GetProducts();
                    return true;
                }
                return false;
            }
        });


    }

    @OnClick(R.id.img_filter)
    void img_filter() {
        Log.d("img_filter", "sort_by -> " + sort_by);
        Log.d("img_filter", "direction -> " + direction);
        Log.d("img_filter", "gender -> " + gender);
        Navigator.loadFragment(act, FiltersFragment.newInstance(act), R.id.content_home, true, "home");

    }

    /**
     * Fetches page page_index with the current filters and keyword, and puts the result in place
     * of the whole list.
     */
    public void GetProducts() {
        // Raising the count makes any next-page response still in flight stale, because
        // GetMoreProducts compares it with the count it captured.
        loads++;
        mloading.setVisibility(View.VISIBLE);
        // The layout stays disabled until a response arrives, and both callbacks enable it again.
        GlobalFunctions.DisableLayout(mainLayout);
        ArnoobAPICall.getCallingAPIInterface().GetProducts("0", "" + categoryId, "" + gender, "" + ageGroupId, "" + priceCategoryId, "0", mSessionManager.getUserCountryId(),
                "1", "0", "0", "0", "0", "0", "0", "" + sort_by, "" + direction, "" + page_index, mSessionManager.getUserCode(), keyword, languageSeassionManager.getLang(), "YOUR_API_KEY", new Callback<ArrayList<GetProducts>>() {
                    @Override
                    public void success(ArrayList<GetProducts> getProducts, Response response) {
                        // A null body leaves the previous list and adapter in place but still
                        // hides the spinner below.
                        if (getProducts != null) {
                            my_recyclerView.setVisibility(View.VISIBLE);
                            // Cleared and refilled rather than appended, so the grid shows just
                            // the page that was fetched.
                            productsArrayList.clear();
                            productsArrayList.addAll(getProducts);
                            // View types must be set before the adapter is built, because the span
                            // lookup reads them during layout.
                            setupViewType();
                            mAdapter = new ProductListAdapter(act, productsArrayList, false);
                            my_recyclerView.setAdapter(mAdapter);
                            // Each successful load puts its scroll listener in place of the last
                            // one, so one listener fires on a scroll.
                            my_recyclerView.removeOnScrollListener(onScrollListener);
                            my_recyclerView.addOnScrollListener(onScrollListener = new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    if (!endOfREsults) {
                                        visibleItemCount = mLayoutManager.getChildCount();
                                        totalItemCount = mLayoutManager.getItemCount();
                                        pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                                        if (loading_flag)
                                            if (
                                                    (visibleItemCount + pastVisiblesItems) + 2 >= totalItemCount) {
                                                // The small progress bar shows only when the grid
                                                // already has items.
                                                if (productsArrayList.size() != 0)
                                                    progress_loading_more.setVisibility(View.VISIBLE);
                                                // Cleared before the request so the scroll events
                                                // that keep arriving don't trigger it again.
                                                loading_flag = false;
                                                // Raised before the call because GetMoreProducts
                                                // reads page_index when it builds the request.
                                                ++page_index;
                                                GetMoreProducts();
                                            }
                                    }
                                }
                            });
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
     * Appends the next page to the list. The response is ignored if the loading indicator view is
     * gone, or if the list was loaded again from the first page since it was asked for.
     */
    void GetMoreProducts() {
        // Captured here so the callbacks can tell whether a first-page load has happened since.
        final int load = loads;
        ArnoobAPICall.getCallingAPIInterface().GetProducts("0", "" + categoryId, "" + gender, "" + ageGroupId, "" + priceCategoryId, "0", mSessionManager.getUserCountryId(),
                "1", "0", "0", "0", "0", "0", "0", "" + sort_by, "" + direction, "" + page_index, mSessionManager.getUserCode(), keyword, languageSeassionManager.getLang(), "YOUR_API_KEY", new Callback<ArrayList<GetProducts>>() {
                    @Override
                    public void success(ArrayList<GetProducts> getProducts, Response response) {
                        // A response that arrives after the view is gone is dropped without
                        // touching the list.
                        if (progress_loading_more != null) {
                            progress_loading_more.setVisibility(View.GONE);
                            GlobalFunctions.EnableLayout(mainLayout);
                            if (getProducts != null && load == loads) {
                                // An empty page marks the end, and page_index goes back to the
                                // last page that had items.
                                if (getProducts.isEmpty()) {
                                    endOfREsults = true;
                                    --page_index;
                                }

                                // Restored even at the end of results, since endOfREsults already
                                // stops the listener.
                                loading_flag = true;
                                productsArrayList.addAll(getProducts);
                                // Run over the whole list, so every third position by overall
                                // index keeps type 1 across pages.
                                setupViewType();
                                // A full refresh, because setupViewType put a clone in place of
                                // every item, not only the new ones.
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        progress_loading_more.setVisibility(View.GONE);
                        GlobalFunctions.EnableLayout(mainLayout);
                        // The page that failed is asked for again on the next scroll near the end.
                        if (load == loads) {
                            loading_flag = true;
                            --page_index;
                        }
                    }
                });
    }


    /**
     * Assigns view types by position over the whole list. Example: with 7 products, indexes 2 and
     * 5 get type 1 and the rest type 0.
     */
    private void setupViewType() {

        // Every third product gets view type 1, the rest view type 0
        for (int i = 0; i < productsArrayList.size(); i++) {
            GetProducts newObj = new GetProducts();
            try {
                // The type is set on a clone, and that clone then replaces the item in the list.
                newObj = (GetProducts) productsArrayList.get(i).clone();

            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            if ((i + 1) % 3 == 0) {
                newObj.setType(1);
            } else {
                newObj.setType(0);
            }
            productsArrayList.set(i, newObj);
        }


    }
}
