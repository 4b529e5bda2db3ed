/*
 * Groups timestamped items by calendar day into a RecyclerView list where each day gets a header
 * row followed by its items. setItems sorts items into DayGroup objects kept in a TreeSet ordered
 * newest day first, then gives each group its starting position in the flat list. Every later
 * lookup walks the groups, subtracting their sizes, to map an adapter position to a group and an
 * index within it. Subclasses supply the item rows, and headers show today, yesterday or month and
 * day. Two Calendar instances created on background tasks are shared by all comparisons and are
 * overwritten before every read.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;

public abstract class DayGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Started once at class load; getCalendarPair blocks on them, so the same two Calendar objects
     * serve every comparison instead of a new pair per call.
     */
    private static final AsyncTask<Void, Void, Calendar> firstCalendarTask = newCalendarTask();
    private static final AsyncTask<Void, Void, Calendar> secondCalendarTask = newCalendarTask();

    /**
     * Total rows: one header per group plus one per item, kept in step with the groups by
     * setItems.
     */
    private int count;
    /**
     * Compares calendar days only, so two dates on the same day are equal and the set would drop
     * the second; setItems adds a group only when no existing one matches.
     */
    private SortedSet<DayGroup> groups = new TreeSet<>(new Comparator<DayGroup>() {
        @Override public int compare(DayGroup lhs, DayGroup rhs) {
            Pair<Calendar, Calendar> calendars = getCalendarPair();
            Calendar a = calendars.first;
            Calendar b = calendars.second;
            a.setTime(lhs.date);
            b.setTime(rhs.date);
            return compareDays(a, b);
        }
    });
    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent);
    protected abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, DatedItem item);

    /**
     * Rebuilds everything from scratch: clears old positions, puts each item into the first group
     * on the same day by linear scan, then assigns offsets in sorted order. For example, two items
     * on one day and one on another give count 3 + 2 = 5, with the first group starting at 0 and
     * the second at 3.
     */
    public final void setItems(List<? extends DatedItem> items) {
        count = 0;
        for (final DayGroup group : groups) {
            group.reset();
        }
        groups.clear();
        for (final DatedItem item : items) {
            boolean added = false;
            final Date date = new Date(item.getTime());
            Iterator<DayGroup> iterator = groups.iterator();
            while (iterator.hasNext()) {
                final DayGroup group = iterator.next();
                // The assignment is intended: added records the match so the new-group branch
                // below is skipped.
                if (added = group.isSameDay(date)) {
                    group.addItem(item);
                    count += 1;
                    break;
                }
            }
            if (!added) {
                groups.add(new DayGroup(item));
                // A new group adds a header row and its first item.
                count += 2;
            }
        }
        // Offsets are assigned only after all items are grouped, because adding a group can shift
        // every later group's start.
        int offset = 0;
        for (final DayGroup group : groups) {
            group.setOffset(offset);
            offset += group.getSize();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns 1 when a is on an earlier day, so the TreeSet orders days newest first; equal year
     * and day of year means the same day whatever the time.
     */
    private static int compareDays(Calendar a, Calendar b) {
        final boolean sameDay = a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
        return sameDay ? 0 : (a.before(b) ? 1 : -1);
    }

    private static AsyncTask<Void, Void, Calendar> newCalendarTask() {
        return new AsyncTask<Void, Void, Calendar>() {
            @Override protected Calendar doInBackground(Void[] params) {
                return Calendar.getInstance();
            }
        }.execute();
    }

    /**
     * On interruption or task failure it falls back to fresh instances, which are then not shared
     * between calls.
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
     * Subtracts each group's size until the position falls inside one; the returned index is 0 for
     * the header and n for the n-th item. With group sizes 3 and 2, position 4 gives the second
     * group at index 1.
     */
    private Pair<DayGroup, Integer> findGroupPosition(int position) {
        for (final DayGroup group : groups) {
            if (position < group.getSize()) {
                return new Pair<>(group, position);
            }
            position -= group.getSize();
        }
        assert false;
        return null;
    }

    private Pair<Date, DatedItem> getItemPair(int position) {
        final Pair<DayGroup, Integer> groupPair = findGroupPosition(position);
        final DayGroup group = groupPair.first;
        return new Pair<>(group.date, group.getItem(groupPair.second));
    }

    @Override public final int getItemCount() {
        return count;
    }

    @Override public long getItemId(int position) {
        if (!hasStableIds()) return RecyclerView.NO_ID;
        Pair<Date, DatedItem> pair = getItemPair(position);
        final DatedItem item = pair.second;
        if (item == null) {
            // Day headers are identified by year and day of year.
            Date date = pair.first;
            Calendar calendar = getCalendarPair().first;
            calendar.setTime(date);
            // Day of year is at most 366, so it fits below bit 16 and never collides with the
            // shifted year; day 45 of year 3 gives 45 + 3 × 65536 = 196653.
            return (long) calendar.get(Calendar.DAY_OF_YEAR)
                    + ((long) calendar.get(Calendar.YEAR) << 16);
        } else {
            return 0L;
        }
    }

    /**
     * Index 0 within a group is the header (type 0) and everything else is an item (type 1),
     * matching the cases in onCreateViewHolder.
     */
    @Override public final int getItemViewType(int position) {
        final Pair<DayGroup, Integer> pair = findGroupPosition(position);
        final int itemPosition = pair.second;
        return (itemPosition == 0) ? 0 : 1;
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder vholder, int position) {
        final Pair<Date, DatedItem> info = getItemPair(position);
        if (vholder instanceof DayViewHolder) {
            final DayViewHolder holder = (DayViewHolder) vholder;
            final Date date = info.first;

            final Pair<Calendar, Calendar> calendars = getCalendarPair();
            final Calendar now = calendars.first;
            final Calendar day = calendars.second;

            // now is reset to the current time on every bind because the shared calendars hold
            // whatever the last caller set.
            now.setTimeInMillis(System.currentTimeMillis());
            day.setTime(date);
            StringBuilder builder = new StringBuilder();

            final String dayText;
            if (compareDays(now, day) == 0) {
                dayText = holder.textView.getContext().getString(R.string.today);
            } else {
                // Moving now back one day lets the same-day comparison detect yesterday, including
                // across month and year boundaries.
                now.add(Calendar.DATE,-1);
                if (compareDays(now, day) != 0) {
                    // Calendar.MONTH is zero-based, hence the plus one.
                    dayText = String.format("%d月%d号",day.get(Calendar.MONTH)+1,day.get(Calendar.DAY_OF_MONTH));
                }else{
                    dayText = holder.textView.getContext().getString(R.string.yesterday);

                }

            }
            builder.append(dayText);

            holder.textView.setText(builder);
        } else {
            bindItemViewHolder(vholder, info.second);
        }
    }

    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                final View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.tally_detail_day_view, parent, false);
                return new DayViewHolder(view);
            case 1:
                return createItemViewHolder(parent);
        }
        // View types other than 0 and 1 fall through to null.
        return null;
    }

    /**
     * textView stays null unless the inflated root view is itself a TextView.
     */
    static final class DayViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public DayViewHolder(View itemView) {
            super(itemView);
            if (itemView instanceof TextView) {
                textView = (TextView) itemView;
            }
        }
    }

    /**
     * Holds one calendar day's items; date comes from the first item added and stands for the
     * whole day. Items are sorted lazily, only when offsets are set or an item is read.
     */
    static final class DayGroup {
        private final Date date;
        private final List<DatedItem> items = new ArrayList<>();
        private boolean sorted;

        private int offset;

        public DayGroup(DatedItem item) {
            date = new Date(item.getTime());
            items.add(item);
            sorted = true;
        }

        private void sortItems() {
            if (sorted) return;
            sorted = true;
            // Newest first: a larger timestamp returns -1 and sorts earlier.
            Collections.sort(items, new Comparator<DatedItem>() {
                @Override public int compare(DatedItem lhs, DatedItem rhs) {
                    final long result = lhs.getTime() - rhs.getTime();
                    return result > 0 ? -1 : result == 0 ? 0 : 1;
                }
            });
        }

        /**
         * Marks the group's items as unplaced so their stale positions are not read after setItems
         * clears the groups.
         */
        public void reset() {
            offset = RecyclerView.NO_POSITION;
            for (DatedItem item : items) {
                item.position = RecyclerView.NO_POSITION;
            }
        }

        /**
         * The header sits at offset and the sorted items get offset+1 onward; with offset 3 and
         * two items, the items get positions 4 and 5.
         */
        public void setOffset(int offset) {
            assert this.offset == 0;
            this.offset = offset;
            sortItems();
            for (DatedItem item : items) {
                item.position = ++offset;
            }
        }

        public void addItem(DatedItem item) {
            items.add(item);
            sorted = false;
        }

        public boolean isSameDay(Date date) {
            final Pair<Calendar, Calendar> calendars = getCalendarPair();
            final Calendar a = calendars.first;
            final Calendar b = calendars.second;
            a.setTime(this.date);
            b.setTime(date);
            return compareDays(a, b) == 0;
        }

        public int getSize() {
            return items.size() + 1;
        }

        /**
         * Position 0 is the header and yields null; position n maps to the (n-1)-th sorted item.
         */
        public DatedItem getItem(int position) {
            if (position == 0) return null;
            sortItems();
            return items.get(position - 1);
        }
    }
}
