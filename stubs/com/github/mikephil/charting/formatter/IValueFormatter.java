// Stand-in for MPAndroidChart's IValueFormatter: not served by the registries here; the
// library's view-port parameter is left out.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
