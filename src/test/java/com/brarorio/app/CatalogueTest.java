/*
 * Drives the app with Robolectric against the store server that AppTest starts in this process,
 * checking what Home's tabs, the category list, search and its filters, product detail and the
 * cart show. Each test calls startHome, then reaches a tab's page through the tag its ViewPager
 * adapter gives the page fragment, and reads a list by binding every adapter position into a fresh
 * holder, so rows off screen count too. Between steps the main looper is pumped through waitFor,
 * because the store's replies and the app's paging arrive asynchronously. The expected titles,
 * prices and counts are what the store server returns for its catalogue.
 */
package com.brarorio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brarorio.app.classes.BlurTransformation;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.fragments.GalleryFragment;
import com.brarorio.app.fragments.HomeFragment;
import com.brarorio.app.fragments.ProductDetailFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home's product tabs, categories, search and filters, product detail and add to cart. */
public class CatalogueTest extends AppTest {

    /**
     * Positions of Home's tabs, both in the TabLayout and as the last part of each page fragment's
     * tag in page().
     */
    private static final int FEATURED = 0, BOYS = 1, GIRLS = 2, CATEGORIES = 3, SEARCH = 4;

    @Test
    public void featuredTabListsFeaturedProductsAndSliderAndPagesUntilAnEmptyPage() {
        startHome();
        assertEquals(Arrays.asList("Wooden Train Set 12.500 KD", "Doll House 24.000 KD", "Racing Car 4.800 KD ~6.000 KD~",
                "Baby Doll 6.525 KD ~7.250 KD~"), rows(list(FEATURED)));
        // The featured page's slider has two pages.
        assertEquals(2, ((ViewPager) page(FEATURED).findViewById(R.id.view_pager)).getAdapter().getCount());
        assertTrue(scrollToEnd(FEATURED));
        List<String> rows = rows(list(FEATURED));
        assertEquals(Arrays.asList("Boys T-Shirt 3.500 KD", "Party Dress 12.000 KD ~15.000 KD~"), rows.subList(4, rows.size()));
        // Page three comes back empty, so the count stays 6; the next scroll then finds nothing
        // left to ask for and returns false.
        assertTrue(scrollToEnd(FEATURED));
        assertEquals(6, rows(list(FEATURED)).size());
        assertFalse(scrollToEnd(FEATURED));
    }

    @Test
    public void boysAndGirlsTabsListTheirGenderAndAnAgeChipNarrowsTheList() {
        startHome();
        tab(BOYS);
        // A tab's page loads after it is selected, so the test waits for the count rather than
        // asserting at once.
        waitFor(() -> rows(list(BOYS)).size() == 4);
        assertEquals(Arrays.asList("Wooden Train Set", "Racing Car", "Boys T-Shirt", "Party Hat Pack"), titles(list(BOYS)));
        assertEquals(Arrays.asList("0-2 years", "3-5 years", "6-9 years"), titles(ages(BOYS)));
        tab(GIRLS);
        waitFor(() -> rows(list(GIRLS)).size() == 4);
        assertEquals(Arrays.asList("Doll House", "Baby Doll", "Party Dress", "Birthday Tiara"), titles(list(GIRLS)));
        tap(ages(GIRLS), 0);
        // Princess Pyjamas was not among the four loaded rows, so the chip makes the list reload
        // rather than only hide rows.
        waitFor(() -> titles(list(GIRLS)).equals(Arrays.asList("Baby Doll", "Princess Pyjamas")));
    }

    @Test
    public void categoriesTabListsTheCategoriesAndATappedOnesProducts() {
        startHome();
        tab(CATEGORIES);
        waitFor(() -> titles(list(CATEGORIES)).size() == 4);
        assertEquals(Arrays.asList("Toys", "Clothes", "Books", "Party"), titles(list(CATEGORIES)));
        tap(list(CATEGORIES), 1);
        // The tapped category, Clothes, replaces Home as the shown fragment, and its products are
        // in that fragment's own my_recyclerView.
        waitFor(() -> titles(shown().getView().findViewById(R.id.my_recyclerView)).size() == 4);
        assertEquals(Arrays.asList("Boys T-Shirt", "Party Dress", "Denim Shorts", "Princess Pyjamas"),
                titles(shown().getView().findViewById(R.id.my_recyclerView)));
    }

