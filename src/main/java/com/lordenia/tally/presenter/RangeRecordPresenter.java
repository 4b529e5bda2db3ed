/*
 * Loads one classify's records between two whole days for the current user, together with their
 * summed volume. loadRange runs queryByRange on an io thread. That method turns the
 * year/day-of-year pairs into a half-open millisecond range, filters record.modified in a
 * subquery, and joins classify restricted to the user and the given classifyId. It emits {list,
 * amount} in Result.success. The main-thread callback unpacks the pair for
 * view.onAmountListLoaded, and ObservablePresenter adds record-change notifications.
 */
package com.lordenia.tally.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.lordenia.tally.TallyTables;
import com.lordenia.tally.account.AccountManager;
import com.lordenia.tally.bean.Record;
import com.lordenia.tally.bean.Result;
import com.lordenia.tally.bean.callback.DataCallback;
import com.lordenia.tally.contract2.AmountListContract;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class RangeRecordPresenter extends ObservablePresenter<AmountListContract.Callback> implements AmountListContract.Presenter {

    /**
     * Source of the content resolver and of the current user.
     */
    private Context context;

    public RangeRecordPresenter(Context context) {
        this.context = context;
    }

    /**
     * startYear/startDayOfYear are the year and day-of-year of the first day, and
     * endYear/endDayOfYear those of the last day; both days are included. loadRange takes classifyId first.
     */
    private void queryByRange(int startYear, int startDayOfYear, int endYear, int endDayOfYear, int classifyId, ObservableEmitter emitter) {
        Calendar calendar = Calendar.getInstance();
        // Time fields are zeroed first so that both bounds are local midnights. Only the year and
        // day-of-year change afterwards.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.YEAR, startYear);
        calendar.set(Calendar.DAY_OF_YEAR, startDayOfYear);
        // Example: startDayOfYear 32 and endDayOfYear 59 in a non-leap year give a range from the
        // first midnight of February to the first midnight of March. The calendar is lenient by
        // default, so out-of-range days roll over; for instance, day 0 becomes the last day of the
        // previous year.
        long start = calendar.getTimeInMillis();
        calendar.set(Calendar.YEAR, endYear);
        calendar.set(Calendar.DAY_OF_YEAR, endDayOfYear);
        // Moves to the next midnight so that modified < end still covers the whole last day.
        // Example: endDayOfYear = 31 gives the start of day 32. add carries day 365 or 366 into the
        // next year.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        long end = calendar.getTimeInMillis();

        ContentResolver cr = context.getContentResolver();
        Uri.Builder builder = TallyTables.RecordTable.CONTENT_URI.buildUpon();
        // The inner select narrows record by time before the join. Records without a classify row
        // fail the userId test and are left out.
        builder.appendQueryParameter("sql",
                "select record._id _id,"
                        + "record.classifyId classifyId,"
                        + "record.volume volume,"
                        + "record.remark remark,"
                        + "record.isUpload isUpload,"
                        + "record.modified modified,"
                        + "classify.userId userId,"
                        + "classify.type type,"
                        + "classify.icon icon,"
                        + "classify.name name"
                        + " from (select * from record where modified >= " + start + " and modified < " + end + " ) record"
                        + " left join classify classify on record.classifyId = classify._id"
                        + " where classify.userId = " + AccountManager.getInstance(context).getCurrentUser().id + " and classify._id = " + classifyId
        );
        Cursor cursor = cr.query(builder.build(), null, null, null, null);
        List<Record> list = new ArrayList<>();
        // Every row shares the single classifyId, so amount is a plain sum of their volumes. For
        // example, 12.5 and 7.5 give 20.
        float amount = 0;
        while (cursor != null && cursor.moveToNext()) {
            Record record = new Record(cursor);
            list.add(record);
            amount += record.volume;
        }
        if (cursor != null) {
            cursor.close();
        }
        // amount is boxed to a Float here, and onData unboxes it with a cast.
        emitter.onNext(Result.success(new Object[]{list, amount}));
    }

    public final void loadRange(int classifyId, int startYear, int startDayOfYear, int endYear, int endDayOfYear) {
        addDisposable(Observable.<Result<Object[]>>create(emitter -> queryByRange(startYear, startDayOfYear, endYear, endDayOfYear, classifyId, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataCallback<Object[]>(view) {
                    @Override
                    public void onData(Object[] data) {
                        // Unchecked cast: data[0] is the list built in queryByRange.
                        List<Record> list = (List<Record>) data[0];
                        float amount = (float) data[1];
                        view.onAmountListLoaded(list, amount);
                    }
                })
        );
    }
}
