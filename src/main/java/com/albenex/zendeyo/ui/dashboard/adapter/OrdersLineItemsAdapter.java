/*
 * Builds the rows for an order's line items, each showing quantity and name, with the order note
 * on the first row and either a nested modification list or the item's own note. The constructor
 * reads the display preferences once: modifier grouping, printed-only filtering and font size. It
 * then filters the incoming items by printed state and completion, so a change to those
 * preferences takes effect only with a new adapter. Binding clears the note views before filling
 * them, so recycled rows carry nothing over. Tapping the line area flips the item's completion
 * flag, reports it, and redraws every row. Other row taps and taps on nested modification rows
 * report onItemClicked.
 */
package com.albenex.zendeyo.ui.dashboard.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.zendeyo.R;
import com.albenex.zendeyo.model.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its own filtered copy of the input list, so positions index that copy rather than the
 * caller's list. The Element objects themselves are shared with the caller.
 */
public class OrdersLineItemsAdapter extends RecyclerView.Adapter<OrdersLineItemsAdapter.ViewHolder> {

    private final Context context;
    private final List<Element> orderLineItems;
    /**
     * Order-level note. Null or the literal string "null" hides it.
     */
    private final String orderNote;
    private final Boolean showSwitch;

    private final OnLineItemClickListener onLineItemClickListener;
    private SharedPreferences sharedPreferences;
    /**
     * When true, the order note is never shown, even on the first row.
     */
    private boolean isFromKDSDetail;

    /**
     * Read from the "font_size" preference, defaulting to "S". The same code is also handed
     * unchanged to each nested modifications adapter.
     */
    private String fontSize;
    /**
     * Read from "show_modifier_groups", defaulting to true. It decides whether modifications get a
     * nested list or only the item note is shown.
     */
    private boolean showModifierGroups;
    /**
     * Read from "printed_order_items_check", defaulting to false. When true, items whose printed
     * flag is not TRUE are dropped.
     */
    private boolean showPrintedOrderItems;
    /**
     * Holds one of the FILTER_ constants. Any other value behaves like FILTER_ALL in
     * shouldShowLineItem, and only FILTER_COMPLETED halves the text sizes on bind.
     */
    private int completionFilter;
    public static final int FILTER_ALL = 0;
    public static final int FILTER_INCOMPLETE = 1;
    public static final int FILTER_COMPLETED = 2;

    /**
     * Every call site checks the listener for null first, so passing null disables both callbacks.
     */
    public interface OnLineItemClickListener {
        void onItemClicked();

        /**
         * Receives the item after its flag has already been flipped, with isChecked equal to the
         * new value.
         */
        void onLineItemReadyClicked(Element element, Boolean isChecked);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textName;

        public TextView txtNotes;

        public TextView txt_notes_item;
        public CheckBox checkBoxIsCompleted;

        public View viewLineItem;
        public RecyclerView orderLineItemModificationsView;

        public ViewHolder(View itemView) {
            super(itemView);

            textName = itemView.findViewById(R.id.txt_name);
            txtNotes = itemView.findViewById(R.id.txt_notes);
            txt_notes_item = itemView.findViewById(R.id.txt_notes_item);
            checkBoxIsCompleted = itemView.findViewById(R.id.checkbox_is_completed);
            viewLineItem = itemView.findViewById(R.id.viewLineItem);
            orderLineItemModificationsView = itemView.findViewById(R.id.list_order_modifications);
        }
    }

    /**
     * Delegates with FILTER_ALL, so only the printed-only preference can hide items.
     */
    public OrdersLineItemsAdapter(Context context, List<Element> orderLineItems, String orderNote, Boolean showSwitch, OnLineItemClickListener onLineItemClickListener, boolean isFromKDSDetail) {
        this(context, orderLineItems, orderNote, showSwitch, onLineItemClickListener, isFromKDSDetail, FILTER_ALL);
    }

