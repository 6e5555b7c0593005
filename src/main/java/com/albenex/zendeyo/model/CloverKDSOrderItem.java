/*
 * Maps one order record from JSON onto fields through Gson's @SerializedName keys, each with a
 * plain getter and setter. The key order_LineItem nests a list of this same type, so one instance
 * holds its line items as further instances. Five fields are typed Object, so Gson keeps whatever
 * JSON shape arrives there instead of failing on a type mismatch. No field carries @Expose, so a
 * Gson instance built to require @Expose would fill none of them.
 */
package com.albenex.zendeyo.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CloverKDSOrderItem {

    /**
     * Typed Object, as are payType, orderTypeId, orderTypeLabel and orderTypeLabelKey. Gson stores
     * a JSON string as a String, a number as a Double, an object as a map and null as null, so
     * callers must check the runtime type before casting.
     */
    @SerializedName("href")
    private Object href;

    @SerializedName("payType")
    private Object payType;

    @SerializedName("currency")
    private String currency;

    @SerializedName("employeeName")
    private String employeeName;

    @SerializedName("groupLineItems")
    private boolean groupLineItems;

    @SerializedName("deviceId")
    private String deviceId;

    /**
     * Primitive int, so a missing key leaves 0. A JSON number with a fraction, such as 12.5, makes
     * Gson fail the whole parse with an exception rather than round the value.
     */
    @SerializedName("total")
    private int total;

    @SerializedName("merchantId")
    private String merchantId;

    @SerializedName("title")
    private String title;

    @SerializedName("orderTypeId")
    private Object orderTypeId;

    /**
     * Held as a long, while updatedAt and createdAt arrive as strings, so compare times only
     * within one representation. A missing key gives 0.
     */
    @SerializedName("modifiedTime")
    private long modifiedTime;

    @SerializedName("orderTypeLabel")
    private Object orderTypeLabel;

    @SerializedName("orderTypeLabelKey")
    private Object orderTypeLabelKey;

    /**
     * Kept as raw text; nothing here parses it or relates it to modifiedTime.
     */
    @SerializedName("updatedAt")
    private String updatedAt;

    @SerializedName("createdTime")
    private long createdTime;

    @SerializedName("state")
    private String state;

    @SerializedName("clientCreatedTime")
    private long clientCreatedTime;

    /**
     * The primitive booleans in this class default to false when the JSON omits the key, so false
     * cannot tell an explicit false from an absent one.
     */
    @SerializedName("isReopened")
    private boolean isReopened;

    @SerializedName("isDeleted")
    private boolean isDeleted;

    @SerializedName("isVat")
    private boolean isVat;

    @SerializedName("paymentState")
    private String paymentState;

    @SerializedName("employeeId")
    private String employeeId;

    @SerializedName("taxRemoved")
    private boolean taxRemoved;

    @SerializedName("isCompleted")
    private boolean isCompleted;

    @SerializedName("testMode")
    private boolean testMode;

    @SerializedName("note")
    private String note;

    @SerializedName("id")
    private String id;

    @SerializedName("manualTransaction")
    private boolean manualTransaction;

    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("isDelivered")
    private boolean isDelivered;

    /**
     * Holds nested records of this same class. It stays null when the key is absent, so callers
     * must check it before iterating.
     */
    @SerializedName("order_LineItem")
    private List<CloverKDSOrderItem> orderLineItem;


    public void setHref(Object href) {
        this.href = href;
    }

    public Object getHref() {
        return href;
    }

    public void setPayType(Object payType) {
        this.payType = payType;
    }

    public Object getPayType() {
        return payType;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setGroupLineItems(boolean groupLineItems) {
        this.groupLineItems = groupLineItems;
    }

    public boolean isGroupLineItems() {
        return groupLineItems;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setOrderTypeId(Object orderTypeId) {
        this.orderTypeId = orderTypeId;
    }

    public Object getOrderTypeId() {
        return orderTypeId;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setOrderTypeLabel(Object orderTypeLabel) {
        this.orderTypeLabel = orderTypeLabel;
    }

    public Object getOrderTypeLabel() {
        return orderTypeLabel;
    }

    public void setOrderTypeLabelKey(Object orderTypeLabelKey) {
        this.orderTypeLabelKey = orderTypeLabelKey;
    }

    public Object getOrderTypeLabelKey() {
        return orderTypeLabelKey;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setClientCreatedTime(long clientCreatedTime) {
        this.clientCreatedTime = clientCreatedTime;
    }

    public long getClientCreatedTime() {
        return clientCreatedTime;
    }

    public void setIsReopened(boolean isReopened) {
        this.isReopened = isReopened;
    }

    /**
     * Getter named isIsReopened after the field isReopened. Gson reads and writes the field
     * directly, so renaming getters does not change the JSON mapping.
     */
    public boolean isIsReopened() {
        return isReopened;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean isIsDeleted() {
        return isDeleted;
    }

    public void setIsVat(boolean isVat) {
        this.isVat = isVat;
    }

    public boolean isIsVat() {
        return isVat;
    }

    public void setPaymentState(String paymentState) {
        this.paymentState = paymentState;
    }

    public String getPaymentState() {
        return paymentState;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setTaxRemoved(boolean taxRemoved) {
        this.taxRemoved = taxRemoved;
    }

    public boolean isTaxRemoved() {
        return taxRemoved;
    }

    public void setIsCompleted(boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    public boolean isIsCompleted() {
        return isCompleted;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setManualTransaction(boolean manualTransaction) {
        this.manualTransaction = manualTransaction;
    }

    public boolean isManualTransaction() {
        return manualTransaction;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setIsDelivered(boolean isDelivered) {
        this.isDelivered = isDelivered;
    }

    public boolean isIsDelivered() {
        return isDelivered;
    }

    public void setOrderLineItem(List<CloverKDSOrderItem> orderLineItem) {
        this.orderLineItem = orderLineItem;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<CloverKDSOrderItem> getOrderLineItem() {
        return orderLineItem;
    }

}
