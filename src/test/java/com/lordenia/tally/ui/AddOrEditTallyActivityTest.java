/*
 * Drives the add-or-edit record screen under Robolectric: it waits for the category lists, clicks
 * categories and keypad keys, fills the remark dialog and fakes the date picker's result. It then
 * checks the screen's labels, its toasts, whether it finished, and the record rows the provider
 * holds afterwards. Tests cover a new save, an edit that updates in place, the keypad's running
 * sum, deletion after an operator, and two refusals.
 */
package com.lordenia.tally.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordenia.tally.R;
import com.lordenia.tally.TallyTables;
import com.lordenia.tally.TallyTestBase;
import com.lordenia.tally.bean.Record;
import com.lordenia.tally.ui.activity.AddOrEditTallyActivity;
import com.lordenia.tally.ui.activity.RecordPickActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A fixed 360 by 640 dp xhdpi screen keeps the layout of the lists and keypad the same on every
 * run.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddOrEditTallyActivityTest extends TallyTestBase {

    private static AddOrEditTallyActivity start(Intent intent) {
        // setup runs the activity through create, start, resume and visible.
        AddOrEditTallyActivity activity = Robolectric.buildActivity(AddOrEditTallyActivity.class, intent).setup().get();
        RecyclerView expend = activity.findViewById(R.id.rv_expend);
        RecyclerView income = activity.findViewById(R.id.rv_income);
        // The lists fill asynchronously, so this idles the main looper until either one shows a
        // row.
        waitFor(() -> expend.getChildCount() > 0 || income.getChildCount() > 0);
        return activity;
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), AddOrEditTallyActivity.class);
    }

    private static void press(Activity activity, int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
    }

    /**
     * Searches only the rows currently laid out and clicks each one whose name matches; with no
     * match nothing is clicked and the test continues.
     */
    private static void pickExpend(Activity activity, String name) {
        RecyclerView expend = activity.findViewById(R.id.rv_expend);
        for (int i = 0; i < expend.getChildCount(); i++) {
            View child = expend.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(R.id.tv_name)).getText().toString())) {
                child.performClick();
            }
        }
    }

    /**
     * Takes an Activity where the inherited helper takes a View.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int recordCount() {
        try (Cursor cursor = resolver.query(TallyTables.RecordTable.CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void newRecordIsSaved() {
        AddOrEditTallyActivity activity = start(intent());
        pickExpend(activity, "餐饮");
        assertEquals("餐饮", text(activity, R.id.tv_type));
        // Keys 1, 2, point and 5 give 12.5, which the display shows with two decimals.
        press(activity, R.id.num1, R.id.num2, R.id.ido, R.id.num5);
        assertEquals("12.50", text(activity, R.id.tv_money));

        activity.findViewById(R.id.tv_remark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by its class's simple name, the tag showDialog uses; the idle above
        // commits the transaction that adds it.
        DialogFragment remark = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RemarkDialogFragment");
        ((EditText) remark.getDialog().findViewById(R.id.et)).setText("lunch");
        remark.getDialog().findViewById(R.id.tv_ok).performClick();
        // Lets work posted by the OK click run before the next step.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.rl_date).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordPickActivity.class.getName(), pick.getComponent().getClassName());
        long picked = day(2025, 2, 20);
        // Fakes RecordPickActivity's answer: the extra mill carries the chosen time, and the date
        // label then shows its day of month, 20.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("mill", picked));
        assertEquals("20", text(activity, R.id.tv_date));

        press(activity, R.id.ok);

        assertTrue(activity.isFinishing());
        try (Cursor cursor = resolver.query(TallyTables.RecordTable.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(classifyId("餐饮"), cursor.getInt(cursor.getColumnIndexOrThrow("classifyId")));
            assertEquals(12.5, cursor.getDouble(cursor.getColumnIndexOrThrow("volume")), 0);
            assertEquals("lunch", cursor.getString(cursor.getColumnIndexOrThrow("remark")));
            // The saved time is exactly the picked millis, not a time taken at saving.
            assertEquals(picked, cursor.getLong(cursor.getColumnIndexOrThrow("modified")));
        }
    }

    @Test
    public void editedRecordIsUpdated() {
        long id = addRecord("工资", 100f, "may", day(2025, 4, 10));
        Record record;
        // The raw sql join gives a single row with record and classify columns under plain
        // aliases; the id is bound through the ? placeholder.
        try (Cursor cursor = resolver.query(TallyTables.RecordTable.CONTENT_URI.buildUpon().appendQueryParameter("sql",
                "select record._id _id, record.classifyId classifyId, record.volume volume, record.remark remark,"
                        + " record.isUpload isUpload, record.modified modified, classify.userId userId,"
                        + " classify.type type, classify.icon icon, classify.name name"
                        + " from record left join classify on record.classifyId = classify._id where record._id = ?").build(),
                null, null, new String[]{String.valueOf(id)}, null)) {
            cursor.moveToFirst();
            record = new Record(cursor);
        }
        // With a record extra the screen starts filled from it, showing its category and its
        // amount as 100.00.
        AddOrEditTallyActivity activity = start(intent().putExtra("record", record));
        assertEquals("工资", text(activity, R.id.tv_type));
        assertEquals("100.00", text(activity, R.id.tv_money));

        // Clear empties the amount, then 3 and 0 give 30 before saving.
        press(activity, R.id.clear, R.id.num3, R.id.num0, R.id.ok);

        assertTrue(activity.isFinishing());
        // Still one row: the edit updates the existing record, keeping its category, remark and
        // time and changing only the volume.
        assertEquals(1, recordCount());
        try (Cursor cursor = resolver.query(TallyTables.RecordTable.CONTENT_URI, null, "_id = ?", new String[]{String.valueOf(id)}, null)) {
            cursor.moveToFirst();
            assertEquals(30, cursor.getDouble(cursor.getColumnIndexOrThrow("volume")), 0);
            assertEquals(classifyId("工资"), cursor.getInt(cursor.getColumnIndexOrThrow("classifyId")));
            assertEquals("may", cursor.getString(cursor.getColumnIndexOrThrow("remark")));
            assertEquals(day(2025, 4, 10), cursor.getLong(cursor.getColumnIndexOrThrow("modified")));
        }
    }

    @Test
    public void runningSumIsFoldedBeforeSaving() {
        AddOrEditTallyActivity activity = start(intent());
        pickExpend(activity, "交通");
        // 12 + 3 - 5: the pending operator applies at the next key
        press(activity, R.id.num1, R.id.num2, R.id.add, R.id.num3, R.id.cut);
        // After minus, the display shows the folded 12 + 3, and the confirm key's label switches
        // to =.
        assertEquals("15.00", text(activity, R.id.tv_money));
        assertEquals("=", text(activity, R.id.tv_confirm));
        // The first OK only computes 15 - 5 and restores the label; the activity stays open until
        // the second OK saves 10.
        press(activity, R.id.num5, R.id.ok);
        assertEquals("10.00", text(activity, R.id.tv_money));
        assertEquals("确定", text(activity, R.id.tv_confirm));
        assertFalse(activity.isFinishing());

        press(activity, R.id.ok);

        assertTrue(activity.isFinishing());
        try (Cursor cursor = resolver.query(TallyTables.RecordTable.CONTENT_URI, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals(10, cursor.getDouble(cursor.getColumnIndexOrThrow("volume")), 0);
        }
    }

    @Test
    public void aDigitDeletedAfterMinusStillSubtracts() {
        AddOrEditTallyActivity activity = start(intent());
        pickExpend(activity, "交通");
        // 12 minus 53, then delete drops the 3: the display shows the operand 5 being typed, and
        // OK still folds 12 - 5 into 7.
        press(activity, R.id.num1, R.id.num2, R.id.cut, R.id.num5, R.id.num3, R.id.del);
        assertEquals("5.00", text(activity, R.id.tv_money));
        press(activity, R.id.ok);
        assertEquals("7.00", text(activity, R.id.tv_money));
    }

    @Test
    public void anAmountWithoutACategoryIsRefused() {
        AddOrEditTallyActivity activity = start(intent());

        // A nonzero amount without a chosen category gets a toast and leaves the activity open
        // with no row written.
        press(activity, R.id.num8, R.id.ok);

        assertEquals("请选择类别", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, recordCount());
    }

    @Test
    public void zeroAmountIsRefused() {
        AddOrEditTallyActivity activity = start(intent());
        pickExpend(activity, "餐饮");

        // With a category but no digits the amount is 0, which is refused the same way.
        press(activity, R.id.ok);

        assertEquals("金额不能小于或等于0", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, recordCount());
    }
}
