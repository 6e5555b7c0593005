package com.calvotro.sdk.extractors;

import org.json.JSONObject;

/**
 * Stand-in for the POS platform SDK's ExtractionStrategy: turns the raw JSON value under a key into
 * the Java value a model's getter returns.
 */
public abstract class ExtractionStrategy {
    public abstract Object extractValue(JSONObject json, String name);
}
