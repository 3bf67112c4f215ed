/*
 * Lets the user pick a packaging for each cart product and passes the total packaging price on to
 * the gift card screen. Every onStart loads the cart lines for the session's reference id. Only a
 * non-empty cart leads on to loading the packaging options. That second reply builds the adapter
 * and preselects the first option for every line. goToGiftCard then stores the cart, with the
 * chosen ids, in the session as JSON, and sums the matching prices. Both lists are fields that
 * these steps share. The activity and the title passed to newInstance sit in static fields, so the
 * last call applies to every instance.
 */
package com.brarorio.app.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorio.app.MainActivity;
import com.brarorio.app.Navigator;
import com.brarorio.app.R;
import com.brarorio.app.adapters.ProductPackagingAdapter;
import com.brarorio.app.classes.GlobalFunctions;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.model.CartProduct;
import com.brarorio.app.model.GetPackaging;
import com.brarorio.app.networking.ArnoobAPICall;
import com.google.gson.Gson;
import com.mindorks.butterknifelite.ButterKnifeLite;
import com.mindorks.butterknifelite.annotations.BindView;
import com.mindorks.butterknifelite.annotations.OnClick;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PackagingFragment extends Fragment {
  public static final String TAG = "PackagingFragment";

  static PackagingFragment fragment;
  static FragmentActivity activity;

  LinearLayoutManager mLayoutManager;
  /**
   * Used only as the toolbar title in onStart; a null here shows an empty title.
   */
  static String type;
  int[] XY;
  private SessionManager mSessionManager;
  LanguageSeassionManager languageSeassionManager;
  /**
   * Static, so the adapter outlives the instance and is shared with any other instance of this
   * class.
   */
  static RecyclerView.Adapter mAdapter;
  RelativeLayout relativeLayout;
  @BindView(R.id.loading)
  ProgressBar mloading;
  @BindView(R.id.my_recyclerView)
  RecyclerView my_recyclerView;


  public static PackagingFragment newInstance(FragmentActivity activ, String typ) {
    fragment = new PackagingFragment();
    activity = activ;
    type = typ;
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Replaces the activity passed to newInstance with the one actually hosting this fragment.
    activity = getActivity();

    try {
      XY = GlobalFunctions.getScreenWidthAndHeight(activity);

      mSessionManager = new SessionManager(activity);
      languageSeassionManager= new LanguageSeassionManager(activity);
    }
    catch (Exception e){
      Log.e(TAG + " onCreate>>LineNumber: "+ Thread.currentThread().getStackTrace()[2].getLineNumber(),e.getMessage());
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    try {
      relativeLayout = (RelativeLayout) inflater.inflate(R.layout.packaging, null);
      // Must run before initViews, which uses the bound my_recyclerView.
      ButterKnifeLite.bind(this,relativeLayout);
      initViews(relativeLayout);
    }
    catch (Exception e){

      Log.e(TAG + " onCreate>>LineNumber: "+ Thread.currentThread().getStackTrace()[2].getLineNumber(),e.getMessage());
    }

    return relativeLayout;
  }

  EditText user_points;

  private void initViews(RelativeLayout v) {
    if(v!=null){
      mLayoutManager = new LinearLayoutManager(getActivity());
      mLayoutManager.setOrientation(RecyclerView.VERTICAL);
      my_recyclerView.setLayoutManager(mLayoutManager);
      my_recyclerView.setItemAnimator(new DefaultItemAnimator());

      MainActivity.setTextFonts(relativeLayout);

    }
  }



  @Override
  public void onStart() {
    super.onStart();
    MainActivity.setupDefaultSettings();
    MainActivity.title.setText(type);
    // The cart shortcut is hidden while packaging is being chosen.
    MainActivity.cart_relative.setVisibility(View.GONE);

    // There is no cached path: each return to this screen reloads the cart and packaging, and
    // resets every line to the first packaging.
    getAllItem();

  }

  @OnClick(R.id.btnNext)
  void goToGiftCard(){
    Fragment fragment = GiftCardFragment.newInstance(activity);
    Bundle bundle = new Bundle();
    // The Double is turned into text by concatenation. For example, two lines whose packaging
    // costs "1.5" each give "3.0".
    bundle.putString("PackagingCost", ""+getTheTotalPackagingAmount());
    fragment.setArguments(bundle);

    // The loaded fragment is tagged with this class's simple name.
    Navigator.loadFragment(activity, fragment, R.id.content_home, true, PackagingFragment.class.getSimpleName());

  }

  private Double getTheTotalPackagingAmount() {
    // Beyond summing, this writes the current lines, packaging ids included, into the session
    // cart, so each tap on Next overwrites the stored cart.
    mSessionManager.setProductsCart("");
    mSessionManager.setProductsCart(new Gson().toJson(getProductsArrayList));
    Log.v("TheTotalPackagingAmount",new Gson().toJson(getProductsArrayList));
    double price = 0;
    // Each cart line adds the price of every packaging whose id, as text, equals its packagingId.
    // For example, a line holding "2" and a packaging with id 2 and price "1.5" adds 1.5. A line
    // with no match adds nothing.
    for (CartProduct cartProduct:getProductsArrayList) {
      for (GetPackaging getPackaging:getPackagingArrayList) {
        if(cartProduct.getPackagingId().equals(""+getPackaging.getId())){
          // A price string that is not a number makes parseDouble throw NumberFormatException.
          price = price +Double.parseDouble(getPackaging.getPrice());
        }
      }
    }
    return price;

  }

  private ArrayList<CartProduct> getProductsArrayList = new ArrayList<>();

  void getAllItem(){
    mloading.setVisibility(View.VISIBLE);
    GlobalFunctions.DisableLayout(relativeLayout);

    ArnoobAPICall.getCallingAPIInterface().GetCartItem("0",
            mSessionManager.getReferenceId(),
            "1", "YOUR_API_KEY", new Callback<ArrayList<CartProduct>>() {
              @Override
              public void success(ArrayList<CartProduct> cartProducts, Response response) {
                // A null or empty cart stops here; the earlier cart contents and packaging list
                // are left as they were.
                if(cartProducts!=null && cartProducts.size()>0){
                  getProductsArrayList.clear();
                  getProductsArrayList.addAll(cartProducts);

                    // The spinner shown above stays on through this second request; its callbacks
                    // hide it.
                    getAllPackages();

                } else {
                  // Only an empty cart ends here; otherwise the packaging reply hides the spinner,
                  // so Next waits until every line has its packaging id.
                  mloading.setVisibility(View.GONE);
                  GlobalFunctions.EnableLayout(relativeLayout);
                }
              }

              @Override
              public void failure(RetrofitError error) {

                mloading.setVisibility(View.GONE);
                GlobalFunctions.EnableLayout(relativeLayout);

              }

    });

  }


  private ArrayList<GetPackaging> getPackagingArrayList = new ArrayList<>();

  void getAllPackages(){
    // Called only from the cart reply, while the spinner is already visible; setting it again
    // keeps this method usable on its own.
    mloading.setVisibility(View.VISIBLE);
    GlobalFunctions.DisableLayout(relativeLayout);

    ArnoobAPICall.getCallingAPIInterface().GetPackagings("0",
             "1", "YOUR_API_KEY", new Callback<ArrayList<GetPackaging>>() {
              @Override
              public void success(ArrayList<GetPackaging> getPackagings, Response response) {
                // On a null or empty reply no adapter is set and no line gets a packaging id in
                // this pass, though the spinner is still hidden below.
                if(getPackagings!=null && getPackagings.size()>0){
                  getPackagingArrayList.clear();
                  getPackagingArrayList.addAll(getPackagings);
                  Log.d("getPackagings",new Gson().toJson(getPackagings));
                  Log.d("getPackagingArrayList",new Gson().toJson(getPackagingArrayList));

                  // The adapter receives the reply list itself; getPackagingArrayList holds the
                  // same entries and is what the price total reads.
                  mAdapter = new ProductPackagingAdapter(activity, getProductsArrayList,getPackagings);
                  my_recyclerView.setAdapter(mAdapter);
                  // every product starts with the first packaging selected
                   for (CartProduct cartProduct:getProductsArrayList) {
                    // Ids are stored as text, so packaging id 7 becomes "7", matching the string
                    // comparison in getTheTotalPackagingAmount.
                    cartProduct.setPackagingId(""+getPackagingArrayList.get(0).getId());
                  }
                }

                mloading.setVisibility(View.GONE);
                GlobalFunctions.EnableLayout(relativeLayout);
              }

              @Override
              public void failure(RetrofitError error) {

                // A failed packaging request leaves the lines loaded from the cart without an
                // adapter on screen.
                mloading.setVisibility(View.GONE);
                GlobalFunctions.EnableLayout(relativeLayout);

              }

            });

  }

}
