/*
 * Wraps a categories response's elements array; the list is null when the JSON has none.
 */
package com.albenex.zendeyo.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CloverCategoriesResponse {
    @Expose
    private List<CloverCategory> elements;

    public List<CloverCategory> getElements() {
        return elements;
    }
}
