/*
 * Drives the app under Robolectric through the cart and checkout screens, checking both what the
 * screens show and what the test server stored. Each test first seeds a new user, cart lines and
 * sometimes an address straight through server calls and SessionManager, and only then starts the
 * app. The helpers chain in the order the screens come: openCart, proceedToPackaging, toBalloons,
 * toConfirmation, pay. Server replies arrive asynchronously, so each step waits for a fragment
 * type, a text or a filled RecyclerView before the next click. Totals are compared as shown, in KD
 * with three decimals.
 */
package com.brarorio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorio.app.classes.SessionManager;
import com.brarorio.app.fragments.AddAddressFragment;
import com.brarorio.app.fragments.BaloonFragment;
import com.brarorio.app.fragments.CartFragment;
import com.brarorio.app.fragments.ConfirmationOrderFragment;
import com.brarorio.app.fragments.GiftCardFragment;
import com.brarorio.app.fragments.HomeFragment;
import com.brarorio.app.fragments.LanguageFragment;
import com.brarorio.app.fragments.LoginFragment;
import com.brarorio.app.fragments.MyOrdersFragment;
import com.brarorio.app.fragments.PackagingFragment;
import com.brarorio.app.fragments.PayPaymentFragment;
import com.brarorio.app.fragments.RegisterFragment;
import com.brarorio.app.fragments.SelectAddressFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/**
 * The cart and checkout jobs, from the toolbar's cart button to the placed order. Option ids and
 * prices are the stand-in's (stubs/store/data.json); each test has its own user.
 */
public class CheckoutTest extends AppTest {

