/*
 * Lists records grouped by day, each row showing a category icon, name and formatted amount. The
 * base DayGroupAdapter calls createItemViewHolder and bindItemViewHolder for item rows. Binding
 * also attaches a click handler that passes the row's Record to itemClickListener.
 */
package com.lordenia.tally.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordenia.tally.R;
import com.lordenia.tally.bean.Record;
import com.lordenia.tally.ui.adapter.base.ClickableAdapter;
import com.lordenia.tally.utils.AmountFormatter;
import com.lordenia.tally.utils.IconUtils;

public final class TallyDetailAdapter extends DayGroupAdapter {

    /**
     * Must be set before any row is tapped, because notifyItemClick calls it without a null check.
     */
    public ClickableAdapter.OnItemClickListener<Record> itemClickListener;

    @Override
    protected final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tally_detail, parent, false));
    }

    @Override
    protected final void bindItemViewHolder(RecyclerView.ViewHolder viewholder, DatedItem item) {
        ViewHolder holder = (ViewHolder) viewholder;
        Record record = (Record) item;
        holder.ivClassifyIcon.setImageResource(IconUtils.getIconResId(viewholder.itemView.getContext(), record.icon));
        holder.tvClassifyName.setText(record.name);
        holder.tvVolume.setText(AmountFormatter.format(record.volume));
        // The handler is set again on every bind so a recycled row reports its current record.
        holder.itemView.setOnClickListener(v -> notifyItemClick(record, v));
    }

    /**
     * Only the record is forwarded; the clicked view v is ignored.
     */
    private void notifyItemClick(Record record, View v) {
        itemClickListener.onItemClick(record);
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_classify_icon)
        ImageView ivClassifyIcon;
        @BindView(R.id.tv_classify_name)
        TextView tvClassifyName;
        @BindView(R.id.tv_volume)
        TextView tvVolume;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
