/*
 * Drives DashboardActivity under Robolectric against a local order server that is started for each
 * test. Before the server starts, setUp saves a login, so the activity polls as MERCHANT_ID. Most
 * tests go through open(), which waits for the first poll's cards and then stops polling, so the
 * list stays fixed while the test clicks through cards, tabs, the detail drawer and dialogs.
 * titles() and card() read the KDS RecyclerView's adapter. serverOrder() posts to GetOrdersV2
 * itself to confirm what the app uploaded, and idleUntil waits for those uploads to land.
 */
package com.albenex.zendeyo.ui.dashboard;

import static com.albenex.zendeyo.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.zendeyo.AppTestSupport;
import com.albenex.zendeyo.R;
import com.albenex.zendeyo.model.Element;
import com.albenex.zendeyo.preferences.AppPreferences;
import com.albenex.zendeyo.ui.dashboard.adapter.OrderCategoriesAdapter;
import com.albenex.zendeyo.ui.dashboard.adapter.OrdersAdapter;
import com.albenex.zendeyo.ui.dashboard.adapter.OrdersLineItemsAdapter;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.StandInServer;

/** Jobs 5 to 10: the KDS view against the stand-in server's MERCHANT1 orders (server-data.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class DashboardActivityTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets a server of its own.
     */
    private StandInServer server;
    /**
     * Kept so tests can pause, resume, recreate or destroy the same activity.
     */
    private ActivityController<DashboardActivity> controller;
    private DashboardActivity activity;
    /**
     * The KDS list that titles() and card() read, so it must be looked up again after the activity
     * is recreated.
     */
    private RecyclerView cards;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Saved before any activity is built, because the activity's first poll uses this login.
        AppTestSupport.saveLogin(AppTestSupport.MERCHANT_ID, AppTestSupport.TOKEN, AppTestSupport.EMPLOYEE_ID);
    }

    @After
    public void tearDown() {
        AppTestSupport.stop(server);
    }

    @Test
    public void polledOrdersShowAsCardsWithCountsTabsPagingAndTime() {
        // With 4 cards per page, the 8 open orders run past one page, which is why the next button
        // is expected to be visible.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("max_orders_kds", "4").commit();
        open();
        // server-data.json: 8 open orders (103 and 104 older than the 30 minute late time), 3 completed
        assertEquals("8", text(activity.findViewById(R.id.txt_active_orders)));
        assertEquals("2", text(activity.findViewById(R.id.txt_late_orders)));
        assertEquals("3", text(activity.findViewById(R.id.txt_complete_orders)));
        // titles() reads the adapter's whole list rather than the cards on screen, so all eight
        // orders appear even though a page holds four.
        assertEquals(Arrays.asList("104", "103", "109", "107", "110", "102", "108", "101"), titles());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_next_orders).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_previous_orders).getVisibility());
        // The clock uses 12-hour time with one or two hour digits, such as "9:05 PM" or "11:40
        // AM".
        assertTrue(text(activity.findViewById(R.id.txt_time)).matches("\\d{1,2}:\\d\\d [AP]M"));

        // card() scrolls the order into view first, because RecyclerView only keeps holders for
        // laid-out positions.
        View card = card("101");
        assertEquals("#101", text(card.findViewById(R.id.txt_order_number)));
        assertEquals("Dine In", text(card.findViewById(R.id.txt_order_type)));
        assertEquals("Alice", text(card.findViewById(R.id.txt_employee_name)));
        RecyclerView items = card.findViewById(R.id.list_order_line_items);
        assertEquals("(2 x ) Cheeseburger", text(items.getChildAt(0).findViewById(R.id.txt_name)));
        assertEquals("(2 x ) Cola", text(items.getChildAt(1).findViewById(R.id.txt_name)));
        // Modifier rows form a nested list inside the first line item's row.
        RecyclerView modifiers = items.getChildAt(0).findViewById(R.id.list_order_modifications);
        TextView no = modifiers.getChildAt(0).findViewById(R.id.txt_name);
        TextView extra = modifiers.getChildAt(1).findViewById(R.id.txt_name);
        assertEquals("+ No onions", text(no));
        assertEquals(Color.RED, no.getCurrentTextColor());
        assertEquals("+ Extra cheese", text(extra));
        assertEquals(Color.BLACK, extra.getCurrentTextColor());
        // The modifier's note shows in the second modifier row, beside "Extra cheese".
        assertEquals("Well done", text(modifiers.getChildAt(1).findViewById(R.id.txt_notes)));
        RecyclerView items102 = card("102").findViewById(R.id.list_order_line_items);
        // The note is read through the holder's own field, which holds order 102's note on its
        // first line item row.
        OrdersLineItemsAdapter.ViewHolder first = (OrdersLineItemsAdapter.ViewHolder) items102.getChildViewHolder(items102.getChildAt(0));
        assertEquals("Customer waits at the counter", text(first.txtNotes));

        // The late tab narrows the list to the two orders older than the late time, and two cards
        // fit on one page, so the next button goes.
        activity.findViewById(R.id.btn_late_orders).performClick();
        assertEquals(Arrays.asList("104", "103"), titles());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_next_orders).getVisibility());
        activity.findViewById(R.id.btn_completed_orders).performClick();
        assertEquals(Arrays.asList("111", "105", "106"), titles());
    }

    @Test
    public void cardButtonCompletesAnOrderAndUndoReopensIt() {
        open();
        // The card leaves the open list at once, before the server has answered.
        card("104").findViewById(R.id.btn_ready_order).performClick();
        assertFalse(titles().contains("104"));
        // Waits until the server reports the order and both of its line items completed, and the
        // upload's progress dialog has closed.
        idleUntil(() -> serverState("ORD04", true) && !activity.progressDialog.isShowing());

        activity.findViewById(R.id.btn_completed_orders).performClick();
        assertTrue(titles().contains("104"));
        // On the completed tab the same card button turns into Undo, which reopens the order.
        Button undo = card("104").findViewById(R.id.btn_ready_order);
        assertEquals("Undo", text(undo));
        undo.performClick();
        idleUntil(() -> serverState("ORD04", false) && !activity.progressDialog.isShowing());
        assertFalse(titles().contains("104"));
    }

    @Test
    public void tappingALineItemMarksItDoneOnTheServer() {
        open();
        RecyclerView items = card("104").findViewById(R.id.list_order_line_items);
        // Tapping the first line item row uploads that item alone as done, so the server should
        // hold [true, false].
        items.getChildAt(0).findViewById(R.id.viewLineItem).performClick();
        idleUntil(() -> serverLineItems("ORD04").equals(Arrays.asList(true, false)) && !activity.progressDialog.isShowing());
        // The toggle counts the card's completed line items and keeps two leading spaces.
        assertEquals("  1 Items completed", text(card("104").findViewById(R.id.txt_completed_line_items_toggle)));
    }

    @Test
    public void deleteAsksFirstThenHidesTheOrderAndDeletesItOnTheServer() {
        open();
        card("101").findViewById(R.id.btn_delete_order).performClick();
        // Answering no leaves the order in the list.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(titles().contains("101"));

        card("101").findViewById(R.id.btn_delete_order).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(titles().contains("101"));
        // the server stops listing a deleted order; the local queue is cleared on its answer
        idleUntil(() -> serverOrder("ORD01") == null && AppPreferences.getOrdersToUpload(activity, 3) == null);
    }

    @Test
    public void tappingACardOpensTheDetailDrawerWhoseReadyButtonCompletesTheOrder() throws Exception {
        open();
        // The timestamp is read from the server, so the expected date below is built from the same
        // value the app shows.
        long placedAt = serverOrder("ORD02").getLong("createdTime");
        card("102").findViewById(R.id.viewClickDetail).performClick();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout_order_detail);
        // Advances the main looper by a second, so the drawer's scheduled opening can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the drawer slides as it is drawn, and Robolectric does not draw
        // Runs whatever the manual computeScroll posted, so the drawer reaches its open state.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        assertEquals("#102", text(activity.findViewById(R.id.txt_order_number_and_time)));
        assertEquals("Takeout", text(activity.findViewById(R.id.order_type_detail)));
        assertEquals("In Progress", text(activity.findViewById(R.id.order_status_detail)));
        assertEquals("Customer waits at the counter", text(activity.findViewById(R.id.textViewOrderNotes2)));
        assertEquals("Mark Ready", text(activity.findViewById(R.id.btn_ready_order_detail)));
        // the button's recolouring leaves the shared green box alone
        assertEquals(activity.getColor(R.color.green), ((GradientDrawable) activity.getDrawable(R.drawable.solid_green_box)).getColor().getDefaultColor());
        // Formatted with the default locale and time zone, the same pattern the detail header is
        // expected to use.
        assertEquals(new SimpleDateFormat("EE, dd MMMM yyyy h:mm a").format(placedAt), text(activity.findViewById(R.id.txt_ordered_placed_at)));
        RecyclerView items = activity.findViewById(R.id.list_order_line_items_detail);
        assertEquals("(1 x ) Veggie Burger", text(items.getChildAt(0).findViewById(R.id.txt_name)));
        assertEquals("(1 x ) Fries", text(items.getChildAt(1).findViewById(R.id.txt_name)));

        // The drawer's Mark Ready button takes the order off the list at once and then completes
        // it on the server.
        activity.findViewById(R.id.btn_ready_order_detail).performClick();
        assertFalse(titles().contains("102"));
        idleUntil(() -> serverState("ORD02", true));
    }

    @Test
    public void consolidatedCardSumsQuantitiesPerCategoryAndItem() {
        // Makes the first adapter entry a consolidated summary card placed ahead of the orders.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("show_consolidated_view", true).commit();
        open();
        assertTrue(((OrdersAdapter) cards.getAdapter()).getOrders().get(0).isConsolidated_info());
        RecyclerView categories = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_categories);
        OrderCategoriesAdapter adapter = (OrderCategoriesAdapter) categories.getAdapter();
        Set<String> lines = new HashSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binds each category into a fresh holder by hand, so every category is read, not only
            // the rows the nested list has laid out.
            OrderCategoriesAdapter.ViewHolder row = adapter.createViewHolder(categories, 0);
            adapter.bindViewHolder(row, i);
            lines.add(text(row.txt_category_name));
            // Each item's count line is separated by a blank line; for example, Burgers is 10
            // because Cheeseburger and Veggie Burger each contribute 5.
            lines.addAll(Arrays.asList(text(row.txt_consolidated_view_count).split("\n\n")));
        }
        // the 8 open orders' line items, summed per category and item
        assertEquals(new HashSet<>(Arrays.asList(" ( 10 ) Burgers", "(05)  Cheeseburger", "(05)  Veggie Burger",
                " ( 6 ) Sides", "(06)  Fries", " ( 6 ) Drinks", "(03)  Cola", "(03)  Lemonade",
                " ( 2 ) Desserts", "(02)  Brownie")), lines);
    }

    @Test
    public void aParsedOrderWithoutIdIsFoundInNoListOfOrders() {
        Element withId = new Gson().fromJson("{\"id\": \"ORD01\", \"title\": \"101\"}", Element.class);
        Element withoutId = new Gson().fromJson("{\"title\": \"105\"}", Element.class);
        // List.contains uses equals, so a parsed order with an id and one without must not match
        // in either direction.
        assertFalse(Arrays.asList(withId).contains(withoutId));
        assertFalse(Arrays.asList(withoutId).contains(withId));
    }

    @Test
    public void aFailedOrOfflinePollKeepsTheScreenAndItsOrdersAndAFailedUploadClosesTheSpinner() {
        open();
        // Stopping the server makes the next poll fail.
        server.stop();
        controller.pause().resume(); // resuming polls at once
        // The log message shows that the failure reached the activity's error handling under the
        // "Dashboard" tag.
        idleUntil(() -> ShadowLog.getLogsForTag("Dashboard").stream().anyMatch(l -> l.msg.startsWith("response volleyError")));
        // Polling is stopped only after the failed poll, so the later offline part starts from a
        // quiet state.
        AppTestSupport.stopPolling();
        assertFalse(activity.isFinishing());
        assertEquals(8, cards.getAdapter().getItemCount());
        assertEquals("8", text(activity.findViewById(R.id.txt_active_orders)));

        // This completion upload fails against the stopped server, and the progress dialog must
        // still close.
        card("104").findViewById(R.id.btn_ready_order).performClick();
        idleUntil(() -> !activity.progressDialog.isShowing());

        // offline, the resume's poll and the polling thread's next one each show the alert
        ReflectionHelpers.setField(activity, "ordersFetchTimer", 1);
        // With no active network, the app sees itself as offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Shown dialogs accumulate for the whole test, so new alerts are counted against this
        // snapshot.
        long alerts = alerts();
        controller.pause().resume();
        idleUntil(() -> alerts() >= alerts + 2);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void oneThreadPollsAndNothingRunsOnAfterTheKdsButtonReplacesTheScreen() {
        // Built without open(), so polling stays running and the test can count the polling
        // threads.
        controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        activity = controller.get();
        RecyclerView shown = activity.findViewById(R.id.orders_recyclerview);
        idleUntil(() -> AppTestSupport.pollingThreads().size() == 1 && shown.getChildCount() > 0);
        // The KDS button replaces the screen, so the activity starts finishing.
        activity.findViewById(R.id.imgBtnKDSview).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Idling 61 seconds past destroy gives any timer-scheduled refresh a chance to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The refresh timer field is expected to be cleared once the activity has been destroyed.
        assertNull(ReflectionHelpers.getField(activity, "timerRefresh"));
    }

    @Test
    public void turningTheScreenRebuildsTheDashboardWithItsOrders() {
        open();
        // recreate() returns a new instance with new views, so cards is looked up again below.
        activity = controller.recreate().get();
        cards = activity.findViewById(R.id.orders_recyclerview);
        idleUntil(() -> cards.getAdapter() != null && cards.getChildCount() > 0);
        assertEquals("8", text(activity.findViewById(R.id.txt_active_orders)));
    }

    /** Opens the dashboard, waits for the first poll's cards, then stops polling so no later poll races the test. */
    private void open() {
        controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        activity = controller.get();
        cards = activity.findViewById(R.id.orders_recyclerview);
        idleUntil(() -> cards.getAdapter() != null && cards.getChildCount() > 0);
        AppTestSupport.stopPolling();
    }

    /**
     * Counts every AlertDialog shown so far in this test, including ones already dismissed.
     */
    private static long alerts() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count();
    }

    /**
     * Titles come in adapter order, which is also the order of the cards.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Element order : ((OrdersAdapter) cards.getAdapter()).getOrders()) {
            titles.add(order.getTitle());
        }
        return titles;
    }

    /** The card of the order with this number, scrolled into view. */
    private View card(String title) {
        // The title must be in the adapter's list, because its index is used as the adapter
        // position.
        int position = titles().indexOf(title);
        cards.scrollToPosition(position);
        // Lets the layout that follows the scroll run, so a holder exists for the position.
        shadowOf(Looper.getMainLooper()).idle();
        return cards.findViewHolderForAdapterPosition(position).itemView;
    }

    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the work the dialog click posted before the test checks the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view must be a TextView; any other view throws ClassCastException.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** True when the server has the order and all its line items at this completion state. */
    private boolean serverState(String id, boolean completed) {
        // Expects exactly two line items, and fails with NullPointerException when the server no
        // longer lists the order.
        return serverOrder(id).optBoolean("is_completed") == completed
                && serverLineItems(id).equals(Arrays.asList(completed, completed));
    }

    private List<Boolean> serverLineItems(String id) {
        // Line items sit under lineItems.elements in the server's JSON.
        JSONArray lineItems = serverOrder(id).optJSONObject("lineItems").optJSONArray("elements");
        List<Boolean> done = new ArrayList<>();
        for (int i = 0; i < lineItems.length(); i++) {
            done.add(lineItems.optJSONObject(i).optBoolean("is_completed"));
        }
        return done;
    }

    /** The order as the server lists it (GetOrdersV2), or null when it no longer does. */
    private JSONObject serverOrder(String id) {
        try {
            // Opens a new connection on each call, so polling loops always see the server's
            // current state; the request carries the same bearer token and merchantId body that
            // the saved login uses.
            HttpURLConnection connection = (HttpURLConnection) new URL(server.getAddress() + "/KdsV2/GetOrdersV2").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Authorization", "Bearer " + AppTestSupport.TOKEN);
            connection.getOutputStream().write(("{\"merchantId\":\"" + AppTestSupport.MERCHANT_ID + "\"}").getBytes(StandardCharsets.UTF_8));
            JSONArray orders = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("elements");
            for (int i = 0; i < orders.length(); i++) {
                if (orders.getJSONObject(i).getString("id").equals(id)) {
                    return orders.getJSONObject(i);
                }
            }
            return null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
