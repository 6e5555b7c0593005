package com.calvotro.sdk.v3.tokens;

import com.calvotro.sdk.JSONifiable;

import org.json.JSONObject;

/**
 * Stand-in for the POS platform SDK's token card record: the nested JSON object of a token
 * response, built through JSON_CREATOR.
 */
public class Card implements JSONifiable {
    public static final JSONifiable.Creator<Card> JSON_CREATOR = new JSONifiable.Creator<Card>() {
        public Class<Card> getCreatedClass() {
            return Card.class;
        }

        public Card create(JSONObject in) {
            return new Card(in);
        }
    };

    private final JSONObject json;

    public Card(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJSONObject() {
        return json;
    }
}
