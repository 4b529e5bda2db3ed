package com.lordenia.tally.presenter.base;

import b.a.b.b_2;

import com.lordenia.tally.contract.LoadContract;

/**
 * Holds the attached view and a container created lazily; onSuccess attaches a view, onStart
 * detaches both.
 */
public class BasePresenter<T extends LoadContract.ErrorView> implements LoadContract.LoadView<T> {
    public T view;
    protected b.a.b.a_2 disposables;

    /**
     * The container is dropped, so the next addDisposable starts a new one.
     */
    @Override
    public final void onStart() {
        view = null;
        if (disposables != null) {
            disposables.a();
            disposables = null;
        }
    }

    /**
     * Synchronized so two threads cannot each create a container and lose one registration.
     */
    protected final synchronized void addDisposable(b_2 disposable) {
        if (disposables == null) {
            disposables = new b.a.b.a_2();
        }
        disposables.a(disposable);
    }

    @Override
    public final void onSuccess(T view) {
        this.view = view;
    }
}
