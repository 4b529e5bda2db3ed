/*
 * Wires AddOrEditTallyActivity's widgets and click handlers to its layout, and later removes them.
 * The constructor stores each required view as a typed field on the activity. The remark text, the
 * date row and the close icon get click listeners that all go to the activity's one onClick, which
 * switches on the view id. Those three views are kept here so unbind can remove their listeners
 * after clearing the activity's fields; unbind may run only once.
 */
package com.lordenia.tally.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.tally.R;

public class AddOrEditTallyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which clears it and uses it to reject a second call.
   */
  private AddOrEditTallyActivity target;

  private View viewTvRemark;

  private View viewRlDate;

  private View viewIvClose;

  @UiThread
  public AddOrEditTallyActivity_ViewBinding(final AddOrEditTallyActivity target, View source) {
    this.target = target;

    View view;
    // The remark view is both a bound field and a click source, so it is looked up once and used
    // for both.
    view = Utils.findRequiredView(source, R.id.tv_remark, "field 'tvRemark' and method 'onClick'");
    target.tvRemark = Utils.castView(view, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    viewTvRemark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are field-only; they get no listener and are not kept for unbind.
    target.tvMoneyCount = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoneyCount'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rvExpend = Utils.findRequiredViewAsType(source, R.id.rv_expend, "field 'rvExpend'", RecyclerView.class);
    target.rvIncome = Utils.findRequiredViewAsType(source, R.id.rv_income, "field 'rvIncome'", RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg, "field 'radioGroup'", RadioGroup.class);
    target.ivChosen = Utils.findRequiredViewAsType(source, R.id.iv_chosen, "field 'ivChosen'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // The date row and close icon are not activity fields, so they are held only here, for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.rl_date, "method 'onClick'");
    viewRlDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    AddOrEditTallyActivity target = this.target;
    // A second unbind throws here before changing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemark = null;
    target.tvMoneyCount = null;
    target.tvConfirm = null;
    target.tvDate = null;
    target.rvExpend = null;
    target.rvIncome = null;
    target.radioGroup = null;
    target.ivChosen = null;
    target.tvType = null;

    // Clearing listeners drops the anonymous listeners, which hold the activity.
    viewTvRemark.setOnClickListener(null);
    viewTvRemark = null;
    viewRlDate.setOnClickListener(null);
    viewRlDate = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
