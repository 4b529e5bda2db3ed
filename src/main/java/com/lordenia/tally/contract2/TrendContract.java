package com.lordenia.tally.contract2;

import com.lordenia.tally.bean.ChartPoint;

import java.util.List;

public interface TrendContract {

    interface Callback extends ProgressContract.Callback {

        /**
         * The points arrive with their amount maximum and minimum and an overall surplus.
         */
        void onTrendLoaded(List<ChartPoint> points, float amountMax, float amountMin, float surplus);
    }

    interface View2 extends ProgressContract.View2<Callback> {

    }
}
