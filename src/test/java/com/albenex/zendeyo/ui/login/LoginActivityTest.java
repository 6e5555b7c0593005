/*
 * Drives LoginActivity under Robolectric through its three ways in: a dialog with a typed merchant
 * id and token, a web page whose redirect URL carries the ids, and a pairing code that a phone
 * links. A test server is started before each test and stopped after it. Each successful route is
 * checked by the dashboard being the next started activity and by what ends up in the default
 * shared preferences: the auth JSON under "pref_auth" and the catalogue id lists. The web and
 * pairing results are handed back to the login screen through finishLogin.
 */
package com.albenex.zendeyo.ui.login;

import static com.albenex.zendeyo.AppTestSupport.EMPLOYEE_ID;
import static com.albenex.zendeyo.AppTestSupport.MERCHANT_ID;
import static com.albenex.zendeyo.AppTestSupport.TOKEN;
import static com.albenex.zendeyo.AppTestSupport.idleUntil;
import static com.albenex.zendeyo.AppTestSupport.nextStartedActivity;
import static com.albenex.zendeyo.AppTestSupport.storedIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.albenex.zendeyo.AppTestSupport;
import com.albenex.zendeyo.R;
import com.albenex.zendeyo.preferences.AppPreferences;
import com.albenex.zendeyo.ui.dashboard.DashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import standin.StandInServer;

