/*
 * Shows records grouped by month in a seven-column grid, each group being a full-width header
 * followed by one-column cells. initViews sets up the grid, reads a start time from the intent and
 * asks the presenter for items; onDaysLoaded rebuilds the adapter's groups, item count and offsets
 * in place, then refreshes and scrolls. The span lookup depends on the adapter's view types, so
 * header rows must report view type 0.
 */
package com.lordenia.tally.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lordenia.tally.R;
import com.lordenia.tally.bean.ListItem;
import com.lordenia.tally.contract2.SelectionContract;
import com.lordenia.tally.presenter.CalendarDayPresenter;
import com.lordenia.tally.ui.activity.base.HeaderActivity;
import com.lordenia.tally.ui.adapter.DatedItem;
import com.lordenia.tally.ui.adapter.MonthPickerAdapter;
import com.lordenia.tally.ui.adapter.RecordPickAdapter;

import java.util.Date;
import java.util.List;

public class RecordPickActivity extends
        HeaderActivity<CalendarDayPresenter> implements
        SelectionContract.Callback{
    private RecordPickAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public final void initInjector() {
        createComponent().inject(this);
    }

    /**
     * Rebuilds everything from scratch on each load: it resets the old groups, groups the new
     * items by month, assigns each group its starting offset in order, refreshes the list and
     * scrolls to selectedIndex.
     */
    @Override
    public final void onDaysLoaded(List<ListItem> items, int selectedIndex) {
        int position = 0;
        // count is rebuilt here as it is kept in sync with the groups below.
        adapter.count = 0;
        // Groups and items from the previous load are marked NO_POSITION before the list is
        // cleared, so none of them keeps a position from the earlier layout.
        for (MonthPickerAdapter.MonthGroup section : adapter.groups) {
            section.offset = RecyclerView.NO_POSITION;
            for (DatedItem sectionItem : section.items) {
                sectionItem.position = RecyclerView.NO_POSITION;
            }
        }
        adapter.groups.clear();
        // 归入匹配的分组，否则新建分组（表头 + 首项）
        for (DatedItem item : items) {
            Date date = new Date(item.getTime());
            boolean found = false;
            for (MonthPickerAdapter.MonthGroup section : adapter.groups) {
                // Every item is checked against every section, so the input need not be sorted. A
                // match means compareMonths returns 0.
                if (MonthPickerAdapter.compareMonths(section.date, date) == 0) {
                    section.items.add(item);
                    // Adding breaks any order the group had, so it is flagged as unsorted.
                    section.sorted = false;
                    adapter.count++;
                    found = true;
                    break;
                }
            }
            if (!found) {
                // A new month starts a group whose header and first item add two rows; for
                // example, three January items then one February item give 2+1+1 and then +2, so
                // count ends at 6.
                adapter.groups.add(new MonthPickerAdapter.MonthGroup(item));
                adapter.count += 2;
            }
        }
        // Offsets are assigned in group order, each starting where the previous group's size ends,
        // so the first group starts at 0.
        for (MonthPickerAdapter.MonthGroup section : adapter.groups) {
            section.setOffset(position);
            position += section.getSize();
        }
        adapter.notifyDataSetChanged();
        // Scrolling comes after notifyDataSetChanged, so the position refers to the rebuilt rows.
        recyclerView.scrollToPosition(selectedIndex);
    }

    @Override
    public final int layoutResId() {
        return R.layout.activity_record_pick;
    }
    @Override
    public final void initViews() {
        super.initViews();
        View decorView = getWindow().getDecorView();
        // These flags lay the content out behind the status bar while keeping the layout insets
        // stable.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        GridLayoutManager layoutManager
                = new GridLayoutManager(this, 7);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                // In the seven-column grid a view type 0 row spans all seven columns, as a month
                // header, and every other row takes one.
                return adapter.getItemViewType(position) == 0 ? 7 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecordPickAdapter(this);
        recyclerView.setAdapter(adapter);
        // Without the "mill" extra, the current time is used as the starting point for the load.
        long millis = getIntent().getLongExtra("mill", System.currentTimeMillis());
        presenter.loadDays(millis);
    }

    @Override
    public final int contentLayoutId() {
        return 0;
    }
}
