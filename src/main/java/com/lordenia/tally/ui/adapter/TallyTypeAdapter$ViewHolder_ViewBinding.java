/*
 * Connects the icon and name views of a TallyTypeAdapter.ViewHolder to an inflated item and
 * releases them. The constructor finds and casts each view by id. unbind nulls both fields and may
 * run only once.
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

public class TallyTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TallyTypeAdapter.ViewHolder target;

    @UiThread
    public TallyTypeAdapter$ViewHolder_ViewBinding(TallyTypeAdapter.ViewHolder target, View source) {
        this.target = target;

        // The quoted field name appears in the error if the id is absent or the view has another
        // type.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        TallyTypeAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.tvName = null;
    }
}
