/*
 * Shows the order confirmation screen: it lists the cart kept in the session as JSON and shows the
 * subtotal, packaging, balloon, delivery, coupon and final amounts. A click on the proceed view
 * starts a chain of asynchronous calls: the delivery-time message, then the payment-method list,
 * then order creation, each started from the success path of the one before. Packaging and balloon
 * costs and the gift and balloon JSON come from fragment arguments read in onCreate. Delivery
 * cost, address, payment method, coupon and discount are read from static fields of
 * SelectAddressFragment and CartFragment, so those must be set before this screen starts. The
 * activity, root layout, progress bar, adapter and product list are static, so every instance
 * shares them.
 */
package com.brarorio.app.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorio.app.MainActivity;
import com.brarorio.app.Navigator;
import com.brarorio.app.R;
import com.brarorio.app.adapters.ProductConfirmationAdapter;
import com.brarorio.app.classes.FixControl;
import com.brarorio.app.classes.GlobalFunctions;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.model.CartProduct;
import com.brarorio.app.model.GetPaymentMethod;
import com.brarorio.app.model.OrderBalloon;
import com.brarorio.app.model.OrderGiftCard;
import com.brarorio.app.model.OrderRaw;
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
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class ConfirmationOrderFragment extends Fragment {
    final public static String TAG = "ConfirmationOrderFragment";
    @BindView(R.id.proceed)
    LinearLayout proceed_to_payment;
    /**
     * Host activity used by every callback for strings, dialogs and navigation; newInstance sets
     * it first and onCreate then replaces it with the attached activity.
     */
    static FragmentActivity activity;
    static ConfirmationOrderFragment fragment;
    @BindView(R.id.confirmation_product)
    RecyclerView confirmation_product;
    /**
     * Replaced with a new ProductConfirmationAdapter on every onStart and after each non-empty
     * server cart in getAllProducts.
     */
    private static RecyclerView.Adapter mAdapter;
    LinearLayoutManager mLayoutManager;
    private static RelativeLayout mainLayout;
    /**
     * Reassigned from the session cart in onStart; getAllProducts clears and refills this same
     * list, so anything holding the old reference sees the change.
     */
    public static ArrayList<CartProduct> getProductsList = new ArrayList<>();
    private static SessionManager mSessionManager;
    /**
     * Shown when a request starts and hidden again in that request's callbacks; its visibility
     * pairs with DisableLayout and EnableLayout on mainLayout.
     */
    @BindView(R.id.loading)
    static ProgressBar mloading;
    @BindView(R.id.total_confirmation)
    View total_confirmation;
    @BindView(R.id.total_packaging)
    View total_packaging;
    @BindView(R.id.total_ballon)
    View total_ballon;
    @BindView(R.id.delivery_charges)
    View delivery_charges;
    @BindView(R.id.total_order)
    View total_order;
    @BindView(R.id.coupon)
    View coupon;
    @BindView(R.id.total_amount)
    View total_amount;
    @BindView(R.id.pay_order)
    TextView pay_order;
    @BindView(R.id.coupon_view)
    View coupon_view;
    /**
     * Product subtotal: the sum of each product's first-option price times its quantity, rebuilt
     * in onStart and getAllProducts before getTotals reads it.
     */
    private double total = 0.0;
    /**
     * Filled in getTotals, first as subtotal plus packaging, balloon and delivery, then lowered by
     * the coupon discount; the final value is what the pay button shows.
     */
    double totalOrderCost = 0d;
    @BindView(R.id.coupon_alert)
    TextView coupon_alert;
    /**
     * Kept as numeric text because getTotals parses it with Double.parseDouble; the "0.000"
     * default stands when the argument is missing.
     */
    private String pCost = "0.000";
    private String bCost = "0.000";
    /**
     * JSON arrays of gift cards and balloons, parsed into lists only in makeNewOrder and sent as
     * raw text in makingOrders.
     */
    private String GiftObject = "";
    private String BalloonObject = "";
    LanguageSeassionManager languageSeassionManager;
    int[] XY;

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate this
     * fragment; setup goes through newInstance and onCreate instead.
     */
    public ConfirmationOrderFragment() {
    }

    /**
     * The activity and fragment are stored in static fields. onCreate replaces the activity with
     * getActivity() each time.
     */
    public static ConfirmationOrderFragment newInstance(FragmentActivity mActivity) {
        fragment = new ConfirmationOrderFragment();
        activity = mActivity;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //noinspection ConstantConditions
        activity = getActivity();
        // Any exception in session setup or argument reading is logged, and the fields keep
        // whatever values they already held.
        try {
            XY = GlobalFunctions.getScreenWidthAndHeight(activity);
            mSessionManager = new SessionManager(activity);
            languageSeassionManager = new LanguageSeassionManager(activity);
            // Each key is read only when present, so a missing key leaves that field at its
            // declared default.
            if (getArguments() != null) {
                if (getArguments().containsKey("PackagingCost")) {
                    pCost = getArguments().getString("PackagingCost");
                }
                if (getArguments().containsKey("BallonCost")) {
                    bCost = getArguments().getString("BallonCost");
                }
                if (getArguments().containsKey("GiftObject")) {
                    GiftObject = getArguments().getString("GiftObject");
                }
                if (getArguments().containsKey("BalloonObject")) {
                    BalloonObject = getArguments().getString("BalloonObject");
                }
            }
        } catch (Exception e) {
            // The log tag carries a line number taken from the current thread's stack trace, so
            // each log shows where in this class it came from.
            Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2]
                    .getLineNumber(), e.getMessage());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // If inflation or binding throws, mainLayout keeps its previous static value, so the
        // method may return a layout from an earlier instance, or null.
        try {
            // Inflate the layout for this fragment
            mainLayout = (RelativeLayout) inflater.inflate(R.layout.confirmation_order,
                    null);
            // Binding must come before initViews, because initViews uses the bound
            // confirmation_product RecyclerView.
            ButterKnifeLite.bind(this, mainLayout);
            initViews(mainLayout);
        } catch (Exception e) {
            Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2]
                    .getLineNumber(), e.getMessage());
        }
        return mainLayout;
    }

    private void initViews(RelativeLayout mainLayout) {
        // The null check skips list setup when nothing was inflated.
        if (mainLayout != null) {
            /******
             * RecyclerView
             **********/
            mLayoutManager = new LinearLayoutManager(getActivity());
            // Vertical LinearLayoutManager, so the confirmed products appear as a single column
            // list.
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
            confirmation_product.setLayoutManager(mLayoutManager);
            confirmation_product.setItemAnimator(new DefaultItemAnimator());
            MainActivity.setTextFonts(mainLayout);
        }
    }

    @Override
    public void onStart() {
        // Runs on every start, so coming back to this screen re-reads the session cart and
        // recomputes every total from it.
        super.onStart();
        Log.d("onStart", "onStart");
        MainActivity.setupDefaultSettings();
        MainActivity.title.setText(activity.getString(R.string.ConfirmationLabel));
        Type type =
                new TypeToken<ArrayList<CartProduct>>() {}.getType();
        // The session cart must hold a JSON array of CartProduct; the loop below calls size() on
        // the parsed result.
        getProductsList = new Gson().fromJson(mSessionManager.getProductCart(), type);
        mAdapter = new ProductConfirmationAdapter(activity,
                getProductsList);
        confirmation_product.setAdapter(mAdapter);
        total = 0.0;
        // Only the first product option's price counts for each product; for example a price of
        // "2.500" with quantity "3" adds 7.5. Both strings must parse as numbers, because this
        // loop catches no exception.
        for (int i = 0; i < getProductsList.size(); i++) {
            total += Double.parseDouble(getProductsList.get(i).getProductOptions().get(0)
                    .getPrice()) * Integer.parseInt(getProductsList.get(i).getQuantity());
        }
        // getTotals must run after total is set, because it reads it for both the subtotal and the
        // order totals.
        getTotals();
    }

    /**
     * Fetches the cart from the server by the session reference id, then replaces the shared list,
     * stores the result in the session and recomputes the totals. It blocks the layout until the
     * callback returns.
     */
    void getAllProducts() {
        Log.d(TAG, "gettingLatestCartProduct");
        mloading.setVisibility(View.VISIBLE);
        GlobalFunctions.DisableLayout(mainLayout);
        ArnoobAPICall.getCallingAPIInterface().GetCartItem("0",
                mSessionManager.getReferenceId(), "1",
                "YOUR_API_PASSWORD",
                new Callback<ArrayList<CartProduct>>() {
                    @Override
                    public void success(ArrayList<CartProduct> getProducts, Response response) {
                        // A null reply changes nothing. For an empty reply the shared list is
                        // still cleared, but the adapter, session cart and totals are left as they
                        // were.
                        if (getProducts != null) {
                            getProductsList.clear();
                            if (getProducts.size() > 0) {
                                MainActivity.cart_counter.setText("" + getProducts.size());
                                getProductsList.addAll(getProducts);
                                // The session cart is first reset, then overwritten with the
                                // server list, so later calls to the getting* methods read the
                                // server's version.
                                mSessionManager.setProductsCart("");
                                mSessionManager.setProductsCart(new Gson().toJson(getProducts));
                                MainActivity.cart_counter.setText("" + getProducts.size());
                                // The new adapter is built over the received list, while
                                // getProductsList holds a copy of the same items.
                                mAdapter = new ProductConfirmationAdapter(activity,
                                        getProducts);
                                confirmation_product.setAdapter(mAdapter);
                                Log.d(TAG + "ProductList Description", new Gson().toJson(getProductsList));
                                total = 0.0;
                                for (int i = 0; i < getProductsList.size(); i++) {
                                    total += Double.parseDouble(getProductsList.get(i)
                                            .getProductOptions().get(0)
                                            .getPrice()) * Integer.parseInt(getProductsList.get(i)
                                            .getQuantity());
                                }
                                getTotals();
                            }
                        }
                        // Reached for a null, empty or filled reply alike, so the screen always
                        // becomes usable again after success.
                        mloading.setVisibility(View.GONE);
                        GlobalFunctions.EnableLayout(mainLayout);
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // On network failure the cart and totals stay as they were; only the
                        // loading state is undone.
                        mloading.setVisibility(View.GONE);
                        GlobalFunctions.EnableLayout(mainLayout);
                    }
                });
    }

    /**
     * Fills seven summary rows, each an included layout with prod_title, prod_quantity and
     * prod_price. In every row the quantity is hidden and the price is shown as FixControl.round2
     * text joined to the KD string through MergeTwoString.
     */
    private void getTotals() {
        TextView t = total_confirmation.findViewById(R.id.prod_title);
        t.setText(activity.getString(R.string.SubTotalAmountLabel));
        total_confirmation.findViewById(R.id.prod_quantity).setVisibility(View.GONE);
        t = total_confirmation.findViewById(R.id.prod_price);
        // The subtotal is made into text before rounding, because round2 takes a string.
        t.setText(activity.getString(R.string.MergeTwoString, FixControl.round2(total + ""),
                activity.getString(R.string.KD)));
        TextView tProdTitle = total_packaging.findViewById(R.id.prod_title);
        tProdTitle.setText(activity.getString(R.string.TotalPackagingAmountLabel));
        total_packaging.findViewById(R.id.prod_quantity).setVisibility(View.GONE);
        TextView tProdPrice = total_packaging.findViewById(R.id.prod_price);
        // pCost must be numeric text; a value that does not parse throws here.
        tProdPrice.setText(activity.getString(R.string.MergeTwoString,
                FixControl.round2(Double.parseDouble(pCost) + ""),
                activity.getString(R.string.KD)));
        TextView t3ProdTitle = total_ballon.findViewById(R.id.prod_title);
        t3ProdTitle.setText(activity.getString(R.string.HelliumBallonsLabel));
        total_ballon.findViewById(R.id.prod_quantity).setVisibility(View.GONE);
        TextView t3ProdPrice = total_ballon.findViewById(R.id.prod_price);
        t3ProdPrice.setText(activity.getString(R.string.MergeTwoString,
                FixControl.round2(Double.parseDouble(bCost) + ""),
                activity.getString(R.string.KD)));
        TextView delivery_txt_title = delivery_charges.findViewById(R.id.prod_title);
        delivery_txt_title.setText(activity.getString(R.string.DeliveryChargesLabel));
        delivery_charges.findViewById(R.id.prod_quantity).setVisibility(View.GONE);
        TextView delivery_txtprice = delivery_charges.findViewById(R.id.prod_price);
        // Delivery cost comes from SelectAddressFragment.DeliveryCost, which must already hold
        // numeric text when this screen starts.
        delivery_txtprice.setText(activity.getString(R.string.MergeTwoString,
                FixControl.round2(Double.parseDouble(SelectAddressFragment.DeliveryCost) + ""),
                activity.getString(R.string.KD)));
        TextView tOrderTitle = total_order.findViewById(R.id.prod_title);
        tOrderTitle.setText(activity.getString(R.string.TotalOrderAmountLabel));
        total_order.findViewById(R.id.prod_quantity).setVisibility(View.GONE);
        TextView tOrderPrice = total_order.findViewById(R.id.prod_price);
        // Pre-discount total; for example a subtotal of 10.0, packaging "1.500", balloons "2.000"
        // and delivery "1.000" give 14.5.
        totalOrderCost = total + Double.parseDouble(pCost) + Double.parseDouble(bCost) + Double.parseDouble(SelectAddressFragment.DeliveryCost);
        tOrderPrice.setText(activity.getString(R.string.MergeTwoString,
                FixControl.round2(totalOrderCost + ""),
                activity.getString(R.string.KD)));
        TextView prod_title = coupon.findViewById(R.id.prod_title);
        prod_title.setText(activity.getString(R.string.CouponDiscountLabel));
        coupon.findViewById(R.id.prod_quantity).setVisibility(View.GONE);
        TextView price = coupon.findViewById(R.id.prod_price);
        price.setText(activity.getString(R.string.MergeTwoString,
                FixControl.round2(CartFragment.discount + ""),
                activity.getString(R.string.KD)));
        // The coupon row and its divider are hidden when the rounded discount reads "0.000", so
        // this check depends on round2's output format. Nothing here makes them visible again, so
        // once hidden they stay hidden for the life of the view.
        if (FixControl.round2(CartFragment.discount + "").equals("0.000")) {
            coupon.setVisibility(View.GONE);
            coupon_view.setVisibility(View.GONE);
        }
        TextView prod_title_at = total_amount.findViewById(R.id.prod_title);
        prod_title_at.setText(activity.getString(R.string.TotalAmountLabel));
        prod_title_at.setTextAppearance(activity,
                android.R.style.TextAppearance_DeviceDefault_Medium);
        total_amount.findViewById(R.id.prod_quantity).setVisibility(View.GONE);
        TextView price_at = total_amount.findViewById(R.id.prod_price);
        price_at.setTextSize(16);
        // The discount is taken off only after the total_order row has been filled, so that row
        // shows the amount before the coupon and total_amount shows it after; for example 14.5
        // minus a 0.5 discount gives 14.0.
        totalOrderCost = totalOrderCost - CartFragment.discount;
        price_at.setText(activity.getString(R.string.MergeTwoString,
                FixControl.round2(totalOrderCost + ""),
                activity.getString(R.string.KD)));
        MainActivity.setTextFonts((ViewGroup) total_amount);
        // The pay button repeats the final discounted amount inside the PayPrice string.
        pay_order.setText(activity.getString(R.string.PayPrice,
                activity.getString(R.string.MergeTwoString,
                        FixControl.round2(totalOrderCost + ""),
                        activity.getString(R.string.KD))));
    }

    /**
     * A click on the proceed view starts the order chain: delivery message, then payment method
     * choice, then order creation.
     */
    @OnClick(R.id.proceed)
    void ProceedToPaymentOption() {
        ShowDeliveryMessage();
    }

    /**
     * Sends the comma-separated option ids of the session cart and the app language, then moves on
     * to the payment methods. It moves on at once when the reply is empty, or after the user
     * acknowledges a non-empty message.
     */
    private void ShowDeliveryMessage() {
        mloading.setVisibility(View.VISIBLE);
        GlobalFunctions.DisableLayout(mainLayout);
        ArnoobAPICall.getCallingAPIInterface()
                .GetDeliveryTimeMessage(gettingProductsIds(), languageSeassionManager.getLang()
                        , "YOUR_API_PASSWORD",
                        new Callback<String>() {
                            @Override
                            public void success(String message, Response response) {
                                // With an empty message the loading state stays on, and
                                // CallPaymentMethod shows it again, so the screen stays blocked
                                // until the payment methods arrive.
                                if (message.isEmpty()) {
                                    CallPaymentMethod();
                                } else {
                                    mloading.setVisibility(View.GONE);
                                    GlobalFunctions.EnableLayout(mainLayout);
                                    AlertDialog.Builder builder =
                                            new AlertDialog.Builder(activity);
                                    builder.setTitle(activity.getString(R.string.AttentionLabel));
                                    builder.setMessage(message);
                                    // The only button continues to payment methods; it does not
                                    // cancel the order flow.
                                    builder.setNegativeButton(
                                            activity.getString(android.R.string.ok),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    CallPaymentMethod();
                                                }
                                            });
                                    AlertDialog ad = builder.create();
                                    ad.show();
                                    // Hides the soft keyboard for mainLayout once the dialog is
                                    // shown.
                                    FixControl.hideKeybord(mainLayout, activity);
                                }
                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                // A failed request ends the chain here; the user must tap proceed
                                // again.
                                mloading.setVisibility(View.GONE);
                                GlobalFunctions.EnableLayout(mainLayout);
                            }
                        });
    }

    /**
     * Fetches the available payment methods and shows them as a pick list; choosing one stores its
     * id and starts makeNewOrder.
     */
    private void CallPaymentMethod() {
        mloading.setVisibility(View.VISIBLE);
        GlobalFunctions.DisableLayout(mainLayout);
        ArnoobAPICall.getCallingAPIInterface().GetPaymentMethods("YOUR_API_PASSWORD",
                new Callback<ArrayList<GetPaymentMethod>>() {
                    @Override
                    public void success(final ArrayList<GetPaymentMethod> getPaymentMethodArrayList,
                                        Response response) {
                        // Loading is reset whatever the list holds, so a null or empty list leaves
                        // the screen usable.
                        mloading.setVisibility(View.GONE);
                        GlobalFunctions.EnableLayout(mainLayout);
                        if (getPaymentMethodArrayList != null) {
                            if (getPaymentMethodArrayList.size() > 0) {
                                AlertDialog.Builder builder =
                                        new AlertDialog.Builder(activity);
                                builder.setTitle(activity.getString(R.string.PaymentMethod));
                                // Titles are built in the same order as the server list, so the
                                // index of the clicked item maps directly to the matching
                                // GetPaymentMethod.
                                final String paymentMethodTitles[] =
                                        new String[getPaymentMethodArrayList.size()];
                                for (int i = 0; i < getPaymentMethodArrayList.size(); i++) {
                                    // The English title is used only when the language is exactly
                                    // "en"; any other language shows the Arabic title.
                                    if (languageSeassionManager.getLang().equals("en")) {
                                        paymentMethodTitles[i] = getPaymentMethodArrayList.get(i).titleEN;
                                    } else {
                                        paymentMethodTitles[i] = getPaymentMethodArrayList.get(i).titleAR;
                                    }
                                }
                                builder.setItems(paymentMethodTitles,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                // The id is stored as a string on
                                                // SelectAddressFragment, and makeNewOrder parses it
                                                // back to an int.
                                                SelectAddressFragment.selectedPaymentMethod =
                                                        getPaymentMethodArrayList.get(which).id + "";
                                                makeNewOrder();
                                            }
                                        });
                                AlertDialog ad = builder.create();
                                ad.show();
                                FixControl.hideKeybord(mainLayout, activity);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        mloading.setVisibility(View.GONE);
                        GlobalFunctions.EnableLayout(mainLayout);
                    }
                });
    }

    /**
     * Builds an OrderRaw from the session user code, the chosen address and payment method, the
     * coupon, and the comma-separated product lists, then posts it. The reply decides whether to
     * open a payment page, finish the order or show an error.
     */
    private void makeNewOrder() {
        Type type =
                new TypeToken<ArrayList<OrderBalloon>>() {}.getType();
        // Parses the balloon and gift JSON passed in through the arguments; the two log lines
        // below record whether each parse gave null.
        ArrayList<OrderBalloon> orderBallons = new Gson().fromJson(BalloonObject, type);
        type =
                new TypeToken<ArrayList<OrderGiftCard>>() {}.getType();
        ArrayList<OrderGiftCard> orderGiftCards = new Gson().fromJson(GiftObject, type);
        Log.d(TAG, "orderGiftCards\n\n" + (orderGiftCards == null));
        Log.d(TAG, "orderBallons\n\n" + (orderBallons == null));
        // The user code, address id and payment method id must all be integer text, because they
        // are parsed here and any other value throws before the request is sent.
        OrderRaw orderRaw = new OrderRaw(Integer.parseInt(mSessionManager.getUserCode()),
                Integer.parseInt(SelectAddressFragment.selectedAddressId),
                Integer.parseInt(SelectAddressFragment.selectedPaymentMethod),
                1, CartFragment.appliedCoupon, gettingProductsIds(), gettingProductsQuantity()
                , gettingProductsPrices(), gettingProductsPackages(),
                languageSeassionManager.getLang(),
                "YOUR_API_PASSWORD", orderBallons, orderGiftCards);
        Log.d(TAG, "Strinig of Order RAW\n" + orderRaw.toString());
        ArnoobAPICall.getCallingAPIInterface().createOrder(orderRaw,
                new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        Log.d(TAG, "This is the response from String\n\n" + s);
                        Log.d(TAG, "This is the response from Response\n\n" + response.getBody().toString());
                        // A reply containing "http" is a payment page URL, which is opened in
                        // PayPaymentFragment under the "url" argument. Otherwise a positive
                        // integer means the order was placed, and any other reply is an error.
                        if (s.contains("http")) {
                            Fragment fragment = PayPaymentFragment.newInstance(activity);
                            Bundle args = new Bundle();
                            args.putString("url", s);
                            fragment.setArguments(args);
                            Navigator.loadFragment(activity, fragment, R.id.content_home,
                                    true, ConfirmationOrderFragment.class.getSimpleName());
                        } else if (s.matches("[0-9]+") && Integer.parseInt(s) > 0) {
                            Snackbar.make(mainLayout,
                                    activity.getString(R.string.thankOrder),
                                    Snackbar.LENGTH_SHORT).show();
                            // The cart and the used coupon are cleared only after the server
                            // confirms the order, so a failed order leaves them in place.
                            mSessionManager.setProductsCart("");
                            CartFragment.appliedCoupon = "";
                            CartFragment.discount = 0.0;
                            // popBackStack only queues a pop, so the entry count in the loop
                            // condition stays fixed and one pop is queued for each back-stack
                            // entry.
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                                fm.popBackStack();
                            }
                            // The cart badge is zeroed here to match the cart that was just
                            // emptied in the session.
                            MainActivity.cart_counter.setText("0");
                            // After the back stack is cleared, HomeFragment replaces the content
                            // area, so back navigation does not return to the finished order.
                            Navigator.loadFragment(activity,
                                    HomeFragment.newInstance(activity),
                                    R.id.content_home, false, "ConfirmOrderFragment");
                        } else {
                            Snackbar.make(mainLayout,
                                    "Some Error Occured\nTry agin later",
                                    Snackbar.LENGTH_SHORT).show();
                        }
                    }

                    // A failure is logged and shown, as the order was not placed.
                    @Override
                    public void failure(RetrofitError error) {
                        Log.e(TAG, "Error From Raw Retrofit error\n\n" + error.getMessage());
                        Snackbar.make(mainLayout, activity.getString(R.string.SomethingWentWrong), Snackbar.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Places an order through the form-style MakeOrder call, sending balloons and gifts as raw
     * JSON text. It reads the raw reply body, maps its known negative codes to messages and treats
     * a numeric reply as success.
     */
    private void makingOrders() {
        mloading.setVisibility(View.VISIBLE);
        GlobalFunctions.DisableLayout(mainLayout);
        Log.d("userId", mSessionManager.getUserCode() + "");
        Log.d("paymentMethodId", SelectAddressFragment.selectedPaymentMethod + "");
        Log.d("proIds", gettingProductsIds() + "");
        Log.d("qtys", gettingProductsQuantity() + "");
        Log.d("prices", gettingProductsPrices() + "");
        Log.d("appLang", languageSeassionManager.getLang() + "");
        ArnoobAPICall.getCallingAPIInterface().MakeOrder(mSessionManager.getUserCode(),
                SelectAddressFragment.selectedAddressId, "",
                SelectAddressFragment.selectedPaymentMethod, "1",
                gettingProductsIds(),
                gettingProductsQuantity(), gettingProductsPrices(),
                gettingProductsPackages(), BalloonObject,
                GiftObject, languageSeassionManager.getLang(),
                "YOUR_API_PASSWORD", new Callback<String>() {
                    @Override
                    public void success(String makeOrderResponse, Response response) {
                        // The body is read line by line and joined with the system line separator,
                        // then newlines and quotes are stripped below, so a quoted reply such as
                        // "\"123\"" becomes 123.
                        TypedInput typedInput = response.getBody();
                        String outResponse = "";
                        BufferedReader reader;
                        try {
                            reader = new BufferedReader(new InputStreamReader(typedInput.in()));
                            StringBuilder sb = new StringBuilder();
                            String line;
                            String separator = System.getProperty("line.separator");
                            while ((line = reader.readLine()) != null) {
                                sb.append(line).append(separator);
                            }
                            outResponse = sb.toString();
                            Log.d("outResponse", outResponse + "");
                        } catch (Exception ex) {
                            // If reading fails, outResponse keeps whatever was read before the
                            // failure, or stays empty, and that text goes through the checks
                            // below.
                            ex.printStackTrace();
                        }
                        if (outResponse != null) {
                            outResponse = outResponse.replace("\"", "").replace("\n", "");
                            Log.e("outResponse_to_check", outResponse);
                            // A reply containing "https" is opened in PayPaymentFragment, passed
                            // under the "id" argument key; the transaction is added to the back
                            // stack with fade animations.
                            if (outResponse.contains("https")) {
                                Bundle b = new Bundle();
                                b.putString("id", outResponse);
                                Fragment fragment = PayPaymentFragment.newInstance(activity);
                                fragment.setArguments(b);
                                activity
                                        .getSupportFragmentManager()
                                        .beginTransaction()
                                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                                        .addToBackStack(fragment.getClass().getName())
                                        .replace(R.id.content_home, fragment).commit();
                            } else if (outResponse.equals("-1")) {
                                Snackbar.make(mainLayout,
                                        activity.getString(R.string.OperationFailed),
                                        Snackbar.LENGTH_SHORT).show();
                            } else if (outResponse.equals("-2")) {
                                Snackbar.make(mainLayout,
                                        activity.getString(R.string.DataMissing),
                                        Snackbar.LENGTH_SHORT).show();
                            } else if (outResponse.equals("-3")) {
                                Snackbar.make(mainLayout,
                                        activity.getString(R.string.CurrencyNotExist),
                                        Snackbar.LENGTH_SHORT).show();
                            } else if (outResponse.equals("-4")) {
                                Snackbar.make(mainLayout,
                                        activity.getString(R.string.CouponNotValid),
                                        Snackbar.LENGTH_SHORT).show();
                            } else if (outResponse.equals("-5")) {
                                Snackbar.make(mainLayout,
                                        activity.getString(R.string.CouponUsed),
                                        Snackbar.LENGTH_SHORT).show();
                            } else {
                                boolean isNum;
                                try {
                                    // NumberFormat.parse needs only a number at the start of the
                                    // text, so a reply such as "123abc" also counts as numeric,
                                    // while a reply that does not start with a number shows itself
                                    // in a snackbar.
                                    NumberFormat.getInstance().parse(outResponse);
                                    isNum = true;
                                } catch (ParseException e) {
                                    isNum = false;
                                }
                                if (isNum) {
                                    // On success the session cart is emptied, the back stack is
                                    // popped and HomeFragment is loaded, the same way makeNewOrder
                                    // finishes.
                                    mSessionManager.setProductsCart("");
                                    FragmentManager fm = getActivity().getSupportFragmentManager();
                                    for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                                        fm.popBackStack();
                                    }
                                    MainActivity.cart_counter.setText("0");
                                    Navigator.loadFragment(activity,
                                            HomeFragment.newInstance(activity),
                                            R.id.content_home, false, "ConfirmOrderFragment");
                                } else {
                                    Snackbar.make(mainLayout, outResponse, Snackbar.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        }
                        // Runs after every success branch, including the error codes, so the
                        // screen is always usable again after a reply.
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
     * Re-reads the session cart on each call and joins each product's first-option id with commas;
     * for example ids 5 and 9 give "5,9", and an empty cart gives "".
     */
    String gettingProductsIds() {
        String response = "";
        boolean isFirst = true;
        Type type =
                new TypeToken<ArrayList<CartProduct>>() {}.getType();
        ArrayList<CartProduct> productsCarts = new Gson().fromJson(mSessionManager.getProductCart(), type);
        // All four getting* methods walk the same session list in the same order, so the nth id,
        // quantity, price and package id refer to the same product.
        for (CartProduct cartProduct : productsCarts) {
            if (isFirst) {
                response = cartProduct.getProductOptions().get(0).getId() + "";
                isFirst = false;
            } else
                response = response + "," + cartProduct.getProductOptions().get(0).getId();
        }
        Log.v("gettingProductsIds", response);
        return response;
    }

    /**
     * Joins the first-option price strings unchanged; for example "2.500" and "1.000" give
     * "2.500,1.000".
     */
    String gettingProductsPrices() {
        String response = "";
        boolean isFirst = true;
        Type type =
                new TypeToken<ArrayList<CartProduct>>() {}.getType();
        ArrayList<CartProduct> productsCarts = new Gson().fromJson(mSessionManager.getProductCart(), type);
        for (CartProduct cartProduct : productsCarts) {
            if (isFirst) {
                response = cartProduct.getProductOptions().get(0).getPrice();
                isFirst = false;
            } else
                response = response + "," + cartProduct.getProductOptions().get(0).getPrice();
        }
        Log.v("gettingProductsPrices", response);
        return response;
    }

    /**
     * Joins the quantity strings as stored in the cart; for example 3 and 1 give "3,1".
     */
    String gettingProductsQuantity() {
        String response = "";
        boolean isFirst = true;
        Type type =
                new TypeToken<ArrayList<CartProduct>>() {}.getType();
        ArrayList<CartProduct> productsCarts = new Gson().fromJson(mSessionManager.getProductCart(), type);
        for (CartProduct cartProduct : productsCarts) {
            if (isFirst) {
                response = cartProduct.getQuantity();
                isFirst = false;
            } else response = response + "," + cartProduct.getQuantity();
        }
        Log.v("gettingProductsQuantity", response);
        return response;
    }

    /**
     * Joins each product's packaging id, turned into text, in cart order.
     */
    String gettingProductsPackages() {
        String response = "";
        boolean isFirst = true;
        Type type =
                new TypeToken<ArrayList<CartProduct>>() {}.getType();
        ArrayList<CartProduct> productsCarts = new Gson().fromJson(mSessionManager.getProductCart(), type);
        for (CartProduct cartProduct : productsCarts) {
            if (isFirst) {
                response = cartProduct.getPackagingId() + "";
                isFirst = false;
            } else response = response + "," + cartProduct.getPackagingId();
        }
        Log.v("gettingProductsPackages", response);
        return response;
    }


}
