// Stand-in for MPAndroidChart's DataSet: not served by the registries here; keeps the entries,
// label, colours and value settings it is given.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> mValues;
    private final String mLabel;
    protected List<Integer> mColors = new ArrayList<>();
    private boolean mDrawIcons = true;
    private MPPointF mIconsOffset;
    private boolean mDrawValues = true;
    private float mValueTextSize = 17f;
    private float mFormLineWidth;

    public DataSet(List<T> values, String label) {
        mValues = values;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    /**
     * Only swaps the list, while the library also recomputes the set's min and max.
     */
    public void setValues(List<T> values) { mValues = values; }
    public List<T> getValues() { return mValues; }
    @Override public String getLabel() { return mLabel; }
    @Override public int getEntryCount() { return mValues.size(); }
    @Override public T getEntryForIndex(int index) { return mValues.get(index); }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) { mColors = colors; }
    @Override public List<Integer> getColors() { return mColors; }
    @Override public int getColor(int index) { return mColors.get(index % mColors.size()); }
    public void setDrawIcons(boolean enabled) { mDrawIcons = enabled; }
    public void setIconsOffset(MPPointF offset) { mIconsOffset = offset; }
    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
    /**
     * Stores the size as given, while the library converts it from dp to pixels.
     */
    public void setValueTextSize(float size) { mValueTextSize = size; }
    public void setFormLineWidth(float formLineWidth) { mFormLineWidth = formLineWidth; }
}
