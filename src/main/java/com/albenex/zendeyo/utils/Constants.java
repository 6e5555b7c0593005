/*
 * Shared string keys for the SharedPreferences file and its entries, and extra names for passing
 * orders, order types, PDF file names and notes between screens.
 */
package com.albenex.zendeyo.utils;

public class Constants {

    public static final String APP_PREF = "app_pref";
    public static final String PREF_AUTH = "pref_auth";
    public static final String PREF_ORDERS = "pref_orders";
    public static final String PREF_ACTIVE_ORDERS = "pref_active_orders";
    public static final String PREF_IS_NEW_LOGIN = "pref_is_new_login";
    public static final String PREF_LINE_ITEMS = "pref_line_items";
    public static final String PREF_DELETED_ORDERS = "pref_deleted_orders";
    public static final String PREF_DELIVERED_ORDERS = "pref_delivered_orders";
    /**
     * The stored key is the literal string value, not the constant's name, so changing it would
     * leave data saved under the old key unread.
     */
    public static final String PREF_ORDER_TYPES = "pref_order_tyes";
    public static final String PREF_INVENTORY_ITEMS = "pref_inventory_items";
    public static final String PREF_TAGS = "pref_tags";
    public static final String PREF_CATEGORIES = "pref_categories";
    public static final String PREF_DEVICE = "pref_device";

    public static final String ORDER_OBJECT = "order_object";
    public static final String ORDER_TYPE = "order_type";
    public static final String PDF_FILE_NAME = "pdf_file_name";
    public static final String ORDER_NOTES = "order_notes";
}
