/*
 * Base for the Robolectric tests: before each test it clears the static instances of
 * AccountManager and EventBus, re-enables ButterKnife's click debouncing flag and takes the
 * application's ContentResolver. Helpers then drive the main looper until a condition holds, force
 * a RecyclerView layout, find pager pages, add or look up rows through the provider, and simulate
 * drags and month steps on screens.
 */
package com.lordenia.tally;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lordenia.tally.account.AccountManager;
import com.lordenia.tally.bus.EventBus;
import com.lordenia.tally.ui.fragment.StatementFragment;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/**
 * Each test gets a fresh application and database; the app's singletons are dropped so they
 * bind to them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TallyTestBase {
    protected ContentResolver resolver;

    @Before
    public void resetSingletons() throws Exception {
        // Reads the private static field instance by name, so a renamed field makes every test
        // fail here.
        for (Class<?> type : new Class<?>[]{AccountManager.class, EventBus.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // ButterKnife re-enables clicks by a post that a test may end before
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        // The flag is static, so a disabled value left by one test would swallow the first click
        // of the next.
        clicksEnabled.set(null, true);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** Runs the main looper until the condition holds (work on Schedulers.io() posts back to it). */
    protected static void waitFor(BooleanSupplier condition) {
        // A 10 second wall-clock budget; the condition is checked right after each idle, so one
        // that already holds returns after a single pass.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                // The pause lets background threads progress before the looper is idled again.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static void layOut(RecyclerView recyclerView) {
        // Forces measure and layout at 720 pixels wide and up to 4000 high, so child rows exist
        // for getChildAt and findViewById.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        recyclerView.layout(0, 0, 720, recyclerView.getMeasuredHeight());
    }

    /** The page of the statement tab's pager of the given type, once it is there. */
    protected static <T extends Fragment> T statementPage(FragmentActivity activity, Class<T> type) {
        // Looks only inside an added StatementFragment's child fragments; null means the page is
        // not there yet.
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof StatementFragment && tab.isAdded()) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(page)) {
                        return type.cast(page);
                    }
                }
            }
        }
        return null;
    }

    protected int classifyId(String name) {
        try (Cursor cursor = resolver.query(TallyTables.ClassifyTable.CONTENT_URI, null, "name = ?", new String[]{name}, null)) {
            // With no row of that name, moveToFirst fails and getInt throws; with several, the
            // first row's id is returned.
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        }
    }

    protected long addRecord(String classifyName, float volume, String remark, long modified) {
        ContentValues values = new ContentValues();
        values.put("classifyId", classifyId(classifyName));
        values.put("volume", volume);
        values.put("remark", remark);
        values.put("modified", modified);
        Uri uri = resolver.insert(TallyTables.RecordTable.CONTENT_URI, values);
        // The new row's id is the last segment of the URI that insert returns.
        return Long.parseLong(uri.getLastPathSegment());
    }

    /** A slow drag on a picker wheel by whole rows (negative: towards earlier values). */
    protected static void drag(RecyclerView wheel, int rows) {
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        // Positive rows move the finger upward: rows 2 with 100-pixel rows gives distance -200, so
        // the finger ends 200 pixels above where it started; row height is taken from the first
        // child.
        float distance = -rows * wheel.getChildAt(0).getHeight();
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x, y + distance * i / 10, 0));
        }
        // Ten moves 50 ms apart end at t+500, and the finger then rests a full second before
        // lifting, so little velocity remains at release and the snap helper settles the wheel;
        // idling 2 seconds lets that scroll finish.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, y + distance, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Steps a range of the whole month {@code shown} back a year by its minus button; each month
     * keeps its last day.
     */
    protected static void stepBackAYear(View screen, Calendar shown) {
        // A clone, so the caller's calendar is left alone.
        Calendar month = (Calendar) shown.clone();
        for (int i = 0; i < 12; i++) {
            screen.findViewById(R.id.iv_subtract_month).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Pinning day 1 makes the expected month a plain one-month step back, whatever day
            // shown held.
            month.set(Calendar.DAY_OF_MONTH, 1);
            month.add(Calendar.MONTH, -1);
            String range = text(screen, R.id.tv_date);
            // The range must end in that month's last day followed by 日, with a non-digit before
            // the number, so a last day of 30 fails against a text ending in 130日.
            assertTrue(range, range.matches(".*\\D" + month.getActualMaximum(Calendar.DAY_OF_MONTH) + "日"));
        }
    }

    /** Noon of the given day; month is 0-based. */
    protected static long day(int year, int month, int dayOfMonth) {
        // clear resets every field, milliseconds included, so equal arguments always give the same
        // millis; month 2 is March.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, dayOfMonth, 12, 0);
        return calendar.getTimeInMillis();
    }
}
