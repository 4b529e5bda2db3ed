/*
 * Searches the current user's records either by exact amount or by text in the classify name and
 * remark. search runs queryBySearch on an io thread. Input that parses as a float becomes a volume
 * equality test, and any other input becomes two LIKE tests. The clause is appended to a
 * record/classify join that is sent to the content provider. Matches are emitted as Result.success
 * and passed to view.onSearchResults on the main thread. The class extends BasePresenter directly,
 * so it has no record-change subscription.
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
import com.lordenia.tally.contract2.SearchContract;
import com.lordenia.tally.presenter.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public final class RecordSearchPresenter extends BasePresenter<SearchContract.Callback> implements SearchContract.Presenter {

    private Context context;

    public RecordSearchPresenter(Context context) {
        this.context = context;
    }

    private void queryBySearch(String search, ObservableEmitter emitter) {
        float volume = 0;
        String name = null;
        // Float.parseFloat trims surrounding whitespace and accepts forms such as "12", "12.5",
        // "1e2" and "NaN". All of these take the volume path.
        try {
            volume = Float.parseFloat(search);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // escape quotes so the text stays inside the SQL literal
            name = search.replace("'", "''");
        }
        StringBuilder builder = new StringBuilder();
        // name is set only when parsing fails, so exactly one of the two clauses is added. Any %
        // or _ in the text keeps its LIKE wildcard meaning.
        if (name != null) {
            builder.append(" and (classify.name like '%" + name + "%'")
                    .append(" or record.remark like '%" + name + "%')");
        } else {
            // The float is printed in Java form, so a search for "100" compares against 100.0.
            builder.append(" and record.volume = " + volume);
        }
        ContentResolver cr = context.getContentResolver();
        Uri.Builder b = TallyTables.RecordTable.CONTENT_URI.buildUpon();
        b.appendQueryParameter("sql",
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
                        + builder.toString()
        );
        // A null cursor gives an empty result list.
        Cursor cursor = cr.query(b.build(), null, null, null, null);
        List<Record> list = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            list.add(new Record(cursor));
        }
        if (cursor != null) {
            cursor.close();
        }
        emitter.onNext(Result.success(list));
    }

    public final void search(String search) {
        addDisposable(Observable.<Result<List<Record>>>create(emitter -> queryBySearch(search, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataCallback<List<Record>>(view) {
                    @Override
                    public void onData(List<Record> list) {
                        view.onSearchResults(list);
                    }
                })
        );
    }
}
