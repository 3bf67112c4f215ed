/*
 * Shows the account menu and runs the logout sequence. initViews looks up the views by id and
 * registers this fragment as the click listener for six image buttons. onClick dispatches on the
 * view id to change password, orders, profile editing or a logout confirmation dialog. A confirmed
 * logout calls the Logout API, clears the session fields on a positive numeric reply, then fetches
 * a fresh reference number. Once that number arrives, the stored cart is cleared, the back stack
 * is unwound to "HomeFragment" and MainActivity is restarted.
 */
package com.brarorio.app.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brarorio.app.MainActivity;
import com.brarorio.app.Navigator;
import com.brarorio.app.R;
import com.brarorio.app.classes.GlobalFunctions;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.networking.ArnoobAPICall;
import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class MyAccountFragment extends Fragment implements View.OnClickListener {

	protected static final String TAG = MyAccountFragment.class.getSimpleName();
	/**
	 * Set by newInstance, and onCreate reassigns act to the current host activity.
	 */
	static MyAccountFragment fragment;
	static FragmentActivity act;
	RelativeLayout mainLayout;
	int[] XY;

	ImageView img_account;
	ImageView img_logout;
	ImageView img_orders;
	ImageView img_address;

	ImageView img_favs;
	ImageView img_apass;
	TextView tv_account;
	TextView tv_favs;
	TextView tv_pass;
	TextView tv_address;
	TextView tv_orders;
	TextView tv_logout;
	ProgressBar mloading;

	SessionManager mSessionManager;
	LanguageSeassionManager languageSeassionManager;


	public static MyAccountFragment newInstance(FragmentActivity act) {
		fragment = new MyAccountFragment();
		MyAccountFragment.act = act;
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

		} catch (Exception e) {
			Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), "" + e.getMessage());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			// Views here are found manually in initViews. The cast requires a RelativeLayout root,
			// and a failure is caught so null is returned.
			mainLayout = (RelativeLayout) inflater.inflate(R.layout.my_account, null);
			initViews(mainLayout);

		} catch (Exception e) {
			Log.e(TAG + " onCreate>>LineNumber: " + Thread.currentThread().getStackTrace()[2].getLineNumber(), "" + e.getMessage());
		}
		return mainLayout;
	}

	void initViews(RelativeLayout mainLayout) {
		if (mainLayout != null) {
			mloading = mainLayout.findViewById(R.id.loading);
			tv_address = mainLayout.findViewById(R.id.tv_address);
			tv_logout = mainLayout.findViewById(R.id.tv_logout);
			tv_account = mainLayout.findViewById(R.id.tv_account);
			tv_pass = mainLayout.findViewById(R.id.tv_pass);
			tv_favs = mainLayout.findViewById(R.id.tv_favs);
			tv_orders = mainLayout.findViewById(R.id.tv_orders);

			// img_account is found under R.id.img_cart, so onClick handles it in the img_cart
			// case, which opens profile editing.
			img_account = mainLayout.findViewById(R.id.img_cart);
			img_account.setOnClickListener(this);

			img_logout = mainLayout.findViewById(R.id.img_logout);
			img_logout.setOnClickListener(this);

			img_orders = mainLayout.findViewById(R.id.img_orders);
			img_orders.setOnClickListener(this);

			img_address = mainLayout.findViewById(R.id.img_address);
			img_address.setOnClickListener(this);

			img_favs = mainLayout.findViewById(R.id.img_favs);
			img_favs.setOnClickListener(this);

			img_apass = mainLayout.findViewById(R.id.img_apass);
			img_apass.setOnClickListener(this);

			MainActivity.setTextFonts(mainLayout);

			// Applied after setTextFonts, so these six labels end up with MainActivity.tf whatever
			// setTextFonts set.
			tv_logout.setTypeface(MainActivity.tf);
			tv_account.setTypeface(MainActivity.tf);
			tv_address.setTypeface(MainActivity.tf);
			tv_orders.setTypeface(MainActivity.tf);
			tv_pass.setTypeface(MainActivity.tf);
			tv_favs.setTypeface(MainActivity.tf);


		}

	}

	@Override
	public void onStart() {
		super.onStart();
		MainActivity.setupDefaultSettings();

		MainActivity.title.setText(act.getString(R.string.MyAccountLabel));
	}

	@Override
	public void onClick(View view) {

		Fragment mFragment;
		Bundle bundle = new Bundle();
		switch (view.getId()) {
			case R.id.img_apass:
				Navigator.loadFragment(act, ChangePasswordFragment.newInstance(act), R.id.content_home, true, "home");
				break;
			case R.id.img_favs:
				bundle.putString("comingFrom", "favourite");
				break;
			case R.id.img_orders:
				Navigator.loadFragment(act, MyOrdersFragment.newInstance(act), R.id.content_home, true, "home");
				break;
			case R.id.img_cart:
				// A fresh bundle carries only type "Edit", so RegisterFragment opens in edit mode
				// without a comingFrom value.
				mFragment = RegisterFragment.newInstance(act);
				bundle = new Bundle();
				bundle.putString("type", "Edit");
				mFragment.setArguments(bundle);
				Navigator.loadFragment(act, mFragment, R.id.content_home, true, "home");
				break;
			case R.id.img_logout:
				// The positive button passes the dialog to logout so it can be dismissed after the
				// new reference arrives. The negative button only dismisses it.
				new AlertDialog.Builder(act)
						.setTitle(act.getString(R.string.Confirm))
						.setMessage(act.getString(R.string.AreYouSureYouWantToLogoutLabel))
						.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								logout(dialog);
							}})
						.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
							}})
						.setIcon(R.drawable.icon_512).show();
				break;

		}

	}
	/**
	 * Sends the user code and the registration id from LanguageSeassionManager. The loading bar
	 * and the disabled layout cover the request.
	 */
	public void logout(DialogInterface dialog) {
		mloading.setVisibility(View.VISIBLE);
		GlobalFunctions.DisableLayout(mainLayout);
		ArnoobAPICall.getCallingAPIInterface().Logout(mSessionManager.getUserCode(), languageSeassionManager.getRegId(), "YOUR_API_TOKEN", new Callback<String>() {
			@Override
			public void success(String s, Response response) {
				TypedInput body = response.getBody();
				// Starts as null, so if reading the body fails the reply is ignored and only the
				// UI is restored.
				String bodyString = null;
				BufferedReader reader = null;
				StringBuilder sb = null;
				try {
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

				if (bodyString != null) {
					String OutResponse = "";
					OutResponse = bodyString.replace("\"", "");
					OutResponse = OutResponse.replace("\n", "");
					Log.e("OutResponse not null ", OutResponse);
					// The reply is stripped of quotes and newlines first. For example, a quoted 7
					// becomes 7, which is greater than 0 and logs the user out. -1 and -2 show
					// messages, and 0 or any other negative number shows nothing.
					if (Integer.parseInt(OutResponse) > 0) {
						// Clears the session: the user code becomes "0", and the name, password
						// and reference are emptied. The new reference is requested next while the
						// dialog stays open.
						mSessionManager.logout();
						mSessionManager.setUserCode("0");
						mSessionManager.setUserName("");
						mSessionManager.setUserPassword("");
						mSessionManager.setReferenceId("");
						getnewReference( dialog);

					} else if (OutResponse.equals("-1")) {
						Snackbar.make(mainLayout, act.getString(R.string.OperationFailed), Snackbar.LENGTH_LONG).show();
					} else if (OutResponse.equals("-2")) {
						Snackbar.make(mainLayout, act.getString(R.string.DataMissing), Snackbar.LENGTH_LONG).show();
					}
				}
				// Runs as soon as this reply is handled, even while getnewReference is still
				// pending.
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
	void getnewReference(DialogInterface dialog) {
		ArnoobAPICall.getCallingAPIInterface().GetReferenceNo("YOUR_API_TOKEN", new Callback<String>() {
			@Override
			public void success(String referenceNo, Response response) {
				// An empty reply leaves the user logged out with an empty reference id and no
				// restart, but the dialog is still dismissed below.
				if (!referenceNo.isEmpty()) {
					mSessionManager.setReferenceId(referenceNo);
					Log.v("Generated Reference No", referenceNo);

					mSessionManager.setProductsCart("");
					// Pops every entry up to and including "HomeFragment", then restarts
					// MainActivity with the string extra "fragType" set to "1".
					act.getSupportFragmentManager().popBackStack("HomeFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
					startActivity(new Intent(act, MainActivity.class).putExtra("fragType", "1"));
					act.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					act.finish();
				}
				mloading.setVisibility(View.GONE);
				GlobalFunctions.EnableLayout(mainLayout);
				dialog.dismiss();
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				// The failure path restores the UI but does not dismiss the dialog.
				mloading.setVisibility(View.GONE);
				GlobalFunctions.EnableLayout(mainLayout);
			}
		});
	}

}
