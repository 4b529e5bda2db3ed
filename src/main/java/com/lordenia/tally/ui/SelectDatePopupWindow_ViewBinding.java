/*
 * ButterKnife binder for SelectDatePopupWindow. The constructor copies the six wheel RecyclerViews
 * into the window's fields and routes clicks: btn_cancel and out_side both call cancel, and
 * btn_confirm calls confirm. unbind reverses this by nulling the fields and removing the three
 * click listeners, and it throws if called twice.
 */
package com.lordenia.tally.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.tally.R;

public class SelectDatePopupWindow_ViewBinding implements Unbinder {
    private SelectDatePopupWindow target;

    /**
     * Kept only so unbind can remove the click listeners set below.
     */
    private View cancelView;
    private View outSideView;
    private View confirmView;

    @UiThread
    public SelectDatePopupWindow_ViewBinding(SelectDatePopupWindow target, View source) {
        this.target = target;

        target.rvFromYear = Utils.findRequiredViewAsType(source, R.id.rv_from_year, "field 'rvFromYear'", RecyclerView.class);
        target.rvFromMonth = Utils.findRequiredViewAsType(source, R.id.rv_from_month, "field 'rvFromMonth'", RecyclerView.class);
        target.rvFromDay = Utils.findRequiredViewAsType(source, R.id.rv_from_day, "field 'rvFromDay'", RecyclerView.class);
        target.rvToYear = Utils.findRequiredViewAsType(source, R.id.rv_to_year, "field 'rvToYear'", RecyclerView.class);
        target.rvToMonth = Utils.findRequiredViewAsType(source, R.id.rv_to_month, "field 'rvToMonth'", RecyclerView.class);
        target.rvToDay = Utils.findRequiredViewAsType(source, R.id.rv_to_day, "field 'rvToDay'", RecyclerView.class);
        View view;
        // The description string names the bound method and appears in the exception thrown when
        // the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
        cancelView = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances and
        // re-enables it with a post to the view's message queue. Any further tap on these views
        // before that post runs is dropped, so a double tap on confirm calls setDateRange once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.out_side, "method 'cancel'");
        outSideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.confirm();
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        SelectDatePopupWindow target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvFromYear = null;
        target.rvFromMonth = null;
        target.rvFromDay = null;
        target.rvToYear = null;
        target.rvToMonth = null;
        target.rvToDay = null;

        // Removing the listeners keeps the views from calling into a window whose bindings are
        // gone.
        cancelView.setOnClickListener(null);
        cancelView = null;
        outSideView.setOnClickListener(null);
        outSideView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
