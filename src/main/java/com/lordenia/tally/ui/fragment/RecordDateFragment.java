/*
 * Shows a month as a seven-column calendar grid whose days come from the presenter. initViews
 * creates the adapter and loads the month named in the fragment arguments. onItemsLoaded hands the
 * days to the adapter with autoSelect on. onRecordsChanged reloads the month of the currently
 * selected day. Date taps go to the host activity.
 */
package com.lordenia.tally.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lordenia.tally.R;
import com.lordenia.tally.bean.CalendarDay;
import com.lordenia.tally.contract2.ItemContract;
import com.lordenia.tally.presenter.MonthlyTrendPresenter;
import com.lordenia.tally.ui.activity.DateRecordActivity;
import com.lordenia.tally.ui.adapter.RecordDateAdapter;
import com.lordenia.tally.ui.fragment.base.BaseFragment;

import java.util.List;

public class RecordDateFragment extends BaseFragment<MonthlyTrendPresenter>
        implements ItemContract.Callback {

    @BindView(R.id.rv_record_date)
    RecyclerView rvRecordDate;

    private RecordDateAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record_date;
    }

    @Override
    public void attachPresenter() {
        getComponent().inject(this);
    }

    @Override
    public void initViews() {
        // Seven columns, one per day of the week.
        rvRecordDate.setLayoutManager(new GridLayoutManager(context, 7));
        adapter = new RecordDateAdapter(this);
        rvRecordDate.setAdapter(adapter);

        loadMonth(getArguments());
    }

    @Override
    public void onRecordsChanged() {
        // The adapter selects again after reloading; selectedDay must be non-null here, unlike
        // in loadMonth.
        adapter.autoSelect = true;
        CalendarDay selectedDay = adapter.selectedDay;
        presenter.loadMonth(selectedDay.timestamp, selectedDay.year, selectedDay.month);
    }

    public final void loadMonth(Bundle arguments) {
        // Expects arguments holding 'year' and 'month'; a missing key reads as 0. It passes the
        // selected day's timestamp, or 0 when nothing is selected yet, as on the first load.
        int year = arguments.getInt("year");
        int month = arguments.getInt("month");
        CalendarDay selectedDay = adapter.selectedDay;
        long timestamp = selectedDay == null ? 0 : selectedDay.timestamp;
        presenter.loadMonth(timestamp, year, month);
    }

    @Override
    public void onItemsLoaded(List<CalendarDay> data) {
        // Set before setItems, as in onRecordsChanged, so the adapter can select a day from the
        // new data.
        adapter.autoSelect = true;
        adapter.setItems(data);
    }

    public final void onDateClick(CalendarDay data) {
        // Casts the host activity, so this fragment works only inside DateRecordActivity.
        DateRecordActivity activity = (DateRecordActivity) getActivity();
        activity.showDayStatistics(data);
    }
}
