/*
 * Butter Knife binding for SelectMonthFragment: the constructor looks up both wheels and wires the
 * cancel and confirm views to the fragment's methods, and unbind undoes this once.
 */
package com.lordenia.tally.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.tally.R;

public class SelectMonthFragment_ViewBinding implements Unbinder {
  private SelectMonthFragment target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public SelectMonthFragment_ViewBinding(final SelectMonthFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view has another type, naming
    // the quoted field in the message.
    target.rvYear = Utils.findRequiredViewAsType(source, R.id.rv_year, "field 'rvYear'", RecyclerView.class);
    target.rvMonth = Utils.findRequiredViewAsType(source, R.id.rv_month, "field 'rvMonth'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    cancelView = view;
    // A debouncing listener, so a rapid second tap does not call cancel or confirm again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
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
    SelectMonthFragment target = this.target;
    // target is nulled right after this check, so a second unbind fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.rvYear = null;
    target.rvMonth = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
