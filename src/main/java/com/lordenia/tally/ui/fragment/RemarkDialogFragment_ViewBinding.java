/*
 * Binds RemarkDialogFragment's text field and OK button to the et and tv_ok views of its layout,
 * failing at once if either is absent or of the wrong type. unbind clears both fields and throws
 * if it is called a second time.
 */
package com.lordenia.tally.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.tally.R;

public class RemarkDialogFragment_ViewBinding implements Unbinder {
    private RemarkDialogFragment target;

    @UiThread
    public RemarkDialogFragment_ViewBinding(RemarkDialogFragment target, View source) {
        this.target = target;

        target.editText = Utils.findRequiredViewAsType(source, R.id.et, "field 'editText'", EditText.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RemarkDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.tvOk = null;
    }
}
