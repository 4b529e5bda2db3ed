/*
 * Shows expense or income totals per category for a date range, as a donut chart and a tappable
 * list. initViews configures the chart, sets the range to the current month and calls
 * setDateRange. setDateRange stores the range, writes its label and asks the presenter for stats.
 * The presenter answers through onStatsLoaded, which fills the center text, the chart and the
 * adapter. The range fields and chartType are shared state: the month arrows, the date popup, the
 * type switch and onRecordsChanged all reload from them, and item taps pass them to the detail
 * screen.
 */
package com.lordenia.tally.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordenia.tally.R;
import com.lordenia.tally.bean.ClassifyStat;
import com.lordenia.tally.contract2.StatsContract;
import com.lordenia.tally.presenter.RangeStatPresenter;
import com.lordenia.tally.ui.SelectDatePopupWindow;
import com.lordenia.tally.ui.activity.TallyDetailActivity;
import com.lordenia.tally.ui.adapter.PieAdapter;
import com.lordenia.tally.ui.adapter.base.ClickableAdapter;
import com.lordenia.tally.ui.fragment.base.BaseFragment;
import com.lordenia.tally.utils.AmountFormatter;
import com.lordenia.tally.utils.DensityUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PieFragment extends BaseFragment<RangeStatPresenter>
        implements StatsContract.Callback, ClickableAdapter.OnItemClickListener {

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.pie_chart)
    PieChart chart;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rl_pie)
    RelativeLayout rlPie;

    private PieAdapter adapter;
    private SelectDatePopupWindow datePopup;

    /**
     * The range is kept as year plus day-of-year pairs. Both ends are inclusive dates, rebuilt
     * with Calendar whenever they are needed.
     */
    private int startYear, startDayOfYear, endYear, endDayOfYear;
    private String chartType;

    private void updatePieChart(List<ClassifyStat> data) {
        List<Integer> colors = new ArrayList<>();
        ArrayList<PieEntry> entries = new ArrayList<>();
        // Entries and colors are built in the same order, so slice i gets the color of data item
        // i.
        for (ClassifyStat classifyStat : data) {
            entries.add(new PieEntry(classifyStat.volume, classifyStat.name));
            colors.add(classifyStat.color);
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0f, 40f));

        dataSet.setSelectionShift(5f);

        dataSet.setColors(colors);

        PieData pieData = new PieData(dataSet);
        // Because initViews turns on percent values, slice labels show each category's share
        // rather than its raw volume.
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.WHITE);

        chart.setData(pieData);
        // Clears any slice highlighted in the previous data before redrawing.
        chart.highlightValues(null);
        chart.invalidate();

        // Slices grow in over 1400 ms.
        chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pie;
    }

    @Override
    public void attachPresenter() {
        getComponent().inject(this);
    }

    @Override
    public void initViews() {
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraLeftOffset(5);
        chart.setExtraTopOffset(10);
        chart.setExtraRightOffset(5);
        chart.setExtraBottomOffset(5);

        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setCenterTextColor(0xff333333);
        // The center text size is 30 scaled pixels converted to pixels and rounded up, so it
        // follows the user's font scale.
        chart.setCenterTextSizePixels((int) Math.ceil(30f * context.getResources().getDisplayMetrics().scaledDensity));

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        // A hole radius of 58 and a transparent ring of 61, both percent of the radius, leave a
        // thin translucent band around the center text.
        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // Category names are not drawn on the slices; the legend and the list carry them.
        chart.setDrawEntryLabels(false);

        // 支出
        chartType = "expend";

        // 当前月份的起始和结束日期
        Calendar calendar = Calendar.getInstance();
        // Takes the first day of the current month. Adding one month and subtracting a day then
        // gives the last day, e.g. for a 30-day month: day 1, then day 1 of the next month, then
        // day 30.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        startYear = calendar.get(Calendar.YEAR);
        startDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        endYear = calendar.get(Calendar.YEAR);
        endDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PieAdapter();
        recyclerView.setAdapter(adapter);
        // Taps on list rows arrive in onItemClick.
        adapter.setItemClickListener(this);

        // 加载当前月份
        setDateRange(startYear, startDayOfYear, endYear, endDayOfYear);
    }

    @Override
    public void onRecordsChanged() {
        // 重新加载统计数据
        presenter.loadRangeStats(chartType, startYear, startDayOfYear, endYear, endDayOfYear);
    }

    /**
     * Also the entry point for ranges picked elsewhere. It stores the range before formatting, so
     * later reloads and the detail screen use it.
     */
    public final void setDateRange(int fromYear, int fromDayOfYear, int toYear, int toDayOfYear) {
        startYear = fromYear;
        startDayOfYear = fromDayOfYear;

        endYear = toYear;
        endDayOfYear = toDayOfYear;

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        // YEAR is set before DAY_OF_YEAR so the day number is read within the right year, which
        // matters in leap years.
        calendar.set(Calendar.YEAR, fromYear);
        calendar.set(Calendar.DAY_OF_YEAR, fromDayOfYear);
        int fromMonth = calendar.get(Calendar.MONTH);

        String fromDate;
        // The start shows its year only when that year differs from the current year.
        if (currentYear == fromYear) {
            fromDate = String.format(Locale.SIMPLIFIED_CHINESE,
                    "%d月%d日", fromMonth + 1, calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            fromDate = String.format(Locale.SIMPLIFIED_CHINESE,
                    "%d年%d月%d日", fromYear, fromMonth + 1, calendar.get(Calendar.DAY_OF_MONTH));
        }

        calendar.set(Calendar.YEAR, toYear);
        calendar.set(Calendar.DAY_OF_YEAR, toDayOfYear);
        int toMonth = calendar.get(Calendar.MONTH);

        String toDate;
        // The end label omits the year when it matches the start's year. Within the current year
        // it also omits the month when the month matches, giving 'M月D日~D日'. An end in a different
        // year prints the full date.
        if (fromYear == toYear) {
            if (currentYear == fromYear) {
                if (fromMonth == toMonth) {
                    toDate = String.format(Locale.SIMPLIFIED_CHINESE,
                            "%d日", calendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    toDate = String.format(Locale.SIMPLIFIED_CHINESE,
                            "%d月%d日", toMonth + 1, calendar.get(Calendar.DAY_OF_MONTH));
                }
            } else {
                toDate = String.format(Locale.SIMPLIFIED_CHINESE,
                        "%d月%d日", toMonth + 1, calendar.get(Calendar.DAY_OF_MONTH));
            }
        } else {
            toDate = String.format(Locale.SIMPLIFIED_CHINESE,
                    "%d年%d月%d日", toYear, toMonth + 1, calendar.get(Calendar.DAY_OF_MONTH));
        }
        tvDate.setText(String.format("%s~%s", fromDate, toDate));

        // 加载该日期范围内的数据
        presenter.loadRangeStats(chartType, fromYear, fromDayOfYear, toYear, toDayOfYear);
    }

    @Override
    public void onStatsLoaded(List<ClassifyStat> data, float totalVolume, String chartType) {
        // A zero total hides the chart block; the list is still updated below.
        if (totalVolume == 0) {
            rlPie.setVisibility(View.GONE);
        } else {
            rlPie.setVisibility(View.VISIBLE);
        }

        String centerTextFormat = null;
        // The center text has three lines: a three-character title, the formatted total, and a
        // final character that the ImageSpan below draws as the ic_sw drawable.
        if ("income".equals(chartType)) {
            centerTextFormat = "总收入\n%s\nd";
        } else if ("expend".equals(chartType)) {
            centerTextFormat = "总支出\n%s\nd";
        }

        SpannableString s = new SpannableString(
                String.format(centerTextFormat, AmountFormatter.format(totalVolume)));
        // The title (indices 0 to 3, end exclusive) is grey at 0.4 size and the rest is at 0.6
        // size, so the two size spans do not overlap.
        s.setSpan(new RelativeSizeSpan(0.6f), 3, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(0xff707070), 0, 3, 0);
        s.setSpan(new RelativeSizeSpan(0.4f), 0, 3, 0);

        Drawable drawable = getResources().getDrawable(R.drawable.ic_sw);
        // An ImageSpan needs bounds; using the intrinsic size keeps the icon at its natural
        // dimensions.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        s.setSpan(new ImageSpan(drawable), s.length() - 1, s.length(), 0);

        chart.setCenterText(s);

        updatePieChart(data);

        adapter.setItems(data);
    }

    @OnClick(R.id.tv_date)
    public void selectDate() {
        // The first tap creates the popup, sized as the content height plus 50dp minus the date
        // bar. A tap while it is showing closes it instead of reopening it.
        if (datePopup == null) {
            datePopup = new SelectDatePopupWindow(context,
                    llContent.getHeight() + DensityUtils.dipToPx(context, 50F) - llDate.getHeight(), this);
        } else if (datePopup.isShowing()) {
            datePopup.dismiss();
            return;
        }
        datePopup.showAsDropDown(llDate, 0, 0);

        // Picker values are refreshed from the current range on every show, so the popup always
        // starts at the range on screen.
        datePopup.fromDate = Calendar.getInstance();
        datePopup.fromDate.set(Calendar.YEAR, startYear);
        datePopup.fromDate.set(Calendar.DAY_OF_YEAR, startDayOfYear);
        datePopup.toDate = Calendar.getInstance();
        datePopup.toDate.set(Calendar.YEAR, endYear);
        datePopup.toDate.set(Calendar.DAY_OF_YEAR, endDayOfYear);

        // 年份可选范围：近20年
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // The year pickers offer 21 values, from currentYear − 20 to currentYear.
        int minYear = currentYear - 20;
        datePopup.fillPicker(datePopup.rvFromYear, minYear, currentYear, startYear);
        datePopup.fillPicker(datePopup.rvFromMonth, 1, 12,
                datePopup.fromDate.get(Calendar.MONTH) + 1);
        // The day pickers span the actual length of the selected month, e.g. 1 to 29 for a
        // leap-year February.
        datePopup.fillPicker(datePopup.rvFromDay, 1,
                datePopup.fromDate.getActualMaximum(Calendar.DAY_OF_MONTH),
                datePopup.fromDate.get(Calendar.DAY_OF_MONTH));
        datePopup.fillPicker(datePopup.rvToYear, minYear, currentYear, endYear);
        datePopup.fillPicker(datePopup.rvToMonth, 1, 12,
                datePopup.toDate.get(Calendar.MONTH) + 1);
        datePopup.fillPicker(datePopup.rvToDay, 1,
                datePopup.toDate.getActualMaximum(Calendar.DAY_OF_MONTH),
                datePopup.toDate.get(Calendar.DAY_OF_MONTH));
    }

    @OnClick({R.id.iv_subtract_month, R.id.iv_add_month})
    public void subtractAdd(View view) {
        // 当前年、日
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);

        Calendar calendarFrom = Calendar.getInstance();
        calendarFrom.set(Calendar.YEAR, startYear);
        calendarFrom.set(Calendar.DAY_OF_YEAR, startDayOfYear);

        Calendar calendarTo = Calendar.getInstance();
        calendarTo.set(Calendar.YEAR, endYear);
        calendarTo.set(Calendar.DAY_OF_YEAR, endDayOfYear);
        // Recorded before the shift, because after add() the day may already be clamped.
        boolean monthEnd = calendarTo.get(Calendar.DAY_OF_MONTH) == calendarTo.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Both ends move by one month; Calendar clamps the day when the new month is shorter, e.g.
        // 31 Mar − 1 month → 28 or 29 Feb. An end on its month's last day stays on the last day.
        switch (view.getId()) {
            case R.id.iv_subtract_month:
                calendarFrom.add(Calendar.MONTH, -1);
                calendarTo.add(Calendar.MONTH, -1);
                break;
            case R.id.iv_add_month:
                calendarFrom.add(Calendar.MONTH, 1);
                calendarTo.add(Calendar.MONTH, 1);
                break;
            default:
                break;
        }
        if (monthEnd) {
            calendarTo.set(Calendar.DAY_OF_MONTH, calendarTo.getActualMaximum(Calendar.DAY_OF_MONTH));
        }

        // 选择的年、日
        int newYear = calendarFrom.get(Calendar.YEAR);
        int newDay = calendarFrom.get(Calendar.DAY_OF_YEAR);

        // 不能切换到未来的月份
        if (newYear > currentYear || (currentYear == newYear && currentDay < newDay)) {
            return;
        }
        // The end's own year and day of year are passed, so a range that crosses a year boundary
        // keeps both ends correct.
        setDateRange(newYear, newDay, calendarTo.get(Calendar.YEAR), calendarTo.get(Calendar.DAY_OF_YEAR));
    }

    @OnClick(R.id.tv_switch)
    public void switchType() {
        // 切换支出收入
        if ("expend".equals(chartType)) {
            chartType = "income";
            presenter.loadRangeStats(chartType, startYear, startDayOfYear, endYear, endDayOfYear);
        } else if ("income".equals(chartType)) {
            chartType = "expend";
            presenter.loadRangeStats(chartType, startYear, startDayOfYear, endYear, endDayOfYear);
        }
    }

    @Override
    public void onItemClick(Object data) {
        // The raw listener type delivers Object; the cast assumes the rows hold ClassifyStat. The
        // extras carry the category and the current range, so the detail screen covers the same
        // period.
        ClassifyStat classifyStat = (ClassifyStat) data;
        Intent intent = new Intent(context, TallyDetailActivity.class);
        intent.putExtra("classifyId", classifyStat.id);
        intent.putExtra("type", classifyStat.type);
        intent.putExtra("classifyName", classifyStat.name);
        intent.putExtra("startYear", startYear);
        intent.putExtra("startDayOfYear", startDayOfYear);
        intent.putExtra("endYear", endYear);
        intent.putExtra("endDayOfYear", endDayOfYear);
        intent.putExtra("color", classifyStat.color);
        startActivity(intent);
    }
}
