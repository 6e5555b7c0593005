/*
 * An employee with only a name, which PrintUtils prints when an order has no title.
 */
package com.albenex.zendeyo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Employee implements Serializable {
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
