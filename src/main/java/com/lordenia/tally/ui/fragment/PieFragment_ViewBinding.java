/*
 * Connects PieFragment's annotated fields and click handlers to the views of its inflated layout,
 * and disconnects them again. The constructor looks up each view by id in source and fails at once
 * if a required view is absent or of the wrong type. It then installs debouncing listeners that
 * call selectDate, subtractAdd or switchType. unbind may be called only once; afterwards the
 * fragment's view fields are null and the listeners are removed.
 */
package com.lordenia.tally.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.tally.R;
import com.github.mikephil.charting.charts.PieChart;

public class PieFragment_ViewBinding implements Unbinder {
    private PieFragment target;

    /**
     * Views that received click listeners are kept here only so unbind can remove those listeners.
     */
    private View tvDateView;

    private View subtractMonthView;

    private View addMonthView;

    private View switchTypeView;

    @UiThread
    public PieFragment_ViewBinding(final PieFragment target, View source) {
        this.target = target;

        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.chart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'chart'", PieChart.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
        View view;
        // tv_date is looked up once and serves both as the tvDate field, after a type check, and
        // as the target of the selectDate click.
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'selectDate'");
        target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        tvDateView = view;
        // ButterKnife's debouncing listener ignores a repeat click that arrives before the
        // previous one is handled, so a quick double tap does not run selectDate twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectDate();
            }
        });
        target.rlPie = Utils.findRequiredViewAsType(source, R.id.rl_pie, "field 'rlPie'", RelativeLayout.class);
        // Both arrow buttons call subtractAdd with the tapped view, which reads its id to choose
        // the direction.
        view = Utils.findRequiredView(source, R.id.iv_subtract_month, "method 'subtractAdd'");
        subtractMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.subtractAdd(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_month, "method 'subtractAdd'");
        addMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.subtractAdd(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_switch, "method 'switchType'");
        switchTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchType();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PieFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContent = null;
        target.chart = null;
        target.recyclerView = null;
        target.llDate = null;
        target.tvDate = null;
        target.rlPie = null;

        // Removing the listeners stops these views from holding references back to the fragment.
        tvDateView.setOnClickListener(null);
        tvDateView = null;

        subtractMonthView.setOnClickListener(null);
        subtractMonthView = null;

        addMonthView.setOnClickListener(null);
        addMonthView = null;

        switchTypeView.setOnClickListener(null);
        switchTypeView = null;
    }
}
