// Stand-in for MPAndroidChart's ComponentBase: not served by the registries here; keeps the
// settings it is given.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mYOffset = 5f;
    protected float mTextSize = 10f;

    public void setEnabled(boolean enabled) { mEnabled = enabled; }
    public boolean isEnabled() { return mEnabled; }
    public void setYOffset(float yOffset) { mYOffset = yOffset; }
    public void setTextSize(float size) { mTextSize = size; }
}
