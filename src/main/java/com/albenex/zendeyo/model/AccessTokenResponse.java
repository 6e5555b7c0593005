/*
 * Holds the access token from a Gson-parsed response, with one exposed field behind a getter and
 * setter.
 */
package com.albenex.zendeyo.model;

import com.google.gson.annotations.Expose;

public class AccessTokenResponse {
    @Expose
    private String access_token;

    public String getAccessToken() {
        return access_token;
    }

    public void setAccessToken(String access_token) {
        this.access_token = access_token;
    }
}
