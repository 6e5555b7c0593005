/*
 * Renders consolidated counts for groups of categories. Each row is one CategoryName whose
 * Category entries become lines of the form "(NN)  item" in a single text view. Above them sit the
 * group name and the sum of the entries' counts. maxOrdersToDisplayKDS, fixed at construction,
 * decides whether long item names are shortened.
 */
package com.albenex.zendeyo.ui.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.zendeyo.R;
import com.albenex.zendeyo.model.Category;
import com.albenex.zendeyo.model.CategoryName;

import java.util.List;

public class OrderCategoriesAdapter extends RecyclerView.Adapter<OrderCategoriesAdapter.ViewHolder> {

    private List<CategoryName> consolidated_list;

    private final Context context;

    private int maxOrdersToDisplayKDS;

    public OrderCategoriesAdapter(Context context, List<CategoryName> consolidated_list, int maxOrdersToDisplayKDS) {
        this.context = context;
        this.consolidated_list = consolidated_list;
        this.maxOrdersToDisplayKDS = maxOrdersToDisplayKDS;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consolidate_info_child, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {

        final CategoryName consolidated_Categories_Item = this.consolidated_list.get(pos);
        int count = 0;

        // Holders are recycled and the lines below are appended, so the text must be cleared first
        // or a previous group's lines would remain.
        holder.txt_consolidated_view_count.setText("");

        for(Category category : consolidated_Categories_Item.getItems()) {
            holder.txt_consolidated_view_count.append(getCategoryName(category));
            count += category.getCount();
        }

        // The header puts the total before the name; for example, counts 2 and 3 give " ( 5 ) "
        // followed by the category.
        holder.txt_category_name.setText(" ( " + count + " ) ");
        holder.txt_category_name.append(consolidated_Categories_Item.getCategory());
    }

    private CharSequence getCategoryName(Category category) {
        return padStringWithSpaces(category,25);
    }

    /**
     * Each line ends with a blank line. Names of 25 or more characters get three spaces after the
     * count, shorter ones get two. With a 30-character name, a maxOrdersToDisplayKDS of 2 keeps
     * all 30 characters, and any other value keeps the first 25. The name "Burger" with count 12
     * gives "(12)  Burger", and counts of 100 or more print in full.
     */
    private String padStringWithSpaces(Category category, int maxLength) {
        // Add leading zeros to the count
        String countAsString = String.format("%02d", category.getCount());
        // Long names are cut to maxLength unless two orders are displayed
        if (category.getItem().length() >= maxLength) {
            if (maxOrdersToDisplayKDS == 2)
                return ( "(" + countAsString + ")" + "   " + category.getItem()  + "\n\n");
            return ( "(" + countAsString + ")" + "   " + category.getItem().substring(0, maxLength)  + "\n\n");
        } else {
            return ("(" + countAsString + ")" + "  " + category.getItem() + "\n\n");
        }
    }

    @Override
    public int getItemCount() {
        return consolidated_list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_category_name;
        public TextView txt_consolidated_view_count;

        public ViewHolder(final View v) {
            super(v);
            txt_category_name = v.findViewById(R.id.txt_category_name);
            txt_consolidated_view_count = v.findViewById(R.id.txt_consolidated_view_count);
        }
    }
}
