/*
 * Starts ViewOrderActivity with an intent that carries the order's line items as a JSON string,
 * plus type and notes extras, and checks that the type label shows and that each line item gets a
 * row with its quantity and name.
 */
package com.albenex.zendeyo.ui.dashboard;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.zendeyo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 18: one order shown from its intent extras. */
@RunWith(RobolectricTestRunner.class)
public class ViewOrderTest {

    @Test
    public void showsTheOrderTypeAndTheLineItemsOfItsExtras() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewOrderActivity.class)
                .putExtra("order_object", "{\"elements\": [{\"id\": \"L1\", \"name\": \"Cheeseburger\", \"unitQty\": 2, \"is_completed\": false},"
                        + " {\"id\": \"L2\", \"name\": \"Cola\", \"unitQty\": 1, \"is_completed\": true}]}")
                .putExtra("order_type", "Takeout")
                .putExtra("order_notes", "Customer waits at the counter");
        // setup() runs the whole lifecycle, so the line item list is laid out before its children
        // are counted.
        ViewOrderActivity view = Robolectric.buildActivity(ViewOrderActivity.class, intent).setup().get();

        // The type comes straight from the "order_type" extra.
        assertEquals("Takeout", ((TextView) view.findViewById(R.id.txt_order_type)).getText().toString());
        RecyclerView items = view.findViewById(R.id.list_order_line_items);
        assertEquals(2, items.getChildCount());
        // The unitQty of 2 becomes the "(2 x )" prefix.
        assertEquals("(2 x ) Cheeseburger", ((TextView) items.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
        assertEquals("(1 x ) Cola", ((TextView) items.getChildAt(1).findViewById(R.id.txt_name)).getText().toString());
    }
}
