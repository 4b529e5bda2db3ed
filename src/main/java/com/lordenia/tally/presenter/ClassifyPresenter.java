package com.lordenia.tally.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import b.a.c_2;
import b.a.d_2;

import com.lordenia.tally.TallyTables.ClassifyTable;
import com.lordenia.tally.bean.Classify;
import com.lordenia.tally.bean.Result;
import com.lordenia.tally.bean.callback.DataCallback;
import com.lordenia.tally.contract2.ClassifyContract;
import com.lordenia.tally.presenter.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public final class ClassifyPresenter extends BasePresenter<ClassifyContract.Callback> implements ClassifyContract.View2 {
    private Context context;

    public ClassifyPresenter(Context c){
        this.context = c;
    }

    /**
     * A null type loads every classify; otherwise only matching rows load. A null cursor yields an
     * empty list.
     */
    private void queryClassifies(String type, d_2 e){
        ContentResolver resolver = context.getContentResolver();
        List<Classify> classifies = new ArrayList<>();
        Cursor cr = resolver.query(ClassifyTable.CONTENT_URI, null, type == null ? null : "type = ?", type == null ? null : new String[]{type}, null);
        while (cr != null && cr.moveToNext()) {
            classifies.add(new Classify(cr));
        }
        e.a(Result.success(classifies));
    }

    @Override
    public void loadClassifies() {
        // Passing null loads classifies of every type.
        addDisposable(c_2.a(e -> queryClassifies(null,e))
                .b(b.a.h.a_2.a())
                .a(b.a.a.b.a_2.a())
                .c(new DataCallback<List<Classify>>(view){
                    @Override
                    public void onData(List<Classify> classifies) {
                        view.onClassifiesLoaded(classifies);
                    }
                }));
    }
}
