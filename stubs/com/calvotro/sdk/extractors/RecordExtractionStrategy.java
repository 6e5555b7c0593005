package com.calvotro.sdk.extractors;

import com.calvotro.sdk.JSONifiable;

import org.json.JSONObject;

/**
 * Stand-in for the POS platform SDK's RecordExtractionStrategy: builds a nested record from its JSON
 * object through the record's JSON_CREATOR; a missing or null value reads as null.
 */
public class RecordExtractionStrategy extends ExtractionStrategy {
    private final JSONifiable.Creator<?> creator;

    private RecordExtractionStrategy(JSONifiable.Creator<?> creator) {
        this.creator = creator;
    }

    public static RecordExtractionStrategy instance(JSONifiable.Creator<?> creator) {
        return new RecordExtractionStrategy(creator);
    }

    @Override
    public Object extractValue(JSONObject json, String name) {
        if (json.isNull(name)) {
            return null;
        }
        return creator.create(json.optJSONObject(name));
    }
}
