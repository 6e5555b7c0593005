/*
 * Grid layout manager whose horizontal scrolling can be switched off at runtime through
 * setScrollEnabled; vertical scrolling keeps the stock GridLayoutManager behaviour.
 */
package com.albenex.zendeyo.ui.dashboard.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class CustomGridLayoutManager extends GridLayoutManager {

    private boolean isScrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    /**
     * Both the flag and the orientation must allow it, so a vertical grid stays horizontally
     * unscrollable even when the flag is enabled.
     */
    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
