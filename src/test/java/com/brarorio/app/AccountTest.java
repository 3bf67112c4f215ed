/*
 * Robolectric tests that drive the app from its launcher through the account and content screens
 * against a local StoreServer. A test first prepares data where it needs to, through helpers such
 * as member, api, post and signIn. It then clicks through the screens and waits for texts or a
 * fragment to appear, and finally checks the session preferences or the server's data. The helpers
 * at the end read the flag's colour, the Retrofit log, the session and the server's private token
 * map.
 */
package com.brarorio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.fragments.AddAddressFragment;
import com.brarorio.app.fragments.ChangePasswordFragment;
import com.brarorio.app.fragments.ContentPageFragment;
import com.brarorio.app.fragments.ForgotPasswordFragment;
import com.brarorio.app.fragments.HomeFragment;
import com.brarorio.app.fragments.LanguageFragment;
import com.brarorio.app.fragments.LoginFragment;
import com.brarorio.app.fragments.MyAccountFragment;
import com.brarorio.app.fragments.MyOrderDetailFragment;
import com.brarorio.app.fragments.MyOrdersFragment;
import com.brarorio.app.fragments.RegisterFragment;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;

import store.StoreServer;

/** Account and content jobs, run from the app's start against the store stand-in. */
public class AccountTest extends AppTest {

    // ------------------------------------------------------------------ jobs

