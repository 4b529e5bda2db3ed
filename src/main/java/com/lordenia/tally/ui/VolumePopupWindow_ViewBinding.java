/*
 * Wires a VolumePopupWindow's widgets and handlers to an inflated layout, and later removes them.
 * The constructor finds each required view by id in the source view and stores the typed ones on
 * the target. It adds text watchers that pass edited min and max text to the target, and click
 * listeners that call the target's reset and confirm methods. Each listened-to view and each
 * watcher is also kept in a field of this binding, so unbind can detach exactly the listeners it
 * added. unbind may run only once, after construction.
 */
package com.lordenia.tally.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.tally.R;

public class VolumePopupWindow_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind clears it and uses it to detect a second call.
   */
  private VolumePopupWindow target;

  private View viewEtMinVolume;

  private TextWatcher viewEtMinVolumeTextWatcher;

  private View viewEtMaxVolume;

  private TextWatcher viewEtMaxVolumeTextWatcher;

  private View viewBtnResetVolume;

  private View viewBtnConfirmVolume;

  @UiThread
  public VolumePopupWindow_ViewBinding(final VolumePopupWindow target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field and method that need this id, and it shows in the
    // error raised when the layout lacks the view.
    view = Utils.findRequiredView(source, R.id.et_min_volume, "field 'etMinVolume' and method 'minVolumeChanged'");
    target.etMinVolume = Utils.castView(view, R.id.et_min_volume, "field 'etMinVolume'", EditText.class);
    viewEtMinVolume = view;
    // Only afterTextChanged forwards anything. It hands over the widget's live Editable after each
    // edit, so typing "12" makes two calls to minVolumeChanged.
    viewEtMinVolumeTextWatcher = new TextWatcher() {
      @Override
      public final void afterTextChanged(Editable editable) {
        target.minVolumeChanged(editable);
      }

      @Override
      public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public final void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtMinVolumeTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_max_volume, "field 'etMaxVolume' and method 'maxVolumeChanged'");
    target.etMaxVolume = Utils.castView(view, R.id.et_max_volume, "field 'etMaxVolume'", EditText.class);
    viewEtMaxVolume = view;
    viewEtMaxVolumeTextWatcher = new TextWatcher() {
      @Override
      public final void afterTextChanged(Editable editable) {
        target.maxVolumeChanged(editable);
      }

      @Override
      public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public final void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtMaxVolumeTextWatcher);
    // The history group is only assigned to the target and gets no listener, so there is no view
    // field to hold it for unbind.
    target.rgVolumeHistory = Utils.findRequiredViewAsType(source, R.id.rg_volume_history, "field 'rgVolumeHistory'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_reset_volume, "method 'resetVolume'");
    viewBtnResetVolume = view;
    // The debouncing listener drops repeat clicks that arrive before the first one is handled, so
    // a double tap calls resetVolume once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.resetVolume();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_volume, "method 'confirmVolume'");
    viewBtnConfirmVolume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.confirmVolume();
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    VolumePopupWindow target = this.target;
    // A second unbind fails fast here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Target fields are cleared first; the watcher and listener removals below use this binding's
    // own saved references, not these fields.
    target.etMinVolume = null;
    target.etMaxVolume = null;
    target.rgVolumeHistory = null;

    ((TextView) viewEtMinVolume).removeTextChangedListener(viewEtMinVolumeTextWatcher);
    viewEtMinVolumeTextWatcher = null;
    viewEtMinVolume = null;
    ((TextView) viewEtMaxVolume).removeTextChangedListener(viewEtMaxVolumeTextWatcher);
    viewEtMaxVolumeTextWatcher = null;
    viewEtMaxVolume = null;

    // Clearing the click listeners drops the anonymous listeners, which hold a reference to the
    // target.
    viewBtnResetVolume.setOnClickListener(null);
    viewBtnResetVolume = null;
    viewBtnConfirmVolume.setOnClickListener(null);
    viewBtnConfirmVolume = null;
  }
}
