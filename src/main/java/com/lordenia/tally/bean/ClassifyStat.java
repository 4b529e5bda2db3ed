/*
 * Per-category totals for a date range, read from one cursor row. The cursor supplies the sum,
 * record count, icon, name and type; percent and color are not read from it and are filled in
 * later by RangeStatPresenter.
 */
package com.lordenia.tally.bean;

import android.database.Cursor;

public final class ClassifyStat {
    public float volume;
    public String icon;
    public String name;
    public String type;
    public int id;
    public int count;
    public float percent;
    public int color;

    /**
     * Reads the current row only. Each of the six columns must be present under exactly these
     * names, or getColumnIndexOrThrow throws IllegalArgumentException, so the query must alias its
     * columns to match.
     */
    public ClassifyStat(Cursor sourceCursor) {
        int indexId = sourceCursor.getColumnIndexOrThrow("_id");
        int indexType = sourceCursor.getColumnIndexOrThrow("type");
        int indexVolume = sourceCursor.getColumnIndexOrThrow("volume");
        int indexIcon = sourceCursor.getColumnIndexOrThrow("icon");
        int indexName = sourceCursor.getColumnIndexOrThrow("name");
        int indexCount = sourceCursor.getColumnIndexOrThrow("count");
        this.volume = sourceCursor.getFloat(indexVolume);
        this.id = sourceCursor.getInt(indexId);
        this.type = sourceCursor.getString(indexType);
        this.icon = sourceCursor.getString(indexIcon);
        this.name = sourceCursor.getString(indexName);
        this.count = sourceCursor.getInt(indexCount);
    }
}
