/*
 * Shows a login form, sends the typed email and password to the server and, on success, stores the
 * returned user and cart in SessionManager before leaving the screen. tv_login starts a Login
 * request whose raw body is read as text. Short negative codes become Snackbar messages, and any
 * other body is parsed as a JSON list of GetUser. The first user's data is written to the session,
 * and then gettingLatestCartProduct fetches the cart using the reference id just saved. Afterwards
 * it either pops this fragment or restarts MainActivity, depending on the "comingFrom" argument
 * read in onCreate.
 */
package com.brarorio.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarorio.app.MainActivity;
import com.brarorio.app.Navigator;
import com.brarorio.app.R;
import com.brarorio.app.classes.GlobalFunctions;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.model.CartProduct;
import com.brarorio.app.model.GetUser;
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

public class LoginFragment extends Fragment implements View.OnClickListener {

	protected static final String TAG = LoginFragment.class.getSimpleName();
	/**
	 * Both statics are set by newInstance, and onCreate overwrites act with the hosting activity,
	 * so every later call through act goes to the current host.
	 */
	static LoginFragment fragment;
	static FragmentActivity act;
	RelativeLayout mainLayout;
	int[] XY;

	@BindView(R.id.et_email)
	EditText et_email;

	@BindView(R.id.et_password)
	EditText et_password;

	@BindView(R.id.tv_login)
	TextView tv_login;

	@BindView(R.id.loading)
	ProgressBar mloading;

	@BindView(R.id.tv_register_now)
	TextView tv_register_now;

	@BindView(R.id.tv_forgot_password)
	TextView tv_forgot_password;

	@BindView(R.id.img_logo)
	ImageView img_logo;

	@BindView(R.id.background_image)
	ImageView background_image;


	SessionManager mSessionManager;

	/**
	 * Stays "" unless the "comingFrom" argument is present. It is forwarded to RegisterFragment,
	 * and the value "MainActivity" selects the restart path after login.
	 */
	private String comingFrom = "";

	/**
	 * Filled from the login response, and only element 0 is ever read.
	 */
	private ArrayList<GetUser> getUsers1;
	LanguageSeassionManager languageSeassionManager;

