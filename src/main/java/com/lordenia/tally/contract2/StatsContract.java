package com.lordenia.tally.contract2;

import com.lordenia.tally.bean.ClassifyStat;

import java.util.List;

public interface StatsContract {

    interface Callback extends ProgressContract.Callback {

        /**
         * Stats arrive together with their total and a title, separately from onComplete.
         */
        void onStatsLoaded(List<ClassifyStat> stats, float total, String title);
    }

    interface View2 extends ProgressContract.View2<Callback> {

        void loadRangeStats(String type, int yearStart, int dayStart, int yearEnd, int dayEnd);
    }
}
