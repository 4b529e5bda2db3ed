/*
 * Shows a list of string labels as single-text rows in a RecyclerView, inflating item_picker for
 * each row and filling its tv_text view.
 */
package com.lordenia.tally.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordenia.tally.R;

import java.util.List;

public final class PickerAdapter extends RecyclerView.Adapter  {

    /**
     * The caller's list is kept, not copied, and getItemCount reads its current size.
     */
    private List<String> labels;
    private int colors[] = {Color.YELLOW, Color.RED};

    public PickerAdapter(List<String> items) {
        labels = items;
    }

    @Override
    public final int getItemCount() {
        return labels.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        // The cast holds because onCreateViewHolder only creates PickerViewHolder instances.
        PickerViewHolder pickerHolder = (PickerViewHolder) vh;
        String label = labels.get(i);
        // The label is also stored as the row view's tag, so code holding only the view can read
        // which label it shows.
        pickerHolder.itemView.setTag(label);
        pickerHolder.textView.setText(label);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_picker, viewGroup, false);
        return new PickerViewHolder(itemView);
    }

    public final class PickerViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public PickerViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_text);
        }
    }

}
