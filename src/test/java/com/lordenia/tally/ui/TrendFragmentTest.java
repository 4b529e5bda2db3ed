/*
 * Seeds income and expend records in January and the current month of this year and in June of
 * last year, opens the statement tab's second page, and checks the year label, the three totals,
 * the chart and the month list. The year arrows then move back to last year, whose chart fills all
 * twelve months, and forward twice, where the second step must leave this year shown. checkChart
 * compares every point of the chart's three lines with the expected per-month arrays.
 */
package com.lordenia.tally.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.lordenia.tally.R;
import com.lordenia.tally.TallyTestBase;
import com.lordenia.tally.ui.activity.MainActivity;
import com.lordenia.tally.ui.fragment.TrendFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Locale;

/** The statement tab's second page: a year's income, expend and balance by month. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TrendFragmentTest extends TallyTestBase {

    private MainActivity activity;

    /** Checks the chart's three lines against the expected income and expend of each month. */
    private static void checkChart(LineChart chart, float[] income, float[] expend) {
        LineData data = chart.getData();
        assertEquals(3, data.getDataSetCount());
        String[] labels = {"收入", "支出", "结余"};
        for (int set = 0; set < 3; set++) {
            ILineDataSet line = data.getDataSetByIndex(set);
            assertEquals(labels[set], line.getLabel());
            // One point per slot of the expected arrays, so a year cut short at the current month
            // has fewer points than a full past year.
            assertEquals(income.length, line.getEntryCount());
            for (int m = 0; m < income.length; m++) {
                // The third line is the balance, income minus expend; for this year's January that
                // is 3000 - 200 = 2800.
                float expected = set == 0 ? income[m] : set == 1 ? expend[m] : income[m] - expend[m];
                Entry entry = line.getEntryForIndex(m);
                // x is the 1-based month number.
                assertEquals(m + 1, entry.getX(), 0f);
                assertEquals(labels[set] + " " + (m + 1), expected, entry.getY(), 0.001f);
            }
        }
    }

    @Test
    public void theYearsTotalsAndMonthlyValues() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        // this year: January and the current month (the same one in January)
        float[] income = new float[month + 1];
        float[] expend = new float[month + 1];
        addRecord("工资", 3000f, "", day(year, 0, 10));
        income[0] += 3000f;
        addRecord("餐饮", 200f, "", day(year, 0, 11));
        expend[0] += 200f;
        addRecord("奖金", 100f, "", day(year, month, 1));
        income[month] += 100f;
        addRecord("餐饮", 50.5f, "", day(year, month, 1));
        expend[month] += 50.5f;
        // last year: June
        addRecord("工资", 8000f, "", day(year - 1, 5, 1));
        addRecord("交通", 30f, "", day(year - 1, 5, 2));

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.navigation_statement).performClick();
        // The fragment and its view exist only after the navigation click takes effect, so the
        // test waits for both before touching the tabs.
        waitFor(() -> statementPage(activity, TrendFragment.class) != null && statementPage(activity, TrendFragment.class).getView() != null);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());

        View page = statementPage(activity, TrendFragment.class).getView();
        assertEquals(year + "年", text(page, R.id.tv_year));
        // Totals load after the page opens: 3000 + 100 = 3100.0 income, 200 + 50.5 = 250.5 expend,
        // leaving 2849.5.
        waitFor(() -> text(page, R.id.tv_total_income).equals("3100.0"));
        assertEquals("250.5", text(page, R.id.tv_total_expend));
        assertEquals("2849.5", text(page, R.id.tv_total_surplus));
        LineChart chart = page.findViewById(R.id.line_chart);
        checkChart(chart, income, expend);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertEquals(month + 1, list.getAdapter().getItemCount());
        // Laying out at 720 px lets the list bind its rows so child 0 exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        View january = list.getChildAt(0);
        assertEquals("1月", text(january, R.id.tv_month));
        // Locale.US makes the expected strings use a dot as decimal separator whatever the JVM's
        // default locale.
        assertEquals(String.format(Locale.US, "%.2f", income[0]), text(january, R.id.tv_income));
        assertEquals(String.format(Locale.US, "%.2f", expend[0]), text(january, R.id.tv_expend));
        assertEquals(String.format(Locale.US, "%.2f", income[0] - expend[0]), text(january, R.id.tv_surplus));

        // last year: all twelve months
        page.findViewById(R.id.iv_subtract_year).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals((year - 1) + "年", text(page, R.id.tv_year));
        // 8000 income and 30 expend, both in June, so slot 5 of twelve.
        waitFor(() -> text(page, R.id.tv_total_income).equals("8000.0"));
        assertEquals("30.0", text(page, R.id.tv_total_expend));
        assertEquals("7970.0", text(page, R.id.tv_total_surplus));
        float[] lastIncome = new float[12];
        float[] lastExpend = new float[12];
        lastIncome[5] = 8000f;
        lastExpend[5] = 30f;
        checkChart(chart, lastIncome, lastExpend);

        // forward again, but never past this year
        page.findViewById(R.id.iv_add_year).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.iv_add_year).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(year + "年", text(page, R.id.tv_year));
        waitFor(() -> text(page, R.id.tv_total_income).equals("3100.0"));
        checkChart(chart, income, expend);
    }
}
