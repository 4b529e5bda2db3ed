/*
 * Butter Knife binding that assigns StatementFragment's tab layout and pager from the inflated
 * view and clears them in unbind.
 */
package com.lordenia.tally.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.tally.R;

public class StatementFragment_ViewBinding implements Unbinder {
  private StatementFragment target;

  @UiThread
  public StatementFragment_ViewBinding(StatementFragment target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if the id is missing or the view is of another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    StatementFragment target = this.target;
    // Because target is nulled below, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
