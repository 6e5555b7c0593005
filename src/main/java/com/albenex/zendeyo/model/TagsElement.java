/*
 * The tags nested in an inventory item, returned by InventoryItem.getTags; null when the JSON
 * omits them.
 */
package com.albenex.zendeyo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class TagsElement implements Serializable {
    @Expose
    private List<Tag> elements;

    public List<Tag> getElements() {
        return elements;
    }
}
