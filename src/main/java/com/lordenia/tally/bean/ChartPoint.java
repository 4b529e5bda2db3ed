/*
 * Balance, income and expend figures for one year-and-month chart point.
 */
package com.lordenia.tally.bean;

public final class ChartPoint {
    public int year;
    public int month;
    public float balance;
    public float income;
    public float expend;
    public int maxMonth;
}
