package com.lordenia.tally.contract2;

import com.lordenia.tally.bean.ListItem;
import com.lordenia.tally.contract.LoadContract;

import java.util.List;

public interface SelectionContract {

    interface Callback extends LoadContract.ErrorView {
        /**
         * The selected items arrive together with a column count.
         */
        void onItemsSelected(List<ListItem> items, int columns);
    }

    interface View2 extends LoadContract.LoadView<Callback> {
    }
}
