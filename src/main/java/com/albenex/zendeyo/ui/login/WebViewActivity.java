/*
 * Runs the Clover OAuth sign-in inside a WebView and returns its result to the activity that
 * started it. On every page start a spinner is shown and the URL is checked for a code parameter.
 * When the redirect carrying that parameter appears, the merchant, employee, client and code
 * values are sliced out of the URL and put into a result intent with RESULT_OK, and the activity
 * finishes. Pages without a code simply load, and the spinner is hidden when each one finishes.
 */
package com.albenex.zendeyo.ui.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albenex.zendeyo.R;

public class WebViewActivity extends Activity {
    private WebView webView;
    ProgressDialog progressDialog;

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_webview);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // An HTTPS page here may not load any plain HTTP resource.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        openWebview();
    }

    private void openWebview() {

        webView.setWebViewClient(new WebViewClient() {
            @SuppressLint("LongLogTag")
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressDialog.show();
                // Each index is -1 when its key is absent, but only the code index is checked. The
                // slicing below relies on the four keys appearing in this order with code last.
                // For example, "...?merchant_id=M1&employee_id=E2&client_id=C3&code=X9" gives M1,
                // E2, C3 and X9.
                int merchantIdStartIndex = url.indexOf("merchant_id=");
                int employeeIdStartIndex = url.indexOf("&employee_id=");
                int clientIdStartIndex = url.indexOf("&client_id=");
                int codeStartIndex = url.indexOf("&code=");

                // The OAuth redirect carries the auth code; pull the credentials out of it
                if(codeStartIndex > -1) {
                    // The code runs to the end of the URL, so anything after it would become part
                    // of the code.
                    String code = url.substring(codeStartIndex + "&code=".length(), url.length());

                    String merchantId = url.substring(merchantIdStartIndex + "merchant_id=".length(), employeeIdStartIndex);
                    String employeeId = url.substring(employeeIdStartIndex + "&employee_id=".length(), clientIdStartIndex);
                    String clientId = url.substring(clientIdStartIndex + "&client_id=".length(), codeStartIndex);
                    progressDialog.dismiss();

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("auth_code", code);
                    resultIntent.putExtra("merchant_id", merchantId);
                    resultIntent.putExtra("employee_id", employeeId);
                    resultIntent.putExtra("client_id", clientId);

                    // The caller reads the four values from the result under these extra keys.
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same view and true is returned. Navigation
                // therefore stays inside the app, and the redirect reaches onPageStarted above.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the spinner shown at page start; the code branch has already dismissed it
                // and finished on its own.
                if (view != null && progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });

        webView.loadUrl("https://www.clover.com/oauth/v2/authorize?client_id=YOUR_CLOVER_CLIENT_ID");
    }
}
