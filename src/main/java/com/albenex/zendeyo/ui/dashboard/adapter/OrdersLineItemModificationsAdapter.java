/*
 * Renders the modifications of one order line item as rows in a nested list, each shown with a "+
 * " prefix and sized from a font-size code the caller passes in. Names that begin with "no " in
 * any letter case are drawn in bold red, and all other names in normal black. The line item's note
 * is shown only under the last modification row, and only when it is present and not the literal
 * string "null". That note gets a light green background when the parent line item is marked
 * completed. A tap anywhere on a row goes to one click callback that takes no arguments, so the
 * receiver cannot tell which modification was tapped.
 */
package com.albenex.zendeyo.ui.dashboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.zendeyo.R;
import com.albenex.zendeyo.model.Element;

import java.util.List;

/**
 * The constructor assigns the modification list without copying it, so positions and the item
 * count follow whatever the caller's list holds when RecyclerView asks.
 */
public class OrdersLineItemModificationsAdapter extends RecyclerView.Adapter<OrdersLineItemModificationsAdapter.ViewHolder> {

    private final Context context;
    private final List<Element> orderLineItemModifications;
    /**
     * Note of the parent line item. Null or the literal string "null" means there is no note, and
     * double quotes are stripped before it is displayed.
     */
    private final String orderLineItemNote;
    /**
     * Expected to be "S", "M", "L", "XL" or "XXL". Any other code matches no case on bind, so both
     * text views keep the sizes they already had.
     */
    private final String fontSize;

    private final OnModificationsClickListener onModificationsClickListener;
    /**
     * Parent line item. On bind it is read only for its completion flag, which decides the note's
     * highlight.
     */
    private Element orderLineItem;

    /**
     * Fired on a tap on any row. It carries no position and no modification.
     */
    public interface OnModificationsClickListener {
        void onItemClicked();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textName;

        public TextView txtNotes;

        public ViewHolder(View itemView) {
            super(itemView);

            textName = itemView.findViewById(R.id.txt_name);
            txtNotes = itemView.findViewById(R.id.txt_notes);
        }
    }

    /**
     * Every argument is stored as given. Because the list is not copied, later changes to it
     * appear on the next bind.
     */
    public OrdersLineItemModificationsAdapter(Context context, List<Element> orderLineItemModifications, String orderLineItemNote, String fontSize, OnModificationsClickListener onModificationsClickListener, Element orderLineItem) {
        this.context = context;
        this.orderLineItemModifications = orderLineItemModifications;
        this.orderLineItemNote = orderLineItemNote;
        this.fontSize = fontSize;
        this.onModificationsClickListener = onModificationsClickListener;
        this.orderLineItem = orderLineItem;
    }

    @Override
    public OrdersLineItemModificationsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View itemView = inflater.inflate(R.layout.item_order_modifications, parent, false);

        // Return a new holder instance
        return new OrdersLineItemModificationsAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        // This is a modification, not the parent line item. The note colour check below uses
        // this.orderLineItem on purpose.
        final Element modification = orderLineItemModifications.get(position);

        // Each code sets both text views to the same dimension resource in pixels, since
        // getDimension already returns pixels. Each code is one step smaller than in the outer
        // line-item list, e.g. "S" gives field_text_size_10 here and field_text_size_12 there.
        switch (this.fontSize) {
            case "S":
                holder.textName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.field_text_size_10));
                holder.txtNotes.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.field_text_size_10));
                break;
            case "M":
                holder.textName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.field_text_size_12));
                holder.txtNotes.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.field_text_size_12));
                break;
            case "L":
                holder.textName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.field_text_size_14));
                holder.txtNotes.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.field_text_size_14));
                break;
            case "XL":
                holder.textName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.xheading_text_size));
                holder.txtNotes.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.xheading_text_size));
                break;
            case "XXL":
                holder.textName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.xxheading_text_size));
                holder.txtNotes.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.xxheading_text_size));
                break;
        }

        holder.textName.setText("+ " + modification.getName());
        holder.textName.setBackgroundColor(Color.TRANSPARENT);
        // The name is lowercased before the check, so "No onions" and "NO ONIONS" both match.
        // "Nori" does not match, because the space after "no" is required.
        if (modification.getName().toLowerCase().startsWith("no ")) {
            // Highlight lines that start with "NO" by changing text color to red
            holder.textName.setTextColor(Color.RED);
            holder.textName.setTypeface(null, Typeface.BOLD);
        } else {
            // Both branches set both the colour and the typeface, so a recycled row never keeps
            // red bold text from an earlier "no " modification.
            holder.textName.setTextColor(Color.BLACK);
            holder.textName.setTypeface(null, Typeface.NORMAL);
        }
        // The note is attached to the final modification only. With three modifications it appears
        // on position 2, and with a single modification it appears on position 0.
        if(position == orderLineItemModifications.size() - 1){
            if (orderLineItemNote != null && !orderLineItemNote.equals("null")) {
                holder.txtNotes.setVisibility(View.VISIBLE);
                // Embedded double quotes are removed, so a note stored as "extra hot" with its
                // quotes displays as extra hot.
                holder.txtNotes.setText(this.orderLineItemNote.replace("\"", ""));
                holder.txtNotes.setTextColor(context.getResources().getColor(R.color.red));
                // The note's highlight follows the parent line item's completion state
                if (Boolean.TRUE.equals(this.orderLineItem.getIs_completed())) {
                    int completedColor = Color.parseColor("#1CED97"); // Light Green Color
                    holder.txtNotes.setBackgroundColor(completedColor);
                } else {
                    holder.txtNotes.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }


        // A fresh listener is set on each bind and replaces the one left from the row's previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrdersLineItemModificationsAdapter.this.onModificationsClickListener.onItemClicked();
            }
        });
    }

    /**
     * Reads the caller's list directly, so the count changes if that list changes.
     */
    @Override
    public int getItemCount() {
        return orderLineItemModifications.size();
    }
}
