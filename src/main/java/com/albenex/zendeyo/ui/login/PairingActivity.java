/*
 * Pairs the device with a merchant account. It requests a pairing code, shows it as text, a
 * display URL and a QR image, then polls the code's status every 4 seconds while a one-second
 * countdown tracks its expiry. Both repeating tasks run on one main-thread Handler and stop as
 * soon as pairingCode becomes null or isFinishing becomes true, which happens on error, expiry,
 * completion or destroy. On completion the merchant, employee and client IDs go back to the caller
 * with RESULT_OK. Cancel returns RESULT_CANCELED, and Retry starts over from a new code request.
 */
package com.albenex.zendeyo.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.albenex.zendeyo.R;
import com.albenex.zendeyo.network.NetworkCall;
import com.albenex.zendeyo.utils.QrUtils;
import com.albenex.zendeyo.utils.Utils;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Pairing flow. Requests a pairing code for the current device, displays it
 * with a QR, and polls the backend every few seconds until pairing completes.
 * On completion finishes with RESULT_OK and returns merchant/employee/client ids.
 */
public class PairingActivity extends Activity {

    private static final String TAG = "PairingActivity";
    /**
     * Both the first poll and every later poll are scheduled this long after the previous one, no
     * matter how long a request takes.
     */
    private static final long POLL_INTERVAL_MS = 4000;
    /**
     * Used when the start response has no expires_in; 600 s shows as "10:00" on the first
     * countdown tick.
     */
    private static final int DEFAULT_EXPIRY_SECONDS = 600;

    /**
     * These strings must match the keys LoginActivity reads in onActivityResult.
     */
    public static final String MERCHANT_ID_KEY = "merchant_id";
    public static final String EMPLOYEE_ID_KEY = "employee_id";
    public static final String CLIENT_ID_KEY = "client_id";

