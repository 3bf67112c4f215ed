/*
 * One balloon line of an order; with no annotations, Gson writes it under the keys Id, Price and
 * Quantity.
 */
package com.brarorio.app.model;

public class OrderBalloon {
    String Id;
    String Price;
    String Quantity;

    public OrderBalloon(String id, String price, String quantity) {
        Id = id;
        Price = price;
        Quantity = quantity;
    }
}
