/*
 * Shows CalendarDay cells with a day number, signed income and expend amounts, and a highlight on
 * the selected day, keeping a single selected cell. Binding the selected day records it in
 * selectedDay and selectedView and, while autoSelect is set, reports it to the fragment once.
 * Clicks on eligible cells move the highlight and report the new day.
 */
package com.lordenia.tally.ui.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordenia.tally.R;
import com.lordenia.tally.bean.CalendarDay;
import com.lordenia.tally.ui.adapter.base.ClickableAdapter;
import com.lordenia.tally.ui.fragment.RecordDateFragment;
import com.lordenia.tally.utils.AmountFormatter;

public final class RecordDateAdapter extends ClickableAdapter
{
    /**
     * Receives onDateClick for both automatic and user selections.
     */
    private RecordDateFragment fragment;
    /**
     * The cell view last bound or clicked as selected; its background is cleared when another day
     * is picked.
     */
    private View selectedView;
    public CalendarDay selectedDay;
    /**
     * Cleared after the first selected day is reported, so later rebinds do not report it again.
     */
    public boolean autoSelect = true;

    public RecordDateAdapter(RecordDateFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent)
    {
        return new ViewHolder(inflate(parent, R.layout.item_record_date));
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object t)
    {
        ViewHolder holder = (ViewHolder) viewHolder;
        CalendarDay item = (CalendarDay) t;

        // The tag lets the click handler find this cell's CalendarDay.
        holder.rlItem.setTag(item);
        
        // With bit 1 set the day number is hidden, but the cell keeps its space.
        if((item.flags & 1) != 0) {
            holder.tvDay.setVisibility(View.INVISIBLE);
            
        } else {
            holder.tvDay.setVisibility(View.VISIBLE);
            holder.tvDay.setText(String.valueOf(item.day));
        }

        // Amounts are written only when positive. Zero or negative clears the text, which a reused
        // cell may still hold from another day.
        if(item.income > 0) {
            holder.tvIncome.setText(String.format("+%s", AmountFormatter.format(item.income)));
        } else {
            holder.tvIncome.setText("");
        }

        if(item.expend > 0) {
            holder.tvExpend.setText(String.format("-%s", AmountFormatter.format(item.expend)));
        } else {
            holder.tvExpend.setText("");
        }

        // selectItem reads selectedDay and selectedView, so a selected day must be bound before
        // the first click.
        if(item.selected) {
            holder.rlItem.setBackgroundColor(0x4DFF9697);

            this.selectedDay = item;
            this.selectedView = holder.rlItem;

            if(autoSelect) {
                this.fragment.onDateClick(item);
                autoSelect = false;
            }

        } else {
            holder.rlItem.setBackgroundColor(Color.TRANSPARENT);
        }
        
        // Bit 2 or bit 0x100 gives the dark day colour, and otherwise the light one is used.
        if((item.flags & (2 | 0x100)) != 0) {
            holder.tvDay.setTextColor(0xFF333333);
            
        } else {
            holder.tvDay.setTextColor(0xFFBCBCBC);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R.id.tv_day)
        TextView tvDay;
        @BindView(R.id.tv_income)
        TextView tvIncome;
        @BindView(R.id.tv_expend)
        TextView tvExpend;

        public ViewHolder(@NonNull View view)
        {
            super(view);

            ButterKnife.bind(this, view);
        }

        /**
         * Only cells with bit 2 set and bit 1 clear, or with bit 0x100 set, can be selected;
         * clicks on other cells do nothing.
         */
        @OnClick(R.id.rl_item)
        public void selectItem(View view)
        {
            CalendarDay day = (CalendarDay) view.getTag();

            if (((day.flags & 2) != 0 && (day.flags & 1) == 0) || (day.flags & 0x100) != 0) {
                // The old selection is cleared in both the data and the view before the new one is
                // marked, which keeps a single highlighted day.
                selectedDay.selected = false;
                selectedView.setBackgroundColor(Color.TRANSPARENT);
                
                day.selected = true;
                view.setBackgroundColor(0x4DFF9697);

                selectedDay = day;
                selectedView = view;

                fragment.onDateClick(day);
            }
        }
    }
}
