package com.lordenia.tally.contract2;

import com.lordenia.tally.bean.Record;

import java.util.List;

public interface AmountListContract {


    interface View2 extends ProgressContract.View2<Callback> {

    }

    interface Callback extends ProgressContract.Callback {

        /**
         * A single surplus figure arrives together with the record list.
         */
        void onAmountListLoaded(List<Record> records, float surplus);
    }
}
