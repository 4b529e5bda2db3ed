/*
 * Per-category stats for a range, plus the sum of their volumes.
 */
package com.lordenia.tally.bean;

import java.util.List;

public final class VolumeStats {
    public float totalVolume;
    public List<ClassifyStat> categories;
}
