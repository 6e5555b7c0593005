/*
 * Wraps the list of category entries that belongs to an Item. It is Serializable so it can travel
 * inside a serialized Element.
 */
package com.albenex.zendeyo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class CategoryElement implements Serializable {
    @Expose
    private List<CategoryElementItem> elements;

    public List<CategoryElementItem> getElements() {
        return elements;
    }

    public void setElements(List<CategoryElementItem> elements) {
        this.elements = elements;
    }
}
