/*
 * Adds nothing to BasePresenter; it only ties the SimpleCallback view type to SimplePresenter.
 */
package com.lordenia.tally.presenter;

import com.lordenia.tally.contract2.SimpleCallback;
import com.lordenia.tally.contract2.SimplePresenter;
import com.lordenia.tally.presenter.base.BasePresenter;

public final class StubPresenter extends BasePresenter<SimpleCallback> implements SimplePresenter {
}
