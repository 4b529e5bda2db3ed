// Stand-in for MPAndroidChart's Description: not served by the registries here; keeps the
// settings it is given and is not drawn.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
