/*
 * Injection entry points for eight activity types, one inject overload each, implemented by
 * ActivityComponent, which attaches a newly built presenter to the given activity. The overload is
 * picked from the argument's static type, so callers pass the concrete activity class.
 */
package com.lordenia.tally.di;

import com.lordenia.tally.ui.activity.AddOrEditTallyActivity;
import com.lordenia.tally.ui.activity.DatePickerActivity;
import com.lordenia.tally.ui.activity.DateRecordActivity;
import com.lordenia.tally.ui.activity.MainActivity;
import com.lordenia.tally.ui.activity.RecordDetailActivity;
import com.lordenia.tally.ui.activity.RecordPickActivity;
import com.lordenia.tally.ui.activity.SearchActivity;
import com.lordenia.tally.ui.activity.TallyDetailActivity;

public interface ActivityInjector {

    void inject(MainActivity activity);

    void inject(AddOrEditTallyActivity activity);

    void inject(RecordPickActivity activity);

    void inject(TallyDetailActivity activity);

    void inject(RecordDetailActivity activity);

    void inject(DateRecordActivity activity);

    void inject(DatePickerActivity activity);

    void inject(SearchActivity activity);
}
