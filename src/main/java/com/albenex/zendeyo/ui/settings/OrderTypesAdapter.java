package com.albenex.zendeyo.ui.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.zendeyo.R;
import com.albenex.zendeyo.model.OrderType;

import java.util.List;

/**
 * Binds order types to rows showing a label and a color swatch. The list is held by reference, so
 * changes the caller makes appear after a rebind.
 */
public class OrderTypesAdapter extends RecyclerView.Adapter<OrderTypesAdapter.ViewHolder> {
    private final Context context;
    private final List<OrderType> orderTypes;
    private final OnOrderTypeClickListener onOrderTypeClickListener;

    public OrderTypesAdapter(Context context, List<OrderType> orderTypes,
                              OnOrderTypeClickListener onOrderTypeClickListener) {
        this.context = context;
        this.orderTypes = orderTypes;
        this.onOrderTypeClickListener = onOrderTypeClickListener;
    }

    // Provide a reference to the views for each data item
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public View viewColor;

        public ViewHolder(View parentView) {
            super(parentView);

            textView = parentView.findViewById(R.id.txt_name);
            viewColor = parentView.findViewById(R.id.view_color);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_type, parent, false);

        return new ViewHolder(itemView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        OrderType orderType = orderTypes.get(position);
        holder.textView.setText(orderType.getLabel());
        // The stored color int is used directly as the swatch background.
        holder.viewColor.setBackgroundColor(orderType.getColor());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time. The list must not change order or
                // size without a rebind, or the click will refer to another item.
                onOrderTypeClickListener.onItemClicked(position);
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The list must be non-null. The constructor does not check it, and the activity only
        // builds the adapter when the list exists.
        return orderTypes.size();
    }

    /**
     * Receives the adapter position, which the caller uses as an index into the same list it
     * passed in.
     */
    public interface OnOrderTypeClickListener {
        void onItemClicked(int position);
    }
}
