package com.lordenia.tally.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.lordenia.tally.bus.EventBus;
import com.lordenia.tally.bus.RecordChangedEvent;
import com.lordenia.tally.contract2.RecordChangeContract;
import com.lordenia.tally.presenter.base.BasePresenter;

/**
 * Base for presenters that must react when a RecordChangedEvent arrives on the bus. Every subclass
 * gets this subscription from the constructor.
 */
public class ObservablePresenter<T extends RecordChangeContract.Callback> extends BasePresenter<T> implements RecordChangeContract.Presenter<T> {

    public ObservablePresenter() {
        // listen for RecordChangedEvents from the bus on the main thread
        // Held through addDisposable, the same way the subclasses hold their queries.
        addDisposable(EventBus.getInstance().relay.ofType(RecordChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRecordChanged));
    }

    /**
     * The event's content is ignored. Any RecordChangedEvent just calls view.onRecordsChanged() on the
     * main thread.
     */
    private void onRecordChanged(RecordChangedEvent event) {
        view.onRecordsChanged();
    }
}
