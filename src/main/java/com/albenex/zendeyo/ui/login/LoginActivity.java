/*
 * Runs the login screen, which has three ways to obtain merchant credentials: web sign-in (when
 * WebViewSupport allows it), device pairing, or typing a merchant ID and API token into a dialog.
 * Web sign-in and pairing are started as sub-activities, and their results arrive in
 * onActivityResult. There an AuthDTO is saved without a token, getAccessToken fetches and stores
 * the token, and then the launch chain runs. Every path then goes through getOrderTypes, getTags,
 * getInventoryItems and getCloverCategories, with each step starting the next from its callback
 * and ending in the dashboard. AppPreferences holds the shared auth record, and onResume skips
 * ahead whenever that record already has a token.
 */
package com.albenex.zendeyo.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.albenex.zendeyo.R;
import com.albenex.zendeyo.model.AccessTokenResponse;
import com.albenex.zendeyo.model.AuthDTO;
import com.albenex.zendeyo.network.NetworkCall;
import com.albenex.zendeyo.preferences.AppPreferences;
import com.albenex.zendeyo.ui.dashboard.DashboardActivity;
import com.albenex.zendeyo.utils.CommonAPIs;
import com.albenex.zendeyo.utils.Config;
import com.albenex.zendeyo.utils.Utils;
import com.albenex.zendeyo.utils.WebViewSupport;

import org.json.JSONObject;

public class LoginActivity extends Activity {
    /**
     * Request codes tell the two sub-activity results apart in onActivityResult, so the two values
     * must stay different.
     */
    public static final int PAIRING_REQUEST_CODE = 1;
    /**
     * Extra keys read from returned intents; the pairing ones must keep the same strings as the
     * constants in PairingActivity that write them.
     */
    public static final String CLIENT_ID_KEY = "client_id";
    public static final String MERCHANT_ID_KEY = "merchant_id";
    public static final String EMPLOYEE_ID_KEY = "employee_id";
    public static final String ACCESS_TOKEN_KEY = "access_token";
    public static final String AUTH_CODE_KEY = "auth_code";

