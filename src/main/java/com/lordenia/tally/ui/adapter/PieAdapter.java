/*
 * Inflates item_pie rows and fills each from a ClassifyStat that ClickableAdapter hands in as a
 * plain Object. A row shows the stat's icon, name, percentage, entry count and formatted amount.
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
import com.lordenia.tally.bean.ClassifyStat;
import com.lordenia.tally.ui.adapter.base.ClickableAdapter;
import com.lordenia.tally.utils.AmountFormatter;
import com.lordenia.tally.utils.IconUtils;

public final class PieAdapter extends ClickableAdapter
{
    @Override
    public final RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent)
    {
        return new ViewHolder(inflate(parent, R.layout.item_pie));
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object t)
    {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The cast throws ClassCastException if the adapter's data holds anything other than
        // ClassifyStat.
        ClassifyStat item = (ClassifyStat) t;

        holder.ivClassifyIcon.setImageResource(IconUtils.getIconResId(holder.itemView.getContext(), item.icon));
        holder.tvClassifyName.setText(item.name);
        // The percent is rounded to one decimal in the default locale, so 12.345 shows as 12.3
        // followed by a percent sign.
        holder.tvPercent.setText(String.format("%.1f", item.percent)+"%");
        // The count is printed as an integer followed by a unit character.
        holder.tvCount.setText(String.format("%d笔", item.count));
        holder.tvVolume.setText(AmountFormatter.format(item.volume));
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.iv_classify_icon)
        ImageView ivClassifyIcon;
        @BindView(R.id.tv_classify_name)
        TextView tvClassifyName;
        @BindView(R.id.tv_percent)
        TextView tvPercent;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_volume)
        TextView tvVolume;

        public ViewHolder(@NonNull View view)
        {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
