/*
 * A LoadContract presenter with no request method of its own, paired with a callback receiving a
 * Record list through onSearchResults.
 */
package com.lordenia.tally.contract2;

import com.lordenia.tally.bean.Record;
import com.lordenia.tally.contract.LoadContract;

import java.util.List;

public interface SearchContract {

    interface Presenter extends LoadContract.Presenter<Callback> {
    }

    interface Callback extends LoadContract.ErrorView {
        void onSearchResults(List<Record> records);
    }
}