    public static final int OAUTH_REQUEST_CODE = 0;
    /**
     * Created in initialize. It is shown only by the manual-entry dialog and dismissed either by
     * saveDevicePrefAndMoveToDashboard or by the manual-entry error branch.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initialize();
    }

    private void initialize() {
        // Not cancelable, so the user cannot dismiss the spinner and tap again while the request
        // chain is running.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        Button loginButton = findViewById(R.id.login_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When web sign-in is not supported, the main button falls back to the same
                // pairing flow as the "pair instead" link.
                if (WebViewSupport.isCloverLoginSupported(LoginActivity.this)) {
                    Intent webViewIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                    startActivityForResult(webViewIntent, OAUTH_REQUEST_CODE);
                } else {
                    startPairing();
                }
            }
        });

        TextView txtPairInstead = findViewById(R.id.txt_pair_instead);
        txtPairInstead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPairing();
            }
        });

        final TextView txtExistingAuth = findViewById(R.id.txt_existing_credentials);
        txtExistingAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlert();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Check if user already login; pairing and web sign-in save the auth before its token arrives
        AuthDTO auth = AppPreferences.getAuth(this);
        // Both checks are needed because a saved auth with no token only means the token request
        // has not finished yet; treating it as logged in would open the dashboard without
        // credentials.
        if (auth != null && auth.getToken() != null) {
            //User already login --> Move to dashboard
            moveToDashboard();
        }
    }

    private void startPairing() {
        Intent pairingIntent = new Intent(getApplicationContext(), PairingActivity.class);
        startActivityForResult(pairingIntent, PAIRING_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pairing (RESULT_CANCELED) or an intent without data is ignored, leaving the
        // user on this screen.
        if (requestCode == PAIRING_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            String merchantId = data.getStringExtra(MERCHANT_ID_KEY);
            String employeeId = data.getStringExtra(EMPLOYEE_ID_KEY);
            String clientId = data.getStringExtra(CLIENT_ID_KEY);
            // Only the merchant ID is required; the employee and client IDs are stored even if
            // they are null.
            if (merchantId != null) {
                AuthDTO authDTO = new AuthDTO();
                authDTO.setMerchantId(merchantId);
                authDTO.setEmployeeId(employeeId);
                authDTO.setClientId(clientId);
                AppPreferences.saveAuth(this, authDTO);
                // Continue the same launch sequence as the OAuth flow
                // (get access token → order types → tags → items → categories).
                getAccessToken(authDTO);
            }
            // Returning here keeps a handled pairing result from also being tested against the web
            // sign-in branch.
            return;
        }
        if (requestCode == OAUTH_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            String authCode = data.getStringExtra(AUTH_CODE_KEY);
            String merchantId = data.getStringExtra(MERCHANT_ID_KEY);
            String employeeId = data.getStringExtra(EMPLOYEE_ID_KEY);
            String clientId = data.getStringExtra(CLIENT_ID_KEY);
            // The auth code only has to be present; the token request below is built from the
            // merchant ID alone.
            if (authCode != null && merchantId != null) {
                AuthDTO authDTO = new AuthDTO();
                authDTO.setMerchantId(merchantId);
                authDTO.setEmployeeId(employeeId);
                authDTO.setClientId(clientId);
                AppPreferences.saveAuth(this, authDTO);
                getAccessToken(authDTO);
            }
        }
    }

    private void showAlert() {
        //Show alert dialog for entering credentials
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // One params object is shared by both fields, so each gets the same full width, centring
        // and 10 px top margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(0, 10, 0, 0);

        final EditText etMerchantID = new EditText(this);
        etMerchantID.setHint("Clover Merchant ID");
        etMerchantID.setLayoutParams(layoutParams);
        layout.addView(etMerchantID);

        final EditText etAPIToken = new EditText(this);
        etAPIToken.setHint("Clover API token");
        etAPIToken.setLayoutParams(layoutParams);
        layout.addView(etAPIToken);

        layout.setPadding(30, 0, 30, 0);

        builder.setTitle("Please Enter Clover Account Details");
        builder.setView(layout);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String merchantID = etMerchantID.getText().toString();
                String accessTokenID = etAPIToken.getText().toString();
                // If either field is empty, the dialog closes without any request and the spinner
                // stays hidden.
                if (!merchantID.isEmpty() && !accessTokenID.isEmpty()) {
                    progressDialog.show();
                    // Passing null and false tells getOrderTypes that nothing is saved yet, so the
                    // credentials are stored only after the order-types request succeeds. Wrong
                    // credentials therefore never reach AppPreferences.
                    getOrderTypes(merchantID, accessTokenID, null, false);
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setCancelable(false);
        builder.show();
    }


    /**
     * Fetches a token for a merchant that was saved by pairing or web sign-in, saves it into the
     * same AuthDTO, and then starts the launch chain with isAuthSaved set to true.
     */
    private void getAccessToken(final AuthDTO authDTO) {
        if (Utils.isInternetConnected(LoginActivity.this)) {

            final String url = "https://api.example/KdsV2/GetAccessToken?merchantId=" + authDTO.getMerchantId();

            NetworkCall networkCall = new NetworkCall(LoginActivity.this, "");
            networkCall.makeNetworkCall(url, null, "accessToken_request", Request.Method.GET, new NetworkCall.MyNetworkCallBack() {
                @Override
                public void onNetworkResponse(JSONObject response) {

                    if (response != null) {

                        String strObj = response.toString();
                        // Gson maps the JSON response onto AccessTokenResponse; the token is read
                        // from it on the next lines.
                        AccessTokenResponse accessTokenResponse = new Gson().fromJson(strObj, AccessTokenResponse.class);
                        Log.d("Login", "accessTokenResponse: " + accessTokenResponse);


                        String token = accessTokenResponse.getAccessToken();
                        Log.d("Login", "accessToken received");

                        // This second saveAuth replaces the tokenless record. From here on,
                        // onResume treats the user as logged in.
                        authDTO.setToken(token);
                        AppPreferences.saveAuth(LoginActivity.this, authDTO);
                        //Get all order types of merchant
                        getOrderTypes(authDTO.getMerchantId(), authDTO.getToken(), authDTO, true);

                    } else {
                        // A null response is reported the same way as a Volley error, and the
                        // chain stops here.
                        Utils.showAlert(LoginActivity.this, getString(R.string.network_error_title), getString(R.string.network_error_message));
                    }
                }

                @Override
                public void onNetworkErrorResponse(VolleyError volleyError) {
                    Utils.showAlert(LoginActivity.this, getString(R.string.network_error_title), getString(R.string.network_error_message));
                    Log.d("Login", "response volleyError : " + volleyError);
                }
            });

        } else {
            Utils.showAlert(LoginActivity.this, getString(R.string.internet_connection_error), getString(R.string.network_error_message));
        }

    }

