/*
 * Range statistics: loadRangeStats takes a type string and start and end points, each given as a
 * year and a day value; the callback gets ClassifyStat entries, their total and the type.
 */
package com.lordenia.tally.contract2;

import com.lordenia.tally.bean.ClassifyStat;

import java.util.List;

public interface StatsContract {

    interface Callback extends RecordChangeContract.Callback {

        /**
         * Stats arrive together with their total and the classify type.
         */
        void onStatsLoaded(List<ClassifyStat> stats, float total, String type);
    }

    interface Presenter extends RecordChangeContract.Presenter<Callback> {

        void loadRangeStats(String type, int yearStart, int dayStart, int yearEnd, int dayEnd);
    }
}
