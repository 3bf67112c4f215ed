/*
 * Holds one product read from JSON by Gson, with nested lists of ProductPhoto and ProductOption
 * entries. It adds three plain fields (type, Video, Quantity) that carry no JSON annotations and
 * have setters. Prices, discount and final price are strings, and each ProductOption carries its
 * own price pair and reports through isHaveDiscount whether the two differ. The class implements
 * Cloneable, so clone() can copy a product, but the copy shares the same photo and option lists
 * with the original.
 */
package com.brarorio.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Implementing Cloneable is what lets Object.clone succeed; without it, the super.clone() call
 * below would throw CloneNotSupportedException.
 */
public class GetProducts implements Cloneable {

    /**
     * The product Id is a String, while ProductOption's id is an Integer, so comparing it with an
     * Integer id needs a conversion.
     */
    @SerializedName("Id")
    @Expose
    public String id;
    @SerializedName("TitleEN")
    @Expose
    public String titleEN;
    @SerializedName("TitleAR")
    @Expose
    public String titleAR;
    @SerializedName("DescriptionEN")
    @Expose
    public String descriptionEN;
    @SerializedName("DescriptionAR")
    @Expose
    public String descriptionAR;
    @SerializedName("CategoryId")
    @Expose
    public Integer categoryId;
    @SerializedName("UnitSold")
    @Expose
    public Integer unitSold;
    @SerializedName("CategoryEN")
    @Expose
    public String categoryEN;
    @SerializedName("CategoryAR")
    @Expose
    public String categoryAR;
    /**
     * The deal dates stay raw strings. ExpiresIn and TimerText arrive as given and are not
     * recomputed from these dates here.
     */
    @SerializedName("DealFromDate")
    @Expose
    public String dealFromDate;
    @SerializedName("DealToDate")
    @Expose
    public String dealToDate;
    @SerializedName("ExpiresIn")
    @Expose
    public Integer expiresIn;
    @SerializedName("TimerText")
    @Expose
    public String timerText;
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
    /**
     * HasPrice, IsAvailable and IsFavorite are Boolean wrappers that are null when their key is
     * missing. Their getters return that null, so unboxing them into boolean throws
     * NullPointerException.
     */
    @SerializedName("HasPrice")
    @Expose
    public Boolean hasPrice;
    /**
     * Discount, Price and FinalPrice are strings, and no code in this class derives FinalPrice
     * from the other two.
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
    @SerializedName("IsAvailable")
    @Expose
    public Boolean isAvailable;
    @SerializedName("IsFavorite")
    @Expose
    public Boolean isFavorite;
    @SerializedName("Rate")
    @Expose
    public Integer rate;
    @SerializedName("ViewersCount")
    @Expose
    public Integer viewersCount;
    @SerializedName("Photo")
    @Expose
    public String photo;
    @SerializedName("AddedOnDate")
    @Expose
    public String addedOnDate;
    /**
     * Both lists start as null and stay null when their JSON key is absent. clone() copies only
     * the reference, so a clone and its original point at the same list.
     */
    @SerializedName("ProductPhotos")
    @Expose
    public ArrayList<ProductPhoto> productPhotos = null;

    @SerializedName("ProductOptions")
    @Expose
    public ArrayList<ProductOption> productOptions = null;
    @SerializedName("ProductUrl")
    @Expose
    public String productUrl;

    public Integer type;

    public String Video;

    /**
     * Quantity is a String here, unlike the Integer quantities in the order model.
     */
    public String Quantity;
    @SerializedName("DeliverTimeEN")
    @Expose
    public String deliverTimeEN;
    @SerializedName("DeliverTimeAR")
    @Expose
    public String deliverTimeAR;

    /**
     * Object.clone makes a shallow field-by-field copy. Strings and wrapper values are immutable,
     * so sharing them changes nothing, but productPhotos and productOptions end up as the same
     * list objects in both copies. The result is typed Object and must be cast to GetProducts.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Because the class implements Cloneable, this call does not throw
        // CloneNotSupportedException in practice.
        return super.clone();
    }

    public String getId() {
        return id;
    }

    public String getTitleEN() {
        return titleEN;
    }

    public String getTitleAR() {
        return titleAR;
    }

    public String getDescriptionEN() {
        return descriptionEN;
    }

    public String getDescriptionAR() {
        return descriptionAR;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public Integer getUnitSold() {
        return unitSold;
    }

    public String getCategoryEN() {
        return categoryEN;
    }

    public String getCategoryAR() {
        return categoryAR;
    }

    public String getDealFromDate() {
        return dealFromDate;
    }

    public String getDealToDate() {
        return dealToDate;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    public String getTimerText() {
        return timerText;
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

    /**
     * Named getAvailable and getFavorite rather than after the is-prefixed fields; both can return
     * null.
     */
    public Boolean getAvailable() {
        return isAvailable;
    }

