/*
 * Binds RecordPickActivity's grid list with a ButterKnife helper on top of the header binding;
 * unbind clears that one field, throws if already cleared, and then releases the header binding.
 */
package com.lordenia.tally.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lordenia.tally.R;
import com.lordenia.tally.ui.activity.base.HeaderActivity_ViewBinding;

public class RecordPickActivity_ViewBinding extends HeaderActivity_ViewBinding {
    private RecordPickActivity target;

    @UiThread
    public RecordPickActivity_ViewBinding(RecordPickActivity target, View source) {
        super(target, source);
        // Kept until unbind; a null value means the bindings were already cleared.
        this.target = target;

        // Throws at bind time if the layout has no view with this id or it is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        RecordPickActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        // The header binding is released after this class's own field.
        super.unbind();
    }
}
