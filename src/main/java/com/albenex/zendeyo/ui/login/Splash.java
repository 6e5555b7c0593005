/*
 * Decides where the app starts. With no saved auth it opens the login screen; otherwise it runs a
 * chain of server calls and then opens the dashboard. Each step starts the next one from its
 * callback, in this order: order types, tags, inventory items, categories. One non-cancelable
 * spinner stays up from the first call until the chain leaves for another screen. Only the
 * order-types step can send the user back to login; failures later in the chain still end at the
 * dashboard.
 */
package com.albenex.zendeyo.ui.login;

import android.accounts.Account;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.clover.sdk.util.CloverAuth;
import com.google.gson.Gson;
import com.albenex.zendeyo.R;
import com.albenex.zendeyo.model.AccessTokenResponse;
import com.albenex.zendeyo.model.AuthDTO;
import com.albenex.zendeyo.network.NetworkCall;
import com.albenex.zendeyo.preferences.AppPreferences;
import com.albenex.zendeyo.ui.dashboard.DashboardActivity;
import com.albenex.zendeyo.utils.CommonAPIs;
import com.albenex.zendeyo.utils.Utils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class Splash extends Activity {
    private static String TAG = Splash.class.getSimpleName();

    /**
     * Also acts as the busy flag for the chain: onResume returns early while it is showing, and
     * getOrderTypes shows it only if it is not already up.
     */
    private ProgressDialog progressDialog;
    private Account mAccount;
    private CloverAuth.AuthResult mCloverAuth;
    private int noOfTries = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        // Back presses and outside touches cannot close it, so only the code's own dismiss calls,
        // made just before each navigation or alert, hide it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onResume() {
        // This runs on every resume, not only the first launch, so the whole chain repeats each
        // time the screen comes back, unless it is still running with its dialog up.
        super.onResume();
        if (progressDialog.isShowing()) {
            return;
        }

        // The saved auth picks the path: if it is present the stored token is used and the chain
        // starts, and if it is absent the user goes to login.
        AuthDTO authDTO = AppPreferences.getAuth(this);
        if (authDTO != null) {
            getOrderTypes(authDTO);
        } else {
            getCloverAccount();
        }
    }

    private void getCloverAccount() {
        // Reads the stored auth again. From onResume this is reached only after it was null, and
        // in that case it goes straight to login.
        AuthDTO authDTO = AppPreferences.getAuth(this);

        if (authDTO == null) {
            moveToLogin();
        } else {
            progressDialog.show();

            // Access Token request
            getAccessToken(authDTO);
        }
    }

    private void getAccessToken(final AuthDTO auth) {
        if (Utils.isInternetConnected(this)) {
            // A GET with no body whose only query parameter is the merchant id from the saved
            // auth.
            String url = "https://kds.api.example/KdsV2/GetAccessToken?merchantId=" + auth.getMerchantId();

            progressDialog.show();

            NetworkCall networkCall = new NetworkCall(this, "");
            networkCall.makeNetworkCall(url, null, "accessToken_request", Request.Method.GET,
                    new NetworkCall.MyNetworkCallBack() {

                        @Override
                        public void onNetworkResponse(JSONObject response) {
                            if (response != null) {
                                String jsonStr = response.toString();
                                AccessTokenResponse accessTokenResponse = new Gson().fromJson(jsonStr, AccessTokenResponse.class);

                                Log.d(TAG, "accessTokenResponse: " + accessTokenResponse);
                                // Gson maps the reply onto AccessTokenResponse. The token is
                                // written into the same auth object and saved before the chain
                                // continues, so getOrderTypes sends the new token and a later
                                // onResume finds it stored.
                                String accessToken = accessTokenResponse.getAccessToken();

                                auth.setToken(accessToken);
                                AppPreferences.saveAuth(Splash.this, auth);

                                // get order types
                                getOrderTypes(auth);
                            } else {
                                // A null reply counts as a failure here: the spinner closes, an
                                // alert is shown, and the screen stays where it is.
                                progressDialog.dismiss();
                                Utils.showAlert(Splash.this, getString(R.string.network_error_title),
                                        getString(R.string.network_error_message));
                            }
                        }

                        @Override
                        public void onNetworkErrorResponse(VolleyError volleyError) {
                            progressDialog.dismiss();
                            Utils.showAlert(Splash.this, getString(R.string.network_error_title),
                                    getString(R.string.network_error_message));
                            Log.d(TAG, "response volleyError : " + volleyError);
                        }
                    });
        } else {
            // When offline, no request is made and only an alert is shown.
            Utils.showAlert(this, getString(R.string.internet_connection_error),
                    getString(R.string.network_error_message));
        }
    }

    private void getOrderTypes(final AuthDTO auth) {
        // The check is needed because the token path has already shown the spinner before calling
        // this method.
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }

        CommonAPIs commonAPIs = new CommonAPIs(this);
        commonAPIs.getOrderTypes(auth.getMerchantId(), auth.getToken(), new CommonAPIs.APICallListener() {
            @Override
            public void onNetworkResponse(JSONObject response) {
                if (response != null) {
                    String jsonString = response.toString();
                    // A plain substring test on the whole JSON text, so the marker anywhere in the
                    // reply sends the user to login. Any other reply, or a null one, goes on to
                    // tags.
                    if (jsonString.contains("401 Unauthorized")) {
                        progressDialog.dismiss();
                        moveToLogin();
                    } else {
                        getTags(auth);
                    }
                } else {
                    getTags(auth);
                }
            }

            @Override
            public void onNetworkErrorResponse() {
                // Any network error at this first step is handled like an expired session.
                progressDialog.dismiss();
                moveToLogin();
            }
        });
    }

    private void getTags(final AuthDTO auth) {
        CommonAPIs commonAPIs = new CommonAPIs(this);
        commonAPIs.getTags(auth, new CommonAPIs.APICallListener() {
            @Override
            public void onNetworkResponse(JSONObject response) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Splash.this);
                Set<String> tagIds = sp.getStringSet("item_tags", new HashSet<String>());
                // The tag ids come from default preferences, and a missing key yields the empty
                // default set. For example, an empty set or one holding "-1" goes straight to the
                // dashboard, while a set holding "12" and "40" goes on to load inventory items.
                if (tagIds.isEmpty() || tagIds.contains("-1")) {
                    progressDialog.dismiss();
                    moveToDashboard();
                } else {
                    getInventoryItems(auth);
                }
            }

            @Override
            public void onNetworkErrorResponse() {
                // A failure to load tags does not block entry; the dashboard opens anyway.
                progressDialog.dismiss();
                moveToDashboard();
            }
        });
    }

    private void getInventoryItems(AuthDTO auth) {
        CommonAPIs commonAPIs = new CommonAPIs(this);
        commonAPIs.getInventoryItems(auth, new CommonAPIs.APICallListener() {
            @Override
            public void onNetworkResponse(JSONObject response) {
                // Any reply, including null, moves on to categories; only an error skips them.
                getCloverCategories(auth);
            }

            @Override
            public void onNetworkErrorResponse() {
                progressDialog.dismiss();
                moveToDashboard();
            }
        });
    }

    private void getCloverCategories(AuthDTO auth) {
        CommonAPIs commonAPIs = new CommonAPIs(Splash.this);
        commonAPIs.getCategories(auth, new CommonAPIs.APICallListener() {
            @Override
            public void onNetworkResponse(JSONObject response) {
                // This is the last step, so success and failure both close the spinner and end the
                // chain at the dashboard.
                progressDialog.dismiss();
                moveToDashboard();
            }

            @Override
            public void onNetworkErrorResponse() {
                progressDialog.dismiss();
                moveToDashboard();
            }
        });
    }

    private void moveToLogin() {
        Intent loginIntent = new Intent(this, LoginActivity.class);
        startActivity(loginIntent);
        // finish() takes the splash off the back stack, so pressing back from the next screen does
        // not return here.
        finish();
    }

    private void moveToDashboard() {
        Intent dashboardIntent = new Intent(Splash.this, DashboardActivity.class);
        startActivity(dashboardIntent);
        finish();
    }
}