    @Test
    public void languageScreenSwitchesToArabicAndBackContinuesAsGuestAndShowsTerms() {
        startApp();
        click(R.id.tv_language);
        follow(main);
        // After the switch, the language button reads "English", the way back, while the other
        // labels are in Arabic.
        assertTrue(screen().containsAll(Arrays.asList("English", "تسجيل الدخول", "المتابعة كزائر")));
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.getWindow().getDecorView().getLayoutDirection());
        // The login label must carry the Arabic font file named in ArnoobConstant.
        assertEquals(Typeface.createFromAsset(main.getAssets(), "fonts/GEDinarOne-Medium3.ttf"), ((TextView) main.findViewById(R.id.tv_login)).getTypeface());
        // The countries request made after the switch must carry appLang=ar, which sent finds in
        // the Retrofit log.
        waitFor(() -> sent("GetCountries?appLang=ar"));
        click(R.id.tv_language);
        follow(main);
        assertTrue(screen().containsAll(Arrays.asList("العربية", "Login", "Continue as guest")));
        assertEquals(View.LAYOUT_DIRECTION_LTR, main.getWindow().getDecorView().getLayoutDirection());
        // The terms link opens the terms page; back returns to the language screen, whose guest
        // button leads on to home with its products.
        click(R.id.tv_terms);
        waitFor(() -> screen().contains("Terms and conditions") && screen().contains("Orders are delivered within the areas listed in the app. Unpaid online orders are not shipped."));
        main.onBackPressed();
        waitFor(() -> shown() instanceof LanguageFragment);
        click(R.id.tv_guest);
        waitFor(() -> shown() instanceof HomeFragment && screen().contains("Wooden Train Set"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chosenCountryBecomesTheSessionCountryAndShowsItsFlag() {
        startApp();
        // The flag shown at start must match blue.png, sampled at one pixel, before any country is
        // chosen.
        waitFor(() -> flag() == colour("blue"));
        click(R.id.relative_country);
        pickCountry("Saudi Arabia");
        waitFor(() -> shown() instanceof LanguageFragment && flag() == colour("green"));
        // Choosing from the language screen stores the country id and returns there with the new
        // flag.
        assertEquals("151", session().getUserCountryId());
        click(R.id.tv_guest);
        click(R.id.list_btn);
        // Second route: the drawer's change-country item opens the same picker, and after a choice
        // the app returns to home.
        click(R.id.change_country);
        pickCountry("Bahrain");
        waitFor(() -> shown() instanceof HomeFragment);
        assertEquals("160", session().getUserCountryId());
        // The dialling code is stored along with the id.
        assertEquals("+973", session().getUserCountryCode());
    }

    @Test
    public void loginRestoresTheCartAndRestartsInHomeWithTheAccountItems() throws Exception {
        String email = "login@x.com";
        JsonObject user = member(email);
        // A cart line is put on the member's server reference before start, so login must bring it
        // back into the session cart.
        api("AddItemToCart?referenceNo=" + user.get("ReferenceNo").getAsString() + "&productOptionId=11&quantity=1&currencyId=1");
        startApp();
        click(R.id.tv_login);
        type(R.id.et_email, email);
        type(R.id.et_password, "pass1");
        click(R.id.tv_login);
        follow(main);
        assertTrue(shown() instanceof HomeFragment);
        assertTrue(session().isLoggedin());
        assertTrue(session().getProductCart().contains("Wooden Train Set"));
        // No value in the session preference file may equal the password that was typed.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("com.brarorio.pref", 0).getAll().containsValue("pass1"));
        // One cart line makes the counter show 1.
        assertEquals("1", MainActivity.cart_counter.getText().toString());
        click(R.id.list_btn);
        // Once logged in, the drawer shows every account item.
        for (int id : new int[] {R.id.edit_profile, R.id.my_orders, R.id.change_password, R.id.logout}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        assertEquals("Edit Profile", ((TextView) main.findViewById(R.id.edit_profile)).getText().toString());
    }

    @Test
    public void registerLogsTheNewUserIn() throws Exception {
        startApp();
        click(R.id.tv_register);
        fillRegister("Reg User", "55500001", "reg@x.com", "pass1", "pass1");
        // The terms checkbox shares the tv_terms id, so this click both ticks it and opens the
        // terms page; coming back, the typed fields are still there and the registration goes
        // through.
        click(R.id.tv_terms);
        waitFor(() -> shown() instanceof ContentPageFragment);
        main.onBackPressed();
        waitFor(() -> shown() instanceof RegisterFragment);
        click(R.id.tv_login);
        follow(main);
        assertTrue(shown() instanceof HomeFragment);
        assertTrue(session().isLoggedin());
        assertEquals("reg@x.com", session().getUserEmail());
        // The server's login reply must hold the registered name, which shows the account exists
        // there and not only in the session.
        assertTrue(api("Login?email=reg%40x.com&password=pass1").contains("\"Reg User\""));
    }

    @Test
    public void guestRegistrationFromTheCartGoesOnToAddAnAddress() throws Exception {
        // The quotes are stripped because the reply is a JSON string.
        String ref = api("GetReferenceNo").replace("\"", "");
        api("AddItemToCart?referenceNo=" + ref + "&productOptionId=11&quantity=1&currencyId=1");
        // The session reference and cart are set up front, so the cart screen already has a line
        // when the app starts.
        session().setReferenceId(ref);
        session().setProductsCart(api("GetCartItem?id=0&referenceNo=" + ref + "&currencyId=1"));
        startApp();
        click(R.id.tv_guest);
        click(R.id.cart_btn);
        waitFor(() -> screen().contains("Wooden Train Set"));
        click(R.id.proceed);
        // Proceeding from the cart as a guest leads to the language screen, whose guest button now
        // opens registration instead of home.
        waitFor(() -> shown() instanceof LanguageFragment);
        click(R.id.tv_guest);
        waitFor(() -> shown() instanceof RegisterFragment);
        type(R.id.et_name, "Guest");
        type(R.id.et_mobile, "55500002");
        type(R.id.et_email, "guest@x.com");
        // No password is typed: a guest registers with name, mobile and e-mail only, and then goes
        // on to the address screen.
        click(R.id.tv_login);
        waitFor(() -> shown() instanceof AddAddressFragment);
        // The guest receives a user code other than "0" without being logged in.
        assertFalse(session().isLoggedin());
        assertNotEquals("0", session().getUserCode());
    }

    @Test
    public void forgotPasswordSendsTheEmail() throws Exception {
        member("forgot@x.com");
        startApp();
        click(R.id.tv_login);
        click(R.id.tv_forgot_password);
        type(R.id.et_email, "forgot@x.com");
        click(R.id.tv_forgot_password);
        // The success text must appear and the screen must return to login.
        waitFor(() -> screen().contains("Email sent successfully") && shown() instanceof LoginFragment);
    }

    @Test
    public void editProfileIsSavedOnTheStandInAndInTheSession() throws Exception {
        signIn(member("edit@x.com"));
        startApp();
        click(R.id.list_btn);
        click(R.id.edit_profile);
        waitFor(() -> screen().contains("edit@x.com"));
        type(R.id.et_name, "Edited Name");
        click(R.id.tv_login);
        waitFor(() -> screen().contains("Profile updated successfully"));
        assertEquals("Edited Name", session().getUserName());
        // Both the session and the server must hold the new name.
        assertTrue(api("Login?email=edit%40x.com&password=pass1").contains("\"Edited Name\""));
    }

    @Test
    public void changePasswordRefusesAWrongOldOneAndTheNextLoginUsesTheNewOne() throws Exception {
        signIn(member("pass@x.com"));
        startApp();
        click(R.id.list_btn);
        click(R.id.change_password);
        type(R.id.et_old_password, "wrong");
        type(R.id.et_new_password, "pass2");
        type(R.id.et_confirm_password, "pass2");
        click(R.id.tv_change_password);
        // The first try, with a wrong old password, must bring the wrong-password message while
        // the form stays open for the second try.
        waitFor(() -> screen().contains("Wrong password"));
        type(R.id.et_old_password, "pass1");
        click(R.id.tv_change_password);
        waitFor(() -> screen().contains("Password changed"));
        // Login now answers the old password with "-4", the same code ChangePasswordFragment shows
        // as a wrong password.
        assertEquals("-4", api("Login?email=pass%40x.com&password=pass1"));
        assertTrue(api("Login?email=pass%40x.com&password=pass2").contains("pass@x.com"));
    }

    @Test
    public void logoutFromTheDrawerTakesANewReferenceAndRestartsLoggedOut() throws Exception {
        JsonObject user = member("logout@x.com");
        signIn(user);
        startApp();
        // Waits until the token is registered with this user's id, so the later check really sees
        // it reset to 0.
        waitFor(() -> token() != null && token().get("UserId").getAsInt() == user.get("Id").getAsInt());
        click(R.id.list_btn);
        click(R.id.logout);
        confirm();
        follow(main);
        assertTrue(shown() instanceof LanguageFragment);
        assertFalse(session().isLoggedin());
        // Logout must fetch a new reference and register the token again with user id 0.
        assertNotEquals(user.get("ReferenceNo").getAsString(), session().getReferenceId());
        assertEquals(0, token().get("UserId").getAsInt());
    }

    @Test
    public void accountButtonOpensMyAccountWhoseItemsLeadToTheAccountScreens() throws Exception {
        startApp();
        click(R.id.tv_guest);
        click(R.id.account_btn);
        // A guest pressing the account button gets the login screen; after signIn and a fresh
        // start, the same button opens My Account.
        assertTrue(shown() instanceof LoginFragment);
        signIn(member("account@x.com"));
        startApp();
        click(R.id.account_btn);
        assertTrue(shown() instanceof MyAccountFragment);
        click(R.id.img_cart);
        // img_cart leads to the profile form, recognised by the e-mail shown and the Save label.
        waitFor(() -> screen().contains("account@x.com") && screen().contains("Save"));
        main.onBackPressed();
        click(R.id.img_orders);
        waitFor(() -> shown() instanceof MyOrdersFragment);
        main.onBackPressed();
        click(R.id.img_apass);
        waitFor(() -> shown() instanceof ChangePasswordFragment);
        main.onBackPressed();
        click(R.id.img_logout);
        confirm();
        follow(main);
        assertTrue(shown() instanceof LanguageFragment);
        assertFalse(session().isLoggedin());
    }

    @Test
    public void myOrdersListsTheOrdersAndOneTappedShowsItsLines() throws Exception {
        JsonObject user = member("orders@x.com");
        String id = user.get("Id").getAsString();
        api("AddItemToCart?referenceNo=" + user.get("ReferenceNo").getAsString() + "&productOptionId=11&quantity=2&currencyId=1");
        // Builds an order on the server, first an address and then MakeOrder, whose reply is the
        // new order id.
        String address = api("InsertAddress?userId=" + id + "&areaId=1&block=4&street=Gulf&building=7&isDefault=true");
        String order = post("MakeOrder", "{\"userId\":" + id + ",\"addId\":" + address + ",\"paymentMethodId\":1,\"currencyId\":1}");
        signIn(user);
        startApp();
        click(R.id.list_btn);
        click(R.id.my_orders);
        // Order numbers show as "BR" followed by 10000 plus the id; order 7, for example, shows as
        // BR10007.
        String orderNo = "BR" + (10000 + Integer.parseInt(order));
        waitFor(() -> screen().contains(orderNo));
        // The date is read from the server, so the check does not depend on the day the test runs.
        String date = new JsonParser().parse(api("GetOrders?orderId=" + order + "&userId=" + id)).getAsJsonArray().get(0).getAsJsonObject().get("AddedOnDate").getAsString();
        String all = String.join("|", screen());
        // Each text is looked for in all screen texts joined by "|", and a failure message lists
        // the whole screen.
        for (String text : new String[] {date, "Sharq, Capital, Kuwait", "Payment method: Cash on delivery", "Payment status: Cash on delivery", "Total: 26.000 KD"}) {
            assertTrue(text + " in " + all, all.contains(text));
        }
        // Tapping the order row opens that order's lines.
        main.findViewById(R.id.my_order_linear).performClick();
        waitFor(() -> shown() instanceof MyOrderDetailFragment && screen().contains("Wooden Train Set"));
        assertTrue(screen().contains("2") && screen().contains("12.500 KD"));
    }

    @Test
    public void drawerPagesShowTheirTitleAndContentFromTheStandIn() {
        startApp();
        click(R.id.tv_guest);
        // Drawer items and their expected title and body, matched index for index.
        int[] items = {R.id.aboutus, R.id.contact_us, R.id.terms_use};
        String[][] pages = {{"About us", "We sell toys, clothes and books for children."},
                {"Contact us", "Write to care@store.example or call 2222 3333."},
                {"Terms of use", "Use of this app means you accept these terms."}};
        for (int i = 0; i < items.length; i++) {
            click(R.id.list_btn);
            click(items[i]);
            String[] page = pages[i];
            // page is a new local in each pass, so the lambda can capture it, which the changing i
            // would not allow.
            waitFor(() -> shown() instanceof ContentPageFragment && screen().containsAll(Arrays.asList(page)));
        }
    }

    @Test
    public void startRegistersThePushTokenWithTheDeviceIdAndUserCode() throws Exception {
        // A fixed ANDROID_ID makes AppController.getIMEI return "device-6", which must reach the
        // server as DeviceId.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-6");
        JsonObject user = member("token@x.com");
        signIn(user);
        startApp();
        waitFor(() -> token() != null && token().get("UserId").getAsInt() == user.get("Id").getAsInt());
        assertEquals("device-6", token().get("DeviceId").getAsString());
        assertEquals(2, token().get("DeviceType").getAsInt());
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void loginShowsWhyItRefuses() throws Exception {
        member("refused@x.com");
        startApp();
        click(R.id.tv_login);
        // The first click opens the login screen; the second submits it with empty fields.
        click(R.id.tv_login);
        waitFor(() -> screen().contains("Please fill in all fields"));
        type(R.id.et_email, "nobody@x.com");
        type(R.id.et_password, "pass1");
        click(R.id.tv_login);
        waitFor(() -> screen().contains("User does not exist"));
        type(R.id.et_email, "refused@x.com");
        type(R.id.et_password, "other");
        click(R.id.tv_login);
        waitFor(() -> screen().contains("Wrong password"));
        assertFalse(session().isLoggedin());
    }

    @Test
    public void registerChecksItsFieldsAndRefusesAUsedEmail() throws Exception {
        member("used@x.com");
        startApp();
        click(R.id.tv_register);
        fillRegister("Checks", "55500003", "checks@x.com", "pass1", "pass1");
        click(R.id.tv_login);
        waitFor(() -> screen().contains("Please fill in all fields"));
        ((CheckBox) main.findViewById(R.id.tv_terms)).setChecked(true);
        // Each row gives the mobile, e-mail and confirm password, then the message expected;
        // "5550000" has only seven digits.
        String[][] cases = {
                {"5550000", "checks@x.com", "pass1", "Mobile number must be 8 digits"},
                {"55500003", "checks", "pass1", "Please enter a correct email"},
                {"55500003", "checks@x.com", "pass2", "Confirm password must be the same as the password"},
                {"55500003", "used@x.com", "pass1", "Email already exists"}};
        for (String[] c : cases) {
            fillRegister("Checks", c[0], c[1], "pass1", c[2]);
            click(R.id.tv_login);
            waitFor(() -> screen().contains(c[3]));
        }
        assertFalse(session().isLoggedin());
    }

    @Test
    public void forgotPasswordRefusesABadOrUnknownEmail() {
        startApp();
        click(R.id.tv_login);
        click(R.id.tv_forgot_password);
        type(R.id.et_email, "bad");
        click(R.id.tv_forgot_password);
        // A malformed address is refused with a toast before any request is made, so it is checked
        // at once without waiting.
        assertEquals("Email is not valid", ShadowToast.getTextOfLatestToast());
        type(R.id.et_email, "nobody@x.com");
        click(R.id.tv_forgot_password);
        waitFor(() -> screen().contains("User does not exist"));
    }

    @Test
    public void loginShownAgainAfterARotationStillOpensForgotPassword() {
        startApp();
        click(R.id.tv_login);
        click(R.id.tv_forgot_password);
        // recreate rebuilds the activity while the forgot-password screen is showing; back must
        // still reach a login screen whose button works.
        recreate();
        main.onBackPressed();
        waitFor(() -> shown() instanceof LoginFragment);
        click(R.id.tv_forgot_password);
        waitFor(() -> shown() instanceof ForgotPasswordFragment);
    }

    // ------------------------------------------------------------------ helpers

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void fillRegister(String name, String mobile, String email, String password, String confirm) {
        type(R.id.et_name, name);
        type(R.id.et_mobile, mobile);
        type(R.id.et_email, email);
        type(R.id.et_password, password);
        type(R.id.et_confirm_password, confirm);
    }

    /** Oman, which the stand-in has with no Arabic title, is listed as well. */
    private void pickCountry(String title) {
        // Waits for all four names, then clicks matching rows through performItemClick, so the
        // list's item listener runs as it would on a tap.
        waitFor(() -> screen().containsAll(Arrays.asList("Kuwait", "Saudi Arabia", "Bahrain", "Oman")));
        ListView list = main.findViewById(R.id.list_countries);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(title)) {
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
            }
        }
        idle();
    }

    private int flag() {
        Drawable d = ((ImageView) main.findViewById(R.id.img_flag)).getDrawable();
        // Samples the pixel at (5, 5); a drawable that is not a bitmap gives 0.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(5, 5) : 0;
    }

    private static int colour(String name) {
        try {
            // The reference colour comes from the same pixel of the PNG under stubs/store/img.
            byte[] png = Files.readAllBytes(Paths.get("stubs/store/img/" + name + ".png"));
            return BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(5, 5);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean sent(String call) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Retrofit")) {
            // Retrofit logs each request line under the tag "Retrofit"; a GET whose path contains
            // "/" followed by the call counts as sent.
            if (item.msg.startsWith("---> HTTP GET") && item.msg.contains("/" + call)) {
                return true;
            }
        }
        return false;
    }

    private static SessionManager session() {
        // A new SessionManager over the application context reads the same preferences the app
        // writes.
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    /** Puts the user in the session as LoginFragment does. */
    private static void signIn(JsonObject user) {
        SessionManager s = session();
        // Sets the logged-in flag, then copies the user fields from the server's member record by
        // their JSON names.
        s.LoginSeassion();
        s.setUserCode(user.get("Id").getAsString());
        s.setUserName(user.get("Name").getAsString());
        s.setUserEmail(user.get("Email").getAsString());
        s.setUserMobile(user.get("Phone").getAsString());
        s.setReferenceId(user.get("ReferenceNo").getAsString());
    }

    /** The stand-in's record of this install's push token (it keeps tokens in memory only). */
    @SuppressWarnings("unchecked")
    private static JsonObject token() {
        try {
            // The map is private in StoreServer, so it is read by reflection and looked up by this
            // install's Firebase token.
            Field tokens = StoreServer.class.getDeclaredField("tokens");
            tokens.setAccessible(true);
            String mine = FirebaseMessaging.getInstance().getToken().getResult();
            return ((Map<String, JsonObject>) tokens.get(server)).get(mine);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String post(String call, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/" + call).openConnection();
        // With a body, setDoOutput turns the request into a POST; with null it stays a GET.
        if (json != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        // The reply is read whole and decoded as UTF-8 text.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
