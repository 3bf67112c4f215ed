/*
 * Steps through the cart items one at a time so gift-card details can be attached to each, then
 * opens order confirmation. If the user skips, it opens the balloon step with a single placeholder
 * gift entry instead. onCreate reads the packaging cost argument, onCreateView binds the annotated
 * views with ButterKnifeLite and sets up a horizontal list, and onStart loads the cart from the
 * session and titles the current item. The cart list and adapter are static, so the static
 * GenerateOrderGift can serialize the details entered here from outside an instance. The yes/no
 * radio group switches between showing the item list and the continue button.
 */
package com.brarorio.app.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorio.app.MainActivity;
import com.brarorio.app.Navigator;
import com.brarorio.app.R;
import com.brarorio.app.adapters.GiftCardAdapter;
import com.brarorio.app.classes.GlobalFunctions;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.model.CartProduct;
import com.brarorio.app.model.OrderGiftCard;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mindorks.butterknifelite.ButterKnifeLite;
import com.mindorks.butterknifelite.annotations.BindView;
import com.mindorks.butterknifelite.annotations.OnClick;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GiftCardFragment extends Fragment {

    public static final String TAG = GiftCardFragment.class.getSimpleName();
    RelativeLayout relativeLayout;
    int[] XY;
    /**
     * Index into getProductsArrayList of the item being edited. addGiftCard advances it by one,
     * and getCartItems reads it without resetting it.
     */
    int currentPosition = 0;
    static RecyclerView.Adapter mAdapter;
    static String type;
    static FragmentActivity activity;
    /**
     * Static so the static GenerateOrderGift reads the same list. Each getCartItems call replaces
     * it with a fresh parse of the session cart.
     */
    private static ArrayList<CartProduct> getProductsArrayList = new ArrayList<>();
    LanguageSeassionManager languageSeassionManager;
    LinearLayoutManager mLayoutManager;
    private SessionManager mSessionManager;
    static GiftCardFragment fragment;
    /**
     * Passed unchanged as "PackagingCost" to the adapter and to whichever fragment opens next. It
     * is null when the argument is absent.
     */
    private String packagingAmount;
    @BindView(R.id.loading)
    ProgressBar mloading;
    @BindView(R.id.my_recyclerView)
    RecyclerView my_recyclerView;
    @BindView(R.id.bottom_linear)
    LinearLayout bottom_linear;
    @BindView(R.id.previous_gift_card)
    ImageView previous_gift_card;
    @BindView(R.id.gift_details)
    RelativeLayout gift_details;
    @BindView(R.id.add_gift_card)
    TextView add_gift_card;
    @BindView(R.id.continue_order)
    TextView continue_order;
    @BindView(R.id.item_title)
    TextView item_title;
    @BindView(R.id.skip_gift_card)
    TextView skip_gift_card;
    @BindView(R.id.option_group)
    RadioGroup option_group;
    @BindView(R.id.yes_option)
    RadioButton option_yes;
    @BindView(R.id.no_option)
    RadioButton option_no;
    @BindView(R.id.to_person)
    EditText to_person;
    @BindView(R.id.from_person)
    EditText from_person;
    @BindView(R.id.gift_message)
    EditText gift_message;
    @BindView(R.id.recipient_number)
    EditText recipient_number;


    /**
     * Like the other fragments, instance and activity are kept statically; onCreate replaces the
     * activity with getActivity() each time.
     */
    public static GiftCardFragment newInstance(FragmentActivity act) {
        fragment = new GiftCardFragment();
        activity = act;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        try {
            XY = GlobalFunctions.getScreenWidthAndHeight(activity);
            mSessionManager = new SessionManager(activity);
            languageSeassionManager = new LanguageSeassionManager(activity);

            if (getArguments() != null && getArguments().containsKey("PackagingCost")) {
                packagingAmount = getArguments().getString("PackagingCost");
            }
        } catch (Exception e) {
            Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), e.getMessage());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            relativeLayout = (RelativeLayout) inflater.inflate(R.layout.gift_card, null);
            // Binding has to come before initViews, which uses my_recyclerView. The library also
            // wires the @OnClick methods below here.
            ButterKnifeLite.bind(this, relativeLayout);
            initViews(relativeLayout);
        } catch (Exception e) {
            Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), e.getMessage());
        }
        return relativeLayout;
    }

    private void initViews(final RelativeLayout layout) {
        if (layout != null) {

            mLayoutManager = new LinearLayoutManager(getActivity());
            // The list is horizontal, so items sit side by side and onItemClick scrolls sideways
            // to the tapped position.
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            my_recyclerView.setLayoutManager(mLayoutManager);

            my_recyclerView.setItemAnimator(new DefaultItemAnimator());

            MainActivity.setTextFonts(layout);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivity.setupDefaultSettings();
        MainActivity.title.setText(activity.getString(R.string.GiftCardLabel));
        MainActivity.cart_relative.setVisibility(View.GONE);
        // The asterisk marks the message as required, matching the non-blank check in addGiftCard.
        gift_message.setHint(activity.getString(R.string.MessageLabel) + "*");
        // Because loading happens in onStart, the cart is re-read from the session each time the
        // fragment becomes visible.
        getCartItems();
        option_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Choosing yes shows the item list and hides continue_order. Any other checked id,
                // including no or -1 after a cleared group, does the reverse.
                if (i == R.id.yes_option) {
                    continue_order.setVisibility(View.GONE);
                    my_recyclerView.setVisibility(View.VISIBLE);
                } else {
                    continue_order.setVisibility(View.VISIBLE);
                    my_recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getCartItems() {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // CartProduct objects rather than maps.
        Type token = new TypeToken<ArrayList<CartProduct>>() {
        }.getType();
        getProductsArrayList = new Gson().fromJson(mSessionManager.getProductCart(), token);
        // With an empty cart nothing is set up: no adapter, no bottom bar and no title.
        if (getProductsArrayList.size() > 0) {
            mAdapter = new GiftCardAdapter(activity, getProductsArrayList, packagingAmount, new GiftCardAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    my_recyclerView.smoothScrollToPosition(position);
                    Log.d(TAG, "\nSmooth Scroll Applied\n" + position);
                }
            });
            my_recyclerView.setAdapter(mAdapter);
            // The bottom bar is made visible only for two or more items. With one item it keeps
            // the visibility set in the layout.
            if (getProductsArrayList.size() > 1) {
                bottom_linear.setVisibility(View.VISIBLE);
            }
            // The title combines the current item's title with the quantity and unit of its first
            // product option. For example, title Roses, quantity 12 and unit pcs give "Roses (12
            // pcs)". Any language other than "en" uses the AR fields.
            if (languageSeassionManager.getLang().equalsIgnoreCase("en")) {
                Log.d("getProductOptions", "" + getProductsArrayList.get(currentPosition).getProductOptions().get(0).getUnitEN());
                Log.d("getProductOptions", "" + getProductsArrayList.get(currentPosition).getProductOptions().get(0).getUnitQuantity());

                item_title.setText(getProductsArrayList.get(currentPosition).getTitleEN() + " (" + getProductsArrayList.get(currentPosition).getProductOptions().get(0).getUnitQuantity() + " " + getProductsArrayList.get(currentPosition).getProductOptions().get(0).getUnitEN() + ")");
            } else {
                item_title.setText(getProductsArrayList.get(currentPosition).getTitleAR() + " (" + getProductsArrayList.get(currentPosition).getProductOptions().get(0).getUnitQuantity() + " " + getProductsArrayList.get(currentPosition).getProductOptions().get(0).getUnitAR() + ")");
            }
        }
    }

    @OnClick(R.id.add_gift_card)
    void addGiftCard() {
        // All four fields must be non-blank after trimming, but the values stored are the
        // untrimmed text.
        if ((!to_person.getText().toString().trim().isEmpty()) && (!from_person.getText().toString().trim().isEmpty()) && (!gift_message.getText().toString().trim().isEmpty()) && (!recipient_number.getText().toString().trim().isEmpty())) {
            // The last item (the only one in a single-item cart) saves and moves on; the others
            // step to the next item.
            if (currentPosition == getProductsArrayList.size() - 1) {
                getProductsArrayList.get(currentPosition).setGiftCard(true);
                getProductsArrayList.get(currentPosition).setToGift(to_person.getText().toString());
                getProductsArrayList.get(currentPosition).setFromGift(from_person.getText().toString());
                getProductsArrayList.get(currentPosition).setMessageGift(gift_message.getText().toString());
                getProductsArrayList.get(currentPosition).setRecipientGift(recipient_number.getText().toString());
                // Saves the last item's details, then loads ConfirmationOrderFragment with the
                // packaging cost, passing PackagingFragment's simple name as the tag.
                Fragment fragment = ConfirmationOrderFragment.newInstance(activity);
                Bundle bundle = new Bundle();
                bundle.putString("PackagingCost", packagingAmount);
                fragment.setArguments(bundle);
                Navigator.loadFragment(activity, fragment, R.id.content_home, true, PackagingFragment.class.getSimpleName());
            } else {
                getProductsArrayList.get(currentPosition).setGiftCard(true);
                getProductsArrayList.get(currentPosition).setToGift(to_person.getText().toString());
                getProductsArrayList.get(currentPosition).setFromGift(from_person.getText().toString());
                getProductsArrayList.get(currentPosition).setMessageGift(gift_message.getText().toString());
                getProductsArrayList.get(currentPosition).setRecipientGift(recipient_number.getText().toString());
                // Clears the fields so the next item starts with an empty form.
                to_person.setText("");
                from_person.setText("");
                gift_message.setText("");
                recipient_number.setText("");
                // With three items, currentPosition goes from 0 to 1 to 2, and the third valid
                // submit takes the last-item branch above.
                currentPosition++;
                previous_gift_card.setVisibility(View.VISIBLE);
            }
        } else {
            Snackbar.make(relativeLayout, activity.getString(R.string.FillAllFields), Snackbar.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.skip_gift_card)
    void SkipGift() {
        // Skipping sends one placeholder entry instead of per-item details, and opens
        // BaloonFragment instead of confirmation.
        Fragment fragment = BaloonFragment.newInstance(activity);
        Bundle bundle = new Bundle();
        bundle.putString("PackagingCost", packagingAmount);
        bundle.putString("GiftObject", GenerateNullOrderGift());
        fragment.setArguments(bundle);
        Navigator.loadFragment(activity, fragment, R.id.content_home, true, PackagingFragment.class.getSimpleName());
    }

    private String GenerateNullOrderGift() {
        List<OrderGiftCard> orderGiftCards = new ArrayList<>();
        // The placeholder has "-1" as its first argument and empty strings for the other four.
        orderGiftCards.add(new OrderGiftCard("-1", "", "", "", ""));
        String OrderObject = new Gson().toJson(orderGiftCards);
        Log.d(TAG, "Generated Object to String\n" + OrderObject);
        return OrderObject;
    }

    /**
     * Builds one OrderGiftCard per cart item in cart order, turning the option id into a string (7
     * becomes "7"). Items that were never given details pass whatever their gift getters return.
     * The result is the Gson JSON array of these entries.
     */
    public static String GenerateOrderGift() {
        List<OrderGiftCard> orderGiftCards = new ArrayList<>();
        for (int i = 0; i < getProductsArrayList.size(); i++) {
            orderGiftCards.add(new OrderGiftCard("" + getProductsArrayList.get(i).getProductOptionId(),
                    getProductsArrayList.get(i).getToGift(),
                    getProductsArrayList.get(i).getFromGift(),
                    getProductsArrayList.get(i).getMessageGift(),
                    getProductsArrayList.get(i).getRecipientGift()));
        }
        String OrderObject = new Gson().toJson(orderGiftCards);
        Log.d(TAG, "Generated Object to String\n" + OrderObject);
        return OrderObject;
    }
}
