package com.lordenia.tally.contract2;

import com.lordenia.tally.bean.ListItem;
import com.lordenia.tally.contract.LoadContract;

import java.util.List;

public interface SelectionContract {

    interface Callback extends LoadContract.ErrorView {
        /**
         * The day items arrive together with the selected day's index.
         */
        void onDaysLoaded(List<ListItem> items, int selectedIndex);
    }

    interface Presenter extends LoadContract.Presenter<Callback> {
    }
}
