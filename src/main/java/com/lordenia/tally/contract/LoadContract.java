package com.lordenia.tally.contract;

/**
 * Contracts for views that report a load start, a loaded result, and errors.
 */
public interface LoadContract {

    interface LoadView<T extends LoadContract.ErrorView> {

        void onStart();

        void onSuccess(T data);
    }

    interface ErrorView {
        void showError(String message);
    }

}