    @Test
    public void cartChangesQuantitiesOnTheStandInRemovesLinesAndClosesWhenEmpty() throws Exception {
        // Seeds option 11 once and option 31 twice. The server lists the newest line first, so row
        // 0 is the Dinosaur Puzzle at 3.750 x 2 and row 1 is the Wooden Train Set at 12.500,
        // giving 7.500 + 12.500 = 20.000.
        String ref = shopper("cart@checkout.test", 11, 1, 31, 2)[1];
        openCart();
        assertTrue(screen().containsAll(Arrays.asList("Total: 20.000 KD", "Dinosaur Puzzle", "3.750 KD", "2", "Wooden Train Set", "12.500 KD", "1")));
        // Raising row 0 from 2 to 3 adds one 3.750, so 20.000 becomes 23.750. The server's first
        // line must then hold quantity 3.
        rowClick(R.id.cart_recycler, 0, R.id.increase_cart_product);
        waitForText("Total: 23.750 KD");
        assertEquals(3, cart(ref).get(0).getAsJsonObject().get("Quantity").getAsInt());
        // Lowering the Train Set from quantity 1 removes the line instead of going to 0. The total
        // drops to 3 x 3.750 = 11.250 and one line is left.
        rowClick(R.id.cart_recycler, 1, R.id.decrease_cart_product);
        waitForText("Total: 11.250 KD");
        assertEquals(1, cart(ref).size());
        // Removing the last line asks for confirmation first. Confirming empties the server cart
        // and leaves the cart screen for Home, so the cart is reopened to see its empty state.
        rowClick(R.id.cart_recycler, 0, R.id.remove_cart_product);
        dialog("Are you sure you want to remove this item from the cart?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown() instanceof HomeFragment);
        assertEquals(0, cart(ref).size());
        click(R.id.cart_btn);
        waitForText("No products added to the cart");
    }

    @Test
    public void couponTakesItsDiscountOffTheTotalAndAnUnknownOneIsRefused() throws Exception {
        // Option 11 costs 12.500. WELCOME5 takes off 5, giving 7.500.
        shopper("coupon@checkout.test", 11, 1);
        openCart();
        coupon("WELCOME5");
        waitForText("Total: 7.500 KD");
        assertTrue(screen().contains("Congratulations! You got a discount of 5.0 KD"));
        // An unknown code brings an error message. The later test with NOPE shows that it keeps
        // any discount already applied.
        coupon("NOPE");
        waitForText("Coupon is not valid");
    }

    @Test
    public void aLoggedOutUserIsSentToTheLanguageScreenAndAGuestGoesOnToAddAnAddress() throws Exception {
        // Starts logged out with option 21 in the anonymous cart, so proceeding cannot go straight
        // to address selection.
        loggedOutWithCart(21);
        click(R.id.proceed);
        waitFor(() -> shown() instanceof LanguageFragment);
        assertTrue(screen().containsAll(Arrays.asList("Login", "Register now", "Continue as guest")));
        click(R.id.tv_guest);
        waitFor(() -> shown() instanceof RegisterFragment);
        // A guest gives name, mobile and email on the register screen and then goes straight to
        // adding an address instead of choosing one.
        type(R.id.et_name, "Guest");
        type(R.id.et_mobile, "55501234");
        type(R.id.et_email, "guest@checkout.test");
        click(R.id.tv_login);
        waitFor(() -> shown() instanceof AddAddressFragment);
        fillAddress("4");
        waitFor(() -> shown() instanceof PackagingFragment);
    }

    @Test
    public void addressesShowTheDefaultSelectedAndANewOneIsAddedThroughThePickers() throws Exception {
        // No address is seeded here, so the address list has nothing to select and proceeding is
        // refused until one is added.
        shopper("address@checkout.test", 11, 1);
        openCart();
        click(R.id.proceed);
        // The adapter check makes sure the address list has loaded before proceed_to_payment is
        // pressed. Otherwise the refusal could come from a list that had not arrived yet.
        waitFor(() -> shown() instanceof SelectAddressFragment && ((RecyclerView) main.findViewById(R.id.show_all_addresses)).getAdapter() != null);
        click(R.id.proceed_to_payment);
        waitForText("Please select a shipping address");
        click(R.id.add_new_address);
        waitFor(() -> shown() instanceof AddAddressFragment);
        click(R.id.tv_add_address);
        waitForText("Fill in the necessary details to add the address");
        fillAddress("4");
        waitFor(() -> shown() instanceof SelectAddressFragment);
        TextView address = row(R.id.show_all_addresses, 0).findViewById(R.id.tv_title);
        // The new address is listed with its parts joined by commas in the order of the pickers
        // and fields filled by fillAddress.
        assertEquals("Kuwait, Hawalli, Salmiya, Block 4, Street 12, Building/House 7", address.getText().toString());
        // The new row is drawn in the highlight colour that marks the selected address. It must
        // still be tapped before proceeding.
        assertEquals(Color.parseColor("#16b8d1"), address.getCurrentTextColor());
        rowClick(R.id.show_all_addresses, 0, R.id.address_relative);
        click(R.id.proceed_to_payment);
        waitFor(() -> shown() instanceof PackagingFragment);
    }

    @Test
    public void packagingIsChosenForEachLineTheFirstByDefaultAndItsCostCarriedOn() throws Exception {
        // Eight lines with options 11 to 111 make the packaging list long enough to scroll, so
        // rows are recycled and must restore their own choice.
        shopperWithAddress("packaging@checkout.test", 11, 1, 21, 1, 31, 1, 51, 1, 71, 1, 91, 1, 101, 1, 111, 1);
        toPackaging();
        assertEquals(Arrays.asList(true, false, false), checked(0));
        packaging(1, 2);
        assertEquals(Arrays.asList(false, false, true), checked(1));
        assertEquals(Arrays.asList(true, false, false), checked(0));
        RecyclerView lines = main.findViewById(R.id.my_recyclerView); // through the long list and back
        lines.scrollToPosition(7);
        idle();
        lines.scrollToPosition(0);
        idle();
        assertEquals(Arrays.asList(false, false, true), checked(1));
        click(R.id.btnNext);
        waitFor(() -> shown() instanceof GiftCardFragment);
        assertEquals("1.25", shown().getArguments().getString("PackagingCost"));
    }

    @Test
    public void giftCardsAreFilledAndAppliedToAllLines() throws Exception {
        shopperWithAddress("gift@checkout.test", 11, 1, 21, 1);
        toGiftCards();
        // Adding with empty fields is refused.
        rowClick(R.id.my_recyclerView, 0, R.id.add_gift_card);
        waitForText("Please fill in all fields");
        giftCard(0, "Sara", "Ali", "Happy birthday", "55501234");
        rowClick(R.id.my_recyclerView, 0, R.id.add_gift_card);
        // The negative answer to "Gift card added" applies this card to every line and moves on to
        // balloons. Both entries carry Sara and Ali, listed in cart order with 21 before 11.
        dialog("Gift card added").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> shown() instanceof BaloonFragment);
        assertEquals("[{\"ToTitle\":\"Sara\",\"FromTitle\":\"Ali\",\"Message\":\"Happy birthday\",\"RecipientNo\":\"55501234\",\"proId\":\"21\"},"
                + "{\"ToTitle\":\"Sara\",\"FromTitle\":\"Ali\",\"Message\":\"Happy birthday\",\"RecipientNo\":\"55501234\",\"proId\":\"11\"}]",
                shown().getArguments().getString("GiftObject"));
    }

