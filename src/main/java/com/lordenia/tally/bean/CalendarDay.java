/*
 * One cell of a month calendar grid: its date, that day's income and expend totals, selection
 * state and flag bits.
 */
package com.lordenia.tally.bean;

public final class CalendarDay {
    public long timestamp;
    public int year;
    public int month;
    public int day;
    public int weekday;
    public float expend;
    public float income;
    public boolean selected;
    public int flags;
}
