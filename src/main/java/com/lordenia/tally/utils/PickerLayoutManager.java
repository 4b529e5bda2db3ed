/*
 * Pairs a vertical LinearLayoutManager with a LinearSnapHelper attached to the given RecyclerView,
 * and on each return to idle asks the snap helper which row is centred and reports it.
 */
package com.lordenia.tally.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A vertical wheel: scrolling snaps a row to the centre, and when it comes to rest the listener
 * gets that row.
 */
public final class PickerLayoutManager extends LinearLayoutManager {

    public interface PickerSelectionListener {
        void onSelectedView(RecyclerView recyclerView, View selectedView, int position);
    }

    /**
     * Public and optional; while null, no selection is reported.
     */
    public PickerSelectionListener listener;

    private final RecyclerView recyclerView;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();

    public PickerLayoutManager(Context context, RecyclerView recyclerView) {
        super(context, VERTICAL, false);
        this.recyclerView = recyclerView;
        snapHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            View selectedView = snapHelper.findSnapView(this);
            // findSnapView returns null when there is nothing to snap, such as an empty list, and
            // then no callback fires.
            if (selectedView != null) {
                listener.onSelectedView(recyclerView, selectedView, getPosition(selectedView));
            }
        }
    }
}
