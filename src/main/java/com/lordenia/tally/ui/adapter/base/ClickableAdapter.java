/*
 * Base RecyclerView adapter that owns a list of items of type D, reports one row per item, and
 * leaves view-holder creation and binding to subclasses through createViewHolder and
 * bindViewHolder. onCreateViewHolder and onBindViewHolder route into those hooks, and each bound
 * row forwards taps to the optional item-click listener with that row's item.
 */
package com.lordenia.tally.ui.adapter.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ClickableAdapter<D, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener<D> {

        void onItemClick(D data);
    }

    protected List<D> items = new ArrayList<>();
    protected OnItemClickListener<D> itemClickListener;

    public ClickableAdapter() {
    }

    /**
     * Passing false for attachToRoot lets the RecyclerView attach the row itself, while the parent
     * still supplies the layout params.
     */
    public static View inflate(ViewGroup parent, @LayoutRes int layoutId) {
        return LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
    }

    public abstract VH createViewHolder(@NonNull ViewGroup parent);

    public abstract void bindViewHolder(VH holder, D data);

    public final void setItemClickListener(OnItemClickListener<D> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the whole list; the change is announced once, inside addItems.
     */
    public final void setItems(List<D> items) {
        clearItems();
        addItems(items);
    }

    private void clearItems() {
        items.clear();
    }

    /**
     * Appends the items and redraws every row with notifyDataSetChanged, with no per-item change
     * events.
     */
    public void addItems(List<D> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        D data = items.get(position);
        // The listener is set again on every bind, so a recycled view always reports the item now
        // at its position. With no listener set, taps do nothing.
        holder.itemView.setOnClickListener(v -> dispatchItemClick(data, v));
        // This unchecked cast holds because onCreateViewHolder returns whatever createViewHolder
        // built.
        bindViewHolder((VH) holder, data);
    }

    private void dispatchItemClick(D data, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(data);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

}
