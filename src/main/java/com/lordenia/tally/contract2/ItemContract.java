package com.lordenia.tally.contract2;

import com.lordenia.tally.bean.CalendarDay;

import java.util.List;

/**
 * A ProgressContract whose callback also receives a list of CalendarDay items.
 */
public interface ItemContract {

    interface View2 extends ProgressContract.View2<Callback> {

        void loadMonth(long selected, int year, int month);

    }

    interface Callback extends ProgressContract.Callback {

        void onItemsLoaded(List<CalendarDay> items);
    }
}
