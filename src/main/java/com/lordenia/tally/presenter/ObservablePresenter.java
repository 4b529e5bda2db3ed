package com.lordenia.tally.presenter;

import b.a.Observable;
import b.a.a.b.AndroidSchedulers;
import b.a.d.Action;
import b.a.d.Consumer;
import b.a.d.Function;
import b.a.d.Predicate;
import b.a.e.b.Functions;
import b.a.e.b.ObjectHelper;
import b.a.e.d.LambdaObserver;
import b.a.g.RxJavaPlugins;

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
        com.b.a.c relay = EventBus.getInstance().relay;
        ObjectHelper.requireNonNull(BusPlaceholder.class, "clazz is null");
        Predicate predicate = Functions.b(BusPlaceholder.class);
        ObjectHelper.requireNonNull(predicate, "predicate is null");
        Observable filtered = RxJavaPlugins.onAssembly(new b.a.e.e.a.c(relay, predicate));
        ObjectHelper.requireNonNull(BusPlaceholder.class, "clazz is null");
        Function mapper = Functions.a(BusPlaceholder.class);
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        Observable events = RxJavaPlugins.onAssembly(new b.a.e.e.a.d(filtered, mapper)).a(AndroidSchedulers.mainThread());
        Consumer<BusPlaceholder> onNext = this::onItem;
        Consumer onError = Functions.f;
        Action onComplete = Functions.c;
        Consumer onSubscribe = Functions.a();
        ObjectHelper.requireNonNull(onNext, "onNext is null");
        ObjectHelper.requireNonNull(onError, "onError is null");
        ObjectHelper.requireNonNull(onComplete, "onComplete is null");
        ObjectHelper.requireNonNull(onSubscribe, "onSubscribe is null");
        LambdaObserver observer = new LambdaObserver<>(onNext, onError, onComplete, onSubscribe);
        events.b(observer);
        // Held through addDisposable, the same way the subclasses hold their queries.
        addDisposable(observer);
    }

    /**
     * The event's content is ignored. Any BusPlaceholder just calls view.onComplete() on the main
     * thread.
     */
    private void onItem(BusPlaceholder busPlaceholder) {
        view.onComplete();
    }
}
