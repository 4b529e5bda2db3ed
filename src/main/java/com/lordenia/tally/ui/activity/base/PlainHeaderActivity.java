/*
 * Adds no members, so subclasses get HeaderActivity's behaviour unchanged.
 */
package com.lordenia.tally.ui.activity.base;

import com.lordenia.tally.contract.LoadContract;

public abstract class PlainHeaderActivity<P extends LoadContract.Presenter> extends HeaderActivity<P> {
}
