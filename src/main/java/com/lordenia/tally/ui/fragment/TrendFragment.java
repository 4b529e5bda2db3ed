/*
 * Shows one year's monthly income, expense and balance as three filled line series, with yearly
 * totals and a list, and lets the user step between years. initViews configures the chart and
 * list, records the current year and asks the presenter to load it. The year buttons and
 * onRecordsChanged ask again for selectedYear. The presenter answers through onTrendLoaded, which
 * turns each ChartPoint into one entry per series, then fills or rebuilds the chart, the totals
 * and the adapter. The presenter, injected in attachPresenter, must already be set when initViews
 * runs.
 */
package com.lordenia.tally.ui.fragment;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordenia.tally.R;
import com.lordenia.tally.bean.ChartPoint;
import com.lordenia.tally.contract2.TrendContract;
import com.lordenia.tally.presenter.YearSummaryPresenter;
import com.lordenia.tally.ui.adapter.TrendAdapter;
import com.lordenia.tally.ui.fragment.base.BaseFragment;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TrendFragment extends BaseFragment<YearSummaryPresenter> implements TrendContract.Callback {
    @BindView(R.id.line_chart)
    LineChart chart;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_total_income)
    TextView tvTotalIncome;
    @BindView(R.id.tv_total_expend)
    TextView tvTotalExpend;
    @BindView(R.id.tv_total_surplus)
    TextView tvTotalSurplus;

    @BindView(R.id.tv_year)
    TextView tvYear;

    /**
     * Upper bound for selectedYear, read once from the calendar in initViews.
     */
    private int currentYear;
    /**
     * Year currently shown; every load request uses this value.
     */
    private int selectedYear;

    private TrendAdapter adapter;

    /**
     * Grouped whole-number pattern for x-axis labels: 3f formats as "3", and 1000f as "1,000".
     */
    private DecimalFormat monthLabelFormat = new DecimalFormat("###,###,###,##0");

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_trend;
    }

    @Override
    public final void initViews() {
        chart.setBackgroundColor(Color.WHITE);
        chart.getDescription().setEnabled(false);

        chart.setTouchEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps axis labels on whole steps, so fractional x-values never get their
        // own label.
        xAxis.setGranularity(1f);
        // Requests twelve labels across the x range.
        xAxis.setLabelCount(12);
        xAxis.setAvoidFirstLastClipping(true);
        // Each x-value is labelled with the suffix 月, e.g. 3f becomes "3月".
        xAxis.setValueFormatter((value, axis) -> formatMonthLabel(value, axis) );

        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        // With the right axis off, only the left axis shows values; the fill formatter below also
        // reads the left axis.
        rightAxis.setEnabled(false);

        LimitLine ll1 = new LimitLine(9f, "Index 10");
        ll1.setLineWidth(4f);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll1.setTextSize(10f);

        LimitLine ll2 = new LimitLine(150f, "Upper Limit");
        ll2.setLineWidth(4f);
        ll2.enableDashedLine(10f, 10f, 0f);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll2.setTextSize(10f);

        LimitLine ll3 = new LimitLine(-30f, "Lower Limit");
        ll3.setLineWidth(4f);
        ll3.enableDashedLine(10f, 10f, 0f);
        ll3.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll3.setTextSize(10f);

        // Dashed grid lines on the left axis: 10-pixel dashes with 10-pixel gaps and no phase
        // offset.
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);

        // Align and orient the legend according to its position constant
        Legend legend = chart.getLegend();
        Legend.LegendPosition pos = Legend.LegendPosition.ABOVE_CHART_CENTER;
        // pos is a constant, so only one branch ever runs.
        switch (pos) {
            case LEFT_OF_CHART:
            case LEFT_OF_CHART_CENTER:
            case LEFT_OF_CHART_INSIDE:
                legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
                legend.setVerticalAlignment(pos == Legend.LegendPosition.LEFT_OF_CHART_CENTER
                        ? Legend.LegendVerticalAlignment.CENTER : Legend.LegendVerticalAlignment.TOP);
                legend.setOrientation(Legend.LegendOrientation.VERTICAL);
                break;
            case RIGHT_OF_CHART:
            case RIGHT_OF_CHART_CENTER:
            case RIGHT_OF_CHART_INSIDE:
                legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                legend.setVerticalAlignment(pos == Legend.LegendPosition.RIGHT_OF_CHART_CENTER
                        ? Legend.LegendVerticalAlignment.CENTER : Legend.LegendVerticalAlignment.TOP);
                legend.setOrientation(Legend.LegendOrientation.VERTICAL);
                break;
            case ABOVE_CHART_LEFT:
            case ABOVE_CHART_RIGHT:
            case ABOVE_CHART_CENTER:
                legend.setHorizontalAlignment(pos == Legend.LegendPosition.ABOVE_CHART_LEFT
                        ? Legend.LegendHorizontalAlignment.LEFT : (pos == Legend.LegendPosition.ABOVE_CHART_RIGHT
                                ? Legend.LegendHorizontalAlignment.RIGHT : Legend.LegendHorizontalAlignment.CENTER));
                legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
                break;
            case BELOW_CHART_LEFT:
            case BELOW_CHART_RIGHT:
            case BELOW_CHART_CENTER:
                legend.setHorizontalAlignment(pos == Legend.LegendPosition.BELOW_CHART_LEFT
                        ? Legend.LegendHorizontalAlignment.LEFT : (pos == Legend.LegendPosition.BELOW_CHART_RIGHT
                                ? Legend.LegendHorizontalAlignment.RIGHT : Legend.LegendHorizontalAlignment.CENTER));
                legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
                break;
            case PIE_CHART_CENTER:
                legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
                legend.setOrientation(Legend.LegendOrientation.VERTICAL);
                break;
        }
        // True only for the positions LEFT_OF_CHART_INSIDE and RIGHT_OF_CHART_INSIDE.
        legend.setDrawInside(pos == Legend.LegendPosition.LEFT_OF_CHART_INSIDE
                || pos == Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
        // Legend entries are drawn as short lines, matching the line series.
        legend.setForm(Legend.LegendForm.LINE);

        // context is the field from BaseFragment.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TrendAdapter();
        recyclerView.setAdapter(adapter);

        // Year in the device's default time zone; it sets the limit for the forward button.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        selectedYear = currentYear;

        // The label is the year followed by 年, formatted with the SIMPLIFIED_CHINESE locale.
        tvYear.setText(String.format(Locale.SIMPLIFIED_CHINESE, "%d年", selectedYear));

        // The first load happens here; later loads come from the year buttons or onRecordsChanged.
        presenter.loadYear(selectedYear);
    }

    private String formatMonthLabel(float value, AxisBase axis) {
        return String.format("%s月", monthLabelFormat.format(value));
    }

    @Override
    public final void attachPresenter() {
        getComponent().inject(this);
    }

    @OnClick({R.id.iv_subtract_year, R.id.iv_add_year})
    public void subtractAddYear(View v) {
        // Only the two ids bound in @OnClick reach this switch.
        switch (v.getId()) {
            case R.id.iv_subtract_year:
                // Going back has no lower limit.
                selectedYear--;
                break;
            case R.id.iv_add_year:
                // At the current year the forward button returns early, so no future year is shown
                // and nothing is reloaded.
                if (currentYear == selectedYear) {
                    return;
                }
                selectedYear++;
                break;
        }

        // The label and the reload both use the updated selectedYear.
        tvYear.setText(String.format(Locale.SIMPLIFIED_CHINESE, "%d年", selectedYear));
        presenter.loadYear(selectedYear);
    }

    @Override
    public final void onTrendLoaded(List<ChartPoint> points, float totalIncome, float totalExpend, float totalSurplus) {
        // Three parallel lists, one per series, that share the same x-values in the order of
        // points.
        List<Entry> incomes = new ArrayList<>();
        List<Entry> expends = new ArrayList<>();
        List<Entry> surpluses = new ArrayList<>();

        // Each ChartPoint adds one entry to every series at x = point.month. An empty points list
        // leaves all three series empty.
        for (ChartPoint point : points) {
            Entry inValue = new Entry(point.month, point.income);
            Entry exValue = new Entry(point.month, point.expend);
            Entry suValue = new Entry(point.month, point.balance);
            incomes.add(inValue);
            expends.add(exValue);
            surpluses.add(suValue);
        }


        LineData data = chart.getData();
        // The reuse branch relies on sets 0, 1 and 2 being income, expense and balance, in the
        // order the else branch creates them. It runs whenever the chart already has data.
        if (data != null && data.getDataSetCount() > 0) {
            ((LineDataSet) data.getDataSetByIndex(0)).setValues(incomes);
            ((LineDataSet) data.getDataSetByIndex(1)).setValues(expends);
            ((LineDataSet) data.getDataSetByIndex(2)).setValues(surpluses);
            // The data must recompute its ranges before the chart recomputes its axes, or the old
            // bounds would stay in place.
            data.notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            List<ILineDataSet> sets = new ArrayList<>();
            // Colors are passed as packed ARGB ints. The titles become legend labels.
            sets.add(createDataSet(incomes, "收入", -12533334));
            sets.add(createDataSet(expends, "支出", -42405));
            sets.add(createDataSet(surpluses, "结余", -12475941));

            LineData lineData = new LineData(sets);
            chart.setData(lineData);
        }
        // The 2500 ms x-axis animation replays on every load, including reloads after a year
        // change.
        chart.animateX(2500);
        chart.invalidate();

        // Totals use String.valueOf, so 1234.5f shows as "1234.5".
        this.tvTotalIncome.setText(String.valueOf(totalIncome));
        this.tvTotalExpend.setText(String.valueOf(totalExpend));
        this.tvTotalSurplus.setText(String.valueOf(totalSurplus));

        // The list shows the same points the chart was built from.
        adapter.setItems(points);
    }

    @Override
    public final void onRecordsChanged() {
        // Reloads the year the user is viewing, not the current calendar year.
        presenter.loadYear(selectedYear);
    }

    /**
     * Used for all three series.
     */
    private LineDataSet createDataSet(List<Entry> entries, String title, int color) {
        LineDataSet d = new LineDataSet(entries, title);

        d.setDrawIcons(false);
        d.setColor(color);
        d.setCircleColor(color);
        d.setLineWidth(1f);
        d.setCircleRadius(3f);
        d.setDrawCircleHole(false);
        d.setFormLineWidth(1f);
        d.setDrawFilled(true);
        d.setValueTextSize(9f);
        d.setDrawValues(false);
        d.setDrawHorizontalHighlightIndicator(false);

        // The fill reaches down to the left axis minimum instead of zero, so areas stay below each
        // line even when balances are negative.
        d.setFillFormatter(new IFillFormatter() {
            @Override
            public final float getFillLinePosition(ILineDataSet dataSet, LineDataProvider d) {
                // Reads the axis when the chart is drawn, so the fill follows the current minimum
                // after each reload.
                return chart.getAxisLeft().getAxisMinimum();
            }
        });

        // set the filled area
        if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            d.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.ic_launcher_background));
        } else {
            d.setFillColor(Color.BLACK);
        }

        return d;
    }
}
