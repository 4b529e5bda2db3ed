/*
 * Checks the single-record page. open() inserts a record and passes a matching Record parcel in
 * the "record" extra. The tests then check the shown fields, the edit intent, the reload after a
 * RecordChangedEvent on EventBus, and the delete that asks for confirmation in an AlertDialog. The
 * rows are read and written through the inherited resolver, so the tests can change or count them
 * around the activity.
 */
package com.lordenia.tally.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordenia.tally.R;
import com.lordenia.tally.TallyTables;
import com.lordenia.tally.TallyTestBase;
import com.lordenia.tally.bean.Record;
import com.lordenia.tally.bus.RecordChangedEvent;
import com.lordenia.tally.bus.EventBus;
import com.lordenia.tally.ui.activity.AddOrEditTallyActivity;
import com.lordenia.tally.ui.activity.RecordDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.observers.TestObserver;

/**
 * One record's page: what it shows, edit and delete.
 */
public class RecordDetailActivityTest extends TallyTestBase {

    /**
     * Set by open(), so a test can compare the edit intent's id with it.
     */
    private Record record;

    /** The record as a list hands it over. */
    private RecordDetailActivity open() {
        record = new Record();
        // addRecord's row id becomes the parcel's id, tying the extra to the stored row. day(2023,
        // 5, 2) is expected to show as 2023-6-2.
        record.id = (int) addRecord("餐饮", 35, "面馆午饭", day(2023, 5, 2));
        record.classifyId = classifyId("餐饮");
        record.type = "expend";
        record.volume = 35;
        record.remark = "面馆午饭";
        record.modified = day(2023, 5, 2);
        // The icon name is expected to resolve to the mipmap resource of the same name.
        record.icon = "ic_food";
        record.name = "餐饮";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordDetailActivity.class);
        intent.putExtra("record", record);
        return Robolectric.buildActivity(RecordDetailActivity.class, intent).setup().get();
    }

    /**
     * Reads a TextView straight from the activity, next to the inherited View-based text helper.
     */
    private static String text(RecordDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRecordAndEditsIt() {
        RecordDetailActivity activity = open();
        // The shadow drawable reports which resource id the icon was loaded from.
        assertEquals(R.mipmap.ic_food, shadowOf(((ImageView) activity.findViewById(R.id.iv_classify_icon))
                .getDrawable()).getCreatedFromResId());
        assertEquals("餐饮", text(activity, R.id.tv_classify_name));
        assertEquals("35.00", text(activity, R.id.tv_volume));
        assertEquals("2023-6-2", text(activity, R.id.tv_date));
        assertEquals("面馆午饭", text(activity, R.id.tv_remark));

        activity.findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddOrEditTallyActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen receives a parcel with the same id as the stored record.
        assertEquals(record.id, ((Record) edit.getParcelableExtra("record")).id);

        // the edit is saved there: the page reloads the record
        ContentValues values = new ContentValues();
        values.put("volume", "40.50");
        values.put("remark", "晚饭");
        // The update goes through the content URI and touches only this record's _id.
        resolver.update(TallyTables.RecordTable.CONTENT_URI, values, "_id = ?", new String[]{String.valueOf(record.id)});
        // The page is expected to reload on this event; the wait polls until the new volume
        // appears.
        EventBus.getInstance().post(new RecordChangedEvent());
        waitFor(() -> text(activity, R.id.tv_volume).equals("40.50"));
        assertEquals("晚饭", text(activity, R.id.tv_remark));
    }

    @Test
    public void deletesAfterConfirming() {
        RecordDetailActivity activity = open();
        // Subscribing the TestObserver before any delete lets it count every event posted
        // afterwards.
        TestObserver<Object> bus = EventBus.getInstance().relay.test();

        // cancel keeps the record
        activity.findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog title uses the appcompat alertTitle id.
        assertEquals("确定删除本条记录", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Cancel leaves the one row that open() inserted.
        assertEquals(1, countRecords());

        // confirm deletes it, tells the lists and closes
        activity.findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, countRecords());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Exactly one event is posted for the delete.
        bus.assertValueCount(1);
        assertTrue(activity.isFinishing());
    }

    private int countRecords() {
        // The null projection and selection count every row, and the cursor is closed by
        // try-with-resources.
        try (Cursor cursor = resolver.query(TallyTables.RecordTable.CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
