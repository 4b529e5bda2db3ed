package com.lordenia.tally.contract;

/**
 * Contracts between presenters and the views they report to, which show errors.
 */
public interface LoadContract {

    interface Presenter<T extends LoadContract.ErrorView> {

        void detachView();

        void attachView(T view);
    }

    interface ErrorView {
        void showError(String message);
    }

}
