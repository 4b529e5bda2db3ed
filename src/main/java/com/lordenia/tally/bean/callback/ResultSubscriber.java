/*
 * Observer that sends failures to an error view. A result whose code is not 200 shows its message,
 * and a stream error shows the throwable's message. Only results with code 200 reach onSuccess.
 */
package com.lordenia.tally.bean.callback;

import com.lordenia.tally.bean.BaseResult;
import com.lordenia.tally.contract.LoadContract;

import io.reactivex.observers.DisposableObserver;

public abstract class ResultSubscriber<R extends BaseResult> extends DisposableObserver<R> {
    private LoadContract.ErrorView view;

    public ResultSubscriber(LoadContract.ErrorView view) {
        this.view = view;
    }

    /**
     * Completion needs no handling, and this is final so subclasses cannot change it.
     */
    @Override
    public final void onComplete() {

    }

    abstract public void onSuccess(R r);

    @Override
    public final void onNext(R r) {
        if (r.code != 200) {
            view.showError(r.message);
            return;
        }
        onSuccess(r);
    }

    @Override
    public final void onError(Throwable t) {
        view.showError(t.getMessage());
    }
}
