package com.lordenia.tally.contract2;

import com.lordenia.tally.contract.LoadContract;

/**
 * Adds no methods: for presenters that need only LoadContract.Presenter.
 */
public interface SimplePresenter extends LoadContract.Presenter<SimpleCallback> {
}
