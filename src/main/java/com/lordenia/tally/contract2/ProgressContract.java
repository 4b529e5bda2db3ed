package com.lordenia.tally.contract2;

import com.lordenia.tally.contract.LoadContract;

/**
 * Base for loads that signal their end through onComplete as well as errors.
 */
public interface ProgressContract {


    interface View2 extends LoadContract.LoadView {

    }

    interface Callback extends LoadContract.ErrorView {

        void onComplete();
    }
}
