/*
 * Wires DateRecordActivity's views and clicks with ButterKnife helpers. The constructor first lets
 * the header binding bind the shared views, then assigns the five fields and hooks the title and
 * add button to selectMonth and addRecord. unbind undoes this in reverse: it clears this class's
 * fields and listeners before calling the header binding's unbind.
 */
package com.lordenia.tally.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.tally.R;
import com.lordenia.tally.ui.activity.base.HeaderActivity_ViewBinding;

public class DateRecordActivity_ViewBinding extends HeaderActivity_ViewBinding {
    /**
     * Held only until unbind; a null value marks the bindings as already cleared.
     */
    private DateRecordActivity target;
    private View titleView;
    private View addRecordButton;

    @UiThread
    public DateRecordActivity_ViewBinding(DateRecordActivity target, View source) {
        // Binds the shared header views first, so the header title exists before this constructor
        // attaches its own click handler to it.
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the layout has no view with this id or it is not a
        // RecyclerView, so a missing view fails here and not at first use.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'tvYearMonth'", TextView.class);
        target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
        target.tvExpend = Utils.findRequiredViewAsType(source, R.id.tv_expend, "field 'tvExpend'", TextView.class);
        target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);

        titleView = Utils.findRequiredView(source, R.id.tv_title, "method 'selectMonth'");
        // The debouncing listener drops a repeat click that arrives before the first one has been
        // handled, so one quick double tap opens only one month picker.
        titleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.selectMonth();
            }
        });
        addRecordButton = Utils.findRequiredView(source, R.id.btn_add_record, "method 'addRecord'");
        addRecordButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.addRecord();
            }
        });
    }

    @Override
    public final void unbind() {
        DateRecordActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvYearMonth = null;
        target.tvWeek = null;
        target.tvExpend = null;
        target.tvIncome = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        titleView.setOnClickListener(null);
        titleView = null;
        addRecordButton.setOnClickListener(null);
        addRecordButton = null;

        // The header binding is released last, after this class's own fields.
        super.unbind();
    }
}
