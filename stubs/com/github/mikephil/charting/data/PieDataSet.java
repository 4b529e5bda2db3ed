// Stand-in for MPAndroidChart's PieDataSet: not served by the registries here; keeps the slices
// and their spacing settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {
    private float mSliceSpace;
    private float mShift = 18f;

    public PieDataSet(List<PieEntry> values, String label) { super(values, label); }
    public void setSliceSpace(float spaceDp) { mSliceSpace = spaceDp; }
    public void setSelectionShift(float shift) { mShift = shift; }
}
