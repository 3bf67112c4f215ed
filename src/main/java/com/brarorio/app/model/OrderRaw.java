/*
 * Request body for placing an order. The constructor fills every field, and Gson writes each one
 * under its own field name, nesting the balloon and gift-card lists as JSON arrays. Product ids,
 * quantities, prices and packaging ids each travel as one string that the caller composes and that
 * is not checked here.
 */
package com.brarorio.app.model;

import java.util.ArrayList;

public class OrderRaw {
    Integer userId;
    Integer addId;
    Integer paymentMethodId;
    Integer currencyId;
    String couponNo;
    String proIds;
    String qtys;
    String prices;
    String packagingIds;
    String appLang;
    /**
     * Carried inside the body, because the createOrder call that posts this object has no separate
     * key query parameter.
     */
    String key;
    ArrayList<OrderBalloon> balloons;
    ArrayList<OrderGiftCard> giftCards;

    public OrderRaw(Integer userId, Integer addId, Integer paymentMethodId, Integer currencyId, String couponNo, String proIds, String qtys, String prices, String packagingIds, String appLang, String key, ArrayList<OrderBalloon> balloons, ArrayList<OrderGiftCard> giftCards) {
        this.userId = userId;
        this.addId = addId;
        this.paymentMethodId = paymentMethodId;
        this.currencyId = currencyId;
        this.couponNo = couponNo;
        this.proIds = proIds;
        this.qtys = qtys;
        this.prices = prices;
        this.packagingIds = packagingIds;
        this.appLang = appLang;
        this.key = key;
        this.balloons = balloons;
        this.giftCards = giftCards;
    }

    @Override
    public String toString() {
        // Prints every field, key included. The lists use ArrayList.toString, so gift cards show
        // their own toString, while balloons, which don't override it, print as class name and
        // hash.
        return "OrderRaw{" +
                "userId=" + userId +
                ", addId=" + addId +
                ", paymentMethodId=" + paymentMethodId +
                ", currencyId=" + currencyId +
                ", couponNo='" + couponNo + '\'' +
                ", proIds='" + proIds + '\'' +
                ", qtys='" + qtys + '\'' +
                ", prices='" + prices + '\'' +
                ", packagingIds='" + packagingIds + '\'' +
                ", appLang='" + appLang + '\'' +
                ", key='" + key + '\'' +
                ", balloons=" + balloons +
                ", giftCards=" + giftCards +
                '}';
    }
}
