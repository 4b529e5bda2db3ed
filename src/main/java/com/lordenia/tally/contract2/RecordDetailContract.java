/*
 * Single-record loading by integer id: loadRecord(id) on a RecordChangeContract presenter, with
 * onRecordLoaded as the matching callback.
 */
package com.lordenia.tally.contract2;

import com.lordenia.tally.bean.Record;

public interface RecordDetailContract {


    interface Presenter extends RecordChangeContract.Presenter<Callback> {

        void loadRecord(int id);

    }

    /**
     * A single record arrives here.
     */
    interface Callback extends RecordChangeContract.Callback {
        void onRecordLoaded(Record record);
    }
}
