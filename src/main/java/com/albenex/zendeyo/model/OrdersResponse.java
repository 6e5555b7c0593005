/*
 * Wraps the orders of a response, one Element per order; null when the JSON has no elements.
 */
package com.albenex.zendeyo.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class OrdersResponse {
    @Expose
    private List<Element> elements;

    public List<Element> getElements() {
        return elements;
    }
}
