/*
 * Sets, and later clears, the month label field of a DateTallyAdapter.MonthViewHolder.
 */
package com.lordenia.tally.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.tally.R;

public class DateTallyAdapter$MonthViewHolder_ViewBinding implements Unbinder
{
  private DateTallyAdapter.MonthViewHolder target;

  @UiThread
  public DateTallyAdapter$MonthViewHolder_ViewBinding(DateTallyAdapter.MonthViewHolder target, View source)
  {
    // The holder is kept so that unbind can clear its field later.
    this.target = target;

    // Throws if tv_month is absent or is not a TextView.
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
  }

  @CallSuper
  @Override
  public final void unbind()
  {
    DateTallyAdapter.MonthViewHolder target = this.target;
    // Guards against a second unbind, since the first one nulls target just below.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvMonth = null;
  }
}
