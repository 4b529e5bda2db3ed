/*
 * Connects the two views of a RecordPickAdapter.ViewHolder to an inflated item layout and later
 * releases them. The constructor looks up each view by id, casts it and stores it in the holder.
 * unbind drops the holder reference and nulls those fields, so it can run only once.
 */
package com.lordenia.tally.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordenia.tally.R;

public class RecordPickAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RecordPickAdapter.ViewHolder target;

    @UiThread
    public RecordPickAdapter$ViewHolder_ViewBinding(RecordPickAdapter.ViewHolder target, View source) {
        this.target = target;

        // The quoted field name goes into the error ButterKnife raises when the id is missing or
        // the view has another type.
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        RecordPickAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlContent = null;
        target.tvDate = null;
    }
}
