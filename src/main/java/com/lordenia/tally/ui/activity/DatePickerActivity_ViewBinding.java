/*
 * Assigns DatePickerActivity's calendar, title and back icon from its layout and nulls them on
 * unbind, which throws if called twice; no listeners are added here.
 */
package com.lordenia.tally.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.aigestudio.datepicker.views.DatePicker;

import com.lordenia.tally.R;

public class DatePickerActivity_ViewBinding implements Unbinder {
  private DatePickerActivity target;

  @UiThread
  public DatePickerActivity_ViewBinding(DatePickerActivity target, View source) {
    this.target = target;

    // The activity sets its own back-icon listener, so only the field is bound.
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.date, "field 'datePicker'", DatePicker.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    DatePickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;
    target.title = null;
    target.ivBack = null;
  }
}
