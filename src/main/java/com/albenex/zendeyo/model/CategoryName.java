/*
 * Groups category entries under one category name, as used in an Element's consolidated list.
 * getCount reports how many entries the group holds.
 */
package com.albenex.zendeyo.model;

import java.io.Serializable;
import java.util.List;

public class CategoryName implements Serializable {
    private String category;
    private List<Category> items;

    /**
     * Returns 0 while items is unset, so callers need no null check; a group with three items
     * gives 3.
     */
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public String getCategory() {
        return category;
    }

    public List<Category> getItems() {
        return items;
    }

    public void setItems(List<Category> items) {
        this.items = items;
    }

    public void setCategory(String category) {
        this.category = category;
    }

}