    @Test
    public void balloonsAreCountedUpAndDownAndTheirCostCarriedOn() throws Exception {
        shopperWithAddress("balloon@checkout.test", 11, 1);
        toPackaging();
        toBalloons();
        // Row 0 goes to 2, row 2 to 1, then row 0 back to 1. The minus on row 1 at 0 leaves it at
        // 0, so counts never go below zero.
        rowClick(R.id.my_recyclerView, 0, R.id.plus);
        rowClick(R.id.my_recyclerView, 0, R.id.plus);
        rowClick(R.id.my_recyclerView, 2, R.id.plus);
        rowClick(R.id.my_recyclerView, 0, R.id.minus);
        rowClick(R.id.my_recyclerView, 1, R.id.minus);
        assertEquals(Arrays.asList("0.500 KD", "-", "1", "+", "0.500 KD", "-", "0", "+", "0.750 KD", "-", "1", "+"), texts(main.findViewById(R.id.my_recyclerView)));
        click(R.id.btn_done);
        waitFor(() -> shown() instanceof ConfirmationOrderFragment);
        // 1 x 0.500 for row 0 plus 1 x 0.750 for row 2 gives 1.250. Row 1 at zero adds nothing.
        assertEquals(Arrays.asList("1.250 KD", "Helium balloons"), texts(main.findViewById(R.id.total_ballon)));
    }

    @Test
    public void confirmationTotalsWhatWasChosenThenShowsTheDeliveryMessageAndThePaymentMethods() throws Exception {
        // Option 41 plus two of option 21 add up to the 33.600 subtotal. KIDS2 takes 2.000 off,
        // which gives the cart total of 31.600.
        shopperWithAddress("confirm@checkout.test", 41, 1, 21, 2);
        openCart();
        coupon("KIDS2");
        waitForText("Total: 31.600 KD");
        proceedToPackaging();
        packaging(0, 1);
        toBalloons();
        rowClick(R.id.my_recyclerView, 2, R.id.plus);
        toConfirmation();
        assertEquals(Arrays.asList("33.600 KD", "Subtotal"), texts(main.findViewById(R.id.total_confirmation)));
        assertEquals(Arrays.asList("0.500 KD", "Total packaging amount"), texts(main.findViewById(R.id.total_packaging)));
        assertEquals(Arrays.asList("0.750 KD", "Helium balloons"), texts(main.findViewById(R.id.total_ballon)));
        assertEquals(Arrays.asList("1.500 KD", "Delivery charges"), texts(main.findViewById(R.id.delivery_charges)));
        // The order total adds everything before the coupon: 33.600 + 0.500 + 0.750 + 1.500 =
        // 36.350. The total amount then subtracts the 2.000 discount, giving 34.350, and that
        // figure is also on the pay button.
        assertEquals(Arrays.asList("36.350 KD", "Order total"), texts(main.findViewById(R.id.total_order)));
        assertEquals(Arrays.asList("2.000 KD", "Coupon discount"), texts(main.findViewById(R.id.coupon)));
        assertEquals(Arrays.asList("34.350 KD", "Total amount"), texts(main.findViewById(R.id.total_amount)));
        assertTrue(screen().contains("Pay 34.350 KD"));
        click(R.id.proceed);
        // A line with a longer delivery time brings up a message before the payment methods. Its
        // negative button goes on to the method list.
        dialog("Some items take longer to deliver: Doll House (Delivered within 5 to 7 days.)").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(Arrays.asList("Cash on delivery", "KNET"), items(dialog("KNET")));
    }

