/*
 * Its presenter adds no methods of its own, so requests come only from the inherited
 * RecordChangeContract presenter, bound to this Callback.
 */
package com.lordenia.tally.contract2;

import com.lordenia.tally.bean.Record;

import java.util.List;

/**
 * A RecordChangeContract delivering a Record list.
 */
public interface DetailListContract {


    interface Presenter extends RecordChangeContract.Presenter<Callback> {

    }

    interface Callback extends RecordChangeContract.Callback {

        void onDetailsLoaded(List<Record> records);
    }
}
