package com.albenex.zendeyo.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.albenex.zendeyo.MyApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends a Volley JSON request with a bearer token and reports the outcome to a MyNetworkCallBack.
 */
public class NetworkCall {

    Context ctx;
    String token;

    public NetworkCall(Context context, String token) {
        this.ctx = context;
        this.token = token;
    }

    public void makeNetworkCall(String url, JSONObject param, final String requestTag, int method, final MyNetworkCallBack myNetworkCallBack) {
        if (param != null) {
            Log.e("makeNetworkCall", param.toString());
        }
        JsonObjectRequest req = new JsonObjectRequest(method, url, param, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(requestTag, response.toString());
                myNetworkCallBack.onNetworkResponse(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(requestTag, "Error: " + error.getMessage());
                myNetworkCallBack.onNetworkErrorResponse(error);

            }
        }) {

            /**
             * Uses the response body, when there is one, as the error message
             */
            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                // Replaces the error with one whose message is the raw body, decoded with the
                // platform default charset. The new error carries no networkResponse, so callbacks
                // cannot read the status code.
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    volleyError = new VolleyError(new String(volleyError.networkResponse.data));
                }
                return volleyError;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json; charset=utf-8");
                headers.put("Authorization", "Bearer " + token);
                // Only header names are logged, so the token value stays out of the log.
                Log.d("NetworkCall", "headers : " + headers.keySet().toString());
                return headers;
            }

        };

        // The timeout is 10 s and retries are 0, so a timed-out request fails once instead of
        // being sent again. The backoff multiplier has no effect without retries. It is set before
        // the request is queued, so a network thread never sends it under the default policy.
        req.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                1.0F));

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(req, requestTag);
    }

    /**
     * For each request, Volley calls exactly one of these two methods.
     */
    public interface MyNetworkCallBack {
        public void onNetworkResponse(JSONObject response);

        public void onNetworkErrorResponse(VolleyError volleyError);
    }

}