    @Test
    public void payingCashPlacesTheOrderEmptiesTheCartAndMyOrdersShowsTheConfirmedTotal() throws Exception {
        String ref = shopperWithAddress("cash@checkout.test", 11, 1)[1];
        toConfirmationFromCart();
        // The displayed total is kept so that My orders can be checked against exactly the figure
        // the user saw.
        String total = texts(main.findViewById(R.id.total_amount)).get(0);
        pay("Cash on delivery");
        waitForText("Thank you for your order");
        waitFor(() -> shown() instanceof HomeFragment);
        // Once an order is placed, the toolbar counter is reset to 0 and the server cart is empty.
        assertEquals("0", MainActivity.cart_counter.getText().toString());
        assertEquals(0, cart(ref).size());
        assertTrue(myOrders().containsAll(Arrays.asList("Payment method: Cash on delivery\n\nPayment status: Cash on delivery", "Total: " + total)));
    }

    @Test
    public void payingOnlineOpensTheStandInsPaymentPageAndTheOrderStaysUnpaid() throws Exception {
        shopperWithAddress("online@checkout.test", 21, 1);
        toConfirmationFromCart();
        String total = texts(main.findViewById(R.id.total_amount)).get(0);
        pay("KNET");
        waitFor(() -> shown() instanceof PayPaymentFragment);
        String page = shadowOf((WebView) main.findViewById(R.id.payment_webview)).getLastLoadedUrl();
        // The payment page is served by the test server itself, at its base address with the API
        // path replaced by /pay?order=. The URL is also the failure message.
        assertTrue(page, page.startsWith(server.url().replace("/app/app.asmx", "/pay?order=")));
        try (Scanner in = new Scanner(new URL(page).openStream(), "UTF-8")) {
            // The \A delimiter makes Scanner return the whole page as one token. The page must
            // report the order as awaiting payment for the same total.
            assertTrue(in.useDelimiter("\\A").next().contains("Awaiting payment: " + total));
        }
        assertTrue(myOrders().containsAll(Arrays.asList("Payment method: KNET\n\nPayment status: Awaiting payment", "Total: " + total)));
    }

