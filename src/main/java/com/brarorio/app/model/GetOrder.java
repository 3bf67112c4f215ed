/*
 * Holds one order as read from JSON by Gson. Each field carries a @SerializedName giving its exact
 * JSON key, so Gson fills the public fields by reflection and the getters below only read them
 * back. Line items arrive as a list of OrderDetail, and the delivery address arrives as one nested
 * OrderAddress; both are inner classes of the order. Money amounts such as Discount and TotalPrice
 * stay strings. Nothing here checks or derives values: every field keeps whatever the JSON held,
 * or null when its key was missing.
 */
package com.brarorio.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * There is no explicit constructor, so the implicit no-argument one is what creates instances
 * before the fields are set.
 */
public class GetOrder {

    @SerializedName("Id")
    @Expose
    public Integer id;
    /**
     * The order number is a string kept apart from the numeric Id, so it can hold characters other
     * than digits.
     */
    @SerializedName("OrderNo")
    @Expose
    public String orderNo;
    @SerializedName("UserId")
    @Expose
    public Integer userId;
    @SerializedName("Name")
    @Expose
    public String name;
    /**
     * The address appears twice on the order: as these flat fields from AddressId through
     * FullAddressAR, and as the nested OrderAddress object below. Nothing in this class keeps the
     * two in step.
     */
    @SerializedName("AddressId")
    @Expose
    public Integer addressId;
    @SerializedName("Block")
    @Expose
    public String block;
    @SerializedName("Street")
    @Expose
    public String street;
    @SerializedName("PObox")
    @Expose
    public String pObox;
    @SerializedName("Building")
    @Expose
    public String building;
    @SerializedName("Floor")
    @Expose
    public String floor;
    @SerializedName("Apartment")
    @Expose
    public String apartment;
    @SerializedName("AddressDetails")
    @Expose
    public String addressDetails;
    /**
     * The ready-made address text comes as a pair of EN and AR variants. The same EN/AR pairing
     * repeats for payment method, currency, symbol and both statuses, and callers choose between
     * them.
     */
    @SerializedName("FullAddressEN")
    @Expose
    public String fullAddressEN;
    @SerializedName("FullAddressAR")
    @Expose
    public String fullAddressAR;
    /**
     * PaymentMethodId is the numeric key, and the two strings beside it are its display texts.
     */
    @SerializedName("PaymentMethodId")
    @Expose
    public Integer paymentMethodId;
    @SerializedName("PaymentMethodEN")
    @Expose
    public String paymentMethodEN;
    @SerializedName("PaymentMethodAR")
    @Expose
    public String paymentMethodAR;
    @SerializedName("CurrencyId")
    @Expose
    public Integer currencyId;
    /**
     * CurrencyCode is an Integer, unlike the string symbols, so a non-numeric code in the JSON
     * makes Gson fail the whole parse with an exception.
     */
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
    /**
     * Discount and TotalPrice are strings, so comparing or summing them means parsing them first.
     * A null or malformed value fails at that later point, not during Gson parsing.
     */
    @SerializedName("Discount")
    @Expose
    public String discount;
    @SerializedName("TotalPrice")
    @Expose
    public String totalPrice;
    /**
     * Each status comes as an Integer code together with its EN and AR text. Being wrapper
     * Integers, the codes are null when the key is missing, so unboxing one into int throws
     * NullPointerException.
     */
    @SerializedName("PaymentStatus")
    @Expose
    public Integer paymentStatus;
    @SerializedName("PaymentStatusEN")
    @Expose
    public String paymentStatusEN;
    @SerializedName("PaymentStatusAR")
    @Expose
    public String paymentStatusAR;
    @SerializedName("OrderStatus")
    @Expose
    public Integer orderStatus;
    @SerializedName("OrderStatusEN")
    @Expose
    public String orderStatusEN;
    @SerializedName("OrderStatusAR")
    @Expose
    public String orderStatusAR;
    /**
     * Starts as null and stays null if the JSON has no OrderDetails key, while an empty JSON array
     * gives an empty list instead. Callers must handle both cases before iterating.
     */
    @SerializedName("OrderDetails")
    @Expose
    public List<OrderDetail> orderDetails = null;
    /**
     * The nested address object is null when its key is absent or its JSON value is null.
     */
    @SerializedName("OrderAddress")
    @Expose
    public OrderAddress orderAddress;
    /**
     * The date stays raw text; no parsing or format check happens here.
     */
    @SerializedName("AddedOnDate")
    @Expose
    public String addedOnDate;

