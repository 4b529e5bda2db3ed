/*
 * Day-based record loading: a LoadContract presenter typed to this file's Callback, so a
 * loadDay(year, month, day) request is paired with onRecordsLoaded for its Record list.
 */
package com.lordenia.tally.contract2;

import com.lordenia.tally.bean.Record;
import com.lordenia.tally.contract.LoadContract;

import java.util.List;

/**
 * Presenter adds loadDay; Callback adds the loaded records.
 */
public interface RecordContract {

    interface Presenter extends LoadContract.Presenter<Callback> {

        void loadDay(int year, int month, int day);
    }

    interface Callback extends LoadContract.ErrorView {

        void onRecordsLoaded(List<Record> records);
    }
}
