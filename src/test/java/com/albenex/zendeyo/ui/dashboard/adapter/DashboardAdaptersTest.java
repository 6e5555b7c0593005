/*
 * Creates the dashboard's adapters and view holders directly, inflating them against a bare
 * FrameLayout, and binds different positions into the same holder to check that a rebind clears
 * what the last one set. twoOrders() saves two order types with colours in AppPreferences before
 * it builds orders whose type ids point at them, so the card colours can be checked against the
 * stored values.
 */
package com.albenex.zendeyo.ui.dashboard.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.albenex.zendeyo.R;
import com.albenex.zendeyo.model.Element;
import com.albenex.zendeyo.model.OrderType;
import com.albenex.zendeyo.preferences.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The dashboard's adapters driven directly, binding one holder after another as a scrolling list recycles it. */
@RunWith(RobolectricTestRunner.class)
public class DashboardAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Serves only as the parent that holders are inflated against; it is never laid out.
     */
    private final FrameLayout parent = new FrameLayout(context);

    @Test
    @Config(qualifiers = "xhdpi")
    public void recycledLineItemRowShowsOnlyItsOwnNoteAndModificationsAtTheChosenSize() {
        // Gson reads this single-quoted JSON with unquoted names; only Burger has modifications,
        // and Cola has no note.
        List<Element> items = elements("[{name:'Burger',unitQty:1,note:'extra hot',modifications:{elements:[{name:'No onions'}]}},"
                + "{name:'Fries',unitQty:1,note:'no salt'},{name:'Cola',unitQty:1}]");
        OrdersLineItemsAdapter adapter = new OrdersLineItemsAdapter(context, items, "ring bell", true, null, false);
        OrdersLineItemsAdapter.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(row, 0);
        // Under xhdpi the dimension resolves to pixels; the comparison allows 0.01 of rounding.
        assertEquals(context.getResources().getDimension(R.dimen.field_text_size_12), row.textName.getTextSize(), 0.01f);
        OrdersLineItemModificationsAdapter modifications = (OrdersLineItemModificationsAdapter) row.orderLineItemModificationsView.getAdapter();
        OrdersLineItemModificationsAdapter.ViewHolder modification = modifications.onCreateViewHolder(parent, 0);
        modifications.onBindViewHolder(modification, 0);
        // The line item's own note appears under its modification row.
        assertEquals("extra hot", modification.txtNotes.getText().toString());
        assertEquals(context.getResources().getDimension(R.dimen.field_text_size_10), modification.textName.getTextSize(), 0.01f);

        // Rebinding the same holder for Fries must hide Burger's note, drop the modification
        // adapter and show "no salt" in the item note view.
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.txtNotes.getVisibility());
        assertNull(row.orderLineItemModificationsView.getAdapter());
        assertEquals("no salt", row.txt_notes_item.getText().toString());
        // Cola has no note, so the item note view is hidden instead of still showing "no salt".
        adapter.onBindViewHolder(row, 2);
        assertEquals(View.GONE, row.txt_notes_item.getVisibility());
    }

    @Test
    public void kdsCardKeepsTheCallersExpandedSectionAndItsOwnTypeColour() {
        // A mutable set the adapter reads and changes; ORD1 starts out expanded.
        Set<String> expanded = new HashSet<>(Collections.singleton("ORD1"));
        OrdersAdapter adapter = new OrdersAdapter(context, false, 600, 300, true, 30, twoOrders(), null, expanded, 10);
        OrdersAdapter.ItemOrderViewHolder first = (OrdersAdapter.ItemOrderViewHolder) adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        // The second order is bound into a different holder, so the first holder must still show
        // its own colour.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, 0), 1);
        assertEquals(View.VISIBLE, first.completedLineItemsView.getVisibility());
        // 0xFFFF0000 is the -65536 stored for type T1.
        assertEquals(0xFFFF0000, colour(first.btnReadyOrder));

        // Collapsing the section removes ORD1 from the caller's set.
        first.completedLineItemsToggle.performClick();
        assertEquals("[]", expanded.toString());
    }

    @Test
    public void takeoutCardKeepsItsOwnColourAndDeliverButtonAndSearchPassesOrdersWithNoCustomers() {
        TakeoutViewAdapter adapter = new TakeoutViewAdapter(context, false, 600, 300, true, 30, twoOrders(), null);
        TakeoutViewAdapter.ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, 0), 1);
        assertEquals(0xFFFF0000, colour(first.btnReadyOrder));

        // Switching to completed and back, then rebinding, checks that the button's open-order
        // text and icon come back.
        adapter.setShowOpenOrders(false);
        adapter.onBindViewHolder(first, 0);
        adapter.setShowOpenOrders(true);
        adapter.onBindViewHolder(first, 0);
        assertEquals("Deliver", first.btnReadyOrder.getText().toString());
        assertNull(first.btnReadyOrder.getCompoundDrawables()[0]);

        // "ord2" matches the id ORD2 despite the case difference, and an empty customer list does
        // not drop the order.
        adapter.filter("ord2");
        assertEquals(1, adapter.getItemCount());
    }

    /** Two ready orders of stored types coloured red and blue, each with a done and an open item and no customers. */
    private List<Element> twoOrders() {
        // -65536 is 0xFFFF0000 and -16776961 is 0xFF0000FF.
        AppPreferences.saveOrderTypes(context, new Gson().fromJson("[{id:'T1',color:-65536},{id:'T2',color:-16776961}]",
                new TypeToken<List<OrderType>>() {}.getType()));
        // %1$s fills both the order id and the type id suffix, so ORD1 gets T1; %2$d fills both
        // timestamps.
        String order = "{id:'ORD%1$s',createdTime:%2$d,updated_at:%2$d,is_completed:true,is_delevered:false,is_combined:false,"
                + "is_reopened:false,employee:{name:'Ann'},orderType:{id:'T%1$s',label:'Counter'},customers:{elements:[]},"
                + "lineItems:{elements:[{name:'Burger',unitQty:1,is_completed:true},{name:'Fries',unitQty:1}]}}";
        // Both orders are stamped with the current time.
        long now = System.currentTimeMillis();
        return elements("[" + String.format(order, 1, now) + "," + String.format(order, 2, now) + "]");
    }

    private static int colour(View view) {
        // The view's background must be a GradientDrawable, or the cast throws.
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    private static List<Element> elements(String json) {
        return new Gson().fromJson(json, new TypeToken<List<Element>>() {}.getType());
    }
}
