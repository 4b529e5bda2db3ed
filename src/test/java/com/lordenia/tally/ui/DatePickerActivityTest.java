/*
 * Drives the date picker screen under Robolectric. Each test starts it with a time in the "time"
 * extra, lands a synthesized tap on one day's cell, and reads whether the activity finished and
 * what result it set. tapDay derives the tap point from a grid it assumes starts on Sunday and has
 * seven columns and six rows. The grid is sized from the picker's laid-out width and height, so
 * the fixed screen qualifier matters.
 */
package com.lordenia.tally.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lordenia.tally.R;
import com.lordenia.tally.TallyTestBase;
import com.lordenia.tally.ui.activity.DatePickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * A fixed 360 by 640 dp screen gives the picker a known laid-out size, which tapDay's coordinates
 * are computed from.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DatePickerActivityTest extends TallyTestBase {

    /**
     * Passes the epoch millis under "time" and runs setup, so the activity is created, started and
     * resumed before it is returned.
     */
    private static DatePickerActivity start(long time) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DatePickerActivity.class);
        intent.putExtra("time", time);
        return Robolectric.buildActivity(DatePickerActivity.class, intent).setup().get();
    }

    /** Taps the picker, which shows the month of the given day, on that day's cell. */
    private static void tapDay(DatePickerActivity activity, long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // The day number is read before the calendar moves to day 1, because the weekday of the
        // first decides where the month starts.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Sunday sits in column 0, so day 1's weekday is the offset and the day adds dayOfMonth -
        // 1. If day 1 is a Thursday (DAY_OF_WEEK 5), the offset is 4, and day 20 falls in cell 4 +
        // 19 = 23, which is row 3, column 2.
        int cell = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + dayOfMonth - 1;
        View picker = activity.findViewById(R.id.date);
        // Adding 0.5 aims at the cell's centre. Six rows cover any month: an offset of at most 6
        // plus 30 more days ends at cell 36.
        float x = (cell % 7 + 0.5f) * picker.getWidth() / 7;
        float y = (cell / 7 + 0.5f) * picker.getHeight() / 6;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap; the last argument is the
        // meta state.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs the posted click handling before the caller reads the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappedDayIsReturned() {
        DatePickerActivity activity = start(day(2024, 2, 5));
        assertEquals("选择日期", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // The tap stays in the start time's month, so the picker needs no paging. The expected
        // "2024-3-20" for month index 2 shows that day() takes a zero-based month.
        tapDay(activity, day(2024, 2, 20));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("2024-3-20", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void todayIsTakenButALaterDayIsNot() {
        Calendar today = Calendar.getInstance();
        // This adds exactly 24 hours, not a calendar day. On a month's last day the result lands
        // in the next month, which start(tomorrow) then shows, so tapDay still finds the cell.
        long tomorrow = today.getTimeInMillis() + 24 * 60 * 60 * 1000L;
        DatePickerActivity later = start(tomorrow);
        tapDay(later, tomorrow);
        // A later day leaves the activity running and sets no result intent.
        assertFalse(later.isFinishing());
        assertNull(shadowOf(later).getResultIntent());

        DatePickerActivity activity = start(today.getTimeInMillis());
        tapDay(activity, today.getTimeInMillis());
        assertTrue(activity.isFinishing());
        // The result is year-month-day with a one-based month and no zero padding.
        assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH),
                shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
