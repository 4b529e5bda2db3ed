/*
 * Drives the record list tab of MainActivity through Robolectric and compares what the rows and
 * the month header show as space-joined strings. rows, texts and header flatten the shown views
 * into text, popupView finds views in popup windows, which sit outside the activity's view tree,
 * and click idles the main looper after each tap so posted work has run. One test checks ordering,
 * day and month grouping and the reload on a RecordChangedEvent; the other drives the category and
 * amount filter popups and the amount history kept in shared preferences.
 */
package com.lordenia.tally.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lordenia.tally.R;
import com.lordenia.tally.TallyTestBase;
import com.lordenia.tally.bus.RecordChangedEvent;
import com.lordenia.tally.bus.EventBus;
import com.lordenia.tally.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The record list tab as MainActivity shows it first: month and day rows, the month header, and
 * the category and amount filters.
 */
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class TallyFragmentTest extends TallyTestBase {

    /**
     * Set by start; each test seeds its records before calling start so the first load sees them.
     */
    private MainActivity activity;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recycler_view);
    }

    /** The shown texts of each row, one string per row. */
    private List<String> rows() {
        RecyclerView list = list();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows the RecyclerView has not bound have no holder and count as an empty string, so
            // the list length still equals the adapter's item count.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            rows.add(holder == null ? "" : texts(holder.itemView));
        }
        return rows;
    }

    /**
     * Polls until the rows match; when waitFor gives up with an AssertionError, assertEquals
     * repeats the comparison so the failure shows both lists.
     */
    private void waitForRows(String... expected) {
        List<String> want = Arrays.asList(expected);
        try {
            waitFor(() -> want.equals(rows()));
        } catch (AssertionError e) {
            assertEquals(want, rows());
        }
    }

    /**
     * Hidden views give an empty string, a TextView its text, and a ViewGroup the non-empty texts
     * of its children depth-first, joined by single spaces, so a day header reads as 28日 收入 0.00
     * 支出 50.00.
     */
    private static String texts(View view) {
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder builder = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    builder.append(builder.length() == 0 ? "" : " ").append(text);
                }
            }
        }
        return builder.toString();
    }

    private String header() {
        View top = activity.findViewById(R.id.rl_top_month);
        // The header counts only while VISIBLE, so an INVISIBLE or GONE header reads as empty.
        return top.getVisibility() == View.VISIBLE ? texts(top) : "";
    }

    /** A view inside a shown popup window. */
    private static <T extends View> T popupView(int id) {
        // Each popup window is its own root in the window manager, so every root is searched; the
        // first shown match wins, and null means no shown popup holds the id.
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE));
        for (View root : windows.getViews()) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                return (T) view;
            }
        }
        return null;
    }

    private static void click(View view) {
        view.performClick();
        // Runs the work the click posted, such as opening or closing a popup, before the caller
        // looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsRecordsByMonthAndDayNewestFirst() {
        addRecord("餐饮", 20, null, day(2023, 4, 3));
        addRecord("工资", 1000, null, day(2023, 5, 1));
        addRecord("餐饮", 15, null, day(2023, 5, 28));
        // 3600000 ms later on the same day, so the 35 must list above the 15.
        addRecord("餐饮", 35, null, day(2023, 5, 28) + 3600000);

        start();
        // Month indexes are 0-based, so 4 and 5 show as 5月 and 6月; June, the newest month, has no
        // divider row because the header names it, and each day row sums that day's income and
        // expend.
        waitForRows(
                "28日 收入 0.00 支出 50.00",
                "餐饮 35.00",
                "餐饮 15.00",
                "1日 收入 1000.00 支出 0.00",
                "工资 1000.00",
                "2023年 5月",
                "3日 收入 0.00 支出 20.00",
                "餐饮 20.00");
        assertEquals("6月 6月收入 1000.00 6月支出 50.00", header());
        // income on the left of the icon, expend on the right, the category's own icon
        View salary = list().findViewHolderForAdapterPosition(4).itemView;
        assertTrue(salary.findViewById(R.id.ll_income).isShown());
        assertFalse(salary.findViewById(R.id.ll_expend).isShown());
        assertEquals(R.mipmap.ic_salary, shadowOf(((ImageView) salary.findViewById(R.id.iv_classify_icon))
                .getDrawable()).getCreatedFromResId());

        // a record saved elsewhere: the list reloads on the bus event
        addRecord("交通", 8, null, System.currentTimeMillis());
        EventBus.getInstance().post(new RecordChangedEvent());
        // Three rows join the eight: today's header, its record, and a 2023年 6月 divider now that
        // June is no longer the newest month.
        waitFor(() -> rows().size() == 11);
        assertEquals("今天 收入 0.00 支出 8.00", rows().get(0));
        assertEquals("2023年 6月", rows().get(2));
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        assertEquals(month + "月 " + month + "月收入 0.00 " + month + "月支出 8.00", header());
    }

    @Test
    public void filtersByCategoryAndAmount() {
        addRecord("餐饮", 20, null, day(2023, 4, 3));
        addRecord("工资", 1000, null, day(2023, 5, 1));
        addRecord("餐饮", 35, null, day(2023, 5, 2));
        start();
        // June 2 header and record, June 1 header and record, the 2023年 5月 divider, then May 3
        // header and record.
        waitFor(() -> rows().size() == 7);

        // category: the popup lists 全部 and both kinds; a pick keeps only that category
        CheckBox classify = activity.findViewById(R.id.cb_filter_classify);
        click(classify);
        // The popup fills its lists after opening, so the test waits for the income list to hold
        // four children.
        waitFor(() -> popupView(R.id.rv_income) != null && ((RecyclerView) popupView(R.id.rv_income)).getChildCount() == 4);
        RecyclerView expend = popupView(R.id.rv_expend);
        assertEquals("餐饮", texts(expend.getChildAt(0)));
        assertEquals("全部", texts(((RecyclerView) popupView(R.id.rv_all)).getChildAt(0)));
        click(((RecyclerView) popupView(R.id.rv_income)).getChildAt(0));
        waitForRows("1日 收入 1000.00 支出 0.00", "工资 1000.00");
        assertEquals("工资", classify.getText().toString());
        // Picking closes the popup and unchecks the box, which now shows the picked category in
        // place of 分类.
        assertFalse(classify.isChecked());
        assertEquals(null, popupView(R.id.rv_income));

        // 全部 clears it
        click(classify);
        click(((RecyclerView) popupView(R.id.rv_all)).getChildAt(0));
        waitFor(() -> rows().size() == 7);
        assertEquals("分类", classify.getText().toString());

        // amount: 30 to 100 keeps the 35 only, and the range is kept as history
        CheckBox volume = activity.findViewById(R.id.cb_filter_volume);
        click(volume);
        ((EditText) popupView(R.id.et_min_volume)).setText("30");
        ((EditText) popupView(R.id.et_max_volume)).setText("100");
        click(popupView(R.id.btn_confirm_volume));
        // The 20 and the 1000 fall outside 30 to 100, and the header's totals follow the filter,
        // showing June with only the 35 expend.
        waitForRows("2日 收入 0.00 支出 35.00", "餐饮 35.00");
        assertEquals("6月 6月收入 0.00 6月支出 35.00", header());
        assertFalse(volume.isChecked());
        assertEquals("¥30.00-¥100.00", activity.getSharedPreferences("volume_history", Context.MODE_PRIVATE)
                .getString("1", null));

        // next time the range is a checked history button; reset, then a range with no records
        click(volume);
        // The saved range comes back as the first radio button of the history group, already
        // checked.
        RadioGroup history = popupView(R.id.rg_volume_history);
        RadioButton last = (RadioButton) history.getChildAt(0);
        assertEquals("¥30.00-¥100.00", last.getText().toString());
        assertTrue(last.isShown() && last.isChecked());
        click(popupView(R.id.btn_reset_volume));
        assertEquals("", ((EditText) popupView(R.id.et_max_volume)).getText().toString());
        // after typing, a tapped history button fills the fields again
        click(last);
        // Tapping the history button writes its bounds back with two decimals.
        assertEquals("30.00", ((EditText) popupView(R.id.et_min_volume)).getText().toString());
        assertEquals("100.00", ((EditText) popupView(R.id.et_max_volume)).getText().toString());
        click(popupView(R.id.btn_reset_volume));
        ((EditText) popupView(R.id.et_min_volume)).setText("2000");
        // A 2000 minimum with no maximum matches no record, so the list empties and the month
        // header is hidden; the range is saved under the next key, 2, in its min-only form.
        click(popupView(R.id.btn_confirm_volume));
        waitFor(() -> list().getAdapter().getItemCount() == 0);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_top_month).getVisibility());
        assertEquals("¥2000.00以上", activity.getSharedPreferences("volume_history", Context.MODE_PRIVATE)
                .getString("2", null));
    }
}
