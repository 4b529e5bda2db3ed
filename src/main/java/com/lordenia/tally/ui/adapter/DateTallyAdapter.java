/*
 * Shows dated items in a RecyclerView as one flat list: month header rows, and for each day a day
 * header followed by that day's item rows, all taken from monthBuckets in set order. Subclasses
 * create and bind the item rows, and this class binds both header kinds. Every position lookup
 * walks the buckets again to map the position to a day bucket and an offset. Two Calendar objects,
 * made by static background tasks, are reused by every call and every instance rather than created
 * per call. getItemCount returns the itemCount field as the caller sets it, not a count taken from
 * the buckets.
 */
package com.lordenia.tally.ui.adapter;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordenia.tally.R;
import com.lordenia.tally.bean.Record;
import com.lordenia.tally.utils.AmountFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;

public abstract class DateTallyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Both tasks start when the class loads and each yields one Calendar. obtainCalendars waits on
     * them, so the same two objects are handed out on every call.
     */
    private static final AsyncTask<Void, Void, Calendar> firstCalendarTask = startCalendarTask();
    private static final AsyncTask<Void, Void, Calendar> secondCalendarTask = startCalendarTask();

    /**
     * Returns 0 when every listed field matches. Otherwise it returns 1 if first is earlier than
     * second and -1 if it is later, so sorting with it puts later dates first. Only the listed
     * fields decide equality, while the direction uses the full instant; for example, 3 March
     * against 5 March with YEAR and DAY_OF_YEAR gives 1.
     */
    private static int compareByFields(Calendar first, Calendar second, int... fields)
    {
        boolean same = true;

        for(int field : fields) {
            // Once a field differs, same stays false, but the loop still reads the remaining
            // fields.
            if(!same | (first.get(field) != second.get(field))) {
                same = false;
            }
        }

        if(same) {
            return 0;
        }

        return first.before(second) ? 1 : -1;
    }

    /**
     * Loads both dates into the shared calendars and compares them by the given fields; the
     * calendars keep these times until the next caller sets them again.
     */
    public static int compareDates(Date d1, Date d2, int[] fields)
    {
        Pair<Calendar, Calendar> calendars = obtainCalendars();

        Calendar c1 = calendars.first;
        Calendar c2 = calendars.second;

        c1.setTime(d1);
        c2.setTime(d2);

        return compareByFields(c1, c2, fields);
    }

    /**
     * Waits for the two start-up tasks; get on a finished task returns the same Calendar each
     * time. If the wait is interrupted or a task failed, fresh calendars are made for this call
     * only.
     */
    private static Pair<Calendar, Calendar> obtainCalendars()
    {
        Calendar c1;
        Calendar c2;

        try {
            c1 = firstCalendarTask.get();
            c2 = secondCalendarTask.get();

        } catch(InterruptedException|ExecutionException e) {
            c1 = Calendar.getInstance();
            c2 = Calendar.getInstance();
        }
        
        return new Pair<>(c1, c2);
    }

    /**
     * execute runs doInBackground off the calling thread, and the returned task is held so its
     * result can be fetched later.
     */
    private static AsyncTask<Void, Void, Calendar> startCalendarTask()
    {
        return new AsyncTask<Void, Void, Calendar>()
        {
            @Override
            protected final Calendar doInBackground(Void[] params)
            {
                return Calendar.getInstance();
            }
        }.execute();
    }

    /**
     * getItemCount returns this as it stands; nothing in this class updates it.
     */
    public int itemCount;

    /**
     * The comparator below checks year and day of year, so two buckets whose dates fall on the
     * same day count as equal, and the TreeSet keeps only the first one added.
     */
    public SortedSet<MonthBucket> monthBuckets;

    public DateTallyAdapter()
    {
        this.monthBuckets = new TreeSet<MonthBucket>(new Comparator<MonthBucket>()
        {
            @Override
            public final int compare(MonthBucket lhs, MonthBucket rhs)
            {
                return compareDates(lhs.date, rhs.date, new int[]{Calendar.YEAR, Calendar.DAY_OF_YEAR});
            }
        });
    }

    /**
     * Maps a position to its day bucket and to the item at that offset; the item is null for
     * either kind of header row.
     */
    private Pair<DayBucket, DatedItem> findItemAt(int position)
    {
        Pair<DayBucket, Integer> bucketPair = findBucketAt(position);
        DayBucket dayBucket = bucketPair.first;
        int offset = bucketPair.second;

        return new Pair<>(dayBucket, dayBucket.getItem(offset));
    }

    /**
     * Walks the months in set order: each month subtracts one before its days, and each day spans
     * getRowCount rows, so the returned offset is -1 for a month header, 0 for a day header and n
     * for the n-th item. Example: a first month with days of 2 and 1 items, then a second month.
     * Positions 0 to 2 are the first day's header and items, 3 and 4 are the second day, and
     * position 5 comes back as offset -1 on the second month's first day.
     */
    private Pair<DayBucket, Integer> findBucketAt(int position)
    {
        int offset = position+1;

        for(MonthBucket monthBucket : this.monthBuckets) {
            offset--;
            
            for (DayBucket dayBucket : monthBucket.days) {
                if (offset < dayBucket.getRowCount()) {
                    return new Pair<>(dayBucket, offset);
                }

                offset -= dayBucket.getRowCount();
            }
        }

        // Reached only when the position lies past every bucket's rows; with assertions off, the
        // method returns null.
        assert false;
        return null;
    }

    /**
     * Called for rows of view type 2.
     */
    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent);

    /**
     * Uses the same walk as findBucketAt, but returns the month whose rows contain the position.
     */
    public final MonthBucket findMonthAt(int position)
    {
        int offset = position+1;

        for(MonthBucket monthBucket : this.monthBuckets) {
            offset--;

            for (DayBucket dayBucket : monthBucket.days) {
                if (offset < dayBucket.getRowCount()) {
                    return monthBucket;
                }

                offset -= dayBucket.getRowCount();
            }
        }

        assert false;
        return null;
    }

    /**
     * item comes from DayBucket.getItem with an offset of at least 1.
     */
    protected abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, DatedItem item);

    @Override
    public final int getItemCount()
    {
        return this.itemCount;
    }

    /**
     * Only rows whose item is null get a date-based id: the year shifted left 16 bits plus the day
     * of year, that is year times 65536 plus the day. The day of year is at most 366, so it fits
     * in the low 16 bits. A month header maps to its first day's bucket, so it gets that day's id,
     * and every item row gets 0.
     */
    @Override
    public long getItemId(int position)
    {
        if(!this.hasStableIds()) {
            return RecyclerView.NO_ID;
        }

        Pair<DayBucket, DatedItem> itemPair = findItemAt(position);
        DatedItem item = itemPair.second;

        if(item == null) {
            // Day header rows are identified by year and day of year
            long time = itemPair.first.date.getTime();
            // The shared first calendar is reused, overwriting whatever time it held.
            Calendar calendar = obtainCalendars().first;
            calendar.setTime(new Date(time));

            return (((long) calendar.get(Calendar.YEAR)) << 16)+calendar.get(Calendar.DAY_OF_YEAR);

        } else {
            return 0;
        }
    }

    /**
     * The type numbers match the ones onCreateViewHolder handles: 0 for a month header, 1 for a
     * day header and 2 for an item.
     */
    @Override
    public final int getItemViewType(int position)
    {
        Pair<DayBucket, Integer> itemPair = findBucketAt(position);
        int offset = itemPair.second;

        // -1: month header, 0: day header, otherwise an item row
        if(offset == -1) {
            return 0;

        } else if(offset == 0) {
            return 1;

        } else {
            return 2;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // For header rows itemPair.second is null, and only itemPair.first is used.
        Pair<DayBucket, DatedItem> itemPair = findItemAt(position);

        if(holder instanceof DayViewHolder) {
            DayViewHolder dayViewHolder = (DayViewHolder) holder;
            DayBucket dayBucket = itemPair.first;

            // now and day are the two shared calendars, so their values hold only until the next
            // call sets them.
            Pair<Calendar, Calendar> calendars = obtainCalendars();
            Calendar now = calendars.first;
            Calendar day = calendars.second;

            now.setTimeInMillis(System.currentTimeMillis());
            day.setTime(dayBucket.date);

            if(compareByFields(now, day, Calendar.YEAR, Calendar.DAY_OF_YEAR) == 0) {
                dayViewHolder.tvDay.setText(dayViewHolder.tvDay.getContext().getString(R.string.today));

            } else {
                // Today and yesterday are judged by year and day of year, not by a 24-hour gap.
                // Adding -1 DATE rolls across month and year ends, so the first day of a year
                // compares equal to the last day of the year before.
                now.add(Calendar.DATE, -1);

                if(compareByFields(now, day, Calendar.YEAR, Calendar.DAY_OF_YEAR) != 0) {
                    // Any other day shows its day of month followed by a suffix character.
                    dayViewHolder.tvDay.setText(String.format("%d日", day.get(Calendar.DAY_OF_MONTH)));

                } else {
                    dayViewHolder.tvDay.setText(dayViewHolder.tvDay.getContext().getString(R.string.yesterday));
                }
            }

            // These totals were summed by DayBucket.computeTotals when positions were assigned or
            // an item was fetched.
            dayViewHolder.tvIncomeVolume.setText(AmountFormatter.format(dayBucket.incomeTotal));
            dayViewHolder.tvExpendVolume.setText(AmountFormatter.format(dayBucket.expendTotal));

        } else if(holder instanceof MonthViewHolder) {
            MonthViewHolder monthViewHolder = (MonthViewHolder) holder;
            DayBucket dayBucket = itemPair.first;

            Pair<Calendar, Calendar> calendars = obtainCalendars();
            Calendar now = calendars.first;
            Calendar day = calendars.second;

            now.setTime(new Date());
            day.setTime(dayBucket.date);

            // The label includes the year only when it differs from the current year;
            // Calendar.MONTH is zero-based, hence the +1.
            if(now.get(Calendar.YEAR) != day.get(Calendar.YEAR)) {
                monthViewHolder.tvMonth.setText(String.format("%d年 %d月", day.get(Calendar.YEAR), day.get(Calendar.MONTH)+1));

            } else {
                monthViewHolder.tvMonth.setText(String.format("%d月", day.get(Calendar.MONTH)+1));
            }

        } else {
            this.bindItemViewHolder(holder, itemPair.second);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if(viewType == 1) {
            return new DayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tally_day_view, parent, false));

        } else if(viewType == 0) {
            return new MonthViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tally_month_view, parent, false));

        } else if(viewType == 2) {
            return this.createItemViewHolder(parent);
        }

        // Any viewType other than 0, 1 or 2 falls through to null.
        return null;
    }

    public class DayViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_day)
        TextView tvDay;
        @BindView(R.id.tv_income_volume)
        TextView tvIncomeVolume;
        @BindView(R.id.tv_expend_volume)
        TextView tvExpendVolume;

        public DayViewHolder(View convertView)
        {
            super(convertView);

            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Holds one day's items, later ones first once sorted, plus income and expend totals taken
     * from the items as Records. Both the order and the totals are computed once and cached behind
     * flags. sorted is public, so a caller can clear it to force a re-sort, but the totals have no
     * such switch.
     */
    public static final class DayBucket
    {
        public final Date date;
        public final List<DatedItem> items = new ArrayList<>();
        public int startPosition;
        public float incomeTotal;
        public float expendTotal;
        public boolean sorted;
        private boolean totalsComputed = false;

        /**
         * The result is positive when rhs is later, so a sort puts later items first.
         */
        private static int compareItems(DatedItem lhs, DatedItem rhs)
        {
            return Long.valueOf(rhs.getTime()-lhs.getTime()).intValue();
        }

        public DayBucket(DatedItem item)
        {
            // The bucket keeps its own copy of the first item's instant, not a day boundary.
            this.date = new Date(item.getTime());
            this.items.add(item);
            // A single item is already in order.
            this.sorted = true;
        }

        private void sortItems()
        {
            if(this.sorted) {
                return;
            }

            this.sorted = true;
            Collections.sort(this.items, new Comparator<DatedItem>()
            {
                @Override
                public final int compare(DatedItem lhs, DatedItem rhs)
                {
                    return DayBucket.compareItems(lhs, rhs);
                }
            });
        }

        /**
         * Every item is cast to Record, and types other than income and expend add nothing to the
         * totals.
         */
        private void computeTotals()
        {
            if(this.totalsComputed) {
                return;
            }

            this.totalsComputed = true;

            for (DatedItem item : this.items) {
                Record record = (Record) item;
                
                if ("income".equals(record.type)) {
                    this.incomeTotal += record.volume;
                    
                } else if ("expend".equals(record.type)) {
                    this.expendTotal += record.volume;
                }
            }
        }

        /**
         * The extra row is the day header.
         */
        public final int getRowCount()
        {
            return this.items.size()+1;
        }

        /**
         * Expects a fresh bucket whose startPosition is still 0. Items get consecutive positions
         * after the header row; for example, startPosition 7 with three items gives them 8, 9 and
         * 10.
         */
        public final void assignPositions(int startPosition)
        {
            assert this.startPosition == 0;
            this.startPosition = startPosition;

            this.sortItems();
            this.computeTotals();

            for(DatedItem item : this.items) {
                startPosition++;

                item.position = startPosition;
            }
        }

        /**
         * position is an offset within the day: -1 and 0 are header rows, and n returns the n-th
         * item after sorting.
         */
        public final DatedItem getItem(int position)
        {
            if(position == -1 || position == 0) {
                return null;
            }

            this.computeTotals();
            this.sortItems();

            return this.items.get(position - 1);
        }
    }

    public class MonthViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_month)
        TextView tvMonth;

        public MonthViewHolder(@NonNull View convertView)
        {
            super(convertView);

            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Groups DayBuckets. Its date is that of the first day it was given, and its totals add up the
     * days' totals, once.
     */
    public static final class MonthBucket
    {
        public final Date date;

        public final List<DayBucket> days = new ArrayList<>();

        private int startPosition;

        public float incomeTotal;
        public float expendTotal;

        public boolean sorted;

        private boolean totalsComputed = false;

        /**
         * Puts later days first.
         */
        private static int compareDays(DayBucket lhs, DayBucket rhs)
        {
            return Long.compare(rhs.date.getTime(), lhs.date.getTime());
        }

        public MonthBucket(DayBucket firstDay)
        {
            this.date = firstDay.date;

            this.days.add(firstDay);
            this.sorted = true;
        }

        private void computeTotals()
        {
            if(this.totalsComputed) {
                return;
            }

            this.totalsComputed = true;

            for (DayBucket day : this.days) {
                day.computeTotals();

                this.incomeTotal += day.incomeTotal;
                this.expendTotal += day.expendTotal;
            }
        }

        /**
         * Returns the position just after this month's last row, counting one header row and then
         * each day's rows. Example: startPosition 0 with days of 2 and 1 items starts the days at
         * 1 and 4 and returns 6.
         */
        public final int assignPositions(int startPosition)
        {
            assert this.startPosition == 0;
            this.startPosition = startPosition;

            if(!this.sorted) {
                this.sorted = true;
                Collections.sort(this.days, new Comparator<DayBucket>()
                {
                    @Override
                    public final int compare(DayBucket lhs, DayBucket rhs)
                    {
                        return MonthBucket.compareDays(lhs, rhs);
                    }
                });
            }

            // The totals are summed after sorting but do not depend on the order.
            this.computeTotals();

            int result = startPosition+1;

            for(DayBucket day : this.days) {
                day.assignPositions(result);

                result += day.getRowCount();
            }

            return result;
        }
    }
}