    @Test
    public void searchListsKeywordMatchesAndFiltersNarrowAndOrderThemUntilReset() {
        startHome();
        tab(SEARCH);
        // The search tab lists eight products before any keyword is typed.
        waitFor(() -> rows(list(SEARCH)).size() == 8);
        search("book");
        waitFor(() -> titles(list(SEARCH)).equals(Arrays.asList("Colouring Book", "Fairy Tales Book", "Space Adventures Book")));
        openFilters();
        click(R.id.tv_for_girls);
        // findViewById returns the first view with tv_title, so this clicks the first chip on the
        // filter screen.
        click(R.id.tv_title);
        click(R.id.img_high_to_low);
        click(R.id.tv_apply);
        waitFor(() -> titles(list(SEARCH)).equals(Arrays.asList("Fairy Tales Book", "Colouring Book")));
        openFilters();
        // Reset brings back the unfiltered keyword results, not the eight products shown before
        // the search.
        click(R.id.tv_reset);
        waitFor(() -> titles(list(SEARCH)).equals(Arrays.asList("Colouring Book", "Fairy Tales Book", "Space Adventures Book")));
    }

    @Test
    public void productDetailShowsPricesDescriptionRelatedVideoAndOpensTheGallery() {
        startHome();
        tab(GIRLS);
        waitFor(() -> rows(list(GIRLS)).size() == 4);
        tap(list(GIRLS), 2);
        waitFor(() -> screen().contains("Related items"));
        View detail = shown().getView();
        // Built in the same "title price ~real~" form that rows() gives, so it matches Party
        // Dress's row in the list.
        assertEquals("Party Dress 12.000 KD ~15.000 KD~", text(detail, R.id.product_title) + " " + text(detail, R.id.product_price)
                + " ~" + text(detail, R.id.product_real_price) + "~");
        assertTrue(detail.findViewById(R.id.product_real_price).isShown()
                && (((TextView) detail.findViewById(R.id.product_real_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // The description goes into the WebView through loadDataWithBaseURL, whose last data the
        // Robolectric shadow keeps.
        String description = shadowOf((WebView) detail.findViewById(R.id.description_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(description.contains("A tulle party dress.<br/><br/>Tailored to order: ready in 3 days."));
        assertEquals(Arrays.asList("Boys T-Shirt", "Denim Shorts", "Princess Pyjamas"), titles(main.findViewById(R.id.related_item_view_pager)));
        // Party Dress has no video, so its video block is gone; the first boys product has one,
        // loaded as an embed.
        assertEquals(View.GONE, main.findViewById(R.id.linear_video).getVisibility());
        main.onBackPressed();
        waitFor(() -> shown() instanceof HomeFragment);
        openProduct(BOYS, 0);
        assertTrue(screen().contains("Video"));
        assertTrue(shadowOf((WebView) main.findViewById(R.id.video_view)).getLastLoadDataWithBaseURL().data.contains("youtube.com/embed/M7lc1UVf-VE"));
        ViewPager photos = main.findViewById(R.id.prod_top_view_pager);
        assertEquals(3, photos.getAdapter().getCount());
        // The first photo opens the gallery with the same three photos.
        photos.getChildAt(0).performClick();
        waitFor(() -> shown() instanceof GalleryFragment);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.gallery_pager)).getAdapter().getCount());
    }

    @Test
    public void aProductShownAgainAfterARotationStillOpensItsGallery() {
        startHome();
        openProduct(BOYS, 0);
        ((ViewPager) main.findViewById(R.id.prod_top_view_pager)).getChildAt(0).performClick();
        waitFor(() -> shown() instanceof GalleryFragment);
        // The detail fragment under the gallery comes back from the saved state here, and its
        // photo must still open the gallery after back.
        recreate();
        main.onBackPressed();
        waitFor(() -> shown() instanceof ProductDetailFragment && screen().contains("Related items"));
        ((ViewPager) main.findViewById(R.id.prod_top_view_pager)).getChildAt(0).performClick();
        waitFor(() -> shown() instanceof GalleryFragment);
    }

    @Test
    public void addToCartAddsTheChosenOptionAndQuantityOnTheStoreAndCountsIt() {
        startHome();
        openProduct(BOYS, 2);
        click(R.id.tv_product_options);
        // Position 1 in the options dialog is the 6 Years option, priced 3.750 KD.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.my_recyclerView), 1);
        assertTrue(screen().containsAll(Arrays.asList("3.750 KD", "6 Years")));
        click(R.id.count_increase);
        click(R.id.count_increase);
        // The count starts at 1, goes 2, 3, then back to 2, which the cart shows as x 2.
        click(R.id.count_decrease);
        click(R.id.buy_product);
        waitFor(() -> screen().contains(main.getString(R.string.ProductAddedLabel)));
        // The badge counts cart entries, not units.
        assertEquals("1", badge());
        click(R.id.cart_btn);
        waitForText("Boys T-Shirt (6 Years)");
        assertEquals("3.750 KD x 2", text(main.getWindow().getDecorView(), R.id.cart_product_price) + " x "
                + text(main.getWindow().getDecorView(), R.id.cart_product_count));
    }

    @Test
    public void addingAProductAlreadyInTheCartAddsToItsEntry() {
        startHome();
        // FEATURED position 2 is Racing Car; openProduct does not select the featured tab, which
        // is already shown.
        openProduct(FEATURED, 2);
        click(R.id.buy_product);
        waitFor(() -> "1".equals(badge()));
        click(R.id.count_increase);
        click(R.id.buy_product);
        // The second buy adds 2 units to the existing entry, 1 + 2 = 3, so the session's stored
        // cart holds one entry with quantity 3 and the badge stays 1.
        waitFor(() -> new SessionManager(main).getProductCart().contains("\"Quantity\":3"));
        assertEquals("1", badge());
        click(R.id.cart_btn);
        waitForText("Racing Car");
        assertEquals("3", text(main.getWindow().getDecorView(), R.id.cart_product_count));
    }

    @Test
    public void notificationOpensItsProductOrElseHome() {
        // A notification of type product with id 8 opens Party Dress; the offer notification that
        // follows lands on Home.
        startApp(new Intent().putExtra("id", "8").putExtra("type", "product"));
        waitFor(() -> shown() instanceof ProductDetailFragment && screen().contains("Party Dress"));
        startApp(new Intent().putExtra("id", "1").putExtra("type", "offer"));
        waitFor(() -> shown() instanceof HomeFragment && page(FEATURED) != null && rows(list(FEATURED)).size() == 4);
    }

    @Test
    public void anAgeChipFiltersOnlyItsOwnTabFromTheFirstPage() {
        startHome();
        tab(BOYS);
        waitFor(() -> rows(list(BOYS)).size() == 4);
        scrollToEnd(BOYS);
        scrollToEnd(BOYS);
        // Two scrolls to the end load the boys tab's second page: 4 + 3 = 7 rows.
        assertEquals(7, rows(list(BOYS)).size());
        tap(ages(BOYS), 1);
        // The filtered count is only three, so the test waits for the loading spinner to go
        // instead of a row count.
        waitFor(() -> page(BOYS).findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        assertEquals(Arrays.asList("Wooden Train Set", "Party Hat Pack", "Dinosaur Puzzle"), titles(list(BOYS)));
        tab(FEATURED);
        scrollToEnd(FEATURED);
        // The boys chip leaves the featured tab unfiltered, with all six products of its two
        // pages.
        assertEquals(Arrays.asList("Wooden Train Set", "Doll House", "Racing Car", "Baby Doll", "Boys T-Shirt", "Party Dress"),
                titles(list(FEATURED)));
        tab(BOYS);
        // Tapping the same chip again lists the unfiltered first page, which then pages on to 7 as
        // before.
        tap(ages(BOYS), 1);
        waitFor(() -> rows(list(BOYS)).size() == 4);
        scrollToEnd(BOYS);
        assertEquals(7, rows(list(BOYS)).size());
    }

    @Test
    public void filtersAppliedAfterTheListEndedListFromTheFirstPageAndPageOn() {
        startHome();
        tab(SEARCH);
        waitFor(() -> rows(list(SEARCH)).size() == 8);
        search("in");
        waitFor(() -> rows(list(SEARCH)).size() == 7);
        // Scrolling to the last of the seven matches runs the list to its end before the filters
        // are applied.
        list(SEARCH).scrollToPosition(6);
        waitFor(() -> !loadingMore(SEARCH));
        openFilters();
        click(R.id.tv_title);
        click(R.id.tv_apply);
        waitFor(() -> shown() instanceof HomeFragment && page(SEARCH) != null && page(SEARCH).findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        // The list must page on again after the filters, which it would not if it still counted as
        // ended; the result is all seven matches in title order.
        list(SEARCH).scrollToPosition(3);
        waitFor(() -> !loadingMore(SEARCH));
        assertEquals(Arrays.asList("Birthday Tiara", "Boys T-Shirt", "Colouring Book", "Dinosaur Puzzle", "Princess Pyjamas", "Racing Car",
                "Wooden Train Set"), titles(list(SEARCH)));
    }

    @Test
    public void filterScreenShowsTheTappedDirectionAndResetClearsEveryChip() {
        startHome();
        tab(SEARCH);
        openFilters();
        click(R.id.img_high_to_low);
        // Only the tapped direction takes this background colour.
        assertEquals(0xFF757575, ((ColorDrawable) main.findViewById(R.id.img_high_to_low).getBackground()).getColor());
        assertNotEquals(0xFF757575, ((ColorDrawable) main.findViewById(R.id.img_low_to_high).getBackground()).getColor());
        RecyclerView categories = main.findViewById(R.id.my_recyclerView_category);
        tap(categories, 0);
        click(R.id.tv_apply);
        openFilters();
        click(R.id.tv_reset);
        openFilters();
        for (RecyclerView chips : Arrays.<RecyclerView>asList(main.findViewById(R.id.my_recyclerView_category),
                main.findViewById(R.id.my_recyclerView_ages), main.findViewById(R.id.my_recyclerView_price))) {
            for (int i = 0; i < chips.getAdapter().getItemCount(); i++) {
                TextView chip = row(chips, i).findViewById(R.id.tv_title);
                // After reset no category, age or price chip may keep white text; the chip's text
                // is the failure message, naming the chip.
                assertNotEquals(chip.getText().toString(), 0xFFFFFFFF, chip.getCurrentTextColor());
            }
        }
    }

    @Test
    public void aHomeTabShownAgainAfterAProductPagesOnAfterItsLastPage() {
        startHome();
        tab(BOYS);
        waitFor(() -> rows(list(BOYS)).size() == 4);
        // The boys tab pages on to 7 and then asks once more.
        assertTrue(scrollToEnd(BOYS));
        List<String> boys = titles(list(BOYS));
        assertEquals(7, boys.size());
        openProduct(BOYS, 0);
        main.onBackPressed();
        waitFor(() -> shown() instanceof HomeFragment);
        tab(BOYS);
        // Home is made again after back, and the boys page shows the seven rows it had.
        waitFor(() -> rows(list(BOYS)).size() == 7);
        // Scrolling to the end must still ask for the next page, and that page adds nothing,
        // leaving the same titles.
        assertTrue(scrollToEnd(BOYS));
        assertEquals(boys, titles(list(BOYS)));
    }

    @Test
    public void searchResultsShownAgainAfterTheFiltersPageOn() {
        startHome();
        tab(SEARCH);
        waitFor(() -> rows(list(SEARCH)).size() == 8);
        openFilters();
        main.onBackPressed();
        waitFor(() -> shown() instanceof HomeFragment);
        tab(SEARCH);
        waitFor(() -> rows(list(SEARCH)).size() == 8);
        list(SEARCH).scrollToPosition(7);
        // After the filters and back, the search list still pages on, adding four rows to the
        // eight.
        waitFor(() -> rows(list(SEARCH)).size() == 12);
    }

    @Test
    public void theBoysAndGirlsSlidersStopTurningWhenAProductIsOpened() {
        startHome();
        waitFor(() -> ages(BOYS).getAdapter() != null && ((ViewPager) page(FEATURED).findViewById(R.id.view_pager)).getAdapter() != null);
        // Threads already running, so that only the ones started from here on are checked.
        List<Thread> before = new ArrayList<>(Thread.getAllStackTraces().keySet());
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(GIRLS).view.performClick();
        int[] sliders = {0};
        ((ViewPager) page(GIRLS).findViewById(R.id.view_pager)).addOnAdapterChangeListener((pager, old, now) -> sliders[0]++);
        // Waits until the girls slider's adapter has been set twice before opening a product.
        waitFor(() -> sliders[0] == 2);
        openProduct(GIRLS, 0);
        // java.util.Timer names its threads "Timer-" and a number; every such thread started since
        // the snapshot must have ended once the product is shown.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Timer-") && !before.contains(t)));
    }

    @Test
    public void categoryProductsShownAgainAfterARotationStillOpen() {
        startHome();
        tab(CATEGORIES);
        waitFor(() -> titles(list(CATEGORIES)).size() == 4);
        tap(list(CATEGORIES), 1);
        waitFor(() -> titles(shown().getView().findViewById(R.id.my_recyclerView)).size() == 4);
        tap(shown().getView().findViewById(R.id.my_recyclerView), 0);
        waitFor(() -> shown() instanceof ProductDetailFragment && screen().contains("Related items"));
        recreate();
        main.onBackPressed();
        // After the rotation and back, the category's product list shows its four products again
        // and a tapped row must still open its product.
        waitFor(() -> !(shown() instanceof ProductDetailFragment) && titles(shown().getView().findViewById(R.id.my_recyclerView)).size() == 4);
        tap(shown().getView().findViewById(R.id.my_recyclerView), 1);
        waitFor(() -> shown() instanceof ProductDetailFragment && screen().contains("Party Dress"));
    }

    @Test
    public void aHomeTabsNextPageThatFailedIsAskedForAgain() throws Exception {
        startHome();
        // Offline, the scroll still asks for page two, but the call fails and adds no rows.
        offline(() -> assertTrue(scrollToEnd(FEATURED)));
        assertTrue(scrollToEnd(FEATURED));
        // Back online, the same scroll asks again and gets page two: 4 + 2 = 6.
        assertEquals(6, rows(list(FEATURED)).size());
    }

    @Test
    public void aSearchsNextPageThatFailedIsAskedForAgain() throws Exception {
        startHome();
        tab(SEARCH);
        waitFor(() -> rows(list(SEARCH)).size() == 8);
        offline(() -> {
            // Scrolling to the last row asks for the next page, which fails while offline.
            list(SEARCH).scrollToPosition(7);
            waitFor(() -> !loadingMore(SEARCH));
        });
        list(SEARCH).scrollToPosition(0);
        // Runs the looper once so the scroll to the top is handled before the list is scrolled
        // down again.
        waitFor(() -> true);
        list(SEARCH).scrollToPosition(7);
        // The second scroll must ask again and add four rows: 8 + 4 = 12.
        waitFor(() -> rows(list(SEARCH)).size() == 12);
    }

    @Test
    public void aRowReboundToAProductWithoutAPhotoShowsThePlaceholder() {
        startHome();
        tab(SEARCH);
        search("book");
        waitFor(() -> titles(list(SEARCH)).equals(Arrays.asList("Colouring Book", "Fairy Tales Book", "Space Adventures Book")));
        RecyclerView.Adapter adapter = list(SEARCH).getAdapter();
        // A fresh holder is bound to Fairy Tales Book, which has a photo, then rebound to
        // Colouring Book, which has none; the placeholder must replace the photo left from the
        // first bind.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(SEARCH), adapter.getItemViewType(1));
        adapter.bindViewHolder(holder, 1);
        waitFor(() -> !placeholder(holder.itemView));
        adapter.bindViewHolder(holder, 0);
        waitFor(() -> true);
        assertTrue(placeholder(holder.itemView));
    }

    @Test
    public void blurTransformationShrinksAndBlursAPhoto() {
        Bitmap photo = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        Bitmap blurred = new BlurTransformation(RuntimeEnvironment.getApplication()).transform(photo);
        // A 100 by 50 photo comes out 40 by 20, two fifths of each side.
        assertEquals(Arrays.asList(40, 20), Arrays.asList(blurred.getWidth(), blurred.getHeight()));
    }

    // ---------------------------------------------------------------- helpers

    private void startHome() {
        // Runs before startApp, so that SplashActivity finds the session state this call sets when
        // it launches.
        new SessionManager(RuntimeEnvironment.getApplication()).LoginSeassion();
        startApp();
        waitFor(() -> rows(list(FEATURED)).size() == 4);
    }

    private View page(int tab) {
        // The tag FragmentPagerAdapter gives a page is "android:switcher:", the pager's id and the
        // position; it is null until that page has been made.
        Fragment page = shown().getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
        return page == null ? null : page.getView();
    }

    private RecyclerView list(int tab) {
        return page(tab).findViewById(R.id.my_recyclerView);
    }

    private RecyclerView ages(int tab) {
        return page(tab).findViewById(R.id.my_recyclerView_child_ages);
    }

    private void tab(int tab) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(tab).view.performClick();
        waitFor(() -> page(tab) != null);
    }

    private void tap(RecyclerView list, int position) {
        assertTrue(row(list, position).performClick());
        // Runs the looper once so the work the tap posted is handled.
        waitFor(() -> true);
    }

    private void openProduct(int tab, int position) {
        // The featured tab is shown from the start; any other is selected first, then waited on
        // until the row to tap exists.
        if (tab != FEATURED) {
            tab(tab);
            waitFor(() -> rows(list(tab)).size() > position);
        }
        tap(list(tab), position);
        waitFor(() -> shown() instanceof ProductDetailFragment && screen().contains("Related items"));
    }

    /** Types a keyword into the search box and presses the keyboard's search key. */
    private void search(String keyword) {
        EditText box = page(SEARCH).findViewById(R.id.et_search);
        box.setText(keyword);
        // Sends the search action to the box's editor-action listener, as the keyboard's search
        // key does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private void openFilters() {
        assertTrue(page(SEARCH).findViewById(R.id.img_filter).performClick());
        // Waits for a price chip as well as the heading, so the chip lists have been filled.
        waitFor(() -> screen().contains("Sort & Filter") && screen().contains("Under 5 KD"));
    }

    /** Scrolls a tab to its end; true when that asks for the next page, which it then waits for. */
    private boolean scrollToEnd(int tab) {
        ScrollView scroll = page(tab).findViewById(R.id.scroll_view);
        // Going to the top first makes the next scroll a change of position even when the view is
        // already at its end; ScrollView clamps the large value to its furthest position.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, Integer.MAX_VALUE / 2);
        // Read straight after the scroll, before the looper runs, so it is true only if the scroll
        // itself showed the loading-more spinner.
        boolean asked = loadingMore(tab);
        waitFor(() -> !loadingMore(tab));
        return asked;
    }

    private boolean loadingMore(int tab) {
        return page(tab).findViewById(R.id.progress_loading_more).getVisibility() == View.VISIBLE;
    }

    private String badge() {
        TextView badge = main.findViewById(R.id.number_of_item_in_cart);
        // Empty while the badge is hidden, so checks for "1" fail until the cart has an entry.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** Each product row its adapter binds: "title price", then "~struck price~" when that shows. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (View row : bound(list)) {
            // The struck-through original price is added, between tildes, only when its view is
            // visible.
            boolean struck = row.findViewById(R.id.tv_real_price).getVisibility() == View.VISIBLE;
            rows.add(text(row, R.id.tv_title) + " " + text(row, R.id.tv_price) + (struck ? " ~" + text(row, R.id.tv_real_price) + "~" : ""));
        }
        return rows;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (View row : bound(list)) {
            titles.add(text(row, R.id.tv_title));
        }
        return titles;
    }

    /** The rows of all the list's items, each as its adapter binds it. */
    private static List<View> bound(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        // An unset adapter gives an empty list, so waitFor conditions on a page that has not
        // loaded keep waiting instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Whether a product row's photo is the placeholder, prod_image_2. */
    private boolean placeholder(View row) {
        Drawable photo = ((ImageView) row.findViewById(R.id.img_product)).getDrawable();
        // Drawables loaded from the same resource share a ConstantState, so this comparison tells
        // the placeholder apart from a loaded photo.
        return photo.getConstantState() == main.getResources().getDrawable(R.drawable.prod_image_2).getConstantState();
    }
}