    public OrdersLineItemsAdapter(Context context, List<Element> orderLineItems, String orderNote, Boolean showSwitch, OnLineItemClickListener onLineItemClickListener, boolean isFromKDSDetail, int completionFilter) {
        this.context = context;
        this.orderNote = orderNote;
        this.showSwitch = showSwitch;
        this.onLineItemClickListener = onLineItemClickListener;
        this.completionFilter = completionFilter;

        // Preferences are read once here and cached in fields; nothing rereads them later.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.isFromKDSDetail = isFromKDSDetail;

        //Group modifiers in order listing if enabled
        showModifierGroups = sharedPreferences.getBoolean("show_modifier_groups", true);
        //Filter only order items that are printed
        showPrintedOrderItems = sharedPreferences.getBoolean("printed_order_items_check", false);

        fontSize = sharedPreferences.getString("font_size", "S"); // Default to small

        // Filtering runs last because shouldShowLineItem reads showPrintedOrderItems and
        // completionFilter, which must already be set.
        this.orderLineItems = filterLineItems(orderLineItems);
    }

    /**
     * Returns a new list in input order. A null input gives an empty list, so getItemCount returns
     * 0 instead of failing.
     */
    private List<Element> filterLineItems(List<Element> orderLineItems) {
        List<Element> filtered = new ArrayList<>();
        if (orderLineItems == null) {
            return filtered;
        }

        for (Element orderLineItem : orderLineItems) {
            if (shouldShowLineItem(orderLineItem)) {
                filtered.add(orderLineItem);
            }
        }
        return filtered;
    }

    /**
     * The printed check runs first and applies under every completion filter. A null flag counts
     * as false: with printed-only on, an item whose printed flag is null is hidden, and with
     * FILTER_INCOMPLETE an item whose completion flag is null is shown.
     */
    private boolean shouldShowLineItem(Element element) {
        if (showPrintedOrderItems && !Boolean.TRUE.equals(element.getPrinted())) {
            return false;
        }
        boolean isCompleted = Boolean.TRUE.equals(element.getIs_completed());
        if (completionFilter == FILTER_COMPLETED) {
            return isCompleted;
        }
        if (completionFilter == FILTER_INCOMPLETE) {
            return !isCompleted;
        }
        return true;
    }

    @Override
    public OrdersLineItemsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View itemView = inflater.inflate(R.layout.item_order_line_item, parent, false);

