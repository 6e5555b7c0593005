package com.albenex.zendeyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.albenex.zendeyo.model.AuthDTO;
import com.albenex.zendeyo.preferences.AppPreferences;
import com.albenex.zendeyo.ui.dashboard.DashboardActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The host's part in the job tests: the stand-in server, a saved login, idling the main looper
 * while real sockets answer, and starting the activities the app asks for.
 */
public class AppTestSupport {
    public static final String MERCHANT_ID = "MERCHANT1";
    public static final String TOKEN = "token-merchant-1";
    public static final String EMPLOYEE_ID = "EMP1";

    /**
     * Starts the stand-in server with the shipped data on a free port and points the app at it. The media
     * player is told about any sound, as a device would know the new-order ringtone.
     */
    public static StandInServer startServer() throws IOException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        StandInServer server = StandInServer.start(0, "stubs/standin/server-data.json");
        System.setProperty("kds.server", server.getAddress());
        return server;
    }

    /** Saves a login the way the app stores it. */
    public static void saveLogin(String merchantId, String token, String employeeId) {
        AuthDTO auth = new AuthDTO();
        auth.setMerchantId(merchantId);
        auth.setToken(token);
        auth.setEmployeeId(employeeId);
        AppPreferences.saveAuth(RuntimeEnvironment.getApplication(), auth);
    }

    /** Idles the main looper until the condition holds; fails after about 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met within 10 s");
    }

    /** Waits for the next activity the app starts and returns its intent. */
    public static Intent nextStartedActivity() {
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next activity the app starts, checks its class, and creates it from that intent. */
    public static <T extends Activity> T startNext(Class<T> cls) {
        Intent intent = nextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The ids of the list that the app stored as JSON under the preference key, comma-joined. */
    public static String storedIds(String key) throws JSONException {
        JSONArray list = new JSONArray(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, "[]"));
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.length(); i++) {
            ids.append(i > 0 ? "," : "").append(list.getJSONObject(i).getString("id"));
        }
        return ids.toString();
    }

    /** The dashboards' live polling threads (onCreate and onResume each start one). */
    public static List<Thread> pollingThreads() {
        List<Thread> threads = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && t.getClass().getName().startsWith(DashboardActivity.class.getName())) {
                threads.add(t);
            }
        }
        return threads;
    }

    /** Ends the dashboards' polling threads. */
    public static void stopPolling() {
        for (Thread t : pollingThreads()) {
            t.interrupt();
        }
    }

    /** Ends the dashboards' polling, then the server. */
    public static void stop(StandInServer server) {
        stopPolling();
        server.stop();
    }
}
