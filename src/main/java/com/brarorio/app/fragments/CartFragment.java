/*
 * Shows the shopping cart. On each start it fetches the cart from the server, keeps the items in
 * the static list getProductsList, caches them as JSON in the session, shows them through a
 * CartAdapter and sums the total. Most state is static, including the bound views, the adapter,
 * the session manager, the coupon and the totals, so the static cart methods work on whatever view
 * the latest onCreateView bound and need it to have run first. The network calls show the progress
 * bar and disable the layout first, and their callbacks hide and re-enable them. Proceeding sends
 * ids, quantities and prices from the cached JSON for validation before opening the address or
 * language screen, and a coupon dialog asks the server for a discount to subtract from the total.
 */
package com.brarorio.app.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorio.app.MainActivity;
import com.brarorio.app.Navigator;
import com.brarorio.app.R;
import com.brarorio.app.adapters.CartAdapter;
import com.brarorio.app.classes.FixControl;
import com.brarorio.app.classes.GlobalFunctions;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.model.CartProduct;
import com.brarorio.app.model.GetProducts;
import com.brarorio.app.networking.ArnoobAPICall;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mindorks.butterknifelite.ButterKnifeLite;
import com.mindorks.butterknifelite.annotations.BindView;
import com.mindorks.butterknifelite.annotations.OnClick;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class CartFragment extends Fragment {

    int[] XY;
    public static final String TAG = CartFragment.class.getSimpleName();
    /**
     * Shared with the static callbacks below, which use it for strings and for building adapters.
     */
    static FragmentActivity activity;
    static CartFragment fragment;
    /**
     * Static so the static cart methods can notify it. set_total_amount calls notifyDataSetChanged
     * on it, so it must already be set when the total view is clicked.
     */
    private static RecyclerView.Adapter mAdapter;
    @BindView(R.id.cart_recycler) static RecyclerView cart_products;
    @BindView(R.id.proceed) LinearLayout proceed_to_select_address;
    @BindView(R.id.total_amount)
    public static TextView total_amount;
    @BindView(R.id.loading) static ProgressBar mloading;
    @BindView(R.id.coupon_alert) TextView tv_coupon;
    /**
     * Root view from onCreateView. The static network helpers disable and re-enable it and anchor
     * their snackbars on it.
     */
    private static RelativeLayout mainLayout;
    RelativeLayout relativeLayout;
    LinearLayoutManager mLayoutManager;

    /**
     * Static so the static cart calls can read the reference id and user code and write the cached
     * cart JSON.
     */
    private static SessionManager mSessionManager;
    LanguageSeassionManager languageSeassionManager;

    /**
     * Stores the activity statically before the fragment is attached; onCreate replaces it with
     * the host activity.
     */
    public static CartFragment newInstance(FragmentActivity act)
    {
        fragment= new CartFragment();
        activity=act;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Always the host activity, since the one newInstance kept is gone once the system
        // recreates the fragment.
        activity = getActivity();
        // An exception here is only logged, and the fragment still goes on to create its view.
        try {
            XY = GlobalFunctions.getScreenWidthAndHeight(activity);
            mSessionManager = new SessionManager(activity);
            languageSeassionManager = new LanguageSeassionManager(activity);
        } catch (Exception ex) {
            Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), ex.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // With a null parent, the root's layout_ attributes from the XML are not applied.
            mainLayout = (RelativeLayout) inflater.inflate(R.layout.cart, null);
            // Binding has to come before initViews, which uses the bound recycler view.
            ButterKnifeLite.bind(this, mainLayout);
            initViews(mainLayout);

        } catch (Exception ex) {
            Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), ex.getMessage());
        }
        // If inflation throws, the assignment is skipped and the earlier static value is returned,
        // which is null on first use.
        return mainLayout;
    }

    /**
     * Gives the cart recycler a vertical list layout and applies the app fonts through
     * MainActivity. It does nothing when inflation failed.
     */
    private void initViews(RelativeLayout mainLayout) {
        if (mainLayout != null) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            cart_products.setLayoutManager(mLayoutManager);
            cart_products.setItemAnimator(new DefaultItemAnimator());
            MainActivity.setTextFonts(mainLayout);

        }
    }

    /**
     * Runs each time the fragment starts. It resets the shared toolbar through MainActivity, sets
     * the title, shows the last known list at once and then refreshes from the server.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.d("onStart", "onStart");
        MainActivity.setupDefaultSettings();
        MainActivity.title.setText(activity.getString(R.string.CartLabel));

        // The list is created with the class, so an adapter is normally set here before the fetch,
        // and set_total_amount has one to notify even if the fetch returns a null body.
        if (getProductsList != null) {
            mAdapter = new CartAdapter(activity, getProductsList);
            cart_products.setAdapter(mAdapter);
        }

        gettingLatestCartProduct();
    }





    /**
     * Static cart contents shared with the static methods. A fetch refills it in place with clear
     * and addAll, and addRemoveItemsCart looks items up in it by row position.
     */
    public static ArrayList<CartProduct> getProductsList=new ArrayList<CartProduct>();
    /**
     * Click handler of the total text, and the refresh step after every fetch. It notifies the
     * adapter, sets the badge count and sums the first option's price times the quantity for every
     * item. For example, prices 2.5 and 1.0 with quantities 2 and 3 give 5.0 + 3.0 = 8.0. A price
     * or quantity that does not parse throws NumberFormatException.
     */
    @OnClick(R.id.total_amount)
    void set_total_amount() {
        Log.d("set_total_amount", "set_total_amount");
        mAdapter.notifyDataSetChanged();
        MainActivity.cart_counter.setText("" + getProductsList.size());
        if (getProductsList.size() > 0) {
            // Reset first because total is static and may still hold a discounted value from an
            // earlier coupon.
            total = 0.0;
            for (int i = 0; i < getProductsList.size(); i++) {
                double price = Double.parseDouble(getProductsList.get(i).getProductOptions().get(0).getPrice());
                double qty = Integer.parseInt(getProductsList.get(i).getQuantity());
                total += price * qty;

            }
            total_amount.setText(activity.getString(R.string.TotalKD, FixControl.round2("" + total)));


        } else {
            // An empty cart closes this screen by popping the back stack.
            activity.getSupportFragmentManager().popBackStack();
        }

    }

    /**
     * Fetches the cart for the session's reference id. When the server returns a list, it replaces
     * getProductsList, rewrites the cached JSON, updates the badge and sets a new adapter. It then
     * clicks total_amount so the sum is recomputed, or an empty cart is closed. A failure only
     * re-enables the layout and keeps the old list.
     */
    static void gettingLatestCartProduct() {
        Log.d(TAG, "gettingLatestCartProduct");
        mloading.setVisibility(View.VISIBLE);
        GlobalFunctions.DisableLayout(mainLayout);
        ArnoobAPICall.getCallingAPIInterface().GetCartItem(
                "0",
                mSessionManager.getReferenceId(),
                "1",
                "YOUR_API_KEY",
                new Callback<ArrayList<CartProduct>>() {
                    @Override
                    public void success(ArrayList<CartProduct> cartProducts, Response response) {
                        if (cartProducts != null) {
                            // Cleared only when the server sent a list, so a null body keeps the
                            // previous items.
                            getProductsList.clear();
                            if (cartProducts.size() > 0) {
                                MainActivity.cart_counter.setText("" + cartProducts.size());
                                getProductsList.addAll(cartProducts);

                                // The cached JSON written here is what gettingProductsIds,
                                // gettingProductsQuantity and gettingProductsPrices read when the
                                // order is validated.
                                mSessionManager.setProductsCart("");
                                mSessionManager.setProductsCart(new Gson().toJson(cartProducts));

                                MainActivity.cart_counter.setText("" + cartProducts.size());
                                // The adapter gets the server's list rather than getProductsList,
                                // and after addAll both hold the same items.
                                mAdapter = new CartAdapter(activity, cartProducts);
                                cart_products.setAdapter(mAdapter);
                                Log.d(TAG + "ProductList Description", new Gson().toJson(getProductsList));
                            } else {
                                // An empty cart clears the cached JSON and hides the badge instead
                                // of showing zero.
                                mSessionManager.setProductsCart("");
                                MainActivity.cart_counter.setVisibility(View.GONE);
                                mAdapter = new CartAdapter(activity, cartProducts);
                                cart_products.setAdapter(mAdapter);
                            }
                        }

                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        // Runs set_total_amount through the bound click handler after every
                        // successful fetch, including a null body, so the total and the empty-cart
                        // pop follow each refresh.
                        total_amount.performClick();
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
     * Asks the server to delete one cart line by its cart id, along with the user code and
     * reference id. On success it shows a snackbar and tells the adapter that the row at position
     * is gone. Being static, it relies on the views and adapter bound by the latest onCreateView.
     */
    public static void removeItemFromCart(final String cart_id,  final int position) {
        mloading.setVisibility(View.VISIBLE);
        GlobalFunctions.DisableLayout(mainLayout);
        ArnoobAPICall.getCallingAPIInterface().RemoveCartItem(
                cart_id,
                mSessionManager.getUserCode(),
                mSessionManager.getReferenceId(),
                "YOUR_API_KEY",
                new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        Snackbar.make(mainLayout, activity.getString(R.string.ShoppingCartDeleted), Snackbar.LENGTH_LONG).show();

                        mAdapter.notifyItemRemoved(position);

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
     * Sends the comma-joined ids, quantities and prices from the cached cart JSON together with
     * the current language. A body of exactly "1" moves on to continueSelectingAddress, and any
     * other body shows an error snackbar.
     */
    @OnClick(R.id.proceed)
    void validateTheOrder() {
        mloading.setVisibility(View.VISIBLE);
        GlobalFunctions.DisableLayout(mainLayout);
        ArnoobAPICall.getCallingAPIInterface().ValidateOrder(
                "" + gettingProductsIds(),
                "" + gettingProductsQuantity(),
                "" + gettingProductsPrices(),
                languageSeassionManager.getLang(),
                "YOUR_API_KEY",
                new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        if (s.equals("1")) {
                            continueSelectingAddress();
                        } else {
                            Snackbar.make(mloading, activity.getString(R.string.SomethingWentWrong), Snackbar.LENGTH_LONG).show();
                            mloading.setVisibility(View.GONE);
                            GlobalFunctions.EnableLayout(mainLayout);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mloading.setVisibility(View.GONE);
                        GlobalFunctions.EnableLayout(mainLayout);
                    }
                });

    }


    /**
     * A logged-in user goes to SelectAddressFragment, marked as coming from "Cart". Anyone else
     * gets LanguageFragment with a comingFrom argument. Both screens go through
     * Navigator.loadFragment with the same container, flag and tag.
     */
    void continueSelectingAddress() {
        Log.d(TAG, "Select Address fragment Called");
        if (mSessionManager.isLoggedin() == true) {
            Navigator.loadFragment(activity, SelectAddressFragment.newInstance(activity,"Cart"), R.id.content_home,true, "CartFragment");
        } else {
            Fragment fragment= LanguageFragment.newInstance(activity);
            Bundle bundle = new Bundle();
            bundle.putString("comingFrom", "ZAIN");
            fragment.setArguments(bundle);
            Navigator.loadFragment(activity,fragment, R.id.content_home,true, "CartFragment");
        }

    }

    /**
     * Sends final_quantity for the item at position, identified by the id of its first product
     * option, then refetches the whole cart so the list, cache and total come from the server. The
     * position must be a valid index into getProductsList. Otherwise the lookup throws after the
     * loader is already shown and before any request is sent.
     */
    public static void addRemoveItemsCart(final String AddRemove, final int position, String final_quantity) {
        mloading.setVisibility(View.VISIBLE);
        GlobalFunctions.DisableLayout(mainLayout);

                    ArnoobAPICall.getCallingAPIInterface().AddItemToCart(
                            "" + mSessionManager.getReferenceId(),
                            "" + getProductsList.get(position).getProductOptions().get(0).getId(),

                            final_quantity,
                            "1",
                            "YOUR_API_KEY",
                            new Callback<ArrayList<CartProduct>>() {
                                @Override
                                public void success(ArrayList<CartProduct> result, Response response) {
                                    // A null result skips the refetch, so the old list and total
                                    // stay as they are.
                                    if (result != null) {

                                        // An empty result shows the deleted message, and the
                                        // refetch that follows then pops the screen once it finds
                                        // an empty cart.
                                        if (result.size() <= 0) {
                                            Snackbar.make(mainLayout, activity.getString(R.string.ShoppingCartDeleted), Snackbar.LENGTH_LONG).show();
                                        }

                                        // The refetch is asynchronous, so the loader hiding and
                                        // layout enabling below run before it returns. Its own
                                        // callback re-enables the layout again when it finishes.
                                        gettingLatestCartProduct();
                                        }

                                    try {
                                        if (new InputStreamReader(response.getBody().in()).equals("-4")) {
                                        }
                                    } catch (Exception ex) {
                                        Log.e("Add item to Cart", ex.getMessage());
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
     * Coupon state kept for the whole process. appliedCoupon stays empty until the server accepts
     * a code.
     */
    static String appliedCoupon = "";
    /**
     * set_total_amount rebuilds total from the list, and validateTheCoupon then takes discount off
     * it.
     */
    static double discount=0.0, total = 0.0 ;

    /**
     * Opens a dialog with a code field. Its apply view sends the typed text to validateTheCoupon
     * and closes the dialog without waiting for the answer.
     */
    @OnClick(R.id.apply_coupon)
    void EnterCoupon()
    {


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.icon_512);
        builder.setTitle("Coupon");

        LayoutInflater inflater = activity.getLayoutInflater();
        View vieww =  inflater.inflate(R.layout.coupon_alert, null);

        builder.setView(vieww);

        final EditText et_coupon = (EditText) vieww.findViewById(R.id.coupon_code);
        // This view shares its id with the cart's coupon button. It is looked up inside the
        // dialog's own view, so it gets the listener set below.
        TextView tv_apply_coupon= (TextView) vieww.findViewById(R.id.apply_coupon);

        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();

        tv_apply_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateTheCoupon(et_coupon.getText().toString());

                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }
    /**
     * Sets appliedCoupon when the server accepts the coupon; a failed check clears it, with its
     * discount, for some error codes and leaves both for the others.
     */
    private void validateTheCoupon(final String coupon) {
        mloading.setVisibility(View.VISIBLE);
        GlobalFunctions.DisableLayout(mainLayout);

        ArnoobAPICall.getCallingAPIInterface().ValidateCoupon(
                mSessionManager.getUserCode(),
                coupon,
                mSessionManager.getCurrencyCode(),
                        "YOUR_API_KEY",
                        new Callback<String>() {
                            @Override
                            @SuppressLint("StringFormatInvalid")
                            public void success(String s, Response response) {
                                // The body is read again as raw text instead of using s, one line
                                // at a time, with the system separator added after each line.
                                TypedInput inputStream = response.getBody();
                                String outResponse = "";

                                try {
                                    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream.in()));
                                    StringBuilder builder = new StringBuilder();

                                    String newLine = System.getProperty("line.separator");
                                    String line;
                                    while ((line = in.readLine()) != null) {
                                        builder.append(line);
                                        builder.append(newLine);
                                    }

                                    outResponse = builder.toString();
                                    Log.d("outResponse", "" + outResponse);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (outResponse != null) {
                                    // Quotes and newlines are stripped so the text parses as a
                                    // number. For example, a quoted 2.5 followed by a newline
                                    // becomes 2.5.
                                    outResponse = outResponse.replace("\"", "");
                                    outResponse = outResponse.replace("\n", "");
                                    Log.e("outResponse not null ", outResponse);
                                    // The body is either the discount amount or a negative error code
                                    if (Double.parseDouble(outResponse) > 0) {
                                        appliedCoupon = coupon;
                                        discount = Double.parseDouble(outResponse);

                                        // Subtracts from the total summed afresh, so a coupon
                                        // applied again is taken off once. Example: a total of
                                        // 10.0 with a discount of 2.5 gives 7.5.
                                        set_total_amount();
                                        total -= discount;
                                        // Builds the text by replacing the aaa marker in
                                        // TotalPrice and appending KD. This overwrites the TotalKD
                                        // text that set_total_amount has just written.
                                        total_amount.setText(activity.getString(R.string.TotalPrice).replace("aaa", "" + FixControl.round2("" + total)) + " " + activity.getString(R.string.KD));
                                        tv_coupon.setText(activity.getString(R.string.CongratulationDiscount, "" + discount, activity.getString(R.string.KD)));
                                    } else if (outResponse.equals("-1")) {
                                        appliedCoupon = "";
                                        discount = 0.0;
                                        Snackbar.make(mainLayout, activity.getString(R.string.OperationFailed), Snackbar.LENGTH_LONG).show();

                                    } else if (outResponse.equals("-2")) {
                                        appliedCoupon = "";
                                        discount = 0.0;
                                        Snackbar.make(mainLayout, activity.getString(R.string.DataMissing), Snackbar.LENGTH_LONG).show();

                                    } else if (outResponse.equals("-3")) {
                                        appliedCoupon = "";
                                        discount = 0.0;
                                        Snackbar.make(mainLayout, activity.getString(R.string.CurrencyNotExist), Snackbar.LENGTH_LONG).show();
                                    } else if (outResponse.equals("-4")) {
                                        Snackbar.make(mainLayout, activity.getString(R.string.CouponNotValid), Snackbar.LENGTH_LONG).show();
                                    } else if (outResponse.equals("-5")) {
                                        Snackbar.make(mainLayout, activity.getString(R.string.CouponUsed), Snackbar.LENGTH_LONG).show();

                                    } else {
                                        appliedCoupon = "";
                                        discount = 0.0;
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
                        }
        );

        }


        /**
         * Parses the cart JSON cached in the session as GetProducts and joins their ids with
         * commas. The flag keeps a comma off the first item: ids 5 and 9 give "5,9", and an empty
         * list gives "". Gson returns null for an empty cached string, and looping over null
         * throws NullPointerException.
         */
        String gettingProductsIds() {
            Type type = new TypeToken<ArrayList<GetProducts>>() {
            }.getType();
            Gson g = new Gson();

            String productIds = "";
            boolean flag = true;
            for (GetProducts product : (ArrayList<GetProducts>) g.fromJson(mSessionManager.getProductCart(), type)) {
                if (flag == true) {
                    productIds =  product.getId();
                    flag = false;
                } else {
                    productIds += "," + product.getId();
                }
            }
            return productIds;
        }

        /**
         * Same walk as gettingProductsIds, taking the price of each item's first option, which is
         * the same option set_total_amount uses.
         */
        String gettingProductsPrices() {
            Type type = new TypeToken<ArrayList<GetProducts>>() {
            }.getType();
            Gson g = new Gson();

            String productPrices = "";
            boolean flag = true;
            for (GetProducts product : (ArrayList<GetProducts>) g.fromJson(mSessionManager.getProductCart(), type)) {
                if (flag == true) {
                    productPrices =  product.getProductOptions().get(0).getPrice();
                    flag = false;
                } else {
                    productPrices += "," + product.getProductOptions().get(0).getPrice();
                }
            }
            return productPrices;
        }

        /**
         * Same walk for quantities. The three joins must keep one order so the server can pair the
         * values.
         */
        String gettingProductsQuantity() {
            Type type = new TypeToken<ArrayList<GetProducts>>() {}.getType();
            Gson g = new Gson();

            String productQuantity = "";
            boolean flag = true;
            for (GetProducts product : (ArrayList<GetProducts>) g.fromJson(mSessionManager.getProductCart(), type)) {
                if (flag == true) {
                    productQuantity = product.getQuantity();
                    flag = false;
                } else {
                    productQuantity += "," + product.getQuantity();
                }
            }
                return productQuantity;
        }


    }
