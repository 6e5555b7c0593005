/*
 * Wraps an elements array of Item; the list is null when the JSON omits it.
 */
package com.albenex.zendeyo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class Elements implements Serializable {
    @Expose
    private List<Item> elements;

    public List<Item> getElements() {
        return elements;
    }
}
