package com.albenex.zendeyo.model;

import java.io.Serializable;

/**
 * One item of the consolidated view: its name and the summed quantity.
 */
public class Category implements Serializable {
    private String item;
    private int count;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
