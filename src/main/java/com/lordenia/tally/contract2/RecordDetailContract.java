package com.lordenia.tally.contract2;

import com.lordenia.tally.bean.Record;

public interface RecordDetailContract {


    interface View2 extends ProgressContract.View2<Callback> {

        void loadRecord(int id);

    }

    /**
     * A single record arrives here; the end of the load is signalled separately by onComplete.
     */
    interface Callback extends ProgressContract.Callback {
        void onRecordLoaded(Record record);
    }
}
