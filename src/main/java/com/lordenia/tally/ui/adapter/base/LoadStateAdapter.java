/*
 * Extends the click-forwarding list adapter. While the list is empty it shows a single placeholder
 * row whose layout depends on the current load state, and it adds a footer row after the last item
 * when hasMore is set. The state codes double as view types, so getItemViewType,
 * onCreateViewHolder and onBindViewHolder must agree on them. Data rows fall through to the base
 * classes with the default view type 0, which none of the codes reuse.
 */
package com.lordenia.tally.ui.adapter.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lordenia.tally.R;

import java.util.List;

public abstract class LoadStateAdapter<D, VH extends RecyclerView.ViewHolder>
        extends ClickableAdapter<D, VH> {

    // 空数据
    public static final int STATE_EMPTY = 100;
    // 正在加载
    public static final int STATE_LOADING = 101;
    // 加载失败
    public static final int STATE_LOAD_FAILED = 102;
    // 没有更多数据
    public static final int STATE_NOT_MORE = 200;

    /**
     * Starts as loading, so the placeholder shown before the first addItems uses the loading
     * layout.
     */
    private int loadState = STATE_LOADING;
    private boolean hasMore = false;

    private LoadStateListener retryListener;

    public interface LoadStateListener {
    }

    /**
     * Acts only when a listener is set: it switches the placeholder back to the loading layout and
     * redraws.
     */
    private void onRetryClick(View view) {
        if (retryListener != null) {
            loadState = STATE_LOADING;
            notifyDataSetChanged();
        }
    }

    public static final class StateViewHolder extends RecyclerView.ViewHolder {

        StateViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Subclasses may override this to show their own empty layout.
     */
    public int emptyLayoutId() {
        return R.layout.item_empty;
    }

    @Override
    public final void addItems(List<D> items) {
        // Both lists empty means the load finished with nothing. For example, setItems(emptyList)
        // clears first and then lands here, which switches the placeholder to the empty layout.
        if (this.items.isEmpty() && items.isEmpty()) {
            loadState = STATE_EMPTY;
        }
        super.addItems(items);
    }

    @Override
    public int getItemCount() {
        // One row for the placeholder, even when there is no data.
        if (items.isEmpty()) {
            return 1;
        }
        return hasMore ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            return loadState;
        }
        if (hasMore && position == items.size()) {
            return STATE_NOT_MORE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Placeholder and footer rows have no data to bind. Only the load-failed row gets a tap
        // handler, for retry.
        if (holder instanceof StateViewHolder) {
            if (loadState == STATE_LOAD_FAILED) {
                holder.itemView.setOnClickListener(this::onRetryClick);
            }
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == STATE_EMPTY) {
            return new StateViewHolder(inflate(parent, emptyLayoutId()));
        }
        if (viewType == STATE_LOADING) {
            return new StateViewHolder(inflate(parent, R.layout.item_loading));
        }
        if (viewType == STATE_LOAD_FAILED) {
            return new StateViewHolder(inflate(parent, R.layout.item_load_failed));
        }
        if (viewType == STATE_NOT_MORE) {
            return new StateViewHolder(inflate(parent, R.layout.item_not_more));
        }
        return super.onCreateViewHolder(parent, viewType);
    }
}
