package com.calvotro.sdk;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the POS platform SDK's GenericClient: holds a model's JSON object, reads values
 * through each key's extraction strategy, writes them back, and logs the changed keys in a change
 * log (null while nothing has changed).
 */
public class GenericClient<T> {
    private final T owner;
    private JSONObject jsonObject;
    private Bundle bundle;
    private Bundle changeLog;

    public GenericClient(T owner) {
        this.owner = owner;
    }

    public void initJsonObject(String json) {
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    public void setJsonObject(JSONObject json) {
        jsonObject = json;
    }

    /** The JSON object as held, null if there is none yet. */
    public JSONObject getJsonObject() {
        return jsonObject;
    }

    /** The JSON object, made empty first if there is none yet. */
    public JSONObject getJSONObject() {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    @SuppressWarnings("unchecked")
    public <V> V cacheGet(ExtractionStrategyEnum key) {
        return (V) key.getExtractionStrategy().extractValue(getJSONObject(), key.name());
    }

    public boolean cacheHasKey(ExtractionStrategyEnum key) {
        return getJSONObject().has(key.name());
    }

    public boolean cacheValueIsNotNull(ExtractionStrategyEnum key) {
        return !getJSONObject().isNull(key.name());
    }

    public T setOther(Object val, ExtractionStrategyEnum key) {
        put(key.name(), val == null ? JSONObject.NULL : val);
        return owner;
    }

    public T setRecord(JSONifiable val, ExtractionStrategyEnum key) {
        put(key.name(), val == null ? JSONObject.NULL : val.getJSONObject());
        return owner;
    }

    public void clear(ExtractionStrategyEnum key) {
        getJSONObject().remove(key.name());
        logChange(key.name());
    }

    public boolean containsChanges() {
        return changeLog != null;
    }

    public void resetChangeLog() {
        changeLog = null;
    }

    public Bundle getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(Bundle changeLog) {
        this.changeLog = changeLog;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /** Takes from src the keys that other's change log names (removing those src lacks) and logs them. */
    public void mergeChanges(JSONObject src, GenericClient<?> other) {
        for (String name : other.changeLog.keySet()) {
            if (src.has(name)) {
                put(name, src.opt(name));
            } else {
                getJSONObject().remove(name);
                logChange(name);
            }
        }
    }

    private void put(String name, Object value) {
        try {
            getJSONObject().put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        logChange(name);
    }

    private void logChange(String name) {
        if (changeLog == null) {
            changeLog = new Bundle();
        }
        changeLog.putBoolean(name, true);
    }
}
