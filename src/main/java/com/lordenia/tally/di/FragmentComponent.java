/*
 * Fragment counterpart of the activity injector: a Builder requires a ContextProvider, and each
 * inject overload builds a new presenter and passes it with the fragment to
 * BaseFragmentInjector.inject or PlainFragmentInjector.inject. RemarkDialogFragment and
 * SelectMonthFragment use PlainFragmentInjector; the other five use BaseFragmentInjector.
 * Context-dependent presenters fetch the context at injection time and throw NullPointerException
 * when it is null.
 */
package com.lordenia.tally.di;

import com.lordenia.tally.presenter.FilterRecordPresenter;
import com.lordenia.tally.presenter.MonthlyTrendPresenter;
import com.lordenia.tally.presenter.RangeStatPresenter;
import com.lordenia.tally.presenter.StubPresenter;
import com.lordenia.tally.presenter.YearSummaryPresenter;
import com.lordenia.tally.ui.fragment.PieFragment;
import com.lordenia.tally.ui.fragment.RecordDateFragment;
import com.lordenia.tally.ui.fragment.RemarkDialogFragment;
import com.lordenia.tally.ui.fragment.SelectMonthFragment;
import com.lordenia.tally.ui.fragment.StatementFragment;
import com.lordenia.tally.ui.fragment.TallyFragment;
import com.lordenia.tally.ui.fragment.TrendFragment;
import com.lordenia.tally.ui.fragment.base.BaseFragmentInjector;
import com.lordenia.tally.ui.fragment.base.PlainFragmentInjector;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FragmentComponent implements FragmentInjector {
  private ContextProvider contextProvider;

  private FragmentComponent(Builder builder) {
    this.contextProvider = builder.contextProvider;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(PieFragment fragment) {
    // The context is read from the provider on each call rather than stored, so each injection
    // uses whatever the provider returns at that moment.
    BaseFragmentInjector.inject(fragment, new RangeStatPresenter(Preconditions.checkNotNull(contextProvider.provideContext(), "Cannot return null from a non-@Nullable component method")));
  }

  @Override
  public void inject(RecordDateFragment fragment) {
    BaseFragmentInjector.inject(fragment, new MonthlyTrendPresenter(Preconditions.checkNotNull(contextProvider.provideContext(), "Cannot return null from a non-@Nullable component method")));
  }

  @Override
  public void inject(RemarkDialogFragment fragment) {
    // StubPresenter with the plain injector; no context is requested.
    PlainFragmentInjector.inject(fragment, new StubPresenter());
  }

  @Override
  public void inject(SelectMonthFragment fragment) {
    PlainFragmentInjector.inject(fragment, new StubPresenter());
  }

  @Override
  public void inject(StatementFragment fragment) {
    // StatementFragment takes the base injector path but with a StubPresenter, so no context is
    // needed.
    BaseFragmentInjector.inject(fragment, new StubPresenter());
  }

  @Override
  public void inject(TallyFragment fragment) {
    BaseFragmentInjector.inject(fragment, new FilterRecordPresenter(Preconditions.checkNotNull(contextProvider.provideContext(), "Cannot return null from a non-@Nullable component method")));
  }

  @Override
  public void inject(TrendFragment fragment) {
    BaseFragmentInjector.inject(fragment, new YearSummaryPresenter(Preconditions.checkNotNull(contextProvider.provideContext(), "Cannot return null from a non-@Nullable component method")));
  }

  public static final class Builder {
    ContextProvider contextProvider;

    private Builder() {
    }

    /**
     * Throws IllegalStateException when no provider was set; one Builder may build several
     * components, all sharing the same provider.
     */
    public FragmentInjector build() {
      if (contextProvider == null) {
        throw new IllegalStateException(ContextProvider.class.getCanonicalName() + " must be set");
      }
      return new FragmentComponent(this);
    }

    /**
     * Null is rejected here with NullPointerException; returns this for chaining.
     */
    public Builder setContextProvider(ContextProvider contextProvider) {
      this.contextProvider = Preconditions.checkNotNull(contextProvider);
      return this;
    }
  }
}
