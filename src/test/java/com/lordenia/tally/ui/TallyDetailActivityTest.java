/*
 * Seeds four records, three of them outside the tested category or month, then opens
 * TallyDetailActivity with the extras that pick 餐饮 as an expend category and the current month as
 * a day-of-year range. It checks the header texts and the total, lays out the list to read its
 * day-grouped rows, taps a record to see RecordDetailActivity started, and steps back a month to
 * see the list reload with the older record.
 */
package com.lordenia.tally.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lordenia.tally.R;
import com.lordenia.tally.TallyTestBase;
import com.lordenia.tally.ui.activity.RecordDetailActivity;
import com.lordenia.tally.ui.activity.TallyDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** One category's records over a range, opened as the statement's category list opens it. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TallyDetailActivityTest extends TallyTestBase {

    @Test
    public void aCategorysRecordsAndTotalInTheRange() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        addRecord("餐饮", 30f, "", day(year, month, 1));
        addRecord("餐饮", 20f, "", day(year, month, 2));
        addRecord("交通", 10f, "other category", day(year, month, 1));
        // Only the first two records count, so 30 + 20 gives the 50.00 total: 交通 is another
        // category and the 500 falls in the previous month.
        addRecord("餐饮", 500f, "other month", day(year, month - 1, 5));

        // The range runs from the first to the last day of the current month, sent as year and
        // day-of-year pairs.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.DAY_OF_MONTH, 1);
        Calendar end = Calendar.getInstance();
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TallyDetailActivity.class);
        intent.putExtra("classifyId", classifyId("餐饮"));
        intent.putExtra("type", "expend");
        intent.putExtra("classifyName", "餐饮");
        intent.putExtra("startYear", year);
        intent.putExtra("startDayOfYear", start.get(Calendar.DAY_OF_YEAR));
        intent.putExtra("endYear", end.get(Calendar.YEAR));
        intent.putExtra("endDayOfYear", end.get(Calendar.DAY_OF_YEAR));
        intent.putExtra("color", 0xFFFFC107);

        TallyDetailActivity activity = Robolectric.buildActivity(TallyDetailActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertEquals("餐饮明细", text(screen, R.id.tv_title));
        assertEquals("支出", text(screen, R.id.tv_type));
        assertEquals(String.format("%d月1日~%d日", month + 1, end.get(Calendar.DAY_OF_MONTH)), text(screen, R.id.tv_date));
        TextView total = screen.findViewById(R.id.tv_volume);
        // The total is filled after setup returns, so the test polls until the view holds text
        // before reading it.
        waitFor(() -> total.getText().length() > 0);
        assertEquals("50.00", total.getText().toString());

        // two days, each a header and its record, the later day first
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(4, list.getAdapter().getItemCount());
        // Measuring and laying out at 720 px wide makes the RecyclerView bind its rows as
        // children; without it getChildAt would find none.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        // Child 1 is the record under the day-2 header and child 3 the one under day 1, since the
        // later day comes first.
        assertEquals("20.00", text(list.getChildAt(1), R.id.tv_volume));
        assertEquals("餐饮", text(list.getChildAt(3), R.id.tv_classify_name));
        assertEquals("30.00", text(list.getChildAt(3), R.id.tv_volume));

        list.getChildAt(3).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), started.getComponent().getClassName());

        // the previous month holds the other record
        screen.findViewById(R.id.iv_subtract_month).performClick();
        // Idling the main looper runs the work the arrow click posts before the new total is
        // awaited.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> total.getText().toString().equals("500.00"));
        // One day header and its 500 record.
        assertEquals(2, list.getAdapter().getItemCount());
        // now is moved back a month so it matches the month the screen now shows.
        now.add(Calendar.MONTH, -1);
        stepBackAYear(screen, now);
    }
}
