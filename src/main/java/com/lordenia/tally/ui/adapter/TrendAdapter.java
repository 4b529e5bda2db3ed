/*
 * Shows one row per month of a trend table with income, expend and surplus figures.
 * ClickableAdapter builds rows through createViewHolder, using its inflate helper, and fills them
 * through bindViewHolder. Each item must be a ChartPoint, or the cast throws.
 */
package com.lordenia.tally.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordenia.tally.R;
import com.lordenia.tally.bean.ChartPoint;
import com.lordenia.tally.ui.adapter.base.ClickableAdapter;
import com.lordenia.tally.utils.AmountFormatter;

public final class TrendAdapter extends ClickableAdapter {

    @Override
    public final RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflate(parent, R.layout.item_trend));
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ViewHolder viewHolder = (ViewHolder)holder;
        ChartPoint data = (ChartPoint) item;
        // The month number is followed by the 月 character, so month 3 is shown as "3月". The
        // default locale's digits are used.
        viewHolder.tvMonth.setText(String.format("%d月", data.month));
        viewHolder.tvIncome.setText(AmountFormatter.format(data.income));
        viewHolder.tvExpend.setText(AmountFormatter.format(data.expend));
        // The surplus column shows the point's balance field as given; it is not worked out here
        // from income and expend.
        viewHolder.tvSurplus.setText(AmountFormatter.format(data.balance));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_month)
        TextView tvMonth;
        @BindView(R.id.tv_income)
        TextView tvIncome;
        @BindView(R.id.tv_expend)
        TextView tvExpend;
        @BindView(R.id.tv_surplus)
        TextView tvSurplus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
