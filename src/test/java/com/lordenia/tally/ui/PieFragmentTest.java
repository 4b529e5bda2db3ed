/*
 * Tests the statement tab's pie page inside MainActivity. Records are inserted, the app starts,
 * the statement tab is clicked, and then the chart, the per-category list, the range label, the
 * expense/income switch and the month steps are checked. openStatement keeps the activity in a
 * field so tests can read the intents it starts, and it waits because the page fragment exists
 * only after the tab click. The pie's slices and the list rows are expected to agree in order,
 * amount and share.
 */
package com.lordenia.tally.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.lordenia.tally.R;
import com.lordenia.tally.TallyTestBase;
import com.lordenia.tally.ui.activity.MainActivity;
import com.lordenia.tally.ui.activity.TallyDetailActivity;
import com.lordenia.tally.ui.fragment.PieFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The statement tab's first page: totals per category as a pie and a list. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PieFragmentTest extends TallyTestBase {

    /**
     * Set by openStatement, which each test calls before it reads started intents.
     */
    private MainActivity activity;

    /** Starts the app and selects the statement tab; returns the pie page's view. */
    private View openStatement() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.navigation_statement).performClick();
        // The tab click builds the page later, so this polls until the fragment exists and has
        // inflated its view.
        waitFor(() -> statementPage(activity, PieFragment.class) != null && statementPage(activity, PieFragment.class).getView() != null);
        return statementPage(activity, PieFragment.class).getView();
    }

    /**
     * Count is shown as "N笔" and share as a percent with one decimal.
     */
    private static void checkRow(View row, String name, String volume, String count, String percent) {
        assertEquals(name, text(row, R.id.tv_classify_name));
        assertEquals(volume, text(row, R.id.tv_volume));
        assertEquals(count, text(row, R.id.tv_count));
        assertEquals(percent, text(row, R.id.tv_percent));
    }

    @Test
    public void theMonthsExpendAndIncomeByCategory() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        // This month's expenses per category: 餐饮 30 + 20 = 50, 购物 40, 交通 10, for 100 in all. 工资 is
        // the only income. The 500 lies in last month, outside the default range.
        addRecord("餐饮", 30f, "", day(year, month, 1));
        addRecord("餐饮", 20f, "", day(year, month, 2));
        addRecord("购物", 40f, "", day(year, month, 1));
        addRecord("交通", 10f, "", day(year, month, 2));
        addRecord("工资", 1000f, "", day(year, month, 1));
        addRecord("餐饮", 500f, "last month", day(year, month - 1, 5));

        View page = openStatement();
        // The default range is the whole current month from day 1 to its last day; a 30-day April
        // reads 4月1日~30日.
        assertEquals(String.format("%d月1日~%d日", month + 1, now.getActualMaximum(Calendar.DAY_OF_MONTH)),
                text(page, R.id.tv_date));
        PieChart chart = page.findViewById(R.id.pie_chart);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Three rows: the page starts on expense, so only the expense categories are listed.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_pie).getVisibility());
        String centre = chart.getCenterText().toString();
        assertTrue(centre, centre.startsWith("总支出") && centre.contains("100.00"));
        IPieDataSet slices = chart.getData().getDataSetByIndex(0);
        assertEquals(3, slices.getEntryCount());
        // Slices are expected in descending order of amount.
        String[] names = {"餐饮", "购物", "交通"};
        float[] values = {50f, 40f, 10f};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], slices.getEntryForIndex(i).getLabel());
            assertEquals(values[i], slices.getEntryForIndex(i).getValue(), 0.001f);
            // A colour of 0 would be fully transparent, so every slice must get a real colour.
            assertNotEquals("colour of " + names[i], 0, slices.getColor(i));
        }
        layOut(list);
        // The share is amount over total: 50 / 100 gives 50.0%.
        checkRow(list.getChildAt(0), "餐饮", "50.00", "2笔", "50.0%");
        checkRow(list.getChildAt(1), "购物", "40.00", "1笔", "40.0%");
        checkRow(list.getChildAt(2), "交通", "10.00", "1笔", "10.0%");

        // a category opens its records over the same range
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TallyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(classifyId("餐饮"), detail.getIntExtra("classifyId", -1));
        assertEquals("餐饮", detail.getStringExtra("classifyName"));
        assertEquals("expend", detail.getStringExtra("type"));
        // startDayOfYear must be day 1 of the current month counted within the year; February 1
        // gives 32.
        now.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(now.get(Calendar.DAY_OF_YEAR), detail.getIntExtra("startDayOfYear", -1));

        page.findViewById(R.id.tv_switch).performClick();
        // The switch reloads asynchronously, so the test waits for the centre text's new prefix.
        waitFor(() -> chart.getCenterText().toString().startsWith("总收入"));
        assertTrue(chart.getCenterText().toString().contains("1000.00"));
        slices = chart.getData().getDataSetByIndex(0);
        assertEquals(1, slices.getEntryCount());
        assertEquals("工资", slices.getEntryForIndex(0).getLabel());
        assertNotEquals(0, slices.getColor(0));
        layOut(list);
        // The single income of 1000 out of 1000 gives 100.0%.
        checkRow(list.getChildAt(0), "工资", "1000.00", "1笔", "100.0%");
    }

    @Test
    public void aWholeMonthStaysWholeAsItSteps() {
        stepBackAYear(openStatement(), Calendar.getInstance());
    }

    @Test
    public void anEmptyRangeHidesThePieAndABackwardRangeIsRefused() {
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // The only record lies in last month, which leaves the current month empty.
        addRecord("餐饮", 500f, "", day(lastMonth.get(Calendar.YEAR), lastMonth.get(Calendar.MONTH), 5));

        View page = openStatement();
        View pie = page.findViewById(R.id.rl_pie);
        // An empty range hides the pie container entirely.
        waitFor(() -> pie.getVisibility() == View.GONE);
        String thisMonth = text(page, R.id.tv_date);

        // no step into the future
        page.findViewById(R.id.iv_add_month).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The label is unchanged, so the forward step from the current month was refused.
        assertEquals(thisMonth, text(page, R.id.tv_date));

        page.findViewById(R.id.iv_subtract_month).performClick();
        // Last month holds the record, so the pie shows again once the step back has loaded.
        waitFor(() -> pie.getVisibility() == View.VISIBLE);
        String previous = text(page, R.id.tv_date);
        assertNotEquals(thisMonth, previous);

        // the range's end moved a year back lies before its start
        page.findViewById(R.id.tv_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The range pickers open in a PopupWindow, fetched as the application's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View pickers = popup.getContentView();
        // Only the end year moves, while the start stays in last month.
        drag(pickers.findViewById(R.id.rv_to_year), -1);
        pickers.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("结束时间要大于开始时间", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the popup open for correction and leaves the label as it was.
        assertTrue(popup.isShowing());
        assertEquals(previous, text(page, R.id.tv_date));
    }
}
