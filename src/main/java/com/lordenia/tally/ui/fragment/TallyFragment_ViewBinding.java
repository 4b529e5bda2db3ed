/*
 * Butter Knife binding for TallyFragment: the constructor fills the fragment's view fields from
 * the inflated layout and routes both filter checkboxes' checked changes to classify and volume.
 * Clicks on the date-record and search icons go through debouncing listeners. unbind undoes all of
 * this once. The four views that carry listeners are kept in fields so that unbind can detach
 * those listeners after it clears the fragment's fields.
 */
package com.lordenia.tally.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.tally.R;

public class TallyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which nulls it to detect a second call.
   */
  private TallyFragment target;

  private View classifyView;

  private View volumeView;

  private View dateRecordView;

  private View searchView;

  @UiThread
  public TallyFragment_ViewBinding(final TallyFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view is not the expected type,
    // with the quoted description in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rlTopMonth = Utils.findRequiredViewAsType(source, R.id.rl_top_month, "field 'rlTopMonth'", RelativeLayout.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvIncomeMonth = Utils.findRequiredViewAsType(source, R.id.tv_income_month, "field 'tvIncomeMonth'", TextView.class);
    target.tvIncomeVolume = Utils.findRequiredViewAsType(source, R.id.tv_income_volume, "field 'tvIncomeVolume'", TextView.class);
    target.tvExpendMonth = Utils.findRequiredViewAsType(source, R.id.tv_expend_month, "field 'tvExpendMonth'", TextView.class);
    target.tvExpendVolume = Utils.findRequiredViewAsType(source, R.id.tv_expend_volume, "field 'tvExpendVolume'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    // The checkbox backs both a field and a method, so it is found once, cast to CheckBox for the
    // field and kept in classifyView for its listener.
    view = Utils.findRequiredView(source, R.id.cb_filter_classify, "field 'cbClassify' and method 'classify'");
    target.cbClassify = Utils.castView(view, R.id.cb_filter_classify, "field 'cbClassify'", CheckBox.class);
    // Checked-change listeners are not debounced, so the setChecked(false) made by the fragment's
    // popup dismiss listeners also reaches classify and volume.
    classifyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.classify(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_filter_volume, "field 'cbVolume' and method 'volume'");
    target.cbVolume = Utils.castView(view, R.id.cb_filter_volume, "field 'cbVolume'", CheckBox.class);
    volumeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.volume(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_date_record, "method 'dateRecord'");
    dateRecordView = view;
    // A debouncing listener, so a quick double tap opens one DateRecordActivity rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.dateRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'search'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    TallyFragment target = this.target;
    // Fails at once on a second unbind instead of dereferencing views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // After this the fragment holds no view references; only a new binding sets them again.
    target.recyclerView = null;
    target.rlTopMonth = null;
    target.tvMonth = null;
    target.tvIncomeMonth = null;
    target.tvIncomeVolume = null;
    target.tvExpendMonth = null;
    target.tvExpendVolume = null;
    target.llContent = null;
    target.llFilter = null;
    target.cbClassify = null;
    target.cbVolume = null;

    ((CompoundButton) classifyView).setOnCheckedChangeListener(null);
    // Each stored view has its listener detached before it is nulled, so none of these views calls
    // into the fragment afterwards.
    classifyView = null;
    ((CompoundButton) volumeView).setOnCheckedChangeListener(null);
    volumeView = null;
    dateRecordView.setOnClickListener(null);
    dateRecordView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
