/*
 * Shows CloverCategory objects as a checkbox list and keeps each object's selected flag in step
 * with its box. Each bound row shows the category name and its current flag. A tap writes the
 * box's new state into the object, redraws every row, then reports the object to the listener.
 * setOnCategorySelectedListener must be called before the first tap, since the click handler uses
 * the listener without a check.
 */
package com.albenex.zendeyo.ui.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.zendeyo.R;
import com.albenex.zendeyo.model.CloverCategory;

import java.util.List;

public class CloverCategoryAdapter extends RecyclerView.Adapter<CloverCategoryAdapter.ViewHolder> {

    private List<CloverCategory> cloverCategories;

    /**
     * Replaces the backing list without redrawing; callers must call notifyDataSetChanged for the
     * rows to update.
     */
    public void setCloverCategories(List<CloverCategory> cloverCategories) {
        this.cloverCategories = cloverCategories;
    }

    private final Context context;

    private OnCategorySelectedListener onCategorySelectedListener;

    public CloverCategoryAdapter(Context context, List<CloverCategory> cloverCategories) {
        this.context = context;
        this.cloverCategories = cloverCategories;
    }

    @Override
    public CloverCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selection_view, parent, false);
        return new CloverCategoryAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CloverCategoryAdapter.ViewHolder holder, final int pos) {

        CloverCategory cloverCategory = this.cloverCategories.get(pos);
        holder.chkItem.setText(cloverCategory.getName());
        // setChecked does not fire the OnClickListener, so rebinding a row never triggers a
        // selection callback.
        holder.chkItem.setChecked(cloverCategory.isSelected());
        // The tag is reset on every bind, so a recycled checkbox always points at the category it
        // currently shows.
        holder.chkItem.setTag(cloverCategory);
        holder.chkItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ((CloverCategory) view.getTag()).setSelected(holder.chkItem.isChecked());
                CloverCategoryAdapter.this.notifyDataSetChanged();
                // Runs after the flag is written, so the listener sees the new value; it receives
                // the category captured at bind time, which is the same object held in the tag.
                CloverCategoryAdapter.this.onCategorySelectedListener.onCategorySelected(cloverCategory);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cloverCategories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CheckBox chkItem;

        public ViewHolder(final View v) {
            super(v);
            chkItem = v.findViewById(R.id.chkItem);
        }
    }

    public void setOnCategorySelectedListener(OnCategorySelectedListener onCategorySelectedListener) {
        this.onCategorySelectedListener = onCategorySelectedListener;
    }

    public interface OnCategorySelectedListener {
        void onCategorySelected(CloverCategory category);
    }
}
