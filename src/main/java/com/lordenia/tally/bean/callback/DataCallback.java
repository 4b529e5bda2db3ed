/*
 * Result subscriber that unwraps a successful Result and passes only its data to onData.
 * Subclasses implement onData rather than onSuccess, which is final.
 */
package com.lordenia.tally.bean.callback;

import com.lordenia.tally.bean.Result;
import com.lordenia.tally.contract.LoadContract;

public abstract class DataCallback<D> extends ResultSubscriber<Result<D>> {

    public DataCallback(LoadContract.ErrorView view) {
        super(view);
    }

    public abstract void onData(D data);

    @Override
    public final void onSuccess(Result<D> result) {
        onData(result.data);
    }
}
