/*
 * Shows a two-column grid of products filtered by the "comingFrom" argument ("boys", "girls" or
 * "featured"), with an auto-advancing image slider above it and, for boys and girls, a horizontal
 * row of age groups that filters the grid. onStart picks the mode, writes the matching static
 * filters on MainActivity, then either rebinds lists kept from an earlier view or fetches them
 * through GetProducts, getAgeData and setupSliderData. GetProducts serves both the first page,
 * which replaces the grid and installs the scroll listener, and later pages, which are appended.
 * The paging state page_index, endOfREsults and loading_flag is shared by the scroll listener, the
 * request callbacks and the age-group clicks. Each request shows the loader and disables the
 * layout until its callback runs.
 */
package com.brarorio.app.fragments;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brarorio.app.MainActivity;
import com.brarorio.app.R;
import com.brarorio.app.adapters.ChildAgesAdapter;
import com.brarorio.app.adapters.ProductListAdapter;
import com.brarorio.app.adapters.SliderAdapter;
import com.brarorio.app.classes.GlobalFunctions;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.ScrollViewExt;
import com.brarorio.app.classes.ScrollViewListener;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.classes.ViewPagerCustomDuration;
import com.brarorio.app.model.GetAgeGroups;
import com.brarorio.app.model.GetProducts;
import com.brarorio.app.model.GetSlider;
import com.brarorio.app.networking.ArnoobAPICall;
import com.google.android.material.tabs.TabLayout;
import com.mindorks.butterknifelite.ButterKnifeLite;
import com.mindorks.butterknifelite.annotations.BindView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProductListFragment extends Fragment implements View.OnClickListener {
    protected static final String TAG = "ProductListFragment";
    /**
     * Kept on the fragment instance across views, so onStart can rebind it without a new request;
     * setupViewType rewrites its entries with their view types.
     */
    ArrayList<GetProducts> productsArrayList = new ArrayList<>();
    /**
     * Slider items; when non-empty, onStart rebuilds the slider from it instead of fetching.
     */
    ArrayList<GetSlider> getSliderArrayList = new ArrayList<>();
    /**
     * Age groups; the selected state lives in the items themselves and is toggled by the age row's
     * click handler.
     */
    ArrayList<GetAgeGroups> childAgesArrayList = new ArrayList<>();
    @BindView(R.id.loading)
    ProgressBar mloading;
    @BindView(R.id.progress_loading_more)
    ProgressBar progress_loading_more;
    @BindView(R.id.my_recyclerView)
    RecyclerView my_recyclerView;
    @BindView(R.id.my_recyclerView_child_ages)
    RecyclerView my_recyclerView_child_ages;
    /**
     * Replaced by each first-page load or rebind; the grid's span lookup reads item types from it.
     */
    public RecyclerView.Adapter mAdapter, mAdapterAges;
    @BindView(R.id.scroll_view)
    ScrollViewExt scroll_view;
    /**
     * Read from the arguments in onCreate and compared ignoring case; any other value skips all
     * three mode branches in onStart, so only the slider is set up.
     */
    String comingFrom = "";
    /**
     * Zero-based page sent to the server: 0 means the response replaces the grid, above 0 it is
     * appended. The scroll listener raises it; an empty or failed later page lowers it again.
     */
    int page_index = 0;
    /**
     * Set when a later page comes back empty, which stops the scroll listener from asking for
     * more; an age-group click clears it.
     */
    boolean endOfREsults = false;
    /**
     * True while no later-page request is in flight; the scroll listener clears it before asking,
     * and the success or failure callback sets it again.
     */
    private boolean loading_flag = true;
    /** Asks for the next page at the scroll view's end; set again on each new view of the list. */
    private ScrollViewListener scrollViewListener;
    private GridLayoutManager mLayoutManager;
    private LinearLayoutManager mLayoutManagerAges;
    SessionManager mSessionManager;
    LanguageSeassionManager languageSeassionManager;
    int pastVisiblesItems;
    int visibleItemCount;
    int totalItemCount;
    private int isFeatured = 0;
    /**
     * Age group sent with product requests; 0 means no age filter.
     */
    private int ageGroupId = 0;

    RelativeLayout mainLayout;
    int[] XY;

    @BindView(R.id.relative_slider_orders)
    RelativeLayout relative_slider_orders;
    @BindView(R.id.img_bg_orders)
    ImageView img_bg_orders;
    @BindView(R.id.page_indicator_orders)
    TabLayout page_indicator_orders;
    //setup view pager for slider
    @BindView(R.id.view_pager)
    ViewPagerCustomDuration view_pager;

    @BindView(R.id.view_temp1)
    View view_temp1;

    /**
     * Index of the slider page the timer shows next; the page-change listener updates it so the
     * timer continues from a page the user swiped to.
     */
    int currentPage = 0;
    Timer swipeTimer;
    /**
     * Number of slider items, set by setupSlider and used to wrap currentPage back to 0.
     */
    int NUM_PAGES = 0;
    /**
     * Static, so it holds the last activity passed to newInstance or found in onCreate, shared by
     * every instance.
     */
    static FragmentActivity act;
    static ProductListFragment fragment;

    /**
     * Stores the new fragment and the activity in the static fields; the fragment still takes its
     * mode from arguments set by the caller.
     */
    public static ProductListFragment newInstance(FragmentActivity act) {
        fragment = new ProductListFragment();
        ProductListFragment.act = act;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Always the host activity, also where the fragment was created without newInstance, such
        // as when the system recreates it.
        act = getActivity();
        try {
            // Any exception here is logged and the remaining fields stay unset, so later calls on
            // mSessionManager or languageSeassionManager would fail.
            XY = GlobalFunctions.getScreenWidthAndHeight(act);
            mSessionManager = new SessionManager(act);
            languageSeassionManager = new LanguageSeassionManager(act);
            if (getArguments() != null) {
                if (getArguments().containsKey("comingFrom"))
                    comingFrom = getArguments().getString("comingFrom");
            }
        } catch (Exception e) {
            Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), e.getMessage());
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflated without a parent; if inflation or binding throws, the error is logged and
            // the returned view may be null or not bound.
            mainLayout = (RelativeLayout) inflater.inflate(R.layout.product_list, null);
            ButterKnifeLite.bind(this, mainLayout);
            // Runs after binding because initViews uses the bound views.
            initViews(mainLayout);
        } catch (Exception e) {
            Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), e.getMessage());
        }
        return mainLayout;
    }

    void initViews(RelativeLayout layout) {
        if (layout != null) {
            view_pager.setScrollDurationFactor(10.0);//10 times slower!!!
            MainActivity.setTextFonts(layout);
            // Two spans per row: type-0 items take one column, others both. With the types from
            // setupViewType, items 0 and 1 share a row and item 2 fills the next.
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every non-default item type takes the full row
                    return mAdapter.getItemViewType(position) != 0 ? 2 : 1;
                }
            });
            my_recyclerView.setLayoutManager(mLayoutManager);
            my_recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Horizontal row of age groups; hidden here and shown by onStart only in boys and
            // girls mode.
            mLayoutManagerAges = new LinearLayoutManager(act);
            mLayoutManagerAges.setOrientation(LinearLayoutManager.HORIZONTAL);
            my_recyclerView_child_ages.setLayoutManager(mLayoutManagerAges);
            my_recyclerView_child_ages.setItemAnimator(new DefaultItemAnimator());
            // Hidden by default so the featured mode, which does not show them, keeps them hidden.
            my_recyclerView_child_ages.setVisibility(View.GONE);
            view_temp1.setVisibility(View.GONE);
            relative_slider_orders.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cancels the timer left from the last visit so two timers don't advance the slider
        // together. setupSlider cancels this Timer too when it starts its own.
        if (swipeTimer != null) {
            Log.d("setupSlider", "swipeTimer not null");
            swipeTimer.cancel();
            swipeTimer = new Timer();
        }
        MainActivity.setupDefaultSettings();
        // Boys mode shows slider and age row and sets the static filters to gender 1, no category,
        // not featured.
        if (comingFrom.equalsIgnoreCase("boys")) {
            relative_slider_orders.setVisibility(View.VISIBLE);
            my_recyclerView_child_ages.setVisibility(View.VISIBLE);
            view_temp1.setVisibility(View.VISIBLE);
            // The image's height is set to the pixel height of the slider drawable's bitmap; the
            // cast needs that drawable to be a bitmap.
            img_bg_orders.getLayoutParams().height = ((BitmapDrawable) act.getResources().getDrawable(R.drawable.ad_slider)).getBitmap().getHeight();
            MainActivity.gender = 1;
            MainActivity.categoryId = 0;
            MainActivity.isFeatured = 0;
            // When the fragment is shown again, it rebinds the cached products instead of fetching
            // them again, and a later scroll fetch asks for the page after them; a new fetch starts
            // from page 0.
            if (productsArrayList.size() > 0) {//Already created
                // A new adapter over the same list; the scroll listener comes from the field, so
                // it is null if no first page had arrived yet.
                mAdapter = new ProductListAdapter(act, productsArrayList, false);
                my_recyclerView.setAdapter(mAdapter);
                scroll_view.setScrollViewListener(scrollViewListener);
            } else {//Should create
                page_index = 0;
                Log.d("MY_GENDER", "" + MainActivity.gender);
                GetProducts();
            }
            // Loads or reuses the age groups and scrolls back to the top.
            fillData();
        } else if (comingFrom.equalsIgnoreCase("girls")) {
            relative_slider_orders.setVisibility(View.VISIBLE);
            my_recyclerView_child_ages.setVisibility(View.VISIBLE);
            view_temp1.setVisibility(View.VISIBLE);
            img_bg_orders.getLayoutParams().height = ((BitmapDrawable) act.getResources().getDrawable(R.drawable.ad_slider)).getBitmap().getHeight();
            MainActivity.gender = 2;
            MainActivity.categoryId = 0;
            MainActivity.isFeatured = 0;
            if (productsArrayList.size() > 0) {//Already created
                mAdapter = new ProductListAdapter(act, productsArrayList, false);
                my_recyclerView.setAdapter(mAdapter);
                scroll_view.setScrollViewListener(scrollViewListener);
            } else {//Should create
                page_index = 0;
                Log.d("MY_GENDER", "" + MainActivity.gender);
                GetProducts();
            }
            fillData();
        } else if (comingFrom.equalsIgnoreCase("featured")) {
            relative_slider_orders.setVisibility(View.VISIBLE);
            img_bg_orders.getLayoutParams().height = ((BitmapDrawable) act.getResources().getDrawable(R.drawable.slider_no_image)).getBitmap().getHeight();
            MainActivity.categoryId = 0;
            MainActivity.gender = 0;
            MainActivity.isFeatured = 1;
            if (productsArrayList.size() > 0) {//Already created
                mAdapter = new ProductListAdapter(act, productsArrayList, false);
                my_recyclerView.setAdapter(mAdapter);
                scroll_view.setScrollViewListener(scrollViewListener);
            } else {//Should create
                page_index = 0;
                Log.d("MY_FEATURED", "" + MainActivity.isFeatured);
                GetProducts();
            }
        }
        // Runs for every mode; a fresh boys or girls load also reaches setupSliderData through
        // getAgeData's success.
        if (getSliderArrayList.size() > 0) {//Already created
            setupSlider();
        } else {//Should create
            setupSliderData();
        }
    }

    /**
     * Replaces each entry with a clone whose type marks every third position as full width. The
     * types are recomputed over the whole list, so after 8 items plus a page of 4, positions 2, 5,
     * 8 and 11 are full width.
     */
    private void setupViewType() {
        GetProducts productsObj;
        for (int i = 0; i < productsArrayList.size(); i++) {
            productsObj = new GetProducts();
            try {
                productsObj = (GetProducts) productsArrayList.get(i).clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // Every third product is shown as a full-width item
            if ((i + 1) % 3 == 0) {
                productsObj.setType(1);
            } else {
                productsObj.setType(0);
            }
            productsArrayList.set(i, productsObj);
        }
    }

    /**
     * Requests page page_index. The gender argument comes from comingFrom ("1", "2" or "0") and
     * the featured flag is "1" only in featured mode; age group, price category, country,
     * currency, user code and language come from fields and sessions.
     */
    public void GetProducts() {
        // Both callbacks hide the loader and enable the layout again.
        mloading.setVisibility(View.VISIBLE);
        GlobalFunctions.DisableLayout(mainLayout);
        ArnoobAPICall.getCallingAPIInterface().GetProducts("0", String.valueOf(MainActivity.categoryId), comingFrom.equalsIgnoreCase("boys") ? "1" : comingFrom.equalsIgnoreCase("girls") ? "2" : "0", String.valueOf(ageGroupId), String.valueOf(MainActivity.priceCategoryId), "0", mSessionManager.getUserCountryId(), mSessionManager.getCurrencyCode(), "0", "0", "0", "0", "0", comingFrom.equalsIgnoreCase("featured") ? "1" : "0", "1", "2", page_index + "", mSessionManager.getUserCode(), "", languageSeassionManager.getLang(), "YOUR_API_KEY", new Callback<ArrayList<GetProducts>>() {
            @Override
            public void success(ArrayList<GetProducts> productsArrayListT, Response response) {
                Log.d("productSize", productsArrayListT + "");
                if (productsArrayListT != null) {
                    // The first page replaces the list, builds a new adapter and installs the
                    // scroll listener; the scroll listener exists only after a first page
                    // succeeded.
                    if (page_index == 0) {
                        productsArrayList.clear();
                        productsArrayList.addAll(productsArrayListT);
                        setupViewType();
                        mAdapter = new ProductListAdapter(act, productsArrayList, false);
                        my_recyclerView.setAdapter(mAdapter);
                        // Load the next page once the scroll view reaches its bottom
                        scroll_view.setScrollViewListener(scrollViewListener = new ScrollViewListener() {
                            @Override
                            public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {
                                // The last child's bottom minus the bottom of the visible area;
                                // e.g. bottom 3000, height 1800, scrollY 1200 gives 0, which means
                                // the end is reached.
                                int distanceToBottom = scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
                                if (distanceToBottom == 0) {
                                    if (!endOfREsults && loading_flag) {
                                        // The small bottom loader is shown only when the grid
                                        // already has items.
                                        if (productsArrayList.size() != 0) {
                                            progress_loading_more.setVisibility(View.VISIBLE);
                                        }
                                        // Cleared before the request so further scroll events at
                                        // the bottom don't start more requests for the same page.
                                        loading_flag = false;
                                        page_index++;
                                        GetProducts();
                                    }
                                }
                            }
                        });
                    } else {
                        if (progress_loading_more != null) {
                            progress_loading_more.setVisibility(View.GONE);
                            GlobalFunctions.EnableLayout(mainLayout);
                            if (productsArrayListT != null) {
                                if (productsArrayListT.isEmpty()) {
                                    // An empty page ends paging and steps page_index back to the
                                    // last page that had items.
                                    endOfREsults = true;
                                    page_index--;
                                }
                                // Paging is re-armed here, and in failure for a page that did not
                                // come.
                                loading_flag = true;
                                // Appended items are typed again with the rest and the existing
                                // adapter is told to redraw.
                                productsArrayList.addAll(productsArrayListT);
                                setupViewType();
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // Runs for every success, including a null body, which leaves the list unchanged.
                mloading.setVisibility(View.INVISIBLE);
                GlobalFunctions.EnableLayout(mainLayout);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                mloading.setVisibility(View.INVISIBLE);
                GlobalFunctions.EnableLayout(mainLayout);
                // A next page that failed is asked for again on the next scroll to the end.
                if (page_index > 0) {
                    progress_loading_more.setVisibility(View.GONE);
                    page_index--;
                    loading_flag = true;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cancelled Timer stays in the field, so onStart finds it on the next visit.
        if (swipeTimer != null) {
            swipeTimer.cancel();
            Log.d("setupSlider", "onDestroyView");
        }
    }

    /**
     * Age groups are fetched only if none are kept; otherwise the adapter is rebuilt from the kept
     * list.
     */
    private void fillData() {
        Log.d("fillData", "fillData");
        if (childAgesArrayList.size() > 0) {
            setupChildAgeAdapter();
        } else {
            getAgeData();
        }
        scroll_view.smoothScrollTo(0, 0);
        Log.d("fillData", "Completed Filling Data");
    }

    /**
     * Fetches the age groups; on success it replaces the list, builds the age adapter and then
     * fetches the slider, whatever the body. On failure the slider is not fetched from here.
     */
    private void getAgeData() {
        mloading.setVisibility(View.VISIBLE);
        GlobalFunctions.DisableLayout(mainLayout);
        ArnoobAPICall.getCallingAPIInterface().GetAgeGroups("0", "YOUR_API_KEY", new Callback<ArrayList<GetAgeGroups>>() {
            @Override
            public void success(ArrayList<GetAgeGroups> getAgeGroupses, Response response) {
                if (getAgeGroupses != null) {
                    childAgesArrayList.clear();
                    childAgesArrayList.addAll(getAgeGroupses);
                    setupChildAgeAdapter();
                }
                setupSliderData();
                mloading.setVisibility(View.GONE);
                GlobalFunctions.EnableLayout(mainLayout);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                mloading.setVisibility(View.GONE);
                GlobalFunctions.EnableLayout(mainLayout);
            }
        });
    }

    /**
     * Only a non-empty result replaces the slider items and rebuilds the slider; an empty or null
     * result keeps the previous slider.
     */
    private void setupSliderData() {
        mloading.setVisibility(View.VISIBLE);
        GlobalFunctions.DisableLayout(mainLayout);
        ArnoobAPICall.getCallingAPIInterface().GetSliders("0", "0", "YOUR_API_KEY", new Callback<ArrayList<GetSlider>>() {
            @Override
            public void success(ArrayList<GetSlider> tempdata, Response response) {
                if (tempdata != null) {
                    if (tempdata.size() > 0) {
                        getSliderArrayList.clear();
                        getSliderArrayList.addAll(tempdata);
                        setupSlider();
                    }
                }
                mloading.setVisibility(View.INVISIBLE);
                GlobalFunctions.EnableLayout(mainLayout);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                mloading.setVisibility(View.INVISIBLE);
                GlobalFunctions.EnableLayout(mainLayout);
            }
        });
    }

    /**
     * Each call adds another page-change listener and starts a new timer in place of the previous
     * one, which it cancels; onDestroyView cancels the last.
     */
    private void setupSlider() {
        Log.d("setupSlider", "setupSlider");
        // A new adapter per call, shown on the pager with the indicator tabs following it.
        SliderAdapter adapter = new SliderAdapter(act, getSliderArrayList);
        adapter.notifyDataSetChanged();
        view_pager.setAdapter(adapter);
        page_indicator_orders.setupWithViewPager(view_pager, true);
        NUM_PAGES = getSliderArrayList.size();
        // Auto start of viewpager
        final Handler handler = new Handler();
        // Moves to currentPage then advances it; with 3 slides it shows 0, 1, 2, then sees 3,
        // wraps to 0. Posted through a Handler made on the calling thread, because the Timer runs
        // on its own thread and the pager must be changed on the UI thread.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                view_pager.setCurrentItem(currentPage++, true);
            }
        };

        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        swipeTimer = new Timer();
        // First move after 2 seconds, then every 2 seconds.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 2000, 2000);

        // Pager listener over indicator
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the leftmost visible page, so a manual swipe moves the
                // timer's next page to the one shown.
                currentPage = pos;
                if (pos == NUM_PAGES) {
                    currentPage = 0;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The adapter gets comingFrom and a click handler that toggles one age group and reloads the
     * grid with it.
     */
    void setupChildAgeAdapter() {
        mAdapterAges = new ChildAgesAdapter(act, childAgesArrayList, comingFrom, new ChildAgesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions outside the list are ignored.
                if (childAgesArrayList.size() > position) {
                    Log.v("childAgesArrayList.get", childAgesArrayList.get(position).isSelected() + "");
                    GetAgeGroups getChildAges = childAgesArrayList.get(position);
                    for (int t = 0; t < childAgesArrayList.size(); t++) { //Because we want to deselect all items except the new one
                        if (t != position) { //If not the newly selected
                            childAgesArrayList.get(t).setSelected(false);
                        }
                    }
                    Log.v("getChildAges", getChildAges.isSelected() + "");
                    // Clicking the selected group clears the filter (ageGroupId 0); clicking
                    // another selects it and filters by its id.
                    if (getChildAges.isSelected()) {
                        Log.v("MainActivity.ageGroupId", MainActivity.ageGroupId + "");
                        getChildAges.setSelected(false);
                        ageGroupId = 0;
                    } else if (!getChildAges.isSelected()) {
                        Log.v("MainActivity.ageGroupId", getChildAges.getId() + "");
                        ageGroupId = getChildAges.getId();
                        getChildAges.setSelected(true);
                    }
                    // Reset paging so the request below fetches page 0, which replaces the grid,
                    // and scrolling can page again.
                    page_index = 0;
                    endOfREsults = false;
                    // Only boys keep gender 1; the request itself takes gender from comingFrom.
                    if (comingFrom.equalsIgnoreCase("boys")) {
                        MainActivity.gender = 1;
                        MainActivity.isFeatured = 0;
                        GetProducts();
                    } else {
                        MainActivity.gender = 2;
                        MainActivity.isFeatured = 0;
                        GetProducts();
                    }
                    childAgesArrayList.set(position, getChildAges);
                    // Redraws the age row so the changed selection shows.
                    my_recyclerView_child_ages.getAdapter().notifyDataSetChanged();
                }
            }
        });
        my_recyclerView_child_ages.setAdapter(mAdapterAges);
    }
}
