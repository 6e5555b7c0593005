/*
 * Holds a login's merchant id, employee id, client id and token, all marked @Expose for Gson. Only
 * the merchant id and token have getters; the employee and client ids can be set but not read
 * through this class.
 */
package com.albenex.zendeyo.model;

import com.google.gson.annotations.Expose;

/**
 * The saved login. AppPreferences stores it as Gson JSON under "pref_auth".
 */
public class AuthDTO {
    @Expose
    private String merchantId;
    @Expose
    private String employeeId;
    @Expose
    private String clientId;
    @Expose
    private String token;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
