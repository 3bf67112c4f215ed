/*
 * Runs the sort-and-filter screen for product search, made of three tab groups (sort field,
 * direction, gender) and three single-choice lists (categories, age groups, price ranges). Every
 * choice is written at once into static fields of SearchProductListFragment, and the lists live in
 * static ArrayLists on MainActivity, so loaded items and their selected flags are kept between
 * visits. onStart calls setData, which repaints the tabs, wires MainActivity's Apply and Reset
 * buttons, and builds each list's adapter from the cached list or fetches that list from the API
 * first. Apply and Reset both set shouldLoad to true and pop this fragment off the back stack.
 */
package com.brarorio.app.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorio.app.MainActivity;
import com.brarorio.app.R;
import com.brarorio.app.adapters.CategoryFilterAdapter;
import com.brarorio.app.adapters.ChildAgeFilterAdapter;
import com.brarorio.app.adapters.PriceFilterAdapter;
import com.brarorio.app.classes.GlobalFunctions;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.model.GetAgeGroups;
import com.brarorio.app.model.GetCategories;
import com.brarorio.app.model.PriceRange;
import com.brarorio.app.networking.ArnoobAPICall;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.mindorks.butterknifelite.ButterKnifeLite;
import com.mindorks.butterknifelite.annotations.BindView;
import com.mindorks.butterknifelite.annotations.OnClick;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FiltersFragment extends Fragment implements View.OnClickListener {
    protected static final String TAG = "FiltersFragment";
    int[] XY;
    SessionManager mSessionManager;
    LanguageSeassionManager languageSeassionManager;
    /**
     * Static, so it is shared by every instance; newInstance sets it and onCreate overwrites it
     * with getActivity().
     */
    static FragmentActivity act;
    static FiltersFragment fragment;
    RelativeLayout mainLayout;
    /**
     * Stores the activity and the instance in static fields; onCreate replaces the activity with
     * getActivity() each time.
     */
    public static FiltersFragment newInstance(FragmentActivity act_) {
        fragment = new FiltersFragment();
        act =  act_;
        return fragment;
    }

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_newest)
    TextView tv_newest;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.img_high_to_low)
    ImageView img_high_to_low;

    @BindView(R.id.img_low_to_high)
    ImageView img_low_to_high;

    @BindView(R.id.tv_for_all)
    TextView tv_for_all;

    @BindView(R.id.tv_for_boys)
    TextView tv_for_boys;

    @BindView(R.id.tv_for_girls)
    TextView tv_for_girls;

    @BindView(R.id.relative_sort)
    RelativeLayout relative_sort;

    @BindView(R.id.relative_gender)
    RelativeLayout relative_gender;

    @BindView(R.id.relative_ages)
    RelativeLayout relative_ages;

    @BindView(R.id.relative_category)
    RelativeLayout relative_category;

    @BindView(R.id.relative_price)
    RelativeLayout relative_price;


    @BindView(R.id.tv_sort_by_label)
    TextView tv_sort_by_label;

    @BindView(R.id.tv_direction_label)
    TextView tv_direction_label;

    @BindView(R.id.tv_gender_label)
    TextView tv_gender_label;

    @BindView(R.id.tv_category_label)
    TextView tv_category_label;

    @BindView(R.id.tv_age_label)
    TextView tv_age_label;

    @BindView(R.id.tv_price_label)
    TextView tv_price_label;

    @BindView(R.id.my_recyclerView_ages)
    RecyclerView my_recyclerView_ages;
    @BindView(R.id.my_recyclerView_price)
    RecyclerView my_recyclerView_price;
    @BindView(R.id.my_recyclerView_category)
    RecyclerView my_recyclerView_category;
    /**
     * Each of the three adapters is rebuilt whenever its setup method runs, which can happen on
     * every onStart.
     */
    public RecyclerView.Adapter mAdapter_ages,mAdapter_category,mAdapter_price;
    private FlexboxLayoutManager flexLayoutManager_ages;
    private FlexboxLayoutManager flexLayoutManager_price;



    private LinearLayoutManager mLayoutManager;
    private GridLayoutManager mLayoutManager_category;
    FlexboxLayoutManager flexLayoutManager_category;
    @BindView(R.id.loading)
    ProgressBar mloading;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = getActivity();
        // A failure here is only logged, so the session managers can stay null for the rest of the
        // fragment's life.
        try {
            XY = GlobalFunctions.getScreenWidthAndHeight(act);
            mSessionManager = new SessionManager(act);
            languageSeassionManager = new LanguageSeassionManager(act);
        }catch (Exception Ex){
            Log.e(TAG+" onCreate>>LineNumber: "+Thread.currentThread().getStackTrace()[2].getLineNumber(), Ex.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            // Inflated with no parent, so layout attributes on the layout's root are not resolved
            // against a container, and the cast requires that root to be a RelativeLayout.
            mainLayout = (RelativeLayout) inflater.inflate(R.layout.filters, null);
            // Binding must come before initViews, which uses the bound views; it also hooks up the
            // @OnClick methods below.
            ButterKnifeLite.bind(this, mainLayout);
            initViews(mainLayout);
        }catch (Exception ex){
            Log.e(TAG+" onCreate>>LineNumber: "+Thread.currentThread().getStackTrace()[2].getLineNumber(), ex.getMessage());
        }
        // This is null if inflation threw above.
        return mainLayout;
    }
    /**
     * Gives each of the three lists its own FlexboxLayoutManager that lays items out in rows
     * starting at the left edge; the category list gets no item animator.
     */
    void initViews(RelativeLayout view){
        if(view!=null){
            flexLayoutManager_category = new FlexboxLayoutManager(act);
            flexLayoutManager_category.setFlexDirection(FlexDirection.ROW);
            flexLayoutManager_category.setJustifyContent(JustifyContent.FLEX_START);
            my_recyclerView_category.setLayoutManager(flexLayoutManager_category);

            flexLayoutManager_ages = new FlexboxLayoutManager(act);
            flexLayoutManager_ages.setFlexDirection(FlexDirection.ROW);
            flexLayoutManager_ages.setJustifyContent(JustifyContent.FLEX_START);
            my_recyclerView_ages.setLayoutManager(flexLayoutManager_ages);
            my_recyclerView_ages.setItemAnimator(new DefaultItemAnimator());

            flexLayoutManager_price = new FlexboxLayoutManager(act);
            flexLayoutManager_price.setFlexDirection(FlexDirection.ROW);
            flexLayoutManager_price.setJustifyContent(JustifyContent.FLEX_START);
            my_recyclerView_price.setLayoutManager(flexLayoutManager_price);
            my_recyclerView_price.setItemAnimator(new DefaultItemAnimator());

            // This runs first, so the bold style set on the six section labels below is the last
            // one applied.
            MainActivity.setTextFonts(view);

            tv_sort_by_label.setTypeface(MainActivity.tf, Typeface.BOLD);
            tv_direction_label.setTypeface(MainActivity.tf, Typeface.BOLD);
            tv_gender_label.setTypeface(MainActivity.tf, Typeface.BOLD);
            tv_category_label.setTypeface(MainActivity.tf, Typeface.BOLD);
            tv_age_label.setTypeface(MainActivity.tf, Typeface.BOLD);
            tv_price_label.setTypeface(MainActivity.tf, Typeface.BOLD);

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets MainActivity's shared toolbar for this screen: title, Apply and Reset are shown,
        // while back, logo, list button and cart are hidden.
        MainActivity.setupDefaultSettings();
        MainActivity.back.setVisibility(View.GONE);
        MainActivity.title.setVisibility(View.VISIBLE);
        MainActivity.img_top_logo.setVisibility(View.GONE);
        MainActivity.list_btn.setVisibility(View.INVISIBLE);
        MainActivity.tv_apply.setVisibility(View.VISIBLE);
        MainActivity.tv_reset.setVisibility(View.VISIBLE);

        MainActivity.list_btn.setVisibility(View.GONE);
        MainActivity.cart_relative.setVisibility(View.GONE);
        // act is the activity stored in onCreate.
        MainActivity.title.setText(act.getString(R.string.SortFilterLabel));
        // Runs on every start, so returning to this screen repaints the tabs from the current
        // static values and re-registers the toolbar listeners.
        setData();
    }

    /**
     * Repaints the three tab groups first, then attaches the Apply and Reset listeners, then fills
     * the three lists.
     */
    private void setData() {


        setSortByTabs();
        setDirectionTabs();
        setGenderTabs();

        MainActivity.tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing needs copying on Apply, because every tab and list click has already
                // written its value to SearchProductListFragment.
                SearchProductListFragment.shouldLoad = true;
                act.getSupportFragmentManager().popBackStack();
            }
        });

        MainActivity.tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reset returns sort, direction and gender to their defaults: sort 1 is Newest,
                // direction 1 low to high, gender 0 "For All".
                SearchProductListFragment.sort_by = 1;
                SearchProductListFragment.direction = 1;
                SearchProductListFragment.gender = 0;

                // Clears the selected flags in the cached lists so they show no selection the next
                // time they are drawn; the matching ids are zeroed next.
                setupUnselectedForAll();


                // Zero is the same value the list handlers store when an item is deselected;
                // isFeatured is reset too, although nothing on this screen sets it.
                SearchProductListFragment.categoryId = 0;
                SearchProductListFragment.priceCategoryId = 0;
                SearchProductListFragment.isFeatured = 0;
                SearchProductListFragment.ageGroupId = 0;
                SearchProductListFragment.shouldLoad = true;
                act.getSupportFragmentManager().popBackStack();
            }
        });

        // Example: on the first visit the category list is empty, so fillData requests it; on
        // later visits the cached list, with its selected flags, is reused and no request is made.
        if (MainActivity.categoriesArrayList.size() > 0) {
            setupCategoryData();
        } else {
            // Each fetch shows the same spinner and disables the same layout, and whichever
            // callback finishes first hides the spinner and re-enables the layout.
            fillData();
        }
        if (MainActivity.childAgesArrayList.size() > 0) {
            setupAgesData();
        } else {
            fillDataAges();
        }
        if (MainActivity.priceRangeArrayList.size() > 0) {
            setupPricesData();
        } else {
            fillDataPrices();
        }
    }

    /**
     * Clears every selection in the three shared lists.
     */
    private void setupUnselectedForAll() {
        for (GetCategories mData : MainActivity.categoriesArrayList) {
            mData.setSelected(false);
        }
        for (GetAgeGroups mData : MainActivity.childAgesArrayList) {
            mData.setSelected(false);
        }
        for (PriceRange mData : MainActivity.priceRangeArrayList) {
            mData.setSelected(false);
        }
    }


    /**
     * The three sort tabs store codes 1 (newest), 2 (title) and 3 (price), then repaint the group.
     */
    @OnClick(R.id.tv_newest)
    private void tv_newest() {
        SearchProductListFragment.sort_by = 1;
        setSortByTabs();
    }

    /**
     * This is the sort-by-title tab, not MainActivity's toolbar title.
     */
    @OnClick(R.id.tv_title)
    private void tv_title() {
        SearchProductListFragment.sort_by = 2;
        setSortByTabs();
    }

    @OnClick(R.id.tv_price)
    private void tv_price() {
        SearchProductListFragment.sort_by = 3;
        setSortByTabs();
    }


    /**
     * High to low stores direction 2 (descending) and low to high direction 1, and setDirectionTabs
     * highlights the arrow of the stored direction.
     */
    @OnClick(R.id.img_high_to_low)
    private void img_high_to_low() {
        SearchProductListFragment.direction = 2;
        setDirectionTabs();
    }

    @OnClick(R.id.img_low_to_high)
    private void img_low_to_high() {
        SearchProductListFragment.direction = 1;
        setDirectionTabs();
    }

    /**
     * The gender tabs store codes 0 (all), 1 (boys) and 2 (girls), then repaint the group.
     */
    @OnClick(R.id.tv_for_all)
    private void tv_for_all() {
        SearchProductListFragment.gender = 0;
        setGenderTabs();
    }

    @OnClick(R.id.tv_for_boys)
    private void tv_for_boys() {
        SearchProductListFragment.gender = 1;
        setGenderTabs();
    }

    @OnClick(R.id.tv_for_girls)
    private void tv_for_girls() {
        SearchProductListFragment.gender = 2;
        setGenderTabs();
    }


    /**
     * First paints all three sort tabs as unselected (#757575 text on white), then inverts the one
     * that matches sort_by. Example: sort_by 3 leaves only tv_price with white text on #757575; a
     * value outside 1 to 3 leaves no tab highlighted.
     */
    private void setSortByTabs() {
        tv_newest.setTextColor(Color.parseColor("#757575"));
        tv_newest.setBackgroundColor(Color.WHITE);
        tv_title.setTextColor(Color.parseColor("#757575"));
        tv_title.setBackgroundColor(Color.WHITE);
        tv_price.setTextColor(Color.parseColor("#757575"));
        tv_price.setBackgroundColor(Color.WHITE);
        switch (SearchProductListFragment.sort_by) {
            case 1:
                tv_newest.setTextColor(Color.WHITE);
                tv_newest.setBackgroundColor(Color.parseColor("#757575"));
                break;
            case 2:
                tv_title.setTextColor(Color.WHITE);
                tv_title.setBackgroundColor(Color.parseColor("#757575"));
                break;
            case 3:
                tv_price.setTextColor(Color.WHITE);
                tv_price.setBackgroundColor(Color.parseColor("#757575"));
                break;
            default:
                break;
        }
    }

    /**
     * Direction 2 highlights the high-to-low (up) arrow and direction 1 the low-to-high (down)
     * arrow; both arrows are first reset to grey so only one stays white.
     */
    private void setDirectionTabs() {
        img_high_to_low.setImageResource(R.drawable.arrow_up_grey);
        img_high_to_low.setBackgroundColor(Color.WHITE);
        img_low_to_high.setImageResource(R.drawable.arrow_down_grey3);
        img_low_to_high.setBackgroundColor(Color.WHITE);
        switch (SearchProductListFragment.direction) {
            case 2:
                img_high_to_low.setImageResource(R.drawable.arrow_up_white);
                img_high_to_low.setBackgroundColor(Color.parseColor("#757575"));
                break;
            case 1:
                img_low_to_high.setImageResource(R.drawable.arrow_down_white);
                img_low_to_high.setBackgroundColor(Color.parseColor("#757575"));
                break;
            default:
                break;
        }
    }

    /**
     * Same pattern as setSortByTabs for gender: all three reset, then the tab matching gender 0, 1
     * or 2 is inverted, and any other value leaves none highlighted.
     */
    private void setGenderTabs() {
        tv_for_all.setTextColor(Color.parseColor("#757575"));
        tv_for_all.setBackgroundColor(Color.WHITE);
        tv_for_boys.setTextColor(Color.parseColor("#757575"));
        tv_for_boys.setBackgroundColor(Color.WHITE);
        tv_for_girls.setTextColor(Color.parseColor("#757575"));
        tv_for_girls.setBackgroundColor(Color.WHITE);
        switch (SearchProductListFragment.gender) {
            case 0:
                tv_for_all.setTextColor(Color.WHITE);
                tv_for_all.setBackgroundColor(Color.parseColor("#757575"));
                break;
            case 1:
                tv_for_boys.setTextColor(Color.WHITE);
                tv_for_boys.setBackgroundColor(Color.parseColor("#757575"));
                break;
            case 2:
                tv_for_girls.setTextColor(Color.WHITE);
                tv_for_girls.setBackgroundColor(Color.parseColor("#757575"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {

    }

    //CATEGORIES SECTION
    private void fillData() {
        Log.d("fillData","1 -> "+MainActivity.categoriesArrayList.size());
        mloading.setVisibility(View.VISIBLE);
        GlobalFunctions.DisableLayout(mainLayout);
        ArnoobAPICall.getCallingAPIInterface().GetCategories("0",languageSeassionManager.getLang(), "YOUR_API_KEY", new Callback<ArrayList<GetCategories>>() {
            @Override
            public void success(ArrayList<GetCategories> categoriesArrayList, Response response) {
                if (categoriesArrayList != null) {
                    if (categoriesArrayList.size() > 0) {
                        // The shared list is cleared only once data has arrived, unlike the age
                        // and price lists, which are cleared before their requests.
                        MainActivity.categoriesArrayList.clear();
                        MainActivity.categoriesArrayList.addAll(categoriesArrayList);
                        setupCategoryData();
                    }
                }
                mloading.setVisibility(View.GONE);
                GlobalFunctions.EnableLayout(mainLayout);
            }

            @Override
            public void failure(RetrofitError error) {
                mloading.setVisibility(View.GONE);
                GlobalFunctions.EnableLayout(mainLayout);
            }
        });
        // The request is asynchronous, so this usually logs the size from before the response
        // arrives.
        Log.d("fillData","2 -> "+MainActivity.categoriesArrayList.size());
    }
    //AGES SECTION
    private void fillDataAges() {
        Log.d("fillDataAges","1 -> "+MainActivity.childAgesArrayList.size());
        // Cleared before the request; if it fails or comes back empty the list stays empty and the
        // next onStart requests it again.
        MainActivity.childAgesArrayList.clear();
        mloading.setVisibility(View.VISIBLE);
        GlobalFunctions.DisableLayout(mainLayout);
        ArnoobAPICall.getCallingAPIInterface().GetAgeGroups("0", "YOUR_API_KEY",  new Callback<ArrayList<GetAgeGroups>>() {
            @Override
            public void success(ArrayList<GetAgeGroups> ages, Response response) {
                if (ages != null) {
                    if (ages.size() > 0) {
                        MainActivity.childAgesArrayList.addAll(ages);
                        setupAgesData();
                    }
                }
                mloading.setVisibility(View.GONE);
                GlobalFunctions.EnableLayout(mainLayout);
            }

            @Override
            public void failure(RetrofitError error) {
                mloading.setVisibility(View.GONE);
                GlobalFunctions.EnableLayout(mainLayout);
            }
        });
        Log.d("fillDataAges","2 -> "+MainActivity.childAgesArrayList.size());
    }
    //PRICES SECTION
    private void fillDataPrices() {
        // Clears the shared price list, then getAllPriceCategories requests it; both log lines run
        // before the response arrives.
        Log.d("fillDataPrices","1 -> "+MainActivity.priceRangeArrayList.size());
        MainActivity.priceRangeArrayList.clear();
        getAllPriceCategories();
        Log.d("fillDataPrices","2 -> "+MainActivity.priceRangeArrayList.size());
    }

    /**
     * Same flow as the category and age fetches: spinner on and layout disabled, then the list is
     * filled and its adapter built only on a non-empty response, with the UI restored either way.
     */
    private void getAllPriceCategories(){
        mloading.setVisibility(View.VISIBLE);
        GlobalFunctions.DisableLayout(mainLayout);
        ArnoobAPICall.getCallingAPIInterface().GetPriceCategories("0", "YOUR_API_KEY", new Callback<ArrayList<PriceRange>>() {
            @Override
            public void success(ArrayList<PriceRange> priceRanges, Response response) {
                if (priceRanges != null) {
                    if (priceRanges.size() > 0) {
                        MainActivity.priceRangeArrayList.addAll(priceRanges);
                        setupPricesData();
                    }
                }
                mloading.setVisibility(View.GONE);
                GlobalFunctions.EnableLayout(mainLayout);
            }

            @Override
            public void failure(RetrofitError error) {
                mloading.setVisibility(View.GONE);
                GlobalFunctions.EnableLayout(mainLayout);
            }
        });

    }
    /**
     * The adapter receives the shared list itself, so changing an item's flag and calling
     * notifyDataSetChanged is enough to redraw. Clicks keep at most one item selected: tapping the
     * selected item clears it and stores 0, and tapping another clears all, selects it and stores
     * its id. Example: items with ids 5 and 8; tapping 5 stores 5, tapping 8 stores 8 and
     * unselects 5, and tapping 8 again stores 0.
     */
    void setupCategoryData(){
        mAdapter_category = new CategoryFilterAdapter(act, MainActivity.categoriesArrayList, new CategoryFilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores positions outside the current list.
                if(MainActivity.categoriesArrayList.size() > position) {
                    GetCategories data = MainActivity.categoriesArrayList.get(position);
                    if (data.isSelected()) {
                        data.setSelected(false);
                        SearchProductListFragment.categoryId = 0;
                    } else {
                        for (GetCategories mData : MainActivity.categoriesArrayList) {
                            mData.setSelected(false);
                        }
                        data.setSelected(true);
                        SearchProductListFragment.categoryId = data.getId();
                    }
                    Log.v("ActivityCategoryId", "" + SearchProductListFragment.categoryId);
                    // data came from get(position), so this puts the same object back at its own
                    // index.
                    MainActivity.categoriesArrayList.set(position, data);
                    my_recyclerView_category.getAdapter().notifyDataSetChanged();
                }
            }
        });
        my_recyclerView_category.setAdapter(mAdapter_category);
    }

    /**
     * Same single-selection toggle as the categories, storing the chosen age group's id in
     * ageGroupId, or 0 when it is deselected.
     */
    void setupAgesData(){
        mAdapter_ages = new ChildAgeFilterAdapter(act, MainActivity.childAgesArrayList, new ChildAgeFilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(MainActivity.childAgesArrayList.size() > position) {
                    GetAgeGroups data = MainActivity.childAgesArrayList.get(position);
                    if (data.isSelected()) {
                        data.setSelected(false);
                        SearchProductListFragment.ageGroupId = 0;
                    } else {
                        for (GetAgeGroups mData : MainActivity.childAgesArrayList) {
                            mData.setSelected(false);
                        }
                        data.setSelected(true);
                        SearchProductListFragment.ageGroupId = data.getId();
                    }
                    Log.v("ActivityAgeCategoryId", "" + SearchProductListFragment.ageGroupId);
                    MainActivity.childAgesArrayList.set(position, data);
                    my_recyclerView_ages.getAdapter().notifyDataSetChanged();
                }
            }
        });
        my_recyclerView_ages.setAdapter(mAdapter_ages);
    }
    /**
     * Same single-selection toggle again, for price ranges and priceCategoryId.
     */
    void setupPricesData(){
        mAdapter_price = new PriceFilterAdapter(act, MainActivity.priceRangeArrayList, new PriceFilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(MainActivity.priceRangeArrayList.size() > position) {
                    PriceRange data = MainActivity.priceRangeArrayList.get(position);
                    if (data.isSelected()) {
                        data.setSelected(false);
                        SearchProductListFragment.priceCategoryId = 0;
                    } else {
                        for (PriceRange mData : MainActivity.priceRangeArrayList) {
                            mData.setSelected(false);
                        }
                        data.setSelected(true);
                        // Price range ids are strings here and are parsed to int; parseInt throws
                        // NumberFormatException if the id is not an integer string.
                        SearchProductListFragment.priceCategoryId = Integer.parseInt(data.getId());
                    }
                    Log.v("ActivitypriceCategoryId", "" + SearchProductListFragment.priceCategoryId);
                    MainActivity.priceRangeArrayList.set(position, data);
                    my_recyclerView_price.getAdapter().notifyDataSetChanged();
                }
            }
        });
        my_recyclerView_price.setAdapter(mAdapter_price);
    }
}
