/*
 * Checks where Splash sends the user. With no saved login, or when the server refuses the stored
 * token, it opens LoginActivity. When the stored login is accepted, it first refreshes the stored
 * catalogue from the server and then opens the dashboard. Each test starts its own server and
 * stops it afterwards.
 */
package com.albenex.zendeyo.ui.login;

import static com.albenex.zendeyo.AppTestSupport.MERCHANT_ID;
import static com.albenex.zendeyo.AppTestSupport.TOKEN;
import static com.albenex.zendeyo.AppTestSupport.storedIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;
import android.view.View;

import com.albenex.zendeyo.AppTestSupport;
import com.albenex.zendeyo.R;
import com.albenex.zendeyo.model.OrderType;
import com.albenex.zendeyo.preferences.AppPreferences;
import com.albenex.zendeyo.ui.dashboard.DashboardActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stop(server);
    }

    @Test
    public void withoutSavedLoginSplashOpensLoginWithItsThreeControls() {
        Robolectric.buildActivity(Splash.class).setup();

        LoginActivity login = AppTestSupport.startNext(LoginActivity.class);
        // All three ways into the app have to be visible and have click listeners.
        for (int id : new int[] {R.id.login_button, R.id.txt_pair_instead, R.id.txt_existing_credentials}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
            assertTrue(login.findViewById(id).hasOnClickListeners());
        }
    }

    @Test
    public void savedLoginRefreshesCatalogueThenOpensDashboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.saveLogin(MERCHANT_ID, TOKEN, AppTestSupport.EMPLOYEE_ID);
        // OT2 keeps its chosen colour; OT9 is gone from the server
        List<OrderType> stored = new Gson().fromJson("[{\"id\":\"OT9\",\"color\":7},{\"id\":\"OT2\",\"color\":7}]",
                new TypeToken<List<OrderType>>() {}.getType());
        AppPreferences.saveOrderTypes(app, stored);
        // With T2 saved under "item_tags", the stored inventory becomes I4,I5 rather than the six
        // items a typed login stores.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putStringSet("item_tags", Collections.singleton("T2")).apply();

        Robolectric.buildActivity(Splash.class).setup();

        assertEquals(DashboardActivity.class.getName(), AppTestSupport.nextStartedActivity().getComponent().getClassName());
        StringBuilder types = new StringBuilder();
        for (OrderType type : AppPreferences.getOrderTypes(app)) {
            types.append(type.getId()).append(':').append(type.getColor()).append(' ');
        }
        int green = app.getColor(R.color.green);
        // The trailing space belongs in the expected string because the loop appends one after
        // each entry.
        assertEquals("OT2:7 OT1:" + green + " OT3:" + green + " ", types.toString());
        assertEquals("T1,T2,T3", storedIds("pref_tags"));
        assertEquals("I4,I5", storedIds("pref_inventory_items"));
        assertEquals("C1,C2,C3,C4", storedIds("pref_categories"));
    }

    @Test
    public void wrongStoredTokenOpensLogin() {
        // The server refuses "expired-token", so the splash falls back to the login screen.
        AppTestSupport.saveLogin(MERCHANT_ID, "expired-token", AppTestSupport.EMPLOYEE_ID);

        Robolectric.buildActivity(Splash.class).setup();

        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStartedActivity().getComponent().getClassName());
    }
}