/** The ways into the app from LoginActivity: typed credentials, the web sign-in and pairing. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server.
     */
    private StandInServer server;
    /**
     * Kept so a test can pause and resume the login screen around a result.
     */
    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // setup() takes the activity through create, start and resume, so its views can be clicked
        // at once.
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
    }

    @After
    public void tearDown() {
        AppTestSupport.stop(server);
    }

    @Test
    public void typedCredentialsSaveLoginAndCatalogueThenOpenDashboard() throws Exception {
        enterCredentials(MERCHANT_ID, TOKEN);

        assertEquals(DashboardActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // On this route the auth JSON holds just merchantId and token; the web and pairing routes
        // also store employeeId and clientId, as finishLogin checks.
        assertEquals("{\"merchantId\":\"MERCHANT1\",\"token\":\"token-merchant-1\"}", savedAuth());
        assertEquals("OT1,OT2,OT3", storedIds("pref_order_tyes"));
        assertEquals("T1,T2,T3", storedIds("pref_tags"));
        assertEquals("I1,I2,I3,I4,I5,I6", storedIds("pref_inventory_items"));
        assertEquals("C1,C2,C3,C4", storedIds("pref_categories"));
        assertEquals(1, AppPreferences.getDevicePref(login));
    }

    @Test
    public void emptyMerchantSendsNothingAndWrongTokenIsRefused() {
        // An empty merchant id has to be stopped before any request: if one went out, a progress
        // dialog would have replaced the credentials dialog as the latest dialog.
        AlertDialog dialog = enterCredentials("", TOKEN);
        // the progress dialog shows right before the request goes out
        assertSame(dialog, ShadowDialog.getLatestDialog());

        enterCredentials(MERCHANT_ID, "wrong-token");
        // The refusal comes back from the server after the click, so the test waits for the error
        // text instead of reading it straight away; a refused token leaves "pref_auth" unset.
        idleUntil(() -> "Merchant or Token not found. Please try again!".equals(message(ShadowDialog.getLatestDialog())));
        assertNull(savedAuth());
    }

    @Test
    public void webSignInRedirectGivesIdsThenAccessTokenAndDashboard() {
        // The sign-in button starts WebViewActivity for a result; its request intent is kept so
        // the result can be routed back to the login screen.
        login.findViewById(R.id.login_button).performClick();
        Intent request = nextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), request.getComponent().getClassName());
        // Built from the same request intent, so the web screen sees whatever extras the login
        // screen put in it.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, request).setup().get();

        WebView webView = web.findViewById(R.id.webView);
        // Calling the WebViewClient's onPageStarted with the callback URL plays the redirect
        // without loading a page. The code value X9 comes back as the auth code extra and
        // merchant_id as the merchant extra, and EMP7 ends up in the saved auth JSON.
        shadowOf(webView).getWebViewClient().onPageStarted(webView,
                "https://www.clover.com/oauth/callback?merchant_id=MERCHANT1&employee_id=EMP7&client_id=KDSCLIENT1&code=X9", null);

        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        Intent result = shadowOf(web).getResultIntent();
        assertEquals("X9", result.getStringExtra(LoginActivity.AUTH_CODE_KEY));
        finishLogin(request, result, "EMP7");
    }

    @Test
    public void pairingCodeLinkedOnPhoneLogsIn() throws Exception {
        login.findViewById(R.id.txt_pair_instead).performClick();
        Intent request = nextStartedActivity();
        PairingActivity pairing = Robolectric.buildActivity(PairingActivity.class, request).setup().get();

        TextView code = pairing.findViewById(R.id.txt_code);
        // The code comes from the server, so the test waits until the text view is filled.
        idleUntil(() -> code.length() > 0);
        assertEquals("api.example/link", ((TextView) pairing.findViewById(R.id.txt_link_url)).getText().toString());
        // the countdown reads the wall clock, which runs on
        assertTrue(((TextView) pairing.findViewById(R.id.txt_countdown)).getText().toString().matches("Code expires in (10:00|9:59)"));
        // The QR image has to be a real bitmap, not an empty drawable.
        assertNotNull(((BitmapDrawable) ((ImageView) pairing.findViewById(R.id.img_qr)).getDrawable()).getBitmap());

        // the phone opens the link
        HttpURLConnection phone = (HttpURLConnection) new URL(server.getAddress() + "/link?code=" + code.getText()
                + "&merchant_id=" + MERCHANT_ID).openConnection();
        // A 200 from the link URL means the server has tied this code to MERCHANT1.
        assertEquals(200, phone.getResponseCode());
        // Moving the main looper's clock on by four seconds lets delayed work posted by the
        // pairing screen run; the screen then finishes once it sees the link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        idleUntil(pairing::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(pairing).getResultCode());
        // The pairing result carries no employee id of its own, so the stored auth is expected to
        // hold EMPLOYEE_ID.
        finishLogin(request, shadowOf(pairing).getResultIntent(), EMPLOYEE_ID);
    }

    @Test
    public void pairingResultThenResumeOpensTheDashboardOnlyWithTheToken() {
        login.findViewById(R.id.txt_pair_instead).performClick();
        Intent request = nextStartedActivity();
        // the screen is paused while pairing runs and resumes right after the result
        controller.pause();
        // The result carries the merchant id and nothing else, yet the saved auth must contain
        // TOKEN, so the token comes from the login screen's own request.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(LoginActivity.MERCHANT_ID_KEY, MERCHANT_ID));
        controller.resume();

        assertEquals(DashboardActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // Passing savedAuth() as the message prints the stored JSON when the check fails.
        assertTrue(savedAuth(), savedAuth().contains(TOKEN));
    }

    /** Hands the result back to LoginActivity, which gets the token and runs the chain to the dashboard. */
    private void finishLogin(Intent request, Intent result, String employeeId) {
        // The web and pairing results both have to carry the merchant id; this is checked before
        // the result is handed over.
        assertEquals(MERCHANT_ID, result.getStringExtra(LoginActivity.MERCHANT_ID_KEY));
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, result);

        assertEquals(DashboardActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // The expected string fixes the field order merchantId, employeeId, clientId, token, so
        // changing the order breaks the compare.
        assertEquals("{\"merchantId\":\"MERCHANT1\",\"employeeId\":\"" + employeeId
                + "\",\"clientId\":\"KDSCLIENT1\",\"token\":\"token-merchant-1\"}", savedAuth());
    }

    private AlertDialog enterCredentials(String merchantId, String token) {
        login.findViewById(R.id.txt_existing_credentials).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The custom panel's first child is a layout whose first two children are the merchant id
        // field and then the token field; changing the dialog layout breaks this lookup.
        ViewGroup fields = (ViewGroup) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText(merchantId);
        ((EditText) fields.getChildAt(1)).setText(token);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling once runs what the OK click posted to the main thread. The dialog is returned so
        // the caller can compare it with the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static String message(android.app.Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        // Gives null for a dialog without a standard message view, so a wait on the message reads
        // false instead of throwing.
        return message == null ? null : message.getText().toString();
    }

    private String savedAuth() {
        // Null when no login has been saved.
        return PreferenceManager.getDefaultSharedPreferences(login).getString("pref_auth", null);
    }
}
