package com.lordenia.tally.contract2;

import com.lordenia.tally.contract.LoadContract;

/**
 * Base for loads that signal their end through onComplete as well as errors.
 */
public interface ProgressContract {


    interface View2<T extends Callback> extends LoadContract.LoadView<T> {

    }

    interface Callback extends LoadContract.ErrorView {

        void onComplete();
    }
}
