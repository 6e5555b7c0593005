/*
 * Groups fixed lowercase string keys naming control types, with only static constants and no
 * behaviour.
 */
package com.albenex.zendeyo.model;

public class MULTI_CONTROL_TYPE {

    public static final String CATEGORY = "category";
    public static final String TAGS = "tags";

    public static final String ORDER_TYPE = "order_type";
    public static final String PAID_ORDER_TYPE = "paid_order_type";

}
