/*
 * Looks up the day label and the two amount TextViews for a DateTallyAdapter.DayViewHolder and
 * clears them on unbind; unbind may run only once per binding.
 */
package com.lordenia.tally.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.tally.R;

public class DateTallyAdapter$DayViewHolder_ViewBinding implements Unbinder
{
  private DateTallyAdapter.DayViewHolder target;

  @UiThread
  public DateTallyAdapter$DayViewHolder_ViewBinding(DateTallyAdapter.DayViewHolder target, View source)
  {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw, and the message names the
    // field.
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvIncomeVolume = Utils.findRequiredViewAsType(source, R.id.tv_income_volume, "field 'tvIncomeVolume'", TextView.class);
    target.tvExpendVolume = Utils.findRequiredViewAsType(source, R.id.tv_expend_volume, "field 'tvExpendVolume'", TextView.class);
  }

  @CallSuper
  @Override
  public final void unbind()
  {
    DateTallyAdapter.DayViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind lands here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvDay = null;
    target.tvIncomeVolume = null;
    target.tvExpendVolume = null;
  }
}
