/*
 * Runs a filtered query of the current user's records on an io thread and passes the resulting
 * list to the view on the main thread. filter starts queryByFilter, which builds one SQL string
 * joining record and classify rows. It sends that string to the record content provider as the sql
 * query parameter, reads each row into a Record and emits the list wrapped in Result.success.
 * Through ObservablePresenter it also forwards record-change events to the view.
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
import com.lordenia.tally.contract2.DetailListContract;

import java.util.ArrayList;
import java.util.List;

public final class FilterRecordPresenter extends ObservablePresenter<DetailListContract.Callback> implements DetailListContract.Presenter {

    /**
     * Source of the content resolver and of the current user looked up inside the query.
     */
    private Context context;

    public FilterRecordPresenter(Context context) {
        this.context = context;
    }

    /**
     * 0 means no filter for classifyId, minVolume and maxVolume, so a bound of exactly 0 cannot
     * be requested. Bounds that are set are inclusive. Example: minVolume 10, maxVolume 50 keeps
     * 10 <= volume <= 50, and minVolume above maxVolume returns nothing.
     */
    private void queryByFilter(int classifyId, float minVolume, float maxVolume, ObservableEmitter emitter) {
        ContentResolver cr = context.getContentResolver();
        Uri.Builder builder = TallyTables.RecordTable.CONTENT_URI.buildUpon();
        // The where test on classify.userId also drops records with no classify row, because their
        // joined userId is null. Float bounds are printed in Java form, so 10 becomes 10.0 in the
        // SQL.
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
                        + " from record record"
                        + " left join classify classify on record.classifyId = classify._id"
                        + " where classify.userId = " + AccountManager.getInstance(context).getCurrentUser().id
                        + (classifyId == 0 ? "" : " and classify._id = " + classifyId)
                        + (minVolume == 0 ? "" : " and record.volume >= " + minVolume)
                        + (maxVolume == 0 ? "" : " and record.volume <= " + maxVolume)
        );
        Cursor cursor = cr.query(builder.build(), null, null, null, null);
        List<Record> list = new ArrayList<>();
        // A null cursor leaves the list empty, and success is still emitted.
        while (cursor != null && cursor.moveToNext()) {
            list.add(new Record(cursor));
        }
        if (cursor != null) {
            cursor.close();
        }
        emitter.onNext(Result.success(list));
    }

    /**
     * Arguments follow queryByFilter's rules, so passing 0 for any of them removes that filter.
     * The query runs on an io thread and the view is called on the main thread.
     */
    public final void filter(int classifyId, float minVolume, float maxVolume) {
        addDisposable(Observable.<Result<List<Record>>>create(emitter -> queryByFilter(classifyId, minVolume, maxVolume, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataCallback<List<Record>>(view) {
                    @Override
                    public void onData(List<Record> list) {
                        view.onDetailsLoaded(list);
                    }
                })
        );
    }
}
