/*
 * Models one record as a Gson-parsed, Java-serializable object. Its fields mix order data
 * (employee, device, line items, totals, payment state) with line-item data (item, item code, unit
 * quantity, modifications, order reference). Fields marked @Expose map to JSON keys by their own
 * names. The unexposed fields (selection flag, consolidated flag and list, completed count) hold
 * state set only through setters. Identity rests on id alone, so lists such as Common's shared
 * completed orders treat elements with equal ids as one in contains and remove. PrintIntentService
 * passes whole instances through a Bundle, which relies on Java serialization.
 */
package com.albenex.zendeyo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Serializable because PrintIntentService puts whole instances into a Bundle. Every non-null
 * nested field object must also be serializable there, or serialization fails with
 * NotSerializableException.
 */
public class Element implements Serializable {

    @Expose
    private String alternateName;
    /**
     * Time fields use Long wrappers, so an absent JSON key leaves null, and unboxing such a value
     * into a long throws NullPointerException.
     */
    @Expose
    private Long clientCreatedTime;
    @Expose
    private Long createdTime;
    @Expose
    private String currency;
    @Expose
    private String title;
    @Expose
    private Device device;
    @Expose
    private Employee employee;
    @Expose
    private Elements customers;
    @Expose
    private Boolean exchanged;
    @Expose
    private Boolean groupLineItems;
    @Expose
    private String href;
    @Expose
    private String id;
    @Expose
    private Boolean isRevenue;
    @Expose
    private Boolean isVat;
    @Expose
    private Item item;
    @Expose
    private String itemCode;
    @Expose
    private LineItems lineItems;
    @Expose
    private Modifications modifications;
    @Expose
    private Boolean manualTransaction;
    @Expose
    private Long modifiedTime;
    @Expose
    private String name;
    @Expose
    private String note;
    @Expose
    private Long orderClientCreatedTime;
    @Expose
    private OrderRef orderRef;
    @Expose
    private OrderType orderType;
    @Expose
    private String paymentState;
    /**
     * Price and total are primitive doubles, so an absent key reads as 0.0 and cannot be told
     * apart from a real zero.
     */
    @Expose
    private double price;
    @Expose
    private Boolean printed;
    @Expose
    private Boolean refunded;
    @Expose
    private String state;
    @Expose
    private Boolean taxRemoved;
    @Expose
    private Boolean testMode;
    @Expose
    private double total;
    @Expose
    private Boolean is_completed;
    @Expose
    private int unitQty;
    @Expose
    private String binName;

    @Expose
    private Long updated_at;

    @Expose
    private Boolean is_reopened;

    private boolean is_lineItem_selected;

    @Expose
    private Boolean is_deleted;

    /**
     * The JSON key must be spelled is_delevered, exactly as the field is named.
     */
    @Expose
    private Boolean is_delevered;

    @Expose
    private Boolean is_combined;

    @Expose
    private String payType;

    private boolean consolidated_info;

    private List<CategoryName> consolidated_list;

    /**
     * Starts at 0 and changes only through setCompletedCount. Nothing in this class ties it to the
     * number of line items.
     */
    private int completedCount=0;

    public int getCompletedCount() {
        return completedCount;
    }

    public void setCompletedCount(int completedCount) {
        this.completedCount = completedCount;
    }

    public List<CategoryName> getConsolidated_list() {
        return consolidated_list;
    }

    public void setConsolidated_list(List<CategoryName> consolidated_list) {
        this.consolidated_list = consolidated_list;
    }

    public boolean isConsolidated_info() {
        return consolidated_info;
    }

    public void setConsolidated_info(boolean consolidated_info) {
        this.consolidated_info = consolidated_info;
    }

    public boolean isIs_lineItem_selected() {
        return is_lineItem_selected;
    }

    public String getBinName() {
        return binName;
    }

    public void setBinName(String binName) {
        this.binName = binName;
    }

    public int getUnitQty() {
        return unitQty;
    }

    public void setUnitQty(int unitQty) {
        this.unitQty = unitQty;
    }

    /**
     * Equality and hashCode use only id. Two objects with the same id count as one entry in sets,
     * maps and list lookups, even if their other fields differ. An element without an id equals
     * only another element without an id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // Element, even with the same id.
        if (o == null || getClass() != o.getClass()) return false;
        Element element = (Element) o;
        // Objects.equals compares the ids without throwing when either is null.
        return Objects.equals(id, element.id);
    }

    public Boolean getIs_combined() {
        // Unlike the other Boolean getters, this one maps null to false, so an absent is_combined
        // reads as false and callers may unbox it directly.
        return is_combined != null ? is_combined : false;
    }

    public void setIs_combined(Boolean is_combined) {
        this.is_combined = is_combined;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    @Override
    public int hashCode() {

        // Hashes id alone, consistent with equals, and a null id hashes to 31. Changing id while
        // the element is a HashSet member or HashMap key leaves it in the wrong bucket, so lookups
        // miss it.
        return Objects.hash(id);
    }

    /**
     * Returns the same field as isIs_lineItem_selected; both names read one flag.
     */
    public boolean getIs_lineItem_selected() {
        return is_lineItem_selected;
    }

