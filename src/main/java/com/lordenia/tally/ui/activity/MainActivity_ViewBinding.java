/*
 * Binds MainActivity's navigation bar and add button with ButterKnife helpers; unbind clears them
 * once and throws if called again. It implements Unbinder itself, so unlike the header activities
 * no parent binding is involved.
 */
package com.lordenia.tally.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.tally.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    private View addButton;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Throws at bind time if the layout lacks this id or it is not a BottomNavigationView.
        target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", BottomNavigationView.class);
        addButton = Utils.findRequiredView(source, R.id.iv_add, "method 'addClick'");
        // The debouncing listener ignores a second tap arriving before the first is handled, so a
        // fast double tap opens the editor once.
        addButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.addClick();
            }
        });
    }

    @CallSuper
    @Override
    public final void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind hit the exception above.
        this.target = null;

        target.navView = null;
        // The listener is detached so the button no longer holds a reference back to the activity.
        addButton.setOnClickListener(null);
        addButton = null;
    }
}
