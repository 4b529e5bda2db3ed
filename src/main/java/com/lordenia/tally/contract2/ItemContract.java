package com.lordenia.tally.contract2;

import com.lordenia.tally.bean.CalendarDay;

import java.util.List;

/**
 * A RecordChangeContract whose callback also receives a list of CalendarDay items.
 */
public interface ItemContract {

    interface Presenter extends RecordChangeContract.Presenter<Callback> {

        void loadMonth(long selected, int year, int month);

    }

    interface Callback extends RecordChangeContract.Callback {

        void onItemsLoaded(List<CalendarDay> items);
    }
}
