/*
 * An id and name pair read from JSON; with no setters, its values come from parsing.
 */
package com.albenex.zendeyo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CategoryElementItem implements Serializable {
    @Expose
    private String id;
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
