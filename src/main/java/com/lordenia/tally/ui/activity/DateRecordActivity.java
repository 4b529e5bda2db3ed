/*
 * Shows one month of records and, for a chosen day, that day's totals and record list. The title
 * opens a month picker dialog whose result comes back through onDatePicked, which updates the
 * title and passes the same year and zero-based month to the embedded RecordDateFragment. A chosen
 * day arrives through showDayStatistics, which fills the header labels and asks the presenter for
 * that day's records; they come back through onRecordsLoaded and go to the list adapter. year,
 * month and selectedDay are shared state: the picker reopens at year and month, and the add button
 * builds the new record's date from all three.
 */
package com.lordenia.tally.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordenia.tally.R;
import com.lordenia.tally.bean.CalendarDay;
import com.lordenia.tally.bean.Record;
import com.lordenia.tally.contract2.RecordContract;
import com.lordenia.tally.presenter.DayRecordPresenter;
import com.lordenia.tally.ui.activity.base.HeaderActivity;
import com.lordenia.tally.ui.adapter.DateRecordAdapter;
import com.lordenia.tally.ui.fragment.RecordDateFragment;
import com.lordenia.tally.ui.fragment.SelectMonthFragment;
import com.lordenia.tally.ui.fragment.base.BaseDialogFragment;
import com.lordenia.tally.utils.AmountFormatter;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 日期记录页
 */
public class DateRecordActivity
        extends HeaderActivity<DayRecordPresenter>
        implements RecordContract.Callback, BaseDialogFragment.OnDialogListener {
    /**
     * Indexed by weekday minus one in showDayStatistics, so weekday 1 picks the first name and
     * weekday 7 the last.
     */
    public final static String[] WEEKDAY_NAMES = new String[]{
            "日", "一", "二", "三", "四", "五", "六"
    };
    /**
     * Zero-based month, as Calendar.MONTH uses, so every display adds one to it.
     */
    private int year;
    private int month;
    /**
     * Zero means no day has been chosen in the current month; addRecord does nothing while it
     * stays zero.
     */
    private int selectedDay;

    private DateRecordAdapter adapter;

    private RecordDateFragment recordDateFragment;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_year_month)
    TextView tvYearMonth;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_expend)
    TextView tvExpend;
    @BindView(R.id.tv_income)
    TextView tvIncome;

    @Override
    public final void initInjector() {
        createComponent().inject(this);
    }

    @Override
    public final void onDatePicked(Bundle bundle) {
        year = bundle.getInt("year");
        month = bundle.getInt("month");
        // A day picked in the month shown before is not carried into this one.
        selectedDay = 0;
        // month is zero-based, so a bundle month of 0 shows as 1 and 11 as 12.
        tvTitle.setText(String.format("%d年%d月", year, month + 1));
        recordDateFragment.loadMonth(bundle);
    }

    /**
     * Fills the header from the day's own year, month and weekday rather than the activity fields,
     * then requests the day's records; the list stays as it was until onRecordsLoaded delivers
     * them.
     */
    public final void showDayStatistics(CalendarDay day) {
        // Saved so addRecord can build a date for this day inside the month held in year and
        // month.
        selectedDay = day.day;
        tvYearMonth.setText(String.format(Locale.SIMPLIFIED_CHINESE, "%d年%d月",
                day.year, day.month + 1));
        tvWeek.setText(String.format("星期%s", WEEKDAY_NAMES[day.weekday - 1]));
        tvExpend.setText(String.format("支出：%s", AmountFormatter.format(day.expend)));
        tvIncome.setText(String.format("收入：%s", AmountFormatter.format(day.income)));
        presenter.loadDay(day.year, day.month, day.day);
    }

    @Override
    public final void onRecordsLoaded(List<Record> records) {
        adapter.setItems(records);
    }

    /**
     * 打开记录详情
     * @param record 记录
     */
    private void openRecordDetail(Record record) {
        Intent intent = new Intent(this, RecordDetailActivity.class);
        intent.putExtra("record", record);
        startActivity(intent);
    }

    /**
     * A new record is only offered for a chosen day; the date is sent to the editor as epoch
     * milliseconds under "record_date".
     */
    @OnClick(R.id.btn_add_record)
    public void addRecord() {
        if(selectedDay == 0){
            return;
        }
        // Starting from getInstance and setting only year, month and day leaves the current time
        // of day in place, so the new record's timestamp carries the present hour and minute on
        // the chosen date.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
        Intent intent = new Intent(this, AddOrEditTallyActivity.class);
        intent.putExtra("record_date", calendar.getTimeInMillis());
        startActivity(intent);
    }

    @Override
    public final void initViews() {
        super.initViews();

        // onDatePicked calls loadMonth on this fragment, so it has to exist before any month is
        // restored.
        recordDateFragment = new RecordDateFragment();

        Calendar calendar = Calendar.getInstance();
        // The fragment's first month comes from its arguments, using the same keys that loadMonth
        // later receives.
        Bundle bundle = new Bundle();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        bundle.putInt("year", year);
        bundle.putInt("month", month);
        recordDateFragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_record_date, recordDateFragment)
                .commit();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DateRecordAdapter();
        recyclerView.setAdapter(adapter);

        // Row taps open the detail screen for the tapped record.
        adapter.setItemClickListener(this::openRecordDetail);
        tvTitle.setText(String.format("%d年%d月", year, month + 1));

        // setCompoundDrawables draws a drawable at its own bounds, so the bounds must be set to
        // the intrinsic size first or the arrow would not appear.
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow_down);
        drawable.setBounds(0, 0,
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        tvTitle.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public final int contentLayoutId() {
        return R.layout.activity_date_record;
    }


    @OnClick(R.id.tv_title)
    public void selectMonth(){
        Bundle bundle = new Bundle();
        bundle.putInt("year", year);
        bundle.putInt("month", month);
        BaseDialogFragment.show(this,
                SelectMonthFragment.class,
                bundle);
    }
}
