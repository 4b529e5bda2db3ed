/*
 * Groups timestamped items by calendar month into a RecyclerView list where each month gets a
 * header row, showing year and month, followed by its items in ascending time order. Groups sit in
 * a public TreeSet ordered oldest month first. Each position lookup walks the groups, subtracting
 * their sizes, to find a group and an index within it. Nothing in this class fills groups or sets
 * count, so those two public fields have to be kept consistent by whoever fills them. Two shared
 * Calendar instances from background tasks back every month comparison.
 */
package com.lordenia.tally.ui.adapter;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordenia.tally.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;

public abstract class MonthPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One shared formatter for all header labels; its pattern yields the year, then the month
     * number.
     */
    static private DateFormat monthFormat = new SimpleDateFormat("yyyy年M月", Locale.ENGLISH);
    private static final AsyncTask<Void, Void, Calendar> firstCalendarTask = newCalendarTask();
    private static final AsyncTask<Void, Void, Calendar> secondCalendarTask = newCalendarTask();

    /**
     * getItemCount returns this as is; it has to equal the sum of group sizes, one header per
     * group plus its items, or findGroupPosition runs past the last group.
     */
    public int count;
    /**
     * Months that compare equal are the same element, so adding a second group for an existing
     * month leaves the set unchanged.
     */
    public SortedSet<MonthGroup> groups = new TreeSet<>(new Comparator<MonthGroup>() {
        @Override
        public int compare(MonthGroup lhs, MonthGroup rhs) {
            return compareMonths(lhs.date,rhs.date);
        }
    });

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent);
    protected abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, DatedItem item);


    /**
     * Ascending order: an earlier month gives -1. The same year and the same zero-based month
     * count as equal whatever the day or time.
     */
    public static int compareMonths(Date d1, Date d2){
        Pair<Calendar, Calendar> calendars = getCalendarPair();
        Calendar date1 = calendars.first;
        Calendar date2 = calendars.second;
        date1.setTime(d1);
        date2.setTime(d2);
        boolean sameMonth = (date1.get(Calendar.YEAR)==date2.get(Calendar.YEAR))&&(date1.get(Calendar.MONTH)==date2.get(Calendar.MONTH));
        return sameMonth? 0 :(date1.before(date2)? -1 : 1);
    }

    private static AsyncTask<Void, Void, Calendar> newCalendarTask() {
        return new AsyncTask<Void, Void, Calendar>() {
            @Override protected Calendar doInBackground(Void[] params) {
                return Calendar.getInstance();
            }
        }.execute();
    }

    /**
     * Falls back to new instances when a background task is interrupted or fails.
     */
    private static Pair<Calendar, Calendar> getCalendarPair() {
        Calendar a, b;
        try {
            a = firstCalendarTask.get();
            b = secondCalendarTask.get();
        } catch (InterruptedException | ExecutionException e) {
            a = Calendar.getInstance();
            b = Calendar.getInstance();
        }
        return new Pair<>(a, b);
    }

    /**
     * Position 0 within a group is its header; with group sizes 3 and 2, position 3 is the second
     * group's header.
     */
    private Pair<MonthGroup, Integer> findGroupPosition(int position) {
        for (final MonthGroup group : groups) {
            if (position < group.getSize()) {
                return new Pair<>(group, position);
            }
            position -= group.getSize();
        }
        assert false;
        return null;
    }

    private Pair<Date, DatedItem> getItemPair(int position) {
        final Pair<MonthGroup, Integer> groupPair = findGroupPosition(position);
        final MonthGroup group = groupPair.first;
        return new Pair<>(group.date, group.getItem(groupPair.second));
    }

    @Override
    public final int getItemCount() {
        return count;
    }

    @Override
    public long getItemId(int position) {
        if (!hasStableIds()) return RecyclerView.NO_ID;
        Pair<Date, DatedItem> pair = getItemPair(position);
        final DatedItem item = pair.second;
        if (item == null) {
            // Headers are identified by year and day of year.
            Date date = pair.first;
            // Uses the group's date, which is the first item's timestamp, so different month
            // groups get different ids; day of year stays below bit 16, clear of the shifted year.
            Calendar calendar = getCalendarPair().first;
            calendar.setTime(date);
            return (long) calendar.get(Calendar.DAY_OF_YEAR)
                    + ((long) calendar.get(Calendar.YEAR) << 16);
        } else {
            return 0L;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        final Pair<MonthGroup, Integer> pair = findGroupPosition(position);
        final int itemPosition = pair.second;
        return (itemPosition == 0) ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vholder, int position) {
        final Pair<Date, DatedItem> info = getItemPair(position);
        if (vholder instanceof MonthViewHolder) {
            final MonthViewHolder holder = (MonthViewHolder) vholder;
            final Date date = info.first;
            StringBuilder builder = new StringBuilder();
            // The header text is only the formatted year and month; there is no today or yesterday
            // wording here.
            builder.append(monthFormat.format(date));
            holder.textView.setText(builder);
        } else {
            bindItemViewHolder(vholder, info.second);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                final View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.record_pick_month_view, parent, false);
                return new MonthViewHolder(view);
            case 1:
                return createItemViewHolder(parent);
        }
        return null;
    }

    /**
     * textView stays null when the inflated root view is not a TextView.
     */
    static final class MonthViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public MonthViewHolder(View itemView) {
            super(itemView);
            if (itemView instanceof TextView) {
                textView = (TextView) itemView;
            }
        }
    }

    /**
     * The fields are public so code outside can build and inspect groups; date comes from the
     * first item and stands for the whole month.
     */
    public static final class MonthGroup {
        public final Date date;
        public final List<DatedItem> items = new ArrayList<>();
        public boolean sorted;

        public int offset;

        public MonthGroup(DatedItem item) {
            date = new Date(item.getTime());
            items.add(item);
            sorted = true;
        }

        private void sortItems() {
            if (sorted) return;
            sorted = true;
            // Oldest first: a larger timestamp returns 1 and sorts later, the reverse of the day
            // grouping.
            Collections.sort(items, new Comparator<DatedItem>() {
                @Override public int compare(DatedItem lhs, DatedItem rhs) {
                    final long result = lhs.getTime() - rhs.getTime();
                    return result > 0 ? 1 : result == 0 ? 0 : -1;
                }
            });
        }

        public int getSize() {
            return items.size() + 1;
        }

        /**
         * The header sits at offset and items get offset+1 onward after sorting; offset 0 with two
         * items gives positions 1 and 2. The assertion expects a group whose offset has not been
         * set yet.
         */
        public void setOffset(int offset) {
            assert this.offset == 0;
            this.offset = offset;
            sortItems();
            for (DatedItem item : items) {
                item.position = ++offset;
            }
        }

        /**
         * Index 0 returns null for the header; index n reads the (n-1)-th item after a lazy sort.
         */
        public DatedItem getItem(int position) {
            if (position == 0) return null;
            sortItems();
            return items.get(position - 1);
        }
    }
}
