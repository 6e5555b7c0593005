/*
 * Tests the dashboard's takeout and customer views. Each test opens DashboardActivity as a
 * merchant, switches view with the toolbar buttons and reads card texts from the shown
 * RecyclerView rows. Delivery changes are confirmed by asking the server's GetOrdersV2 directly.
 * openDashboard records the merchant and token that serverOrder then sends, so serverOrder only
 * works after openDashboard has run in the same test.
 */
package com.albenex.zendeyo.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.zendeyo.AppTestSupport;
import com.albenex.zendeyo.R;
import com.albenex.zendeyo.preferences.AppPreferences;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

/** Jobs 11 (takeout view) and 12 (customer view) of the dashboard against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class TakeoutCustomerViewTest {
    private StandInServer server;
    /**
     * Set by openDashboard and read by serverOrder, so server queries match the logged-in
     * merchant.
     */
    private String merchant;
    private String token;

    @Before
    public void setUp() throws IOException {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stop(server);
    }

    @Test
    public void takeoutShowsUndeliveredCardsSearchesThemAndTogglesDeliveryOfCompletedOnes() {
        // Logs in as a second merchant, whose takeout orders are 201, 202 and 203.
        DashboardActivity dashboard = openDashboard("MERCHANT2", "token-merchant-2");
        dashboard.findViewById(R.id.imgBtnTakeOutView).performClick();
        RecyclerView list = dashboard.findViewById(R.id.takeout_recyclerview);

        assertEquals("[202, 201]", texts(list, R.id.txt_order_number).toString());
        View ready = card(list, "202");
        assertEquals("Counter", text(ready, R.id.txt_order_type));
        assertEquals("Ready", text(ready, R.id.txt_Order_status));
        // The total is shown with a dollar sign and two decimals.
        assertEquals("$12.50", text(ready, R.id.txt_order_total));
        assertEquals("[(2 x ) Margherita]", texts(ready.findViewById(R.id.list_order_line_items), R.id.txt_name).toString());
        assertEquals("In Progress", text(card(list, "201"), R.id.txt_Order_status));

        // number, order type, first customer id, note, then an empty query shows all again
        SearchView search = dashboard.findViewById(R.id.search_view);
        // Pairs of a query and the expected list; "COUNT" matches the "Counter" type of both
        // cards, so matching ignores case.
        String[][] queries = {{"201", "[201]"}, {"COUNT", "[202, 201]"}, {"cust7", "[202]"}, {"window", "[202]"}, {"", "[202, 201]"}};
        for (String[] query : queries) {
            search.setQuery(query[0], false);
            // The query is the assertion message, so a failure names the query that broke.
            assertEquals(query[0], query[1], texts(list, R.id.txt_order_number).toString());
        }

        // an open order's button does nothing
        card(list, "201").findViewById(R.id.btn_ready_order).performClick();
        // Nothing is queued for upload, because 201 is still in progress.
        assertNull(AppPreferences.getOrdersToUpload(dashboard, 2));
        assertEquals("[202, 201]", texts(list, R.id.txt_order_number).toString());

        // Delivering the ready order takes it off the open list and then marks it delivered on the
        // server.
        card(list, "202").findViewById(R.id.btn_ready_order).performClick();
        assertEquals("[201]", texts(list, R.id.txt_order_number).toString());
        AppTestSupport.idleUntil(() -> serverOrder("ORD22").get("is_delevered").getAsBoolean());

        dashboard.findViewById(R.id.btn_completed_orders).performClick();
        // The completed tab lists the newly delivered 202 together with 203.
        assertEquals("[202, 203]", texts(list, R.id.txt_order_number).toString());
        assertEquals("Delivered.", text(card(list, "202"), R.id.txt_Order_status));
        assertEquals("Undo", text(card(list, "202"), R.id.btn_ready_order));
        // Undo takes 202 off the completed list and clears its delivered flag on the server.
        card(list, "202").findViewById(R.id.btn_ready_order).performClick();
        assertEquals("[203]", texts(list, R.id.txt_order_number).toString());
        AppTestSupport.idleUntil(() -> !serverOrder("ORD22").get("is_delevered").getAsBoolean());
    }

    @Test
    public void takeoutCardsAndTheirDeliverButtonsFitTheListAtEightAndTwelveAPage() {
        // Opens a new dashboard for each page size and stops its polling at the end of the pass,
        // so it does not keep polling during the next one.
        for (String perPage : new String[] {"8", "12"}) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("max_orders_takeout", perPage).commit();
            DashboardActivity dashboard = openDashboard(AppTestSupport.MERCHANT_ID, AppTestSupport.TOKEN);
            dashboard.findViewById(R.id.imgBtnTakeOutView).performClick();
            RecyclerView list = dashboard.findViewById(R.id.takeout_recyclerview);

            assertFalse(perPage, texts(list, R.id.txt_order_number).isEmpty());
            // Window coordinates let the button's bottom be compared with the list's bottom,
            // whatever the list's offset.
            int[] listAt = new int[2];
            list.getLocationInWindow(listAt);
            for (int i = 0; i < list.getChildCount(); i++) {
                View card = list.getChildAt(i);
                View deliver = card.findViewById(R.id.btn_ready_order);
                int[] deliverAt = new int[2];
                deliver.getLocationInWindow(deliverAt);
                // A card's top and bottom are relative to the list, so the card must lie within 0
                // and the list height.
                assertTrue(perPage + " card " + i, card.getTop() >= 0 && card.getBottom() <= list.getHeight());
                // For example, if the list starts at y 100 and is 600 tall, every deliver button
                // must end by y 700.
                assertTrue(perPage + " deliver " + i, deliverAt[1] + deliver.getHeight() <= listAt[1] + list.getHeight());
            }
            AppTestSupport.stopPolling();
        }
    }

    @Test
    public void customerViewListsPreparingAndReadyAndDeliversATappedReadyOrderOnLeaving() {
        // A custom title for the ready column; the preparing column keeps its default string.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_customer_view_completed_orders_key", "Come and get it").commit();
        DashboardActivity dashboard = openDashboard(AppTestSupport.MERCHANT_ID, AppTestSupport.TOKEN);
        dashboard.findViewById(R.id.imgBtnCustomerView).performClick();

        assertEquals(dashboard.getString(R.string.pref_customer_view_in_progress_orders_default),
                text(dashboard.findViewById(R.id.customer_view), R.id.txt_customer_view_in_progress_title));
        assertEquals("Come and get it", text(dashboard.findViewById(R.id.customer_view), R.id.txt_customer_view_completed_title));
        RecyclerView preparing = dashboard.findViewById(R.id.customer_preparing_recyclerview);
        RecyclerView ready = dashboard.findViewById(R.id.customer_ready_recyclerview);
        // Preparing lists the eight open orders in the same order as the KDS cards.
        assertEquals("[104, 103, 109, 107, 110, 102, 108, 101]", texts(preparing, R.id.txt_title).toString());
        assertEquals("[105, 111]", texts(ready, R.id.txt_title).toString());

        // Tapping ready order 105 takes it off the list and queues it for upload, without sending
        // it yet.
        ready.getChildAt(0).performClick();
        assertEquals("[111]", texts(ready, R.id.txt_title).toString());
        assertEquals("ORD05", AppPreferences.getOrdersToUpload(dashboard, 2).get(0).getId());
        assertFalse(serverOrder("ORD05").get("is_delevered").getAsBoolean());

        // Leaving through the KDS button sends the queued delivery.
        dashboard.findViewById(R.id.imgBtnKDSview).performClick();
        AppTestSupport.idleUntil(() -> serverOrder("ORD05").get("is_delevered").getAsBoolean());
    }

    @Test
    public void aCategoryFilterShowsAnOrderOnceAndTakeoutAfterTheCustomerViewShowsItsTitle() {
        // Filters the dashboard to the C1 category.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putStringSet("item_categories", Collections.singleton("C1")).commit();
        DashboardActivity dashboard = openDashboard(AppTestSupport.MERCHANT_ID, AppTestSupport.TOKEN);
        dashboard.findViewById(R.id.imgBtnCustomerView).performClick();
        // 108 has two burgers
        List<String> preparing = texts(dashboard.findViewById(R.id.customer_preparing_recyclerview), R.id.txt_title);
        // The list is the assertion message, so a failure shows every title.
        assertEquals(preparing.toString(), 1, Collections.frequency(preparing, "108"));

        dashboard.findViewById(R.id.imgBtnTakeOutView).performClick();
        // The title view is expected to be visible in the takeout view after the customer view has
        // been shown.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.txt_title).getVisibility());
    }

    private DashboardActivity openDashboard(String merchantId, String merchantToken) {
        merchant = merchantId;
        token = merchantToken;
        AppTestSupport.saveLogin(merchantId, merchantToken, "EMP1");
        // setup() runs create, start and resume, which begins polling.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView kds = dashboard.findViewById(R.id.orders_recyclerview);
        // Waits on the adapter's item count rather than on laid-out children.
        AppTestSupport.idleUntil(() -> kds.getAdapter() != null && kds.getAdapter().getItemCount() > 0);
        return dashboard;
    }

    /** The texts of the given view in each shown row, after a layout pass. */
    private static List<String> texts(RecyclerView list, int id) {
        // Advances the looper 50 ms, so filters and layouts posted by a click have run before the
        // rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    /**
     * Searches only the rows on screen, and fails the test when no shown card has this number.
     */
    private static View card(RecyclerView list, String number) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.txt_order_number).equals(number)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + number);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The order as the stand-in server now holds it. */
    private JsonObject serverOrder(String id) {
        try {
            // A new request on each call, so a polling idleUntil sees the server's current state.
            HttpURLConnection connection = (HttpURLConnection) new URL(server.getAddress() + "/KdsV2/GetOrdersV2").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Authorization", "Bearer " + token);
            connection.getOutputStream().write(("{\"merchantId\":\"" + merchant + "\"}").getBytes(StandardCharsets.UTF_8));
            JsonObject result = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement order : result.getAsJsonArray("elements")) {
                if (order.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return order.getAsJsonObject();
                }
            }
            // A missing order fails the test instead of returning null.
            throw new AssertionError("no order " + id);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
