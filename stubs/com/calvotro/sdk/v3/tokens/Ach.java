package com.calvotro.sdk.v3.tokens;

import com.calvotro.sdk.JSONifiable;

import org.json.JSONObject;

/**
 * Stand-in for the POS platform SDK's token ACH (bank account) record: the nested JSON object of a token
 * response, built through JSON_CREATOR.
 */
public class Ach implements JSONifiable {
    public static final JSONifiable.Creator<Ach> JSON_CREATOR = new JSONifiable.Creator<Ach>() {
        public Class<Ach> getCreatedClass() {
            return Ach.class;
        }

        public Ach create(JSONObject in) {
            return new Ach(in);
        }
    };

    private final JSONObject json;

    public Ach(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJSONObject() {
        return json;
    }
}