    /**
     * A non-static inner class, so creating one in Java code needs an enclosing GetOrder instance.
     * Unlike OrderAddress, its fields are private and reached only through the getters and setters
     * below.
     */
    public class OrderDetail {

        @SerializedName("Id")
        @Expose
        private Integer id;
        @SerializedName("ProductOptionId")
        @Expose
        private Integer productOptionId;
        @SerializedName("ProductId")
        @Expose
        private Integer productId;
        @SerializedName("ProductEN")
        @Expose
        private String productEN;
        @SerializedName("ProductAR")
        @Expose
        private String productAR;
        /**
         * Quantity is an Integer while Price, PackagingCost and TotalPrice are strings, so a line
         * total computed in code needs both unboxing and string parsing.
         */
        @SerializedName("Quantity")
        @Expose
        private Integer quantity;
        @SerializedName("Price")
        @Expose
        private String price;
        @SerializedName("PackagingCost")
        @Expose
        private String packagingCost;
        @SerializedName("TotalPrice")
        @Expose
        private String totalPrice;
        @SerializedName("UnitId")
        @Expose
        private Integer unitId;
        @SerializedName("UnitEN")
        @Expose
        private String unitEN;
        @SerializedName("UnitAR")
        @Expose
        private String unitAR;
        /**
         * UnitQuantity is a string, unlike the Integer Quantity above it.
         */
        @SerializedName("UnitQuantity")
        @Expose
        private String unitQuantity;
        @SerializedName("Photo")
        @Expose
        private String photo;
        /**
         * A Boolean wrapper that is null when the key is missing, so unboxing getIsSingleOption()
         * into boolean throws NullPointerException.
         */
        @SerializedName("IsSingleOption")
        @Expose
        private Boolean isSingleOption;

        /**
         * The setters below change only this detail object; nothing recomputes the line or order
         * totals from them.
         */
        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getProductOptionId() {
            return productOptionId;
        }

        public void setProductOptionId(Integer productOptionId) {
            this.productOptionId = productOptionId;
        }

        public Integer getProductId() {
            return productId;
        }

        public void setProductId(Integer productId) {
            this.productId = productId;
        }

        public String getProductEN() {
            return productEN;
        }

        public void setProductEN(String productEN) {
            this.productEN = productEN;
        }

        public String getProductAR() {
            return productAR;
        }

