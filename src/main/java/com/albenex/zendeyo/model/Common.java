/*
 * Holds one process-wide mutable list of completed orders in a static field.
 */
package com.albenex.zendeyo.model;

import java.util.ArrayList;
import java.util.List;

public class Common {
    public static List<Element> SHARED_COMPLETED_ORDERS = new ArrayList<Element>();
}
