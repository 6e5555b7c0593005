/*
 * Shows a read-only list of one order's line items, built from data passed in the launching
 * Intent. onCreate inflates the layout and makes the toolbar's back icon close the screen. It then
 * parses the order JSON and hands its elements, with the order notes, to an OrdersLineItemsAdapter
 * in a vertical list. Both item callbacks are left empty, so tapping a row does nothing here.
 */
package com.albenex.zendeyo.ui.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.albenex.zendeyo.R;
import com.albenex.zendeyo.model.Element;
import com.albenex.zendeyo.model.LineItems;
import com.albenex.zendeyo.ui.dashboard.adapter.OrdersLineItemsAdapter;

import java.util.List;

public class ViewOrderActivity extends Activity {
    private Toolbar toolbar;
    private TextView txtOrderType;
    private RecyclerView orderLineItemsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_order);

        setToolbar();
        showOrderDetails();
    }

    /**
     * Back navigation just finishes this Activity; the Toolbar is found by id and is not installed
     * as the action bar.
     */
    private void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showOrderDetails(){

        Gson gson = new Gson();
        // The caller must supply order_object as JSON that parses to LineItems, because
        // getElements is called on the result with no check.
        LineItems lineItems = gson.fromJson(getIntent().getStringExtra("order_object"), LineItems.class);

        List<Element> itemsList = lineItems.getElements();
        String order_notes = getIntent().getStringExtra("order_notes");

        txtOrderType = findViewById(R.id.txt_order_type);
        txtOrderType.setText(getIntent().getStringExtra("order_type"));

        orderLineItemsView = findViewById(R.id.list_order_line_items);

        // Fixed size tells RecyclerView that adapter changes do not resize the list view itself.
        orderLineItemsView.setHasFixedSize(true);
        orderLineItemsView.setLayoutManager(new LinearLayoutManager(this));


        OrdersLineItemsAdapter ordersLineItemsAdapter = new OrdersLineItemsAdapter(this, itemsList, order_notes, false, new OrdersLineItemsAdapter.OnLineItemClickListener() {
            @Override
            public void onItemClicked() {

            }

            @Override
            public void onLineItemReadyClicked(Element item, Boolean isReady) {

            }
        },false);

        orderLineItemsView.setAdapter(ordersLineItemsAdapter);

    }

}
