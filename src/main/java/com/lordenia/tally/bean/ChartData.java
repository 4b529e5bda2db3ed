package com.lordenia.tally.bean;

import java.util.List;

/**
 * Holds chart points together with min, max and average volume values.
 */
public final class ChartData {
    public List<ChartPoint> points;
    public float minVolume;
    public float maxVolume;
    public float average;
}
