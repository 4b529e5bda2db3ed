/*
 * Connects the icon, name and amount views of a TallyDetailAdapter.ViewHolder to an inflated
 * layout and releases them. The constructor looks up and casts each view by id. unbind nulls the
 * holder fields once and throws on any later call.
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

public class TallyDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TallyDetailAdapter.ViewHolder target;

    @UiThread
    public TallyDetailAdapter$ViewHolder_ViewBinding(TallyDetailAdapter.ViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type raises an error that names the quoted field.
        target.ivClassifyIcon = Utils.findRequiredViewAsType(source, R.id.iv_classify_icon, "field 'ivClassifyIcon'", ImageView.class);
        target.tvClassifyName = Utils.findRequiredViewAsType(source, R.id.tv_classify_name, "field 'tvClassifyName'", TextView.class);
        target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        TallyDetailAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClassifyIcon = null;
        target.tvClassifyName = null;
        target.tvVolume = null;
    }
}
