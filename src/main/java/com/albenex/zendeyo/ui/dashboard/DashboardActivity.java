/*
 * Polls a remote endpoint for kitchen orders and shows them in one of four panes inside a single
 * activity: a paged kitchen grid, a takeout list, a customer pick-up board and a settings pane.
 * onCreate loads the auth record, then setData reads preferences and builds the views, and
 * initViews starts a background thread that calls getOrders on the main thread every few seconds.
 * Each response is parsed with Gson into orders. removeUnusedOrders prunes it and merges in
 * locally queued changes, setFilterToOrders filters and sorts it into filteredOrders, and
 * showOrders hands that list to the adapter of the active pane. User actions are first stored in
 * per-flag upload queues in AppPreferences and sent later by refreshTimer, which also updates the
 * counters, plays a new-order sound and reschedules itself each minute. All these steps share the
 * mode flags, the order lists and the isAPICallInProgress guard, and all of them run on the main
 * thread except the sleeping poll loop.
 */
package com.albenex.zendeyo.ui.dashboard;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.albenex.fragments.FiltersFragment;
import com.albenex.fragments.PrinterFragment;
import com.albenex.starprinter.PrinterSettingManager;
import com.albenex.starprinter.service.PrintIntentService;
import com.albenex.zendeyo.R;
import com.albenex.zendeyo.model.AuthDTO;
import com.albenex.zendeyo.model.Category;
import com.albenex.zendeyo.model.CategoryElementItem;
import com.albenex.zendeyo.model.CategoryName;
import com.albenex.zendeyo.model.Element;
import com.albenex.zendeyo.model.OrderType;
import com.albenex.zendeyo.model.OrderUpdateResponse;
import com.albenex.zendeyo.model.OrdersResponse;
import com.albenex.zendeyo.model.Tag;
import com.albenex.zendeyo.model.TagsElement;
import com.albenex.zendeyo.network.NetworkCall;
import com.albenex.zendeyo.preferences.AppPreferences;
import com.albenex.zendeyo.ui.dashboard.adapter.CustomGridLayoutManager;
import com.albenex.zendeyo.ui.dashboard.adapter.CustomerViewAdapter;
import com.albenex.zendeyo.ui.dashboard.adapter.OrdersAdapter;
import com.albenex.zendeyo.ui.dashboard.adapter.OrdersLineItemsAdapter;
import com.albenex.zendeyo.ui.dashboard.adapter.TakeoutViewAdapter;
import com.albenex.zendeyo.ui.settings.SettingsActivity;
import com.albenex.zendeyo.utils.CurrencyUtils;
import com.albenex.zendeyo.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the navigation listener, which routes to selectOrderViews, and the click listener,
 * which serves the six settings-menu buttons. All other widgets get their own anonymous listeners
 * in setEventListeners.
 */
