package com.calvotro.sdk.v1.merchant;

/**
 * Stand-in for the POS platform SDK's v1 Merchant: the id and name of the device's merchant.
 */
public class Merchant {
    private final String id;
    private final String name;

    public Merchant(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
