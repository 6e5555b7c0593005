/*
 * Turns a tap on the empty part of a RecyclerView, where no item view lies under the finger, into
 * a performClick on the list itself. Every other touch is passed through untouched.
 */
package com.albenex.zendeyo.utils;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RVClickHandler implements View.OnTouchListener{

    private RecyclerView mRecyclerView;
    private float mStartX;
    private float mStartY;

    public RVClickHandler(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mStartX = event.getX();
                mStartY = event.getY();
                // Returning false lets the down event continue to the list and its items, so
                // scrolling and item clicks still work.
                return false;
            }

            case MotionEvent.ACTION_UP: {
                float eventX = event.getX();
                float eventY = event.getY();

                // a tap on the empty area of the list, not on a child view
                if (RVClickHandler.detectClick(mStartX, mStartY, eventX, eventY)) {
                    View itemView = mRecyclerView.findChildViewUnder(eventX, eventY);
                    if (itemView == null) {
                        mRecyclerView.performClick();
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Both axes must move less than 3 pixels. For example, a press at (10, 10) and a release at
     * (12, 11) is a tap, while a release at (13, 10) is not.
     */
    private static boolean detectClick(float startX, float startY, float endX, float endY) {
        return Math.abs(startX - endX) < 3
                && Math.abs(startY - endY) < 3;
    }
}
