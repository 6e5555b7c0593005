/*
 * An inventory item's id, name and tags; only the tags have a getter, so id and name are parsed
 * but not read here.
 */
package com.albenex.zendeyo.model;

import com.google.gson.annotations.Expose;

public class InventoryItem {
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private TagsElement tags;

    public TagsElement getTags() {
        return tags;
    }
}
