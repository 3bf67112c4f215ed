/*
 * Keeps the app's session, user and search state in one private SharedPreferences file as typed
 * key/value pairs, read and written through paired getters and setters. The constructor opens the
 * file and creates a single Editor that every setter reuses. Each setter stages one value and
 * calls apply(), so the new value can be read from memory at once while the disk write runs in the
 * background. Getters never fail on a missing key; each returns its own fixed default instead.
 * Login state is one boolean flag that LoginSeassion and logout toggle, separate from the stored
 * token and user details.
 */
package com.brarorio.app.classes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
    // Shared Preferences

    private static final String MultiCityArrayList = "MultiCityArrayList";

    /**
     * Backing store opened once in the constructor; every getter reads from it, so a value staged
     * through editor is visible here as soon as apply() returns.
     */
    SharedPreferences pref;
    /**
     * The one Editor shared by all setters; apply() on it commits everything staged on it so far,
     * not only the calling setter's own value.
     */
    SharedPreferences.Editor editor;
    /**
     * Used only to open the preferences file in the constructor.
     */
    Context _context;
    /**
     * The file is readable only by this app.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;


    // Sharedpref file name
    private static final String PREF_NAME = "com.brarorio.pref";

    // All Shared Preferences Keys
    private static final String MerchantId = "MerchantId";
    /**
     * These strings are the keys actually written to disk. Changing one leaves values saved under
     * the old string unreadable, and the matching getter then falls back to its default.
     */
    private static final String IS_LOGGED = "isLogged";
    private static String GuestArrayListForHotel = "GuestArrayListForHotel";
    private static String TravellerArrayListForFlight = "TravellerArrayListForFlight";
    private static String DayList = "DayList";
    private static String DayListForHotels = "DayListForHotels";
    private static String MerchantTitleEN = "MerchantTitleEN";
    private static String MerchantTitleAR = "MerchantTitleAR";
    private static String MerchantSubTitleEN = "MerchantSubTitleEN";
    private static String MerchantSubTitleAR = "MerchantSubTitleAR";
    private static String MainLogo = "MainLogo";
    private static String Token = "Token";
    private static String MerchantKey = "MerchantKey";
    private static String LastCityRegionSearch = "LastCityRegionSearch";
    private static String LastCountrySearch = "LastCountrySearch";
    private static String CheckInDate = "CheckInDate";
    private static String CheckInFormattedDate = "CheckInFormattedDate";
    private static String CheckOutDate = "CheckOutDate";
    private static String CheckOutFormattedDate = "CheckOutFormattedDate";
    private static String AirportLastSearchList = "AirportLastSearchList";
    private static String CitiesLastSearchArrayList = "CitiesLastSearchArrayList";
    private static String CurrencyCode = "CurrencyCode";
    private static String CountryLastSearchArrayList = "CountryLastSearchArrayList";
    private static String GetAddRoomArrayList = "GetAddRoomArrayList";
    private static String HotelRadius = "HotelRadius";
    private static String HotelBGPhoto = "HotelBGPhoto";
    private static String FlightBGPhoto = "FlightBGPhoto";
    private static String LanguageBGPhoto = "LanguageBGPhoto";
    private static String ChildAgesArrayList = "ChildAgesArrayList";
    private static String AirportFrom = "AirportFrom";
    private static String AirportTo = "AirportTo";
    private static String ReturnFormattedDate = "ReturnFormattedDate";
    private static String ReturnDate = "ReturnDate";
    private static String DepartureDate = "DepartureDate";
    private static String DepartureFormattedDate = "DepartureFormattedDate";
    private static String GetCitiesSearch = "GetCitiesSearch";
    private static String GetCountrySearch = "GetCountrySearch";
    private static String LastAirportSearch = "LastAirportSearch";
    private static String FlightClass = "FlightClass";
    private static String TotalNoOfAdults = "TotalNoOfAdults";
    private static String TotalNoOfInfants = "TotalNoOfInfants";
    private static String TotalNoOfChild = "TotalNoOfChild";
    private static String NonStop = "NonStop";
    private static String RefundableOnly = "RefundableOnly";
    private static String FlightType = "FlightType";
    private static String OrganisationId = "OrganisationId";
    private static String StarRating = "StarRating";

    /**
     * Like every setter here, this writes under one fixed key; passing null removes the key, so
     * the getter afterwards returns its default.
     */
    public void setMerchantId(String value) {
        editor.putString(MerchantId, value);
        editor.apply();
    }
    /**
     * Returns "0" when no merchant id has been saved, not an empty string.
     */
    public String getMerchantId() {
        return pref.getString(MerchantId, "0");
    }


    public void setCurrencyCode(String value) {
        editor.putString(CurrencyCode, value);
        editor.apply();
    }
    /**
     * Returns "1" until a currency code has been set.
     */
    public String getCurrencyCode() {
        return pref.getString(CurrencyCode, "1");
    }


    /**
     * Stored with putInt, so it must be read with getInt; reading the same key as a String would
     * throw ClassCastException. The same pairing holds for every int and boolean key in this
     * class.
     */
    public void setOrganisationId(int value) {
        editor.putInt(SessionManager.OrganisationId, value);
        editor.apply();
    }
    public int getOrganisationId() {
        return pref.getInt(SessionManager.OrganisationId, 0);
    }



    public void setHotelRadius(int value) {
        editor.putInt(SessionManager.HotelRadius, value);
        editor.apply();
    }
    /**
     * Returns 10 when no radius has been stored.
     */
    public int getHotelRadius() {
        return pref.getInt(SessionManager.HotelRadius, 10);
    }



    /**
     * Holds a single String; any list form is built and parsed by the caller. An empty string
     * means nothing has been stored yet.
     */
    public void setMultiCityArrayList(String value) {
        editor.putString(SessionManager.MultiCityArrayList, value);
        editor.apply();
    }
    public String getMultiCityArrayList() {
        return pref.getString(SessionManager.MultiCityArrayList, "");
    }



    /**
     * Returns an empty string until a merchant key has been saved; logout leaves it in place.
     */
    public void setMerchantKey(String value) {
        editor.putString(SessionManager.MerchantKey, value);
        editor.apply();
    }
    public String getMerchantKey() {
        return pref.getString(SessionManager.MerchantKey, "");
    }



    /**
     * Star rating is kept as a String, so callers compare or parse it themselves; the empty
     * default means no rating was saved.
     */
    public void setStarRating(String value) {
        editor.putString(SessionManager.StarRating, value);
        editor.apply();
    }
    public String getStarRating() {
        return pref.getString(SessionManager.StarRating, "");
    }



    /**
     * The EN and AR titles and subtitles are four independent keys; setting one language never
     * fills in the other.
     */
    public void setMerchantTitleAR(String value) {
        editor.putString(SessionManager.MerchantTitleAR, value);
        editor.apply();
    }
    public String getMerchantTitleAR() {
        return pref.getString(SessionManager.MerchantTitleAR, "");
    }



    public void setMerchantSubTitleEN(String value) {
        editor.putString(SessionManager.MerchantSubTitleEN, value);
        editor.apply();
    }
    public String getMerchantSubTitleEN() {
        return pref.getString(SessionManager.MerchantSubTitleEN, "");
    }




    public void setMerchantSubTitleAR(String value) {
        editor.putString(SessionManager.MerchantSubTitleAR, value);
        editor.apply();
    }
    public String getMerchantSubTitleAR() {
        return pref.getString(SessionManager.MerchantSubTitleAR, "");
    }




    public void setMerchantTitleEN(String value) {
        editor.putString(SessionManager.MerchantTitleEN, value);
        editor.apply();
    }
    public String getMerchantTitleEN() {
        return pref.getString(SessionManager.MerchantTitleEN, "");
    }



    /**
     * The background photo keys for hotels, flights and language each hold one String and default
     * to empty when unset.
     */
    public void setHotelBGPhoto(String value) {
        editor.putString(SessionManager.HotelBGPhoto, value);
        editor.apply();
    }
    public String getHotelBGPhoto() {
        return pref.getString(SessionManager.HotelBGPhoto, "");
    }


    public void setFlightBGPhoto(String value) {
        editor.putString(SessionManager.FlightBGPhoto, value);
        editor.apply();
    }
    public String getFlightBGPhoto() {
        return pref.getString(SessionManager.FlightBGPhoto, "");
    }



    public void setMainLogo(String value) {
        editor.putString(SessionManager.MainLogo, value);
        editor.apply();
    }
    public String getMainLogo() {
        return pref.getString(SessionManager.MainLogo, "");
    }



    public void setLanguageBGPhoto(String value) {
        editor.putString(SessionManager.LanguageBGPhoto, value);
        editor.apply();
    }
    public String getLanguageBGPhoto() {
        return pref.getString(SessionManager.LanguageBGPhoto, "");
    }


    /**
     * Same single-String storage as the multi-city list: the caller encodes the travellers, and an
     * empty result means none were stored.
     */
    public void setTravellerArrayListForFlight(String value) {
        editor.putString(SessionManager.TravellerArrayListForFlight, value);
        editor.apply();
    }
    public String getTravellerArrayListForFlight() {
        return pref.getString(SessionManager.TravellerArrayListForFlight, "");
    }



    public void setGuestArrayListForHotel(String value) {
        editor.putString(SessionManager.GuestArrayListForHotel, value);
        editor.apply();
    }
    public String getGuestArrayListForHotel() {
        return pref.getString(SessionManager.GuestArrayListForHotel, "");
    }



    /**
     * Recent-search lists for airports, cities and countries are each one String under its own
     * key, so clearing one leaves the others.
     */
    public void setAirportLastSearchList(String value) {
        editor.putString(SessionManager.AirportLastSearchList, value);
        editor.apply();
    }
    public String getAirportLastSearchList() {
        return pref.getString(SessionManager.AirportLastSearchList, "");
    }



    public void setCitiesLastSearchArrayList(String value) {
        editor.putString(SessionManager.CitiesLastSearchArrayList, value);
        editor.apply();
    }
    public String getCitiesLastSearchArrayList() {
        return pref.getString(SessionManager.CitiesLastSearchArrayList, "");
    }




    public void setCountryLastSearchArrayList(String value) {
        editor.putString(SessionManager.CountryLastSearchArrayList, value);
        editor.apply();
    }
    public String getCountryLastSearchArrayList() {
        return pref.getString(SessionManager.CountryLastSearchArrayList, "");
    }



    public void setGetAddRoomArrayList(String value) {
        editor.putString(SessionManager.GetAddRoomArrayList, value);
        editor.apply();
    }
    public String getGetAddRoomArrayList() {
        return pref.getString(SessionManager.GetAddRoomArrayList, "");
    }


    /**
     * Raw and formatted check-in dates sit under separate keys. Nothing here keeps them in step,
     * so a caller changing one must also set the other.
     */
    public void setCheckInDate(String value) {
        editor.putString(SessionManager.CheckInDate, value);
        editor.apply();
    }
    public String getCheckInDate() {
        return pref.getString(SessionManager.CheckInDate, "");
    }

    public void setCheckInFormattedDate(String value) {
        editor.putString(SessionManager.CheckInFormattedDate, value);
        editor.apply();
    }
    public String getCheckInFormattedDate() {
        return pref.getString(SessionManager.CheckInFormattedDate, "");
    }


    /**
     * Check-out has the same raw and formatted pair as check-in, each defaulting to an empty
     * string.
     */
    public void setCheckOutDate(String value) {
        editor.putString(SessionManager.CheckOutDate, value);
        editor.apply();
    }
    public String getCheckOutDate() {
        return pref.getString(SessionManager.CheckOutDate, "");
    }

    public void setCheckOutFormattedDate(String value) {
        editor.putString(SessionManager.CheckOutFormattedDate, value);
        editor.apply();
    }
    public String getCheckOutFormattedDate() {
        return pref.getString(SessionManager.CheckOutFormattedDate, "");
    }


    /**
     * Kept apart from the DayList key, so writing one never changes the other.
     */
    public void setDayListForHotels(String value) {
        editor.putString(SessionManager.DayListForHotels, value);
        editor.apply();
    }
    public String getDayListForHotels() {
        return pref.getString(SessionManager.DayListForHotels, "");
    }

    /**
     * Returns the last stored city or region search, or an empty string if none was saved.
     */
    public void setLastCityRegionSearch(String value) {
        editor.putString(SessionManager.LastCityRegionSearch, value);
        editor.apply();
    }
    public String getLastCityRegionSearch() {
        return pref.getString(SessionManager.LastCityRegionSearch, "");
    }




    public void setLastCountrySearch(String value) {
        editor.putString(SessionManager.LastCountrySearch, value);
        editor.apply();
    }
    public String getLastCountrySearch() {
        return pref.getString(SessionManager.LastCountrySearch, "");
    }


    public void setChildAgesArrayList(String value) {
        editor.putString(SessionManager.ChildAgesArrayList, value);
        editor.apply();
    }
    public String getChildAgesArrayList() {
        return pref.getString(SessionManager.ChildAgesArrayList, "");
    }



    public void setGetCitiesSearch(String value) {
        editor.putString(SessionManager.GetCitiesSearch, value);
        editor.apply();
    }
    public String getGetCitiesSearch() {
        return pref.getString(SessionManager.GetCitiesSearch, "");
    }


    public void setGetCountrySearch(String value) {
        editor.putString(SessionManager.GetCountrySearch, value);
        editor.apply();
    }
    public String getGetCountrySearch() {
        return pref.getString(SessionManager.GetCountrySearch, "");
    }






    /**
     * Origin and destination are separate keys; swapping them means calling both setters.
     */
    public void setAirportTo(String value) {
        editor.putString(SessionManager.AirportTo, value);
        editor.apply();
    }
    public String getAirportTo() {
        return pref.getString(SessionManager.AirportTo, "");
    }

    public void setAirportFrom(String value) {
        editor.putString(SessionManager.AirportFrom, value);
        editor.apply();
    }
    public String getAirportFrom() {
        return pref.getString(SessionManager.AirportFrom, "");
    }




    /**
     * Return and departure dates each have a raw and a formatted key, four in all, all empty until
     * set.
     */
    public void setReturnFormattedDate(String value) {
        editor.putString(SessionManager.ReturnFormattedDate, value);
        editor.apply();
    }
    public String getReturnFormattedDate() {
        return pref.getString(SessionManager.ReturnFormattedDate, "");
    }

    public void setReturnDate(String value) {
        editor.putString(SessionManager.ReturnDate, value);
        editor.apply();
    }
    public String getReturnDate() {
        return pref.getString(SessionManager.ReturnDate, "");
    }

    public void setDepartureDate(String value) {
        editor.putString(SessionManager.DepartureDate, value);
        editor.apply();
    }
    public String getDepartureDate() {
        return pref.getString(SessionManager.DepartureDate, "");
    }


    public void setDepartureFormattedDate(String value) {
        editor.putString(SessionManager.DepartureFormattedDate, value);
        editor.apply();
    }
    public String getDepartureFormattedDate() {
        return pref.getString(SessionManager.DepartureFormattedDate, "");
    }


    public void setLastAirportSearch(String value) {
        editor.putString(SessionManager.LastAirportSearch, value);
        editor.apply();
    }
    public String getLastAirportSearch() {
        return pref.getString(SessionManager.LastAirportSearch, "");
    }




    /**
     * Returns an empty string when no class has been chosen.
     */
    public void setFlightClass(String value) {
        editor.putString(SessionManager.FlightClass, value);
        editor.apply();
    }
    public String getFlightClass() {
        return pref.getString(SessionManager.FlightClass, "");
    }



    /**
     * Adults default to 1 while infants and children default to 0, so with nothing saved the three
     * counts read 1, 0 and 0.
     */
    public void setTotalNoOfAdults(int value) {
        editor.putInt(SessionManager.TotalNoOfAdults, value);
        editor.apply();
    }
    public int getTotalNoOfAdults() {
        return pref.getInt(SessionManager.TotalNoOfAdults, 1);
    }



    public void setTotalNoOfInfants(int value) {
        editor.putInt(SessionManager.TotalNoOfInfants, value);
        editor.apply();
    }
    public int getTotalNoOfInfants() {
        return pref.getInt(SessionManager.TotalNoOfInfants, 0);
    }



    public void setTotalNoOfChild(int value) {
        editor.putInt(SessionManager.TotalNoOfChild, value);
        editor.apply();
    }
    public int getTotalNoOfChild() {
        return pref.getInt(SessionManager.TotalNoOfChild, 0);
    }


    /**
     * Reads false until set; RefundableOnly behaves the same way.
     */
    public void setNonStop(boolean value) {
        editor.putBoolean(SessionManager.NonStop, value);
        editor.apply();
    }
    public boolean getNonStop() {
        return pref.getBoolean(SessionManager.NonStop, false);
    }


    public void setRefundableOnly(boolean value) {
        editor.putBoolean(SessionManager.RefundableOnly, value);
        editor.apply();
    }
    public boolean getRefundableOnly() {
        return pref.getBoolean(SessionManager.RefundableOnly, false);
    }



    public void setFlightType(int value) {
        editor.putInt(SessionManager.FlightType, value);
        editor.apply();
    }
    /**
     * Returns 1 when no flight type has been saved.
     */
    public int getFlightType() {
        return pref.getInt(SessionManager.FlightType, 1);
    }



    /**
     * Returns an empty string when no token is saved; logout does not clear it.
     */
    public void setToken(String value) {
        editor.putString(SessionManager.Token, value);
        editor.apply();
    }
    public String getToken() {
        return pref.getString(SessionManager.Token, "");
    }


    public void setDayList(String value) {
        editor.putString(SessionManager.DayList, value);
        editor.apply();
    }
    public String getDayList() {
        return pref.getString(SessionManager.DayList, "");
    }


    /**
     * These constants are declared after the getters that use them, which is legal because static
     * final fields are usable anywhere in the class.
     */
    private static final String UserName = "UserName";
    private static final String UserPassword = "UserPassword";

    private static final String UserMobile = "UserMobile";

    private static final String UserEmail = "UserEmail";
    private static final String UserCode = "UserCode";

    private static final String UserAddress = "UserAddress";
    private static final String UserCountryId = "UserCountryId";
    private static final String UserCountryCode = "UserCountryCode";

    private static final String ReferenceId = "ReferenceId";


    /**
     * Silences the lint warning for an edit() with no commit in the same method; the editor is
     * kept and applied by each setter instead.
     */
    @SuppressLint("CommitPrefEdits")
    public SessionManager(Context context){
        this._context = context;
        // Each instance opens the same named file, and Android returns one shared preferences
        // object per name within a process, so writes made through one SessionManager are seen by
        // the others.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One Editor for the object's whole lifetime; the setters stage into it instead of calling
        // edit() on every write.
        editor = pref.edit();
    }




    /**
     * Create login session
     * */
    public void LoginSeassion(){
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGGED, true);
        // Sets only the flag; the user fields and token are stored by their own setters.
        editor.apply();
    }



    /**
     * quick check for login
     * **/
    // Get Login State
    public boolean isLoggedin(){
        // Returns false when the flag was never written, so a first launch reads as logged out.
        return pref.getBoolean(IS_LOGGED, false);
    }

    public void logout(){
        // Only flips the flag. The token, user details and search state stay stored and are still
        // returned by their getters after logout.
        editor.putBoolean(IS_LOGGED, false);
        editor.apply();
    }


    public void setUserCode(String userCode) {
        editor.putString(UserCode, userCode);
        editor.apply();
    }
    public String getUserCode() {

        // Returns "0" when no user code has been saved.
        return pref.getString(UserCode, "0");
    }



    public void setUserAddress(String address) {

        editor.putString(UserAddress, address);

        editor.apply();

    }
    public String getUserAddress() {

        return pref.getString(UserAddress, "");
    }



    public void setUserName(String username) {

        editor.putString(UserName, username);

        editor.apply();

    }
    //return name
    public String getUserName() {

        return pref.getString(UserName, "");
    }



    public String getUserPassword() {

        // Returns the empty default once setUserPassword has run, because that call deletes the
        // key.
        return pref.getString(UserPassword, "");
    }

    /**
     * The password is not kept: nothing reads it back, and a plain copy would outlive the session
     * in this file. Any copy stored before is removed.
     */
    public void setUserPassword(String password) {

        // The argument is ignored; after this apply(), getUserPassword yields the empty default.
        editor.remove(UserPassword);

        editor.apply();

    }

    public String getUserMobile() {

        return pref.getString(UserMobile, "");
    }

    public void setUserMobile(String mobile) {

        editor.putString(UserMobile, mobile);

        editor.apply();

    }


    public void setUserEmail(String email) {

        editor.putString(UserEmail, email);

        editor.apply();

    }
    //return email
    public String getUserEmail() {

        return pref.getString(UserEmail, "");
    }




    public void setUserCountryId(String countryId) {

        editor.putString(UserCountryId, countryId);

        editor.apply();

    }
    public String getUserCountryId() {

        // Returns "143" when no country id has been saved; the id is kept as a String, not an int.
        return pref.getString(UserCountryId, "143");
    }



    public void setUserCountryCode(String countryCode) {

        editor.putString(UserCountryCode, countryCode);

        editor.apply();

    }
    public String getUserCountryCode() {

        // Returns "+965" until a code is saved, with the leading plus sign included.
        return pref.getString(UserCountryCode, "+965");
    }




    public void setReferenceId(String refId) {

        editor.putString(ReferenceId, refId);

        editor.apply();

    }
    public String getReferenceId() {

        return pref.getString(ReferenceId, "");
    }



    /**
     * Stored under the key "cart", not under the constant's name; getProductCart reads the same
     * string.
     */
    private static final String ProductCart = "cart";

    /**
     * The setter and getter spell the name differently (Products and Product) but share one key.
     */
    public void setProductsCart(String cart) {

        editor.putString(ProductCart, cart);

        editor.apply();

    }
    public String getProductCart() {

        return pref.getString(ProductCart, "");
    }



}
