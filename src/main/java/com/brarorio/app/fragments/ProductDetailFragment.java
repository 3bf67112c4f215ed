/*
 * Shows the detail screen for one product. The product arrives as a Gson JSON string in the
 * "Product" argument and is parsed in onCreate. Views are bound in onCreateView and styled in
 * initViews, both of which onStart relies on. onStart then fills the title, prices, unit option,
 * HTML description, optional embedded video and photo slider, and requests related products from
 * the API. selectedOptionPosition links the options dialog, the price labels and addItemToCart,
 * which posts the chosen option and counter to the server and merges the reply into the cart JSON
 * kept by SessionManager.
 */
package com.brarorio.app.fragments;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brarorio.app.ArnoobConstant;
import com.brarorio.app.MainActivity;
import com.brarorio.app.R;
import com.brarorio.app.adapters.ImageSliderAdapter;
import com.brarorio.app.adapters.ProductListAdapter;
import com.brarorio.app.adapters.ProductOptionAdapter;
import com.brarorio.app.classes.GlobalFunctions;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.model.CartProduct;
import com.brarorio.app.model.GetProducts;
import com.brarorio.app.networking.ArnoobAPICall;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mindorks.butterknifelite.ButterKnifeLite;
import com.mindorks.butterknifelite.annotations.BindView;
import com.mindorks.butterknifelite.annotations.OnClick;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProductDetailFragment extends Fragment {
    protected static final String TAG = "ProductDetailFragment";
    /**
     * Sent as the key argument with both API calls, adding to the cart and fetching related
     * products.
     */
    private static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * Static, so every instance shares it; each newInstance call replaces it with the newest
     * fragment.
     */
    static ProductDetailFragment fragment;
    /**
     * Shared by all instances; set by newInstance and again in onCreate, and used for resources,
     * strings, dialogs and adapters.
     */
    static FragmentActivity act;
    /**
     * Parsed from the Product argument; stays null when the argument is missing or fails to parse,
     * and onStart then leaves the screen unfilled.
     */
    GetProducts getProducts = null;
    /**
     * Backing list for the related products adapter; cleared and refilled on each non-empty
     * response.
     */
    ArrayList<GetProducts> relatedItemData =  new ArrayList<>();
    SessionManager mSessionManager;
    LanguageSeassionManager languageSeassionManager;
    int[] XY = null;
    /**
     * Root view; also the anchor for snackbars and the layout disabled while the cart request
     * runs.
     */
    RelativeLayout mainLayout;
    MediaController mediaController;
    @BindView(R.id.prod_top_view_pager)
    ViewPager prod_top_view_pager;
    @BindView(R.id.page_indicator_orders)
    TabLayout page_indicator_orders;
    /**
     * Page count and next page index for the slider rotation runnable built in onStart.
     */
    private int NUM_PAGES = 0;
    private int currentPage = 0;
    @BindView(R.id.prod_no_img_3)
    ImageView prod_no_img_3;
    @BindView(R.id.loading)
    ProgressBar mloading;
    @BindView(R.id.tv_product_options)
    TextView tv_product_options;
    @BindView(R.id.product_count)
    TextView product_count;

    @BindView(R.id.count_increase)
    TextView count_increase;
    @BindView(R.id.count_decrease)
    TextView count_decrease;
    @BindView(R.id.product_title)
    TextView product_title;
    @BindView(R.id.product_price)
    TextView product_price;
    @BindView(R.id.product_real_price)
    TextView product_real_price;
    @BindView(R.id.buy_product)
    LinearLayout buy_product;
    @BindView(R.id.related_item_view_pager)
    RecyclerView related_item_view;
    LinearLayoutManager mLinearLayout;
    /**
     * Index into getProducts.getProductOptions(); starts at the first option, is changed only by
     * the options dialog, and decides the shown price and the option id sent to the cart.
     */
    private int selectedOptionPosition = 0;

    /**
     * Stores the given activity in the static field; the Product argument has to be set on the
     * returned fragment elsewhere for onStart to show anything.
     */
    public static ProductDetailFragment newInstance(FragmentActivity act) {
        fragment = new ProductDetailFragment();
        ProductDetailFragment.act = act;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Always the host activity, also when the fragment was created without newInstance, for
        // example when the system recreates it.
        act = getActivity();
        // Any exception here, including malformed Product JSON, is only logged and leaves the
        // remaining fields unset.
        try {
            XY = GlobalFunctions.getScreenWidthAndHeight(act);
            mSessionManager = new SessionManager(act);
            languageSeassionManager = new LanguageSeassionManager(act);
            // The argument holds the product serialized as JSON, read back into GetProducts.
            if (getArguments() != null && getArguments().containsKey("Product")) {
                getProducts = new Gson().fromJson(getArguments().getString("Product"), GetProducts.class);
            }
        } catch (Exception e) {
            Log.e(TAG + " onCreate>>" + "LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflated without a parent, so the root's layout_ attributes from XML are not
            // applied; the cast requires a RelativeLayout root.
            mainLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_product_detail, null);
            // Binding must come before initViews, which reads the bound views.
            ButterKnifeLite.bind(this, mainLayout);
            initViews(mainLayout);
        } catch (Exception e) {
            // If inflation or initViews throws, the error is only logged and mainLayout, possibly
            // null or partly set up, is still returned.
            Log.e(TAG + " onCreate>>" + "LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), e.getMessage());
        }
        return mainLayout;
    }

    @BindView(R.id.description_webview)
    WebView description_webview;
    @BindView(R.id.linear_video)
    LinearLayout linear_video;
    @BindView(R.id.video_view)
    WebView video_view;
    @BindView(R.id.linear_related_item)
    LinearLayout linear_related_item;
    @BindView(R.id.linear_delivery)
    LinearLayout linear_delivery;

    @BindView(R.id.related_item_title)
    TextView related_item_title;
    @BindView(R.id.video_title)
    TextView video_title;
    @BindView(R.id.description_title)
    TextView description_title;

    void initViews(RelativeLayout mainView) {
        if (mainView != null) {
            // The video area takes the pixel height of the bg_box_1 bitmap; the drawable must be a
            // BitmapDrawable or the cast throws, which onCreateView catches.
            Bitmap bmp =
                    ((BitmapDrawable) act.getResources().
                            getDrawable(R.drawable.bg_box_1)).getBitmap();
            video_view.getLayoutParams().height = bmp.getHeight();

            // OR keeps the existing paint flags and adds strike-through, so the base price shows
            // crossed out.
            product_real_price.setPaintFlags(product_real_price.getPaintFlags() |
                    Paint.STRIKE_THRU_TEXT_FLAG);

            mLinearLayout = new LinearLayoutManager(act);
            mLinearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
            related_item_view.setLayoutManager(mLinearLayout);//horizontal scroll
            related_item_view.setItemAnimator(new DefaultItemAnimator());

            //Font change here
            MainActivity.setTextFonts(mainView);
            // setTextFonts applies the shared typeface to the whole tree first; these three
            // headers then get the bold style of the same typeface.
            related_item_title.setTypeface(MainActivity.tf, Typeface.BOLD);
            video_title.setTypeface(MainActivity.tf, Typeface.BOLD);
            description_title.setTypeface(MainActivity.tf, Typeface.BOLD);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivity.setupDefaultSettings();
        // onStart runs each time the fragment becomes visible, so both WebView loads and the
        // related products request repeat on every return to the screen.
        if (getProducts != null) {
            Log.d(TAG, "Product : " + new Gson().toJson(getProducts));
            // The related section stays hidden until a non-empty response arrives, so an earlier
            // list is not shown while loading.
            linear_related_item.setVisibility(View.GONE);
            tv_product_options.setVisibility(View.GONE);

            //Show options only when there is more than one
            if (getProducts.getProductOptions().size() > 1) {
                tv_product_options.setVisibility(View.VISIBLE);
            }
            // Requires at least one product option, since index 0 is read here. With no discount
            // on the selected option the struck-through base price is hidden.
            if (!getProducts.getProductOptions().get(selectedOptionPosition).isHaveDiscount()){
                product_real_price.setVisibility(View.GONE);
            }
            setContent();

            if (languageSeassionManager.getLang().equals("en")) {
                product_title.setText(getProducts.getTitleEN());
                // The current price is the selected option's price and the struck-through one is
                // the product's base price, both joined with the currency symbol of the language
                // through the MergeTwoString resource.
                product_price.setText(act.getString(R.string.MergeTwoString, getProducts.getProductOptions().get(selectedOptionPosition).getPrice(), getProducts.getSymbolEN()));
                product_real_price.setText(act.getString(R.string.MergeTwoString, getProducts.getPrice(), getProducts.getSymbolEN()));
                // Label joins the option's quantity and unit with a space, for example 500 and g
                // give "500 g".
                tv_product_options.setText(getProducts.getProductOptions().get(selectedOptionPosition).getUnitQuantity() + " "
                        + getProducts.getProductOptions().get(selectedOptionPosition).getUnitEN());
            } else {
                product_title.setText(getProducts.getTitleAR());
                product_price.setText(act.getString(R.string.MergeTwoString, "" + getProducts.getProductOptions().get(selectedOptionPosition).getPrice(), getProducts.getSymbolAR()));
                product_real_price.setText(act.getString(R.string.MergeTwoString, getProducts.getPrice(), getProducts.getSymbolAR()));
                tv_product_options.setText(getProducts.getProductOptions().get(selectedOptionPosition).getUnitQuantity() + " "
                        + getProducts.getProductOptions().get(selectedOptionPosition).getUnitAR());
            }

            // getVideo must not be null; a non-empty value is passed on as the embed id.
            if (!getProducts.getVideo().isEmpty()) {
                linear_video.setVisibility(View.VISIBLE);
                setVideoData(getProducts.getVideo());
            }

            // The slider is shown only when the main photo field is non-empty, but its pages come
            // from the getProductPhotos list.
            if (!getProducts.getPhoto().isEmpty()) {
                ArrayList<String> photos = new ArrayList<>();
                for (int i = 0; i < getProducts.getProductPhotos().size(); i ++) {
                    photos.add(getProducts.getProductPhotos().get(i).photo);
                }
                //set image slider
                ImageSliderAdapter imageSliderAdapter = new ImageSliderAdapter(act, photos);
                imageSliderAdapter.notifyDataSetChanged();
                prod_top_view_pager.setAdapter(imageSliderAdapter);
                page_indicator_orders.setupWithViewPager(prod_top_view_pager, true);

                NUM_PAGES = photos.size();
                // Page rotation task; it is never scheduled
                final Handler handler = new Handler();
                final Runnable Update = new Runnable() {
                    public void run() {
                        // Wraps the index: with 3 pages it goes 0, 1, 2 and then back to 0.
                        if (currentPage == NUM_PAGES) {
                            currentPage = 0;
                        }
                        prod_top_view_pager.setCurrentItem(currentPage++, true);
                    }
                };
            }
            //Check related items
            productRelatedItems();
        }
    }

    @OnClick(R.id.buy_product)
    void addItemToCart() throws IOException {
        // The spinner and the disabled layout stay until one of the callbacks runs; both callbacks
        // undo them.
        mloading.setVisibility(View.VISIBLE);
        GlobalFunctions.DisableLayout(mainLayout);
        // Arguments are the session reference id, the id of the selected option, the counter with
        // a leading plus such as "+3", and a fixed "1".
        ArnoobAPICall.getCallingAPIInterface().AddItemToCart(
                "" + mSessionManager.getReferenceId(),
                "" + getProducts.getProductOptions().get(selectedOptionPosition).getId(),
                "+" + product_count.getText().toString(),
                "1", APP_KEY,
                new Callback<ArrayList<CartProduct>>() {
                    @Override
                    public void success(ArrayList<CartProduct> carts, Response response) {
                        // The local cart changes only when the server returns at least one entry;
                        // the first entry is what gets stored for a new item.
                        if (carts != null && carts.size() > 0) {
                            // Stores the counter on the product so the merge below reads the same
                            // quantity that was sent.
                            getProducts.setQuantity(product_count.getText().toString());

                            ArrayList<CartProduct> productArrayList = new ArrayList<>();
                            // The session holds the cart as a JSON array of CartProduct; an empty
                            // string means no cart yet and leaves the list empty.
                            if (mSessionManager.getProductCart().length() > 0) {
                                Type resourceType = new TypeToken<ArrayList<CartProduct>>() {
                                }.getType();
                                productArrayList = new Gson().fromJson(mSessionManager.getProductCart(), resourceType);
                            }
                            Log.d(TAG + " getProductsArrayList", new Gson().toJson(productArrayList));
                            boolean existItem = false;
                            if (productArrayList.size() > 0) {
                                for (int i = 0; i < productArrayList.size(); i++) {
                                    CartProduct item = productArrayList.get(i);
                                    // Entries are matched by product id, not by the option id sent
                                    // to the server. A match adds the new quantity, e.g. stored
                                    // "2" plus counter 3 gives 5; both must parse as integers.
                                    if (item.getProductId().equals(getProducts.getId())) {
                                        int currentQuantity = Integer.parseInt(item.getQuantity());
                                        item.setQuantity(currentQuantity + Integer.parseInt(getProducts.getQuantity()));
                                        productArrayList.set(i, item);
                                        existItem = true;
                                        break;
                                    }
                                }
                            }
                            // existItem is false whenever the list is empty, so this adds the
                            // server's entry at the front exactly when no match was found.
                            if (productArrayList.size() == 0 || !existItem) {
                                productArrayList.add(0, carts.get(0));
                            }
                            mSessionManager.setProductsCart(new Gson().toJson(productArrayList));
                            Log.v("Added Product to Cart", new Gson().toJson(productArrayList));

                            // The badge shows the number of cart entries, not the total quantity.
                            MainActivity.cart_counter.setText("" + productArrayList.size());
                            MainActivity.cart_counter.setVisibility(View.VISIBLE);
                            Snackbar.make(mainLayout, act.getString(R.string.ProductAddedLabel), Snackbar.LENGTH_LONG).show();
                        }
                        try {
                            if (!new InputStreamReader(response.getBody().in()).equals("-4")) {
                                if (new InputStreamReader(response.getBody().in()).equals("-5")) {
                                    Snackbar.make(mainLayout, act.getString(R.string.LessQuantity2), Snackbar.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e1) {
                            Log.e("Add item to Cart", e1.getMessage());
                        }
                        // Runs for any successful response, including an empty cart list, so the
                        // screen is unlocked after every success.
                        mloading.setVisibility(View.GONE);
                        GlobalFunctions.EnableLayout(mainLayout);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure the cart and badge stay unchanged and no message is shown.
                        mloading.setVisibility(View.GONE);
                        GlobalFunctions.EnableLayout(mainLayout);
                    }
                });
    }

    @OnClick(R.id.count_increase)
    void increaseProduct(){
        // Assumes the counter text is a whole number; no upper bound is applied.
        int qty = Integer.parseInt(product_count.getText().toString()) + 1;
        product_count.setText("" + qty);
    }
    @OnClick(R.id.count_decrease)
    void decreaseProduct(){
        int qty = Integer.parseInt(product_count.getText().toString()) - 1;
        // The counter never drops below 1: from "1" the result 0 is rejected and the text stays.
        if (qty >= 1) {
            product_count.setText("" + qty);
        }
    }

    @OnClick(R.id.tv_product_options)
    void tv_product_options() {
        // The chosen index is kept in selectedOptionPosition by the dialog's click handler.
        showOptionsList();
    }

    private void setVideoData(String videoEmbedID) {

        // Uri.encode escapes characters such as spaces and quotes so the id cannot break the URL
        // or the iframe attribute.
        String url = "https://www.youtube.com/embed/"+Uri.encode(videoEmbedID);
        // The iframe fills the WebView, whose height initViews set, and its query string passes
        // player options such as autoplay.
        String data = "<style> body { margin: 0; padding: 0; }</style>"+
                "<iframe src=\""+url+"?autoplay=1&showinfo=0&rel=0&autohide=1\" width=\"100%\" height=\"100%\" frameborder=\"0\" webkitallowfullscreen=\"\" mozallowfullscreen=\"\" allowfullscreen=\"\"></iframe>\n";

        Log.d(TAG, "Video Url : " + data);
        // JavaScript is needed for the embedded player to run.
        video_view.getSettings().setJavaScriptEnabled(true);
        video_view.loadDataWithBaseURL("", data, "text/html; charset=utf-8", "utf-8", "");
    }

    private void setContent() {
        // A plain WebViewClient keeps link loads inside this WebView; the chrome client and
        // JavaScript settings let embedded content such as iframes run.
        description_webview.setWebViewClient(new WebViewClient());
        description_webview.getSettings().setJavaScriptEnabled(true);
        description_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        description_webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        description_webview.setWebChromeClient(new WebChromeClient());

        String description = "";
        // Description and delivery time of the current language, separated by a blank line that
        // becomes two breaks below.
        if (languageSeassionManager.getLang().equalsIgnoreCase("en")) {
            description = getProducts.getDescriptionEN() +
                    "\n\n"+
                    getProducts.getDeliverTimeEN();
        } else {
            description = getProducts.getDescriptionAR() +
                    "\n\n"+
                    getProducts.getDeliverTimeAR();
        }

        String finalHTML = "";
        // Newlines become HTML breaks, e.g. "a\n\nb" gives "a<br/><br/>b".
        description = description.replaceAll("\n", "<br/>");
        // Renames inline style names so they no longer match CSS properties and the body style's
        // font and colour apply: font-size becomes c_lorsize and color becomes f_nt. The order
        // matters, since c_lor does not contain color and is not rewritten again.
        description = description.replaceAll("font-", "c_lor");
        description = description.replaceAll("color", "f_nt");
        if (languageSeassionManager.getLang().equalsIgnoreCase("en")) {
            // English uses the WEB_ENGLISH_FONT face and left-to-right layout; the trailing style
            // block stretches images, iframes and tables to the page width and wraps long cell
            // text.
            finalHTML = "<html><head><style type='text/css'>@font-face {font-family: 'Montserrat-Regular';src: url('" +
                    ArnoobConstant.WEB_ENGLISH_FONT +
                    "');} body {background-color: transparent;border: 0px;margin: 10px;padding: 0px;font-family: 'Montserrat-Regular'; font-size: 15px;width: 100%;line-height: 150%; color:#000000;}</style></head><body dir='LTR'><div style='color: #811A75;font-size:18px;text-align: center;font-weight: bold;'></div>" + description + "<br /><br /><style type='text/css'> body {width:95%;} iframe { width: 100%;} img {width: 100%;} table {width: 100%;} td {word-wrap: break-word;}</style></body></html>";
        } else {
            // Arabic uses the WEB_ARABIC_FONT face and right-to-left layout, otherwise the same
            // page.
            finalHTML = "<html><head><style type='text/css'>@font-face {font-family: 'DroidKufi-Regular';src: url('" +
                    ArnoobConstant.WEB_ARABIC_FONT +
                    "');} body {background-color: transparent;border: 0px;margin: 10px;padding: 0px;font-family: 'DroidKufi-Regular'; font-size: 15px;width: 100%;line-height: 150%; color:#000000;}</style></head><body dir='RTL'><div style='color: #811A75;font-size:18px;text-align: center;'></div>" + description + "<br /><br /><style type='text/css'> body {width:95%;} iframe { width: 100%;} img {width: 100%;} table {width: 100%;} td {word-wrap: break-word;}</style></body></html>";
        }
        Log.d("finalHTML", "" + finalHTML);
        description_webview.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // The asset base URL lets relative references in the description resolve against the app's
        // assets folder.
        description_webview.loadDataWithBaseURL("file:///android_asset/", finalHTML, "text/html", "UTF-8", null);
    }

    private void productRelatedItems() {
        // Requested with the product id plus the session's country, currency and user code.
        ArnoobAPICall.getCallingAPIInterface().GetRelatedProducts(getProducts.getId(), mSessionManager.getUserCountryId(),
                mSessionManager.getCurrencyCode(), mSessionManager.getUserCode(),
                APP_KEY, new Callback<ArrayList<GetProducts>>() {
                    @Override
                    public void success(ArrayList<GetProducts> products, Response response) {
                        // A null or empty list, like any failure, leaves the section hidden as
                        // onStart set it.
                        if (products != null) {
                            if (products.size() > 0) {
                                linear_related_item.setVisibility(View.VISIBLE);
                                relatedItemData.clear();
                                relatedItemData.addAll(products);
                                setupViewType();
                                ProductListAdapter home_product_listing_adapter = new ProductListAdapter(act, relatedItemData, true);
                                related_item_view.setAdapter(home_product_listing_adapter);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
    }

    private void setupViewType() {
        // Replaces each item with a clone whose type is 0, so the list holds copies rather than
        // the server's objects. If cloning fails the slot gets a new, empty GetProducts with type
        // 0.
        for (int i = 0; i < relatedItemData.size(); i++) {
            GetProducts temp = new GetProducts();
            try {
                temp = (GetProducts) relatedItemData.get(i).clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            temp.setType(0);
            relatedItemData.set(i, temp);
        }
    }

    private void showOptionsList() {
        // Full-width, content-height dialog in the centre; tapping outside or pressing back closes
        // it without changing the option.
        final Dialog dialog = new Dialog(act, R.style.DialogSlideAnim);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.setContentView(R.layout.product_options);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        RecyclerView recyclerView = dialog.findViewById(R.id.my_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(act));

        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setTypeface(MainActivity.tf);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ProductOptionAdapter adapter;
        //List options
        adapter = new ProductOptionAdapter(act, getProducts.getProductOptions(), new ProductOptionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions past the end of the list are ignored, leaving the selection and the
                // open dialog as they are.
                if (getProducts.getProductOptions().size() > position) {
                    //Display data
                    selectedOptionPosition = position;
                    // Like onStart, this only hides the original price. Choosing an option with
                    // a discount afterwards does not show it again.
                    if (!getProducts.getProductOptions().get(position).isHaveDiscount()) {
                        product_real_price.setVisibility(View.GONE);
                    }
                    if (languageSeassionManager.getLang().equals("en")) {
                        // Here the struck-through price is set to the option's own price, the same
                        // value as the current price, rather than the base price used in onStart.
                        product_price.setText(act.getString(R.string.MergeTwoString, getProducts.getProductOptions().get(position).getPrice(), getProducts.getSymbolEN()));
                        product_real_price.setText(act.getString(R.string.MergeTwoString, getProducts.getProductOptions().get(position).getPrice(), getProducts.getSymbolEN()));
                        tv_product_options.setText(getProducts.getProductOptions().get(position).getUnitQuantity() + " "
                                + getProducts.getProductOptions().get(position).getUnitEN());
                    } else {
                        product_price.setText(act.getString(R.string.MergeTwoString, "" + getProducts.getProductOptions().get(position).getPrice(), getProducts.getSymbolAR()));
                        product_real_price.setText(act.getString(R.string.MergeTwoString, getProducts.getProductOptions().get(position).getPrice(), getProducts.getSymbolAR()));
                        tv_product_options.setText(getProducts.getProductOptions().get(position).getUnitQuantity() + " "
                                + getProducts.getProductOptions().get(position).getUnitAR());
                    }

                    //Dismiss Dialog
                    dialog.dismiss();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
