package com.lordenia.tally.contract2;

import com.lordenia.tally.bean.ChartPoint;

import java.util.List;

public interface TrendContract {

    interface Callback extends RecordChangeContract.Callback {

        /**
         * The points arrive with the year's total income, total expend and balance.
         */
        void onTrendLoaded(List<ChartPoint> points, float totalIncome, float totalExpend, float balance);
    }

    interface Presenter extends RecordChangeContract.Presenter<Callback> {

    }
}