        // Return a new holder instance
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        // The position indexes the filtered copy, not the caller's list.
        final Element orderLineItem = orderLineItems.get(position);
        // Each code maps all three text views to one dimension resource, one step larger than the
        // nested modification rows use for the same code.
        switch (this.fontSize) {
            case "S":
                holder.textName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.field_text_size_12));
                holder.txtNotes.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.field_text_size_12));
                holder.txt_notes_item.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.field_text_size_12));
                break;
            case "M":
                holder.textName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.field_text_size_14));
                holder.txtNotes.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.field_text_size_14));
                holder.txt_notes_item.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.field_text_size_14));
                break;
            case "L":
                holder.textName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.field_text_size));
                holder.txtNotes.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.field_text_size));
                holder.txt_notes_item.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.field_text_size));
                break;
            case "XL":
                holder.textName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.xxheading_text_size));
                holder.txtNotes.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.xxheading_text_size));
                holder.txt_notes_item.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.xxheading_text_size));
                break;
            case "XXL":
                holder.textName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.xxxheading_text_size));
                holder.txtNotes.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.xxxheading_text_size));
                holder.txt_notes_item.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.xxxheading_text_size));
                break;
        }

        // Halves the sizes just set, e.g. a 24 px name becomes 12 px. getTextSize returns pixels,
        // which matches the COMPLEX_UNIT_PX unit used here.
        if (completionFilter == FILTER_COMPLETED) {
            holder.textName.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.textName.getTextSize() / 2f);
            holder.txtNotes.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.txtNotes.getTextSize() / 2f);
            holder.txt_notes_item.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.txt_notes_item.getTextSize() / 2f);
        }

        // Produces text such as "(2 x ) Burger", with getUnitQty concatenated as returned.
        holder.textName.setText("(" + orderLineItem.getUnitQty() + " x ) " + orderLineItem.getName());

        // The order note is shown once, on the first row, and not in the detail view. The literal
        // string "null" counts as no note. Its highlight follows the first item's completion
        // state. It is hidden first, so a recycled row shows it only as row 0.
        holder.txtNotes.setVisibility(View.GONE);
        if (position == 0) {
            if (orderNote != null && !orderNote.equals("null") && !isFromKDSDetail) {
                holder.txtNotes.setVisibility(View.VISIBLE);
                holder.txtNotes.setText(orderNote.replace("\"", ""));
                holder.txtNotes.setTextColor(context.getResources().getColor(R.color.red));
                if (Boolean.TRUE.equals(orderLineItem.getIs_completed())) {
                    int completedColor = Color.parseColor("#1CED97"); // Light Green Color
                    holder.txtNotes.setBackgroundColor(completedColor);
                } else {
                    holder.txtNotes.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }
        // With grouping on and modifications present, the item note is passed to the nested
        // adapter instead of txt_notes_item. In the other two paths it goes to txt_notes_item.
        // Both are cleared first, so a recycled row keeps neither from the item it showed before.
        holder.txt_notes_item.setVisibility(View.GONE);
        // Detaching the old adapter keeps a recycled row from showing the previous item's
        // modifications when this item has none.
        holder.orderLineItemModificationsView.setAdapter(null);
        // Only the nested path and the empty-modification path colour the note by completion. When
        // grouping is off or there is no modifications object, the note text is set but its
        // background is left untouched.
        if (showModifierGroups && orderLineItem.getModifications() != null) {
            // Show the modifications in a nested list
            if ((orderLineItem.getModifications().getElements() != null) && (orderLineItem.getModifications().getElements().size() > 0)) {


                // A new layout manager and adapter are attached on every bind with modifications.
                holder.orderLineItemModificationsView.setHasFixedSize(true);
                holder.orderLineItemModificationsView.setLayoutManager(new LinearLayoutManager(context));

                // The nested adapter receives the item's note and the item itself. The note then
                // appears under the last modification and turns green once this item is completed,
                // and its row taps are forwarded to onItemClicked here.
                OrdersLineItemModificationsAdapter ordersLineItemModificationsAdapter = new OrdersLineItemModificationsAdapter(context, orderLineItem.getModifications().getElements(), orderLineItem.getNote(), this.fontSize, new OrdersLineItemModificationsAdapter.OnModificationsClickListener() {
                    @Override
                    public void onItemClicked() {
                        if (OrdersLineItemsAdapter.this.onLineItemClickListener != null) {
                            OrdersLineItemsAdapter.this.onLineItemClickListener.onItemClicked();
                        }

                    }
                }, orderLineItem);

                holder.orderLineItemModificationsView.setAdapter(ordersLineItemModificationsAdapter);
            } else if(orderLineItem.getNote() != null && !orderLineItem.getNote().equals("null")) {
                holder.txt_notes_item.setText(orderLineItem.getNote());
                holder.txt_notes_item.setVisibility(View.VISIBLE);
                if (Boolean.TRUE.equals(orderLineItem.getIs_completed())) {
                    int completedColor = Color.parseColor("#1CED97"); // Light Green Color
                    holder.txt_notes_item.setBackgroundColor(completedColor);
                } else {
                    holder.txt_notes_item.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        } else if(orderLineItem.getNote() != null && !orderLineItem.getNote().equals("null")){
            holder.txt_notes_item.setText(orderLineItem.getNote());
            holder.txt_notes_item.setVisibility(View.VISIBLE);
        }


        // The background is reset on every bind, so a toggle followed by notifyDataSetChanged
        // redraws the line area transparent.
        holder.viewLineItem.setBackgroundColor(Color.TRANSPARENT);
        holder.viewLineItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle completed state
                if (Boolean.TRUE.equals(orderLineItem.getIs_completed())) {
                    orderLineItem.setIs_completed(false);
                    
                    if (OrdersLineItemsAdapter.this.onLineItemClickListener != null) {
                        OrdersLineItemsAdapter.this.onLineItemClickListener.onLineItemReadyClicked(orderLineItem, false);
                    }
                }else{
                    orderLineItem.setIs_completed(true);
                    
                    if (OrdersLineItemsAdapter.this.onLineItemClickListener != null) {
                        OrdersLineItemsAdapter.this.onLineItemClickListener.onLineItemReadyClicked(orderLineItem, true);
                    }
                }
                
                // Refresh the adapter to update the background colors
                notifyDataSetChanged();
            }
        });

        // Hide the checkbox
        holder.checkBoxIsCompleted.setVisibility(View.GONE);

        // Taps handled by this listener report onItemClicked only and leave the completion flag
        // unchanged.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OrdersLineItemsAdapter.this.onLineItemClickListener != null) {
                    OrdersLineItemsAdapter.this.onLineItemClickListener.onItemClicked();
                }
            }
        });
    }

    /**
     * Counts the filtered copy, so hidden items never receive a position.
     */
    @Override
    public int getItemCount() {
        return orderLineItems.size();
    }
}
