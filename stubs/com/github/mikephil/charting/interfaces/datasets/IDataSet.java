// Stand-in for MPAndroidChart's IDataSet: not served by the registries here; what charts and
// chart data read from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet<T extends Entry> {
    String getLabel();
    int getEntryCount();
    T getEntryForIndex(int index);
    List<Integer> getColors();
    int getColor(int index);
}
