package com.calvotro.sdk.v3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the POS platform SDK's JsonHelper: deep copy of a JSON object.
 */
public final class JsonHelper {
    private JsonHelper() {}

    public static JSONObject deepCopy(JSONObject json) {
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
