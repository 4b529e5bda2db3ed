/*
 * ButterKnife binder that ButterKnife.bind creates for ClassifyPopupWindow. It copies the three
 * RecyclerViews from the content view into the window's fields, and unbind sets them back to null.
 */
package com.lordenia.tally.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.tally.R;

public class ClassifyPopupWindow_ViewBinding implements Unbinder {
    private ClassifyPopupWindow target;

    @UiThread
    public ClassifyPopupWindow_ViewBinding(ClassifyPopupWindow target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not a
        // RecyclerView.
        target.rvAll = Utils.findRequiredViewAsType(source, R.id.rv_all, "field 'rvAll'", RecyclerView.class);
        target.rvExpend = Utils.findRequiredViewAsType(source, R.id.rv_expend, "field 'rvExpend'", RecyclerView.class);
        target.rvIncome = Utils.findRequiredViewAsType(source, R.id.rv_income, "field 'rvIncome'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        ClassifyPopupWindow target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a second unbind hits the check above and throws.
        this.target = null;

        target.rvAll = null;
        target.rvExpend = null;
        target.rvIncome = null;
    }
}
