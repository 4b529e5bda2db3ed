/*
 * Base presenter that holds its view and gathers RxJava subscriptions, so detachView can dispose
 * every one of them together.
 */
package com.lordenia.tally.presenter.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.lordenia.tally.contract.LoadContract;

/**
 * Holds the attached view and a container created lazily; attachView attaches a view, detachView
 * drops both.
 */
public class BasePresenter<T extends LoadContract.ErrorView> implements LoadContract.Presenter<T> {
    public T view;
    protected CompositeDisposable disposables;

    @Override
    public final void detachView() {
        view = null;
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
    }

    /**
     * Synchronized so concurrent first calls share one container; after detachView nulls it, the
     * next call starts a fresh one.
     */
    protected final synchronized void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public final void attachView(T view) {
        this.view = view;
    }
}
