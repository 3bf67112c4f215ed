/*
 * Gift-card text for one product in an order, serialized with its field names as keys.
 */
package com.brarorio.app.model;

public class OrderGiftCard {
    String ToTitle;
    String FromTitle;
    String Message;
    String RecipientNo;
    String proId;

    public OrderGiftCard(String proId, String toTitle, String fromTitle, String message, String recipientNo) {
        this.proId = proId;
        this.ToTitle = toTitle;
        this.FromTitle = fromTitle;
        this.Message = message;
        this.RecipientNo = recipientNo;
    }

    /**
     * Omits proId, e.g. To:'A', From:'B', then Message and Recipient Number on their own lines.
     */
    @Override
    public String toString() {
        return "To:'" + ToTitle + "', From:'" + FromTitle +"'\nMessage:'" + Message +"'\nRecipient Number:'" + RecipientNo ;
    }
}
