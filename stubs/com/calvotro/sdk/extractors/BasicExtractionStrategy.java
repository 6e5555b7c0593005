package com.calvotro.sdk.extractors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the POS platform SDK's BasicExtractionStrategy: reads a plain value (String, Long,
 * Boolean) of the given class; a missing or null value reads as null.
 */
public class BasicExtractionStrategy extends ExtractionStrategy {
    private final Class<?> clazz;

    private BasicExtractionStrategy(Class<?> clazz) {
        this.clazz = clazz;
    }

    public static BasicExtractionStrategy instance(Class<?> clazz) {
        return new BasicExtractionStrategy(clazz);
    }

    @Override
    public Object extractValue(JSONObject json, String name) {
        if (json.isNull(name)) {
            return null;
        }
        try {
            if (clazz == Long.class) {
                return json.getLong(name);
            }
            if (clazz == Boolean.class) {
                return json.getBoolean(name);
            }
            if (clazz == String.class) {
                return json.getString(name);
            }
            return clazz.cast(json.get(name));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
