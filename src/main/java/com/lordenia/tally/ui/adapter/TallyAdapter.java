/*
 * Shows one bookkeeping record per row in a date-grouped list. The base DateTallyAdapter decides
 * where items go and calls createItemViewHolder and bindItemViewHolder for them. Binding casts the
 * item to Record and uses its type to show either the income row or the expend row, each with the
 * formatted amount and the classify name. It then sets the category icon.
 */
package com.lordenia.tally.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordenia.tally.R;
import com.lordenia.tally.bean.Record;
import com.lordenia.tally.utils.AmountFormatter;
import com.lordenia.tally.utils.IconUtils;

public final class TallyAdapter extends DateTallyAdapter {

    @Override
    protected final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tally, parent, false));
    }

    @Override
    protected final void bindItemViewHolder(RecyclerView.ViewHolder viewholder, DatedItem item) {
        // Both casts assume the base class only passes item-row holders and Record objects here.
        // Any other kind of item throws ClassCastException.
        ViewHolder holder = (ViewHolder) viewholder;
        Record record = (Record) item;
        // The type string picks which row is visible. A type other than "income" or "expend"
        // leaves both rows' visibility and text unchanged, and only the icon below is set.
        if ("income".equals(record.type)) {
            holder.llIncome.setVisibility(View.VISIBLE);
            holder.llExpend.setVisibility(View.GONE);
            holder.tvIncomeVolume.setText(AmountFormatter.format(record.volume));
            holder.tvIncomeClassify.setText(record.name);
        } else if("expend".equals(record.type)){
            holder.llIncome.setVisibility(View.GONE);
            holder.llExpend.setVisibility(View.VISIBLE);
            holder.tvExpendVolume.setText(AmountFormatter.format(record.volume));
            holder.tvExpendClassify.setText(record.name);
        }
        // record.icon is turned into a drawable id through IconUtils, using the row's own context.
        holder.ivClassifyIcon.setImageResource(IconUtils.getIconResId(holder.itemView.getContext(), record.icon));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_classify_icon)
        ImageView ivClassifyIcon;
        @BindView(R.id.ll_income)
        LinearLayout llIncome;
        @BindView(R.id.tv_income_volume)
        TextView tvIncomeVolume;
        @BindView(R.id.tv_income_classify)
        TextView tvIncomeClassify;
        @BindView(R.id.ll_expend)
        LinearLayout llExpend;
        @BindView(R.id.tv_expend_volume)
        TextView tvExpendVolume;
        @BindView(R.id.tv_expend_classify)
        TextView tvExpendClassify;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