    @Test
    public void aCartLineWithoutAPhotoIsListed() throws Exception {
        // Option 121 has no photo. Its line must still render with its name and price, 1.500 KD.
        shopper("nophoto@checkout.test", 121, 1);
        openCart();
        assertTrue(screen().containsAll(Arrays.asList("Total: 1.500 KD", "Colouring Book", "1.500 KD")));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void theCouponShownGoesWithThatOrderOnlyAndARefusedCodeIsNotSent() throws Exception {
        // Option 11 alone: 12.500 - 5.000 for WELCOME5 + 1.500 delivery = 9.000. The refused NOPE
        // in between does not drop the accepted discount.
        String[] user = shopperWithAddress("coupons@checkout.test", 11, 1);
        openCart();
        coupon("WELCOME5");
        waitForText("Total: 7.500 KD");
        coupon("NOPE");
        waitForText("Coupon is not valid");
        proceedToPackaging();
        toBalloons();
        toConfirmation();
        assertEquals("9.000 KD", texts(main.findViewById(R.id.total_amount)).get(0));
        pay("Cash on delivery");
        waitForText("Thank you for your order");
        assertTrue(myOrders().contains("Total: 9.000 KD"));

        // A second order from the same user, with option 31 only. The WELCOME5 coupon must not
        // follow it, so the coupon row is hidden and the total is 3.750 + 1.500 = 5.250.
        fillCart(new SessionManager(main), user[1], 31, 1);
        toConfirmationFromCart();
        assertFalse(main.findViewById(R.id.coupon).isShown());
        assertEquals("5.250 KD", texts(main.findViewById(R.id.total_amount)).get(0));
        pay("Cash on delivery");
        waitFor(() -> shown() instanceof HomeFragment);
        assertTrue(myOrders().contains("Total: 5.250 KD"));
    }

    @Test
    public void eachLineCanHaveItsOwnGiftCard() throws Exception {
        shopperWithAddress("gifts@checkout.test", 11, 1, 21, 1);
        toGiftCards();
        giftCard(0, "Sara", "Ali", "Happy birthday", "55501234");
        rowClick(R.id.my_recyclerView, 0, R.id.add_gift_card);
        // The positive answer keeps the user on the gift card list to fill the next line. Adding
        // the card on the last line then moves on to balloons without asking.
        dialog("Gift card added").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        giftCard(1, "Omar", "Huda", "Well done", "55509876");
        rowClick(R.id.my_recyclerView, 1, R.id.add_gift_card);
        waitFor(() -> shown() instanceof BaloonFragment);
        assertEquals("[{\"ToTitle\":\"Sara\",\"FromTitle\":\"Ali\",\"Message\":\"Happy birthday\",\"RecipientNo\":\"55501234\",\"proId\":\"21\"},"
                + "{\"ToTitle\":\"Omar\",\"FromTitle\":\"Huda\",\"Message\":\"Well done\",\"RecipientNo\":\"55509876\",\"proId\":\"11\"}]",
                shown().getArguments().getString("GiftObject"));
    }

    @Test
    public void proceedingIsRefusedWhenTheCartChangedElsewhere() throws Exception {
        String ref = shopper("changed@checkout.test", 11, 1)[1];
        openCart();
        // Adds one more of option 11 on the server behind the app's back (%2B is an encoded +).
        // The cached cart no longer matches, so proceeding fails and the user stays on the cart.
        api("AddItemToCart", "currencyId=1&referenceNo=" + ref + "&productOptionId=11&quantity=%2B1");
        click(R.id.proceed);
        waitForText("Something went wrong");
        assertTrue(shown() instanceof CartFragment);
    }

    @Test
    public void loggingInFromTheLanguageScreenReturnsToTheCartWithItsLines() throws Exception {
        // The account exists before the logged-out start so that it can be logged into from the
        // language screen.
        register("login@checkout.test");
        loggedOutWithCart(21);
        click(R.id.proceed);
        waitFor(() -> shown() instanceof LanguageFragment);
        click(R.id.tv_login);
        waitFor(() -> shown() instanceof LoginFragment);
        type(R.id.et_email, "login@checkout.test");
        type(R.id.et_password, "pass1");
        click(R.id.tv_login);
        // After login the cart must come back with the line added while logged out, then go on to
        // address selection as a logged-in user.
        waitFor(() -> cartShown() && screen().contains("Racing Car"));
        click(R.id.proceed);
        waitFor(() -> shown() instanceof SelectAddressFragment);
    }

    @Test
    public void aCouponAppliedAgainIsTakenOffOnceAndOneDroppedOnAnErrorTakesItsDiscountAlong() throws Exception {
        shopperWithAddress("recoupon@checkout.test", 11, 1);
        openCart();
        coupon("WELCOME5");
        waitForText("Total: 7.500 KD");
        // Applying the same code again must not subtract 5 twice. The visible total does not
        // change, so the test waits for the loading indicator to go and then checks the total is
        // still 7.500.
        coupon("WELCOME5");
        waitFor(() -> !shown().getView().findViewById(R.id.loading).isShown());
        assertTrue(screen().contains("Total: 7.500 KD"));
        // An empty code brings a different error, and this error drops the coupon along with its
        // discount. The confirmation then shows 12.500 + 1.500 = 14.000 and no coupon row.
        coupon("");
        waitForText("Some data is missing");
        proceedToPackaging();
        toBalloons();
        toConfirmation();
        assertFalse(main.findViewById(R.id.coupon).isShown());
        assertEquals("14.000 KD", texts(main.findViewById(R.id.total_amount)).get(0));
    }

    @Test
    public void packagingLeftAgainAsSoonAsItCanBeAfterComingBackCarriesItsCost() throws Exception {
        shopperWithAddress("packback@checkout.test", 11, 1);
        toPackaging();
        click(R.id.btnNext);
        waitFor(() -> shown() instanceof GiftCardFragment);
        main.onBackPressed();
        // Waits only until Next is enabled again after going back, then leaves at once. The
        // carried cost must still be the default's 0.0 and not an empty or stale value.
        waitFor(() -> shown() instanceof PackagingFragment && main.findViewById(R.id.btnNext).isEnabled());
        click(R.id.btnNext);
        waitFor(() -> shown() instanceof GiftCardFragment);
        assertEquals("0.0", shown().getArguments().getString("PackagingCost"));
    }

    @Test
    public void balloonsChosenAgainAfterComingBackAreCountedOnce() throws Exception {
        shopperWithAddress("balloonback@checkout.test", 11, 1);
        toPackaging();
        toBalloons();
        rowClick(R.id.my_recyclerView, 0, R.id.plus);
        toConfirmation();
        main.onBackPressed();
        waitFor(() -> shown() instanceof BaloonFragment && ((RecyclerView) main.findViewById(R.id.my_recyclerView)).getChildCount() > 0);
        // After coming back, only the balloon chosen now is counted: 0.750, not 0.500 + 0.750 =
        // 1.250.
        rowClick(R.id.my_recyclerView, 2, R.id.plus);
        toConfirmation();
        assertEquals(Arrays.asList("0.750 KD", "Helium balloons"), texts(main.findViewById(R.id.total_ballon)));
    }

    @Test
    public void citiesLoadForACountryPickedTwiceAndAgainAfterAFailedLoad() throws Exception {
        shopper("cities@checkout.test", 11, 1);
        toAddAddress();
        // Picking the same country twice must still let the cities load afterwards.
        click(R.id.tv_country_2);
        pick("Kuwait");
        click(R.id.tv_country_2);
        pick("Kuwait");
        click(R.id.tv_city_2);
        pick("Hawalli");
        click(R.id.tv_country_2);
        pick("Bahrain");
        // Opening the city picker while offline fails. The test waits until the picker is enabled
        // again and then checks that a retry online lists Bahrain's cities.
        offline(() -> {
            click(R.id.tv_city_2);
            waitFor(() -> main.findViewById(R.id.tv_city_2).isEnabled());
        });
        click(R.id.tv_city_2);
        pick("Manama");
    }

    @Test
    public void anAddressTheStoreRefusesLeavesTheFormToCorrect() throws Exception {
        shopper("refused@checkout.test", 11, 1);
        toAddAddress();
        // A block of a single space passes the form but the server refuses it. The save button
        // must become enabled again with the form kept, so only the block needs to be corrected.
        fillAddress(" ");
        waitFor(() -> main.findViewById(R.id.tv_add_address).isEnabled());
        type(R.id.ed_block_2, "4");
        click(R.id.tv_add_address);
        waitFor(() -> shown() instanceof SelectAddressFragment);
    }

    // ------------------------------------------------------------------ helpers

    /** A call to the stand-in, for what the user did before the test; its JSON reply. */
    private static JsonElement api(String call, String query) throws Exception {
        // Builds call?query for the single-argument api call and parses the raw reply as JSON.
        return new JsonParser().parse(api(call + "?" + query));
    }

    private static JsonArray cart(String ref) throws Exception {
        // The reference's cart as the server holds it, used to check server state apart from the
        // screens.
        return api("GetCartItem", "id=0&currencyId=1&referenceNo=" + ref).getAsJsonArray();
    }

    /** Registers a user on the stand-in; returns the user id and reference. */
    private static String[] register(String email) throws Exception {
        // The two values are read from the member record the server returned for this email.
        JsonObject u = member(email);
        return new String[] {u.get("Id").getAsString(), u.get("ReferenceNo").getAsString()};
    }

    /** Puts lines (option id, quantity, ...) in the cart of this reference and in the app's cached cart. */
    private static void fillCart(SessionManager session, String ref, int... lines) throws Exception {
        // Lines come as (option id, quantity) pairs, so an odd-length array fails at lines[k + 1].
        // Each pair is sent as a +quantity addition.
        for (int k = 0; k < lines.length; k += 2) api("AddItemToCart", "currencyId=1&referenceNo=" + ref + "&productOptionId=" + lines[k] + "&quantity=%2B" + lines[k + 1]);
        // The app's cached copy is written from the server's reply, so both agree before the app
        // starts.
        session.setProductsCart(cart(ref).toString());
    }

    /** A registered user with these cart lines, and the app started with the session a login leaves. */
    private String[] shopper(String email, int... lines) throws Exception {
        String[] user = register(email);
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // The session is written before startApp, so the app opens already logged in as this user.
        session.LoginSeassion();
        session.setUserCode(user[0]);
        session.setReferenceId(user[1]);
        fillCart(session, user[1], lines);
        startApp();
        return user;
    }

    private String[] shopperWithAddress(String email, int... lines) throws Exception {
        String[] user = shopper(email, lines);
        // The address is saved with isDefault=false, yet the select-address step proceeds with it
        // when nothing else is chosen.
        api("InsertAddress", "userId=" + user[0] + "&areaId=3&block=4&street=12&pobox=&building=7&floor=&apartment=&addressDetails=&isDefault=false");
        return user;
    }

    /** A logged-out start with this option in the cart, continuing as guest to Home and the cart. */
    private void loggedOutWithCart(int option) throws Exception {
        startApp();
        // Logged out, the session still holds a reference, and the anonymous cart is filled under
        // it.
        SessionManager session = new SessionManager(main);
        fillCart(session, session.getReferenceId(), option, 1);
        // The app starts on the language screen, so continuing as guest is needed to reach Home
        // and the cart button.
        click(R.id.tv_guest);
        openCart();
    }

    private View row(int list, int position) {
        return row((RecyclerView) main.findViewById(list), position);
    }

    private void rowClick(int list, int position, int id) {
        // Fails the test if the view has no click listener, instead of silently doing nothing. The
        // idle() call lets the resulting work run.
        assertTrue(row(list, position).findViewById(id).performClick());
        idle();
    }

    private static List<String> items(Dialog d) {
        List<String> items = new ArrayList<>();
        // Non-list dialogs give an empty list, so this can be called on any dialog.
        ListAdapter list = d instanceof AlertDialog && ((AlertDialog) d).getListView() != null ? ((AlertDialog) d).getListView().getAdapter() : null;
        for (int k = 0; list != null && k < list.getCount(); k++) items.add(list.getItem(k).toString());
        return items;
    }

    /** Waits for a shown dialog with this text or list item. */
    private AlertDialog dialog(String text) {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Matches either any text in the dialog window or an item of its list, so message
            // dialogs and pickers are found the same way.
            return d != null && d.isShowing() && (texts(d.getWindow().getDecorView()).contains(text) || items(d).contains(text));
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void pick(String item) {
        AlertDialog d = dialog(item);
        // Clicks the item by its position in the adapter, with a null view. The dialog(item) call
        // has already waited until the item is listed.
        d.getListView().performItemClick(null, items(d).indexOf(item), 0);
        idle();
    }

    private void openCart() {
        click(R.id.cart_btn);
        waitFor(this::cartShown);
    }

    /** The total is written only when the stand-in's cart arrives; until then the rows may be the
     * previous test's cart, still held in CartFragment's static list. */
    private boolean cartShown() {
        return shown() instanceof CartFragment && ((TextView) main.findViewById(R.id.total_amount)).length() > 0
                && ((RecyclerView) main.findViewById(R.id.cart_recycler)).getChildCount() > 0;
    }

    private void coupon(String code) {
        click(R.id.apply_coupon);
        // Takes the latest dialog right after the click, so the coupon dialog must open without
        // waiting. Its own apply button shares the cart button's id.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.coupon_code)).setText(code);
        d.findViewById(R.id.apply_coupon).performClick();
        idle();
    }

    /** Fills the add-address form (Kuwait, Hawalli, Salmiya, this block and the other required fields) and saves it. */
    private void fillAddress(String block) {
        click(R.id.tv_country_2);
        pick("Kuwait");
        click(R.id.tv_city_2);
        pick("Hawalli");
        click(R.id.tv_area_2);
        pick("Salmiya");
        type(R.id.ed_block_2, block);
        type(R.id.ed_street_2, "12");
        type(R.id.ed_building_2, "7");
        click(R.id.tv_add_address);
    }

    /** Whether each packaging of a cart line is the chosen one. */
    private List<Boolean> checked(int line) {
        RecyclerView choices = row(R.id.my_recyclerView, line).findViewById(R.id.my_wrapper);
        List<Boolean> checked = new ArrayList<>();
        // Each line is expected to have three packaging choices. A choice counts as chosen when
        // its marker is visible.
        for (int k = 0; k < 3; k++) checked.add(row(choices, k).findViewById(R.id.choosed).isShown());
        return checked;
    }

    private void packaging(int line, int choice) {
        RecyclerView choices = row(R.id.my_recyclerView, line).findViewById(R.id.my_wrapper);
        assertTrue(row(choices, choice).performClick());
        idle();
    }

    private void giftCard(int line, String... fields) {
        View card = row(R.id.my_recyclerView, line);
        // Field values go in this order: to, from, message, recipient number.
        int[] ids = {R.id.to_person, R.id.from_person, R.id.gift_message, R.id.recipient_number};
        for (int k = 0; k < ids.length; k++) ((EditText) card.findViewById(ids[k])).setText(fields[k]);
    }

    /** From the cart: proceed, keep the default address, on to packaging. */
    private void proceedToPackaging() {
        click(R.id.proceed);
        // Waiting for address rows means the default address has loaded before proceeding with it.
        waitFor(() -> shown() instanceof SelectAddressFragment && ((RecyclerView) main.findViewById(R.id.show_all_addresses)).getChildCount() > 0);
        click(R.id.proceed_to_payment);
        waitFor(() -> shown() instanceof PackagingFragment && ((RecyclerView) main.findViewById(R.id.my_recyclerView)).getChildCount() > 0);
    }

    private void toPackaging() {
        openCart();
        proceedToPackaging();
    }

    /** Cart to gift cards, answering yes to the question whether to add cards. */
    private void toGiftCards() {
        toPackaging();
        click(R.id.btnNext);
        waitFor(() -> shown() instanceof GiftCardFragment);
        // Answering yes shows the per-line card forms that giftCard fills.
        main.findViewById(R.id.yes_option).performClick();
    }

    /** From packaging: next, skip the gift cards, on to balloons. */
    private void toBalloons() {
        click(R.id.btnNext);
        waitFor(() -> shown() instanceof GiftCardFragment);
        click(R.id.skip_gift_card);
        // Waits for balloon rows, because row clicks on an empty list would find no row.
        waitFor(() -> shown() instanceof BaloonFragment && ((RecyclerView) main.findViewById(R.id.my_recyclerView)).getChildCount() > 0);
    }

    private void toConfirmation() {
        click(R.id.btn_done);
        waitFor(() -> shown() instanceof ConfirmationOrderFragment);
    }

    /** Cart to confirmation with the defaults: default address and packaging, no gift card, no balloon. */
    private void toConfirmationFromCart() {
        toPackaging();
        toBalloons();
        toConfirmation();
    }

    /** Proceeds from the confirmation and picks this payment method (no delivery-time message here). */
    private void pay(String method) {
        click(R.id.proceed);
        // Assumes the method list comes straight up. Carts with a delivery-time message answer
        // that dialog first, as the confirmation test does.
        pick(method);
    }

    /** The texts of My orders, opened from the side menu. */
    private List<String> myOrders() {
        click(R.id.my_orders);
        // Waits for at least one order row, since the orders load from the server after the screen
        // opens.
        waitFor(() -> shown() instanceof MyOrdersFragment && ((RecyclerView) main.findViewById(R.id.my_recycler_view)).getChildCount() > 0);
        return texts(main.findViewById(R.id.my_recycler_view));
    }

    /** From the cart: proceed, then add a new address. */
    private void toAddAddress() {
        openCart();
        click(R.id.proceed);
        waitFor(() -> shown() instanceof SelectAddressFragment);
        // Goes through select-address rather than straight to the add form, as a user with a cart
        // would.
        click(R.id.add_new_address);
        waitFor(() -> shown() instanceof AddAddressFragment);
    }
}
