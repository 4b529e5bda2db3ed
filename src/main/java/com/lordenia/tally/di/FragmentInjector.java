/*
 * Seven inject overloads, one per fragment type, implemented by FragmentComponent; the fragment's
 * static type selects the overload, and each call attaches a newly created presenter to that
 * fragment.
 */
package com.lordenia.tally.di;

import com.lordenia.tally.ui.fragment.PieFragment;
import com.lordenia.tally.ui.fragment.RecordDateFragment;
import com.lordenia.tally.ui.fragment.RemarkDialogFragment;
import com.lordenia.tally.ui.fragment.SelectMonthFragment;
import com.lordenia.tally.ui.fragment.StatementFragment;
import com.lordenia.tally.ui.fragment.TallyFragment;
import com.lordenia.tally.ui.fragment.TrendFragment;

public interface FragmentInjector {

    void inject(RemarkDialogFragment fragment);

    void inject(SelectMonthFragment fragment);

    void inject(TallyFragment fragment);

    void inject(StatementFragment fragment);

    void inject(TrendFragment fragment);

    void inject(PieFragment fragment);

    void inject(RecordDateFragment fragment);
}
