/*
 * Adds a title bar to BaseActivity. The title view shows getTitle() when initViews runs, the back
 * icon acts as the back button, and the subclass content goes into a frame inside the header
 * layout.
 */
package com.lordenia.tally.ui.activity.base;

import android.support.annotation.LayoutRes;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordenia.tally.R;
import com.lordenia.tally.contract.LoadContract;

public abstract class HeaderActivity<P extends LoadContract.Presenter> extends BaseActivity<P> {
	@BindView(R.id.tv_title)
	protected TextView tvTitle;

	@Override
	protected int layoutResId() {
		return R.layout.activity_header;
	}

	@OnClick(R.id.iv_back)
	public void back() {
		onBackPressed();
	}

	@Override
	protected void initViews() {
		// Subclasses that call setTitle must do so before this runs.
		tvTitle.setText(getTitle());
	}

	@LayoutRes
	protected abstract int contentLayoutId();

	// Puts the subclass layout below the header.
	@Override
	protected final void inflateContent() {
		FrameLayout flHeaderContent = findViewById(R.id.fl_header_content);
		if (flHeaderContent != null) {
			getLayoutInflater().inflate(contentLayoutId(), flHeaderContent);
		}
	}
}