    public void setIs_lineItem_selected(boolean is_lineItem_selected) {
        this.is_lineItem_selected = is_lineItem_selected;
    }

    /**
     * No args constructor for use in serialization
     */
    public Element() {
    }

    public String getAlternateName() {
        return alternateName;
    }

    public void setAlternateName(String alternateName) {
        this.alternateName = alternateName;
    }

    public Long getClientCreatedTime() {
        return clientCreatedTime;
    }

    public void setClientCreatedTime(Long clientCreatedTime) {
        this.clientCreatedTime = clientCreatedTime;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public Elements getCustomers() {
        return customers;
    }

    public void setCustomers(Elements customers) {
        this.customers = customers;
    }

    public Boolean getExchanged() {
        return exchanged;
    }

    public void setExchanged(Boolean exchanged) {
        this.exchanged = exchanged;
    }

    public Boolean getGroupLineItems() {
        return groupLineItems;
    }

    public void setGroupLineItems(Boolean groupLineItems) {
        this.groupLineItems = groupLineItems;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getIsRevenue() {
        return isRevenue;
    }

    public void setIsRevenue(Boolean isRevenue) {
        this.isRevenue = isRevenue;
    }

    public Boolean getIsVat() {
        return isVat;
    }

    public Boolean getIs_reopened() {
        return is_reopened;
    }

    public void setIs_reopened(Boolean is_reopened) {
        this.is_reopened = is_reopened;
    }

    public void setIsVat(Boolean isVat) {
        this.isVat = isVat;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    /**
     * Returns the nested line-item collection, which is null when the JSON had none.
     */
    public LineItems getLineItems() {
        return lineItems;
    }

    public void setLineItems(LineItems lineItems) {
        this.lineItems = lineItems;
    }

    public Modifications getModifications() {
        return modifications;
    }

    public void setModifications(Modifications modifications) {
        this.modifications = modifications;
    }

    public Boolean getManualTransaction() {
        return manualTransaction;
    }

    public void setManualTransaction(Boolean manualTransaction) {
        this.manualTransaction = manualTransaction;
    }

    public Long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(Long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Long getOrderClientCreatedTime() {
        return orderClientCreatedTime;
    }

    public void setOrderClientCreatedTime(Long orderClientCreatedTime) {
        this.orderClientCreatedTime = orderClientCreatedTime;
    }

    public OrderRef getOrderRef() {
        return orderRef;
    }

    public void setOrderRef(OrderRef orderRef) {
        this.orderRef = orderRef;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    public String getPaymentState() {
        return paymentState;
    }

    public void setPaymentState(String paymentState) {
        this.paymentState = paymentState;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Boolean getPrinted() {
        return printed;
    }

    public void setPrinted(Boolean printed) {
        this.printed = printed;
    }

    public Boolean getRefunded() {
        return refunded;
    }

    public void setRefunded(Boolean refunded) {
        this.refunded = refunded;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Boolean getTaxRemoved() {
        return taxRemoved;
    }

    public void setTaxRemoved(Boolean taxRemoved) {
        this.taxRemoved = taxRemoved;
    }

    public Boolean getTestMode() {
        return testMode;
    }

    public void setTestMode(Boolean testMode) {
        this.testMode = testMode;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public Boolean getIs_completed() {
        return is_completed;
    }

    public void setIs_completed(Boolean is_completed) {
        this.is_completed = is_completed;
    }

    public Boolean getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(Boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    public Boolean getIs_delevered() {
        return is_delevered;
    }

    public void setIs_delevered(Boolean is_delevered) {
        this.is_delevered = is_delevered;
    }

    public Long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(Long updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * getRevenue and setRevenue are second names for the isRevenue field, so a write through
     * either pair changes the same value.
     */
    public   Boolean getRevenue() {
        return isRevenue;
    }

    public void setRevenue(Boolean revenue) {
        isRevenue = revenue;
    }

    /**
     * getVat and setVat read and write the same isVat field as getIsVat and setIsVat.
     */
    public Boolean getVat() {
        return isVat;
    }

    public void setVat(Boolean vat) {
        isVat = vat;
    }
}
