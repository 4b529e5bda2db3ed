package com.lordenia.tally.ui.fragment;

import android.graphics.Color;
import android.graphics.DashPathEffect;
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
import com.github.mikephil.charting.c.e$1;
import com.github.mikephil.charting.c.h;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.d.g;
import com.github.mikephil.charting.d.i;
import com.github.mikephil.charting.d.j;
import com.github.mikephil.charting.d.k;
import com.github.mikephil.charting.e.e;
import com.github.mikephil.charting.g.a.d;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Shows one year's income, expense and balance as three chart lines, plus totals and a list. The
 * presenter loads one year at a time, and the results arrive in onTrendLoaded.
 */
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

    private int currentYear;
    /**
     * Never raised above currentYear by the add button. The subtract button has no lower bound.
     */
    private int selectedYear;

    private TrendAdapter adapter;

    /**
     * Groups thousands and drops the fraction, so 1234.6f becomes "1,235". Here it only formats
     * month labels.
     */
    private DecimalFormat amountFormat = new DecimalFormat("###,###,###,##0");

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_trend;
    }

    @Override
    public final void initViews() {
        chart.setBackgroundColor(Color.WHITE);
        chart.getDescription().z();

        chart.setTouchEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        h xAxis = chart.getXAxis();
        xAxis.P = h.a_2.b;
        xAxis.o();
        xAxis.p();
        xAxis.a();
        xAxis.c();
        xAxis.a((value, axis) -> formatMonthLabel(value, axis) );

        com.github.mikephil.charting.c.i leftAxis = chart.getAxisLeft();
        com.github.mikephil.charting.c.i rightAxis = chart.getAxisRight();
        rightAxis.z();

        com.github.mikephil.charting.c.g ll1 = new com.github.mikephil.charting.c.g(9f, "Index 10");
        ll1.a();
        ll1.b();
        ll1.g_3 = com.github.mikephil.charting.c.g.a_2.d;
        ll1.w();

        com.github.mikephil.charting.c.g ll2 = new com.github.mikephil.charting.c.g(150f, "Upper Limit");
        ll2.a();
        ll2.b();
        ll2.g_3 = com.github.mikephil.charting.c.g.a_2.c;
        ll2.w();

        com.github.mikephil.charting.c.g ll3 = new com.github.mikephil.charting.c.g(-30f, "Lower Limit");
        ll3.a();
        ll3.b();
        ll3.g_3 = com.github.mikephil.charting.c.g.a_2.d;
        ll3.w();

        leftAxis.s = new DashPathEffect(new float[]{10f, 10f}, 0f);
        leftAxis.D();

        // Align and orient the legend according to its position constant
        com.github.mikephil.charting.c.e legend = chart.getLegend();
        int pos = com.github.mikephil.charting.c.e.e_2.l;
        // pos is used as a 1-based index into e$1.a and must be at least 1. It is a constant, so
        // only one branch ever runs.
        switch (e$1.a[pos - 1]) {
            case 1:
            case 2:
            case 3:
                legend.d_3 = com.github.mikephil.charting.c.e.c.a;
                legend.e_3 = pos == com.github.mikephil.charting.c.e.e_2.e
                        ? com.github.mikephil.charting.c.e.f.b : com.github.mikephil.charting.c.e.f.a;
                legend.f_3 = com.github.mikephil.charting.c.e.d.b;
                break;
            case 4:
            case 5:
            case 6:
                legend.d_3 = com.github.mikephil.charting.c.e.c.c;
                legend.e_3 = pos == com.github.mikephil.charting.c.e.e_2.b
                        ? com.github.mikephil.charting.c.e.f.b : com.github.mikephil.charting.c.e.f.a;
                legend.f_3 = com.github.mikephil.charting.c.e.d.b;
                break;
            case 7:
            case 8:
            case 9:
                legend.d_3 = pos == com.github.mikephil.charting.c.e.e_2.j ? com.github.mikephil.charting.c.e.c.a :
                        (pos == com.github.mikephil.charting.c.e.e_2.k ?
                                com.github.mikephil.charting.c.e.c.c : com.github.mikephil.charting.c.e.c.b);
                legend.e_3 = com.github.mikephil.charting.c.e.f.a;
                legend.f_3 = com.github.mikephil.charting.c.e.d.a;
                break;
            case 10:
            case 11:
            case 12:
                legend.d_3 = pos == com.github.mikephil.charting.c.e.e_2.g ? com.github.mikephil.charting.c.e.c.a :
                        (pos == com.github.mikephil.charting.c.e.e_2.h ?
                                com.github.mikephil.charting.c.e.c.c : com.github.mikephil.charting.c.e.c.b);
                legend.e_3 = com.github.mikephil.charting.c.e.f.c;
                legend.f_3 = com.github.mikephil.charting.c.e.d.a;
                break;
            case 13:
                legend.d_3 = com.github.mikephil.charting.c.e.c.b;
                legend.e_3 = com.github.mikephil.charting.c.e.f.b;
                legend.f_3 = com.github.mikephil.charting.c.e.d.b;
                break;
        }
        // True only for the positions e_2.f and e_2.c.
        legend.g = pos == com.github.mikephil.charting.c.e.e_2.f || pos == com.github.mikephil.charting.c.e.e_2.c;
        legend.i_2 = com.github.mikephil.charting.c.e.b_2.f;

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TrendAdapter();
        recyclerView.setAdapter(adapter);

        // Read once per initViews. It is the cap checked by the add-year button.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        selectedYear = currentYear;

        // A fixed locale keeps the year label the same whatever the device locale is.
        tvYear.setText(String.format(Locale.SIMPLIFIED_CHINESE, "%d年", selectedYear));

        presenter.loadYear(selectedYear);
    }

    /**
     * axis is ignored. A value of 3f gives "3月".
     */
    private String formatMonthLabel(float value, com.github.mikephil.charting.c.a_2 axis) {
        return String.format("%s月", amountFormat.format(value));
    }

    @Override
    public final void initPresenter() {
        getFragmentComponent().inject(this);
    }

    /**
     * Both buttons share this handler. Adding stops at currentYear and returns without reloading.
     * Any other id reloads the same year.
     */
    @OnClick({R.id.iv_subtract_year, R.id.iv_add_year})
    public void subtractAddYear(View v) {
        switch (v.getId()) {
            case R.id.iv_subtract_year:
                selectedYear--;
                break;
            case R.id.iv_add_year:
                if (currentYear == selectedYear) {
                    return;
                }
                selectedYear++;
                break;
        }

        tvYear.setText(String.format(Locale.SIMPLIFIED_CHINESE, "%d年", selectedYear));
        presenter.loadYear(selectedYear);
    }

    @Override
    public final void onTrendLoaded(List<ChartPoint> observers, float totalIncome, float totalExpend, float totalSurplus) {
        List<i> incomes = new ArrayList<>();
        List<i> expends = new ArrayList<>();
        List<i> surpluses = new ArrayList<>();

        for (ChartPoint point : observers) {
            i inValue = new i(point.year, point.income);
            i exValue = new i(point.year, point.expend);
            i suValue = new i(point.year, point.balance);
            incomes.add(inValue);
            expends.add(exValue);
            surpluses.add(suValue);
        }


        // When data already exists, it is refilled in the fixed order income, expense, balance.
        // That order must match the order the sets are added below.
        g data = chart.getData();
        if (data != null && data.b() > 0) {
            ((k) data.c(0)).b(incomes);
            ((k) data.c(1)).b(expends);
            ((k) data.c(2)).b(surpluses);
            data.a();
            chart.h();
        } else {
            // The add order here is what the refill branch above depends on.
            List<com.github.mikephil.charting.g.b.e> sets = new ArrayList<>();
            sets.add(createDataSet(incomes, "收入", -12533334));
            sets.add(createDataSet(expends, "支出", -42405));
            sets.add(createDataSet(surpluses, "结余", -12475941));

            j lineData = new j(sets);
            chart.setData(lineData);
        }
        chart.u();
        chart.invalidate();

        // Totals use String.valueOf, not amountFormat, so 1234.5f shows as "1234.5".
        this.tvTotalIncome.setText(String.valueOf(totalIncome));
        this.tvTotalExpend.setText(String.valueOf(totalExpend));
        this.tvTotalSurplus.setText(String.valueOf(totalSurplus));

        // The adapter gets the same list that fed the chart.
        adapter.setItems(observers);
    }

    @Override
    public final void onComplete() {
        // Reloads the year currently selected, not currentYear.
        presenter.loadYear(selectedYear);
    }

    /**
     * Used for all three series, despite the parameter name.
     */
    private k createDataSet(List<i> incomes, String title, int color) {
        k d = new k(incomes, title);

        d.s();
        d.c(color);
        d.g(color);
        d.Y();
        d.X();
        d.U();
        d.F();
        d.v = true;
        d.a(9f);
        d.q();
        d.x = false;

        // Reads the left axis on every call, so it follows later changes to that axis.
        d.u = new e() {
            @Override
            public final float a(com.github.mikephil.charting.g.b.e dataSet, d d) {
                return chart.getAxisLeft().B;
            }
        };

        // set the filled area
        if (com.github.mikephil.charting.k.i.d() >= 18) {
            d.a(ContextCompat.getDrawable(context, R.drawable.ic_launcher_background));
        } else {
            com.lordenia.tally.R();
        }

        return d;
    }
}
