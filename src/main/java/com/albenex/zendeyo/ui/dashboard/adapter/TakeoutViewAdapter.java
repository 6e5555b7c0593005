/*
 * Shows orders as fixed-size cards in a RecyclerView and lets a search text narrow which cards
 * appear. The constructor or setOrders supplies the full list. onBindViewHolder fills one card
 * from an Element, colours it from showOpenOrders, its elapsed time against lateOrderTime and the
 * stored order-type colours, and sizes its parts from the pixel width and height given at
 * construction. filter swaps the displayed list for matches from the full list and notifies. Taps
 * on the details icon and the deliver button are passed to OnOrdersClickListener.
 */
package com.albenex.zendeyo.ui.dashboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.zendeyo.R;
import com.albenex.zendeyo.model.Element;
import com.albenex.zendeyo.model.OrderType;
import com.albenex.zendeyo.preferences.AppPreferences;
import com.albenex.zendeyo.utils.RVClickHandler;
import com.albenex.zendeyo.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TakeoutViewAdapter extends RecyclerView.Adapter<TakeoutViewAdapter.ViewHolder> {

    /**
     * The list currently shown; getItemCount and onBindViewHolder read it, and filter replaces it
     * with the full list or with a new filtered list.
     */
    private List<Element> orders;
    /**
     * The list last given to the constructor or setOrders. filter() searches this one, while orders
     * holds what is currently displayed.
     */
    private List<Element> tempOrders;

    /**
     * Pixel sizes applied to every card's main content on each bind; the width is reduced by a
     * 20dp margin before use.
     */
    private final int ordersViewWidth;
    private final int ordersViewHeight;
    /**
     * Threshold compared with the time each card computes, to choose between the type colour and
     * the red late styling.
     */
    private final int lateOrderTime;

    private final Context context;
    private final OnOrdersClickListener onOrdersClickListener;
    /**
     * Read once from AppPreferences in the constructor and searched only by getOrderColor.
     */
    private final List<OrderType> orderTypes;

    /**
     * Unboxed in onBindViewHolder, so it must not be null by the time any card is bound.
     */
    private Boolean showOpenOrders;
    private boolean payment_indication;

    /**
     * onDetailClicked comes from the details icon, and onDeliverClicked from the action button,
     * with the delivered flag it should switch to.
     */
    public interface OnOrdersClickListener {
        void onDetailClicked(Element order);

        void onPrintClicked(Element order);

        void onDeliverClicked(Element order, boolean delivered);
    }

    /**
     * Replaces the displayed list and the one filter() searches, and callers must
     * notify the adapter themselves.
     */
    public void setOrders(List<Element> orders) {
        this.orders = orders;
        this.tempOrders = orders;
    }

    /**
     * Read only while binding, so already shown cards keep their styling until the caller notifies
     * the adapter.
     */
    public void setShowOpenOrders(Boolean showOpenOrders) {
        this.showOpenOrders = showOpenOrders;
    }

    /**
     * The same list goes to orders and tempOrders, and filter only ever assigns a new list, so the
     * caller's list is never changed here.
     */
    public TakeoutViewAdapter(Context context, boolean payment_indication, int ordersViewHeight, int ordersViewWidth, Boolean showOpenOrders, int time, List<Element> orders, OnOrdersClickListener onOrdersClickListener) {
        this.context = context;
        this.payment_indication = payment_indication;
        this.showOpenOrders = showOpenOrders;
        this.ordersViewHeight = ordersViewHeight;
        this.ordersViewWidth = ordersViewWidth;
        lateOrderTime = time;
        this.orders = orders;
        this.tempOrders = orders;
        this.onOrdersClickListener = onOrdersClickListener;
        orderTypes = AppPreferences.getOrderTypes(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_takeout_view, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Holders are recycled, so every text and colour that a branch may change has to be set
        // again on each bind.
        final Element order = orders.get(position);

        OrderType orderType = order.getOrderType();
        if (orderType != null) {
            holder.txtType.setText(orderType.getLabel());
        } else {
            holder.txtType.setText("");
        }
        // A green tag with white text marks orders that have a pay type, but only while
        // payment_indication is on.
        if (order.getPayType() != null && payment_indication) {
            holder.txtType.setBackgroundResource(R.drawable.txt_order_no_background_green);
            holder.txtType.setTextColor(Color.WHITE);
        } else {
            holder.txtType.setBackgroundResource(R.drawable.txt_order_no_background);
            holder.txtType.setTextColor(Color.BLACK);
        }
        // Falls back to the id when the title is null or empty, the same rule filter uses, so a
        // search matches the number shown on the card.
        String orderNumberText = order.getTitle() != null && !order.getTitle().isEmpty() ? order.getTitle() : order.getId();
        holder.txtOrderNumber.setText(orderNumberText);

        String epochString = String.valueOf(order.getCreatedTime());
        String createdAt = Utils.convertDate(epochString, "h:mm aa");
        holder.orderDateText.setText(createdAt);

        // The total is in cents and is printed with two decimals. For example, 1250 shows as
        // "$12.50".
        double total = Double.valueOf(order.getTotal()) / 100.0;
        holder.txtOrderTotal.setText(String.format(Locale.US, "$%.2f", total));

        // The employee must be non-null, or binding throws.
        holder.txt_employee_name.setText(order.getEmployee().getName());
        holder.txt_notes.setVisibility(View.GONE);
        int orderTime;
        // For open orders the time runs from creation to now; for closed ones it is the span from
        // creation to the last update.
        if (showOpenOrders) {
            orderTime = Utils.getTotalTimeOfOrder(order.getCreatedTime());
        } else {
            orderTime = Utils.getDifferenceOfTime(order.getCreatedTime(), order.getUpdated_at());
        }
        // Concatenated into a String because TextView.setText(int) would treat the number as a
        // resource id.
        holder.txtOrderTime.setText("" + orderTime);
        // A delivered order shows Delivered whatever its completed flag is.
        if (!order.getIs_delevered() && order.getIs_completed()) {
            holder.txt_Order_status.setText("Ready");
        } else if (!order.getIs_delevered() && !(order.getIs_completed())) {
            holder.txt_Order_status.setText("In Progress");
        } else if (order.getIs_delevered()) {
            holder.txt_Order_status.setText("Delivered.");
        }

        // A time equal to lateOrderTime takes this on-time branch, so the red branch is reached
        // only when the time is greater. The button starts as the layout's Deliver, and only the
        // closed branch turns it into Undo.
        holder.btnReadyOrder.setText("Deliver");
        holder.btnReadyOrder.setCompoundDrawables(null, null, null, null);
        // With showOpenOrders false, every card takes the last branch (green box, Undo text and
        // icon), whatever its time. With lateOrderTime 15, an open order at 16 is red.
        if (showOpenOrders && orderTime <= lateOrderTime) {
            // mutate() gives this view its own drawable state, so recolouring one card's stroke or
            // button does not recolour other views using the same resource. Both backgrounds must
            // be GradientDrawables for the casts.
            if (orderType != null) {
                holder.txtType.setText(orderType.getLabel());
                // Returns blue_light when no stored type matches this id.
                int orderTypeColor = getOrderColor(orderType.getId());
                ((GradientDrawable) holder.layoutOrderBox.getBackground().mutate()).setStroke(5, orderTypeColor);
                ((GradientDrawable) holder.btnReadyOrder.getBackground().mutate()).setColor(orderTypeColor);
            } else {
                int color = context.getResources().getColor(R.color.blue_light);
                ((GradientDrawable) holder.layoutOrderBox.getBackground().mutate()).setStroke(5, color);
                // The blue box resource is set again because a recycled holder may still carry the
                // red or green box from an earlier order.
                holder.btnReadyOrder.setBackgroundResource(R.drawable.solid_blue_box);
                ((GradientDrawable) holder.btnReadyOrder.getBackground().mutate()).setColor(color);
            }
        } else if (showOpenOrders && orderTime >= lateOrderTime) {
            int color = context.getResources().getColor(R.color.red_error);
            // Late cards get a red stroke and red button even when they have an order type, so the
            // type colour is not shown.
            holder.btnReadyOrder.setBackgroundResource(R.drawable.solid_red_box);
            ((GradientDrawable) holder.layoutOrderBox.getBackground().mutate()).setStroke(5, color);
            ((GradientDrawable) holder.btnReadyOrder.getBackground().mutate()).setColor(color);

        } else {
            holder.btnReadyOrder.setBackgroundResource(R.drawable.solid_green_box);
            Drawable drawable = context.getResources().getDrawable(R.drawable.outline_undo_white_36);
            // setCompoundDrawables draws with the bounds already set on the drawable, so the icon
            // is given a 60 by 60 pixel size first.
            drawable.setBounds(0, 0, 60, 60);
            holder.btnReadyOrder.setText("Undo");
            holder.btnReadyOrder.setCompoundDrawables(drawable, null, null, null);
        }
        // Runs after the colour branches, so an order that is neither completed nor delivered
        // always ends with this fixed green button fill.
        if (!order.getIs_delevered() && !(order.getIs_completed())) {
            int color = Color.parseColor("#36AE7C");
            ((GradientDrawable) holder.btnReadyOrder.getBackground().mutate()).setColor(color);
        }

        // A new layout manager and line-items adapter are made on each bind, and the item click
        // callbacks passed in do nothing. Orders with no line items keep whatever list the holder
        // had before.
        if (order.getLineItems() != null) {
            RecyclerView rvOrderLineItems = holder.orderLineItemsView;
            rvOrderLineItems.setHasFixedSize(true);
            rvOrderLineItems.setLayoutManager(new LinearLayoutManager(context));
            OrdersLineItemsAdapter lineItemsAdapter = new OrdersLineItemsAdapter(
                    context,
                    order.getLineItems().getElements(),
                    order.getNote(),
                    true,
                    new OrdersLineItemsAdapter.OnLineItemClickListener() {
                        @Override
                        public void onItemClicked() {
                        }

                        @Override
                        public void onLineItemReadyClicked(Element item, Boolean isCompleted) {

                        }
                    },
                    false);

            rvOrderLineItems.setAdapter(lineItemsAdapter);

            if (order.getLineItems().getElements().size() > 0) {
                // Resets the nested list to its first item 100 ms after binding; skipped for an
                // empty list, where position 0 does not exist.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        rvOrderLineItems.scrollToPosition(0);
                    }
                }, 100);
            }
            rvOrderLineItems.setOnTouchListener(new RVClickHandler(rvOrderLineItems));
            rvOrderLineItems.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        // Sizes in dp, turned into pixels below with the screen density.
        float marginDp = 20;
        float summaryHeightDp = 70;
        float titleHeightDp = 50;
        float seeOrderButtonHeightDp = 40;

        int margin = (int) Utils.convertDpToPixel(marginDp, context);
        Utils.convertDpToPixel(30, context);
        int seeOrderButtonHeight = (int) Utils.convertDpToPixel(seeOrderButtonHeightDp, context);
        int titleHeight = (int) Utils.convertDpToPixel(titleHeightDp, context);
        int summaryHeight = (int) Utils.convertDpToPixel(summaryHeightDp, context);

        // Heights flow down from ordersViewHeight. For example, with 800 px and a density of 2:
        // the margin is 40, the box is 760, the title is 100 and the summary is 140, leaving 520
        // for the line items. A width of 600 becomes 560.
        ViewGroup.LayoutParams mainContentLayoutParams = holder.mainContent.getLayoutParams();
        mainContentLayoutParams.height = ordersViewHeight;
        mainContentLayoutParams.width = ordersViewWidth - margin;
        holder.mainContent.setLayoutParams(mainContentLayoutParams);

        ViewGroup.LayoutParams orderLayoutParams = holder.layoutOrderBox.getLayoutParams();
        orderLayoutParams.height = mainContentLayoutParams.height - margin;
        holder.layoutOrderBox.setLayoutParams(orderLayoutParams);

        ViewGroup.LayoutParams titleLayoutParams = holder.layout_order_number.getLayoutParams();
        titleLayoutParams.height = titleHeight;
        holder.layout_order_number.setLayoutParams(titleLayoutParams);

        ViewGroup.LayoutParams layoutSummary = holder.layoutOrderSummary.getLayoutParams();
        layoutSummary.height = summaryHeight;
        holder.layoutOrderSummary.setLayoutParams(layoutSummary);

        ViewGroup.LayoutParams lineItemsParam = holder.orderLineItemsView.getLayoutParams();
        lineItemsParam.height = orderLayoutParams.height -
                titleLayoutParams.height -
                layoutSummary.height;
        holder.orderLineItemsView.setLayoutParams(lineItemsParam);
        holder.imgDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOrdersClickListener.onDetailClicked(order);
            }
        });
        // Only completed orders react. The flag passed is the opposite of the current delivered
        // state, so Deliver sends true and Undo sends false. The listener must update the order
        // and notify the adapter for the card to change.
        holder.btnReadyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order.getIs_completed()) {
                    onOrdersClickListener.onDeliverClicked(order, order.getIs_delevered() ? false : true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, so after a filter this is the number of matches.
        return orders.size();
    }

    // Filters orders by number, type, first customer id or note
    public void filter(String charText) {
        // The search text and every field are lowercased with the default locale, so the match
        // ignores case; for example "ab" matches the title "Tab12". An empty text restores the
        // full list. A null text throws here.
        charText = charText.toLowerCase(Locale.getDefault());
        if (charText.length() == 0) {
            orders = tempOrders;
        } else {
            List<Element> filteredList = new ArrayList<>();
            for (Element order : tempOrders) {
                String orderNo = order.getTitle() != null && !order.getTitle().isEmpty() ? order.getTitle() : order.getId();
                String orderType = order.getOrderType() != null ? order.getOrderType().getLabel() : "";
                // Only the first customer is searched, and none when the collection has no elements.
                String customerId = order.getCustomers() != null && !order.getCustomers().getElements().isEmpty()
                        ? order.getCustomers().getElements().get(0).getId() : "";
                String notes = order.getNote() != null ? order.getNote() : "";

                if (orderNo.toLowerCase(Locale.getDefault()).contains(charText)
                        || orderType.toLowerCase(Locale.getDefault()).contains(charText)
                        || customerId.toLowerCase(Locale.getDefault()).contains(charText)
                        || notes.toLowerCase(Locale.getDefault()).contains(charText)) {
                    filteredList.add(order);
                }
            }
            // A fresh list is assigned, so tempOrders still holds the full list for the next
            // search.
            orders = filteredList;
        }
        // A full refresh is needed because the displayed list may have been swapped for an
        // entirely different one.
        notifyDataSetChanged();
    }

    /**
     * Finds the colour of the stored type with this id. If several match, the last one wins. With
     * no match, or no stored types, it returns blue_light.
     */
    private int getOrderColor(String orderTypeId) {
        int color = context.getColor(R.color.blue_light);
        if (orderTypes != null) {
            for (int i = 0; i < orderTypes.size(); i++) {
                if (orderTypeId.equals(orderTypes.get(i).getId())) {
                    color = orderTypes.get(i).getColor();
                }
            }
        }
        return color;
    }

    /**
     * Looks up each child view once when the holder is created, so binding does not search the
     * view tree for every order.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View mainContent;
        public Button btnReadyOrder;
        public RelativeLayout layout_order_number;
        public RelativeLayout layoutOrderBox;
        public View layoutOrderSummary;
        public TextView txtType;
        public TextView txtOrderNumber;
        public TextView txtOrderTotal;
        public TextView txtOrderTime;
        public TextView txt_employee_name;
        public TextView orderDateText;
        public TextView txt_notes;
        public TextView txt_Order_status;
        public RecyclerView orderLineItemsView;
        public ImageView imgDetails;

        public ViewHolder(View itemView) {
            super(itemView);
            mainContent = itemView.findViewById(R.id.main_content);
            txt_Order_status = itemView.findViewById(R.id.txt_Order_status);
            txt_notes = itemView.findViewById(R.id.txt_notes);
            txtType = itemView.findViewById(R.id.txt_order_type);
            txtOrderNumber = itemView.findViewById(R.id.txt_order_number);
            btnReadyOrder = itemView.findViewById(R.id.btn_ready_order);
            layoutOrderSummary = itemView.findViewById(R.id.layout_order_summary);
            mainContent = (RelativeLayout) itemView.findViewById(R.id.main_content);
            layout_order_number = itemView.findViewById(R.id.layout_order_number);
            layoutOrderBox = itemView.findViewById(R.id.layout_order_box);
            txt_employee_name = itemView.findViewById(R.id.txt_employee_name);
            orderDateText = itemView.findViewById(R.id.txt_ordered_at);
            txtOrderTime = itemView.findViewById(R.id.txt_order_time);
            orderLineItemsView = itemView.findViewById(R.id.list_order_line_items);
            txtOrderTotal = itemView.findViewById(R.id.txt_order_total);
            imgDetails = itemView.findViewById(R.id.img_details);
        }
    }
}
