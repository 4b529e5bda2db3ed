/*
 * Hand-wired injector for the app's activities: a Builder collects a ContextProvider, build()
 * rejects a missing one, and each inject overload creates a fresh presenter for its activity type
 * and hands both to PresenterBinder.attachPresenter. Presenters that need an Android Context get
 * it from contextProvider.provideContext() at injection time, checked non-null so a null context
 * throws NullPointerException before the presenter is built. StubPresenter and
 * CalendarDayPresenter take no context.
 */
package com.lordenia.tally.di;

import com.lordenia.tally.presenter.CalendarDayPresenter;
import com.lordenia.tally.presenter.ClassifyPresenter;
import com.lordenia.tally.presenter.DayRecordPresenter;
import com.lordenia.tally.presenter.RangeRecordPresenter;
import com.lordenia.tally.presenter.RecordPresenter;
import com.lordenia.tally.presenter.RecordSearchPresenter;
import com.lordenia.tally.presenter.StubPresenter;
import com.lordenia.tally.ui.activity.AddOrEditTallyActivity;
import com.lordenia.tally.ui.activity.DatePickerActivity;
import com.lordenia.tally.ui.activity.DateRecordActivity;
import com.lordenia.tally.ui.activity.MainActivity;
import com.lordenia.tally.ui.activity.RecordDetailActivity;
import com.lordenia.tally.ui.activity.RecordPickActivity;
import com.lordenia.tally.ui.activity.SearchActivity;
import com.lordenia.tally.ui.activity.TallyDetailActivity;
import com.lordenia.tally.ui.activity.base.PresenterBinder;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityComponent implements ActivityInjector {
  // Assigned only in the constructor, so every inject call reads the same provider.
  private ContextProvider contextProvider;

  // Private so instances come only from Builder.build(), which has already verified the provider
  // is set.
  private ActivityComponent(Builder builder) {
    this.contextProvider = builder.contextProvider;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(AddOrEditTallyActivity activity) {
    // Each call constructs a new presenter; nothing is cached or shared between activities or
    // between repeated injections.
    PresenterBinder.attachPresenter(activity, new ClassifyPresenter(Preconditions.checkNotNull(contextProvider.provideContext(), "Cannot return null from a non-@Nullable component method")));
  }

  @Override
  public void inject(DatePickerActivity activity) {
    // StubPresenter takes no context, so provideContext is not called for DatePickerActivity or
    // MainActivity.
    PresenterBinder.attachPresenter(activity, new StubPresenter());
  }

  @Override
  public void inject(DateRecordActivity activity) {
    PresenterBinder.attachPresenter(activity, new DayRecordPresenter(Preconditions.checkNotNull(contextProvider.provideContext(), "Cannot return null from a non-@Nullable component method")));
  }

  @Override
  public void inject(MainActivity activity) {
    PresenterBinder.attachPresenter(activity, new StubPresenter());
  }

  @Override
  public void inject(RecordDetailActivity activity) {
    PresenterBinder.attachPresenter(activity, new RecordPresenter(Preconditions.checkNotNull(contextProvider.provideContext(), "Cannot return null from a non-@Nullable component method")));
  }

  @Override
  public void inject(RecordPickActivity activity) {
    PresenterBinder.attachPresenter(activity, new CalendarDayPresenter());
  }

  @Override
  public void inject(SearchActivity activity) {
    PresenterBinder.attachPresenter(activity, new RecordSearchPresenter(Preconditions.checkNotNull(contextProvider.provideContext(), "Cannot return null from a non-@Nullable component method")));
  }

  @Override
  public void inject(TallyDetailActivity activity) {
    PresenterBinder.attachPresenter(activity, new RangeRecordPresenter(Preconditions.checkNotNull(contextProvider.provideContext(), "Cannot return null from a non-@Nullable component method")));
  }

  public static final class Builder {
    ContextProvider contextProvider;

    private Builder() {
    }

    /**
     * Fails fast with IllegalStateException naming ContextProvider when setContextProvider was
     * never called; the result is typed as the ActivityInjector interface.
     */
    public ActivityInjector build() {
      if (contextProvider == null) {
        throw new IllegalStateException(ContextProvider.class.getCanonicalName() + " must be set");
      }
      return new ActivityComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException, so build() sees null only when this setter
     * was skipped.
     */
    public Builder setContextProvider(ContextProvider contextProvider) {
      this.contextProvider = Preconditions.checkNotNull(contextProvider);
      return this;
    }
  }
}
