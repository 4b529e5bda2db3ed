/*
 * Drives the search screen. Records are inserted, a query is typed and submitted by the search
 * button or by the keyboard's search action, and the results are read through row. Results come as
 * a date header followed by record rows, and row tells them apart by whether the item view is a
 * bare TextView. The second test feeds a failing Observable to a DataCallback bound to the
 * activity and checks the message shown as a toast.
 */
package com.lordenia.tally.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lordenia.tally.R;
import com.lordenia.tally.TallyTestBase;
import com.lordenia.tally.bean.Record;
import com.lordenia.tally.bean.Result;
import com.lordenia.tally.bean.callback.DataCallback;
import com.lordenia.tally.ui.activity.RecordDetailActivity;
import com.lordenia.tally.ui.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.reactivex.Observable;

/**
 * Searching records by amount or text, then opening one.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchActivityTest extends TallyTestBase {

    private SearchActivity activity;

    /**
     * findViewHolderForAdapterPosition needs the position laid out. A header returns its text; a
     * record row returns its name and volume joined by a space.
     */
    private String row(int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder.itemView instanceof TextView) {
            return ((TextView) holder.itemView).getText().toString();
        }
        return ((TextView) holder.itemView.findViewById(R.id.tv_classify_name)).getText() + " "
                + ((TextView) holder.itemView.findViewById(R.id.tv_volume)).getText();
    }

    private int count() {
        // This counts adapter items, not children, so it is valid before layout.
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void findsRecordsByAmountOrTextAndOpensOne() {
        long lunch = addRecord("餐饮", 35, "面馆午饭", day(2023, 5, 2));
        addRecord("交通", 12.5f, "地铁", day(2023, 5, 3));
        // A record with a null remark, still found by its amount.
        addRecord("工资", 35.5f, null, day(2023, 5, 3));
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.et_search);

        // an amount with the search key
        search.setText("35");
        activity.findViewById(R.id.tv_search).performClick();
        // Two items are a header plus one record, so 35.50 does not match "35".
        waitFor(() -> count() == 2);
        assertEquals("6月2号", row(0));
        assertEquals("餐饮 35.00", row(1));

        // text in a remark, with the keyboard's search action
        search.setText("地铁");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The count alone was already 2 from the previous query, so the row text confirms the new
        // results.
        waitFor(() -> count() == 2 && row(1).equals("交通 12.50"));

        // nothing matches
        search.setText("火锅");
        activity.findViewById(R.id.tv_search).performClick();
        // No match leaves no header and no rows.
        waitFor(() -> count() == 0);

        // a result opens its detail
        search.setText("午饭");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count() == 2);
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), started.getComponent().getClassName());
        Record record = started.getParcelableExtra("record");
        assertEquals(lunch, record.id);
        assertEquals("面馆午饭", record.remark);
    }

    @Test
    public void aFailedLoadIsShown() {
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Observable.error signals onError during subscribe on this thread, so the toast can be
        // checked without a wait; onData stays empty because no data arrives.
        Observable.<Result<List<Record>>>error(new IllegalStateException("disk I/O error"))
                .subscribe(new DataCallback<List<Record>>(activity) {
                    @Override
                    public void onData(List<Record> records) {
                    }
                });
        assertEquals("disk I/O error", ShadowToast.getTextOfLatestToast());
    }
}
