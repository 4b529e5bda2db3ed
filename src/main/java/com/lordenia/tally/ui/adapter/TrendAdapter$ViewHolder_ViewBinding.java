/*
 * Connects the month, income, expend and surplus text views of a TrendAdapter.ViewHolder to an
 * inflated row and releases them. The constructor looks up each view by id and stores it in the
 * holder. unbind nulls all four fields, and a second call throws because target is already null.
 */
package com.lordenia.tally.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.tally.R;

public class TrendAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TrendAdapter.ViewHolder target;

    @UiThread
    public TrendAdapter$ViewHolder_ViewBinding(TrendAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each required lookup reports the quoted field name if its id is missing or the view is
        // not a TextView.
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
        target.tvExpend = Utils.findRequiredViewAsType(source, R.id.tv_expend, "field 'tvExpend'", TextView.class);
        target.tvSurplus = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'tvSurplus'", TextView.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        TrendAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMonth = null;
        target.tvIncome = null;
        target.tvExpend = null;
        target.tvSurplus = null;
    }
}
