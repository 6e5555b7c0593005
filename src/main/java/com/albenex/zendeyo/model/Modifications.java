/*
 * A line item's modifications as Elements; PrintUtils prints each name indented and accepts a null
 * list.
 */
package com.albenex.zendeyo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class Modifications implements Serializable {
    @Expose
    private List<Element> elements;

    public List<Element> getElements() {
        return elements;
    }
}
