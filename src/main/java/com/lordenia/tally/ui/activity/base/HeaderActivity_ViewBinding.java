/*
 * Binds HeaderActivity's title view and routes back-icon clicks to back(); subclass bindings
 * extend it and call super.unbind after clearing their own views.
 */
package com.lordenia.tally.ui.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.tally.R;

public class HeaderActivity_ViewBinding implements Unbinder {
  private HeaderActivity target;

  /**
   * The back icon, kept so unbind can remove its listener.
   */
  private View view;

  @UiThread
  public HeaderActivity_ViewBinding(final HeaderActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderActivity target = this.target;
    if (target == null) {
           throw new IllegalStateException("Bindings already cleared."); 
        }
    this.target = null;

    target.tvTitle = null;

    view.setOnClickListener(null);
    view = null;
  }
}
