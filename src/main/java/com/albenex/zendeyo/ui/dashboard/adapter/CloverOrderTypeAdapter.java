/*
 * Presents OrderType objects as a checkbox list, labelled by getLabel, with each box mirroring the
 * type's selected flag. Each bind refreshes the text, the checked state and the checkbox tag. A
 * tap stores the new checked state into the tagged OrderType, redraws all rows and then notifies
 * the listener with that type. setOnOrderTypeSelectedListener must be called before the first tap.
 */
package com.albenex.zendeyo.ui.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.zendeyo.R;
import com.albenex.zendeyo.model.OrderType;

import java.util.List;

public class CloverOrderTypeAdapter extends RecyclerView.Adapter<CloverOrderTypeAdapter.ViewHolder> {

    private List<OrderType> orderTypes;

    /**
     * Needs a following notifyDataSetChanged, since assigning the list alone does not redraw
     * anything.
     */
    public void setOrderTypes(List<OrderType> orderTypes) {
        this.orderTypes = orderTypes;
    }

    private final Context context;

    private OnOrderTypeSelectedListener onOrderTypeSelectedListener;

    public CloverOrderTypeAdapter(Context context, List<OrderType> orderTypes) {
        this.context = context;
        this.orderTypes = orderTypes;
    }

    @Override
    public CloverOrderTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selection_view, parent, false);
        return new CloverOrderTypeAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CloverOrderTypeAdapter.ViewHolder holder, final int pos) {

        OrderType orderType = this.orderTypes.get(pos);
        holder.chkItem.setText(orderType.getLabel());
        // The checked state comes from the model on every bind, so a recycled row never keeps the
        // previous type's tick.
        holder.chkItem.setChecked(orderType.isSelected());
        holder.chkItem.setTag(orderType);
        holder.chkItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ((OrderType)view.getTag()).setSelected(holder.chkItem.isChecked());
                CloverOrderTypeAdapter.this.notifyDataSetChanged();
                // The listener is called without a null check, after the flag is written, so it
                // sees the updated state.
                CloverOrderTypeAdapter.this.onOrderTypeSelectedListener.onOrderTypeSelected((OrderType)view.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderTypes.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CheckBox chkItem;

        public ViewHolder(final View v) {
            super(v);
            chkItem = v.findViewById(R.id.chkItem);
        }
    }

    public void setOnOrderTypeSelectedListener(OnOrderTypeSelectedListener onOrderTypeSelectedListener) {
        this.onOrderTypeSelectedListener = onOrderTypeSelectedListener;
    }

    public interface OnOrderTypeSelectedListener {
        void onOrderTypeSelected(OrderType orderType);
    }
}
