/*
 * Exercises the calendar-of-records screen. It has a month grid whose cells show each day's income
 * and expense, a day bar and record list for the tapped day, an add button that hands on the
 * selected day, and a title that opens a month picker. Records are written first with the
 * inherited addRecord, then the activity is built. Each check waits for the asynchronous loads
 * with waitFor before it reads laid-out children. Both tests share checkGrid, which pins down the
 * grid's Monday-first layout.
 */
package com.lordenia.tally.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordenia.tally.R;
import com.lordenia.tally.TallyTestBase;
import com.lordenia.tally.ui.activity.AddOrEditTallyActivity;
import com.lordenia.tally.ui.activity.DateRecordActivity;
import com.lordenia.tally.ui.activity.RecordDetailActivity;
import com.lordenia.tally.ui.fragment.SelectMonthFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DateRecordActivityTest extends TallyTestBase {

    /**
     * Waits for the month's grid and checks it: blanks from Monday up to day 1, which stands under
     * its weekday's column title, then every day of the month. Returns the number of blanks.
     */
    private static int checkGrid(RecyclerView grid, int year, int month) {
        Calendar first = Calendar.getInstance();
        // clear() drops the current time of day, so only the given year, zero-based month and day
        // 1 are set.
        first.clear();
        first.set(year, month, 1);
        int weekday = first.get(Calendar.DAY_OF_WEEK);
        // Turns Calendar's Sunday=1 to Saturday=7 into Monday-first columns: Monday gives 0 and
        // Sunday gives 6. A month starting on a Wednesday (4) has (4 + 5) % 7 = 2 blanks.
        int blanks = (weekday + 5) % 7;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The adapter fills asynchronously. An item count of blanks plus the month's length, such
        // as 2 + 31 = 33, shows this month's cells have arrived.
        waitFor(() -> grid.getAdapter().getItemCount() == blanks + days);
        // Laying out first makes the children exist, so getChildAt can index them.
        layOut(grid);
        for (int i = 0; i < blanks; i++) {
            // Blank cells keep their day view invisible rather than gone, which leaves day 1 in
            // its weekday's column.
            assertEquals(View.INVISIBLE, grid.getChildAt(i).findViewById(R.id.tv_day).getVisibility());
        }
        assertEquals("1", text(grid.getChildAt(blanks), R.id.tv_day));
        // The column titles are the first child of the grid's parent; index blanks is day 1's
        // column.
        ViewGroup columnTitles = (ViewGroup) ((ViewGroup) grid.getParent()).getChildAt(0);
        // WEEKDAY_NAMES is indexed by DAY_OF_WEEK - 1, so Sunday is entry 0, while the title row
        // runs Monday first; both lookups must land on day 1's weekday.
        assertEquals(DateRecordActivity.WEEKDAY_NAMES[weekday - 1],
                ((TextView) columnTitles.getChildAt(blanks)).getText().toString());
        return blanks;
    }

    @Test
    public void tappingADayShowsItsTotalsAndRecords() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        // Day 1 gets an expense and, an hour later, an income (工资 is expected as income). Day 2
        // gets one expense, and the previous month gets one record that must not show in this
        // month.
        addRecord("餐饮", 25f, "lunch", day(year, month, 1));
        addRecord("工资", 1000f, "pay", day(year, month, 1) + 3600000);
        addRecord("交通", 8f, "bus", day(year, month, 2));
        addRecord("购物", 99f, "elsewhere", day(year, month - 1, 1));

        DateRecordActivity activity = Robolectric.buildActivity(DateRecordActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The title is year年month月 with a one-based month.
        assertEquals(String.format("%d年%d月", year, month + 1), text(screen, R.id.tv_title));

        RecyclerView grid = activity.findViewById(R.id.rv_record_date);
        int blanks = checkGrid(grid, year, month);
        View day1 = grid.getChildAt(blanks);
        View day2 = grid.getChildAt(blanks + 1);
        // Income shows with a plus and expense with a minus, both to two decimals; a day with no
        // income shows an empty string.
        assertEquals("+1000.00", text(day1, R.id.tv_income));
        assertEquals("-25.00", text(day1, R.id.tv_expend));
        assertEquals("-8.00", text(day2, R.id.tv_expend));
        assertEquals("", text(day2, R.id.tv_income));

        // today is selected first; its list loads before another day is tapped
        RecyclerView records = activity.findViewById(R.id.recycler_view);
        waitFor(() -> records.getAdapter().getItemViewType(0) != 101);

        // The click goes to the cell's rl_item, and idling runs its handler before the day bar is
        // read.
        day1.findViewById(R.id.rl_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(day(year, month, 1));
        String weekday = DateRecordActivity.WEEKDAY_NAMES[first.get(Calendar.DAY_OF_WEEK) - 1];
        assertEquals("星期" + weekday, text(screen, R.id.tv_week));
        // the grid cells use the same ids, so the day bar is searched alone
        View dayBar = (View) screen.findViewById(R.id.tv_week).getParent();
        assertEquals("支出：25.00", text(dayBar, R.id.tv_expend));
        assertEquals("收入：1000.00", text(dayBar, R.id.tv_income));
        // The add button starts the add/edit screen with the selected day in "record_date". Only
        // the day and month are compared, not the exact millis.
        activity.findViewById(R.id.btn_add_record).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddOrEditTallyActivity.class.getName(), add.getComponent().getClassName());
        Calendar addDate = Calendar.getInstance();
        addDate.setTimeInMillis(add.getLongExtra("record_date", 0));
        assertEquals(1, addDate.get(Calendar.DAY_OF_MONTH));
        assertEquals(month, addDate.get(Calendar.MONTH));

        // Two rows: day 2's record and the previous month's record are left out of day 1's list.
        waitFor(() -> records.getAdapter().getItemCount() == 2);
        layOut(records);
        // The later income record is expected above the earlier expense.
        assertEquals("工资", text(records.getChildAt(0), R.id.tv_classify_name));
        assertEquals("+1000.00", text(records.getChildAt(0), R.id.tv_volume));
        assertEquals("餐饮", text(records.getChildAt(1), R.id.tv_classify_name));
        assertEquals("-25.00", text(records.getChildAt(1), R.id.tv_volume));

        // Tapping the expense row opens the detail screen with the record as an extra.
        records.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.hasExtra("record"));
    }

    @Test
    public void aMonthPickedFromTheTitleRetitlesAndRefillsTheGrid() {
        // the latest earlier month that begins on a Sunday (every year has one)
        Calendar target = Calendar.getInstance();
        target.set(Calendar.DAY_OF_MONTH, 1);
        // The loop runs at least once, so the current month is never chosen. The target may fall
        // in an earlier year, in which case the year picker must move too.
        do {
            target.add(Calendar.MONTH, -1);
        } while (target.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY);
        int year = target.get(Calendar.YEAR);
        int month = target.get(Calendar.MONTH);
        addRecord("餐饮", 12f, "", day(year, month, 3));
        Calendar now = Calendar.getInstance();
        // An expense on the current month's last day lies far from day 3, so a grid still showing
        // this month would put an amount in a different cell.
        int lastDay = now.getActualMaximum(Calendar.DAY_OF_MONTH);
        addRecord("餐饮", 7f, "", day(now.get(Calendar.YEAR), now.get(Calendar.MONTH), lastDay));

        DateRecordActivity activity = Robolectric.buildActivity(DateRecordActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_record_date);
        int blanksNow = checkGrid(grid, now.get(Calendar.YEAR), now.get(Calendar.MONTH));
        // blanksNow + lastDay - 1 is the index of the month's last day.
        assertEquals("-7.00", text(grid.getChildAt(blanksNow + lastDay - 1), R.id.tv_expend));

        activity.findViewById(R.id.tv_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the title shows SelectMonthFragment after the looper idles, and it is found by
        // its tag.
        SelectMonthFragment dialog = (SelectMonthFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SelectMonthFragment");
        View picker = dialog.getView();
        // Both drags are offsets from the current year and month. If now is month index 1 and the
        // target is month index 8 of the year before, the drags are -1 and +7.
        drag(picker.findViewById(R.id.rv_year), year - now.get(Calendar.YEAR));
        drag(picker.findViewById(R.id.rv_month), month - now.get(Calendar.MONTH));
        picker.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(String.format("%d年%d月", year, month + 1),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // six blanks before a Sunday, so day 3 is cell 8
        waitFor(() -> {
            // The grid is laid out again on every poll, because the new month's cells are bound
            // asynchronously. Index 8 is 6 blanks plus day 3 at offset 2.
            layOut(grid);
            return grid.getChildCount() > 8 && text(grid.getChildAt(8), R.id.tv_expend).equals("-12.00");
        });
        int blanks = checkGrid(grid, year, month);
        // day 3 holds the month's only amount; no cell keeps one from the month shown before
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Only index blanks + 2 (day 3) may hold an amount; every other cell's expense text
            // must be empty.
            assertEquals("cell " + i, i == blanks + 2 ? "-12.00" : "", text(grid.getChildAt(i), R.id.tv_expend));
        }
        // today, picked in the month shown before, is no day of this one
        activity.findViewById(R.id.btn_add_record).performClick();
        // No activity was started, so there is no next started intent.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
