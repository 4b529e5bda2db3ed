package com.lordenia.tally.bean;

import java.util.List;

/**
 * Holds chart points together with the income, expend and balance totals.
 */
public final class ChartData {
    public List<ChartPoint> points;
    public float income;
    public float expend;
    public float balance;
}
