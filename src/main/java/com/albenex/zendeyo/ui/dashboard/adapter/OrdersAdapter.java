/*
 * Binds a list of Element orders to fixed-size RecyclerView cards, each either a consolidated
 * summary card or a regular order card. A consolidated card hands its categories to a nested
 * OrderCategoriesAdapter. An order card shows a header, an elapsed-time badge, a border and button
 * coloured by state, and two nested OrdersLineItemsAdapter lists that split active line items from
 * completed ones. Card and list heights come from ordersViewHeight and ordersViewWidth and are
 * worked out again on every bind. Clicks go out through OnOrdersClickListener, and line-item and
 * toggle clicks also rebind their own card, reading its expanded state back from
 * expandedCompletedOrderIds.
 */
package com.albenex.zendeyo.ui.dashboard.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.zendeyo.R;
import com.albenex.zendeyo.model.Element;
import com.albenex.zendeyo.model.OrderType;
import com.albenex.zendeyo.preferences.AppPreferences;
import com.albenex.zendeyo.utils.RVClickHandler;
import com.albenex.zendeyo.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final OnOrdersClickListener onOrdersClickListener;
    private final int ordersViewHeight;
    private final int ordersViewWidth;
    /**
     * Minutes threshold for open orders: at or below it the card keeps its order-type colour,
     * above it the border and button turn red.
     */
    private final int lateOrderTime;
    /**
     * Read once in the constructor, so order types changed in preferences later are not seen until
     * a new adapter is built.
     */
    private final List<OrderType> orderTypes;
    private final Context context;
    /**
     * Keys are order ids, or "position_N" when an order has no id (see getOrderKey). The set is the
     * caller's when it passes one, else the adapter's own, so an expanded completed section stays
     * open across rebinds and notifyItemChanged calls.
     */
    private final Set<String> expandedCompletedOrderIds;
    /**
     * The caller's list is stored as given, and every position lookup reads it directly.
     */
    private List<Element> orders;
    /**
     * Unboxed during every order bind, so it must be non-null by then; it picks how elapsed time
     * is measured and whether the button completes or undoes.
     */
    private Boolean showOpenOrders;
    /**
     * When true, an order whose pay type is "FULL" gets a green type label with white text.
     */
    private boolean payment_indication;
    /**
     * Used only when building the nested category adapter of consolidated cards.
     */
    private int maxOrdersToDisplayKDS;

    /**
     * A null expandedCompletedOrderIds gets a fresh private set, so expanded state then lives only
     * as long as this adapter.
     */
    public OrdersAdapter(Context context, boolean isKdsPaymentIndication, int ordersViewHeight, int ordersViewWidth, Boolean showOpenOrders,
                         int lateOrderTime, List<Element> orders, OnOrdersClickListener onOrdersClickListener,
                         Set<String> expandedCompletedOrderIds, int maxOrdersToDisplayKDS) {
        this.context = context;
        this.payment_indication = isKdsPaymentIndication;
        this.ordersViewHeight = ordersViewHeight;
        this.ordersViewWidth = ordersViewWidth;
        this.showOpenOrders = showOpenOrders;
        this.lateOrderTime = lateOrderTime;
        this.orders = orders;
        this.onOrdersClickListener = onOrdersClickListener;
        this.expandedCompletedOrderIds = expandedCompletedOrderIds != null ? expandedCompletedOrderIds : new HashSet<>();
        this.orderTypes = AppPreferences.getOrderTypes(context);
        this.maxOrdersToDisplayKDS = maxOrdersToDisplayKDS;
    }

    public List<Element> getOrders() {
        return orders;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter so rows are rebound.
     */
    public void setOrders(List<Element> orders) {
        this.orders = orders;
    }

    public Boolean getShowOpenOrders() {
        return showOpenOrders;
    }

    /**
     * Takes a primitive, so this setter can never store null; the new value shows only on the next
     * bind of each card.
     */
    public void setShowOpenOrders(boolean showOpenOrders) {
        this.showOpenOrders = showOpenOrders;
    }

    /**
     * Type 1 marks a consolidated card and 0 a regular order card; these values must match the
     * cases in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        Element order = orders.get(position);
        if (order.isConsolidated_info()) {
            return 1;
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            default:
                return null;
            case 0: {
                View orderItemView = inflater.inflate(R.layout.item_order, parent, false);
                return new ItemOrderViewHolder(orderItemView);
            }
            case 1: {
                View consolidatedView = inflater.inflate(R.layout.item_consolidate_info, parent, false);
                return new ItemConsolidatedViewHolder(consolidatedView);
            }
        }
    }

    /**
     * The color argument is a resource id resolved per call; SRC_IN keeps each compound drawable's
     * shape and alpha but paints it in that single colour.
     */
    private void setTextViewDrawableColor(TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(textView.getContext(), color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Element order = orders.get(position);
        if (holder instanceof ItemOrderViewHolder) {
            setItemOrderDataToViewHolder((ItemOrderViewHolder) holder, order, position);
        } else {
            setConsolidatedInfoToViewHolder((ItemConsolidatedViewHolder) holder, order);
        }
    }

    /**
     * Sizes nest inward: card width is ordersViewWidth minus 20dp, box height is card height minus
     * 20dp, and the category list is box height minus 50dp. At density 2 with an 800px height that
     * gives a 760px box and a 660px list. A new category adapter is made on each bind.
     */
    private void setConsolidatedInfoToViewHolder(ItemConsolidatedViewHolder holder, Element order) {
        int margin20 = (int) Utils.convertDpToPixel(20, context);
        int margin30 = (int) Utils.convertDpToPixel(30, context);
        int margin40 = (int) Utils.convertDpToPixel(40, context);
        int margin50 = (int) Utils.convertDpToPixel(50, context);
        int margin70 = (int) Utils.convertDpToPixel(70, context);

        ViewGroup.LayoutParams orderParams = holder.mainContent.getLayoutParams();
        orderParams.height = ordersViewHeight;
        orderParams.width = ordersViewWidth - margin20;
        holder.mainContent.setLayoutParams(orderParams);

        ViewGroup.LayoutParams layoutParams = holder.layoutOrderBox.getLayoutParams();
        layoutParams.height = orderParams.height - margin20;
        holder.layoutOrderBox.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams linearLayoutParams = holder.list_categories.getLayoutParams();
        linearLayoutParams.height = layoutParams.height - margin50;
        holder.list_categories.setLayoutParams(linearLayoutParams);

        final RecyclerView recyclerView = holder.list_categories;
        // Fixed size is fine here because the list height is set explicitly above and does not
        // depend on its contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        OrderCategoriesAdapter mAdapter = new OrderCategoriesAdapter(context, order.getConsolidated_list(), maxOrdersToDisplayKDS);
        holder.list_categories.setAdapter(mAdapter);

    }

    /**
     * Holders are recycled, so each visual property is set on every path, both visible and hidden,
     * to clear what the previous order left behind. Sizing comes last because the line-item counts
     * found while binding the lists decide how the height is split.
     */
    private void setItemOrderDataToViewHolder(@NonNull ItemOrderViewHolder holder, Element order, int position) {
        if (order.getIs_combined()) {
            holder.ivAlertCombine.setVisibility(View.VISIBLE);
        } else {
            holder.ivAlertCombine.setVisibility(View.GONE);
        }

        OrderType orderType = order.getOrderType();
        if (orderType != null)
            holder.txtOrderType.setText(orderType.getLabel());
        else
            holder.txtOrderType.setText("");

        // Without a pay type, or with payment indication off, the label falls back to the plain
        // black-on-default style.
        if (order.getPayType() != null && payment_indication) {
            if (order.getPayType().compareTo("FULL") == 0) {
                holder.txtOrderType.setBackgroundResource(R.drawable.txt_order_no_background_green);
                holder.txtOrderType.setTextColor(Color.WHITE);
            } else {
                holder.txtOrderType.setBackgroundResource(R.drawable.txt_order_no_background);
                holder.txtOrderType.setTextColor(Color.BLACK);
            }
        } else {
            holder.txtOrderType.setBackgroundResource(R.drawable.txt_order_no_background);
            holder.txtOrderType.setTextColor(Color.BLACK);
        }
        String orderNo;
        // With no title the employee name stands in, so an order then needs a non-null employee;
        // the employee is read again below in any case.
        if (order.getTitle() != null) orderNo = order.getTitle();
        else orderNo = order.getEmployee().getName();

        // Setting "#" and then appending keeps the prefix even when orderNo is empty.
        holder.txtOrderNumber.setText("#");
        holder.txtOrderNumber.append(orderNo);

        if (order.getIs_reopened()) {
            holder.txtOrderNumber.setBackgroundResource(R.drawable.txt_order_no_background_red);
            holder.txtOrderNumber.setTextColor(Color.WHITE);
        } else {
            holder.txtOrderNumber.setBackgroundResource(R.drawable.txt_order_no_background);
            holder.txtOrderNumber.setTextColor(Color.BLACK);
        }

        holder.txt_employee_name.setText(order.getEmployee().getName());

        if (order.getNote() != null) {
            if (!order.getNote().isEmpty()) {
            }
        }

        // Short time style in the device's default locale, for example "9:05 PM" or "21:05".
        DateFormat sdf = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT);
        String orderedAt = sdf.format(order.getCreatedTime());
        holder.orderDateText.setText(orderedAt);

        long diff = (System.currentTimeMillis() / 1000) - (order.getCreatedTime() / 1000);
        long hours = diff / 3600;
        long minutes = diff % 3600 / 60;
        long seconds = diff % 60;
        String hoursAndMinutes = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        // Open orders measure from creation to now; other orders measure from creation to
        // updated_at, so a finished card shows how long it took rather than a growing age.
        int differenceTimeMinutes = (showOpenOrders) ? Utils.getTotalTimeOfOrder(order.getCreatedTime()) :
                Utils.getDifferenceOfTime(order.getCreatedTime(), order.getUpdated_at());

        // Badge bands: 1 to 19 minutes green, 20 to 30 orange, above 30 red. Zero or negative
        // results show "0 Mins" in green.
        if (differenceTimeMinutes > 0) {
            holder.txtOrderTime.setText(differenceTimeMinutes + " Mins");
            holder.txtOrderTime.setVisibility(View.VISIBLE);

            if (differenceTimeMinutes < 20) {
                setTextViewDrawableColor(holder.txtOrderTime, R.color.green);
                holder.txtOrderTime.setTextColor(context.getColor(R.color.green));
            } else if (differenceTimeMinutes <= 30) {
                setTextViewDrawableColor(holder.txtOrderTime, R.color.orange);
                holder.txtOrderTime.setTextColor(context.getColor(R.color.orange));
            } else {
                setTextViewDrawableColor(holder.txtOrderTime, R.color.red);
                holder.txtOrderTime.setTextColor(context.getColor(R.color.red));
            }
        } else {
            holder.txtOrderTime.setText("0 Mins");
            setTextViewDrawableColor(holder.txtOrderTime, R.color.green);
            holder.txtOrderTime.setTextColor(context.getColor(R.color.green));
        }
        Resources res = context.getResources();
        // Three states. On an open card at or under the threshold the border and button take the
        // order-type colour. On an open card over the threshold they turn red. Otherwise the card
        // is finished and shows a green Undo button. With lateOrderTime 15, a 15-minute order
        // stays in the first branch because it is tested first, and a 16-minute order goes red.
        if (showOpenOrders && differenceTimeMinutes <= lateOrderTime) {
            if (orderType != null) {
                holder.txtOrderType.setText(orderType.getLabel());
                int orderColor = getOrderColor(orderType.getId());
                // mutate() gives this card its own drawable state, so changing the stroke does not
                // recolour other cards that share the same background resource. The cast expects
                // the layout background to be a GradientDrawable.
                GradientDrawable gradientBorder = (GradientDrawable) holder.layoutOrderBox.getBackground().mutate();
                gradientBorder.setStroke(5, orderColor);
                GradientDrawable btnBackgroundGradient = (GradientDrawable) holder.btnReadyOrder.getBackground().mutate();
                btnBackgroundGradient.setColor(orderColor);
            } else {
                // Without an order type, blue_light is used and the button background is reset to
                // solid_blue_box before being recoloured.
                int gradientColor = res.getColor(R.color.blue_light);
                GradientDrawable gradientBorder = (GradientDrawable) holder.layoutOrderBox.getBackground().mutate();
                gradientBorder.setStroke(5, gradientColor);
                holder.btnReadyOrder.setBackgroundResource(R.drawable.solid_blue_box);
                GradientDrawable btnBackgroundGradient = (GradientDrawable) holder.btnReadyOrder.getBackground().mutate();
                btnBackgroundGradient.setColor(gradientColor);
            }
            holder.btnReadyOrder.setText("MARK COMPLETE");
            Drawable draw = res.getDrawable(R.drawable.outline_done_white_36);
            // setCompoundDrawables uses the drawable's own bounds, so they must be set first; 60
            // is in pixels, not dp.
            draw.setBounds(0, 0, 60, 60);
            holder.btnReadyOrder.setCompoundDrawables(draw, null, null, null);
        } else if (showOpenOrders && differenceTimeMinutes >= lateOrderTime) {
            // The button background is reset to the red box first, so the cast and setColor work
            // on that shape's fresh GradientDrawable.
            int gradientColor = res.getColor(R.color.red_error);
            holder.btnReadyOrder.setBackgroundResource(R.drawable.solid_red_box);
            GradientDrawable gradientBorder = (GradientDrawable) holder.layoutOrderBox.getBackground().mutate();
            gradientBorder.setStroke(5, gradientColor);
            GradientDrawable btnBackgroundGradient = (GradientDrawable) holder.btnReadyOrder.getBackground().mutate();
            btnBackgroundGradient.setColor(gradientColor);
            holder.btnReadyOrder.setText("MARK COMPLETE");
            Drawable draw = res.getDrawable(R.drawable.outline_done_white_36);
            draw.setBounds(0, 0, 60, 60);
            holder.btnReadyOrder.setCompoundDrawables(draw, null, null, null);
        } else {
            // Finished orders get the undo icon and green colours, and clicking sends
            // showOpenOrders as false so the listener can reverse the completion.
            holder.btnReadyOrder.setBackgroundResource(R.drawable.solid_green_box);
            Drawable draw = res.getDrawable(R.drawable.outline_undo_white_36);
            draw.setBounds(0, 0, 60, 60);
            holder.btnReadyOrder.setText("Undo");
            holder.btnReadyOrder.setCompoundDrawables(draw, null, null, null);
            int gradientColor = res.getColor(R.color.green);
            GradientDrawable gradientBorder = (GradientDrawable) holder.layoutOrderBox.getBackground().mutate();
            gradientBorder.setStroke(5, gradientColor);
            GradientDrawable btnBackgroundGradient = (GradientDrawable) holder.btnReadyOrder.getBackground().mutate();
            btnBackgroundGradient.setColor(gradientColor);
        }

        // Resets the list area before the line-item branch. An order with no line items then keeps
        // both lists hidden and both counts at zero, and the sizing below leaves no height for
        // them.
        holder.completedLineItemsLayout.setVisibility(View.GONE);
        holder.completedLineItemsToggle.setOnClickListener(null);
        holder.completedLineItemsView.setVisibility(View.GONE);
        holder.completedLineItemsView.setAdapter(null);
        holder.orderLineItemsView.setVisibility(View.GONE);
        holder.viewExpandButton.setVisibility(View.GONE);

        int activeLineItemsSize = 0;
        int completedLineItemsSize = 0;
        boolean isCompletedExpanded = false;

        if (order.getLineItems() != null && order.getLineItems().getElements() != null) {
            // Tapping the detail area hands the whole order to the listener.
            holder.viewClickDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOrdersClickListener.onItemClicked(order);
                }
            });

            final RecyclerView lineItemsView = holder.orderLineItemsView;
            lineItemsView.setHasFixedSize(true);
            lineItemsView.setLayoutManager(new LinearLayoutManager(context));

            // The item's flag is updated locally before the rebind so the filtered adapters sort
            // it into the other list. The rebind is posted to the card's view, so it runs on a
            // later main-loop pass, after the nested list finishes dispatching the click.
            OrdersLineItemsAdapter.OnLineItemClickListener onLineItemClickListener = new OrdersLineItemsAdapter.OnLineItemClickListener() {
                @Override
                public void onLineItemReadyClicked(Element item, Boolean isCompleted) {
                    item.setIs_completed(isCompleted);
                    onOrdersClickListener.onLineItemReadyClicked(item, isCompleted);
                    holder.itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyOrderChanged(holder);
                        }
                    });
                }

                @Override
                public void onItemClicked() {
                }
            };

            // FILTER_INCOMPLETE lists the active line items, FILTER_COMPLETED the completed ones
            OrdersLineItemsAdapter mAdapter = new OrdersLineItemsAdapter(context, order.getLineItems().getElements(),
                    order.getNote(), true, onLineItemClickListener, false, OrdersLineItemsAdapter.FILTER_INCOMPLETE);
            // The filtered count, not the raw element count, drives visibility, the expand button
            // and the height split below.
            activeLineItemsSize = mAdapter.getItemCount();
            lineItemsView.setAdapter(mAdapter);
            lineItemsView.setVisibility(activeLineItemsSize > 0 ? View.VISIBLE : View.GONE);

            // Orders without an id are keyed by position, so their expanded state follows the slot
            // rather than the order if the list is reordered.
            String orderLineItemsKey = getOrderKey(order, position);
            isCompletedExpanded = expandedCompletedOrderIds.contains(orderLineItemsKey);
            // The note goes to the completed list only when there are no active items, since the
            // active list is then hidden and the note would otherwise not be seen.
            OrdersLineItemsAdapter mCompletedAdapter = new OrdersLineItemsAdapter(context, order.getLineItems().getElements(),
                    (activeLineItemsSize == 0 ? order.getNote() : null), true, onLineItemClickListener, false, OrdersLineItemsAdapter.FILTER_COMPLETED);
            completedLineItemsSize = mCompletedAdapter.getItemCount();

            if (completedLineItemsSize > 0) {
                holder.completedLineItemsLayout.setVisibility(View.VISIBLE);
                // Each tap flips the key's membership in the shared set and rebinds this card,
                // which redraws the arrow and recomputes heights from the new state.
                setCompletedLineItemsToggle(holder.completedLineItemsToggle, completedLineItemsSize, isCompletedExpanded);
                holder.completedLineItemsToggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (expandedCompletedOrderIds.contains(orderLineItemsKey)) {
                            expandedCompletedOrderIds.remove(orderLineItemsKey);
                        } else {
                            expandedCompletedOrderIds.add(orderLineItemsKey);
                        }
                        notifyOrderChanged(holder);
                    }
                });
                // The completed adapter is attached only when expanded; a collapsed card keeps the
                // null adapter set during the reset above.
                if (isCompletedExpanded) {
                    final RecyclerView completedListView = holder.completedLineItemsView;
                    completedListView.setVisibility(View.VISIBLE);
                    completedListView.setHasFixedSize(true);
                    completedListView.setLayoutManager(new LinearLayoutManager(context));
                    completedListView.setAdapter(mCompletedAdapter);
                }
            }

            if (order.getLineItems().getElements().size() > 0) {
                // A new Handler binds to the current thread's looper, the main thread during
                // binding. After 100 ms it scrolls the active list to the top, even if the holder
                // has been rebound in the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lineItemsView.scrollToPosition(0);
                    }
                }, 100);
            }
            // The expand button appears only with more than two active items, and the active-list
            // height below then reserves 30dp for it.
            if (activeLineItemsSize > 2) {
                holder.viewExpandButton.setColorFilter(context.getColor(R.color.blue_light));
                holder.viewExpandButton.setVisibility(View.VISIBLE);
            } else {
                holder.viewExpandButton.setVisibility(View.GONE);
            }
            holder.orderLineItemsView.setOnTouchListener(new RVClickHandler(holder.orderLineItemsView));
            holder.orderLineItemsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        int margin20 = (int) Utils.convertDpToPixel(20, context);
        int margin30 = (int) Utils.convertDpToPixel(30, context);
        int margin40 = (int) Utils.convertDpToPixel(40, context);
        int margin50 = (int) Utils.convertDpToPixel(50, context);
        int margin70 = (int) Utils.convertDpToPixel(70, context);
        // The completed toggle row is 40dp tall, and an expanded completed list that shares space
        // with active items is capped at 120dp.
        int completedRowHeight = margin40;
        int completedExpandedMaxHeight = (int) Utils.convertDpToPixel(120, context);

        ViewGroup.LayoutParams orderParams = holder.mainContent.getLayoutParams();
        orderParams.height = ordersViewHeight;
        orderParams.width = ordersViewWidth - margin20;
        holder.mainContent.setLayoutParams(orderParams);

        ViewGroup.LayoutParams orderBoxLayoutParams = holder.layoutOrderBox.getLayoutParams();
        orderBoxLayoutParams.height = orderParams.height - margin20;
        holder.layoutOrderBox.setLayoutParams(orderBoxLayoutParams);

        // The header and summary get fixed heights of 50dp and 70dp, and what remains of the box
        // is shared by the line-item lists.
        ViewGroup.LayoutParams orderNumberLayoutParams = holder.layout_order_number.getLayoutParams();
        orderNumberLayoutParams.height = margin50;
        holder.layout_order_number.setLayoutParams(orderNumberLayoutParams);

        ViewGroup.LayoutParams orderSummaryLayoutParams = holder.layoutOrderSummary.getLayoutParams();
        orderSummaryLayoutParams.height = margin70;
        holder.layoutOrderSummary.setLayoutParams(orderSummaryLayoutParams);

        ViewGroup.LayoutParams orderLineItemsViewLayoutParams = holder.orderLineItemsView.getLayoutParams();
        // At density 2 with ordersViewHeight 800: the box is 760, the header 100 and the summary
        // 140, so 520px remain for the line items.
        int lineItemsAvailableHeight = orderBoxLayoutParams.height - orderNumberLayoutParams.height - orderSummaryLayoutParams.height;
        int completedSectionHeight = 0;
        // Continuing at 520px: a collapsed section is just the 80px toggle row. Expanded with
        // active items, it adds min(240, 520/3 = 173) to make 253. Expanded with no active items,
        // it adds 520 - 80 = 440 and fills all 520.
        if (completedLineItemsSize > 0) {
            completedSectionHeight = completedRowHeight;
            if (isCompletedExpanded) {
                completedSectionHeight += activeLineItemsSize > 0
                        ? Math.min(completedExpandedMaxHeight, lineItemsAvailableHeight / 3)
                        : Math.max(0, lineItemsAvailableHeight - margin40);
            }
        }
        ViewGroup.LayoutParams lineItemsContentLayoutParams = holder.lineItemsContentLayout.getLayoutParams();
        lineItemsContentLayoutParams.height = lineItemsAvailableHeight;
        holder.lineItemsContentLayout.setLayoutParams(lineItemsContentLayoutParams);

        ViewGroup.LayoutParams completedLineItemsLayoutParams = holder.completedLineItemsLayout.getLayoutParams();
        completedLineItemsLayoutParams.height = completedSectionHeight;
        holder.completedLineItemsLayout.setLayoutParams(completedLineItemsLayoutParams);

        ViewGroup.LayoutParams completedLineItemsViewLayoutParams = holder.completedLineItemsView.getLayoutParams();
        // The inner completed list gets the section height minus the 40dp toggle row, for example
        // 253 - 80 = 173px, and none when collapsed.
        completedLineItemsViewLayoutParams.height = isCompletedExpanded ? Math.max(0, completedSectionHeight - margin40) : 0;
        holder.completedLineItemsView.setLayoutParams(completedLineItemsViewLayoutParams);

        int activeListHeight = 0;
        if (activeLineItemsSize > 0) {
            if (completedLineItemsSize > 0) {
                // Active items get what the completed section and expand-button space leave,
                // capped at 70dp per item. With five active items and a collapsed section at 520px
                // that is 520 - 80 - 60 = 380, below the 700 cap, so 380. With no completed items
                // the active list fills all 520.
                int availableHeight = Math.max(0, lineItemsAvailableHeight - completedSectionHeight - (activeLineItemsSize > 2 ? margin30 : 0));
                activeListHeight = Math.min(availableHeight, activeLineItemsSize * margin70);
            } else {
                activeListHeight = lineItemsAvailableHeight;
            }
        }
        orderLineItemsViewLayoutParams.height = activeListHeight;
        holder.orderLineItemsView.setLayoutParams(orderLineItemsViewLayoutParams);

        // Passes the current showOpenOrders so the receiver can tell a completion from an undo.
        holder.btnReadyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOrdersClickListener.onReadyClicked(order, showOpenOrders);
            }
        });

        holder.btnDeleteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOrdersClickListener.onDeleteClicked(order);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Reads the holder's current adapter position instead of the bind-time position, because
     * earlier inserts or removals may have shifted it. NO_POSITION means the holder is no longer
     * bound to a row, so nothing is refreshed.
     */
    private void notifyOrderChanged(ItemOrderViewHolder holder) {
        int orderPosition = holder.getAdapterPosition();
        if (orderPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(orderPosition);
        }
    }

    /**
     * Ids and the "position_" form share the expanded set, so an id spelled like a position key
     * would collide with it.
     */
    private String getOrderKey(Element order, int fallbackPosition) {
        return order.getId() != null ? order.getId() : ("position_" + fallbackPosition);
    }

    /**
     * The label starts with two spaces. The ImageSpan puts the check icon over the first one and
     * the second leaves a gap, so 3 completed items reads as the check icon followed by " 3 Items
     * completed". Bounds are in pixels, and a missing drawable leaves that space as plain text.
     */
    private void setCompletedLineItemsToggle(TextView toggle, int completedLineItemsSize, boolean isExpanded) {
        Drawable completedCheck = ContextCompat.getDrawable(context, R.drawable.ic_items_completed_check);
        Drawable expandIndicator = ContextCompat.getDrawable(context, isExpanded ? R.drawable.ic_completed_expand_less : R.drawable.ic_completed_expand_more);

        if (completedCheck != null) {
            completedCheck.setBounds(0, 0, 22, 22);
        }
        if (expandIndicator != null) {
            expandIndicator.setBounds(0, 0, 24, 24);
        }

        String label = "  " + completedLineItemsSize + " Items completed";
        SpannableString spannableString = new SpannableString(label);
        if (completedCheck != null) {
            spannableString.setSpan(new ImageSpan(completedCheck, ImageSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        toggle.setText(spannableString);
        // The arrow sits as the right compound drawable and points up when expanded and down when
        // collapsed, so it changes only when a rebind passes the new state.
        toggle.setCompoundDrawables(null, null, expandIndicator, null);
    }

    private int getOrderColor(String orderTypeID) {
        // With the list loaded, the last matching type wins. If none matches, or no list was
        // loaded, the colour is blue_light.
        int color = context.getColor(R.color.blue_light);
        if (orderTypes != null) {
            for (int i = 0; i < orderTypes.size(); i++)
                if (orderTypeID.equals(orderTypes.get(i).getId())) {
                    // getColor is used as a colour value, not a resource id, since it goes
                    // straight into setStroke and setColor.
                    color = orderTypes.get(i).getColor();
                }
        }
        return color;
    }


    /**
     * onItemClicked comes from the detail area, onReadyClicked from the main button,
     * onDeleteClicked from the delete icon, and onLineItemReadyClicked after the item's completed
     * flag is already updated locally.
     */
    public interface OnOrdersClickListener {
        void onItemClicked(Element mOrder);

        void onReadyClicked(Element order, Boolean showOpenOrders);

        void onDeleteClicked(Element order);

        void onLineItemReadyClicked(Element lineItem, Boolean isCompleted);
    }

    /**
     * Looks up its views once per inflated card so binds do not repeat findViewById calls; its
     * sizing fields are overwritten on every bind.
     */
    public static class ItemOrderViewHolder extends RecyclerView.ViewHolder {
        public TextView txtOrderNumber;
        public TextView orderDateText;
        public TextView txtOrderTime;
        public TextView txtOrderType;
        public LinearLayout layoutOrderType;

        public RelativeLayout mainContent;
        public RelativeLayout layoutOrderBox;
        public Button btnReadyOrder;
        public ImageView btnDeleteOrder;
        public View viewDeleteOrder;
        public View layoutOrderSummary;
        public RecyclerView orderLineItemsView;
        public RecyclerView completedLineItemsView;
        public LinearLayout completedLineItemsLayout;
        public LinearLayout lineItemsContentLayout;
        public TextView completedLineItemsToggle;
        public ImageView viewExpandButton;
        public View viewClickDetail;
        public TextView txt_employee_name;
        public RelativeLayout layout_order_number;
        public View ivAlertCombine;

        public ItemOrderViewHolder(View v) {
            super(v);
            txtOrderNumber = v.findViewById(R.id.txt_order_number);
            orderDateText = v.findViewById(R.id.txt_ordered_at);
            txtOrderTime = v.findViewById(R.id.txt_order_time);
            txtOrderType = v.findViewById(R.id.txt_order_type);
            layoutOrderBox = v.findViewById(R.id.layout_order_box);
            btnReadyOrder = v.findViewById(R.id.btn_ready_order);
            btnDeleteOrder = v.findViewById(R.id.btn_delete_order);
            layoutOrderSummary = v.findViewById(R.id.layout_order_summary);
            viewExpandButton = v.findViewById(R.id.viewExpandButton);
            viewClickDetail = v.findViewById(R.id.viewClickDetail);
            orderLineItemsView = v.findViewById(R.id.list_order_line_items);
            completedLineItemsView = v.findViewById(R.id.list_completed_order_line_items);
            completedLineItemsLayout = v.findViewById(R.id.layout_completed_line_items);
            lineItemsContentLayout = v.findViewById(R.id.layout_order_line_items_content);
            completedLineItemsToggle = v.findViewById(R.id.txt_completed_line_items_toggle);
            txt_employee_name = v.findViewById(R.id.txt_employee_name);
            mainContent = v.findViewById(R.id.main_content);
            layout_order_number = v.findViewById(R.id.layout_order_number);
            ivAlertCombine = v.findViewById(R.id.ivAlertCombine);
        }
    }

    /**
     * Holds only the box, the outer container and the category list, which is all a consolidated
     * card sizes and fills.
     */
    public static class ItemConsolidatedViewHolder extends RecyclerView.ViewHolder {
        public View layoutOrderBox;
        public View mainContent;
        public RecyclerView list_categories;

        public ItemConsolidatedViewHolder(View v) {
            super(v);
            layoutOrderBox = (RelativeLayout) v.findViewById(R.id.layout_order_box);
            mainContent = (RelativeLayout) v.findViewById(R.id.main_content);
            list_categories = v.findViewById(R.id.list_categories);
        }
    }

}
