/*
 * Gives a BaseDialogFragment its presenter by writing the presenter field directly; null is stored
 * unchecked.
 */
package com.lordenia.tally.ui.fragment.base;

import com.lordenia.tally.contract.LoadContract;

public final class PlainFragmentInjector {
	public static <P extends LoadContract.Presenter> void inject(BaseDialogFragment<P> fragment, P presenter) {
		fragment.presenter = presenter;
	}
}
