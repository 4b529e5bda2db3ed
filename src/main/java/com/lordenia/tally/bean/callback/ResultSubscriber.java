package com.lordenia.tally.bean.callback;

import com.lordenia.tally.bean.BaseResult;
import com.lordenia.tally.contract.LoadContract;

public abstract class ResultSubscriber<R extends BaseResult> extends b.a.f.a_2<R> {
    private LoadContract.ErrorView view;

    public ResultSubscriber(LoadContract.ErrorView view) {
        this.view = view;
    }

    @Override
    public final void b_() {

    }

    abstract public void onSuccess(R r);

    /**
     * Any code other than 200 goes to showError and skips onSuccess.
     */
    @Override
    public final void b(R r) {
        if (r.code != 200) {
            String message = r.message;
            view.showError(message);
            return;
        }
        onSuccess(r);
    }

    @Override
    public final void a(Throwable t) {
    }
}
