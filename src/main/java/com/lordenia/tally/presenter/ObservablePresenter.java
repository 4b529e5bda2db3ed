package com.lordenia.tally.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.lordenia.tally.bus.BusPlaceholder;
import com.lordenia.tally.bus.EventBus;
import com.lordenia.tally.contract2.ProgressContract;
import com.lordenia.tally.presenter.base.BasePresenter;

/**
 * Base for presenters that must react when a BusPlaceholder arrives on the bus. Every subclass
 * gets this subscription from the constructor.
 */
public class ObservablePresenter<T extends ProgressContract.Callback> extends BasePresenter<T> implements ProgressContract.View2<T> {

    public ObservablePresenter() {
        // listen for BusPlaceholder events from the bus on the main thread
        // Held through addDisposable, the same way the subclasses hold their queries.
        addDisposable(EventBus.getInstance().relay.ofType(BusPlaceholder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onItem));
    }

    /**
     * The event's content is ignored. Any BusPlaceholder just calls view.onComplete() on the main
     * thread.
     */
    private void onItem(BusPlaceholder busPlaceholder) {
        view.onComplete();
    }
}
