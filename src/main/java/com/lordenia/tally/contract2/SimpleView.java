package com.lordenia.tally.contract2;

import com.lordenia.tally.contract.LoadContract;

/**
 * Adds no methods: for views that need only LoadContract.LoadView.
 */
public interface SimpleView extends LoadContract.LoadView<SimpleCallback> {
}
