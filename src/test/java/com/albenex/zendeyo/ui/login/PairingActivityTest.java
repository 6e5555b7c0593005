/*
 * Checks that PairingActivity recovers when the server forgets its code: after the server restarts
 * on the same port, the screen shows the expired message, and Retry fetches a different code.
 */
package com.albenex.zendeyo.ui.login;

import static com.albenex.zendeyo.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.albenex.zendeyo.AppTestSupport;
import com.albenex.zendeyo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PairingActivityTest {
    /**
     * Started inside the test and stopped by tearDown.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        AppTestSupport.stop(server);
    }

    @Test
    public void unknownCodeShowsExpiredMessageAndRetryGetsNewCode() throws Exception {
        server = AppTestSupport.startServer();
        PairingActivity pairing = Robolectric.buildActivity(PairingActivity.class).setup().get();
        TextView code = pairing.findViewById(R.id.txt_code);
        idleUntil(() -> code.length() > 0);
        String firstCode = code.getText().toString();

        // the server restarts on the same address and no longer knows the code
        int port = Integer.parseInt(server.getAddress().substring(server.getAddress().lastIndexOf(':') + 1));
        server.stop();
        // Reloads the same data file, so the new server answers normally but has no record of the
        // first code.
        server = StandInServer.start(port, "stubs/standin/server-data.json");
        // Four seconds of main-looper time let the screen's delayed check run against the
        // restarted server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        idleUntil(() -> pairing.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
        assertEquals(pairing.getString(R.string.pairing_expired), ((TextView) pairing.findViewById(R.id.txt_error)).getText().toString());

        pairing.findViewById(R.id.btn_retry).performClick();
        idleUntil(() -> pairing.findViewById(R.id.layout_code).getVisibility() == View.VISIBLE);
        // A new code proves Retry made a fresh request instead of showing the old code again.
        assertNotEquals(firstCode, code.getText().toString());
    }
}