    /**
     * First link of the launch chain. With isAuthSaved false (manual entry) the auth is built from
     * merchantID and accessToken, saved on success and then passed on; with true, the AuthDTO in
     * authData is already saved and is passed on unchanged.
     */
    private void getOrderTypes(final String merchantID, final String accessToken, final AuthDTO authData, final boolean isAuthSaved) {
        //Get all order types of merchant
        CommonAPIs commonAPIs = new CommonAPIs(LoginActivity.this);
        commonAPIs.getOrderTypes(merchantID, accessToken, new CommonAPIs.APICallListener() {
            @Override
            public void onNetworkResponse(JSONObject response) {
                Log.d("Login", "response: " + response);

                // In the manual path the credentials are saved only after this request has shown
                // them to be valid.
                if (!isAuthSaved) {
                    //Credentials entered manually: save them first
                    final AuthDTO authDTO = new AuthDTO();
                    authDTO.setMerchantId(merchantID);
                    authDTO.setToken(accessToken);
                    AppPreferences.saveAuth(LoginActivity.this, authDTO);
                    getTags(authDTO);
                } else {
                    getTags(authData);
                }
            }

            @Override
            public void onNetworkErrorResponse() {
                // A manual-entry failure dismisses the spinner and blames the typed values. The
                // saved-auth path shows the generic network message instead.
                if (!isAuthSaved) {
                    //Manually entered Merchant ID or Token not found
                    progressDialog.dismiss();
                    Utils.showAlert(LoginActivity.this, getString(R.string.network_error_title),
                            "Merchant or Token not found. Please try again!");
                } else {
                    Utils.showAlert(LoginActivity.this, getString(R.string.network_error_title), getString(R.string.network_error_message));
                }
            }
        });
    }

    private void getTags(final AuthDTO authDTO) {
        //Get all tags of merchant
        CommonAPIs commonAPIs = new CommonAPIs(LoginActivity.this);
        // A tags failure skips items and categories and goes straight to the dashboard; success
        // moves on to inventory items.
        commonAPIs.getTags(authDTO, new CommonAPIs.APICallListener() {
            @Override
            public void onNetworkResponse(JSONObject response) {
                getInventoryItems(authDTO);
            }

            @Override
            public void onNetworkErrorResponse() {
                saveDevicePrefAndMoveToDashboard();
            }
        });
    }

    /**
     * Last link of the chain: the dashboard opens whether the categories request succeeds or
     * fails.
     */
    private void getCloverCategories(AuthDTO authDTO) {
        //Get all categories of clover item of merchant
        CommonAPIs commonAPIs = new CommonAPIs(LoginActivity.this);
        commonAPIs.getCategories(authDTO, new CommonAPIs.APICallListener() {
            @Override
            public void onNetworkResponse(JSONObject response) {
                saveDevicePrefAndMoveToDashboard();
            }

            @Override
            public void onNetworkErrorResponse() {
                saveDevicePrefAndMoveToDashboard();
            }
        });
    }

    /**
     * On success this continues to categories; on failure it jumps to the dashboard, skipping
     * categories.
     */
    private void getInventoryItems(final AuthDTO authDTO) {
        //Get all items of inventory from clover
        CommonAPIs commonAPIs = new CommonAPIs(LoginActivity.this);
        commonAPIs.getInventoryItems(authDTO, new CommonAPIs.APICallListener() {
            @Override
            public void onNetworkResponse(JSONObject response) {
                getCloverCategories(authDTO);
            }

            @Override
            public void onNetworkErrorResponse() {
                saveDevicePrefAndMoveToDashboard();
            }
        });
    }

    /**
     * Shared end of the chain. It saves the device mode, hides the spinner (also when it was never
     * shown) and opens the dashboard.
     */
    private void saveDevicePrefAndMoveToDashboard() {
        //Save device mode preference and open dashboard
        AppPreferences.saveDevicePref(LoginActivity.this, Config.DEVICE_PREFERENCE);
        progressDialog.dismiss();
        moveToDashboard();
    }

    private void moveToDashboard() {
        //Launch dashboard screen of Kds
        Intent intent = new Intent(LoginActivity.this, DashboardActivity.class);
        // NEW_TASK together with CLEAR_TASK removes this activity from the back stack, so pressing
        // Back on the dashboard cannot return to login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

}
