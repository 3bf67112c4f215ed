/*
 * Holds one balloon item parsed by Gson from JSON, with its photo, price, currency symbols and a
 * quantity that the client may overwrite.
 */
package com.brarorio.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetBalloons {

    @SerializedName("Id")
    @Expose
    public String id;
    @SerializedName("Photo")
    @Expose
    public String photo;
    @SerializedName("Price")
    @Expose
    public String price;
    @SerializedName("SymbolEN")
    @Expose
    public String symbolEN;
    @SerializedName("SymbolAR")
    @Expose
    public String symbolAR;
    /**
     * Quantity is a string both as read from JSON and as set, and setQuantity replaces the server
     * value with whatever text is passed.
     */
    @SerializedName("Quantity")
    @Expose
    public String quantity;

    public String getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPrice() {
        return price;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSymbolEN() {
        return symbolEN;
    }

    public String getSymbolAR() {
        return symbolAR;
    }

}
