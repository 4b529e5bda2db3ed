package com.lordenia.tally.contract2;

import com.lordenia.tally.contract.LoadContract;

/**
 * Base for views that load again through onRecordsChanged when a record is saved or deleted.
 */
public interface RecordChangeContract {


    interface Presenter<T extends Callback> extends LoadContract.Presenter<T> {

    }

    interface Callback extends LoadContract.ErrorView {

        void onRecordsChanged();
    }
}
