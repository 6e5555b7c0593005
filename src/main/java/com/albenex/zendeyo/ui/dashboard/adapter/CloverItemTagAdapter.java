/*
 * Shows Tag objects as a checkbox list whose boxes mirror each tag's selected flag. Binding copies
 * the name and flag into a row and stores the Tag in the checkbox's tag. A tap reads that Tag
 * back, writes the new checked state into it, redraws all rows, then passes it to the listener.
 * The listener must be set before any tap.
 */
package com.albenex.zendeyo.ui.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.zendeyo.R;
import com.albenex.zendeyo.model.Tag;

import java.util.List;

public class CloverItemTagAdapter extends RecyclerView.Adapter<CloverItemTagAdapter.ViewHolder> {

    private List<Tag> cloverTags;

    /**
     * Swaps the list only; a notifyDataSetChanged call is still needed before the rows show the
     * new tags.
     */
    public void setCloverTags(List<Tag> cloverTags) {
        this.cloverTags = cloverTags;
    }

    private final Context context;

    private OnTagSelectedListener onTagSelectedListener;

    public CloverItemTagAdapter(Context context, List<Tag> cloverTags) {
        this.context = context;
        this.cloverTags = cloverTags;
    }

    @Override
    public CloverItemTagAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selection_view, parent, false);
        return new CloverItemTagAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CloverItemTagAdapter.ViewHolder holder, final int pos) {

        Tag cloverTag = this.cloverTags.get(pos);
        holder.chkItem.setText(cloverTag.getName());
        holder.chkItem.setChecked(cloverTag.isSelected());
        holder.chkItem.setTag(cloverTag);
        holder.chkItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ((Tag)view.getTag()).setSelected(holder.chkItem.isChecked());
                // Rebinding every row redraws all checkboxes from their model flags.
                CloverItemTagAdapter.this.notifyDataSetChanged();
                CloverItemTagAdapter.this.onTagSelectedListener.onTagSelected((Tag)view.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        return cloverTags.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CheckBox chkItem;

        public ViewHolder(final View v) {
            super(v);
            chkItem = v.findViewById(R.id.chkItem);
        }
    }

    public void setOnTagSelectedListener(OnTagSelectedListener onTagSelectedListener) {
        this.onTagSelectedListener = onTagSelectedListener;
    }

    public interface OnTagSelectedListener {
        void onTagSelected(Tag cloverTag);
    }
}
