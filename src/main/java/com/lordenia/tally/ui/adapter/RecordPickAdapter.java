/*
 * Draws the day cells of a month picker and returns the tapped day to the picking screen.
 * bindItemViewHolder sets each cell's label, text colour and background from its ListItem flags
 * and checked state, and attaches a click listener. selectDate marks the tapped cell, puts the
 * day's timestamp under "mill" as an OK result and finishes the activity. The adapter keeps the
 * activity for its whole lifetime.
 */
package com.lordenia.tally.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordenia.tally.R;
import com.lordenia.tally.bean.ListItem;
import com.lordenia.tally.ui.activity.RecordPickActivity;

// Item flags: 2 marks today, 4 a day that cannot be picked, 0x100 switches to the second colour set.
public final class RecordPickAdapter extends MonthPickerAdapter {

    /**
     * The screen that receives the result and is closed when a day is picked.
     */
    private RecordPickActivity activity;

    public RecordPickAdapter(RecordPickActivity activity) {
        this.activity = activity;
    }

    private void selectDate(ListItem item, ViewHolder viewHolder, View view) {
        // Tapping a day with flag 4 does nothing: no highlight, no result, and the screen stays
        // open.
        if((item.flags & 4) != 0){
            return;
        }
        // The cell is restyled at once because finish follows, and setting checked makes any later
        // bind draw it selected too.
        viewHolder.tvDate.setTextColor(Color.WHITE);
        item.checked = true;
        viewHolder.rlContent.setBackgroundResource(R.drawable.date_select);
        // hand the picked day back to the calling screen
        Intent intent = new Intent();
        intent.putExtra("mill", item.timestamp);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    protected final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_date_select, parent, false));
    }

    @Override
    protected final void bindItemViewHolder(RecyclerView.ViewHolder viewholder, DatedItem item) {
        ViewHolder holder = (ViewHolder) viewholder;
        ListItem listItem = (ListItem) item;
        // A cell with flag 2 shows the fixed "today" label instead of its day number.
        if ((listItem.flags & 2) != 0) {
            holder.tvDate.setText("今天");
        } else {
            String date = "";
            // A day of 0 or less gives an empty label, so that cell shows no number.
            if (listItem.day > 0) {
                date = String.valueOf(listItem.day);
            }
            holder.tvDate.setText(date);
        }
        // With 0x100, only flags 1 (red) and 4 (translucent red) set a colour. Without it, the
        // first set bit in the order 1, 2, 4 wins, so flags 3 draws grey 0xFF999999 rather than
        // today's blue.
        if ((listItem.flags & 0x100) != 0) {
            if ((listItem.flags & 1) != 0) {
                holder.tvDate.setTextColor(Color.RED);
            } else if ((listItem.flags & 4) != 0) {
                holder.tvDate.setTextColor(0x66FF0000);
            }
        } else if ((listItem.flags & 1) != 0) {
            holder.tvDate.setTextColor(0xFF999999);
        } else if ((listItem.flags & 2) != 0) {
            holder.tvDate.setTextColor(0xFF5F76F7);
        } else if ((listItem.flags & 4) != 0) {
            holder.tvDate.setTextColor(0x66999999);
        }
        // Checked overrides the colour chosen above. Unchecked cells get a plain white background,
        // which also clears a selection left on a recycled cell.
        if (listItem.checked) {
            holder.tvDate.setTextColor(Color.WHITE);
            holder.rlContent.setBackgroundResource(R.drawable.date_select);
        } else {
            holder.rlContent.setBackgroundColor(Color.WHITE);
        }
        // The listener is set again on each bind so it captures this item and holder, not those
        // from the view's previous use.
        holder.rlContent.setOnClickListener(v -> selectDate(listItem, holder, v));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        @BindView(R.id.tv_date)
        TextView tvDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
