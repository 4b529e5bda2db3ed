/*
 * Abstract base for a header screen with a pull-to-refresh list; it declares item-click and
 * load-state listener roles but leaves their methods to subclasses.
 */
package com.lordenia.tally.ui.activity.base;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lordenia.tally.R;
import com.lordenia.tally.contract.LoadContract;
import com.lordenia.tally.ui.adapter.base.ClickableAdapter;
import com.lordenia.tally.ui.adapter.base.LoadStateAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RefreshRecyclerActivity<P extends LoadContract.Presenter, D, VH extends RecyclerView.ViewHolder, EA extends LoadStateAdapter<D, VH>> extends PlainHeaderActivity<P> implements ClickableAdapter.OnItemClickListener<D>, LoadStateAdapter.LoadStateListener {
	/**
	 * Package-private, so the binding in this package can assign these fields.
	 */
	@BindView(R.id.refresh_layout)
	SmartRefreshLayout refreshLayout;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
}