public class DashboardActivity extends Activity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    private LinearLayout btnPreviousOrders;
    private LinearLayout btnNextOrders;
    private LinearLayout btnActiveOrders;
    private LinearLayout btnLateOrders;
    private LinearLayout btnCompletedOrders;
    private LinearLayout layoutSearchView;
    private ImageView imgMenu;
    private ImageView imgSettings;
    private TextView txt_active_orders;
    private TextView txt_late_orders;
    private TextView txt_complete_orders;
    private TextView txt_label_active_orders;
    private TextView txt_label_late_orders;
    private TextView txt_label_complete_orders;
    private TextView txt_ordered_placed_at;
    private TextView txt_order_time_detail;
    private TextView txt_order_time_prepared;
    private View tabActive;
    private View tabLate;
    private View tabComplete;
    private View viewActiveOrders;
    private View viewLateOrders;
    private View viewCompletedOrders;

    private TextView txtTitle;
    private TextView txt_order_number_and_time;
    private TextView order_type_detail;
    private TextView txt_employee_name;
    private TextView order_status_detail;
    private TextView txtTime;
    private TextView txtCustomerViewInProgressTitle;
    private TextView txtCustomerViewCompletedTitle;
    private RecyclerView takeoutRecyclerview;
    private RecyclerView list_order_line_items_detail;
    private LinearLayout takeoutView;
    private LinearLayout customerView;
    private View settingsView;
    private LinearLayout ordersView;
    private TextView txtNoOfActiveOrders;
    private TextView txtNoOfLateOrders;
    private TextView txtNoOfCompleteOrders;
    private TextView txtNoOfCompleteOrdersLabel;
    /**
     * Last parsed fetch result; orders and tempOrders are both taken from its element list.
     */
    private OrdersResponse ordersResponse;
    private TakeoutViewAdapter takeoutViewAdapter;
    private AppCompatButton btnCancelDetail;
    private AppCompatButton btnPrintOrder;
    private AppCompatButton btnBackOrderDetail;
    private Button btn_ready_order_detail;
    private TextView textViewOrderNotes2;
    private TextView txt_notes_detail;
    private DrawerLayout drawer_layout_order_detail;

    /**
     * Tile sizes in pixels, recomputed by the layout listener in setOrdersHeightAndCount. They
     * stay 0 until the first layout pass, and each adapter keeps the values it was built with.
     */
    private int ordersViewHeightKDS = 0;
    private int ordersViewHeightTakeout = 0;
    private int ordersViewWidthKDS = 0;
    private int ordersViewWidthTakeout = 0;
    /**
     * Orders per page, read from preferences. Divided by 4 it gives the grid's row count, and it
     * is also the step used by the paging buttons and the scroll listener.
     */
    private int maxOrdersToDisplayKDS = 8;
    private int maxOrdersToDisplayTakeout = 8;

    private RecyclerView ordersRecyclerview;
    private RecyclerView customerPreparingRecyclerview;
    private RecyclerView customerReadyRecyclerview;
    private Handler handlerRefreshTimer;
    private OrdersAdapter ordersAdapter;
    private CustomerViewAdapter customerPreparingViewAdapter;
    private CustomerViewAdapter customerReadyViewAdapter;
    private OrdersLineItemsAdapter oliAdapter;
    /**
     * Display mode. showTakeoutView and showCustomerView pick the pane, and the kitchen grid is
     * shown when both are false. showOpenOrders and showLateOrders pick the tab: open and not late
     * is Active, open and late is Late, neither is Completed.
     */
    private Boolean showTakeoutView = false;
    private Boolean showCustomerView = false;
    private Boolean showOpenOrders = true;
    private Boolean showLateOrders = false;
    /**
     * Set by each successful fetch and cleared by refreshTimer after its new-order sound check, so
     * the sound is decided once per fetch and not on the local refreshes in between.
     */
    private Boolean areOrdersRefreshed = false;
    /**
     * This single in-flight guard is shared by getOrders, the order, line-item and delete uploads,
     * and the access-token call. A guarded call made while it is set sends nothing; the order and
     * line-item uploads then only close the spinner. Every response and error callback clears it.
     */
    private Boolean isAPICallInProgress = false;
    private CustomGridLayoutManager orderManager, takeoutOrderManager;
    /**
     * Poll loop started by startThreadOfFetchingOrders; onPause and onResume interrupt it, and on
     * resume a new one replaces it.
     */
    private Thread threadOfFetchingOrders;
    ProgressDialog progressDialog;
    /**
     * Working list after removeUnusedOrders has pruned and merged the fetch; the filters and
     * counters read from it.
     */
    List<Element> orders;
    /**
     * Elements of the last fetch, used by selectOrderViews to rebuild orders for a new mode before
     * the next poll; null until a fetch succeeds.
     */
    List<Element> tempOrders;
    /**
     * What the active pane shows. It is rebuilt on each setFilterToOrders call and edited in place
     * by saveOrderInStorage and showKDSOrders.
     */
    List<Element> filteredOrders;
    private AuthDTO auth;
    private Button imgBtnKDSview;
    private Button imgBtnTakeOutView;
    private Button imgBtnCustomerView;
    private Button imgBtnSettingsView;
    private CurrencyUtils currencyUtils;
    private SearchView searchView;
    /**
     * Order-type ids from preferences. refreshTimer counts only orders of these types, and an
     * empty set counts every type.
     */
    private Set<String> selectedOrderTypes;
    /**
     * Order-type ids whose fully paid orders are hidden and left out of the counts, unless
     * showOrdersOnPayment is on.
     */
    private Set<String> selectedBlockPaidOrderTypes;
    List<OrderType> orderTypes;
    private String takeoutViewSearchQuery = "";
    /**
     * lateOrderTime and maxOrderAge are minutes compared with an order's age, and a maxOrderAge of
     * -1 turns off the age pruning in removeUnusedOrders. maxOrderlimit is sent as the request
     * limit.
     */
    private int lateOrderTime = 30;
    private int maxOrderAge = 480;
    private int maxOrderlimit = 25;
    /**
     * Seconds between polls; the loop sleeps this value times 1000 ms.
     */
    private int ordersFetchTimer = 10;
    private String ordersLimit = "100";
    private boolean canSwipeOrders = true;
    /**
     * When true, only orders whose pay type is FULL are shown, whatever their order type.
     */
    private boolean showOrdersOnPayment = false;
    AppCompatButton btnGeneral = null;
    TextView txtVersion = null;
    AppCompatButton btnFilters = null;
    AppCompatButton btnCustomerView = null;
    AppCompatButton btnDisplay = null;
    AppCompatButton btnDataAndSync = null;
    private boolean payment_indication = false;
    /**
     * When enable_kds is false, showOrders does nothing, so neither the panes nor refreshTimer are
     * updated after a fetch.
     */
    private boolean enable_kds = false;
    private boolean enable_printer = false;
    private boolean enable_printer_auto = false;
    private boolean show_status_bar = false;
    private boolean show_consolidated_view = false;
    /**
     * The poll loop checks this before each sleep. The takeout, customer and settings buttons set
     * it, so polling ends once the current sleep is over.
     */
    private boolean stopTimer = false;
    private Set<String> selectedTags;
    /**
     * Category ids from preferences. A non-empty set limits filtering, counting and the
     * consolidated card to orders or line items in these categories.
     */
    private Set<String> selectedCategories;
    private AppCompatButton btnPrinter;
    /**
     * Category groups of the consolidated card. getConsolidatedInfoLocal replaces the list before
     * each build because getCategoryByName looks names up in it.
     */
    ArrayList<CategoryName> categoryArrayList = new ArrayList<>();
    /**
     * Repeating one-minute countdown, created by the first refreshTimer call and cancelled in
     * onDestroy.
     */
    CountDownTimer timerRefresh = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_3);
        // The auth record is loaded before setData because initViews starts the first fetch right
        // away, and getOrders reads the merchant id and token from it.
        auth = AppPreferences.getAuth(DashboardActivity.this);
        setData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Interrupting the sleeping poll thread throws InterruptedException inside its loop and
        // ends it. A fetch already posted to the main thread still runs.
        threadOfFetchingOrders.interrupt();
    }

    /**
     * A new thread replaces the old one, which is interrupted first: at the first resume that is
     * the thread onCreate started. The null check skips this before initViews has started polling.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (threadOfFetchingOrders != null) {
            threadOfFetchingOrders.interrupt();
            startThreadOfFetchingOrders();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are stopped here so that refreshTimer no longer runs against the views of a
        // destroyed activity.
        if(timerRefresh != null){
            timerRefresh.cancel();
            timerRefresh = null;
        }
        if (handlerRefreshTimer != null) {
            handlerRefreshTimer.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Needs setOrdersHeightAndCount to have run first: the grid managers read the page sizes, and
     * the mode switches use the panes that method looked up.
     */
    private void initViews() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The user cannot dismiss the spinner. Only the network callbacks and the empty-queue
        // paths in refreshTimer and uploadDeliveredOrders close it.
        progressDialog = new ProgressDialog(DashboardActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please Wait...");
        txtTitle = findViewById(R.id.txt_title);
        txtTime = findViewById(R.id.txt_time);
        txt_order_number_and_time = findViewById(R.id.txt_order_number_and_time);
        textViewOrderNotes2 = findViewById(R.id.textViewOrderNotes2);
        btnCancelDetail = findViewById(R.id.btnCancelDetail);
        btnPrintOrder = findViewById(R.id.btnPrintOrder);
        btnBackOrderDetail = findViewById(R.id.btnBackOrderDetail);
        btn_ready_order_detail = findViewById(R.id.btn_ready_order_detail);
        txt_label_active_orders = findViewById(R.id.txt_label_active_orders);
        txt_active_orders = findViewById(R.id.txt_active_orders);
        txt_late_orders = findViewById(R.id.txt_late_orders);
        txt_label_late_orders = findViewById(R.id.txt_label_late_orders);
        txt_complete_orders = findViewById(R.id.txt_complete_orders);
        txt_label_complete_orders = findViewById(R.id.txt_label_complete_orders);

        // R.id.txt_active_orders is looked up a second time, so txtNoOfActiveOrders and
        // txt_active_orders are the same TextView. The same holds for the late and completed count
        // and label fields below.
        txtNoOfActiveOrders = findViewById(R.id.txt_active_orders);
        txt_order_time_prepared = findViewById(R.id.txt_order_time_prepared);
        txt_ordered_placed_at = findViewById(R.id.txt_ordered_placed_at);
        txt_order_time_detail = findViewById(R.id.txt_order_time_detail);
        txtNoOfLateOrders = findViewById(R.id.txt_late_orders);
        order_type_detail = findViewById(R.id.order_type_detail);
        txt_employee_name = findViewById(R.id.txt_employee_name);
        order_status_detail = findViewById(R.id.order_status_detail);
        txtNoOfCompleteOrders = findViewById(R.id.txt_complete_orders);
        txtNoOfCompleteOrdersLabel = findViewById(R.id.txt_label_complete_orders);
        viewActiveOrders = findViewById(R.id.view_active_orders);
        viewLateOrders = findViewById(R.id.view_late_orders);
        viewCompletedOrders = findViewById(R.id.view_completed_orders);
        imgMenu = findViewById(R.id.img_menu);
        imgSettings = findViewById(R.id.img_settings);
        btnPreviousOrders = findViewById(R.id.btn_previous_orders);
        btnNextOrders = findViewById(R.id.btn_next_orders);
        layoutSearchView = findViewById(R.id.layout_search_view);
        searchView = findViewById(R.id.search_view);
        btnActiveOrders = findViewById(R.id.btn_active_orders);
        btnLateOrders = findViewById(R.id.btn_late_orders);
        btnCompletedOrders = findViewById(R.id.btn_completed_orders);
        tabActive = findViewById(R.id.tabActive);
        tabLate = findViewById(R.id.tabLate);
        tabComplete = findViewById(R.id.tabComplete);
        drawer_layout_order_detail = findViewById(R.id.drawer_layout_order_detail);

        imgBtnKDSview = findViewById(R.id.imgBtnKDSview);
        imgBtnTakeOutView = findViewById(R.id.imgBtnTakeOutView);
        imgBtnCustomerView = findViewById(R.id.imgBtnCustomerView);
        imgBtnSettingsView = findViewById(R.id.imgBtnSettingsView);
        // Layout managers are set before the listeners because the scroll listener and the paging
        // buttons cast the grid's manager to GridLayoutManager.
        setGridViewAndLayoutManagers(sharedPref);
        setEventListeners();

        // The first fetch's callback closes the spinner shown here, or it is closed at once when
        // there is no connection.
        progressDialog.show();
        startThreadOfFetchingOrders();
        // Shows the clock now; the one-minute timers in refreshTimer update it afterwards.
        displayDeviceTime();
    }

    /**
     * Reads display and filter settings into fields and looks up the mode panes and the settings
     * buttons. The numeric settings are stored as strings, so Integer.parseInt throws
     * NumberFormatException if one of them holds non-digits.
     */
    private void setOrdersHeightAndCount() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        maxOrdersToDisplayKDS = Integer.parseInt(sharedPref.getString("max_orders_kds", "8"));
        maxOrdersToDisplayTakeout = Integer.parseInt(sharedPref.getString("max_orders_takeout", "8"));
        lateOrderTime = Integer.parseInt(sharedPref.getString("order_late_time", "30"));
        maxOrderAge = Integer.parseInt(sharedPref.getString("order_age", "480"));
        maxOrderlimit = Integer.parseInt(sharedPref.getString("orders_limit", "25"));

        // getStringSet returns the empty HashSet given as default when the key is absent, so these
        // sets are not null when the filters read them.
        selectedOrderTypes = sharedPref.getStringSet("order_types", new HashSet<String>());

        selectedBlockPaidOrderTypes = sharedPref.getStringSet("block_paid_order_types", new HashSet<String>());

        // Payment indication and the kitchen display are on unless turned off; printing and
        // automatic printing are off unless turned on.
        payment_indication = sharedPref.getBoolean("payment_indication", true);
        enable_kds = sharedPref.getBoolean("enable_kds", true);
        enable_printer = sharedPref.getBoolean("enable_printer", false);
        enable_printer_auto = sharedPref.getBoolean("enable_printer_auto", false);
        selectedTags = sharedPref.getStringSet("item_tags", new HashSet<String>());
        selectedCategories = sharedPref.getStringSet("item_categories", new HashSet<String>());
        showOrdersOnPayment = sharedPref.getBoolean("orders_on_payment_check", false);
        takeoutView = findViewById(R.id.takeout_view);
        customerView = findViewById(R.id.customer_view);
        settingsView = findViewById(R.id.viewSettings);
        txtVersion = findViewById(R.id.txtVersion);
        txtVersion.setText("Version: 1.4.115 (122)");
        btnGeneral = findViewById(R.id.btnGeneral);
        btnFilters = findViewById(R.id.btnFilters);
        btnPrinter = findViewById(R.id.btnPrinter);
        btnCustomerView = findViewById(R.id.btnCustomerView);
        btnDisplay = findViewById(R.id.btnDisplay);
        btnDataAndSync = findViewById(R.id.btnDataAndSync);

        // All six settings buttons route to onClick(View), which swaps the settings fragment and
        // highlights the chosen button.
        btnGeneral.setOnClickListener(this);
        btnCustomerView.setOnClickListener(this);
        btnDisplay.setOnClickListener(this);
        btnDataAndSync.setOnClickListener(this);
        btnFilters.setOnClickListener(this);
        btnPrinter.setOnClickListener(this);

        ordersView = findViewById(R.id.orders_view);
        // Runs on every layout pass of orders_view, not just the first, and turns its measured
        // size into tile sizes. For 2 or 4 tiles per page a tile is one row tall, the height less
        // 20 px. Otherwise the height is split into maxOrdersToDisplayKDS/4 rows, so 8 tiles on a
        // 1000 px view give 2 rows of 500 px. The width is halved for 2 tiles and split into
        // quarters otherwise.
        ordersView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d("Dashboard", "Height: " + ordersView.getMeasuredHeight());
                Log.d("Dashboard", "Width: " + ordersView.getMeasuredWidth());
                if (maxOrdersToDisplayKDS == 4 || maxOrdersToDisplayKDS == 2) {
                    ordersViewHeightKDS = ordersView.getMeasuredHeight() -20;
                } else {
                    ordersViewHeightKDS = ordersView.getMeasuredHeight() / (maxOrdersToDisplayKDS/4);
                }
                if (maxOrdersToDisplayKDS == 2) {
                    ordersViewWidthKDS = ordersView.getMeasuredWidth() / 2;
                } else {
                    ordersViewWidthKDS = ordersView.getMeasuredWidth() / 4;
                }

                // The same rule for the takeout pane, using its own page size: 12 tiles on a 900
                // px view give 3 rows of 300 px, in columns a quarter of the width.
                if (maxOrdersToDisplayTakeout == 4 || maxOrdersToDisplayTakeout == 2) {
                    ordersViewHeightTakeout = ordersView.getMeasuredHeight() -20;
                } else {
                    ordersViewHeightTakeout = ordersView.getMeasuredHeight() / (maxOrdersToDisplayTakeout/4);
                }
                if (maxOrdersToDisplayTakeout == 2) {
                    ordersViewWidthTakeout = ordersView.getMeasuredWidth() / 2;
                } else {
                    ordersViewWidthTakeout = ordersView.getMeasuredWidth() / 4;
                }
            }
        });

        txtCustomerViewInProgressTitle = findViewById(R.id.txt_customer_view_in_progress_title);
        txtCustomerViewCompletedTitle = findViewById(R.id.txt_customer_view_completed_title);
    }

    /**
     * Sets up the recycler views and reads the swipe, status bar and consolidated-view settings.
     * The order grids scroll horizontally, with a span count equal to the number of rows, so 8
     * orders per page give 2 rows and 2 per page give 1. The customer lists are single-column
     * grids.
     */
    private void setGridViewAndLayoutManagers(SharedPreferences sharedPref) {
        takeoutRecyclerview = findViewById(R.id.takeout_recyclerview);
        takeoutRecyclerview.setHasFixedSize(true);
        customerPreparingRecyclerview = findViewById(R.id.customer_preparing_recyclerview);
        customerPreparingRecyclerview.setHasFixedSize(true);
        customerPreparingRecyclerview.setLayoutManager(new GridLayoutManager(this, 1));
        customerReadyRecyclerview = findViewById(R.id.customer_ready_recyclerview);
        customerReadyRecyclerview.setHasFixedSize(true);
        customerReadyRecyclerview.setLayoutManager(new GridLayoutManager(this, 1));
        list_order_line_items_detail = findViewById(R.id.list_order_line_items_detail);
        ordersRecyclerview = findViewById(R.id.orders_recyclerview);
        ordersRecyclerview.setHasFixedSize(true);
        canSwipeOrders = sharedPref.getBoolean("swipe_orders_check", true);
        show_status_bar = sharedPref.getBoolean("show_status_bar", true);
        show_consolidated_view = sharedPref.getBoolean("show_consolidated_view", false);
        // Hides or shows the top button bar and the logo together, once here and again each time
        // the takeout button is pressed.
        if(show_status_bar){
            findViewById(R.id.top_bar_buttons).setVisibility(View.VISIBLE);
            findViewById(R.id.logo).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.top_bar_buttons).setVisibility(View.GONE);
            findViewById(R.id.logo).setVisibility(View.GONE);
        }
        if (maxOrdersToDisplayKDS == 2) {
            orderManager = new CustomGridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false);
        } else {
            orderManager = new CustomGridLayoutManager(this, maxOrdersToDisplayKDS/4, LinearLayoutManager.HORIZONTAL, false);
        }
        if (maxOrdersToDisplayTakeout == 2) {
            takeoutOrderManager = new CustomGridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false);
        } else {
            takeoutOrderManager = new CustomGridLayoutManager(this, maxOrdersToDisplayTakeout/4, LinearLayoutManager.HORIZONTAL, false);
        }
        // Only the kitchen grid follows the swipe setting, and scrollOrders turns scrolling back
        // on for the paging buttons.
        if (!canSwipeOrders) {
            orderManager.setScrollEnabled(false);
        }
        ordersRecyclerview.setLayoutManager(orderManager);
        takeoutRecyclerview.setLayoutManager(takeoutOrderManager);
    }

    /**
     * Wires the pane switch buttons, the order-detail drawer, the tab buttons, paging and search.
     * Each pane button also repaints all four pane buttons, so only the pressed one has its
     * selected background.
     */
    private void setEventListeners() {
        imgBtnKDSview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopTimer = false;
                selectOrderViews(R.id.nav_menu1);
                findViewById(R.id.logo).setVisibility(View.VISIBLE);
                imgBtnKDSview.setBackgroundResource(R.drawable.kds_view_button_selected);
                imgBtnCustomerView.setBackgroundResource(R.drawable.customer_view_button);
                imgBtnTakeOutView.setBackgroundResource(R.drawable.take_out_view);
                imgBtnSettingsView.setBackgroundResource(R.drawable.settings_view);
            }
        });

        // After the pane switch, stopTimer ends the poll loop once its current sleep is over. This
        // pane is then refreshed only by local changes, the minute timer and the single fetch that
        // onResume makes.
        imgBtnTakeOutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectOrderViews(R.id.nav_menu2);
                stopTimer = true;
                if(show_status_bar){
                    findViewById(R.id.top_bar_buttons).setVisibility(View.VISIBLE);
                    findViewById(R.id.logo).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.top_bar_buttons).setVisibility(View.GONE);
                    findViewById(R.id.logo).setVisibility(View.GONE);
                }
                imgBtnKDSview.setBackgroundResource(R.drawable.kds_view_button);
                imgBtnCustomerView.setBackgroundResource(R.drawable.customer_view_button);
                imgBtnTakeOutView.setBackgroundResource(R.drawable.take_out_view_selected);
                imgBtnSettingsView.setBackgroundResource(R.drawable.settings_view);
            }
        });

        // The customer board also hides the logo and stops the poll loop after its current sleep.
        imgBtnCustomerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectOrderViews(R.id.nav_menu3);
                stopTimer = true;
                findViewById(R.id.logo).setVisibility(View.GONE);
                imgBtnKDSview.setBackgroundResource(R.drawable.kds_view_button);
                imgBtnCustomerView.setBackgroundResource(R.drawable.customer_view_button_selected);
                imgBtnTakeOutView.setBackgroundResource(R.drawable.take_out_view);
                imgBtnSettingsView.setBackgroundResource(R.drawable.settings_view);
            }
        });

        // The settings pane stops the poll loop in the same way, and selectOrderViews loads its
        // first page.
        imgBtnSettingsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.logo).setVisibility(View.GONE);
                selectOrderViews(R.id.imgBtnSettingsView);
                stopTimer = true;

                imgBtnKDSview.setBackgroundResource(R.drawable.kds_view_button);
                imgBtnCustomerView.setBackgroundResource(R.drawable.customer_view_button);
                imgBtnTakeOutView.setBackgroundResource(R.drawable.take_out_view);
                imgBtnSettingsView.setBackgroundResource(R.drawable.settings_view_selected);
            }
        });

        btnCancelDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout_order_detail.closeDrawer(Gravity.RIGHT);
            }
        });
        btnBackOrderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout_order_detail.closeDrawer(Gravity.RIGHT);
            }
        });

        // The order comes from the tag that moveToDetailsScreen put on this button. Printing needs
        // both the printer setting and a saved printer configuration; if either is missing, an
        // alert names it.
        btnPrintOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Element element = (Element) v.getTag();
                if(enable_printer) {
                    PrinterSettingManager printerSettingManager = new PrinterSettingManager(DashboardActivity.this);
                    if (printerSettingManager.getPrinterSettings() != null) {
                        PrintIntentService.startPrinting(DashboardActivity.this, element);
                    } else {
                        Utils.showAlert(DashboardActivity.this, "Printer error", "Please configure the printer from settings.");
                    }
                }else{
                    Utils.showAlert(DashboardActivity.this, "Printer error", "Please enable the printer.");
                }
            }
        });

        // Queues a completion with isComplete equal to showOpenOrders. On an open tab the order is
        // marked ready, and on the Completed tab the same button undoes it.
        btn_ready_order_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Element element = (Element) v.getTag();
                saveOrderInStorage(element, 1, showOpenOrders, false, false );
                drawer_layout_order_detail.closeDrawer(Gravity.RIGHT);
            }
        });

        // Recolours and enables the paging buttons based on the last visible position: black and
        // unclickable marks an end, blue an available direction. With 8 per page and 20 orders, a
        // last visible position of 19 gives a start of 11, and 11 + 8 equals 19, so only Previous
        // stays active.
        ordersRecyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager layoutManager = (GridLayoutManager) ordersRecyclerview.getLayoutManager();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                // index of the first order on the current page
                int startIndex = Math.max(lastVisible - maxOrdersToDisplayKDS, 0);
                // With 8 per page, a last visible position of 9 gives a start of 1, which is still
                // treated as the first page.
                if (startIndex == 1 && maxOrdersToDisplayKDS == 8) {
                    startIndex = 0;
                }
                if (startIndex == 0) {
                    btnPreviousOrders.setClickable(false);
                    btnNextOrders.setClickable(true);
                    btnPreviousOrders.setBackgroundColor(getResources().getColor(R.color.black));
                    btnNextOrders.setBackgroundColor(getResources().getColor(R.color.blue));
                } else if ((startIndex + maxOrdersToDisplayKDS) == filteredOrders.size() - 1) {
                    btnPreviousOrders.setClickable(true);
                    btnNextOrders.setClickable(false);
                    btnPreviousOrders.setBackgroundColor(getResources().getColor(R.color.blue));
                    btnNextOrders.setBackgroundColor(getResources().getColor(R.color.black));
                } else {
                    btnPreviousOrders.setClickable(true);
                    btnNextOrders.setClickable(true);
                    btnPreviousOrders.setBackgroundColor(getResources().getColor(R.color.blue));
                    btnNextOrders.setBackgroundColor(getResources().getColor(R.color.blue));
                }
            }
        });

        // The Active tab shows open orders of any age. setFilterToOrders already refreshes the
        // active pane; the calls below also pass the tab to whichever adapters exist.
        btnActiveOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewActiveOrders.setVisibility(View.VISIBLE);
                viewLateOrders.setVisibility(View.INVISIBLE);
                viewCompletedOrders.setVisibility(View.INVISIBLE);
                txtTitle.setText(getString(R.string.active_orders));
                txt_label_active_orders.setTextColor(getColor(R.color.white));
                txt_active_orders.setTextColor(getColor(R.color.white));
                txt_label_late_orders.setTextColor(getColor(R.color.red));
                txt_late_orders.setTextColor(getColor(R.color.red));
                txt_label_complete_orders.setTextColor(getColor(R.color.green));
                txt_complete_orders.setTextColor(getColor(R.color.green));

                tabActive.setBackgroundResource(R.drawable.solid_gradiant_blue_box);
                tabLate.setBackgroundResource(R.drawable.border_red_box);
                tabComplete.setBackgroundResource(R.drawable.border_green_box);

                showOpenOrders = true;
                showLateOrders = false;
                setFilterToOrders();
                if(ordersAdapter != null){
                    ordersAdapter.setOrders(filteredOrders);
                    ordersAdapter.setShowOpenOrders(true);
                    ordersAdapter.notifyDataSetChanged();
                }
                if(takeoutViewAdapter != null){
                    takeoutViewAdapter.setOrders(filteredOrders);
                    takeoutViewAdapter.setShowOpenOrders(true);
                    takeoutViewAdapter.notifyDataSetChanged();
                }
            }
        });

        // The Late tab keeps the open flag and adds the late filter, so only open orders at least
        // lateOrderTime minutes old remain.
        btnLateOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewActiveOrders.setVisibility(View.INVISIBLE);
                viewLateOrders.setVisibility(View.VISIBLE);
                viewCompletedOrders.setVisibility(View.INVISIBLE);
                txtTitle.setText(getString(R.string.late_orders));

                tabActive.setBackgroundResource(R.drawable.border_blue_box);
                tabLate.setBackgroundResource(R.drawable.solid_red_box);
                tabComplete.setBackgroundResource(R.drawable.border_green_box);

                txt_label_active_orders.setTextColor(getColor(R.color.blue));
                txt_active_orders.setTextColor(getColor(R.color.blue));
                txt_label_late_orders.setTextColor(getColor(R.color.white));
                txt_late_orders.setTextColor(getColor(R.color.white));
                txt_label_complete_orders.setTextColor(getColor(R.color.green));
                txt_complete_orders.setTextColor(getColor(R.color.green));

                showOpenOrders = true;
                showLateOrders = true;
                setFilterToOrders();
                if(ordersAdapter != null){
                    ordersAdapter.setOrders(filteredOrders);
                    ordersAdapter.setShowOpenOrders(true);
                    ordersAdapter.notifyDataSetChanged();
                }
                if(takeoutViewAdapter != null){
                    takeoutViewAdapter.setOrders(filteredOrders);
                    takeoutViewAdapter.setShowOpenOrders(true);
                    takeoutViewAdapter.notifyDataSetChanged();
                }
            }
        });

        // The first setFilterToOrders call still uses the previous tab's flags. The list the
        // adapters receive comes from the second call, after the flags are set for completed
        // orders.
        btnCompletedOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFilterToOrders();
                viewActiveOrders.setVisibility(View.INVISIBLE);
                viewLateOrders.setVisibility(View.INVISIBLE);
                viewCompletedOrders.setVisibility(View.VISIBLE);
                txtTitle.setText(getString(R.string.completed_orders));
                tabActive.setBackgroundResource(R.drawable.border_blue_box);
                tabLate.setBackgroundResource(R.drawable.border_red_box);

                tabComplete.setBackgroundResource(R.drawable.solid_green_box_tab);
                txt_label_active_orders.setTextColor(getColor(R.color.blue));
                txt_active_orders.setTextColor(getColor(R.color.blue));
                txt_label_late_orders.setTextColor(getColor(R.color.red));
                txt_late_orders.setTextColor(getColor(R.color.red));
                txt_label_complete_orders.setTextColor(getColor(R.color.white));
                txt_complete_orders.setTextColor(getColor(R.color.white));

                showOpenOrders = false;
                showLateOrders = false;
                setFilterToOrders();
                if(ordersAdapter != null){
                    ordersAdapter.setOrders(filteredOrders);
                    ordersAdapter.setShowOpenOrders(false);
                    ordersAdapter.notifyDataSetChanged();
                }
                if(takeoutViewAdapter != null){
                    takeoutViewAdapter.setOrders(filteredOrders);
                    takeoutViewAdapter.setShowOpenOrders(false);
                    takeoutViewAdapter.notifyDataSetChanged();
                }
            }
        });

        // Steps back one page from the first fully visible tile, never going below 0: with 8 per
        // page, position 16 scrolls to 8.
        btnPreviousOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GridLayoutManager layoutManager = (GridLayoutManager) ordersRecyclerview.getLayoutManager();
                int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
                int startIndex = Math.max(firstVisible - maxOrdersToDisplayKDS, 0);
                scrollOrders(startIndex, true);
            }
        });

        // Steps forward from the last fully visible tile, capped at the list size: with 8 per page
        // and 20 orders, position 7 scrolls to 15 and position 15 scrolls to 20.
        btnNextOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GridLayoutManager layoutManager = (GridLayoutManager) ordersRecyclerview.getLayoutManager();
                int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                int nextOrdersIndex = Math.min(lastVisible + maxOrdersToDisplayKDS, filteredOrders.size());
                scrollOrders(nextOrdersIndex, true);
            }
        });

        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Search only affects the takeout list. Returning false also leaves submit and change to
        // the SearchView's own handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The query is kept so showTakeOutOrders can apply it again after each refresh, and
                // to the takeout list it builds later when none is shown yet (a restored screen).
                takeoutViewSearchQuery = newText;
                if (takeoutViewAdapter != null)
                    takeoutViewAdapter.filter(newText);
                return false;
            }
        });

        imgSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Switches the mode flags and pane visibility for the chosen menu id. The kitchen grid is
     * shown by relaunching the activity. The other modes rebuild orders from tempOrders and run
     * the prune, filter and display steps again, so the new mode's rules apply before the next
     * fetch.
     */
    private void selectOrderViews(int currentOrderSelection) {
        if (currentOrderSelection == R.id.nav_menu1) {
            showTakeoutView = false;
            showCustomerView = false;
            btnActiveOrders.setVisibility(View.VISIBLE);
            btnLateOrders.setVisibility(View.VISIBLE);
            btnCompletedOrders.setVisibility(View.VISIBLE);
            ordersView.setVisibility(View.VISIBLE);
            takeoutView.setVisibility(View.GONE);
            layoutSearchView.setVisibility(View.GONE);
            customerView.setVisibility(View.GONE);
            txtNoOfCompleteOrdersLabel.setText(getString(R.string.completed));
            settingsView.setVisibility(View.GONE);
            // Launches the activity's own intent again, which runs onCreate and starts polling
            // anew, and finishes this instance.
            startActivity(getIntent());
            finish();
        } else if (currentOrderSelection == R.id.nav_menu2) {
            showTakeoutView = true;
            showCustomerView = false;
            btnActiveOrders.setVisibility(View.VISIBLE);
            btnLateOrders.setVisibility(View.VISIBLE);
            btnCompletedOrders.setVisibility(View.VISIBLE);
            settingsView.setVisibility(View.GONE);
            btnPreviousOrders.setVisibility(View.GONE);
            btnNextOrders.setVisibility(View.GONE);
            ordersView.setVisibility(View.GONE);
            takeoutView.setVisibility(View.VISIBLE);
            layoutSearchView.setVisibility(View.VISIBLE);
            customerView.setVisibility(View.GONE);
            txtNoOfCompleteOrdersLabel.setText(getString(R.string.delivered));
            maxOrdersToDisplayKDS = 8;
            ordersViewWidthKDS = ordersView.getMeasuredWidth() / 4;
            takeoutViewAdapter = null;
            txtTitle.setVisibility(View.VISIBLE);
            // Shows the current filteredOrders right away. The refilter at the end of this method
            // then hands the takeout-mode list to the new adapter.
            showTakeOutOrders();
        } else if (currentOrderSelection == R.id.nav_menu3) {
            // showCustomerView does not touch the settings pane, so it is hidden here.
            showCustomerView();
            settingsView.setVisibility(View.GONE);
        }else if (currentOrderSelection == R.id.imgBtnSettingsView) {
            showTakeoutView = false;
            showCustomerView = false;
            btnActiveOrders.setVisibility(View.GONE);
            btnLateOrders.setVisibility(View.GONE);
            btnCompletedOrders.setVisibility(View.GONE);
            ordersView.setVisibility(View.GONE);
            takeoutView.setVisibility(View.GONE);
            layoutSearchView.setVisibility(View.GONE);
            customerView.setVisibility(View.GONE);
            settingsView.setVisibility(View.VISIBLE);

            // The settings pane opens on the General page; the menu buttons handled in onClick
            // switch to the other pages.
            showFragment(new SettingsActivity.GeneralPreferenceFragment());
        }

        // Skipped until a fetch has succeeded, since tempOrders is null until then.
        if (tempOrders != null) {
            orders = tempOrders;
            removeUnusedOrders();
        }
    }

    /**
     * Shows only the customer board and sets its two headings from preferences, falling back to
     * string resources. It does not refilter; the customer rules take effect at the next call to
     * removeUnusedOrders or setFilterToOrders.
     */
    private void showCustomerView() {
        showTakeoutView = false;
        showCustomerView = true;
        btnActiveOrders.setVisibility(View.GONE);
        btnLateOrders.setVisibility(View.GONE);
        btnCompletedOrders.setVisibility(View.GONE);
        btnPreviousOrders.setVisibility(View.GONE);
        btnNextOrders.setVisibility(View.GONE);
        txtTitle.setVisibility(View.GONE);
        ordersView.setVisibility(View.GONE);
        takeoutView.setVisibility(View.GONE);
        layoutSearchView.setVisibility(View.GONE);
        customerView.setVisibility(View.VISIBLE);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        txtCustomerViewInProgressTitle.setText(sharedPref.getString("pref_customer_view_in_progress_orders_key", getString(R.string.pref_customer_view_in_progress_orders_default)));
        txtCustomerViewCompletedTitle.setText(sharedPref.getString("pref_customer_view_completed_orders_key", getString(R.string.pref_customer_view_completed_orders_default)));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        selectOrderViews(item.getItemId());
        return true;
    }

    /**
     * Each settings-menu button shows its own preference fragment and gets the rounded white
     * background, while the other five turn transparent.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btnGeneral) {
            showFragment(new SettingsActivity.GeneralPreferenceFragment());
            btnGeneral.setBackgroundResource(R.drawable.white_box_rounded);
            btnCustomerView.setBackgroundColor(getColor(R.color.transparent));
            btnDisplay.setBackgroundColor(getColor(R.color.transparent));
            btnDataAndSync.setBackgroundColor(getColor(R.color.transparent));
            btnFilters.setBackgroundResource(R.color.transparent);
            btnPrinter.setBackgroundResource(R.color.transparent);
        }else if(id == R.id.btnDisplay) {
            showFragment(new SettingsActivity.DisplayPreferenceFragment());
            btnGeneral.setBackgroundColor(getColor(R.color.transparent));
            btnCustomerView.setBackgroundColor(getColor(R.color.transparent));
            btnDisplay.setBackgroundResource(R.drawable.white_box_rounded);
            btnDataAndSync.setBackgroundColor(getColor(R.color.transparent));
            btnFilters.setBackgroundResource(R.color.transparent);
            btnPrinter.setBackgroundResource(R.color.transparent);
        }else if(id == R.id.btnCustomerView) {
            showFragment(new SettingsActivity.CustomerViewPreferenceFragment());
            btnGeneral.setBackgroundColor(getColor(R.color.transparent));
            btnCustomerView.setBackgroundResource(R.drawable.white_box_rounded);
            btnDisplay.setBackgroundColor(getColor(R.color.transparent));
            btnDataAndSync.setBackgroundColor(getColor(R.color.transparent));
            btnFilters.setBackgroundResource(R.color.transparent);
            btnPrinter.setBackgroundResource(R.color.transparent);
        }else if(id == R.id.btnDataAndSync) {
            showFragment(new SettingsActivity.DataSyncPreferenceFragment());
            btnGeneral.setBackgroundColor(getColor(R.color.transparent));
            btnCustomerView.setBackgroundColor(getColor(R.color.transparent));
            btnDisplay.setBackgroundColor(getColor(R.color.transparent));
            btnDataAndSync.setBackgroundResource(R.drawable.white_box_rounded);
            btnFilters.setBackgroundResource(R.color.transparent);
            btnPrinter.setBackgroundResource(R.color.transparent);
        }else if(id == R.id.btnFilters) {
            showFragment(new FiltersFragment());
            btnGeneral.setBackgroundColor(getColor(R.color.transparent));
            btnCustomerView.setBackgroundColor(getColor(R.color.transparent));
            btnDisplay.setBackgroundColor(getColor(R.color.transparent));
            btnDataAndSync.setBackgroundResource(R.color.transparent);
            btnFilters.setBackgroundResource(R.drawable.white_box_rounded);
            btnPrinter.setBackgroundResource(R.color.transparent);
        }else if(id == R.id.btnPrinter) {
            showFragment(new PrinterFragment());
            btnGeneral.setBackgroundColor(getColor(R.color.transparent));
            btnCustomerView.setBackgroundColor(getColor(R.color.transparent));
            btnDisplay.setBackgroundColor(getColor(R.color.transparent));
            btnDataAndSync.setBackgroundResource(R.color.transparent);
            btnFilters.setBackgroundResource(R.color.transparent);
            btnPrinter.setBackgroundResource(R.drawable.white_box_rounded);
        }
    }


    /**
     * Fills the right-hand drawer with one order and tags the ready and print buttons with it, so
     * their listeners act on this order. The title is the order title or, when that is null, the
     * employee name. On open tabs the time shown is minutes since creation; on the Completed tab
     * it is minutes from creation to the last update. Zero or negative values show as 0 Mins.
     */
    private void moveToDetailsScreen(Element element) {
        btn_ready_order_detail.setTag(element);
        btnPrintOrder.setTag(element);
        drawer_layout_order_detail.openDrawer(Gravity.RIGHT);
        if(element.getTitle() != null) {
            txt_order_number_and_time.setText("#" + element.getTitle());
        }else{
            txt_order_number_and_time.setText("#" + element.getEmployee().getName());
        }
        order_type_detail.setText(element.getOrderType().getLabel());
        textViewOrderNotes2.setText(element.getNote());
        SimpleDateFormat formatter = new SimpleDateFormat("EE, dd MMMM yyyy h:mm a");
        txt_ordered_placed_at.setText(formatter.format(element.getCreatedTime()));
        int orderTime=0;
        if(showOpenOrders) {
            orderTime = Utils.getTotalTimeOfOrder(element.getCreatedTime());
        } else {
            orderTime = Utils.getDifferenceOfTime(element.getCreatedTime(), element.getUpdated_at());
        }

        if (orderTime > 0) {
            txt_order_time_detail.setText(orderTime + " Mins");
        } else {
            txt_order_time_detail.setText("0 Mins");
        }
        // Delivered is reported only when the first two checks fail, so a delivered order shows
        // Delivered whatever its completed flag.
        if (!element.getIs_delevered() && element.getIs_completed()) {
            order_status_detail.setText("Ready");
        }else if (!element.getIs_delevered() && !element.getIs_completed()) {
            order_status_detail.setText("In Progress");
        } else if (element.getIs_delevered()) {
            order_status_detail.setText("Delivered.");
        }
        // Late open orders get the red ready button and all others green; open orders keep the
        // "Mark Ready" label, completed ones get the undo icon and "Undo" text.
        if (showOpenOrders && orderTime >= lateOrderTime) {
            btn_ready_order_detail.setBackgroundResource(R.drawable.solid_red_box);
        }else {
            btn_ready_order_detail.setBackgroundResource(R.drawable.solid_green_box);
            Drawable undoIcon = getResources().getDrawable(R.drawable.outline_undo_white_36);
            undoIcon.setBounds(0, 0, 60, 60);
            btn_ready_order_detail.setText("Undo");
            btn_ready_order_detail.setCompoundDrawables(undoIcon, null,null,null);
        }
        if (showOpenOrders) {
            btn_ready_order_detail.setText(R.string.mark_ready);
            btn_ready_order_detail.setCompoundDrawables(null, null, null, null);
        }

        // In-progress orders get a fixed colour on the ready button. mutate() gives this button
        // its own copy of the drawable state, so the recolour does not spread to other views that
        // share the drawable. The cast expects the backgrounds set above to be shape drawables.
        if (!element.getIs_delevered() && !element.getIs_completed()) {
            int readyButtonColor=Color. parseColor( "#36AE7C");
            GradientDrawable shape =  (GradientDrawable)btn_ready_order_detail.getBackground().mutate();
            shape.setColor(readyButtonColor);
        }

        // Without an update time, the prepared field is cleared so that text from the previously
        // opened order does not remain.
        if (element.getUpdated_at() != null) {
            txt_order_time_prepared.setText(formatter.format(element.getUpdated_at()));
        }else {
            txt_order_time_prepared.setText("");
        }

        list_order_line_items_detail.setHasFixedSize(true);
        // A new three-column line-item adapter is built for each order opened. Toggling a line
        // item queues it through saveLineItemInStorage, just as the grid does.
        list_order_line_items_detail.setLayoutManager(new GridLayoutManager(this, 3));
        oliAdapter = new OrdersLineItemsAdapter(this, element.getLineItems().getElements(),
                element.getNote(), false, new OrdersLineItemsAdapter.OnLineItemClickListener() {
            @Override
            public void onItemClicked() {
            }

            @Override
            public void onLineItemReadyClicked(Element lineItem, Boolean isLineItemReady) {
                saveLineItemInStorage(lineItem,isLineItemReady);
            }

        }, true);
        list_order_line_items_detail.setAdapter(oliAdapter);
    }


    /**
     * Uses the fragment's simple class name as its tag and back-stack name. The commit allows
     * state loss, so a change made after onSaveInstanceState is not rejected.
     */
    public void showFragment(final Fragment fragment) {
        replaceFragment(R.id.fragmentReplacement, fragment.getClass().getSimpleName(),
                        fragment, 0, 0, 0, 0, true, true);
    }

    /**
     * Replaces whatever is in resLayoutId with the fragment, optionally adding the transaction to
     * the back stack. A null tag returns before anything is committed. showFragment always passes
     * a new instance, so the branch for an already added fragment is not taken from there.
     */
    public void replaceFragment(int resLayoutId, String fragmentTag, Fragment fragment, int enterAnim,
                                int exitAnim, int popEnterAnim, int popExitAnim, boolean addToBackstack,
                                boolean allowingstateloss) {

        if (getFragmentManager() != null) {
            FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();

            if (fragmentTag == null) {
                return;
            }

            mFragmentTransaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);

            if (fragment.isAdded()) {
                mFragmentTransaction.remove(fragment);
                mFragmentTransaction.commit();
                getFragmentManager().executePendingTransactions();
            }

            // Lets the fragment add items to the options menu.
            fragment.setHasOptionsMenu(true);
            mFragmentTransaction.replace(resLayoutId, fragment, fragmentTag);

            if (addToBackstack) {
                mFragmentTransaction.addToBackStack(fragmentTag);
            }

            if (allowingstateloss) {
                mFragmentTransaction.commitAllowingStateLoss();
            } else {
                mFragmentTransaction.commit();
            }
        }
    }


    /**
     * Fetches orders once, unless a guarded call is in flight. The body carries the merchant id,
     * the limit and the consolidated-view flag, plus the selected order-type ids and item-tag ids
     * only when those sets are non-empty. Types and tags are read from preferences on every call,
     * so a changed selection applies at the next poll.
     */
    private void getOrders() {
        if (!isAPICallInProgress) {
            if (Utils.isInternetConnected(DashboardActivity.this)) {
                isAPICallInProgress = true;
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(DashboardActivity.this);
                Set<String> tags = sharedPref.getStringSet("item_tags", new HashSet<String>());

                Set<String> oTypes = sharedPref.getStringSet("order_types", new HashSet<String>());
                List<String> orderTypes = new ArrayList<String>();
                orderTypes.addAll(oTypes);
                List<String> tagsToList = new ArrayList<String>();
                tagsToList.addAll(tags);

                final JSONArray ordTypes = new JSONArray(orderTypes);
                final JSONArray itemTags = new JSONArray(tagsToList);
                JSONObject requestParams = new JSONObject();
                try {
                    requestParams.put("merchantId", auth.getMerchantId());
                    requestParams.put("limit", maxOrderlimit);
                    requestParams.put("is_consolidatedview", show_consolidated_view);
                    if (ordTypes.length() > 0) {
                        requestParams.put("orderTypeId", ordTypes);
                    }
                    if (itemTags.length() > 0) {
                        requestParams.put("tagId", itemTags);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NetworkCall networkCall = new NetworkCall(DashboardActivity.this, auth.getToken());
                networkCall.makeNetworkCall("https://api.example/KdsV2/GetOrdersV2", requestParams, "GetOrders", Request.Method.POST,
                    new NetworkCall.MyNetworkCallBack() {

                        // A non-null body replaces orders, marks the data as refreshed for the
                        // sound check, and runs the prune, filter and display steps. A null body
                        // keeps the current lists and calls Utils.showAlert with the network error
                        // texts.
                        @Override
                        public void onNetworkResponse(JSONObject orders) {
                            progressDialog.dismiss();
                            isAPICallInProgress = false;
                            if (orders != null) {
                                String ordersString = orders.toString();
                                Gson gson = new Gson();
                                ordersResponse = gson.fromJson(ordersString, OrdersResponse.class);
                                DashboardActivity.this.orders = ordersResponse.getElements();
                                tempOrders = ordersResponse.getElements();
                                Log.d("Dashboard", "orders: " + DashboardActivity.this.orders);
                                // Reverses the parsed list in place, so the orders reach the
                                // filter in the opposite order from the one the server sent.
                                Collections.reverse(DashboardActivity.this.orders);
                                areOrdersRefreshed = true;
                                removeUnusedOrders();
                            } else {
                                Utils.showAlert(DashboardActivity.this,
                                         getString(R.string.network_error_title), getString(R.string.network_error_message));
                            }
                        }

                        // Errors are only logged; the next poll tries again with the guard
                        // cleared.
                        @Override
                        public void onNetworkErrorResponse(VolleyError volleyError) {
                            progressDialog.dismiss();
                            isAPICallInProgress = false;
                            Log.d("Dashboard", "response volleyError : " + volleyError);
                        }
                    });
            } else {
                progressDialog.dismiss();
                Utils.showAlert(DashboardActivity.this, getString(R.string.internet_connection_error),
                        getString(R.string.network_error_message));
            }
        }
    }

    /**
     * Fetches once right away, then once every ordersFetchTimer seconds (10 gives a sleep of 10000
     * ms), each time on the main thread, where the dialogs and the in-flight guard live. The loop
     * ends when stopTimer is set or the thread is interrupted, as onPause does.
     */
    private void startThreadOfFetchingOrders() {
        // The first fetch runs on the calling thread, so the initial load does not wait one
        // interval.
        getOrders();
        threadOfFetchingOrders = new Thread() {
            @Override
            public void run() {
                try {
                    while (!stopTimer) {
                        // With ordersFetchTimer at 10 this sleeps 10000 ms. An interrupt here ends
                        // the loop through the catch below.
                        sleep(ordersFetchTimer * 1000);
                        // getOrders touches views, dialogs and the guard, so it is posted to the
                        // main thread instead of running on this one.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getOrders();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        threadOfFetchingOrders.start();
    }

    /**
     * Trims orders and merges local pending changes into it before filtering. Completed orders
     * older than maxOrderAge minutes are dropped, while open ones stay whatever their age: with
     * 480, a completed order 500 minutes old goes and one 100 minutes old stays. Orders queued for
     * deletion are removed, and the queued line-item and order completions are laid over the
     * server's data.
     */
    private void removeUnusedOrders() {
        if (maxOrderAge != -1) {
            List<Element> newOrders = new ArrayList<>();
            for (Element element : orders) {
                if (element.getIs_completed()) {
                    if (Utils.getTotalTimeOfOrder(element.getCreatedTime()) < maxOrderAge) {
                        newOrders.add(element);
                    }
                } else {
                    newOrders.add(element);
                }
            }
            orders = newOrders;
        }

        // drop orders that were deleted locally but not uploaded yet
        List<Element> newOrders = new ArrayList<>();
        // Flag 3 is the deletion queue. Matching is by id, and every order is compared with every
        // queued entry.
        List<Element> savedDeletedOrders = AppPreferences.getOrdersToUpload(DashboardActivity.this, 3);
        if (savedDeletedOrders != null) {
            for (int i = 0; i < orders.size(); i++) {
                boolean isOrderFound = false;
                for (int j = 0; j < savedDeletedOrders.size(); j++) {
                    if (orders.get(i).getId().equals(savedDeletedOrders.get(j).getId())) {
                        isOrderFound = true;
                    }
                }
                if (!isOrderFound) {
                    newOrders.add(orders.get(i));
                }
            }
            orders = newOrders;
        }
        // For each line item found in the queue, a completion the server already reports wins and
        // is copied into the queued entry; otherwise the queued state overrides the server's. The
        // first queued match ends the search for that item.
        List<Element> allLineItemsForUpdates = AppPreferences.getLineItemsToUpload(DashboardActivity.this);
        if (allLineItemsForUpdates != null) {
            for (int i = 0; i < orders.size(); i++) {
                for (int j = 0; j < orders.get(i).getLineItems().getElements().size(); j++) {
                    for(int k = 0; k < allLineItemsForUpdates.size(); k++) {
                        if (orders.get(i).getLineItems().getElements().get(j).getId().equals(allLineItemsForUpdates.get(k).getId())) {
                            if (orders.get(i).getLineItems().getElements().get(j).getIs_completed()) {
                                allLineItemsForUpdates.get(k).setIs_completed(true);
                            } else {
                                orders.get(i).getLineItems().getElements().get(j).setIs_completed(allLineItemsForUpdates.get(k).getIs_completed());
                            }
                            break;
                        }
                    }
                }
            }
            // The queue is written back, so entries upgraded to completed are sent that way at the
            // next upload.
            AppPreferences.saveLineItemsToUpload(DashboardActivity.this, allLineItemsForUpdates);
        }

        // Flag 1 is the completion queue. It is merged by the same rule as the line items: a
        // server completion wins, otherwise the queued state is applied.
        List<Element> allOrdersForUpdates = AppPreferences.getOrdersToUpload(DashboardActivity.this, 1);
        if (allOrdersForUpdates != null) {
            for (int i = 0; i < orders.size(); i++) {
                for (int j = 0; j < allOrdersForUpdates.size(); j++) {
                    if (orders.get(i).getId().equals(allOrdersForUpdates.get(j).getId())) {
                        if (orders.get(i).getIs_completed()) {
                            allOrdersForUpdates.get(j).setIs_completed(true);
                        } else {
                            orders.get(i).setIs_completed(allOrdersForUpdates.get(j).getIs_completed());
                        }
                        break;
                    }
                }
            }
            AppPreferences.saveOrdersToUpload(DashboardActivity.this, allOrdersForUpdates, 1);
        }

        setFilterToOrders();
    }

    /**
     * Rebuilds filteredOrders from orders for the current mode and tab, then sorts it, shows or
     * hides the paging buttons, and hands it to showOrders. If orders is still null, only the
     * empty list is made and nothing is shown.
     */
    private void setFilterToOrders() {
        filteredOrders = new ArrayList<>();


        if (orders != null) {
            for (int i = 0; i < orders.size(); i++) {

                // With showOrdersOnPayment on, an order stays only if its pay type is FULL.
                // Otherwise a FULL order is dropped only when its type is in
                // selectedBlockPaidOrderTypes: a blocked type paid FULL is hidden, while the same
                // type with no pay type is kept.
                if (showOrdersOnPayment) {
                    if (!TextUtils.isEmpty(orders.get(i).getPayType()) && orders.get(i).getPayType().compareTo("FULL") == 0) {
                        // paid in full, keep it
                    } else {
                        continue;
                    }
                } else {
                    if (selectedBlockPaidOrderTypes.contains(orders.get(i).getOrderType().getId()) && !TextUtils.isEmpty(orders.get(i).getPayType()) && orders.get(i).getPayType().compareTo("FULL") == 0) {
                        continue;
                    }
                }


                // A non-empty category selection keeps an order when any line item has any
                // selected category. loadOrders runs for the first matching category only, as
                // the order is skipped once filteredOrders holds it.
                if (!selectedCategories.isEmpty()) {
                    for (Element lineItem : orders.get(i).getLineItems().getElements()) {
                        if (lineItem.getItem() != null && lineItem.getItem().getCategories() != null) {
                            for (CategoryElementItem categoryElementItem : lineItem.getItem().getCategories().getElements()) {
                                if (selectedCategories.contains(categoryElementItem.getId()) && !filteredOrders.contains(orders.get(i))) {
                                    loadOrders(i);
                                }
                            }
                        }
                    }
                } else {
                    // Without a category selection, every order that passed the payment check goes
                    // on to loadOrders.
                    loadOrders(i);
                }
            }

            if (filteredOrders.size() > 0) {
                for (int i = 0; i < filteredOrders.size(); i++) {
                    // use the times of the last pending line item tagged for the KDS timer
                    Element orderWithTime = filteredOrders.get(i);
                    Element orderLineItemWithTime = getLineItemOrderTime(orderWithTime);
                    // A completed timer line item leaves the order's own times in place.
                    // setCreatedTime changes the shared Element, so refreshTimer's late count and
                    // any later filtering of these same objects use the line item's time.
                    if (orderLineItemWithTime != null && !orderLineItemWithTime.getIs_completed()) {
                        orderWithTime.setCreatedTime(orderLineItemWithTime.getCreatedTime());
                        orderWithTime.setUpdated_at(orderLineItemWithTime.getUpdated_at());
                    }
                }

                // Orders are compared by the text of createdTime: descending on the Completed tab,
                // ascending on the open tabs.
                if (!showOpenOrders && !showLateOrders) {
                    Collections.sort(filteredOrders, new Comparator<Element>() {
                        @Override
                        public int compare(Element lhs, Element rhs) {
                            return rhs.getCreatedTime().toString().compareTo(lhs.getCreatedTime().toString());
                        }
                    });
                } else {
                    Collections.sort(filteredOrders, new Comparator<Element>() {
                        @Override
                        public int compare(Element lhs, Element rhs) {
                            return lhs.getCreatedTime().toString().compareTo(rhs.getCreatedTime().toString());
                        }
                    });
                }

            }

            // Paging buttons appear only on the kitchen grid, and only when there are more orders
            // than one page holds, for example 9 orders with 8 per page.
            if (filteredOrders.size() > maxOrdersToDisplayKDS && !showTakeoutView && !showCustomerView) {
                btnPreviousOrders.setVisibility(View.VISIBLE);
                btnNextOrders.setVisibility(View.VISIBLE);
            } else {
                btnPreviousOrders.setVisibility(View.GONE);
                btnNextOrders.setVisibility(View.GONE);
            }
            showOrders();
        }
    }

    /**
     * Adds the order at index i to filteredOrders when it fits the mode and tab. Takeout goes by
     * the delivered flag, the customer board keeps every undelivered order whether ready or not,
     * and the kitchen grid goes by the completed flag. Late means at least lateOrderTime minutes
     * old, so with 30 an order exactly 30 minutes old counts as late.
     */
    private void loadOrders(int i) {
        if (showTakeoutView) {
            if (showOpenOrders && !orders.get(i).getIs_delevered()) {
                if (showLateOrders) {
                    if (Utils.getTotalTimeOfOrder(orders.get(i).getCreatedTime()) >= lateOrderTime) {
                        filteredOrders.add(orders.get(i));
                    }
                } else {
                    filteredOrders.add(orders.get(i));
                }
            } else if (!showOpenOrders && orders.get(i).getIs_delevered()) {
                filteredOrders.add(orders.get(i));
            }
        } else if (showCustomerView) {
            if (!orders.get(i).getIs_delevered()) {
                filteredOrders.add(orders.get(i));
            }
        } else {
            if (showOpenOrders && !orders.get(i).getIs_completed()) {
                if (showLateOrders) {
                    if (Utils.getTotalTimeOfOrder(orders.get(i).getCreatedTime()) >= lateOrderTime) {
                        if (!filteredOrders.contains(orders.get(i))) {
                            filteredOrders.add(orders.get(i));
                        }
                    }
                } else {
                    if (!filteredOrders.contains(orders.get(i))) {
                        filteredOrders.add(orders.get(i));
                    }
                }
            } else if (!showOpenOrders && orders.get(i).getIs_completed()) {
                if (!filteredOrders.contains(orders.get(i))) {
                    filteredOrders.add(orders.get(i));
                }
            }
        }
    }

    /**
     * Sends filteredOrders to the pane that matches the mode flags, then runs refreshTimer for the
     * counts and uploads.
     */
    private void showOrders() {
        if (enable_kds) {
            if (showTakeoutView) {
                showTakeOutOrders();
            } else if (showCustomerView) {
                showCustomerOrdersView();
            } else {
                showKDSOrders();
            }
            refreshTimer();
        }
    }

    /**
     * Walks the line items from last to first and returns the first pending one that carries any
     * tag chosen in item_tags_timer, or null if there is none. With pending items A and B both
     * tagged, B is returned.
     */
    private Element getLineItemOrderTime(Element element) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        Element itemWithTime = null;
        Set<String> tags_timer = sharedPref.getStringSet("item_tags_timer", new HashSet<String>());
        for (int i = element.getLineItems().getElements().size()-1; i >= 0; i--) {
            if (element.getLineItems().getElements().get(i).getItem() != null) {
                TagsElement tagsElement = element.getLineItems().getElements().get(i).getItem().getTagsElement();
                if (tagsElement != null) {
                    List<Tag> tags = tagsElement.getElements();
                    // only tags selected for the timer count
                    for (Tag tag : tags) {
                        if (tags_timer.contains(tag.getId()) && !element.getLineItems().getElements().get(i).getIs_completed()) {
                            itemWithTime = element.getLineItems().getElements().get(i);
                            break;
                        }
                    }
                    if (itemWithTime != null) {
                        return itemWithTime;
                    }
                }
            } else {
                element.getLineItems().getElements();
            }
        }
        return itemWithTime;
    }

    /**
     * Sorts the list in place by count, highest first, and returns the same list: [2, 5, 3]
     * becomes [5, 3, 2]. Because of the swaps, items with equal counts can change their relative
     * order.
     */
    public List<Category> selectionSort(List<Category> array) {
        int length = array.size(); // number of elements
        for (int i = 0; i < length - 1; i++)
        {
            int index = i;
            for (int j = i + 1; j < length; j++)
                if (array.get(j).getCount() > array.get(index).getCount())
                    index = j;

            Category highest = array.get(index);
            array.set(index, array.get(i));
            array.set(i, highest);
        }
        return array;
    }

    /**
     * The same descending in-place sort for category groups, by each group's own count.
     */
    public List<CategoryName> selectionSortCatName(List<CategoryName> array) {
        int length = array.size(); // number of elements
        for (int i = 0; i < length - 1; i++)
        {
            int index = i;
            for (int j = i + 1; j < length; j++)
                if (array.get(j).getCount() > array.get(index).getCount())
                    index = j;

            CategoryName highest = array.get(index);
            array.set(index, array.get(i));
            array.set(i, highest);
        }
        return array;
    }

    /**
     * In consolidated mode, puts a summary card built from the filtered orders at the front, with
     * its categories and their items sorted by count. The adapter is built once with the tile
     * sizes and settings of that moment; later calls only swap in the new list.
     */
    private void showKDSOrders() {

        Element consolidationInfo = getConsolidatedInfo(filteredOrders);
        if (consolidationInfo != null) {
            consolidationInfo.setConsolidated_info(true);
            filteredOrders.remove(consolidationInfo);
            consolidationInfo.setConsolidated_list(selectionSortCatName(consolidationInfo.getConsolidated_list()));
            for (CategoryName category : consolidationInfo.getConsolidated_list()) {
                category.setItems(selectionSort(category.getItems()));
            }
            filteredOrders.add(0, consolidationInfo);

        }
        if (ordersAdapter == null) {
            ordersAdapter = new OrdersAdapter(getApplicationContext(), payment_indication, ordersViewHeightKDS, ordersViewWidthKDS,
                    showOpenOrders,lateOrderTime, filteredOrders, new OrdersAdapter.OnOrdersClickListener() {
                @Override
                public void onItemClicked(Element element) {
                    moveToDetailsScreen(element);
                }

                @Override
                public void onDeleteClicked(Element element) {
                    showConfirmationAlert(element);
                }

                @Override
                public void onReadyClicked(Element element, Boolean showOpenOrder) {
                    // Marking an unfinished order ready prints it first when automatic printing is
                    // on; if no printer is configured, the alert is shown and the order is not
                    // queued. Without automatic printing, and for an already completed order,
                    // which is an undo, the change is queued at once. The showOpenOrder value from
                    // the adapter becomes the stored completed state.
                    if(!element.getIs_completed()){
                        if(enable_printer) {
                            if(enable_printer_auto) {
                                PrinterSettingManager printerSettingManager = new PrinterSettingManager(DashboardActivity.this);
                                if (printerSettingManager.getPrinterSettings() != null) {
                                    PrintIntentService.startPrinting(DashboardActivity.this, element);
                                    progressDialog.show();
                                    // The completed count goes up only on the auto-print path,
                                    // once per ready click that printed.
                                    element.setCompletedCount(element.getCompletedCount() + 1);
                                    saveOrderInStorage(element, 1, showOpenOrder, false, false);
                                } else {
                                    Utils.showAlert(DashboardActivity.this, "Printer error", "Please configure the printer from settings.");
                                }
                            }else{
                                progressDialog.show();
                                saveOrderInStorage(element, 1, showOpenOrder, false, false);
                            }
                        }else{
                            progressDialog.show();
                            saveOrderInStorage(element, 1, showOpenOrder, false, false);
                        }
                    }else {
                        progressDialog.show();
                        saveOrderInStorage(element, 1, showOpenOrder, false, false);
                    }
                }

                @Override
                public void onLineItemReadyClicked(Element lineItem, Boolean isLineItemReady) {
                    progressDialog.show();
                    saveLineItemInStorage(lineItem, isLineItemReady);
                }
            }, null, maxOrdersToDisplayKDS);
            ordersRecyclerview.setAdapter(ordersAdapter);
        } else {
            ordersAdapter.setOrders(filteredOrders);
            ordersAdapter.notifyDataSetChanged();
        }
    }

    private Element getConsolidatedInfo(List<Element> elements) {
        if(show_consolidated_view) {
            return getConsolidatedInfoLocal(elements);
        } else {
            return null;
        }
    }
    /**
     * Builds a card with an empty id whose list groups line-item quantities by category name and
     * item name. Two orders that each have 2 of one item in one category give that category the
     * item with a count of 4. An item in several selected categories is counted under each of
     * them, and with no category selection every category is included.
     */
    private Element getConsolidatedInfoLocal(List<Element> elements) {
        if(show_consolidated_view) {
            Element element = new Element();
            element.setId("");

            categoryArrayList = new ArrayList<>();
            for (Element order : elements) {
                if (order.getLineItems() != null) {

                    List<Element> items = order.getLineItems().getElements();
                    for (Element item : items) {
                        if (item.getItem() != null) {
                            if (item.getItem().getCategories() != null) {
                                List<CategoryElementItem> categories = item.getItem().getCategories().getElements();
                                for (CategoryElementItem catItem : categories) {

                                    if (selectedCategories.isEmpty() || selectedCategories.contains(catItem.getId())) {
                                        CategoryName catName = getCategoryByName(catItem.getName());
                                        if (catName == null) {
                                            catName = new CategoryName();
                                            catName.setItems(new ArrayList<Category>());
                                            catName.setCategory(catItem.getName());
                                            Category c = new Category();
                                            c.setItem(item.getItem().getName());
                                            c.setCount(item.getUnitQty());
                                            catName.getItems().add(c);
                                            categoryArrayList.add(catName);
                                        } else {
                                            Category existingItem = getCategoryItem(item.getItem().getName(), catName);
                                            if (existingItem == null) {
                                                Category c = new Category();
                                                c.setItem(item.getItem().getName());
                                                c.setCount(item.getUnitQty());
                                                catName.getItems().add(c);
                                            } else {
                                                existingItem.setCount(existingItem.getCount() + item.getUnitQty());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            element.setConsolidated_list(categoryArrayList);
            return element;
        } else {
            return  null;
        }
    }

    /**
     * Finds an item in a group by exact name, or returns null when none matches.
     */
    private Category getCategoryItem(String item, CategoryName catName) {
        for (Category c : catName.getItems()) {
            if (c.getItem().compareTo(item) == 0) {
                return c;
            }
        }
        return null;
    }

    /**
     * Looks a group up by exact name in categoryArrayList, or returns null when none matches.
     */
    private CategoryName getCategoryByName(String name) {
        for (CategoryName catItem : categoryArrayList) {
            if (catItem.getCategory().compareTo(name) == 0) {
                return catItem;
            }
        }
        return null;
    }

    /**
     * Splits the filtered orders into a preparing list and a ready list by the completed flag, and
     * builds fresh adapters for both on every refresh. On the Completed tab the orders are first
     * sorted by the text of their update time. A click on a ready order queues it as delivered,
     * which removes it from this board, since the board keeps only undelivered orders.
     */
    private void showCustomerOrdersView() {
        if (!showOpenOrders) {
            if (filteredOrders.size() > 0) {
                Collections.sort(filteredOrders, new Comparator<Element>() {
                    @Override
                    public int compare(Element lhs, Element rhs) {
                        return lhs.getUpdated_at().toString().compareTo(rhs.getUpdated_at().toString());
                    }
                });
            }
        }
        List<Element> preparingElements = new ArrayList<>();
        List<Element> completedElements = new ArrayList<>();
        for (Element e : filteredOrders) {
            if (e.getIs_completed()) {
                completedElements.add(e);
            } else {
                preparingElements.add(e);
            }
        }
        customerPreparingViewAdapter = new CustomerViewAdapter(getApplicationContext(), true, preparingElements,
                null);
        customerPreparingRecyclerview.setAdapter(customerPreparingViewAdapter);
        customerReadyViewAdapter = new CustomerViewAdapter(getApplicationContext(), false, completedElements,
                new CustomerViewAdapter.OnCustomerViewClickListener() {
            @Override
            public void onReadyClicked(Element element) {
                saveOrderInStorage(element, 2, false, true, false);
            }
        });
        customerReadyRecyclerview.setAdapter(customerReadyViewAdapter);
    }

    /**
     * Builds the takeout adapter once and afterwards only swaps its list. A stored search query is
     * reapplied after each refresh so the list stays filtered, and the soft keyboard is hidden
     * each time.
     */
    private void showTakeOutOrders() {
        if (takeoutViewAdapter == null) {
            takeoutViewAdapter = new TakeoutViewAdapter(getApplicationContext(), payment_indication, ordersViewHeightTakeout, ordersViewWidthTakeout,
                    showOpenOrders,lateOrderTime, filteredOrders, new TakeoutViewAdapter.OnOrdersClickListener() {
                // The isDeliver value from the adapter is stored as the delivered state in the
                // flag 2 queue.
                @Override
                public void onDeliverClicked(Element element, boolean isDeliver) {
                    progressDialog.show();
                    saveOrderInStorage(element, 2, false, isDeliver, false);
                }

                @Override
                public void onDetailClicked(Element element) {
                    moveToDetailsScreen(element);
                }

                @Override
                public void onPrintClicked(Element element) {

                }
            });
            takeoutRecyclerview.setAdapter(takeoutViewAdapter);
        } else {
            takeoutViewAdapter.setOrders(filteredOrders);
            takeoutViewAdapter.notifyDataSetChanged();
        }
        if (!takeoutViewSearchQuery.isEmpty()) {
            takeoutViewAdapter.filter(takeoutViewSearchQuery);
        }
        Utils.hideSoftKeyboard(DashboardActivity.this);
    }

    /**
     * Turns scrolling on first, since the swipe setting may have turned it off on this manager,
     * then scrolls smoothly or jumps.
     */
    private void scrollOrders(int position, boolean smooth) {
        orderManager.setScrollEnabled(true);
        if (smooth) {
            ordersRecyclerview.smoothScrollToPosition(position);
        } else {
            ordersRecyclerview.scrollToPosition(position);
        }
    }

    /**
     * Counts all loaded orders, not just the current tab, into the three badges, checks for new
     * orders, sends one upload queue, and makes sure the minute refresh is scheduled. It does
     * nothing on the customer board. Fully paid orders of blocked types are skipped, and the
     * category and order-type selections apply. With a late time of 30 and open orders aged 10, 35
     * and 40 minutes, the badges read 3 active and 2 late.
     */
    private void refreshTimer() {
        if(!showCustomerView) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            int currActiveOrderCount = 0;
            int currLateOrderCount = 0;
            int currCompleteOrderCount = 0;
            List<String> currentActiveOrderIds = new ArrayList<>();

            for (Element element : orders) {
                if (selectedBlockPaidOrderTypes.contains(element.getOrderType().getId()) && element.getPayType() != null && element.getPayType().compareTo("FULL") == 0)
                    continue;


                boolean isFoundInSelectedCategories = checkCategoryOrderCount(element);
                if (selectedOrderTypes.isEmpty() || selectedOrderTypes.contains(element.getOrderType().getId())) {
                    if (isFoundInSelectedCategories) {
                        // The takeout pane counts by delivered and the kitchen grid by completed;
                        // only the kitchen branch collects ids for the sound check.
                        if (showTakeoutView) {
                            if (element.getIs_delevered()) {
                                currCompleteOrderCount++;
                            } else {
                                currActiveOrderCount++;
                                if (Utils.getTotalTimeOfOrder(element.getCreatedTime()) >= lateOrderTime) {
                                    currLateOrderCount++;
                                }
                            }
                        } else {
                            if (element.getIs_completed()) {
                                currCompleteOrderCount++;
                            } else {
                                currActiveOrderCount++;
                                currentActiveOrderIds.add(element.getId());
                                if (Utils.getTotalTimeOfOrder(element.getCreatedTime()) >= lateOrderTime) {
                                    currLateOrderCount++;
                                }
                            }
                        }
                    }
                }
            }
            txtNoOfActiveOrders.setText("" + currActiveOrderCount);
            txtNoOfLateOrders.setText("" + currLateOrderCount);
            txtNoOfCompleteOrders.setText("" + currCompleteOrderCount);

            if (areOrdersRefreshed) {
                boolean playSound = false;
                List<String> savedOrders = AppPreferences.getActiveOrderIds(DashboardActivity.this);

                // play the sound only when an active order is not in the saved list
                if (savedOrders != null) {
                    // An empty saved list sounds for any active order, and a null list never
                    // sounds. With saved [a, b] and current [b, c], c is new, so the sound plays.
                    if (savedOrders.size() == 0) {
                        if (currentActiveOrderIds.size() > 0) {
                            playSound = true;
                        }
                    } else {
                        for (int i = 0; i < currentActiveOrderIds.size(); i++) {
                            boolean isOrderInSavedList = false;
                            for (int j = 0; j < savedOrders.size(); j++) {
                                if (currentActiveOrderIds.get(i).equals(savedOrders.get(j))) {
                                    isOrderInSavedList = true;
                                    break;
                                }
                            }
                            if (!isOrderInSavedList) {
                                playSound = true;
                                break;
                            }
                        }
                    }
                }

                boolean playRingtone = sharedPref.getBoolean("new_order_ringtone_check", true);
                String soundURI = sharedPref.getString("new_order_ringtone", "DEFAULT_SOUND");
                // The sound plays only on the kitchen grid and only when the ringtone setting is
                // on; the sound URI is parsed from the stored text.
                if (playSound && playRingtone && !showTakeoutView && !showCustomerView) {
                    Utils.PlaySound(DashboardActivity.this, Uri.parse(soundURI));
                    Log.d("Dashboard", "PlaySound");
                }
                // The ids of this refresh replace the saved list even when no sound played, so the
                // next fetch is compared against them.
                AppPreferences.saveActiveOrderIds(DashboardActivity.this, currentActiveOrderIds);
                areOrdersRefreshed = false;
            }

            List<Element> lineItemForUpdate = AppPreferences.getLineItemsToUpload(DashboardActivity.this);
            List<Element> allOrdersForUpdates = AppPreferences.getOrdersToUpload(DashboardActivity.this, 1);
            List<Element> deletedOrders = AppPreferences.getOrdersToUpload(DashboardActivity.this, 3);
            // Only one queue is sent per refresh, in this priority: order completions, then line
            // items, then deletions, then deliveries. On success uploadOrdersToServer hands over to the line-item
            // upload, and the line-item response goes on to deliveries, so one refresh can drain
            // all three.
            if (allOrdersForUpdates != null && allOrdersForUpdates.size() > 0) {
                uploadOrdersToServer(allOrdersForUpdates);
            } else if (lineItemForUpdate != null && lineItemForUpdate.size() > 0) {
                uploadLineItemsToServer(lineItemForUpdate);
            } else if (deletedOrders != null && deletedOrders.size() > 0) {
                deleteOrdersFromServer(deletedOrders);
            } else {
                // With nothing else queued, deliveries are sent, or only the spinner is closed
                // when there are none.
                progressDialog.dismiss();
                uploadDeliveredOrders();
            }


            // Created once. Each time it finishes after 60 s, it updates the clock and grid, runs
            // refreshTimer and starts again. That inner refreshTimer call finds the field already
            // set, so no second timer is created.
            if(timerRefresh == null) {
                timerRefresh = new CountDownTimer((60 * 1000), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Log.e("onTick: ", String.valueOf(millisUntilFinished));

                    }

                    @Override
                    public void onFinish() {
                        displayDeviceTime();
                        if(ordersAdapter != null) {
                            ordersAdapter.notifyDataSetChanged();
                        }
                        refreshTimer();
                        timerRefresh.start();
                    }
                }.start();
            }

            // Posts a single refresh 60 s later. The field stays set afterwards, so nothing is
            // posted again and the countdown timer carries the repeating refresh.
            if (handlerRefreshTimer == null) {
                handlerRefreshTimer = new Handler();
                handlerRefreshTimer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        displayDeviceTime();
                        if (ordersAdapter != null) {
                            ordersAdapter.notifyDataSetChanged();
                        }
                        refreshTimer();
                    }
                }, 60 * 1000);
            }
        }
    }

    /**
     * Returns true when no category is selected, or when any line item belongs to any selected
     * category; otherwise false.
     */
    private boolean checkCategoryOrderCount(Element order) {
        if (!selectedCategories.isEmpty()) {
            List<Element> items = order.getLineItems().getElements();
            for (Element item : items) {
                if (item.getItem() != null) {
                    if (item.getItem().getCategories() != null) {
                        List<CategoryElementItem> categories = item.getItem().getCategories().getElements();
                        for (CategoryElementItem catItem : categories) {
                            if (selectedCategories.contains(catItem.getId())) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Sends the flag 2 queue if it has entries; otherwise it only closes the spinner.
     */
    private void uploadDeliveredOrders() {
        List<Element> deliveredOrders = AppPreferences.getOrdersToUpload(DashboardActivity.this, 2);
        if (deliveredOrders != null && deliveredOrders.size() > 0) {
            updateOrderDeliverStatus(deliveredOrders);
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Adds the line item to the upload queue, or updates it there by id, then applies the same
     * state to every matching line item in orders and refreshes the grid and the drawer.
     * refreshTimer then decides, by its queue priority, when the item is sent.
     */
    private void saveLineItemInStorage(Element lineItem, Boolean isLineItemReady) {
        List<Element> savedLineItems = AppPreferences.getLineItemsToUpload(DashboardActivity.this);
        boolean isItemFound = false;
        if (savedLineItems != null) {
            for (int i = 0; i < savedLineItems.size(); i++) {
                if (savedLineItems.get(i).getId().equals(lineItem.getId())) {
                    isItemFound = true;
                    savedLineItems.get(i).setIs_completed(isLineItemReady);
                    break;
                }
            }
        } else {
            savedLineItems = new ArrayList<>();
        }
        if (!isItemFound) {
            lineItem.setIs_completed(isLineItemReady);
            savedLineItems.add(lineItem);
        }
        AppPreferences.saveLineItemsToUpload(DashboardActivity.this, savedLineItems);
        for (int i = 0; i < orders.size(); i++) {
            for (int j = 0; j < orders.get(i).getLineItems().getElements().size(); j++) {
                if (orders.get(i).getLineItems().getElements().get(j).getId().equals(lineItem.getId())) {
                    orders.get(i).getLineItems().getElements().get(j).setIs_completed(isLineItemReady);
                }
            }
        }
        ordersAdapter.notifyDataSetChanged();
        if(oliAdapter != null) {
            oliAdapter.notifyDataSetChanged();
        }
        refreshTimer();
    }

    /// flag: 1 = complete, 2 = delivered, 3 = deleted
    private void saveOrderInStorage(Element order, int flag, Boolean isComplete, Boolean isDelivered, Boolean isDeleted) {
        // Adds the order to the queue for its flag, or updates it there by id, and applies the
        // change to the matching order in orders. On a completion, every line item of the order
        // gets the same state, and an undo also clears delivered. The order is then removed from
        // filteredOrders at once, so it leaves the current tab before any upload, and refreshTimer
        // is called to count and send.
        List<Element> savedOrders = AppPreferences.getOrdersToUpload(DashboardActivity.this, flag);
        boolean isItemFound = false;
        if (savedOrders != null) {
            for (int i = 0; i < savedOrders.size(); i++) {
                if (savedOrders.get(i).getId().equals(order.getId())) {
                    isItemFound = true;
                    if (flag == 1) {
                        savedOrders.get(i).setIs_completed(isComplete);
                    } else if (flag == 2) {
                        savedOrders.get(i).setIs_delevered(isDelivered);
                    } else {
                        savedOrders.get(i).setIs_deleted(true);
                    }
                    break;
                }
            }
        } else {
            savedOrders = new ArrayList<>();
        }
        if (!isItemFound) {
            if (flag == 1) {
                order.setIs_completed(isComplete);
            } else if (flag == 2) {
                order.setIs_delevered(isDelivered);
            } else {
                order.setIs_deleted(true);
            }
            savedOrders.add(order);
        }
        AppPreferences.saveOrdersToUpload(DashboardActivity.this, savedOrders, flag);
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).getId().equals(order.getId())) {
                if (flag == 1) {
                    orders.get(i).setIs_completed(isComplete);
                    if (!isComplete) {
                        orders.get(i).setIs_delevered(false);
                    }
                    for (int j = 0; j < orders.get(i).getLineItems().getElements().size(); j++) {
                        orders.get(i).getLineItems().getElements().get(j).setIs_completed(isComplete);
                    }
                } else if (flag == 2) {
                    orders.get(i).setIs_delevered(isDelivered);
                } else {
                    orders.get(i).setIs_deleted(true);
                }
            }
        }

        filteredOrders.remove(order);
        // Delivery changes refresh the takeout list and the customer ready list, which is rebuilt
        // from the completed orders still in filteredOrders; completions and deletions refresh the
        // kitchen grid.
        if (flag == 2) {
            if (takeoutViewAdapter != null) {
                takeoutViewAdapter.setOrders(filteredOrders);
                takeoutViewAdapter.notifyDataSetChanged();
            }
            if (customerReadyViewAdapter != null) {
                List<Element> completedElements = new ArrayList<>();
                for (Element e : filteredOrders) {
                    if (e.getIs_completed()) {
                        completedElements.add(e);
                    }
                }
                customerReadyViewAdapter.setOrders(completedElements);
                customerReadyViewAdapter.notifyDataSetChanged();
            }
        } else {
            ordersAdapter.setOrders(filteredOrders);
            ordersAdapter.notifyDataSetChanged();
        }
        refreshTimer();
    }

    /**
     * Sends the merchant id and access token. A non-null reply runs setData again, which rebuilds
     * the views and starts another fetch loop.
     */
    private void uploadAccessTokenToServer() throws JSONException {
        if (!isAPICallInProgress) {
            if (Utils.isInternetConnected(DashboardActivity.this)) {
                isAPICallInProgress = true;
                JSONObject requestParams = new JSONObject();
                requestParams.put("MerchantId", auth.getMerchantId());
                requestParams.put("AccessToken", auth.getToken());
                NetworkCall networkCall = new NetworkCall(DashboardActivity.this, auth.getToken());
                networkCall.makeNetworkCall("https://api.example/KdsV2/SaveAccessToken?", requestParams, "SaveAccessToken", Request.Method.POST,
                        new NetworkCall.MyNetworkCallBack() {

                            @Override
                            public void onNetworkResponse(JSONObject result) {
                                isAPICallInProgress = false;
                                if (result != null) {
                                    Log.d("SaveAccessToken Api", result.toString());
                                   setData();
                                }
                            }

                            @Override
                            public void onNetworkErrorResponse(VolleyError volleyError) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                isAPICallInProgress = false;
                                Log.d("Dashboard", "response volleyError : " + volleyError);
                            }
                        });
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Utils.showAlert(DashboardActivity.this, getString(R.string.internet_connection_error),
                        getString(R.string.network_error_message));
            }
        }
    }

    /**
     * Loads the order types and device preference, clears the one-time new-login flag, reads the
     * settings and builds the views. A device preference of 0 opens the customer board, except on
     * the first start after a login, which stays on the kitchen grid.
     */
    private void setData() {
        orderTypes = AppPreferences.getOrderTypes(DashboardActivity.this);
        int pref = AppPreferences.getDevicePref(DashboardActivity.this);
        boolean isNewLogin = AppPreferences.getIsNewLogin(DashboardActivity.this);

        if(isNewLogin){
            AppPreferences.saveIsNewLogin(DashboardActivity.this, false);
        }
        setOrdersHeightAndCount();
        initViews();

        if(pref == 0 && !isNewLogin){
            showCustomerView();
        }
    }

    /**
     * Sends every queued line item as an id and a completed flag. A true status clears the queue,
     * and a false one keeps it for a later refresh. Either way the chain goes on to deliveries,
     * and the countdown is restarted so the next timed refresh is a full minute away.
     */
    private void uploadLineItemsToServer(List<Element> lineItems) {
        if (!isAPICallInProgress) {
            if (Utils.isInternetConnected(DashboardActivity.this)) {
                isAPICallInProgress = true;
                JSONObject requestParams = new JSONObject();
                try {
                    JSONArray jsonarray = new JSONArray();
                    for (int i = 0; i < lineItems.size(); i++) {
                        JSONObject lineItem = new JSONObject();

                        lineItem.put("id", lineItems.get(i).getId());
                        lineItem.put("is_completed", lineItems.get(i).getIs_completed());
                        jsonarray.put(lineItem);
                    }
                    requestParams.put("datalist", jsonarray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                NetworkCall networkCall = new NetworkCall(DashboardActivity.this, auth.getToken());
                networkCall.makeNetworkCall("https://api.example/KdsV2/UpdateLineItemsV2", requestParams,
                        "UpdateLineItems", Request.Method.POST, new NetworkCall.MyNetworkCallBack() {
                            @Override
                            public void onNetworkResponse(JSONObject result) {
                                progressDialog.dismiss();
                                isAPICallInProgress = false;
                                if (result != null) {
                                    String lineItemsUpdateString = result.toString();
                                    Gson gson = new Gson();
                                    OrderUpdateResponse lineItemsUpdateResponse = gson.fromJson(lineItemsUpdateString, OrderUpdateResponse.class);
                                    Log.d("Dashboard", "lineItemsUpdateResponse: " + lineItemsUpdateResponse);
                                    if (lineItemsUpdateResponse.getStatus()) {
                                        AppPreferences.saveLineItemsToUpload(DashboardActivity.this, null);
                                    }
                                    uploadDeliveredOrders();
                                }
                                if(timerRefresh != null) {
                                    timerRefresh.cancel();
                                    timerRefresh.start();
                                }
                            }

                            @Override
                            public void onNetworkErrorResponse(VolleyError volleyError) {
                                progressDialog.dismiss();
                                isAPICallInProgress = false;
                                Log.d("Dashboard", "response volleyError : " + volleyError);
                            }
                        });
            } else {
                progressDialog.dismiss();
                Utils.showAlert(DashboardActivity.this, getString(R.string.internet_connection_error),
                        getString(R.string.network_error_message));
            }
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Sends each queued order with its completed flag and the sync_orders_check setting as
     * masterControl; an order being undone also carries is_delevered false. On a true status the
     * guard is already clear, so the follow-up line-item upload is not blocked. That upload sends
     * every line item of these orders with its order's completed state, for example three true
     * entries for one completed order with three items.
     */
    private void uploadOrdersToServer(final List<Element> orders) {
        if (!isAPICallInProgress) {
            if (Utils.isInternetConnected(DashboardActivity.this)) {
                isAPICallInProgress = true;
                JSONObject requestParams = new JSONObject();
                try {
                    JSONArray jsonarray = new JSONArray();
                    for (int i = 0; i < orders.size(); i++) {
                        JSONObject orderItem = new JSONObject();
                        orderItem.put("id", orders.get(i).getId());
                        orderItem.put("is_completed", orders.get(i).getIs_completed());
                        if (!orders.get(i).getIs_completed()) {
                            orderItem.put("is_delevered", false);
                        }

                        // The setting is read once per order, so every entry in one request
                        // carries the same value.
                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(DashboardActivity.this);
                        boolean masterControl = sharedPref.getBoolean("sync_orders_check", true);
                        orderItem.put("masterControl", masterControl);

                        jsonarray.put(orderItem);
                    }
                    requestParams.put("datalist", jsonarray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                NetworkCall networkCall = new NetworkCall(DashboardActivity.this, auth.getToken());
                networkCall.makeNetworkCall("https://api.example/KdsV2/CompleteOrderV2", requestParams,
                        "CompleteOrder", Request.Method.POST, new NetworkCall.MyNetworkCallBack() {
                            @Override
                            public void onNetworkResponse(JSONObject result) {
                                isAPICallInProgress = false;
                                if (result != null) {
                                    String orderUpdateString = result.toString();
                                    Gson gson = new Gson();
                                    OrderUpdateResponse orderUpdateResponse = gson.fromJson(orderUpdateString, OrderUpdateResponse.class);
                                    Log.d("Dashboard", "orderUpdateResponse: " + orderUpdateResponse);
                                    if (orderUpdateResponse.getStatus()) {
                                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(DashboardActivity.this);
                                        boolean masterControl = sharedPref.getBoolean("sync_orders_check", true);
                                        // With masterControl off, the queue is kept and sent again
                                        // at the next refresh.
                                        if(masterControl){
                                            AppPreferences.saveOrdersToUpload(DashboardActivity.this, null, 1);
                                        }

                                        // push the orders' completion state to all of their line items
                                        List<Element> allOrderLineItems = new ArrayList<>();
                                        for (int i = 0; i < orders.size(); i++) {
                                            for (int j = 0; j < orders.get(i).getLineItems().getElements().size(); j++) {
                                                orders.get(i).getLineItems().getElements().get(j).setIs_completed(orders.get(i).getIs_completed());
                                                allOrderLineItems.add(orders.get(i).getLineItems().getElements().get(j));
                                            }
                                        }
                                        uploadLineItemsToServer(allOrderLineItems);
                                    } else {
                                        progressDialog.dismiss();
                                    }
                                } else {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onNetworkErrorResponse(VolleyError volleyError) {
                                progressDialog.dismiss();
                                isAPICallInProgress = false;
                                Log.d("Dashboard", "response volleyError : " + volleyError);
                            }
                        });
            } else {
                progressDialog.dismiss();
                Utils.showAlert(DashboardActivity.this, getString(R.string.internet_connection_error),
                        getString(R.string.network_error_message));
            }
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Sends each delivered-queue entry with its delivered flag, plus one masterControl value for
     * the whole request; isAPICallInProgress does not guard this call. A true status clears the
     * flag 2 queue, while an error is only logged and the queue is kept.
     */
    private void updateOrderDeliverStatus(List<Element> deliveredOrders) {
        if (Utils.isInternetConnected(DashboardActivity.this)) {
            JSONObject requestParams = new JSONObject();
            try {
                JSONArray jsonarray = new JSONArray();
                for (int i = 0; i < deliveredOrders.size(); i++) {
                    JSONObject orderItem = new JSONObject();
                    orderItem.put("id", deliveredOrders.get(i).getId());
                    orderItem.put("is_delevered", deliveredOrders.get(i).getIs_delevered());
                    jsonarray.put(orderItem);
                }
                requestParams.put("datalist", jsonarray);
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(DashboardActivity.this);
                boolean masterControl = sharedPref.getBoolean("sync_orders_check", true);
                requestParams.put("masterControl", masterControl);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            NetworkCall networkCall = new NetworkCall(DashboardActivity.this, auth.getToken());
            networkCall.makeNetworkCall("https://api.example/KdsV2/UpdateOrderV2", requestParams,
                    "UpdateOrder", Request.Method.POST, new NetworkCall.MyNetworkCallBack() {
                        @Override
                        public void onNetworkResponse(JSONObject result) {
                            progressDialog.dismiss();
                            if (result != null) {
                                String orderUpdateString = result.toString();
                                Gson gson = new Gson();
                                OrderUpdateResponse orderUpdateResponse = gson.fromJson(orderUpdateString, OrderUpdateResponse.class);
                                Log.d("Dashboard", "orderUpdateResponse: " + orderUpdateResponse);
                                if (orderUpdateResponse.getStatus()) {
                                    AppPreferences.saveOrdersToUpload(DashboardActivity.this, null, 2);
                                }
                            }
                        }

                        @Override
                        public void onNetworkErrorResponse(VolleyError volleyError) {
                            Log.d("Dashboard", "response volleyError : " + volleyError);
                        }
                    });
        } else {
            Utils.showAlert(DashboardActivity.this, getString(R.string.internet_connection_error),
                    getString(R.string.network_error_message));
        }

    }

    /**
     * Sends the ids of all queued deletions as one array. A true status clears the flag 3 queue;
     * until then, removeUnusedOrders keeps these orders hidden from each fetch.
     */
    private void deleteOrdersFromServer(List<Element> deletedOrders) {
        if (!isAPICallInProgress) {
            if (Utils.isInternetConnected(DashboardActivity.this)) {
                isAPICallInProgress = true;
                JSONObject requestParams = new JSONObject();
                JSONArray jsonarray = new JSONArray();
                for (Element element : deletedOrders) {
                    jsonarray.put(element.getId());
                }
                try {
                    requestParams.putOpt("id", jsonarray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NetworkCall networkCall = new NetworkCall(DashboardActivity.this, auth.getToken());
                networkCall.makeNetworkCall("https://api.example/KdsV2/DeleteOrder", requestParams, "DeleteOrder",
                        Request.Method.POST, new NetworkCall.MyNetworkCallBack() {
                            @Override
                            public void onNetworkResponse(JSONObject result) {
                                isAPICallInProgress = false;
                                if (result != null) {
                                    String orderDeleteString = result.toString();
                                    Gson gson = new Gson();
                                    OrderUpdateResponse orderDeleteResponse = gson.fromJson(orderDeleteString, OrderUpdateResponse.class);
                                    Log.d("Dashboard", "orderDeleteResponse: " + orderDeleteResponse);
                                    if (orderDeleteResponse.getStatus()) {
                                        AppPreferences.saveOrdersToUpload(DashboardActivity.this, null, 3);
                                    }
                                }
                            }

                            @Override
                            public void onNetworkErrorResponse(VolleyError volleyError) {
                                isAPICallInProgress = false;
                                Log.d("Dashboard", "response volleyError : " + volleyError);
                            }
                        });
            } else {
                Utils.showAlert(DashboardActivity.this, getString(R.string.internet_connection_error),
                        getString(R.string.network_error_message));
            }
        }
    }

    /**
     * The dialog cannot be dismissed without a choice. Yes queues the order for deletion, which
     * also removes it from the current tab, and No does nothing.
     */
    private void showConfirmationAlert(final Element order) {
        new AlertDialog.Builder(this)
                .setTitle("Confirm")
                .setMessage("You will not be able to see this order again. Are you sure you want to delete this order?")
                .setCancelable(false)
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveOrderInStorage(order, 3, false, false, true);
                    }
                })
                .show();
    }

    /**
     * Formats the current time in the default locale, for example 3:07 PM.
     */
    private void displayDeviceTime() {
        txtTime.setText(new SimpleDateFormat("h:mm a").format(System.currentTimeMillis()));
    }
}
