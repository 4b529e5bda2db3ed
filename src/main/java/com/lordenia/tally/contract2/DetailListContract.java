package com.lordenia.tally.contract2;

import com.lordenia.tally.bean.Record;

import java.util.List;

/**
 * A ProgressContract delivering a Record list, with the end signalled by onComplete.
 */
public interface DetailListContract {


    interface View2 extends ProgressContract.View2<Callback> {

    }

    interface Callback extends ProgressContract.Callback {

        void onDetailsLoaded(List<Record> records);
    }
}
