/*
 * Connects the five views of a PieAdapter.ViewHolder, namely icon, name, percent, count and
 * amount, to its fields, and releases them on unbind, which may happen only once.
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

public class PieAdapter$ViewHolder_ViewBinding implements Unbinder
{
    private PieAdapter.ViewHolder target;

    @UiThread
    public PieAdapter$ViewHolder_ViewBinding(PieAdapter.ViewHolder target, View source)
    {
        this.target = target;

        // Each required lookup throws when the id is absent or the view has another class, and
        // quotes the field text in the message.
        target.ivClassifyIcon = Utils.findRequiredViewAsType(source, R.id.iv_classify_icon,
            "field 'ivClassifyIcon'", ImageView.class);
        target.tvClassifyName = Utils.findRequiredViewAsType(source, R.id.tv_classify_name,
            "field 'tvClassifyName'", TextView.class);
        target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent,
            "field 'tvPercent'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count,
            "field 'tvCount'", TextView.class);
        target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume,
            "field 'tvVolume'", TextView.class);
    }

    @CallSuper
    @Override
    public final void unbind()
    {
        PieAdapter.ViewHolder target = this.target;
        // The first unbind nulls target, so a second one throws here rather than clearing the
        // fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the holder's references to the item view's children.
        target.ivClassifyIcon = null;
        target.tvClassifyName = null;
        target.tvPercent = null;
        target.tvCount = null;
        target.tvVolume = null;
    }
}
