/*
 * Wires a RecordDateAdapter.ViewHolder. It finds the rl_item container, sends its clicks to
 * selectItem, and fills the day, income and expend TextViews. unbind clears the fields and removes
 * the click listener, and may run only once.
 */
package com.lordenia.tally.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.tally.R;

public class RecordDateAdapter$ViewHolder_ViewBinding implements Unbinder
{
    private RecordDateAdapter.ViewHolder target;

    private View clickView;

    @UiThread
    public RecordDateAdapter$ViewHolder_ViewBinding(RecordDateAdapter.ViewHolder target, View view)
    {
        this.target = target;

        // The container is found once and used both as a field and as the click source, which is
        // why the description names both.
        View view1 = Utils.findRequiredView(view, R.id.rl_item,
            "field 'rlItem' and method 'selectItem'");

        target.rlItem = Utils.castView(view1, R.id.rl_item,
            "field 'rlItem'", RelativeLayout.class);

        // Kept so that unbind can remove the listener set below.
        clickView = view1;

        // Out of clicks that arrive in quick succession, the debouncing listener passes only the
        // first on to selectItem.
        view1.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public final void doClick(View view)
            {
                target.selectItem(view);
            }
        });
        target.tvDay = Utils.findRequiredViewAsType(view, R.id.tv_day,
            "field 'tvDay'", TextView.class);
        target.tvIncome = Utils.findRequiredViewAsType(view, R.id.tv_income,
            "field 'tvIncome'", TextView.class);
        target.tvExpend = Utils.findRequiredViewAsType(view, R.id.tv_expend,
            "field 'tvExpend'", TextView.class);
    }

    @CallSuper
    @Override
    public final void unbind()
    {
        RecordDateAdapter.ViewHolder target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.rlItem = null;
        target.tvDay = null;
        target.tvIncome = null;
        target.tvExpend = null;

        // Removing the listener stops the view from calling into a holder whose fields are now
        // null.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
