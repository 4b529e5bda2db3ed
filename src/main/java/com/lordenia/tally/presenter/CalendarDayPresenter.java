/*
 * Builds a scrollable day grid for a window of months that ends with the current month, and hands
 * it to the view. loadDays runs buildDays on an io thread with an interval of 36 months. buildDays
 * walks the window one day at a time and emits a single {list, offset} pair. The observer casts
 * the pair back and calls view.onDaysLoaded on the main thread. The list holds blank cells before
 * each month's day 1, followed by one cell per day.
 */
package com.lordenia.tally.presenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import com.lordenia.tally.bean.ListItem;
import com.lordenia.tally.contract2.SelectionContract;
import com.lordenia.tally.presenter.base.BasePresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class CalendarDayPresenter extends BasePresenter<SelectionContract.Callback> implements SelectionContract.Presenter {

    /**
     * Emits {list, offset}. Cells start on day 1 of the month lying interval months before today's
     * month. They go on until the month after today's month is reached.
     */
    private static void buildDays(long timestamp, int interval, ObservableEmitter emitter) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Midnight of the chosen day. Cell times are also midnights, so the >= and == tests below
        // compare whole days.
        long selectedDay = calendar.getTimeInMillis();
        int selectedDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Weekday of day 1 of the selected month, from 1 for Sunday to 7 for Saturday. That month
        // therefore has firstWeek - 1 leading blanks.
        int firstWeek = calendar.get(Calendar.DAY_OF_WEEK);

        //计算区间
        Calendar dayCalendar = Calendar.getInstance();
        int currentYear = dayCalendar.get(Calendar.YEAR);
        int currentMonth = dayCalendar.get(Calendar.MONTH);
        dayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        dayCalendar.set(Calendar.MINUTE, 0);
        dayCalendar.set(Calendar.SECOND, 0);
        dayCalendar.set(Calendar.MILLISECOND, 0);
        // today is midnight of the current date. The window then starts on day 1 of the month
        // interval months back, so interval 36 spans 37 months including the current one.
        long today = dayCalendar.getTimeInMillis();
        dayCalendar.set(Calendar.DAY_OF_MONTH, 1);
        dayCalendar.add(Calendar.MONTH, -interval);
        // Starting previousMonth at the window's first month keeps that month from earning the
        // extra step below.
        int previousMonth = dayCalendar.get(Calendar.MONTH);

        List<ListItem> list = new ArrayList<>();
        int position = 0;
        while (true) {
            int cellYear = dayCalendar.get(Calendar.YEAR);
            int cellMonth = dayCalendar.get(Calendar.MONTH);
            int day = dayCalendar.get(Calendar.DAY_OF_MONTH);
            int week = dayCalendar.get(Calendar.DAY_OF_WEEK);
            long cellTime = dayCalendar.getTimeInMillis();
            // The walk stops at the first day past the current month, so the last cell is the
            // final day of the current month.
            if (cellYear > currentYear || (cellYear == currentYear && cellMonth > currentMonth)) {
                // Subtracting the selected month's blanks and its days up to the selected one
                // leaves the cells of all earlier months plus one per month boundary crossed, when
                // the selected day lies in the window. Example: a selection in the window's third
                // month gives the cells of months one and two plus 2.
                emitter.onNext(new Object[]{list, position - selectedDayOfMonth - (firstWeek - 1)});
                break;
            }
            ListItem item;
            if (day == 1) {
                // Leading blanks put day 1 under its weekday. Week 4 adds 3 blanks, each with
                // day 0.
                for (int i = 1; i < week; i++) {
                    item = new ListItem();
                    item.flags = 1;
                    item.timestamp = dayCalendar.getTimeInMillis();
                    item.day = 0;
                    list.add(item);
                    if (selectedDay >= cellTime) {
                        position++;
                    }
                }
            }
            item = new ListItem();
            // Flags 1, 2 and 4 mark cells before, on and after today. 0x100 is added below for
            // Saturday and Sunday.
            if (today > cellTime) {
                item.flags = 1;
            } else if (today == cellTime) {
                item.flags = 2;
            } else {
                item.flags = 4;
            }
            if (week == Calendar.SUNDAY || week == Calendar.SATURDAY) {
                item.flags |= 0x100;
            }
            // One extra step for each new month reached on or before the selected day. previousMonth is
            // updated after this check, so only day 1 of each month counts.
            if (previousMonth != cellMonth) {
                if (selectedDay >= cellTime) {
                    position++;
                }
            }
            if (selectedDay >= cellTime) {
                position++;
                if (selectedDay == cellTime) {
                    item.checked = true;
                }
            }
            item.timestamp = cellTime;
            item.day = day;
            list.add(item);
            previousMonth = dayCalendar.get(Calendar.MONTH);
            // add rolls the month and year over, so the walk crosses month ends without extra
            // handling.
            dayCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

    }

    public final void loadDays(long timestamp) {
        // 36 months of history before the current month. The emitter never completes, and each
        // call adds one more disposable.
        addDisposable(Observable.<Object[]>create(emitter -> buildDays(timestamp, 3 * 12, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Object[]>() {
                    @Override
                    public void onComplete() {
                    }

                    // An exception thrown by buildDays ends up here, and the view gets no call.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(Object[] objects) {
                        // objects[1] is the boxed int offset computed in buildDays.
                        view.onDaysLoaded((List<ListItem>) objects[0], (int) objects[1]);
                    }
                })
        );
    }
}
