package com.albenex.zendeyo.ui.dashboard.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.albenex.zendeyo.R;
import com.albenex.zendeyo.model.Element;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The dashboard's adapters driven directly, binding one holder after another as a scrolling list recycles it. */
@RunWith(RobolectricTestRunner.class)
public class DashboardAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);

    @Test
    @Config(qualifiers = "xhdpi")
    public void recycledLineItemRowShowsOnlyItsOwnNoteAndModificationsAtTheChosenSize() {
        List<Element> items = elements("[{name:'Burger',unitQty:1,note:'extra hot',modifications:{elements:[{name:'No onions'}]}},"
                + "{name:'Fries',unitQty:1,note:'no salt'},{name:'Cola',unitQty:1}]");
        OrdersLineItemsAdapter adapter = new OrdersLineItemsAdapter(context, items, "ring bell", true, null, false);
        OrdersLineItemsAdapter.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals(context.getResources().getDimension(R.dimen.field_text_size_12), row.textName.getTextSize(), 0.01f);
        OrdersLineItemModificationsAdapter modifications = (OrdersLineItemModificationsAdapter) row.orderLineItemModificationsView.getAdapter();
        OrdersLineItemModificationsAdapter.ViewHolder modification = modifications.onCreateViewHolder(parent, 0);
        modifications.onBindViewHolder(modification, 0);
        assertEquals("extra hot", modification.txtNotes.getText().toString());
        assertEquals(context.getResources().getDimension(R.dimen.field_text_size_10), modification.textName.getTextSize(), 0.01f);

        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.txtNotes.getVisibility());
        assertNull(row.orderLineItemModificationsView.getAdapter());
        assertEquals("no salt", row.txt_notes_item.getText().toString());
        adapter.onBindViewHolder(row, 2);
        assertEquals(View.GONE, row.txt_notes_item.getVisibility());
    }

    private static List<Element> elements(String json) {
        return new Gson().fromJson(json, new TypeToken<List<Element>>() {}.getType());
    }
}
