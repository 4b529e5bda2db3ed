/*
 * Binds RecordDetailActivity's five display views and its edit and delete buttons with ButterKnife
 * helpers. The header binding runs first in the constructor and is released last in unbind. Fields
 * and listeners are cleared in between, and a second unbind throws.
 */
package com.lordenia.tally.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.tally.R;
import com.lordenia.tally.ui.activity.base.HeaderActivity_ViewBinding;

public class RecordDetailActivity_ViewBinding extends HeaderActivity_ViewBinding {
    /**
     * Null once unbind has run, which is how a repeated unbind is detected.
     */
    private RecordDetailActivity target;
    private View editButton;
    private View deleteButton;

    @UiThread
    public RecordDetailActivity_ViewBinding(RecordDetailActivity target, View source) {
        // The shared header views are bound before this screen's own.
        super(target, source);
        this.target = target;

        // Each lookup throws at bind time if the view is missing or of another type, rather than
        // failing later in bindRecord.
        target.ivClassifyIcon = Utils.findRequiredViewAsType(source, R.id.iv_classify_icon, "field 'ivClassifyIcon'", ImageView.class);
        target.tvClassifyName = Utils.findRequiredViewAsType(source, R.id.tv_classify_name, "field 'tvClassifyName'", TextView.class);
        target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);

        editButton = Utils.findRequiredView(source, R.id.tv_edit, "method 'edit'");
        // Debouncing keeps a fast double tap from starting the editor twice.
        editButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.edit();
            }
        });
        deleteButton = Utils.findRequiredView(source, R.id.iv_delete, "method 'delete'");
        // Debouncing likewise keeps a double tap from stacking two confirm dialogs.
        deleteButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.delete();
            }
        });
    }

    @Override
    public final void unbind() {
        RecordDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.ivClassifyIcon = null;
            target.tvClassifyName = null;
            target.tvVolume = null;
            target.tvDate = null;
            target.tvRemark = null;

            // Listeners are detached before the references are dropped so the buttons stop calling
            // into the activity.
            editButton.setOnClickListener(null);
            this.editButton = null;
            deleteButton.setOnClickListener(null);
            this.deleteButton = null;

            super.unbind();
        }
    }
}
