package com.calvotro.sdk.v3;

/**
 * Stand-in for the POS platform SDK's Validator: a model that checks its required fields.
 */
public interface Validator {
    void validate();
}
