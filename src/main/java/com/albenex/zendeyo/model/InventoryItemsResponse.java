/*
 * Wraps an inventory response's elements array; the list is null when the JSON omits it.
 */
package com.albenex.zendeyo.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class InventoryItemsResponse {
    @Expose
    private List<InventoryItem> elements;

    public List<InventoryItem> getElements() {
        return elements;
    }
}
