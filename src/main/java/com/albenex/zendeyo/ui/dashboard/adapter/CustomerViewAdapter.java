/*
 * Lists order Elements as single text rows. Each row shows the best available label for its order.
 * Tapping that text hands the order to an optional OnCustomerViewClickListener through
 * onReadyClicked.
 */
package com.albenex.zendeyo.ui.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.zendeyo.R;
import com.albenex.zendeyo.model.Element;

import java.util.List;

public class CustomerViewAdapter extends RecyclerView.Adapter<CustomerViewAdapter.ViewHolder> {

    private  List<Element> orders;

    /**
     * Replaces the orders without redrawing; callers must redraw with notifyDataSetChanged.
     */
    public void setOrders(List<Element> orders) {
        this.orders = orders;
    }

    private final Context context;
    private final Boolean showPreparingOrders;

    private final OnCustomerViewClickListener onCustomerViewClickListener;

    public CustomerViewAdapter(Context context, Boolean showPreparingOrders, List<Element> orders, OnCustomerViewClickListener onCustomerViewClickListener) {
        this.context = context;
        this.showPreparingOrders = showPreparingOrders;
        this.orders = orders;
        this.onCustomerViewClickListener = onCustomerViewClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {

        final Element order = this.orders.get(pos);

        // The label falls back in order: a non-empty title, else a non-empty note, else the id.
        // For example, a null title with note "Table 4" shows "Table 4", while an empty title and
        // an empty note show the id.
        String orderName;
        if (null != order.getTitle() && !order.getTitle().isEmpty()) {
            orderName = order.getTitle();
        } else if (null != order.getNote() && !order.getNote().isEmpty()) {
            orderName = order.getNote();
        } else {
            orderName = order.getId();
        }

        holder.txtTitle.setText(orderName);

        // The order is captured as final at bind time, so each click reports the order this row
        // was last bound to.
        holder.txtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is allowed, and taps are then ignored.
                if (onCustomerViewClickListener != null) {
                    onCustomerViewClickListener.onReadyClicked(order);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtTitle;

        public ViewHolder(final View v) {
            super(v);
            txtTitle = v.findViewById(R.id.txt_title);
        }
    }

    public interface OnCustomerViewClickListener {

        void onReadyClicked(Element item);
    }
}
