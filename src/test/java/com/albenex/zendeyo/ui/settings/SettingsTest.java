/*
 * Drives the dashboard against a test server through its settings side: the four preference pages,
 * the filters page with its multi-select dialogs, and the order colour screen. A typical test
 * changes settings through the UI. It then calls restart(), which launches a new dashboard from
 * the KDS button so the settings are read again, and checks the cards, counts or colours that
 * dashboard shows. Helpers build a dashboard and wait for its adapter, sign in through the
 * typed-credentials dialog, open a settings page, and walk view trees. Two tests rebuild a screen
 * from saved state to check what a dialog keeps across recreation.
 */
package com.albenex.zendeyo.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.fragments.FiltersFragment;
import com.albenex.fragments.MultiSelectPreferenceFragment;
import com.albenex.zendeyo.AppTestSupport;
import com.albenex.zendeyo.R;
import com.albenex.zendeyo.model.CloverCategory;
import com.albenex.zendeyo.model.Element;
import com.albenex.zendeyo.preferences.AppPreferences;
import com.albenex.zendeyo.ui.dashboard.DashboardActivity;
import com.albenex.zendeyo.ui.dashboard.adapter.OrdersAdapter;
import com.albenex.zendeyo.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** Jobs 13, 14 and 17: the settings pages, the filters page and the order colours, as the dashboard then uses them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stop(server);
    }

    /** Creates the dashboard from the intent (null: a plain start) and waits for its first orders. */
    private DashboardActivity dashboard(Intent intent) {
        // A null intent gives a plain launch; otherwise the intent must be the one the app just
        // started, and it must point at the dashboard.
        if (intent != null) {
            assertEquals(DashboardActivity.class.getName(), intent.getComponent().getClassName());
        }
        DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        RecyclerView cards = d.findViewById(R.id.orders_recyclerview);
        AppTestSupport.idleUntil(() -> cards.getAdapter() != null);
        return d;
    }

    /** Signs in with typed credentials (which stores order types, tags and categories) up to the dashboard. */
    private DashboardActivity login() {
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.txt_existing_credentials).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // views() walks the tree depth-first with each parent before its children, so the first
        // EditText is the merchant id and the second the token.
        List<EditText> fields = views(dialog.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        fields.get(0).setText(AppTestSupport.MERCHANT_ID);
        fields.get(1).setText(AppTestSupport.TOKEN);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dashboard(AppTestSupport.nextStartedActivity());
    }

    /** The KDS button starts the dashboard again, which reads the settings anew. */
    private DashboardActivity restart(DashboardActivity d) {
        d.findViewById(R.id.imgBtnKDSview).performClick();
        return dashboard(AppTestSupport.nextStartedActivity());
    }

    /** Opens the settings view and there the page of the given button. */
    @SuppressWarnings("unchecked")
    private static <T> T page(DashboardActivity d, int button) {
        d.findViewById(R.id.imgBtnSettingsView).performClick();
        d.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The page is whatever fragment sits in fragmentReplacement after idling. The unchecked
        // cast lets callers take it as PreferenceFragment or as a plain Fragment, so a wrong type
        // fails only where the caller uses it.
        return (T) d.getFragmentManager().findFragmentById(R.id.fragmentReplacement);
    }

    /**
     * Pre-order walk: a view is added before its children, so results follow layout order. The
     * loop stops at once for a view that isn't a ViewGroup. The same list is returned so a call
     * can be used inline.
     */
    private static <T extends View> List<T> views(View v, Class<T> cls, List<T> out) {
        if (cls.isInstance(v)) {
            out.add(cls.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            views(((ViewGroup) v).getChildAt(i), cls, out);
        }
        return out;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static List<String> cards(DashboardActivity d) {
        List<String> titles = new ArrayList<>();
        // Titles come from the adapter's order list rather than from card views, so cards off
        // screen count too and the order is the adapter's.
        for (Element e : ((OrdersAdapter) ((RecyclerView) d.findViewById(R.id.orders_recyclerview)).getAdapter()).getOrders()) {
            titles.add(e.getTitle());
        }
        return titles;
    }

    @Test
    public void fourPagesShowAndAChangedPreferenceChangesTheNextDashboard() {
        AppTestSupport.saveLogin(AppTestSupport.MERCHANT_ID, AppTestSupport.TOKEN, AppTestSupport.EMPLOYEE_ID);
        DashboardActivity d = dashboard(null);
        // With the default late time, two orders count as late.
        assertEquals("2", text(d.findViewById(R.id.txt_late_orders)));
        int[] buttons = {R.id.btnGeneral, R.id.btnDisplay, R.id.btnCustomerView, R.id.btnDataAndSync};
        Class<?>[] pages = {SettingsActivity.GeneralPreferenceFragment.class, SettingsActivity.DisplayPreferenceFragment.class,
                SettingsActivity.CustomerViewPreferenceFragment.class, SettingsActivity.DataSyncPreferenceFragment.class};
        // One key per page; finding it on the page shown proves the button opened the right
        // fragment.
        String[] keys = {"enable_kds", "show_status_bar", "pref_customer_view_in_progress_orders_key", "sync_orders_check"};
        for (int i = 0; i < buttons.length; i++) {
            PreferenceFragment page = page(d, buttons[i]);
            assertEquals(pages[i], page.getClass());
            assertTrue(page.getView().isShown());
            assertNotNull(page.findPreference(keys[i]));
            // Only the Display page is changed. Afterwards the next dashboard hides
            // top_bar_buttons and counts 6 late orders instead of 2.
            if (i == 1) {
                ((ListPreference) page.findPreference("order_late_time")).setValue("10");
                ((SwitchPreference) page.findPreference("show_status_bar")).setChecked(false);
            }
        }

        DashboardActivity next = restart(d);
        assertEquals(View.GONE, next.findViewById(R.id.top_bar_buttons).getVisibility());
        assertEquals("6", text(next.findViewById(R.id.txt_late_orders)));
        // The late-orders button narrows the cards to those six, in the order checked below.
        next.findViewById(R.id.btn_late_orders).performClick();
        assertEquals(Arrays.asList("104", "103", "109", "107", "110", "102"), cards(next));
    }

    @Test
    public void filterDialogsSaveTheirChoicesAndTheDashboardAppliesThem() {
        DashboardActivity d = login();
        // The filters page is a plain framework Fragment, not a PreferenceFragment, so it is cast
        // that way to reach its view.
        View filters = ((android.app.Fragment) page(d, R.id.btnFilters)).getView();
        int[] rows = {R.id.category_dialog_click, R.id.item_tag_dialog_click, R.id.item_order_type_dialog_click,
                R.id.item_paid_order_type_dialog_click};
        // shown and ticked are indexed like rows: for each dialog, the labels expected in order
        // and the labels to tick. The category dialog lists Uncategorized after the four stored
        // categories.
        String[][] shown = {{"Burgers", "Sides", "Drinks", "Desserts", "Uncategorized"}, {"Kitchen", "Bar", "Grill"},
                {"Dine In", "Takeout", "Delivery"}, {"Dine In", "Takeout", "Delivery"}};
        String[][] ticked = {{"Burgers"}, {"Bar"}, {"Dine In", "Delivery"}, {"Delivery"}};
        for (int i = 0; i < rows.length; i++) {
            filters.findViewById(rows[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Each of the four filter dialogs is looked up under the same tag, "category_dialog",
            // including the tag and order-type ones.
            View dialog = ((DialogFragment) d.getFragmentManager().findFragmentByTag("category_dialog")).getView();
            List<String> names = new ArrayList<>();
            for (CheckBox box : views(dialog, CheckBox.class, new ArrayList<>())) {
                names.add(box.getText().toString());
                if (Arrays.asList(ticked[i]).contains(box.getText().toString())) {
                    box.performClick();
                }
            }
            assertEquals(Arrays.asList(shown[i]), names);
            dialog.findViewById(R.id.btnOKMultiSelect).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(d);
        // Choices are saved as ids, not labels: Burgers becomes C1, Bar becomes T2, and Dine In
        // and Delivery become OT1 and OT3.
        assertEquals(new HashSet<>(Arrays.asList("C1")), prefs.getStringSet("item_categories", null));
        assertEquals(new HashSet<>(Arrays.asList("T2")), prefs.getStringSet("item_tags", null));
        assertEquals(new HashSet<>(Arrays.asList("OT1", "OT3")), prefs.getStringSet("order_types", null));
        assertEquals(new HashSet<>(Arrays.asList("OT3")), prefs.getStringSet("block_paid_order_types", null));

        // The server sends only Dine In and Delivery orders with a Bar item (101, 104, 107, 110); the paid
        // Delivery order 104 is hidden and 107 has no Burgers item.
        DashboardActivity next = restart(d);
        assertEquals(Arrays.asList("110", "101"), cards(next));
        // The active count matches the two cards left after filtering.
        assertEquals("2", text(next.findViewById(R.id.txt_active_orders)));
    }

    @Test
    public void aFilterDialogRestoredInANewProcessStillListsItsChoices() throws Exception {
        CloverCategory burgers = new CloverCategory();
        burgers.setId("C1");
        burgers.setName("Burgers");
        // A bare Activity hosts FiltersFragment, so the stored category list is all that feeds the
        // dialog.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        AppPreferences.saveCategories(first.get(), Arrays.asList(burgers));
        first.get().getFragmentManager().beginTransaction().add(android.R.id.content, new FiltersFragment()).commitNow();
        first.get().findViewById(R.id.category_dialog_click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bundle state = new Bundle();
        // State is saved while the category dialog is open, then the first activity is destroyed.
        first.saveInstanceState(state).pause().stop().destroy();

        // A new process reads the saved state from a parcel and starts with unset static fields.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        parcel.setDataPosition(0);
        // This needs every static field of MultiSelectPreferenceFragment to be a non-final
        // reference; a final or primitive static makes set() throw and fails the test.
        for (Field field : MultiSelectPreferenceFragment.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        // setup(bundle) hands the parcelled state to the new activity's create and restore steps,
        // so the dialog fragment is recreated from it.
        Activity restored = Robolectric.buildActivity(Activity.class).setup(parcel.readBundle()).get();
        View dialog = ((DialogFragment) restored.getFragmentManager().findFragmentByTag("category_dialog")).getView();
        List<String> names = new ArrayList<>();
        for (CheckBox box : views(dialog, CheckBox.class, new ArrayList<>())) {
            names.add(box.getText().toString());
        }
        // Burgers comes from the saved state and Uncategorized is added by the dialog.
        assertEquals(Arrays.asList("Burgers", "Uncategorized"), names);
    }

    @Test
    public void aColourPickedForAnOrderTypeDrawsItsOnTimeCards() {
        DashboardActivity d = login();
        PreferenceFragment display = page(d, R.id.btnDisplay);
        ((ListView) display.getView().findViewById(android.R.id.list)).performItemClick(null, 1, 0);
        OrderColorsActivity colors = AppTestSupport.startNext(OrderColorsActivity.class);
        RecyclerView list = colors.findViewById(R.id.list_order_types);
        String[] labels = {"Dine In", "Takeout", "Delivery"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], text(list.getChildAt(i).findViewById(R.id.txt_name)));
            // Every order type starts with the green resource colour.
            assertEquals(colors.getColor(R.color.green), ((ColorDrawable) list.getChildAt(i).findViewById(R.id.view_color).getBackground()).getColor());
        }

        // Tapping a row opens the colour picker dialog that pickBlue finds under the tag "d".
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickBlue(colors);
        assertEquals(Color.BLUE, ((ColorDrawable) list.getChildAt(0).findViewById(R.id.view_color).getBackground()).getColor());
        // The picked colour is written to the stored order types at once, on the first entry, OT1.
        assertEquals(Color.BLUE, AppPreferences.getOrderTypes(colors).get(0).getColor());

        // The ready button of an on-time card is filled with its order type's colour (101 Dine In, 102 Takeout).
        RecyclerView cards = restart(d).findViewById(R.id.orders_recyclerview);
        Map<String, Integer> fills = new HashMap<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            // The fill colour is read from the drawable's mFillPaint field by reflection, so this
            // check depends on that field name.
            Paint fill = ReflectionHelpers.getField(card.findViewById(R.id.btn_ready_order).getBackground(), "mFillPaint");
            // Keyed by the order number text, e.g. "#101".
            fills.put(text(card.findViewById(R.id.txt_order_number)), fill.getColor());
        }
        assertEquals(Color.BLUE, (int) fills.get("#101"));
        // 102 is a Takeout order, whose type was not recoloured, so it keeps green.
        assertEquals(colors.getColor(R.color.green), (int) fills.get("#102"));
    }

    @Test
    public void aColourPickedAfterTheScreenTurnedGoesToTheTappedOrderType() {
        // commit() rather than apply() makes the write finish before the activity reads it. Both
        // types start with colour 7.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("pref_order_tyes",
                "[{\"id\": \"OT1\", \"label\": \"Dine In\", \"color\": 7}, {\"id\": \"OT2\", \"label\": \"Takeout\", \"color\": 7}]").commit();
        ActivityController<OrderColorsActivity> turned = Robolectric.buildActivity(OrderColorsActivity.class).setup();
        ((RecyclerView) turned.get().findViewById(R.id.list_order_types)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bundle state = new Bundle();
        // State is saved while the picker is open, and a new activity is built from it, as after
        // the screen turns.
        turned.saveInstanceState(state).pause().stop();
        OrderColorsActivity colors = Robolectric.buildActivity(OrderColorsActivity.class).setup(state).get();
        pickBlue(colors);
        // OT1 keeps 7 and OT2 gets blue, which shows the recreated picker still remembers the
        // tapped row.
        assertEquals(7, AppPreferences.getOrderTypes(colors).get(0).getColor());
        assertEquals(Color.BLUE, AppPreferences.getOrderTypes(colors).get(1).getColor());
    }

    private static void pickBlue(OrderColorsActivity colors) {
        // Clicks each clickable view in the picker whose ColorDrawable background is pure blue.
        // Every clickable view there needs a ColorDrawable background, or the cast throws.
        View picker = ((DialogFragment) colors.getFragmentManager().findFragmentByTag("d")).getView();
        for (View swatch : views(picker, View.class, new ArrayList<>())) {
            if (swatch.hasOnClickListeners() && ((ColorDrawable) swatch.getBackground()).getColor() == Color.BLUE) {
                swatch.performClick();
            }
        }
        // Idling lets the click's posted work save the colour before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
