/*
 * Stores and reads app state in the default SharedPreferences, turning objects and lists into JSON
 * strings with Gson on save and back on read. Each value sits under its own key, and the list
 * getters return null when their key was never written. Saves use apply, which writes to disk in
 * the background; saveLineItemsToUpload alone uses commit. The multi-select preference classes
 * build their dialogs from the tags, categories and order types read here, so those lists must be
 * saved first for the dialogs to have entries.
 */
package com.albenex.zendeyo.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.albenex.zendeyo.model.AuthDTO;
import com.albenex.zendeyo.model.CloverCategory;
import com.albenex.zendeyo.model.Element;
import com.albenex.zendeyo.model.InventoryItem;
import com.albenex.zendeyo.model.OrderType;
import com.albenex.zendeyo.model.Tag;
import com.albenex.zendeyo.utils.Config;

import java.lang.reflect.Type;
import java.util.List;

public class AppPreferences {

    public static void saveIsNewLogin(Context ctx, boolean check) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor spEdit = sp.edit();
        spEdit.putBoolean("pref_is_new_login", check);
        spEdit.apply();
    }

    public static boolean getIsNewLogin(Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Defaults to true, so a fresh install counts as a new login until saveIsNewLogin(ctx,
        // false) is stored.
        return sp.getBoolean("pref_is_new_login", true);
    }

    public static void saveDevicePref(Context ctx, int num) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor spEdit = sp.edit();
        spEdit.putInt("pref_device", num);
        spEdit.apply();
    }

    public static int getDevicePref(Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Falls back to Config.DEVICE_PREFERENCE when no device number has been saved.
        return sp.getInt("pref_device", Config.DEVICE_PREFERENCE);
    }

    public static void saveAuth(Context ctx, AuthDTO auth) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor spEdit = sp.edit();
        // The whole AuthDTO is stored as one JSON string, so getAuth must parse it with the same
        // class.
        spEdit.putString("pref_auth", new Gson().toJson(auth));
        spEdit.apply();
    }

    public static AuthDTO getAuth(Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return new Gson().fromJson(sp.getString("pref_auth", ""), AuthDTO.class);
    }

    public static void saveActiveOrderIds(Context ctx, List<String> list) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor spEdit = sp.edit();
        // Gson turns a null list into the text null, which getActiveOrderIds parses back to null.
        spEdit.putString("pref_active_orders", new Gson().toJson(list));
        spEdit.apply();
    }

    public static List<String> getActiveOrderIds(Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        String temp = sp.getString("pref_active_orders", null);
        List<String> ids = null;
        if (temp != null) {
            // The TypeToken carries the generic list type to Gson at run time.
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            ids = new Gson().fromJson(temp, listType);
        }
        return ids;
    }

    public static void saveLineItemsToUpload(Context ctx, List<Element> orders) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor spEdit = sp.edit();
        spEdit.putString("pref_line_items", new Gson().toJson(orders));
        // commit writes synchronously and blocks the calling thread until the disk write ends,
        // unlike the apply used elsewhere.
        spEdit.commit();
    }

    public static List<Element> getLineItemsToUpload(Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        String temp = sp.getString("pref_line_items", null);
        List<Element> lineItems = null;
        if (temp != null) {
            // Without this TypeToken Gson would fill the list with maps instead of Element
            // objects.
            Type listType = new TypeToken<List<Element>>() {
            }.getType();
            lineItems = new Gson().fromJson(temp, listType);
        }
        return lineItems;
    }

    public static void saveOrdersToUpload(Context ctx, List<Element> orders, int type) {
        String pref;
        // type picks the key: 1 gives pref_orders, 2 gives pref_delivered_orders, and any other
        // number, such as 0 or 3, gives pref_deleted_orders.
        if (type == 1) {
            pref = "pref_orders";
        } else if (type == 2) {
            pref = "pref_delivered_orders";
        } else {
            pref = "pref_deleted_orders";
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor spEdit = sp.edit();
        spEdit.putString(pref, new Gson().toJson(orders));
        spEdit.apply();
    }

    public static List<Element> getOrdersToUpload(Context ctx, int type) {
        String pref;
        // Must map type to key exactly as saveOrdersToUpload does, or orders saved under one type
        // would be read from another key.
        if (type == 1) {
            pref = "pref_orders";
        } else if (type == 2) {
            pref = "pref_delivered_orders";
        } else {
            pref = "pref_deleted_orders";
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        String temp = sp.getString(pref, null);
        List<Element> orders = null;
        if (temp != null) {
            Type listType = new TypeToken<List<Element>>() {
            }.getType();
            orders = new Gson().fromJson(temp, listType);
        }
        return orders;
    }

    public static void saveOrderTypes(Context ctx, List<OrderType> orderTypes) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor spEdit = sp.edit();
        Gson gson = new Gson();
        if (orderTypes != null) {
            spEdit.putString("pref_order_tyes", gson.toJson(orderTypes));
        } else {
            // SharedPreferences treats putString with null as removing the key, so getOrderTypes
            // then returns null.
            spEdit.putString("pref_order_tyes", null);
        }
        spEdit.apply();
    }

    public static List<OrderType> getOrderTypes(Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        // The key pref_order_tyes is spelled the same in save and get; changing only one would
        // lose the saved order types.
        String temp = sp.getString("pref_order_tyes", null);
        List<OrderType> types = null;
        if (temp != null) {
            Type listType = new TypeToken<List<OrderType>>() {
            }.getType();
            types = new Gson().fromJson(temp, listType);
        }
        return types;
    }

    public static void saveTags(Context ctx, List<Tag> list) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor spEdit = sp.edit();
        spEdit.putString("pref_tags", new Gson().toJson(list));
        spEdit.apply();
    }

    public static List<Tag> getTags(Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        String temp = sp.getString("pref_tags", null);
        List<Tag> tags = null;
        if (temp != null) {
            Type listType = new TypeToken<List<Tag>>() {
            }.getType();
            tags = new Gson().fromJson(temp, listType);
        }
        return tags;
    }

    /**
     * Reads the key that saveCategories writes; CategoriesPreference builds its dialog choices
     * from this list.
     */
    public static List<CloverCategory> getCloverCategory(Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        String temp = sp.getString("pref_categories", null);
        List<CloverCategory> categories = null;
        if (temp != null) {
            Type listType = new TypeToken<List<CloverCategory>>() {
            }.getType();
            categories = new Gson().fromJson(temp, listType);
        }
        return categories;
    }

    public static void saveCategories(Context ctx, List<CloverCategory> list) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor spEdit = sp.edit();
        spEdit.putString("pref_categories", new Gson().toJson(list));
        spEdit.apply();
    }

    public static void saveInventoryItems(Context ctx, List<InventoryItem> list) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor spEdit = sp.edit();
        spEdit.putString("pref_inventory_items", new Gson().toJson(list));
        spEdit.apply();
    }

    /**
     * Returns null when no inventory was saved, and the saved list otherwise.
     */
    public static List<InventoryItem> getInventoryItems(Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        String temp = sp.getString("pref_inventory_items", null);
        List<InventoryItem> items = null;
        if (temp != null) {
            Type listType = new TypeToken<List<InventoryItem>>() {
            }.getType();
            items = new Gson().fromJson(temp, listType);
        }
        return items;
    }
}
