/*
 * Read-only model of one entry from Gson-parsed JSON, with fields bound through @SerializedName.
 * Gson's reflection is the only thing that fills them, since the class has getters and no setters.
 * Unlike Element it is not Serializable, so it cannot go into a Bundle through putSerializable.
 */
package com.albenex.zendeyo.model;

import com.google.gson.annotations.SerializedName;

public class ElementsItem {

    @SerializedName("alternateName")
    private String alternateName;

    /**
     * Typed Object, so its runtime type depends on the JSON: a map for an object, a String for a
     * string, or null.
     */
    @SerializedName("item")
    private Object item;

    @SerializedName("itemCode")
    private String itemCode;

    @SerializedName("printed")
    private boolean printed;

    /**
     * amount and price are ints, so a missing key leaves 0, and a fractional JSON number makes
     * Gson reject the parse.
     */
    @SerializedName("amount")
    private int amount;

    @SerializedName("orderClientCreatedTime")
    private long orderClientCreatedTime;

    @SerializedName("refunded")
    private boolean refunded;

    @SerializedName("name")
    private String name;

    @SerializedName("modifications")
    private Modifications modifications;

    @SerializedName("createdTime")
    private long createdTime;

    @SerializedName("exchanged")
    private boolean exchanged;

    @SerializedName("orderRef")
    private OrderRef orderRef;

    @SerializedName("price")
    private int price;

    @SerializedName("id")
    private String id;

    @SerializedName("isRevenue")
    private boolean isRevenue;

    @SerializedName("lineItemRef")
    private LineItemRef lineItemRef;

    @SerializedName("modifier")
    private Modifier modifier;

    public int getAmount() {
        return amount;
    }

    public Modifications getModifications() {
        return modifications;
    }

    public long getOrderClientCreatedTime() {
        return orderClientCreatedTime;
    }

    public String getId() {
        return id;
    }

    public boolean isRefunded() {
        return refunded;
    }

    public String getName() {
        return name;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public boolean isExchanged() {
        return exchanged;
    }

    public int getPrice() {
        return price;
    }

    public boolean isPrinted() {
        return printed;
    }

    /**
     * Named isIsRevenue after the field isRevenue. Gson binds the field through its serialized
     * name, not through this getter.
     */
    public boolean isIsRevenue() {
        return isRevenue;
    }

    public String getAlternateName() {
        return alternateName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public OrderRef getOrderRef() {
        return orderRef;
    }

    public Object getItem() {
        return item;
    }

    public LineItemRef getLineItemRef() {
        return lineItemRef;
    }

    public Modifier getModifier() {
        return modifier;
    }
}
