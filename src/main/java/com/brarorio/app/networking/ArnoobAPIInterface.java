/*
 * Declares the store's HTTP calls for Retrofit 1, which turns each annotated method into a request
 * once ArnoobAPICall creates the interface. Every method returns void and delivers its result
 * through the Callback. The Callback's type argument decides what the converter builds: a list of
 * model objects, a String, or a raw Response the caller reads itself. The annotation strings, not
 * the Java names, form the URL, so names like DeviceType or UserId go out with exactly that
 * casing. Nearly every call sends the app key as the key query parameter.
 */
package com.brarorio.app.networking;

import com.brarorio.app.model.CartProduct;
import com.brarorio.app.model.ContentPages;
import com.brarorio.app.model.GetAddresses;
import com.brarorio.app.model.GetAgeGroups;
import com.brarorio.app.model.GetAreas;
import com.brarorio.app.model.GetBalloons;
import com.brarorio.app.model.GetCategories;
import com.brarorio.app.model.GetCities;
import com.brarorio.app.model.GetCountries;
import com.brarorio.app.model.GetOrder;
import com.brarorio.app.model.GetPackaging;
import com.brarorio.app.model.GetPaymentMethod;
import com.brarorio.app.model.GetProducts;
import com.brarorio.app.model.GetSlider;
import com.brarorio.app.model.OrderRaw;
import com.brarorio.app.model.PriceRange;
import com.brarorio.app.model.TermsCondition;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface ArnoobAPIInterface {
    /**
     * Sends appLang and key and receives a list of GetCountries.
     */
    @GET("/GetCountries")
    void GetCountries(@Query("appLang") String appLang,
                      @Query("key") String key,
                      Callback<ArrayList<GetCountries>> callback);

    /**
     * Price bands fill only through the JSON keys Id, TitleEN, TitleAR, MinAmount and MaxAmount
     * that PriceRange declares.
     */
    @GET("/GetPriceCategories")
    void GetPriceCategories(@Query("id") String id,
                            @Query("key") String key,
                            Callback<ArrayList<PriceRange>> callback);

    /**
     * Sends categoryId, appLang and key and receives a list of GetCategories.
     */
    @GET("/GetCategories")
    void GetCategories(@Query("categoryId") String categoryId,
                       @Query("appLang") String appLang,
                       @Query("key") String key,
                       Callback<ArrayList<GetCategories>> callback);

    /**
     * Sends id and key and receives a list of GetAgeGroups.
     */
    @GET("/GetAgeGroups")
    void GetAgeGroups(@Query("id") String id,
                      @Query("key") String key,
                      Callback<ArrayList<GetAgeGroups>> callback);

    /**
     * Product search with twenty filter, sort and page parameters plus the key. Every value is a
     * String, so numbers and flags must already be text, and the Java parameter appKey still goes
     * out as key.
     */
    @GET("/GetProducts")
    void GetProducts(@Query("productId") String productId,
                     @Query("categoryId") String categoryId,
                     @Query("genderId") String genderId,
                     @Query("ageGroupId") String ageGroupId,
                     @Query("priceCategoryId") String priceCategoryId,
                     @Query("merchantId") String merchantId,
                     @Query("countryId") String countryId,
                     @Query("currencyId") String currencyId,
                     @Query("deal") String deal,
                     @Query("rateFrom") String rateFrom,
                     @Query("rateTo") String rateTo,
                     @Query("priceFrom") String priceFrom,
                     @Query("priceTo") String priceTo,
                     @Query("isFeatured") String isFeatured,
                     @Query("sortOption") String sortOption,
                     @Query("sortType") String sortType,
                     @Query("pageIndex") String pageIndex,
                     @Query("loginUserId") String loginUserId,
                     @Query("keyword") String keyword,
                     @Query("appLang") String appLang,
                     @Query("key") String appKey,
                     Callback<ArrayList<GetProducts>> callback);

    /**
     * The callback gets the raw Response, so no converter runs and the caller parses the body
     * itself; referenceNo and deviceToken are sent with the credentials.
     */
    @GET("/Login")
    void Login(@Query("email") String email,
               @Query("password") String password,
               @Query("referenceNo") String referenceNo,
               @Query("deviceToken") String deviceToken,
               @Query("key") String key,
               Callback<Response> callback);

    /**
     * Uses the same raw Response handling as Login; isGuest is sent as text, so the caller chooses
     * its string form.
     */
    @GET("/Register")
    void Register(@Query("name") String name,
                  @Query("phone") String phone,
                  @Query("countryId") String countryId,
                  @Query("email") String email,
                  @Query("password") String password,
                  @Query("deviceToken") String deviceToken,
                  @Query("isGuest") String isGuest,
                  @Query("referenceNo") String referenceNo,
                  @Query("key") String key,
                  Callback<Response> callback);

    /**
     * Sends only email and key, and the reply is converted to a String.
     */
    @GET("/ForgetPassword")
    void ForgetPassword(@Query("email") String email,
                        @Query("key") String key,
                        Callback<Response> callback);

    /**
     * All five form fields go as query parameters of a GET, and the reply is converted to a
     * String.
     */
    @GET("/SendContactUsEmail")
    void SendContactUsEmail(@Query("name") String name,
                            @Query("email") String email,
                            @Query("phone") String phone,
                            @Query("subject") String subject,
                            @Query("message") String message,
                            @Query("key") String key,
                            Callback<String> callback);

    /**
     * Shares the /EditUser path with editUser below, which sends different query names and takes a
     * raw Response.
     */
    @GET("/EditUser")
    void EditUser(@Query("userId") String userId,
                  @Query("name") String name,
                  @Query("phone") String phone,
                  @Query("countryId") String countryId,
                  @Query("email") String email,
                  @Query("password") String password,
                  @Query("key") String key,
                  Callback<String> callback);

    /**
     * Needs oldPassword and the new password alongside userId, and the reply is converted to a
     * String.
     */
    @GET("/ChangePassword")
    void ChangePassword(@Query("userId") String userId,
                        @Query("oldPassword") String oldPassword,
                        @Query("password") String password,
                        @Query("key") String key,
                        Callback<String> callback);

    /**
     * getAllAreas is passed as text, and the server decides what it changes.
     */
    @GET("/GetAreas")
    void GetAreas(@Query("cityId") String cityId,
                  @Query("getAllAreas") String getAllAreas,
                  @Query("key") String key,
                  Callback<ArrayList<GetAreas>> callback);

    /**
     * Sends countryId and key and receives a list of GetCities.
     */
    @GET("/GetCities")
    void GetCities(@Query("countryId") String countryId,
                   @Query("key") String key,
                   Callback<ArrayList<GetCities>> callback);

    /**
     * Calls /GetAddresses even though the method is named GetAllAdresses, and receives a list of
     * GetAddresses.
     */
    @GET("/GetAddresses")
    void GetAllAdresses(@Query("addId") String addId,
                  @Query("userId") String userId,
                  @Query("currencyId") String currencyId,
                  @Query("key") String key,
                  Callback<ArrayList<GetAddresses>> callback);

    /**
     * Adds an address through a GET with ten address fields, isDefault included as text; the reply
     * is a String.
     */
    @GET("/InsertAddress")
    void InsertAddresses(@Query("userId") String userId,
                        @Query("areaId") String areaId,
                        @Query("block") String block,
                        @Query("street") String street,
                        @Query("pobox") String pobox,
                        @Query("building") String building,
                        @Query("floor") String floor,
                        @Query("apartment") String apartment,
                        @Query("addressDetails") String addressDetails,
                        @Query("isDefault") String isDefault,
                        @Query("key") String key,
                        Callback<String> callback);

    /**
     * Sends id and currencyId and receives a list of GetBalloons.
     */
    @GET("/GetBalloons")
    void GetBalloons(@Query("id") String id,
                     @Query("currencyId") String currencyId,
                     @Query("key") String key,
                     Callback<ArrayList<GetBalloons>> callback);

    /**
     * Sends id and currencyId and receives a list of GetPackaging.
     */
    @GET("/GetPackagings")
    void GetPackagings(@Query("id") String id,
                       @Query("currencyId") String currencyId,
                       @Query("key") String key,
                       Callback<ArrayList<GetPackaging>> callback);

    /**
     * Sends sliderId and pageIndex and receives a list of GetSlider.
     */
    @GET("/GetSliders")
    void GetSliders(@Query("sliderId") String sliderId,
                    @Query("pageIndex") String pageIndex,
                    @Query("key") String key,
                    Callback<ArrayList<GetSlider>> callback);

    /**
     * Sends orderId and userId and receives a list of GetOrder.
     */
    @GET("/GetOrders")
    void GetOrders(@Query("orderId") String orderId,
                   @Query("userId") String userId,
                   @Query("key") String key,
                   Callback<ArrayList<GetOrder>> callback);

    /**
     * Takes only the key and receives a list of GetPaymentMethod.
     */
    @GET("/GetPaymentMethods")
    void GetPaymentMethods(@Query("key") String key, Callback<ArrayList<GetPaymentMethod>> callback);

    /**
     * Posts the whole OrderRaw as a JSON body with no query parameters, so the key travels in the
     * body's key field.
     */
    @POST("/MakeOrder")
    void createOrder(@Body OrderRaw orderRaw, Callback<String> callback);

    /**
     * Entries are parsed into TermsCondition by matching its capitalized field names.
     */
    @GET("/GetTerms")
    void GetTerms(@Query("appLang") String appLang,
                  @Query("key") String key, Callback<ArrayList<TermsCondition>> callback);

    /**
     * Sends pageId and key and receives a list of ContentPages.
     */
    @GET("/GetCPages")
    void GetCPages(@Query("pageId") String pageId,
                  @Query("key") String key, Callback<ArrayList<ContentPages>> callback);

    /**
     * Sends proIds, qtys and prices, the same three names OrderRaw uses, and gets a String back.
     */
    @GET("/ValidateOrder")
    void ValidateOrder(@Query("proIds") String proIds,
                       @Query("qtys") String qtys,
                       @Query("prices") String prices,
                       @Query("appLang") String appLang,
                       @Query("key") String key,
                       Callback<String> callback);

    /**
     * The coupon result arrives as a String for the caller to interpret.
     */
    @GET("/ValidateCoupon")
    void ValidateCoupon(@Query("userId") String userId,
                        @Query("couponNo") String couponNo,
                        @Query("currencyId") String currencyId,
                        @Query("key") String key,
                        Callback<String> callback);

    /**
     * Sends proIds and appLang and receives the message as a String.
     */
    @GET("/GetDeliveryTimeMessage")
    void GetDeliveryTimeMessage(@Query("proIds") String proIds,
                                @Query("appLang") String appLang,
                                @Query("key") String key,
                                Callback<String> callback);

    /**
     * Takes only the key and returns a String; Login, Register and the cart calls each accept a
     * referenceNo parameter.
     */
    @GET("/GetReferenceNo")
    void GetReferenceNo(@Query("key") String key, Callback<String> callback);

    /**
     * Sends id, referenceNo and currencyId and receives a list of CartProduct.
     */
    @GET("/GetCartItem")
    void GetCartItem(@Query("id") String id,
                     @Query("referenceNo") String referenceNo,
                     @Query("currencyId") String currencyId,
                     @Query("key") String key,
                     Callback<ArrayList<CartProduct>> callback);

    /**
     * The reply is parsed as a list of CartProduct, so the caller gets a cart list back, not a
     * status text.
     */
    @GET("/AddItemToCart")
    void AddItemToCart(@Query("referenceNo") String referenceNo,
                     @Query("productOptionId") String productOptionId,
                     @Query("quantity") String quantity,
                     @Query("currencyId") String currencyId,
                     @Query("key") String key,
                       Callback<ArrayList<CartProduct>> callback);

    /**
     * Sends productOptionId, userId and referenceNo, and the reply is converted to a String.
     */
    @GET("/RemoveCartItem")
    void RemoveCartItem(@Query("productOptionId") String productOptionId,
                        @Query("userId") String userId,
                        @Query("referenceNo") String referenceNo,
                        @Query("key") String key,
                        Callback<String> callback);

    /**
     * Returns the same GetProducts type as the main product search.
     */
    @GET("/GetRelatedProducts")
    void GetRelatedProducts(@Query("productId") String productId,
                            @Query("countryId") String countryId,
                            @Query("currencyId") String currencyId,
                            @Query("loginUserId") String loginUserId,
                            @Query("key") String key,
                            Callback<ArrayList<GetProducts>> callback);

    /**
     * Sends userId and deviceToken, and the reply is converted to a String.
     */
    @GET("/Logout")
    void Logout(@Query("userId") String userId,
                @Query("deviceToken") String deviceToken,
                @Query("key") String key,
                Callback<String> callback);

    /**
     * Sent to /AddTokenForAndroid with a capitalized DeviceType query name; the callback gets a
     * raw Response.
     */
    @GET("/AddTokenForAndroid")
    void insertToken(@Query("token") String token,
                     @Query("deviceId") String deviceId,
                     @Query("DeviceType") String deviceType,
                     @Query("userId") String userId,
                     @Query("countryId") String countryId,
                     @Query("key") String key,
                     Callback<Response> callback);

    /**
     * The code goes out as ActiveCode, the Java parameter appKey as key, and the reply stays a raw
     * Response.
     */
    @GET("/Activate")
    void activate(@Query("customerId") String customerId,
                  @Query("ActiveCode") String activeCode,
                  @Query("key") String appKey,
                  Callback<Response> callback);

    /**
     * Posts only UserId as a query parameter, with no key and no body, and gets a raw Response.
     */
    @POST("/ReSendSMS")
    void resendSMS(@Query("UserId") String userId,
                   Callback<Response> callback);

    /**
     * Second /EditUser declaration keyed by customerId with photo and deviceToken. It sends
     * different query names from EditUser above, so the two are not interchangeable.
     */
    @GET("/EditUser")
    void editUser(@Query("customerId") String customerId,
                  @Query("firstName") String firstName,
                  @Query("lastName") String lastName,
                  @Query("sex") String sex,
                  @Query("birthDate") String birthDate,
                  @Query("countryId") String countryId,
                  @Query("email") String email,
                  @Query("phone") String phone,
                  @Query("password") String password,
                  @Query("deviceToken") String deviceToken,
                  @Query("photo") String photo,
                  @Query("key") String appKey,
                  Callback<Response> callback);

    /**
     * Second POST /MakeOrder, which sends the order as query parameters instead of a body. Here
     * balloons and giftCards are single strings, so the caller must encode those lists itself.
     */
    @POST("/MakeOrder")
    void MakeOrder(
            @Query("userId") String UserId,
            @Query("addId") String AddId,
            @Query("couponNo") String CouponNo,
            @Query("paymentMethodId") String PaymentMethodId,
            @Query("currencyId") String CurrencyId,
            @Query("proIds") String ProIds,
            @Query("qtys") String qtys,
            @Query("prices") String prices,
            @Query("packagingIds") String packagingIds,
            @Query("balloons") String Balloons,
            @Query("giftCards") String giftCards,
            @Query("appLang") String appLang,
            @Query("key") String key,
            Callback<String> callback);
}
