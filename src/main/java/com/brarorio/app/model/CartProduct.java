/*
 * Holds one cart line parsed by Gson from a JSON response, with each server key mapped to a public
 * field through @SerializedName. It also has local packaging and gift fields that the client fills
 * through setters. Getters return their fields as they are, except getProductId and getQuantity,
 * which turn an Integer into text. Prices, discount and the added date stay as strings, so any
 * arithmetic or date handling happens in the caller.
 */
package com.brarorio.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartProduct {

    public String packagingId;
    public boolean giftCard = false;
    public String toGift, fromGift, messageGift, recipientGift;
    @SerializedName("Id")
    @Expose
    public Integer id;
    @SerializedName("ReferenceNo")
    @Expose
    public String referenceNo;
    @SerializedName("UserId")
    @Expose
    public Integer userId;
    @SerializedName("ProductId")
    @Expose
    public Integer productId;
    @SerializedName("ProductOptionId")
    @Expose
    public Integer productOptionId;
    @SerializedName("Quantity")
    @Expose
    public Integer quantity;
    @SerializedName("TitleEN")
    @Expose
    public String titleEN;
    @SerializedName("TitleAR")
    @Expose
    public String titleAR;
    @SerializedName("CurrencyId")
    @Expose
    public Integer currencyId;
    @SerializedName("CurrencyCode")
    @Expose
    public Integer currencyCode;
    @SerializedName("CurrencyEN")
    @Expose
    public String currencyEN;
    @SerializedName("CurrencyAR")
    @Expose
    public String currencyAR;
    @SerializedName("SymbolEN")
    @Expose
    public String symbolEN;
    @SerializedName("SymbolAR")
    @Expose
    public String symbolAR;
    @SerializedName("HasPrice")
    @Expose
    public Boolean hasPrice;
    /**
     * A primitive boolean, so a response without this key leaves it false rather than null, unlike
     * hasPrice above, which can stay null.
     */
    @SerializedName("IsSingleOption")
    @Expose
    public boolean isSingleOption;
    /**
     * Discount and both prices arrive as strings, so callers that compare or add them must parse
     * them first.
     */
    @SerializedName("Discount")
    @Expose
    public String discount;
    @SerializedName("Price")
    @Expose
    public String price;
    @SerializedName("FinalPrice")
    @Expose
    public String finalPrice;
    @SerializedName("Photo")
    @Expose
    public String photo;
    /**
     * Typed as Object, so Gson fills it with whatever structure the JSON holds, such as a list or
     * a map, and callers must check the type before use.
     */
    @SerializedName("ProductPhotos")
    @Expose
    public Object productPhotos;
    /**
     * Starts null and stays null when the key is absent, so a loop over it needs a null check
     * first.
     */
    @SerializedName("ProductOptions")
    @Expose
    public List<GetProducts.ProductOption> productOptions = null;
    @SerializedName("AddedOnDate")
    @Expose
    public String addedOnDate;

    public boolean isSingleOption() {
        return isSingleOption;
    }

    public void setSingleOption(boolean singleOption) {
        isSingleOption = singleOption;
    }

    public Integer getId() {
        return id;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public Integer getUserId() {
        return userId;
    }

    /**
     * String.valueOf on the Integer gives its digits, so 42 becomes "42", and a null productId
     * becomes the text "null" instead of throwing.
     */
    public String getProductId() {
        return String.valueOf(productId);
    }

    public Integer getProductOptionId() {
        return productOptionId;
    }

    /**
     * Takes an Integer while getQuantity returns text, so 3 set here reads back as "3" and null
     * reads back as "null".
     */
    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getQuantity() {
        return String.valueOf(quantity);
    }

    public String getTitleEN() {
        return titleEN;
    }

    public String getTitleAR() {
        return titleAR;
    }

    public Integer getCurrencyId() {
        return currencyId;
    }

    public Integer getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencyEN() {
        return currencyEN;
    }

    public String getCurrencyAR() {
        return currencyAR;
    }

    public String getSymbolEN() {
        return symbolEN;
    }

    public String getSymbolAR() {
        return symbolAR;
    }

    public Boolean getHasPrice() {
        return hasPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPrice() {
        return price;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public String getPhoto() {
        return photo;
    }

    public Object getProductPhotos() {
        return productPhotos;
    }

    public List<GetProducts.ProductOption> getProductOptions() {
        return productOptions;
    }

    public String getAddedOnDate() {
        return addedOnDate;
    }

    public String getPackagingId() {
        return packagingId;
    }

    public void setPackagingId(String packagingId) {
        this.packagingId = packagingId;
    }

    public boolean isGiftCard() {
        return giftCard;
    }

    public void setGiftCard(boolean giftCard) {
        this.giftCard = giftCard;
    }

    public String getToGift() {
        return toGift;
    }

    public void setToGift(String toGift) {
        this.toGift = toGift;
    }

    public String getFromGift() {
        return fromGift;
    }

    public void setFromGift(String fromGift) {
        this.fromGift = fromGift;
    }

    public String getMessageGift() {
        return messageGift;
    }

    public void setMessageGift(String messageGift) {
        this.messageGift = messageGift;
    }

    public String getRecipientGift() {
        return recipientGift;
    }

    public void setRecipientGift(String recipientGift) {
        this.recipientGift = recipientGift;
    }

}
