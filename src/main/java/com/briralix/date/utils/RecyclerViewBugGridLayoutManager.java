/*
 * Runs GridLayoutManager's layout pass inside a catch for IndexOutOfBoundsException, the exception
 * type RecyclerView uses for this crash.
 */
package com.briralix.date.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A GridLayoutManager that survives the RecyclerView's "Inconsistency detected" crash when the
 * data changes during a layout.
 */
public class RecyclerViewBugGridLayoutManager extends GridLayoutManager {

    public RecyclerViewBugGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A caught exception ends this layout pass early and only prints a stack trace; exceptions
        // of any other type still propagate.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
