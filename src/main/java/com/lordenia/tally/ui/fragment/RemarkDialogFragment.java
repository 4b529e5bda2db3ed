/*
 * Dialog for editing a note. It opens with the keyboard shown and the field prefilled from the
 * 'content' argument. On OK it returns the text through sendResult under the key 'remark' and then
 * closes.
 */
package com.lordenia.tally.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lordenia.tally.R;
import com.lordenia.tally.contract2.SimpleCallback;
import com.lordenia.tally.presenter.StubPresenter;
import com.lordenia.tally.ui.fragment.base.BaseDialogFragment;

public class RemarkDialogFragment extends BaseDialogFragment<StubPresenter>
        implements SimpleCallback{

    @BindView(R.id.et)
    EditText editText;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_fragment_remark;
    }

    @Override
    public final void attachPresenter() {
        getComponent().inject(this);
    }

    @Override
    public final void initViews() {
        Window window = getDialog().getWindow();
        // Keeps the keyboard visible when the dialog opens and resizes the window so the field
        // stays above it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Bundle arguments = getArguments();
        String remark = arguments.getString("content");
        // Empty or missing content leaves the field blank; otherwise the cursor goes to the end of
        // the prefilled text.
        if (!TextUtils.isEmpty(remark)) {
            editText.setText(remark);
            editText.setSelection(remark.length());
        }

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);

        tvOk.setOnClickListener(this::onOkClick);
    }

    private void onOkClick(View view) {
        Bundle result = new Bundle();
        // An empty field still sends a result, carrying an empty string.
        result.putString("remark", editText.getText().toString());
        sendResult(result);
        dismiss();
    }
}
