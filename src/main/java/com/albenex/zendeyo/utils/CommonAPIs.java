/*
 * Fetches the merchant's order types, tags, categories and inventory items from the Clover REST
 * API and caches each result through AppPreferences. Every public getter first checks
 * connectivity, then issues a GET through NetworkCall with the caller's token and parses the JSON
 * with Gson into a response model. It then either saves the elements directly or hands them to a
 * private handler that merges or filters them before saving. Success and failure both end in a
 * call on the supplied APICallListener, and most failure paths also show a non-cancelable alert.
 * The listener is also kept in a field, and the private handlers report through that field, so
 * they reach the listener of the most recent request.
 */
package com.albenex.zendeyo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.albenex.zendeyo.R;
import com.albenex.zendeyo.model.AuthDTO;
import com.albenex.zendeyo.model.CloverCategoriesResponse;
import com.albenex.zendeyo.model.InventoryItem;
import com.albenex.zendeyo.model.InventoryItemsResponse;
import com.albenex.zendeyo.model.OrderType;
import com.albenex.zendeyo.model.OrderTypesResponse;
import com.albenex.zendeyo.model.Tag;
import com.albenex.zendeyo.model.TagsResponse;
import com.albenex.zendeyo.network.NetworkCall;
import com.albenex.zendeyo.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class CommonAPIs {
    private Context context = null;
    /**
     * Overwritten by every public getter; handleOrderTypesResponse and
     * handleInventoryItemsResponse read it, while the anonymous callbacks use the method parameter
     * instead.
     */
    private APICallListener apiCallListener = null;

    /**
     * The context serves connectivity checks, string and color resources, preference storage and
     * the AlertDialog builder in Utils.showAlert.
     */
    public CommonAPIs(Context context) {
        this.context = context;
    }

    /**
     * Result path: a non-null JSON response is parsed into OrderType elements and merged with the
     * stored list by handleOrderTypesResponse, which then calls onNetworkResponse(null); a null
     * response, a Volley error or no connectivity each end in onNetworkErrorResponse.
     */
    public void getOrderTypes(String merchantId, String token, APICallListener apiCallListener) {
        this.apiCallListener = apiCallListener;
        if (Utils.isInternetConnected(context)) {
            String orderTypeUrl = "https://www.clover.com/v3/merchants/" + merchantId + "/order_types";
            NetworkCall cloverServices = new NetworkCall(context, token);
            // The string argument is the request tag handed to NetworkCall; each getter uses its
            // own tag.
            cloverServices.makeNetworkCall(orderTypeUrl, null, "orderTypes_request", Request.Method.GET, new NetworkCall.MyNetworkCallBack() {
                @Override
                public void onNetworkResponse(JSONObject response) {
                    // A null body is handled the same way as a transport failure: an alert is
                    // shown and the listener's error callback runs.
                    if (response != null) {

                        String jsonString = response.toString();
                        Gson gson = new Gson();
                        OrderTypesResponse orderTypesResponse = gson.fromJson(jsonString, OrderTypesResponse.class);
                        List<OrderType> elements = orderTypesResponse.getElements();
                        Log.d("CommonAPIs", "orderTypes: " + elements);
                        handleOrderTypesResponse(elements);
                    } else {
                        Utils.showAlert(context, context.getString(R.string.network_error_title), context.getString(R.string.network_error_message));
                        apiCallListener.onNetworkErrorResponse();

                    }
                }

                @Override
                public void onNetworkErrorResponse(VolleyError volleyError) {
                    Log.d("CommonAPIs", "response volleyError : " + volleyError);
                    // Unlike the other getters, this alert shows the Volley error's own message
                    // rather than the generic network error text.
                    Utils.showAlert(context, context.getString(R.string.network_error_title), volleyError.getMessage());
                    apiCallListener.onNetworkErrorResponse();
                }
            });
        } else {
            // The listener is notified before the alert is built, so any work it starts runs while
            // the dialog opens.
            apiCallListener.onNetworkErrorResponse();
            Utils.showAlert(context, context.getString(R.string.internet_connection_error), context.getString(R.string.network_error_message));
        }
    }


    /**
     * Syncs the cached order types with the server list so that user-set colors survive. For
     * example, with stored [A, B] and fetched [B, C], A is removed, B keeps its stored color, and
     * C is appended colored green, giving [B, C]. A null server list clears the cache. Both
     * branches finish with onNetworkResponse(null) on the field listener.
     */
    private void handleOrderTypesResponse(List<OrderType> elements) {
        if (elements != null) {
            List<OrderType> orderTypes = AppPreferences.getOrderTypes(context);
            if (orderTypes != null) {
                // delete the deleted order types in Clover backend
                for (int i = 0; i < orderTypes.size(); i++) {
                    OrderType orderType = orderTypes.get(i);
                    // Membership is decided by OrderType.equals, so an element that matches the
                    // server's copy is kept with its stored fields.
                    if (!elements.contains(orderType)) {
                        orderTypes.remove(orderType);
                        // stay on the same index, the next element moved into it
                        i--;
                    }
                }
            } else {
                orderTypes = new ArrayList<>();
            }
            // add new order types in Clover back end
            for (int i = 0; i < elements.size(); i++) {
                OrderType orderType = elements.get(i);
                if (!orderTypes.contains(orderType)) {
                    // Only types not yet cached get the default green color; those already cached
                    // keep the color saved earlier.
                    orderType.setColor(context.getResources().getColor(R.color.green));
                    orderTypes.add(orderType);
                }
            }
            AppPreferences.saveOrderTypes(context, orderTypes);
            apiCallListener.onNetworkResponse(null);
        } else {
            // A response without an elements list replaces the cache with null rather than leaving
            // the old types in place.
            AppPreferences.saveOrderTypes(context, null);
            apiCallListener.onNetworkResponse(null);
        }
    }

    /**
     * Tags are saved exactly as received, replacing the previous cache, with no merge step.
     */
    public void getTags(AuthDTO authDTO, APICallListener apiCallListener) {
        this.apiCallListener = apiCallListener;
        if (Utils.isInternetConnected(context)) {
            String tagsUrl = "https://www.clover.com/v3/merchants/" + authDTO.getMerchantId() + "/tags";
            NetworkCall cloverServices = new NetworkCall(context, authDTO.getToken());
            cloverServices.makeNetworkCall(tagsUrl, null, "tags_request", Request.Method.GET, new NetworkCall.MyNetworkCallBack() {
                @Override
                public void onNetworkResponse(JSONObject response) {
                    if (response != null) {
                        String jsonString = response.toString();
                        Gson gson = new Gson();
                        TagsResponse tagsResponse = gson.fromJson(jsonString, TagsResponse.class);
                        List<Tag> elements = tagsResponse.getElements();
                        Log.d("CommonAPIs", "tags: " + elements);
                        AppPreferences.saveTags(context, elements);

                        apiCallListener.onNetworkResponse(null);
                    } else {
                        Utils.showAlert(context, context.getString(R.string.network_error_title), context.getString(R.string.network_error_message));
                        apiCallListener.onNetworkErrorResponse();
                    }
                }

                @Override
                public void onNetworkErrorResponse(VolleyError volleyError) {
                    Log.d("CommonAPIs", "response volleyError : " + volleyError);
                    Utils.showAlert(context, context.getString(R.string.network_error_title), context.getString(R.string.network_error_message));
                    apiCallListener.onNetworkErrorResponse();
                }
            });
        } else {
            apiCallListener.onNetworkErrorResponse();
            Utils.showAlert(context, context.getString(R.string.internet_connection_error), context.getString(R.string.network_error_message));
        }
    }

    /**
     * Categories are passed on as a raw List and saved as received, replacing the previous cache.
     */
    public void getCategories(AuthDTO authDTO, APICallListener apiCallListener) {
        this.apiCallListener = apiCallListener;
        if (Utils.isInternetConnected(context)) {
            String categoriesUrl = "https://www.clover.com/v3/merchants/" + authDTO.getMerchantId() + "/categories";
            NetworkCall cloverServices = new NetworkCall(context, authDTO.getToken());
            cloverServices.makeNetworkCall(categoriesUrl, null, "categories_request", Request.Method.GET, new NetworkCall.MyNetworkCallBack() {
                @Override
                public void onNetworkResponse(JSONObject response) {
                    if (response != null) {
                        String jsonString = response.toString();
                        Gson gson = new Gson();
                        CloverCategoriesResponse cloverCategoriesResponse = gson.fromJson(jsonString, CloverCategoriesResponse.class);
                        List elements = cloverCategoriesResponse.getElements();
                        Log.d("CommonAPIs", "categories: " + elements);
                        AppPreferences.saveCategories(context, elements);
                        apiCallListener.onNetworkResponse(null);
                    } else {
                        Utils.showAlert(context, context.getString(R.string.network_error_title), context.getString(R.string.network_error_message));
                        apiCallListener.onNetworkErrorResponse();
                    }
                }

                @Override
                public void onNetworkErrorResponse(VolleyError volleyError) {
                    Log.d("CommonAPIs", "response volleyError : " + volleyError);
                    Utils.showAlert(context, context.getString(R.string.network_error_title), context.getString(R.string.network_error_message));
                    apiCallListener.onNetworkErrorResponse();
                }
            });
        } else {
            apiCallListener.onNetworkErrorResponse();
            Utils.showAlert(context, context.getString(R.string.internet_connection_error), context.getString(R.string.network_error_message));
        }
    }

    public void getInventoryItems(AuthDTO authDTO, APICallListener apiCallListener) {
        this.apiCallListener = apiCallListener;
        if (Utils.isInternetConnected(context)) {
            // expand=tags asks Clover to embed each item's tag list, which
            // handleInventoryItemsResponse reads to apply the tag filter.
            String itemsUrl = "https://www.clover.com/v3/merchants/" + authDTO.getMerchantId() + "/items?expand=tags";
            NetworkCall cloverServices = new NetworkCall(context, authDTO.getToken());
            cloverServices.makeNetworkCall(itemsUrl, null, "inventory_items_request", Request.Method.GET, new NetworkCall.MyNetworkCallBack() {
                @Override
                public void onNetworkResponse(JSONObject response) {
                    if (response != null) {
                        String jsonRes = response.toString();
                        Gson gson = new Gson();
                        InventoryItemsResponse itemsData = gson.fromJson(jsonRes, InventoryItemsResponse.class);
                        List<InventoryItem> elements = itemsData.getElements();
                        Log.d("CommonAPIs", "inventoryItems: "+ elements);
                        handleInventoryItemsResponse(elements);
                    } else {
                        Utils.showAlert(context, context.getString(R.string.network_error_title), context.getString(R.string.network_error_message));
                        apiCallListener.onNetworkErrorResponse();
                    }
                }

                @Override
                public void onNetworkErrorResponse(VolleyError volleyError) {
                    Log.d("CommonAPIs", "response volleyError : " + volleyError);
                    // This error path only logs and notifies the listener; it shows no alert.
                    apiCallListener.onNetworkErrorResponse();
                }
            });
        } else {
            apiCallListener.onNetworkErrorResponse();
            Utils.showAlert(context, context.getString(R.string.internet_connection_error), context.getString(R.string.network_error_message));
        }
    }

    /**
     * Saves only the items that match the user's tag filter. An item is kept when at least one of
     * its tag ids is in the filter set, and items keep their server order. For example, with
     * filter {"t1"}, an item tagged [t2, t1] is kept once, while an item tagged only [t3] is
     * dropped.
     */
    private void handleInventoryItemsResponse(List<InventoryItem> elements) {
        List<InventoryItem> filteredItems = new ArrayList<>();

        // tag filter selected by the user
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The filter comes from the default SharedPreferences key "item_tags"; when that key is
        // missing, the empty default set selects the keep-all branch.
        Set<String> orderItemFiltersSet = sp.getStringSet("item_tags", new HashSet<>());

        // no filter, or "-1" selected: keep all items
        if (orderItemFiltersSet.isEmpty() || orderItemFiltersSet.contains("-1")) {
            // The server list itself is saved, so the empty list created above is discarded.
            filteredItems = elements;
        }
        // if tag filter applied
        else {
            for (InventoryItem item : elements) {
                for(Tag tag : item.getTags().getElements()) {
                    if (orderItemFiltersSet.contains(tag.getId())) {
                        filteredItems.add(item);
                        // Stops at the first matching tag, so an item with several selected tags
                        // is added only once.
                        break;
                    }
                }
            }
        }
        AppPreferences.saveInventoryItems(context, filteredItems);
        apiCallListener.onNetworkResponse(null);
    }

    /**
     * Every callback from this class passes null to onNetworkResponse; callers read the fetched
     * data back from AppPreferences.
     */
    public interface APICallListener {
        void onNetworkResponse(JSONObject response);

        void onNetworkErrorResponse();
    }
}
