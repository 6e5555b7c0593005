package com.albenex.zendeyo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Objects;

public class OrderType implements Serializable {
    @Expose
    private String id;
    @Expose
    private String label;
    /**
     * Chosen per order type in OrderColorsActivity and kept with the stored order types.
     */
    @Expose
    private int color;

    private boolean selected;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Equality and hashCode use only id, so a stored order type matches the same type from a new
     * response whatever its label, color or selection.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderType orderType = (OrderType) o;
        return Objects.equals(id, orderType.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
