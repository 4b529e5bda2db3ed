/*
 * Binds RecordDateFragment's calendar list field to the rv_record_date view of its layout, failing
 * at once if that view is absent or is not a RecyclerView. unbind clears the field and may be
 * called only once.
 */
package com.lordenia.tally.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.tally.R;

public class RecordDateFragment_ViewBinding implements Unbinder {
    private RecordDateFragment target;

    @UiThread
    public RecordDateFragment_ViewBinding(RecordDateFragment target, View source) {
        this.target = target;

        target.rvRecordDate = Utils.findRequiredViewAsType(source, R.id.rv_record_date, "field 'rvRecordDate'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordDateFragment target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRecordDate = null;
    }
}
