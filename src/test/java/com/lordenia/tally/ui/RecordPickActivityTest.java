/*
 * Tests the day-picking list screen, which takes a time in the "mill" extra and returns one under
 * the same name. start waits until the list has children. cell walks the laid-out children in
 * order, treating a bare TextView as a month header and any other child as a day cell, so it finds
 * only cells that are laid out. One test picks a past day and checks the returned millis; the
 * other checks that a later day is refused.
 */
package com.lordenia.tally.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lordenia.tally.R;
import com.lordenia.tally.TallyTestBase;
import com.lordenia.tally.ui.activity.RecordPickActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecordPickActivityTest extends TallyTestBase {

    private static RecordPickActivity start(long mill) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordPickActivity.class);
        intent.putExtra("mill", mill);
        RecordPickActivity activity = Robolectric.buildActivity(RecordPickActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0);
        return activity;
    }

    /** The shown cell with the given text under the month header "yyyy年M月", or null. */
    private static View cell(RecordPickActivity activity, String month, String text) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        boolean inMonth = false;
        // inMonth changes at each header, so a day text matches only under the wanted month; the
        // same number in other months is skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView) {
                inMonth = month.equals(((TextView) child).getText().toString());
            } else if (inMonth && text.equals(((TextView) child.findViewById(R.id.tv_date)).getText().toString())) {
                return child;
            }
        }
        // Null when no laid-out child under that header has the text.
        return null;
    }

    @Test
    public void tappedDayIsReturned() {
        // A month of last year keeps every one of its days in the past.
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        RecordPickActivity activity = start(day(lastYear, 2, 5));
        String month = lastYear + "年3月";
        // the given day is shown selected
        TextView given = cell(activity, month, "5").findViewById(R.id.tv_date);
        // The given day's text is expected in opaque white.
        assertEquals(0xffffffff, given.getCurrentTextColor());

        cell(activity, month, "20").performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Calendar picked = Calendar.getInstance();
        // clear() zeroes the time of day, so the expected result is midnight of the picked day in
        // the default time zone.
        picked.clear();
        picked.set(lastYear, 2, 20);
        assertEquals(picked.getTimeInMillis(), shadowOf(activity).getResultIntent().getLongExtra("mill", 0));
    }

    @Test
    public void laterDayIsNotPickable() {
        Calendar today = Calendar.getInstance();
        // The test is skipped on a month's last day, when this month has no later day to tap.
        assumeTrue(today.get(Calendar.DAY_OF_MONTH) < today.getActualMaximum(Calendar.DAY_OF_MONTH));
        RecordPickActivity activity = start(today.getTimeInMillis());
        String month = today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月";
        // Today's cell shows 今天 instead of its number.
        assertNotNull(cell(activity, month, "今天"));

        cell(activity, month, String.valueOf(today.get(Calendar.DAY_OF_MONTH) + 1)).performClick();

        // Tapping tomorrow neither finishes the activity nor sets a result.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
