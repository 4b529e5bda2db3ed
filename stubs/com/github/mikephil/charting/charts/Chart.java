// Stand-in for MPAndroidChart's Chart: not served by the registries here; a View that keeps its
// data, description, legend and settings. It does not animate; animate calls just redraw.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private float mExtraLeftOffset, mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getData() { return mData; }
    public void notifyDataSetChanged() { invalidate(); }
    public Description getDescription() { return mDescription; }
    public Legend getLegend() { return mLegend; }
    /**
     * Stored only; this stub handles no touch, while the library's Chart stops reacting to
     * gestures when touch is disabled.
     */
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { mHighlightPerTapEnabled = enabled; }
    public void setDragDecelerationFrictionCoef(float newValue) { mDragDecelerationFrictionCoef = newValue; }
    public void setExtraLeftOffset(float offset) { mExtraLeftOffset = offset; }
    public void setExtraTopOffset(float offset) { mExtraTopOffset = offset; }
    public void setExtraRightOffset(float offset) { mExtraRightOffset = offset; }
    public void setExtraBottomOffset(float offset) { mExtraBottomOffset = offset; }
    /**
     * Only redraws: no highlight is kept or drawn, unlike the library's Chart, which marks the
     * given values.
     */
    public void highlightValues(Highlight[] highs) { invalidate(); }
    public void animateX(int durationMillis) { invalidate(); }
    public void animateY(int durationMillis, Easing.EasingOption option) { invalidate(); }
    protected float dp(float value) { return value * getResources().getDisplayMetrics().density; }
}
