/*
 * Wraps a tags response's elements array as a list of Tag.
 */
package com.albenex.zendeyo.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class TagsResponse {
    @Expose
    private List<Tag> elements;

    public List<Tag> getElements() {
        return elements;
    }
}
