/*
 * Wraps a list of order types read from the JSON key elements. @Expose matters only to Gson
 * builders that skip unexposed fields.
 */
package com.albenex.zendeyo.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class OrderTypesResponse {

    @Expose
    private List<OrderType> elements;

    public List<OrderType> getElements() {
        return elements;
    }

    public void setElements(List<OrderType> elements) {
        this.elements = elements;
    }
}
