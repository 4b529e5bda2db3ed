/*
 * Connects TrendFragment's fields and click handling to an inflated view tree, and releases them
 * again. The constructor looks up each required view by id and assigns it to the target. It wires
 * both year buttons to subtractAddYear and keeps those two views so their listeners can be removed
 * later. unbind clears every field and listener, and calling it a second time throws.
 */
package com.lordenia.tally.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.tally.R;
import com.github.mikephil.charting.charts.LineChart;

public class TrendFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  private TrendFragment target;

  /**
   * Held only so unbind can detach its listener.
   */
  private View viewSubtractYear;

  private View viewAddYear;

  @UiThread
  public TrendFragment_ViewBinding(final TrendFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException, using the quoted
    // field name in the message.
    target.chart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'chart'", LineChart.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvTotalIncome'", TextView.class);
    target.tvTotalExpend = Utils.findRequiredViewAsType(source, R.id.tv_total_expend, "field 'tvTotalExpend'", TextView.class);
    target.tvTotalSurplus = Utils.findRequiredViewAsType(source, R.id.tv_total_surplus, "field 'tvTotalSurplus'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_subtract_year, "method 'subtractAddYear'");
    viewSubtractYear = view;
    // The debouncing listener ignores clicks that arrive before the previous click has finished
    // being posted, so one tap changes the year once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.subtractAddYear(v);
      }
    });
    // Both buttons go to the same handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_add_year, "method 'subtractAddYear'");
    viewAddYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.subtractAddYear(v);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    TrendFragment target = this.target;
    // Rejects a second unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
    target.recyclerView = null;
    target.tvTotalIncome = null;
    target.tvTotalExpend = null;
    target.tvTotalSurplus = null;
    target.tvYear = null;

    // Removing the listeners drops their hold on the fragment, since each anonymous listener
    // captures target.
    viewSubtractYear.setOnClickListener(null);
    viewSubtractYear = null;
    viewAddYear.setOnClickListener(null);
    viewAddYear = null;
  }
}
