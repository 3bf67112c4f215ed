/*
 * Builds the home screen as a TabLayout over a ViewPager with five child pages. Three are product
 * lists told apart only by a comingFrom argument ("featured", "boys", "girls"), one is categories
 * and one is search. newInstance first resets the static filter state shared with
 * SearchProductListFragment and MainActivity. onCreate takes the host activity and session
 * managers; onCreateView inflates and binds the layout, then initViews builds the pager, links the
 * tabs, swaps each tab for a styled label and listens for selection changes. setTextBG styles each
 * label, choosing the selected background from the label's text.
 */
package com.brarorio.app.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarorio.app.MainActivity;
import com.brarorio.app.R;
import com.brarorio.app.classes.GlobalFunctions;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.google.android.material.tabs.TabLayout;
import com.mindorks.butterknifelite.ButterKnifeLite;
import com.mindorks.butterknifelite.annotations.BindView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener {
    protected static final String TAG = HomeFragment.class.getSimpleName();
    RelativeLayout mainLayout;
    /**
     * Static, so the last activity passed to newInstance is shared by every instance; onCreate
     * sets it from getActivity() each time.
     */
    static FragmentActivity act;
    static HomeFragment fragment;

    /**
     * Set in onCreate from GlobalFunctions.getScreenWidthAndHeight(act); stays null if that block
     * throws.
     */
    int[] XY;
    SessionManager mSessionManager;
    LanguageSeassionManager languageSeassionManager;

    /**
     * Null until ButterKnifeLite.bind runs in onCreateView, so initViews and anything else
     * touching viewpager or tabs must run after binding.
     */
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabs)
    TabLayout tabs;


    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Besides creating the fragment and storing the activity, this resets filter state held in
     * static fields of other classes. Every new home screen therefore starts from sort_by 1,
     * direction 1 and all search filter ids 0, with MainActivity's category, age and price
     * selections emptied.
     */
    public static HomeFragment newInstance(FragmentActivity act) {
        // Each call overwrites the shared static reference, so it always holds the most recently
        // created instance.
        fragment = new HomeFragment();
        HomeFragment.act = act;

        // These search filters are static, so without this reset a new home screen would reopen
        // the search page with whatever filters were chosen earlier.
        SearchProductListFragment.sort_by = 1;
        SearchProductListFragment.direction = 1;
        SearchProductListFragment.gender = 0;
        SearchProductListFragment.categoryId = 0;
        SearchProductListFragment.priceCategoryId = 0;
        SearchProductListFragment.isFeatured = 0;
        SearchProductListFragment.ageGroupId = 0;

        Log.d("newInstance img_filter", "sort_by -> " + SearchProductListFragment.sort_by);
        Log.d("newInstance img_filter", "direction -> " + SearchProductListFragment.direction);
        Log.d("newInstance img_filter", "gender -> " + SearchProductListFragment.gender);
        Log.d("newInstance img_filter", "categoryId -> " + SearchProductListFragment.categoryId);
        Log.d("newInstance img_filter", "priceCategoryId -> " + SearchProductListFragment.priceCategoryId);
        Log.d("newInstance img_filter", "isFeatured -> " + SearchProductListFragment.isFeatured);
        Log.d("newInstance img_filter", "ageGroupId -> " + SearchProductListFragment.ageGroupId);

        // MainActivity keeps its own copy of the sort state; note gender is set to 1 here but to 0
        // on SearchProductListFragment above.
        MainActivity.sort_by = 1;
        MainActivity.direction = 1;
        MainActivity.gender = 1;
        // clear() empties the shared lists in place, so every holder of these list references sees
        // them empty afterwards.
        MainActivity.categoriesArrayList.clear();
        MainActivity.childAgesArrayList.clear();
        MainActivity.priceRangeArrayList.clear();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system recreates the fragment without newInstance, the static act is null or
        // the destroyed activity, so the host activity is used instead.
        act = getActivity();
        try {
            XY = GlobalFunctions.getScreenWidthAndHeight(act);
            mSessionManager = new SessionManager(act);
            languageSeassionManager = new LanguageSeassionManager(act);
        } catch (Exception e) {
            // The exception is only logged, so if construction fails, XY and the session managers
            // stay null for the rest of the fragment's life.
            Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), e.getMessage());
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // If inflate or bind throws, the catch below logs it and mainLayout keeps its earlier
            // value, which is null on first creation; initViews checks for that.
            mainLayout = (RelativeLayout) inflater.inflate(R.layout.home, null);
            ButterKnifeLite.bind(this, mainLayout);
            initViews(mainLayout);
        } catch (Exception e) {
            Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), e.getMessage());
        }
        return mainLayout;
    }

    /**
     * Order matters here: the adapter must be on the pager before setupWithViewPager so the tabs
     * are created from its five page titles, and setupTabIcons then relies on exactly those tabs
     * at indexes 0 to 4.
     */
    void initViews(RelativeLayout relativeLayout) {
        if (relativeLayout != null) {
            setupViewPager(viewpager);
            tabs.setupWithViewPager(viewpager);
            // A fully transparent colour hides the indicator, since selection is shown by each
            // tab's custom background instead.
            tabs.setSelectedTabIndicatorColor(Color.TRANSPARENT);
            setupTabIcons();

            // The listener restyles labels only on later selection changes; the first selected
            // look comes from setupTabIcons, and reselecting a tab changes nothing.
            tabs.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The custom view is the TextView installed by setupTabIcons; if a tab has
                    // none, getCustomView returns null and the tab is left as is.
                    AppCompatTextView txtV = (AppCompatTextView) tab.getCustomView();
                    if (txtV != null) {
                        setTextBG(true, txtV);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    AppCompatTextView txtV = (AppCompatTextView) tab.getCustomView();
                    if (txtV != null) {
                        setTextBG(false, txtV);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }


    @Override
    public void onClick(final View view) {
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, not just on first creation.
        MainActivity.setupDefaultSettings();

    }

    /**
     * Pages are added in the same order as the labels in setupTabIcons, so adapter position i
     * matches getTabAt(i). Each list page is a new ProductListFragment whose behaviour differs
     * only by its comingFrom argument.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        Fragment fragment1 = ProductListFragment.newInstance(act);
        Bundle b1 = new Bundle();
        b1.putString("comingFrom", "featured");
        fragment1.setArguments(b1);

        adapter.addFragment(fragment1, act.getString(R.string.FeaturedLabel));
        Fragment fragment2 = ProductListFragment.newInstance(act);
        Bundle b2 = new Bundle();
        b2.putString("comingFrom", "boys");
        fragment2.setArguments(b2);

        adapter.addFragment(fragment2, act.getString(R.string.BoysLabel));
        Fragment fragment3 = ProductListFragment.newInstance(act);
        Bundle b3 = new Bundle();
        b3.putString("comingFrom", "girls");
        fragment3.setArguments(b3);

        adapter.addFragment(fragment3, act.getString(R.string.GirlsLabel));
        adapter.addFragment(CategoryFragment.newInstance(act), act.getString(R.string.Categories));
        Log.v("HomeActivity Calling", "SearchProductListFragment.newInstance");
        adapter.addFragment(SearchProductListFragment.newInstance(act), act.getString(R.string.SearchLabel));
        // Keeps one page on each side of the current page alive; the views of pages further away
        // are destroyed and rebuilt when revisited.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(viewPager.getChildCount() - 1);
    }

    /**
     * Gives each tab its own inflated tab_row and installs that row's title TextView as the tab's
     * custom view, in adapter order. Only Featured starts styled as selected, matching the pager's
     * first page, because the selection listener fires only on later changes.
     */
    private void setupTabIcons() {
        RelativeLayout tab_layout1 = (RelativeLayout) LayoutInflater.from(act).inflate(R.layout.tab_row, null);
        TextView tv_title1 = (TextView) tab_layout1.findViewById(R.id.tv_title);
        tv_title1.setText(act.getString(R.string.FeaturedLabel));
        setTextBG(true, tv_title1);
        // getTabAt would return null and this call would throw if fewer tabs existed, which is why
        // setupWithViewPager must already have run.
        tabs.getTabAt(0).setCustomView(tv_title1);
        MainActivity.setTextFonts(tab_layout1);

        RelativeLayout tab_layout2 = (RelativeLayout) LayoutInflater.from(act).inflate(R.layout.tab_row, null);
        TextView tv_title2 = (TextView) tab_layout2.findViewById(R.id.tv_title);
        tv_title2.setText(act.getString(R.string.BoysLabel));
        setTextBG(false, tv_title2);
        tabs.getTabAt(1).setCustomView(tv_title2);
        MainActivity.setTextFonts(tab_layout2);

        RelativeLayout tab_layout3 = (RelativeLayout) LayoutInflater.from(act).inflate(R.layout.tab_row, null);
        TextView tv_title3 = (TextView) tab_layout3.findViewById(R.id.tv_title);
        tv_title3.setText(act.getString(R.string.GirlsLabel));
        setTextBG(false, tv_title3);
        tabs.getTabAt(2).setCustomView(tv_title3);
        MainActivity.setTextFonts(tab_layout3);

        RelativeLayout tab_layout4 = (RelativeLayout) LayoutInflater.from(act).inflate(R.layout.tab_row, null);
        TextView tv_title4 = (TextView) tab_layout4.findViewById(R.id.tv_title);
        tv_title4.setText(act.getString(R.string.Categories));
        setTextBG(false, tv_title4);
        tabs.getTabAt(3).setCustomView(tv_title4);
        MainActivity.setTextFonts(tab_layout4);

        RelativeLayout tab_layout5 = (RelativeLayout) LayoutInflater.from(act).inflate(R.layout.tab_row, null);
        TextView tv_title5 = (TextView) tab_layout5.findViewById(R.id.tv_title);
        tv_title5.setText(act.getString(R.string.SearchLabel));
        setTextBG(false, tv_title5);
        tabs.getTabAt(4).setCustomView(tv_title5);
        MainActivity.setTextFonts(tab_layout5);


    }


    /**
     * Two parallel lists kept in step by addFragment, so index i in each refers to the same page.
     * getItem hands back the prebuilt instances instead of creating new ones.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("tabLayout", "tabLayout");
        // tabs is only bound once onCreateView succeeds, so the null check covers a fragment whose
        // view was never inflated.
        if(tabs!=null) {
            tabs.removeAllTabs();
        }
    }

    /**
     * For a selected tab the background is chosen by comparing the label text, ignoring case, with
     * the localized Boys and Girls strings. For example, a label equal to
     * getString(R.string.BoysLabel) gets btn_border_selected_boy, while Featured, Categories or
     * Search get btn_boarder_selected, all with white text. Unselected tabs share btn_boarder and
     * grey text. Matching works only while the labels equal those resource strings.
     */
    private void setTextBG(boolean flag, TextView txtV) {
        txtV.setTypeface(MainActivity.tf);
        if (flag) {
            if (txtV.getText().toString().equalsIgnoreCase(act.getString(R.string.BoysLabel))) {
                txtV.setBackgroundResource(R.drawable.btn_border_selected_boy);
            } else if (txtV.getText().toString().equalsIgnoreCase(act.getString(R.string.GirlsLabel))) {
                txtV.setBackgroundResource(R.drawable.btn_boarder_selected_girl);
            } else {
                txtV.setBackgroundResource(R.drawable.btn_boarder_selected);
            }
            txtV.setTextColor(Color.parseColor("#ffffff"));
        } else {
            txtV.setBackgroundResource(R.drawable.btn_boarder);
            txtV.setTextColor(Color.parseColor("#757575"));
        }
    }


}
