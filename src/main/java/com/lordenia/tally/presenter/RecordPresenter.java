/*
 * Loads one record by id, joined with its classify row, and delivers it to the view. queryRecord
 * runs the SQL through the provider and emits either a success Result holding the Record or a
 * Result with code -200 when no row matches. ResultSubscriber sends the -200 Result to showError
 * with a null message, so onRecordLoaded is not called. loadRecord runs this on an IO thread and
 * updates the view on the main thread.
 */
package com.lordenia.tally.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import com.lordenia.tally.TallyTables.RecordTable;
import com.lordenia.tally.bean.Record;
import com.lordenia.tally.bean.Result;
import com.lordenia.tally.bean.callback.DataCallback;
import com.lordenia.tally.contract2.RecordDetailContract;

public final class RecordPresenter extends ObservablePresenter<RecordDetailContract.Callback> implements RecordDetailContract.Presenter {
    private Context context;

    public RecordPresenter(Context c){
        this.context = c;
    }

    private void queryRecord(int id,ObservableEmitter e){
        ContentResolver resolver = context.getContentResolver();
        Uri.Builder builder = RecordTable.CONTENT_URI.buildUpon();
        // The left join keeps the record even when its classify row is gone, and unlike the other
        // queries there is no userId condition.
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
                " where _id=" + id +
                ")record" +
                " left join classify classify on record.classifyId = classify._id");
        Cursor cr = resolver.query(builder.build(), null, null, null, null);
        Result<Record> result;
        // Only the first matching row is read.
        if (cr.moveToNext()) {
            result = Result.success(new Record(cr));
        } else {
            result = new Result<>();
            // No message is set, so the error view receives null.
            result.code = -200;
        }
        // The cursor is closed before the result is emitted.
        cr.close();
        e.onNext(result);
    }

    @Override
    public void loadRecord(int id) {
        // The query runs on Schedulers.io(), and onRecordLoaded runs on the main thread.
        addDisposable(Observable.<Result<Record>>create(e->queryRecord(id,e))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new DataCallback<Record>(view){
                    @Override
                    public void onData(Record record) {
                        view.onRecordLoaded(record);
                    }
                }));
    }
}
