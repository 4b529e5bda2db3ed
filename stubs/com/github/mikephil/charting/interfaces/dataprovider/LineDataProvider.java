// Stand-in for MPAndroidChart's LineDataProvider: not served by the registries here; LineChart
// is the provider handed to a fill formatter.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
