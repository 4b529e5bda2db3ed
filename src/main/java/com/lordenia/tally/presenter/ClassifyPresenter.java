/*
 * Loads classify rows through the content resolver on an IO thread and delivers them to the view
 * on the main thread. loadClassifies builds the stream, and queryClassifies runs inside it and
 * emits the list wrapped in a success Result. The DataCallback then unwraps that Result for the
 * view, and the subscription is passed to addDisposable.
 */
package com.lordenia.tally.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import com.lordenia.tally.TallyTables.ClassifyTable;
import com.lordenia.tally.bean.Classify;
import com.lordenia.tally.bean.Result;
import com.lordenia.tally.bean.callback.DataCallback;
import com.lordenia.tally.contract2.ClassifyContract;
import com.lordenia.tally.presenter.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public final class ClassifyPresenter extends BasePresenter<ClassifyContract.Callback> implements ClassifyContract.Presenter {
    private Context context;

    public ClassifyPresenter(Context c){
        this.context = c;
    }

    /**
     * A null type sends no selection clause, so no type filter is applied. Otherwise the type is
     * passed as a bound argument to "type = ?".
     */
    private void queryClassifies(String type, ObservableEmitter e){
        ContentResolver resolver = context.getContentResolver();
        List<Classify> classifies = new ArrayList<>();
        Cursor cr = resolver.query(ClassifyTable.CONTENT_URI, null, type == null ? null : "type = ?", type == null ? null : new String[]{type}, null);
        // A null cursor yields an empty list rather than an error.
        while (cr != null && cr.moveToNext()) {
            classifies.add(new Classify(cr));
        }
        if (cr != null) {
            cr.close();
        }
        // Emits a single success Result, even when the list is empty.
        e.onNext(Result.success(classifies));
    }

    @Override
    public void loadClassifies() {
        // The query runs on Schedulers.io(), and onData runs on the main thread, where the view is
        // updated.
        addDisposable(Observable.<Result<List<Classify>>>create(e -> queryClassifies(null,e))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new DataCallback<List<Classify>>(view){
                    @Override
                    public void onData(List<Classify> classifies) {
                        view.onClassifiesLoaded(classifies);
                    }
                }));
    }
}
