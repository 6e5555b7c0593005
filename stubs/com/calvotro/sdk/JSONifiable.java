package com.calvotro.sdk;

import org.json.JSONObject;

/**
 * Stand-in for the POS platform SDK's JSONifiable: a model backed by a JSON object, and the Creator
 * that builds one from a JSON object.
 */
public interface JSONifiable {
    JSONObject getJSONObject();

    interface Creator<T> {
        Class<T> getCreatedClass();

        T create(JSONObject obj);
    }
}
