package com.lordenia.tally.contract2;

import com.lordenia.tally.bean.Record;

import java.util.List;

public interface AmountListContract {


    interface Presenter extends RecordChangeContract.Presenter<Callback> {

    }

    interface Callback extends RecordChangeContract.Callback {

        /**
         * The records' total volume arrives together with the record list.
         */
        void onAmountListLoaded(List<Record> records, float totalVolume);
    }
}
