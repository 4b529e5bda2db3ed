/*
 * Pairs a presenter that requests Classify lists through loadClassifies with a callback, also a
 * LoadContract.ErrorView, that receives them in onClassifiesLoaded.
 */
package com.lordenia.tally.contract2;

import com.lordenia.tally.bean.Classify;
import com.lordenia.tally.contract.LoadContract;

import java.util.List;

public interface ClassifyContract {


    interface Callback extends LoadContract.ErrorView {

        void onClassifiesLoaded(List<Classify> classifies);
    }

    interface Presenter extends LoadContract.Presenter<Callback> {

        void loadClassifies();

    }
}
