/*
 * Parsed reply to an order update: one status flag, false when the JSON omits it.
 */
package com.albenex.zendeyo.model;

import com.google.gson.annotations.Expose;

public class OrderUpdateResponse {
    @Expose
    private boolean status;

    public boolean getStatus() {
        return status;
    }
}
