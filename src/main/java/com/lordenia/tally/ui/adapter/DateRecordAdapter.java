/*
 * Supplies LoadStateAdapter with a row layout and an empty-state layout, and fills each row from a
 * Record. A row shows the record's icon, looked up by value, its name, and its amount with a sign
 * that depends on the record type.
 */
package com.lordenia.tally.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordenia.tally.R;
import com.lordenia.tally.bean.Record;
import com.lordenia.tally.ui.adapter.base.LoadStateAdapter;
import com.lordenia.tally.utils.AmountFormatter;
import com.lordenia.tally.utils.IconUtils;

/**
 * Binds Record rows for one date. The layout id returned by emptyLayoutId is shown when there are no
 * rows.
 */
public final class DateRecordAdapter extends LoadStateAdapter<Record, RecyclerView.ViewHolder>
{
    @Override
    public final int emptyLayoutId()
    {
        // This returns a layout resource id.
        return R.layout.item_date_record_empty;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent)
    {
        // inflate comes from the base class; the ViewHolder binds its fields as it is built, so
        // they are ready before bindViewHolder runs.
        return new ViewHolder(inflate(parent, R.layout.item_date_record));
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, Record record)
    {
        ViewHolder holder = (ViewHolder) viewHolder;

        // IconUtils turns the record's icon value into a drawable resource id, using the item
        // view's context.
        holder.ivClassifyIcon.setImageResource(IconUtils.getIconResId(holder.itemView.getContext(), record.icon));
        holder.tvClassifyName.setText(record.name);

        // The type strings are compared with the constant first, so a null type matches neither
        // branch. Income amounts get a leading plus sign and expend amounts a leading minus before
        // the formatted volume.
        if("income".equals(record.type)) {
            holder.tvVolume.setText(String.format("+%s", AmountFormatter.format(record.volume)));

        } else if("expend".equals(record.type)) {
            holder.tvVolume.setText(String.format("-%s", AmountFormatter.format(record.volume)));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.iv_classify_icon)
        ImageView ivClassifyIcon;
        @BindView(R.id.tv_classify_name)
        TextView tvClassifyName;
        @BindView(R.id.tv_volume)
        TextView tvVolume;

        /**
         * Binding here fills the three fields that bindViewHolder reads for every row.
         */
        public ViewHolder(@NonNull View convertView)
        {
            super(convertView);

            ButterKnife.bind(this, convertView);
        }
    }
}