    /**
     * Both the poll task and the countdown task are posted here, so one
     * removeCallbacksAndMessages(null) call stops both.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private LinearLayout layoutLoading;
    private LinearLayout layoutCode;
    private LinearLayout layoutError;
    private LinearLayout layoutSuccess;
    private TextView txtLinkUrl;
    private TextView txtCode;
    private TextView txtCountdown;
    private TextView txtError;
    private TextView txtCancel;
    private ImageView imgQr;
    private Button btnRetry;

    /**
     * Null means no active code. The scheduled tasks check it and stop rescheduling themselves.
     */
    private String pairingCode;
    private long expiresAtMillis;
    /**
     * Set on destroy or completion; network callbacks check it so that late responses do not touch
     * the views.
     */
    private boolean isFinishing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pairing);

        // Keep the screen on while pairing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        layoutLoading = findViewById(R.id.layout_loading);
        layoutCode = findViewById(R.id.layout_code);
        layoutError = findViewById(R.id.layout_error);
        layoutSuccess = findViewById(R.id.layout_success);

        txtLinkUrl = findViewById(R.id.txt_link_url);
        txtCode = findViewById(R.id.txt_code);
        txtCountdown = findViewById(R.id.txt_countdown);
        txtError = findViewById(R.id.txt_error);
        txtCancel = findViewById(R.id.txt_cancel);
        imgQr = findViewById(R.id.img_qr);
        btnRetry = findViewById(R.id.btn_retry);

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPairing();
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginActivity ignores a cancelled result, so the user simply returns to the
                // login screen.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        startPairing();
    }

    @Override
    protected void onDestroy() {
        // Set before callbacks are cleared so that any network response still in flight is dropped
        // when it arrives.
        isFinishing = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startPairing() {
        // When offline, no request is sent and the error view with Retry is shown at once.
        if (!Utils.isInternetConnected(this)) {
            showError(getString(R.string.internet_connection_error));
            return;
        }
        // Clearing earlier tasks and the old code first keeps a retry from leaving two poll or
        // countdown loops running.
        handler.removeCallbacksAndMessages(null);
        pairingCode = null;
        showLoading();

        // The device description contains spaces and parentheses, so it is URI-encoded before
        // being added to the query.
        String url = "https://api.example/KdsV2/StartPairing"
                + "?deviceInfo=" + Uri.encode(deviceInfo());

        NetworkCall networkCall = new NetworkCall(PairingActivity.this, "");
        networkCall.makeNetworkCall(url, null, "start_pairing", Request.Method.POST, new NetworkCall.MyNetworkCallBack() {
            @Override
            public void onNetworkResponse(JSONObject response) {
                if (isFinishing) return;
                // optString returns null when "code" is absent; an empty code is also treated as a
                // failed start.
                String code = (response == null) ? null : response.optString("code", null);
                if (code == null || code.length() == 0) {
                    showError(getString(R.string.pairing_error));
                    return;
                }
                // When expires_in is missing or not a number, DEFAULT_EXPIRY_SECONDS (600) is
                // used.
                int expiresIn = response.optInt("expires_in", DEFAULT_EXPIRY_SECONDS);
                onCodeReceived(code, expiresIn);
            }

            @Override
            public void onNetworkErrorResponse(VolleyError volleyError) {
                Log.d(TAG, "StartPairing failed: " + volleyError);
                if (!isFinishing) showError(getString(R.string.pairing_error));
            }
        });
    }

    private void pollStatus() {
        String url = "https://api.example/KdsV2/PairingStatus"
                + "?code=" + Uri.encode(pairingCode);

        NetworkCall networkCall = new NetworkCall(PairingActivity.this, "");
        networkCall.makeNetworkCall(url, null, "pairing_status", Request.Method.GET, new NetworkCall.MyNetworkCallBack() {
            @Override
            public void onNetworkResponse(JSONObject response) {
                // A null response is ignored; pollTask has already scheduled the next poll.
                if (isFinishing || response == null) return;
                // A missing status counts as "pending", so nothing happens until the next poll.
                String status = response.optString("status", "pending");
                if ("complete".equals(status)) {
                    onPairingComplete(
                            response.optString("merchant_id", null),
                            response.optString("employee_id", null),
                            response.optString("client_id", null));
                } else if ("expired".equals(status) || "not_found".equals(status)) {
                    showExpired();
                }
                // "pending" — keep polling; do nothing.
            }

            @Override
            public void onNetworkErrorResponse(VolleyError volleyError) {
                // Poll failure — polling continues until the code expires.
                Log.d(TAG, "PairingStatus failed: " + volleyError);
            }
        });
    }

    /**
     * Saves the code and an absolute expiry time, fills the code views and starts both loops. For
     * example, an expiresInSeconds of 600 puts expiresAtMillis at now + 600000 ms; the 1000L keeps
     * the multiplication in long arithmetic.
     */
    private void onCodeReceived(String code, int expiresInSeconds) {
        pairingCode = code;
        expiresAtMillis = System.currentTimeMillis() + expiresInSeconds * 1000L;

        txtCode.setText(code);
        txtLinkUrl.setText(displayUrl());
        renderQr("https://api.example/link" + "?code=" + code);

        showCode();
        // The first poll waits one interval (4 s), while the countdown draws its first value at
        // once.
        handler.postDelayed(pollTask, POLL_INTERVAL_MS);
        handler.post(countdownTask);
    }

    private void onPairingComplete(String merchantId, String employeeId, String clientId) {
        // A "complete" status without a merchant ID is treated as an error; showError also ends
        // polling.
        if (merchantId == null || merchantId.length() == 0) {
            showError(getString(R.string.pairing_error));
            return;
        }
        // Setting the flag before clearing callbacks makes any poll response already in flight
        // return early instead of completing a second time.
        isFinishing = true;
        handler.removeCallbacksAndMessages(null);
        showSuccess();

        Intent intent = new Intent();
        intent.putExtra(MERCHANT_ID_KEY, merchantId);
        intent.putExtra(EMPLOYEE_ID_KEY, employeeId);
        intent.putExtra(CLIENT_ID_KEY, clientId);
        setResult(RESULT_OK, intent);
        finish();
    }

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // Once the state is stopped the task returns without posting itself again, which ends
            // the loop. Otherwise a request is sent every interval, whether or not the previous
            // one has answered.
            if (isFinishing || pairingCode == null) {
                return;
            }
            pollStatus();
            handler.postDelayed(this, POLL_INTERVAL_MS);
        }
    };

    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (isFinishing || pairingCode == null) {
                return;
            }
            // Integer division truncates, so 125.9 s left gives remaining 125, shown as "2:05".
            // Under one second left gives 0, which is treated as expired.
            long remaining = (expiresAtMillis - System.currentTimeMillis()) / 1000L;
            if (remaining <= 0) {
                showExpired();
                return;
            }
            long minutes = remaining / 60;
            long seconds = remaining % 60;
            txtCountdown.setText(String.format(Locale.US,
                    "Code expires in %d:%02d", minutes, seconds));
            handler.postDelayed(this, 1000);
        }
    };

    private void renderQr(String url) {
        // The QR is rendered at 220 dp converted to pixels for this screen's density.
        Bitmap bitmap = QrUtils.encode(url, (int) Utils.convertDpToPixel(220, this));
        if (bitmap != null) {
            imgQr.setImageBitmap(bitmap);
            imgQr.setVisibility(View.VISIBLE);
        } else {
            // Fall back to the typed URL + code only.
            imgQr.setVisibility(View.GONE);
            // The QR hint is hidden together with the image, so the screen shows only the typed
            // URL and code.
            findViewById(R.id.txt_qr_hint).setVisibility(View.GONE);
        }
    }

    private void showLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        layoutCode.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        layoutSuccess.setVisibility(View.GONE);
        txtCancel.setVisibility(View.VISIBLE);
    }

    private void showCode() {
        layoutLoading.setVisibility(View.GONE);
        layoutCode.setVisibility(View.VISIBLE);
        layoutError.setVisibility(View.GONE);
        layoutSuccess.setVisibility(View.GONE);
        txtCancel.setVisibility(View.VISIBLE);
    }

    private void showSuccess() {
        layoutLoading.setVisibility(View.GONE);
        layoutCode.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        layoutSuccess.setVisibility(View.VISIBLE);
        txtCancel.setVisibility(View.GONE);
    }

    private void showError(String message) {
        // Clearing the callbacks and the code ends both loops; only Retry, through startPairing,
        // starts them again.
        handler.removeCallbacksAndMessages(null);
        pairingCode = null;
        txtError.setText(message);
        layoutLoading.setVisibility(View.GONE);
        layoutCode.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
        layoutSuccess.setVisibility(View.GONE);
        txtCancel.setVisibility(View.VISIBLE);
    }

    private void showExpired() {
        showError(getString(R.string.pairing_expired));
    }

    private String displayUrl() {
        // Strip scheme for display.
        String url = "https://api.example/link";
        if (url.startsWith("https://")) {
            return url.substring("https://".length());
        }
        if (url.startsWith("http://")) {
            return url.substring("http://".length());
        }
        return url;
    }

    /**
     * Builds the device description sent with the start request: manufacturer, model and Android
     * release.
     */
    private String deviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL
                + " (Android " + Build.VERSION.RELEASE + ")";
    }
}
