/*
 * Loads the current user's records for one calendar day, newest first, and delivers them to the
 * view. queryDay turns year, month and day into a millisecond window from local midnight to the
 * next midnight. It then runs a raw SQL join of record and classify, passed to the provider as an
 * "sql" query parameter, and maps each row to a Record. loadDay runs this on an IO thread and
 * hands the list to the view on the main thread.
 */
package com.lordenia.tally.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import com.lordenia.tally.TallyTables.RecordTable;
import com.lordenia.tally.account.AccountManager;
import com.lordenia.tally.bean.Record;
import com.lordenia.tally.bean.Result;
import com.lordenia.tally.bean.callback.DataCallback;
import com.lordenia.tally.contract2.RecordContract;
import com.lordenia.tally.presenter.base.BasePresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class DayRecordPresenter extends BasePresenter<RecordContract.Callback> implements RecordContract.Presenter {
    private Context context;

    public DayRecordPresenter(Context c){
        this.context = c;
    }

    /**
     * month is zero-based, as Calendar.MONTH expects; for example, 0 means January.
     */
    private void queryDay(int year,int month,int day,ObservableEmitter e){
        Calendar calendar = Calendar.getInstance();
        // Time fields are zeroed first so that start is exactly local midnight of the requested
        // day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.MONTH,month);
        calendar.set(Calendar.DAY_OF_MONTH,day);
        long start = calendar.getTimeInMillis();
        // Adding one day through Calendar handles month and year rollover; for example, day 31 of
        // month 0 moves to day 1 of month 1, which becomes the exclusive end.
        calendar.add(Calendar.DAY_OF_MONTH,1);
        long end = calendar.getTimeInMillis();
        ContentResolver resolver = context.getContentResolver();
        Uri.Builder builder = RecordTable.CONTENT_URI.buildUpon();
        // Columns are aliased to the names Record(Cursor) reads. The window [start, end) includes
        // that day's midnight but not the next one. The userId condition also drops records with
        // no matching classify row, since the left join gives those a null userId.
        builder.appendQueryParameter("sql", "select record._id _id," +
                "record.classifyId classifyId," +
                "record.volume volume," +
                "record.remark remark," +
                "record.isUpload isUpload," +
                "record.modified modified," + "classify.userId userId," +
                "classify.type type," +
                "classify.icon icon," +
                "classify.name name" +
                " from (select * from record" +
                " where modified >= " + start +
                " and modified < " + end +
                " ) record" +
                " left join classify classify on record.classifyId = classify._id" +
                " where classify.userId = " + AccountManager.getInstance(context).getCurrentUser().id +
                " order by record.modified desc");
        // The SQL travels inside the URI, so projection, selection, arguments and sort order are
        // all passed as null.
        Cursor cr = resolver.query(builder.build(), null, null, null, null);
        List<Record> records = new ArrayList<>();
        // A null cursor yields an empty list.
        while (cr != null && cr.moveToNext()) {
            records.add(new Record(cr));
        }
        if (cr != null) {
            cr.close();
        }
        e.onNext(Result.success(records));
    }

    @Override
    public void loadDay(int year, int month, int day) {
        addDisposable(Observable.<Result<List<Record>>>create(e->queryDay(year,month,day,e))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new DataCallback<List<Record>>(view){
                    @Override
                    public void onData(List<Record> records) {
                        view.onRecordsLoaded(records);
                    }
                }));
    }
}
