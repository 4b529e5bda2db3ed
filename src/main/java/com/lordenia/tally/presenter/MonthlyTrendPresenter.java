/*
 * Builds the day grid for one month, with each day's income and expend totals for the current
 * user, and delivers it to the view. queryMonth first walks the month day by day, creating
 * CalendarDay cells and padding before day 1 so that day lines up under its weekday. It then runs
 * one grouped SQL query over the month and copies each day's sums onto the cell whose
 * local-midnight timestamp matches. loadMonth runs this on an IO thread and passes the list to the
 * view on the main thread.
 */
package com.lordenia.tally.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.LongSparseArray;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import com.lordenia.tally.TallyTables.RecordTable;
import com.lordenia.tally.account.AccountManager;
import com.lordenia.tally.bean.CalendarDay;
import com.lordenia.tally.bean.Result;
import com.lordenia.tally.bean.callback.DataCallback;
import com.lordenia.tally.contract2.ItemContract;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class MonthlyTrendPresenter extends ObservablePresenter<ItemContract.Callback> implements ItemContract.Presenter {
    private Context context;

    public MonthlyTrendPresenter(Context c) {
        this.context = c;
    }

    /**
     * selected is the timestamp of the chosen day, or 0 for none; with 0, today's cell is marked
     * selected instead.
     */
    private void queryMonth(int year, int month, long selected, ObservableEmitter e) {
        List<CalendarDay> itemList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Zeroing the time makes every generated cell timestamp a local midnight, which the totals
        // lookup later depends on.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Today's date is captured before the calendar is moved to the requested month.
        int yearToday = calendar.get(Calendar.YEAR);
        int monthToday = calendar.get(Calendar.MONTH);
        int dayOfYearToday = calendar.get(Calendar.DAY_OF_YEAR);
        int dayOfMonthToday = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        // From day 1, start is the month's first midnight and end is the first midnight of the
        // following month, exclusive.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, 1);
        long end = calendar.getTimeInMillis();
        // Stepping back one month returns the calendar to day 1 to begin the walk.
        calendar.add(Calendar.MONTH, -1);
        // Each pass adds one day, and the loop stops at the first day in another month, so it
        // makes 28 to 31 dated cells.
        while (true) {
            int yearDay = calendar.get(Calendar.YEAR);
            int monthDay = calendar.get(Calendar.MONTH);
            int dayOfYearDay = calendar.get(Calendar.DAY_OF_YEAR);
            int dayDay = calendar.get(Calendar.DAY_OF_MONTH);
            int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
            long timestamp = calendar.getTimeInMillis();
            // If month is outside 0 to 11, the lenient Calendar normalizes it, this check breaks
            // on the first pass, and the grid comes back empty.
            if (month != monthDay) {
                break;
            }
            if (dayDay == 1) {
                //某月第一天，用空白项补齐到周一
                Calendar paddingDay = Calendar.getInstance();
                paddingDay.setTimeInMillis(timestamp);
                paddingDay.add(Calendar.DAY_OF_MONTH, -1 * (weekDay - Calendar.MONDAY));
                // Padding count is weekDay minus 2, e.g. Monday (2) adds none and Wednesday (4)
                // adds two; Sunday (1) ends the week and adds six.
                for (int i = Calendar.MONDAY; i < (weekDay == Calendar.SUNDAY ? 8 : weekDay); i++) {
                    CalendarDay item = new CalendarDay();
                    // Padding cells get flags 3 and keep timestamp 0 with no date fields.
                    item.flags = 3;
                    itemList.add(item);
                    paddingDay.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
            CalendarDay item = new CalendarDay();
            // Within the current year, days are compared by day-of-year: earlier days get 2, today
            // gets 256, and later days get 0. Days in earlier years get 2, and days in later years
            // keep the default 0.
            if (yearDay == yearToday) {
                if (dayOfYearDay < dayOfYearToday) {
                    //小于今天
                    item.flags = 2;
                } else if (dayOfYearDay == dayOfYearToday) {
                    //今天
                    item.flags = 256;
                    // Today is preselected only when the caller passed no selection.
                    if (selected == 0) {
                        item.selected = true;
                    }
                } else {
                    item.flags = 0;
                }
            } else if (yearDay < yearToday) {
                //小于今天
                item.flags = 2;
            }
            // Weekend bit 4 is ORed in, so a past Saturday ends with 6 and a Sunday that is today
            // ends with 260.
            if (weekDay == Calendar.SUNDAY || weekDay == Calendar.SATURDAY) {
                //周末
                item.flags |= 4;
            }

            //如果是选中的日期
            if (selected == timestamp) {
                // An exact match on the cell's midnight timestamp marks the chosen day.
                item.selected = true;
            }

            item.timestamp = timestamp;
            item.year = yearDay;
            item.month = monthDay;
            item.day = dayDay;
            item.weekday = weekDay;
            itemList.add(item);
            // Stepping past the month's last day changes the month, which ends the loop on the
            // next pass.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        ContentResolver resolver = context.getContentResolver();
        // The query sums volume per local day and classify type within [start, end) for the
        // current user only. Records whose classify row is missing fail the userId condition and
        // are left out.
        Uri.Builder builder = RecordTable.CONTENT_URI.buildUpon();
        // One row per local day and type. mill is that day's local midnight in milliseconds.
        builder.appendQueryParameter("sql", "select record.modified modified," +
                "classify.type type," +
                "sum(record.volume) volume," +
                "strftime('%s',date(record.modified/1000,'unixepoch','localtime')||'" + " 00:00:00','utc')*1000 mill" +
                " from " +
                "(select * from record" +
                " where modified >= " + start +
                " and modified < " + end +
                " ) record" +
                " left join classify classify on record.classifyId = classify._id" +
                " where classify.userId = " + AccountManager.getInstance(context).getCurrentUser().id +
                " group by date(record.modified/1000,'unixepoch','localtime')" + ", " + "classify.type");
        Cursor cr = resolver.query(builder.build(), null, null, null, null);
        // Both maps are keyed by local-midnight milliseconds, the same keys the cells use.
        LongSparseArray<Float> incomes = new LongSparseArray();
        LongSparseArray<Float> expends = new LongSparseArray();
        // A null cursor leaves both maps empty, so every cell keeps zero totals.
        while (cr != null && cr.moveToNext()) {
            int indexTime = cr.getColumnIndexOrThrow("mill");
            int indexType = cr.getColumnIndexOrThrow("type");
            int indexVolume = cr.getColumnIndexOrThrow("volume");
            long time = cr.getLong(indexTime);
            // Each row's mill is normalized to local midnight again through Calendar so its key
            // equals a cell timestamp; for example, a record at 14:30 on day 5 lands under day 5's
            // midnight.
            calendar.setTimeInMillis(time);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long timestamp = calendar.getTimeInMillis();
            String type = cr.getString(indexType);
            float volume = cr.getFloat(indexVolume);
            // Types other than income and expend are ignored. Grouping by day and type gives at
            // most one row per key, so nothing is overwritten.
            if ("income".equals(type)) {
                incomes.put(timestamp, volume);
                continue;
            }
            if ("expend".equals(type)) {
                expends.put(timestamp, volume);
            }
        }
        if (cr != null) {
            cr.close();
        }

        // Cells with no matching row, including padding cells with timestamp 0 in practice, keep
        // totals of zero.
        for (CalendarDay item : itemList) {
            Float income = incomes.get(item.timestamp);
            if (income != null) {
                item.income = income;
            }
            Float expend = expends.get(item.timestamp);
            if (expend != null) {
                item.expend = expend;
            }
        }
        e.onNext(Result.success(itemList));
    }

    @Override
    public void loadMonth(long selected, int year, int month) {
        // The grid is built on Schedulers.io(), and onItemsLoaded runs on the main thread.
        addDisposable(Observable.<Result<List<CalendarDay>>>create(e -> queryMonth(year, month, selected, e))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new DataCallback<List<CalendarDay>>(view) {
                    @Override
                    public void onData(List<CalendarDay> dayList) {
                        view.onItemsLoaded(dayList);
                    }
                }));
    }
}
