/*
 * Sets BaseActivity's protected presenter from outside its subclasses; it is needed before
 * onCreate calls attachView.
 */
package com.lordenia.tally.ui.activity.base;

import com.lordenia.tally.contract.LoadContract;

public final class PresenterBinder<P extends LoadContract.Presenter> {
	public static <P extends LoadContract.Presenter> void attachPresenter(BaseActivity<P> activity, P presenter) {
		activity.presenter = presenter;
	}
}
