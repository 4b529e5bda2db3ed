// Stand-in for MPAndroidChart's YAxis: not served by the registries here; keeps the settings it
// is given.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean mDrawZeroLine;

    public void setDrawZeroLine(boolean enabled) { mDrawZeroLine = enabled; }
}
