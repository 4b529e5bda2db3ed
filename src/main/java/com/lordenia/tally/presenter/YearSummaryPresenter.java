/*
 * Builds a monthly income/expend trend for one calendar year of the current user. loadYear runs
 * queryYearSummary on an io thread. One grouped query sums volume per local month and classify
 * type, and each row is keyed by the start of its month into one of two sparse arrays. A loop over
 * the year's months then turns these into ChartPoints and yearly totals. The ChartData goes to
 * view.onTrendLoaded on the main thread, and ObservablePresenter forwards record-change events.
 */
package com.lordenia.tally.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.LongSparseArray;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.lordenia.tally.TallyTables;
import com.lordenia.tally.account.AccountManager;
import com.lordenia.tally.bean.ChartData;
import com.lordenia.tally.bean.ChartPoint;
import com.lordenia.tally.bean.Result;
import com.lordenia.tally.bean.callback.DataCallback;
import com.lordenia.tally.contract2.TrendContract;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class YearSummaryPresenter extends ObservablePresenter<TrendContract.Callback> implements TrendContract.Presenter {

    private Context context;

    public YearSummaryPresenter(Context context) {
        this.context = context;
    }

    private void queryYearSummary(int year, ObservableEmitter emitter) {
        //计算区间
        Calendar calendar = Calendar.getInstance();
        // These are read before the calendar is moved, so the month loop can stop at the current
        // month.
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // start is local midnight of January 1 of year, and end is the next January 1 at midnight,
        // giving a half-open range.
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.YEAR, 1);
        long end = calendar.getTimeInMillis();
        // Rewinds to January 1 so that the month loop begins with month 0 at start.
        calendar.add(Calendar.YEAR, -1);

        ContentResolver cr = context.getContentResolver();
        Uri.Builder builder = TallyTables.RecordTable.CONTENT_URI.buildUpon();
        // Grouping uses strftime in local time, which matches the local Calendar used below to key
        // the rows.
        builder.appendQueryParameter("sql",
                "select record.modified modified,"
                        + "classify.type type,"
                        + "sum(record.volume) volume"
                        + " from (select * from record where modified >= " + start + " and modified < " + end + " ) record"
                        + " left join classify classify on record.classifyId = classify._id"
                        + " where classify.userId = " + AccountManager.getInstance(context).getCurrentUser().id
                        + " group by strftime('%Y-%m',record.modified/1000,'unixepoch','localtime'), classify.type"
        );
        Cursor cursor = cr.query(builder.build(), null, null, null, null);
        Calendar rowCalendar = Calendar.getInstance();
        LongSparseArray<Float> incomeSparseArray = new LongSparseArray<>();
        LongSparseArray<Float> expendSparseArray = new LongSparseArray<>();
        while (cursor != null && cursor.moveToNext()) {
            // modified is a bare column in the grouped query, so it comes from one row of the
            // group. Any row of that month normalizes to the same key below.
            rowCalendar.setTimeInMillis(cursor.getLong(cursor.getColumnIndexOrThrow("modified")));
            rowCalendar.set(Calendar.DAY_OF_MONTH, 1);
            rowCalendar.set(Calendar.HOUR_OF_DAY, 0);
            rowCalendar.set(Calendar.MINUTE, 0);
            rowCalendar.set(Calendar.SECOND, 0);
            rowCalendar.set(Calendar.MILLISECOND, 0);
            // This key matches the loop's monthStart, since both are local midnight on day 1.
            long monthStart = rowCalendar.getTimeInMillis();
            String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
            float volume = cursor.getFloat(cursor.getColumnIndexOrThrow("volume"));
            // Types other than income and expend are dropped.
            if ("income".equals(type)) {
                incomeSparseArray.put(monthStart, volume);
            } else if ("expend".equals(type)) {
                expendSparseArray.put(monthStart, volume);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        int month;
        float income = 0;
        float expend = 0;
        float balance = 0;
        List<ChartPoint> list = new ArrayList<>();
        do {
            month = calendar.get(Calendar.MONTH);
            ChartPoint point = new ChartPoint();
            point.month = month + 1;
            // getLeastMaximum(MONTH) is 11 in a Gregorian calendar.
            point.maxMonth = calendar.getLeastMaximum(Calendar.MONTH);
            long monthStart = calendar.getTimeInMillis();
            Float monthIncome = incomeSparseArray.get(monthStart);
            if (monthIncome != null) {
                income += monthIncome;
                point.income = monthIncome;
            } else {
                // A missing month counts as 0 in the balance, while point.income is left unset.
                monthIncome = 0f;
            }
            Float monthExpend = expendSparseArray.get(monthStart);
            if (monthExpend != null) {
                expend += monthExpend;
                point.expend = monthExpend;
            } else {
                monthExpend = 0f;
            }
            // Example: income 300 and expend 120 give a month balance of 180, which is added to
            // the yearly balance.
            float monthBalance = monthIncome - monthExpend;
            balance += monthBalance;
            point.balance = monthBalance;
            list.add(point);
            calendar.add(Calendar.MONTH, 1);
        } while ((currentYear != year || month < currentMonth) && month != Calendar.DECEMBER);
        ChartData chartData = new ChartData();
        chartData.income = income;
        chartData.expend = expend;
        chartData.balance = balance;
        chartData.points = list;
        emitter.onNext(Result.success(chartData));
    }

    public final void loadYear(int year) {
        addDisposable(Observable.<Result<ChartData>>create(emitter -> queryYearSummary(year, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataCallback<ChartData>(view) {
                    @Override
                    public void onData(ChartData data) {
                        // The totals and the point list come from one ChartData built in
                        // queryYearSummary.
                        view.onTrendLoaded(data.points, data.income, data.expend, data.balance);
                    }
                })
        );
    }
}
