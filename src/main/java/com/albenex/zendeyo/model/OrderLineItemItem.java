/*
 * Holds one order line item as Gson maps it from JSON. Each field is bound by @SerializedName to
 * its JSON key, so Java names can differ from the keys on the wire. The setters and getters only
 * store and return values and never check or convert them. A JSON key that is missing leaves
 * object fields null, booleans false and numbers 0.
 */
package com.albenex.zendeyo.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderLineItemItem {

	/**
	 * Typed as Object, so Gson fills it with whatever JSON value arrives: a String, a Double for
	 * any number, a map for a JSON object, or null.
	 */
	@SerializedName("unitName")
	private Object unitName;

	@SerializedName("orderId")
	private String orderId;

	@SerializedName("itemCode")
	private String itemCode;

	@SerializedName("alternateName")
	private String alternateName;

	/**
	 * The JSON key is order_LineItem_Modifications, not the field name, and each element is an
	 * untyped Gson value such as a map, string or Double.
	 */
	@SerializedName("order_LineItem_Modifications")
	private List<Object> orderLineItemModifications;

	@SerializedName("isRevenue")
	private boolean isRevenue;

	@SerializedName("itemId")
	private String itemId;

	@SerializedName("printed")
	private boolean printed;

	@SerializedName("isDelivered")
	private boolean isDelivered;

	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("merchantId")
	private String merchantId;

	/**
	 * Gson reads int fields strictly, so a JSON price with a fraction, such as 2.5, or one beyond
	 * the int range fails the parse instead of being truncated.
	 */
	@SerializedName("price")
	private int price;

	@SerializedName("name")
	private String name;

	/**
	 * Like unitName, this holds whatever JSON type the server sends, so a numeric quantity arrives
	 * as a Double, not an int.
	 */
	@SerializedName("unitQty")
	private Object unitQty;

	/**
	 * A long, so large epoch-style numbers fit; a JSON value with a fractional part fails the
	 * parse, as it does for price.
	 */
	@SerializedName("createdTime")
	private long createdTime;

	@SerializedName("exchanged")
	private boolean exchanged;

	@SerializedName("refunded")
	private boolean refunded;

	@SerializedName("id")
	private String id;

	/**
	 * Kept apart from createdTime; the code never compares or derives one from the other.
	 */
	@SerializedName("orderClientCreatedTime")
	private long orderClientCreatedTime;

	@SerializedName("isCompleted")
	private boolean isCompleted;

	@SerializedName("updatedAt")
	private String updatedAt;

	public void setUnitName(Object unitName){
		this.unitName = unitName;
	}

	public Object getUnitName(){
		return unitName;
	}

	public void setOrderId(String orderId){
		this.orderId = orderId;
	}

	public String getOrderId(){
		return orderId;
	}

	public void setItemCode(String itemCode){
		this.itemCode = itemCode;
	}

	public String getItemCode(){
		return itemCode;
	}

	public void setAlternateName(String alternateName){
		this.alternateName = alternateName;
	}

	public String getAlternateName(){
		return alternateName;
	}

	public void setOrderLineItemModifications(List<Object> orderLineItemModifications){
		this.orderLineItemModifications = orderLineItemModifications;
	}

	/**
	 * Returns the stored list itself, so a caller that changes it changes this item too.
	 */
	public List<Object> getOrderLineItemModifications(){
		return orderLineItemModifications;
	}

	public void setIsRevenue(boolean isRevenue){
		this.isRevenue = isRevenue;
	}

	/**
	 * Boolean getters keep the field's "is" prefix, giving isIsRevenue. Gson maps fields directly,
	 * so these method names have no effect on JSON.
	 */
	public boolean isIsRevenue(){
		return isRevenue;
	}

	public void setItemId(String itemId){
		this.itemId = itemId;
	}

	public String getItemId(){
		return itemId;
	}

	public void setPrinted(boolean printed){
		this.printed = printed;
	}

	public boolean isPrinted(){
		return printed;
	}

	public void setIsDelivered(boolean isDelivered){
		this.isDelivered = isDelivered;
	}

	public boolean isIsDelivered(){
		return isDelivered;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setMerchantId(String merchantId){
		this.merchantId = merchantId;
	}

	public String getMerchantId(){
		return merchantId;
	}

	public void setPrice(int price){
		this.price = price;
	}

	public int getPrice(){
		return price;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setUnitQty(Object unitQty){
		this.unitQty = unitQty;
	}

	public Object getUnitQty(){
		return unitQty;
	}

	public void setCreatedTime(long createdTime){
		this.createdTime = createdTime;
	}

	public long getCreatedTime(){
		return createdTime;
	}

	public void setExchanged(boolean exchanged){
		this.exchanged = exchanged;
	}

	public boolean isExchanged(){
		return exchanged;
	}

	public void setRefunded(boolean refunded){
		this.refunded = refunded;
	}

	public boolean isRefunded(){
		return refunded;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setOrderClientCreatedTime(long orderClientCreatedTime){
		this.orderClientCreatedTime = orderClientCreatedTime;
	}

	public long getOrderClientCreatedTime(){
		return orderClientCreatedTime;
	}

	public void setIsCompleted(boolean isCompleted){
		this.isCompleted = isCompleted;
	}

	public boolean isIsCompleted(){
		return isCompleted;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

}
