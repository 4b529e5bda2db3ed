/*
 * Connects the seven views of a TallyAdapter.ViewHolder to an inflated item layout and releases
 * them again. The constructor finds, casts and stores each view in the holder. unbind clears both
 * its own reference and every holder field, and it may be called only once.
 */
package com.lordenia.tally.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.tally.R;

public class TallyAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TallyAdapter.ViewHolder target;

    @UiThread
    public TallyAdapter$ViewHolder_ViewBinding(TallyAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the layout lacks that id or
        // holds a view of another type. Every id below must therefore exist in the layout the
        // holder is built from.
        target.ivClassifyIcon = Utils.findRequiredViewAsType(source, R.id.iv_classify_icon, "field 'ivClassifyIcon'", ImageView.class);
        target.llIncome = Utils.findRequiredViewAsType(source, R.id.ll_income, "field 'llIncome'", LinearLayout.class);
        target.tvIncomeVolume = Utils.findRequiredViewAsType(source, R.id.tv_income_volume, "field 'tvIncomeVolume'", TextView.class);
        target.tvIncomeClassify = Utils.findRequiredViewAsType(source, R.id.tv_income_classify, "field 'tvIncomeClassify'", TextView.class);
        target.llExpend = Utils.findRequiredViewAsType(source, R.id.ll_expend, "field 'llExpend'", LinearLayout.class);
        target.tvExpendVolume = Utils.findRequiredViewAsType(source, R.id.tv_expend_volume, "field 'tvExpendVolume'", TextView.class);
        target.tvExpendClassify = Utils.findRequiredViewAsType(source, R.id.tv_expend_classify, "field 'tvExpendClassify'", TextView.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        TallyAdapter.ViewHolder target = this.target;
        // Once target has been nulled, a repeated unbind throws rather than clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClassifyIcon = null;
        target.llIncome = null;
        target.tvIncomeVolume = null;
        target.tvIncomeClassify = null;
        target.llExpend = null;
        target.tvExpendVolume = null;
        target.tvExpendClassify = null;
    }
}
