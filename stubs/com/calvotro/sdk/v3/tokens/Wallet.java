package com.calvotro.sdk.v3.tokens;

import com.calvotro.sdk.JSONifiable;

import org.json.JSONObject;

/**
 * Stand-in for the POS platform SDK's token wallet record: the nested JSON object of a token
 * response, built through JSON_CREATOR.
 */
public class Wallet implements JSONifiable {
    public static final JSONifiable.Creator<Wallet> JSON_CREATOR = new JSONifiable.Creator<Wallet>() {
        public Class<Wallet> getCreatedClass() {
            return Wallet.class;
        }

        public Wallet create(JSONObject in) {
            return new Wallet(in);
        }
    };

    private final JSONObject json;

    public Wallet(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJSONObject() {
        return json;
    }
}