        public void setProductAR(String productAR) {
            this.productAR = productAR;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPackagingCost() {
            return packagingCost;
        }

        public void setPackagingCost(String packagingCost) {
            this.packagingCost = packagingCost;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public Integer getUnitId() {
            return unitId;
        }

        public void setUnitId(Integer unitId) {
            this.unitId = unitId;
        }

        public String getUnitEN() {
            return unitEN;
        }

        public void setUnitEN(String unitEN) {
            this.unitEN = unitEN;
        }

        public String getUnitAR() {
            return unitAR;
        }

        public void setUnitAR(String unitAR) {
            this.unitAR = unitAR;
        }

        public String getUnitQuantity() {
            return unitQuantity;
        }

        public void setUnitQuantity(String unitQuantity) {
            this.unitQuantity = unitQuantity;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public Boolean getIsSingleOption() {
            return isSingleOption;
        }

        public void setIsSingleOption(Boolean isSingleOption) {
            this.isSingleOption = isSingleOption;
        }
    }

    /**
     * Also a non-static inner class. Its fields are public and have getters but no setters, so any
     * change has to assign the fields directly.
     */
    public class OrderAddress {

        @SerializedName("Id")
        @Expose
        public Integer id;
        @SerializedName("UserId")
        @Expose
        public Integer userId;
        @SerializedName("Name")
        @Expose
        public String name;
        /**
         * Country, city and area each come as an Integer id with EN and AR names; only the ids are
         * numeric.
         */
        @SerializedName("CountryId")
        @Expose
        public Integer countryId;
        @SerializedName("CountryEN")
        @Expose
        public String countryEN;
        @SerializedName("CountryAR")
        @Expose
        public String countryAR;
        @SerializedName("CityId")
        @Expose
        public Integer cityId;
        @SerializedName("CityEN")
        @Expose
        public String cityEN;
        @SerializedName("CityAR")
        @Expose
        public String cityAR;
        @SerializedName("AreaId")
        @Expose
        public Integer areaId;
        @SerializedName("AreaEN")
        @Expose
        public String areaEN;
        @SerializedName("AreaAR")
        @Expose
        public String areaAR;
        @SerializedName("Block")
        @Expose
        public String block;
        @SerializedName("Street")
        @Expose
        public String street;
        @SerializedName("PObox")
        @Expose
        public String pObox;
        @SerializedName("Building")
        @Expose
        public String building;
        @SerializedName("Floor")
        @Expose
        public String floor;
        @SerializedName("Apartment")
        @Expose
        public String apartment;
        @SerializedName("AddressDetails")
        @Expose
        public String addressDetails;
        /**
         * A Boolean wrapper read back by getDefault(); it is null when the key is missing.
         */
        @SerializedName("IsDefault")
        @Expose
        public Boolean isDefault;
        /**
         * The delivery cost is a string like the order amounts, so adding it to TotalPrice needs
         * parsing first.
         */
        @SerializedName("DeliveryCost")
        @Expose
        public String deliveryCost;

        public Integer getId() {
            return id;
        }

        public Integer getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public Integer getCountryId() {
            return countryId;
        }

        public String getCountryEN() {
            return countryEN;
        }

        public String getCountryAR() {
            return countryAR;
        }

        public Integer getCityId() {
            return cityId;
        }

        public String getCityEN() {
            return cityEN;
        }

        public String getCityAR() {
            return cityAR;
        }

        public Integer getAreaId() {
            return areaId;
        }

        public String getAreaEN() {
            return areaEN;
        }

        public String getAreaAR() {
            return areaAR;
        }

        public String getBlock() {
            return block;
        }

        public String getStreet() {
            return street;
        }

        public String getpObox() {
            return pObox;
        }

        public String getBuilding() {
            return building;
        }

        public String getFloor() {
            return floor;
        }

        public String getApartment() {
            return apartment;
        }

        public String getAddressDetails() {
            return addressDetails;
        }

        /**
         * Named getDefault rather than getIsDefault; it returns the isDefault field, which may be
         * null.
         */
        public Boolean getDefault() {
            return isDefault;
        }

        public String getDeliveryCost() {
            return deliveryCost;
        }
    }

    /**
     * The top-level getters return field values unchanged. Because the fields are public too,
     * callers can also read or assign them directly.
     */
    public Integer getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Integer getAddressId() {
        return addressId;
    }

    public String getBlock() {
        return block;
    }

    public String getStreet() {
        return street;
    }

    public String getpObox() {
        return pObox;
    }

    public String getBuilding() {
        return building;
    }

    public String getFloor() {
        return floor;
    }

    public String getApartment() {
        return apartment;
    }

    public String getAddressDetails() {
        return addressDetails;
    }

    public String getFullAddressEN() {
        return fullAddressEN;
    }

    public String getFullAddressAR() {
        return fullAddressAR;
    }

    public Integer getPaymentMethodId() {
        return paymentMethodId;
    }

    public String getPaymentMethodEN() {
        return paymentMethodEN;
    }

    public String getPaymentMethodAR() {
        return paymentMethodAR;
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

    public String getDiscount() {
        return discount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentStatusEN() {
        return paymentStatusEN;
    }

    public String getPaymentStatusAR() {
        return paymentStatusAR;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusEN() {
        return orderStatusEN;
    }

    public String getOrderStatusAR() {
        return orderStatusAR;
    }

    public OrderAddress getOrderAddress() {
        return orderAddress;
    }

    public String getAddedOnDate() {
        return addedOnDate;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this order. The result is null when OrderDetails was absent.
     */
    public List<OrderDetail> getOrderDetails() {
        return orderDetails;
    }
}