    public Boolean getFavorite() {
        return isFavorite;
    }

    public Integer getRate() {
        return rate;
    }

    public Integer getViewersCount() {
        return viewersCount;
    }

    public String getPhoto() {
        return photo;
    }

    public String getAddedOnDate() {
        return addedOnDate;
    }

    /**
     * Returns the stored list itself, so edits by the caller show up in this product and in any
     * clone sharing the list.
     */
    public ArrayList<ProductPhoto> getProductPhotos() {
        return productPhotos;
    }

    public ArrayList<ProductOption> getProductOptions() {
        return productOptions;
    }

    public String getProductUrl() {
        return productUrl;
    }

    /**
     * A non-static inner class, so code that builds one directly needs an enclosing GetProducts
     * instance.
     */
    public class ProductPhoto {

        @SerializedName("ProductPhotoId")
        @Expose
        public Integer productPhotoId;
        @SerializedName("Photo")
        @Expose
        public String photo;

        public Integer getProductPhotoId() {
            return productPhotoId;
        }

        public String getPhoto() {
            return photo;
        }
    }

    /**
     * Each option has its own currency, unit and price pair, separate from the product-level
     * prices above. Its fields are private and reached through getters and setters.
     */
    public class ProductOption {

        @SerializedName("Id")
        @Expose
        private Integer id;
        @SerializedName("CurrencyId")
        @Expose
        private Integer currencyId;
        @SerializedName("CurrencyCode")
        @Expose
        private Integer currencyCode;
        @SerializedName("CurrencyEN")
        @Expose
        private String currencyEN;
        @SerializedName("CurrencyAR")
        @Expose
        private String currencyAR;
        @SerializedName("SymbolEN")
        @Expose
        private String symbolEN;
        @SerializedName("SymbolAR")
        @Expose
        private String symbolAR;
        /**
         * isHaveDiscount below compares Price and FinalPrice as plain text, so their exact
         * formatting decides the result.
         */
        @SerializedName("Price")
        @Expose
        private String price;
        @SerializedName("FinalPrice")
        @Expose
        private String finalPrice;
        @SerializedName("UnitId")
        @Expose
        private Integer unitId;
        @SerializedName("UnitEN")
        @Expose
        private String unitEN;
        @SerializedName("UnitAR")
        @Expose
        private String unitAR;
        @SerializedName("UnitQuantity")
        @Expose
        private String unitQuantity;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(Integer currencyId) {
            this.currencyId = currencyId;
        }

        public Integer getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(Integer currencyCode) {
            this.currencyCode = currencyCode;
        }

        public String getCurrencyEN() {
            return currencyEN;
        }

        public void setCurrencyEN(String currencyEN) {
            this.currencyEN = currencyEN;
        }

        public String getCurrencyAR() {
            return currencyAR;
        }

        public void setCurrencyAR(String currencyAR) {
            this.currencyAR = currencyAR;
        }

        public String getSymbolEN() {
            return symbolEN;
        }

        public void setSymbolEN(String symbolEN) {
            this.symbolEN = symbolEN;
        }

        public String getSymbolAR() {
            return symbolAR;
        }

        public void setSymbolAR(String symbolAR) {
            this.symbolAR = symbolAR;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getFinalPrice() {
            return finalPrice;
        }

        public void setFinalPrice(String finalPrice) {
            this.finalPrice = finalPrice;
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

        /**
         * Returns true when price differs from finalPrice, that is when the two strings are not the
         * same text. The comparison is on strings, so "5" and "5.00" count as different. It throws
         * NullPointerException if price is null.
         */
        public boolean isHaveDiscount() {
            // If finalPrice is null while price is not, equals returns false and the method
            // reports a discount. With price "10" and finalPrice "8", it also returns true.
            if (!getPrice().equals(getFinalPrice()))
                return true;
            else return false;
        }
    }

    /**
     * Unlike the annotated product fields, which have getters only, type, Video and Quantity also
     * have setters.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getVideo() {
        return Video;
    }

    public void setVideo(String video) {
        Video = video;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getDeliverTimeEN() {
        return deliverTimeEN;
    }

    public String getDeliverTimeAR() {
        return deliverTimeAR;
    }
}
