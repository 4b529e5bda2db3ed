/*
 * Fills the three view fields of a DateRecordAdapter.ViewHolder from its item view and clears them
 * again; construction must come first, and unbind may run only once.
 */
package com.lordenia.tally.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.tally.R;

public class DateRecordAdapter$ViewHolder_ViewBinding implements Unbinder
{
  private DateRecordAdapter.ViewHolder target;

  @UiThread
  public DateRecordAdapter$ViewHolder_ViewBinding(DateRecordAdapter.ViewHolder target, View source)
  {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted text names the field in that error.
    target.ivClassifyIcon = Utils.findRequiredViewAsType(source, R.id.iv_classify_icon, "field 'ivClassifyIcon'", ImageView.class);
    target.tvClassifyName = Utils.findRequiredViewAsType(source, R.id.tv_classify_name, "field 'tvClassifyName'", TextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
  }

  @CallSuper
  @Override
  public final void unbind()
  {
    DateRecordAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call reaches here and fails instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClassifyIcon = null;
    target.tvClassifyName = null;
    target.tvVolume = null;
  }
}
