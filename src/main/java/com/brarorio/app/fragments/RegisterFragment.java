/*
 * Drives a form that registers a user, registers a guest, or edits the logged-in user's profile,
 * picking the mode from the "type" fragment argument ("Guest", "Edit", or anything else for a full
 * sign-up). onCreate reads the arguments and creates the session helpers, and onStart then shapes
 * the form for the chosen mode, so "type" must be in the arguments before the fragment is created.
 * The login-button handler validates the fields and calls either the register or the edit-profile
 * request. Each request's callback reads the server's reply, writes the user details into
 * SessionManager and navigates on, or shows a Snackbar message.
 */
package com.brarorio.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.brarorio.app.classes.FixControl;
import com.brarorio.app.classes.GlobalFunctions;
import com.brarorio.app.classes.LanguageSeassionManager;
import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.model.GetUser;
import com.brarorio.app.networking.ArnoobAPICall;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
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

public class RegisterFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.et_name)
	EditText et_name;
    @BindView(R.id.et_mobile)
	EditText et_mobile;
    @BindView(R.id.et_email)
	EditText et_email;
    @BindView(R.id.et_password)
	EditText et_password;
    @BindView(R.id.et_confirm_password)
	EditText et_confirm_password;
    @BindView(R.id.tl_et_password)
	TextInputLayout tl_et_password;
    @BindView(R.id.tl_et_confirm_password)
	TextInputLayout tl_et_confirm_password;
    @BindView(R.id.tv_login)
	TextView tv_login;
    @BindView(R.id.loading)
	ProgressBar mloading;
    @BindView(R.id.country_code)
	TextView country_code;
    @BindView(R.id.background_image)
	ImageView background_image;
    @BindView(R.id.img_logo)
	ImageView img_logo;
    @BindView(R.id.tv_terms)
	CheckBox tv_terms;

	RelativeLayout mainLayout;
	/**
	 * Static and shared by every instance: newInstance sets it from its argument, and onCreate
	 * then replaces it with the host activity.
	 */
	static FragmentActivity act;
	int[] XY;
	protected static final String TAG = "RegisterFragment";
	SessionManager mSessionManager;
	LanguageSeassionManager languageSeassionManager;
	static RegisterFragment fragment;
	/**
	 * Start as empty strings so the equals checks in onStart and the click handler still run when
	 * the argument keys are absent.
	 */
	private String comingFrom = "", type = "";
	/**
	 * Set in onStart from "type". isGuest is also sent to the server as the text "true" or
	 * "false".
	 */
	boolean isGuest = false , isEdit = false;

	/**
	 * Stores the new fragment and the activity in static fields but sets no arguments, so the
	 * caller must attach a Bundle with "comingFrom" and "type".
	 */
	public static RegisterFragment newInstance(FragmentActivity act) {
		fragment = new RegisterFragment();
		RegisterFragment.act = act;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this.getActivity();
		// Any exception here is only logged, which leaves the later fields unset.
		try {
			XY = GlobalFunctions.getScreenWidthAndHeight(act);
			mSessionManager = new SessionManager(act);
			languageSeassionManager = new LanguageSeassionManager(act);
			if (this.getArguments() != null) {
				if (this.getArguments().containsKey("comingFrom")) {
					comingFrom = getArguments().getString("comingFrom");
				}
				if (this.getArguments().containsKey("type")) {
					type = getArguments().getString("type");
				}
			}
		} catch (Exception e) {
			// Logs only the exception message, with a line number from the current thread's stack
			// trace in the tag.
			Log.e(TAG + " onCreate" + ">>" + "LineNumber: "
					+ Thread.currentThread().getStackTrace()[2].getLineNumber(),
					e.getMessage());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			// Inflating with a null parent means the XML root's layout_ attributes are not
			// applied.
			mainLayout = (RelativeLayout) inflater.inflate(R.layout.register,
					null);
			// Binding has to come before initViews and before onStart, which both use the bound
			// views.
			ButterKnifeLite.bind(this, mainLayout);
			initViews(mainLayout);
		} catch (Exception e) {
			Log.e(TAG + " onCreate" + ">>" + "LineNumber: "
					+ Thread.currentThread().getStackTrace()[2].getLineNumber(),
					e.getMessage());
		}
		// Returns null if inflation or binding threw.
		return mainLayout;
	}

	void initViews(RelativeLayout mainLayout) {
		if (mainLayout != null) {
			MainActivity.setTextFonts(mainLayout);
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Resets the shared MainActivity controls, then hides the list button and the cart on this
		// screen.
		MainActivity.setupDefaultSettings();
		MainActivity.list_btn.setVisibility(View.INVISIBLE);
		MainActivity.cart_relative.setVisibility(View.INVISIBLE);
		country_code.setText(mSessionManager.getUserCountryCode());

		// For any language other than "en", the background image is pinned to the parent's end
		// edge.
		if (!languageSeassionManager.getLang().equals("en")) {

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) background_image
					.getLayoutParams();
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
			background_image.setLayoutParams(layoutParams);
		}

		// The unbraced if nests the next one, so in Edit mode the login check is skipped and a
		// logged-in user stays. In other modes a logged-in user pops back, and the rest of onStart
		// still runs.
		if (!type.equals("Edit"))
		if (mSessionManager.isLoggedin()) {
			// If user is already logged in, leave this screen
			act.getSupportFragmentManager().popBackStack();
		}

		// Guests give only name, mobile and email, so the password fields and the terms box are
		// hidden.
		if (type.equals("Guest")) {
			isGuest = true;
			et_password.setVisibility(View.GONE);
			tl_et_password.setVisibility(View.GONE);
			tl_et_confirm_password.setVisibility(View.GONE);
			et_confirm_password.setVisibility(View.GONE);
			tv_terms.setVisibility(View.GONE);
			tv_login.setText(act.getString(R.string.SubmitLabel));
		} else if (type.equals("Edit")) {
			// Fills the form from the stored session values. The password fields are hidden
			// because the edit request sends no password.
			isEdit = true;
			et_name.setText(mSessionManager.getUserName());
			et_mobile.setText(mSessionManager.getUserMobile());
			et_email.setText(mSessionManager.getUserEmail());
			et_password.setVisibility(View.GONE);
			tl_et_password.setVisibility(View.GONE);
			tl_et_confirm_password.setVisibility(View.GONE);
			et_confirm_password.setVisibility(View.GONE);
			tv_terms.setVisibility(View.GONE);
			tv_login.setText(act.getString(R.string.SaveLabel));
		}
	}

	/**
	 * Opens the content page with comingFrom "terms" and number "7", and adds it to the back stack
	 * under "home".
	 */
	@OnClick(R.id.tv_terms)
	public void registerTerms() {
		Fragment fragment = ContentPageFragment.newInstance(act);
		Bundle bundle = new Bundle();
		bundle.putString("comingFrom", "terms");
		bundle.putString("number", "7");
		fragment.setArguments(bundle);
		Navigator.loadFragment(act, fragment, R.id.content_home, true, "home");
	}

	@Override
	public void onClick(View v) {
	}

	@OnClick(R.id.tv_login)
	void tv_login(){
		// Each mode checks in the same order: required fields are filled, then the mobile is
		// exactly 8 characters, then the email format, then, for full sign-up, that the passwords
		// match. For example, a 7-digit mobile shows eightDigits even when the email is valid.
		// Guest mode is chosen by the type string and Edit mode by the isEdit flag set in onStart.
		if (type.equals("Guest")){
			if (!(et_email.getText().toString().length() > 0 && et_mobile.getText().toString().length() > 0
					&& et_name.getText().toString().length() > 0)){
				Snackbar.make(mainLayout, act.getString(R.string.FillAllFields), Snackbar.LENGTH_LONG).show();
			}else{
				if (!(et_mobile.getText().toString().length() == 8))
					Snackbar.make(mainLayout, act.getString(R.string.eightDigits), Snackbar.LENGTH_LONG).show();
				else if (!FixControl.isValidEmaillId(et_email.getText().toString())){
					Snackbar.make(mainLayout, act.getString(R.string.EnterCorrectEmail), Snackbar.LENGTH_LONG).show();
				}else
					registerAPICall();
			}

		}else if (isEdit){
			if ((et_email.getText().toString().length() > 0 && et_mobile.getText().toString().length() > 0
					&& et_name.getText().toString().length() > 0)){
				if (!(et_mobile.getText().toString().length() == 8))
					Snackbar.make(mainLayout, act.getString(R.string.eightDigits), Snackbar.LENGTH_LONG).show();
				else if (!FixControl.isValidEmaillId(et_email.getText().toString())){
					Snackbar.make(mainLayout, act.getString(R.string.EnterCorrectEmail), Snackbar.LENGTH_LONG).show();
				}else
					saveEditedProfile();
			}
		}else {
			// A full sign-up also needs the terms box ticked. If it is unticked, the same
			// FillAllFields message is shown.
			if (!(et_email.getText().toString().length() > 0 && et_password.getText().toString().length() > 0
					&& et_confirm_password.getText().toString().length() > 0 && et_mobile.getText().toString().length() > 0
					&& et_name.getText().toString().length() > 0 && tv_terms.isChecked())){
				Snackbar.make(mainLayout, act.getString(R.string.FillAllFields), Snackbar.LENGTH_LONG).show();
			}else{
				if (!(et_mobile.getText().toString().length() == 8))
					Snackbar.make(mainLayout, act.getString(R.string.eightDigits), Snackbar.LENGTH_LONG).show();
				else if (!FixControl.isValidEmaillId(et_email.getText().toString())){
					Snackbar.make(mainLayout, act.getString(R.string.EnterCorrectEmail), Snackbar.LENGTH_LONG).show();
				}else if (!et_confirm_password.getText().toString().equals(et_password.getText().toString()))
					Snackbar.make(mainLayout, act.getString(R.string.ConfirmPasswordShouldBeSame), Snackbar.LENGTH_LONG).show();
				else
					registerAPICall();
			}
		}

	}

	/**
	 * Shows the spinner and disables the layout until the callback restores them. The request
	 * sends the stored user code and country id along with the edited name, mobile and email.
	 */
	private void saveEditedProfile() {
		mloading.setVisibility(View.VISIBLE);
		GlobalFunctions.DisableLayout(mainLayout);
		ArnoobAPICall
				.getCallingAPIInterface()
				.EditUser(mSessionManager.getUserCode(),et_name.getText().toString(),
						et_mobile.getText().toString(), mSessionManager.getUserCountryId(),
						et_email.getText().toString(),"", "YOUR_API_KEY",
						new Callback<String>() {
							@Override
							public void success(String stringResponse, Response response) {
								// The server echoes the user code on success, otherwise an error code
								if (stringResponse.equals(mSessionManager.getUserCode())) {

									// Only the local session is updated with the form values, and
									// only after the server confirms.
									mSessionManager.setUserName(et_name.getText().toString());
									mSessionManager.setUserMobile(et_mobile.getText().toString());
									mSessionManager.setUserEmail(et_email.getText().toString());
									Snackbar.make(mainLayout, act.getString(R.string.EditDone),
											Snackbar.LENGTH_LONG).show();

									act.getSupportFragmentManager().popBackStack();
								}else if (stringResponse.contains("-3")) {
									Snackbar.make(mainLayout, act.getString(R.string.UserNameExists),
											Snackbar.LENGTH_LONG).show();
								} else if (stringResponse.contains("-5")) {
									Snackbar.make(mainLayout, act.getString(R.string.EmailExists),
											Snackbar.LENGTH_LONG).show();
								} else
									Snackbar.make(mainLayout, act.getString(R.string.SomethingWentWrong),
											Snackbar.LENGTH_LONG).show();
								// Runs after each success outcome, so the form is usable again.
								mloading.setVisibility(View.GONE);
								GlobalFunctions.EnableLayout(mainLayout);
							}

							@Override
							public void failure(RetrofitError error) {
								// A network failure shows no message and only restores the form.
								mloading.setVisibility(View.GONE);
								GlobalFunctions.EnableLayout(mainLayout);
							}
						});
	}

	/**
	 * The callback gets the raw Response, not a parsed type, because the server replies either
	 * with a bare error code or with a JSON user list.
	 */
	private void registerAPICall() {
		mloading.setVisibility(View.VISIBLE);
		GlobalFunctions.DisableLayout(mainLayout);
		ArnoobAPICall
				.getCallingAPIInterface()
				.Register(et_name.getText().toString(), et_mobile.getText().toString(),
						mSessionManager.getUserCountryId(), et_email.getText().toString(),
						et_password.getText().toString(), "", isGuest+"", mSessionManager.getReferenceId(),
						"YOUR_API_KEY",
						new Callback<Response>() {

							@Override
							public void failure(RetrofitError error) {
								Log.e(TAG, "Error from Regider API \n\n"+error.getMessage());
								mloading.setVisibility(View.INVISIBLE);
								GlobalFunctions.EnableLayout(mainLayout);
							}

							@Override
							public void success(Response result,
									Response response) {
								Log.d(TAG, "OnSuccess \n\n"+(result==null));
								// Lets Gson read a JSON array into an ArrayList of GetUser.
								Type listType = new TypeToken<ArrayList<GetUser>>() {
								}.getType();
								Log.d(TAG, "Entered ELSE \n\n");
								TypedInput body = response.getBody();
								BufferedReader reader = null;
								StringBuilder sb = new StringBuilder();
								String line;
								String outResponse = "";
								try {
									reader = new BufferedReader(
											new InputStreamReader(body
													.in()));
									// Adds the system line separator after every line, including
									// the last.
									while ((line = reader.readLine()) != null) {
										sb.append(line).append(
												System.getProperty("line.separator"));
									}
									outResponse = sb.toString();
									Log.d("outResponse", ""
											+ outResponse);
								} catch (Exception e) {
									// If reading fails, outResponse stays empty (it is only
									// assigned after the loop), so the empty-reply branch below
									// shows SomethingWentWrong.
									e.printStackTrace();
								}
								if (outResponse != null) {
									// A negative code means an error, otherwise the body is the user list
									String manipulateJSON = outResponse.replace("\"", "").replace("\n", "");
									Log.e("outResponse not null ", manipulateJSON);

									// Quotes and newlines are removed before the error codes are
									// compared. For example, a body of "-3" in quotes with a
									// trailing newline becomes -3 and shows UserNameExists.
									if (manipulateJSON.equals("-1")) {
										Snackbar.make(mainLayout, act.getString(R.string.OperationFailed),
												Snackbar.LENGTH_LONG).show();
									}else
									if (manipulateJSON.equals("-2")) {
										Snackbar.make(mainLayout, act.getString(R.string.DataMissing),
												Snackbar.LENGTH_LONG).show();
									}else
									if (manipulateJSON.equals("-3")) {
										Snackbar.make(mainLayout, act.getString(R.string.UserNameExists),
												Snackbar.LENGTH_LONG).show();
									}else
									if (manipulateJSON.equals("-4")) {
										Snackbar.make(mainLayout, act.getString(R.string.WrongPassword),
												Snackbar.LENGTH_LONG).show();
									}else
									if (manipulateJSON.equals("-5")) {
										Snackbar.make(mainLayout, act.getString(R.string.EmailExists),
												Snackbar.LENGTH_LONG).show();
									} else if (!manipulateJSON.isEmpty()) {
										Log.w(TAG, "OUTRESPONSE OF THE USER \n\n"+outResponse);
										// Gson reads the unmodified outResponse, and only the
										// first user in the list is used.
										ArrayList<GetUser> getUsers = new Gson()
												.fromJson(
														outResponse,
														listType);
										// A guest gets no login session, but the guest's details
										// are still saved below.
										if (!isGuest)
										mSessionManager.LoginSeassion();
										mSessionManager.setUserMobile(getUsers
												.get(0).getPhone());
										mSessionManager.setUserEmail(getUsers
												.get(0).getEmail());
										mSessionManager.setUserName(getUsers
												.get(0).getName());
										mSessionManager
												.setReferenceId(getUsers
														.get(0).getReferenceNo());
										mSessionManager
												.setUserCode(getUsers
														.get(0).getId());
										// Saves the text typed in the password field. In Guest
										// mode that field is hidden, but its current text is still
										// stored.
										mSessionManager.setUserPassword(et_password.getText().toString());

										// When the form was opened from MainActivity, this pops
										// the fragment, restarts MainActivity with fragType 1 and
										// finishes the current activity. Otherwise a guest goes on
										// to AddAddressFragment, kept on the back stack, and a
										// registered user goes to HomeFragment, not added to the
										// back stack.
										if (comingFrom.equals("MainActivity")) {
											act.getSupportFragmentManager().popBackStack();
											startActivity(new Intent(act, MainActivity.class)
													.putExtra("com.arnoob.fragType", 1));
											// Called right after startActivity, so the fade
											// animations apply to that activity switch.
											act.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
											act.finish();
										} else {
											if (isGuest){
												act.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
												Navigator.loadFragment(act,
														AddAddressFragment
																.newInstance(act), R.id.content_home,
														true, "RegisterFragment");
											}else {
												act.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
												Navigator.loadFragment(act,
														HomeFragment
																.newInstance(act), R.id.content_home,
														false, MainActivity.class.getSimpleName());
											}
										}
									} else {
										Snackbar.make(mainLayout, act.getString(R.string.SomethingWentWrong),
												Snackbar.LENGTH_LONG).show();
									}

								}
								// Runs after every reply, including after the code above navigates
								// away or finishes the activity.
								mloading.setVisibility(View.INVISIBLE);
								GlobalFunctions.EnableLayout(mainLayout);
							}
						});

	}
}