	public static LoginFragment newInstance(FragmentActivity act) {
		fragment = new LoginFragment();
		LoginFragment.act = act;
		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		act = getActivity();
		try {
			XY = GlobalFunctions.getScreenWidthAndHeight(act);
			mSessionManager = new SessionManager(act);
			languageSeassionManager = new LanguageSeassionManager(act);

			if (getArguments() != null) {
				if (getArguments().containsKey("comingFrom"))
					comingFrom = getArguments().getString("comingFrom");

			}

		} catch (Exception e) {
			// Any exception here is only logged, so the session managers may remain null for the
			// later lifecycle calls.
			Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), e.getMessage());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			// The cast requires the layout root to be a RelativeLayout. A failure is caught below,
			// and onCreateView then returns null.
			mainLayout = (RelativeLayout) inflater.inflate(R.layout.login, null);
			// Binding has to happen before initViews, because initViews writes to the bound
			// tv_register_now.
			ButterKnifeLite.bind(this, mainLayout);
			initViews(mainLayout);

		} catch (Exception e) {
			Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), e.getMessage());
		}
		return mainLayout;
	}

	void initViews(RelativeLayout mainLayout) {
		if (mainLayout != null) {

			MainActivity.setTextFonts(mainLayout);

			// Builds two-coloured text: the grey prompt, a non-breaking space, then the register
			// label in the accent colour.
			tv_register_now.setText(Html.fromHtml("<font color=\"#757575\">"+ act.getString(R.string.DontHaveAccount) +"</font>" + "&nbsp;<font color=\"#16b8d1\">"+act.getString(R.string.RegisterNowLabel)+"</font>"));

		}

	}

	@Override
	public void onStart() {
		super.onStart();
		MainActivity.setupDefaultSettings();

		// Reconfigures the shared MainActivity toolbar views for this screen. INVISIBLE keeps the
		// list button's space, while GONE removes the logo and cart.
		MainActivity.title.setVisibility(View.VISIBLE);
		MainActivity.img_top_logo.setVisibility(View.GONE);
		MainActivity.list_btn.setVisibility(View.INVISIBLE);
		MainActivity.cart_relative.setVisibility(View.GONE);
		MainActivity.title.setText(act.getString(R.string.LoginLabel));

		// Any language other than "en" aligns the background image to the parent's end edge.
		if (!languageSeassionManager.getLang().equals("en")){
			RelativeLayout.LayoutParams flp = (RelativeLayout.LayoutParams) background_image.getLayoutParams();
			flp.addRule(RelativeLayout.ALIGN_PARENT_END);
			background_image.setLayoutParams(flp);
		}

		// If the session already reports a login when the fragment starts, this fragment removes
		// itself from the back stack.
		if (mSessionManager.isLoggedin()){
			act.getSupportFragmentManager().popBackStack();
		}
	}


	@OnClick(R.id.tv_register_now)
	void tv_register_now() {
		Fragment mFragment = RegisterFragment.newInstance(act);
		Bundle bundle = new Bundle();
		// Passes the origin along and marks the form type as "Register".
		bundle.putString("comingFrom", comingFrom);
		bundle.putString("type", "Register");
		mFragment.setArguments(bundle);
		Navigator.loadFragment(act, mFragment, R.id.content_home, true, "language");
	}

	@OnClick(R.id.tv_forgot_password)
	void tv_forgot_password() {
		Navigator.loadFragment(act, ForgotPasswordFragment.newInstance(act), R.id.content_home, true, "home");
	}


	@OnClick(R.id.tv_login)
	void tv_login() {
		// Both fields must be non-empty. The text is not trimmed, so a space counts as input.
		if (et_email.getText().toString().length() > 0 && et_password.getText().toString().length() > 0) {
			mloading.setVisibility(View.VISIBLE);
			GlobalFunctions.DisableLayout(mainLayout);
			// Sends email, password, the session's reference id, an empty string and the token.
			// Because the callback type is Response, success receives the raw response.
			ArnoobAPICall.getCallingAPIInterface().Login(et_email.getText().toString(),
					et_password.getText().toString(),
					mSessionManager.getReferenceId(),
					"",
					"YOUR_API_TOKEN",
					new Callback<Response>() {
						@Override
						public void success(Response result, Response response) {
							Log.v("Inside ELSE Data", "ELSE " + new Gson().toJson(result));
							//Converting Respond to String


							TypedInput body = response.getBody();
							String bodyString = "";
							BufferedReader reader = null;
							StringBuilder sb = null;
							try {
								// Reads the body line by line and appends the line separator after
								// each line. For example, the body "-3" in quotes becomes that
								// quoted text followed by a separator.
								reader = new BufferedReader(new InputStreamReader(body.in()));

								sb = new StringBuilder();
								String line;

								String separator = System.getProperty("line.separator");
								while ((line = reader.readLine()) != null) {
									sb.append(line);
									sb.append(separator);
								}
								bodyString = sb.toString();
								Log.d("outResponse", "" + bodyString);
							} catch (Exception e) {
								e.printStackTrace();
							}

							// bodyString starts as "" and is only ever reassigned to a string, so
							// this block always runs.
							if (bodyString != null) {
								String OutResponse = "";
								// Strips quotes and newlines before comparing. For example, a
								// quoted -4 plus "\n" becomes -4, which shows WrongPassword.
								OutResponse = bodyString.replace("\"", "");
								OutResponse = OutResponse.replace("\n", "");
								Log.e("outResponse not null ", OutResponse);



								if (OutResponse.equals("-1")) {
									Snackbar.make(mainLayout, act.getString(R.string.OperationFailed), Snackbar.LENGTH_LONG).show();
								} else if (OutResponse.equals("-2")) {
									Snackbar.make(mainLayout, act.getString(R.string.DataMissing), Snackbar.LENGTH_LONG).show();
								} else if (OutResponse.equals("-3")) {
									Snackbar.make(mainLayout, act.getString(R.string.UserNotExistsLabel), Snackbar.LENGTH_LONG).show();
								} else if (OutResponse.equals("-4")) {
									Snackbar.make(mainLayout, act.getString (R.string.WrongPassword), Snackbar.LENGTH_LONG).show();
								} else if (OutResponse.startsWith("-5-")) {
									Snackbar.make(mainLayout, act.getString (R.string.NotActivatedLabel), Snackbar.LENGTH_LONG).show();
									Log.d("UserCode", "" + OutResponse.replaceAll("-5-", ""));
									mSessionManager.setUserCode(OutResponse.replaceAll("-5-", ""));

								} else {
									// Any other text is treated as a JSON array. It is parsed from
									// bodyString rather than OutResponse, because removing the
									// quotes would break the JSON.
									Type type = new TypeToken<ArrayList<GetUser>>() {
									}.getType();

									getUsers1 = new Gson().fromJson(bodyString, type);
									mSessionManager.LoginSeassion();
									mSessionManager.setUserCode(getUsers1.get(0).getId());
									mSessionManager.setUserName(getUsers1.get(0).getName());
									mSessionManager.setUserEmail(getUsers1.get(0).getEmail());
									mSessionManager.setUserMobile(getUsers1.get(0).getPhone());
									// The server's reference id replaces the stored one. This must
									// happen before gettingLatestCartProduct, which sends this id.
									mSessionManager.setReferenceId(getUsers1.get(0).getReferenceNo());
									mSessionManager.setUserPassword(et_password.getText().toString());
									mSessionManager.setUserPassword(et_password.getText().toString());

									gettingLatestCartProduct();

								}

							}
							// Runs on every success path. In the user-list path it hides the
							// loading bar that gettingLatestCartProduct has just shown, while the
							// cart request is still pending.
							mloading.setVisibility(View.INVISIBLE);
							GlobalFunctions.EnableLayout(mainLayout);

						}

						@Override
						public void failure(RetrofitError retrofitError) {
							// A network failure only restores the UI and shows no message.
							mloading.setVisibility(View.INVISIBLE);
							GlobalFunctions.EnableLayout(mainLayout);
						}
					});
		} else {
			Snackbar.make(mainLayout, act.getString(R.string.FillAllFields), Snackbar.LENGTH_LONG).show();
		}


	}


	/**
	 * Requests the cart for the current reference id. Success updates the cart counter and stored
	 * cart JSON, then leaves this screen.
	 */
	void gettingLatestCartProduct() {
		Log.d(TAG, "gettingLatestCartProduct");
		mloading.setVisibility(View.VISIBLE);
		GlobalFunctions.DisableLayout(mainLayout);
		ArnoobAPICall.getCallingAPIInterface().GetCartItem("0", mSessionManager.getReferenceId(), "1", "YOUR_API_TOKEN", new Callback<ArrayList<CartProduct>>() {
			@Override
			public void success(ArrayList<CartProduct> ProductList, Response response) {
				// A null list leaves the stored cart unchanged, an empty list clears it, and a
				// list of 3 items sets the counter to "3" and stores the items as JSON.
				if (ProductList != null) {
					if (ProductList.size() > 0) {
						MainActivity.cart_counter.setText(ProductList.size()+"");
						mSessionManager.setProductsCart("");
						mSessionManager.setProductsCart(new Gson().toJson(ProductList));
						Log.d(TAG + "ProductList Description", new Gson().toJson(ProductList));
					} else {
						mSessionManager.setProductsCart("");
					}
				}
				// When the user came from MainActivity, a new MainActivity is started with
				// fragType 1 and the current activity finishes. Otherwise only this fragment is
				// popped.
				if (comingFrom.equals("MainActivity")) {
					act.getSupportFragmentManager().popBackStack();
					startActivity(new Intent(act, MainActivity.class).putExtra("com.arnoob.fragType", 1));
					act.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					act.finish();
				}else{
					act.getSupportFragmentManager().popBackStack();
				}
				act.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

				mloading.setVisibility(View.GONE);
				GlobalFunctions.EnableLayout(mainLayout);
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				// On failure the fragment stays open even though the session is already marked
				// logged in.
				mloading.setVisibility(View.GONE);
				GlobalFunctions.EnableLayout(mainLayout);
			}
		});

	}

	@Override
	public void onClick(View view) {

	}

}
