/*
 * Popup for picking a date range with six wheel pickers: year, month and day for the start and for
 * the end. The caller sets the public fromDate and toDate calendars and fills each wheel through
 * fillPicker. Every wheel stop then reaches onSelectedView, which writes the value into the
 * matching calendar and refills the day wheel whenever the month length changes. Confirm checks
 * the order and hands years and days of the year to PieFragment.setDateRange.
 */
package com.lordenia.tally.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordenia.tally.R;
import com.lordenia.tally.ui.adapter.PickerAdapter;
import com.lordenia.tally.ui.fragment.PieFragment;
import com.lordenia.tally.utils.PickerLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SelectDatePopupWindow extends PopupWindow implements PickerLayoutManager.PickerSelectionListener {

    /**
     * Must be set by the caller before any wheel stops or confirm is pressed; onSelectedView and
     * confirm read and change them in place.
     */
    public java.util.Calendar fromDate;
    public java.util.Calendar toDate;

    @BindView(R.id.rv_from_year)
    public RecyclerView rvFromYear;
    @BindView(R.id.rv_from_month)
    public RecyclerView rvFromMonth;
    @BindView(R.id.rv_from_day)
    public RecyclerView rvFromDay;
    @BindView(R.id.rv_to_year)
    public RecyclerView rvToYear;
    @BindView(R.id.rv_to_month)
    public RecyclerView rvToMonth;
    @BindView(R.id.rv_to_day)
    public RecyclerView rvToDay;

    private PieFragment fragment;

    public SelectDatePopupWindow(Context context, int height, PieFragment fragment) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_select_date, null), ViewGroup.LayoutParams.MATCH_PARENT,
                height, true);
        this.fragment = fragment;
        ButterKnife.bind(this, getContentView());
    }

    public final void fillPicker(RecyclerView recyclerView, int minVal, int maxVal,
                                 int selVal) {
        // The layout manager is created once per wheel, so a refill only swaps the adapter and
        // keeps this window as the selection listener.
        if (recyclerView.getLayoutManager() == null) {
            PickerLayoutManager pickerLayoutManager = new PickerLayoutManager(
                    getContentView().getContext(), recyclerView);
            pickerLayoutManager.listener = this;
            recyclerView.setLayoutManager(pickerLayoutManager);
        }

        List<String> datas = new ArrayList<>();
        // An empty string pads each end, so real values sit at indices 1 through maxVal - minVal +
        // 1; for days 1 to 31 the list holds 33 entries.
        datas.add("");
        for (int i = minVal; i <= maxVal; i++) {
            datas.add(String.valueOf(i));
        }
        datas.add("");

        PickerAdapter adapter = new PickerAdapter(datas);
        recyclerView.setAdapter(adapter);

        // 设置默认回显数据
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).equals(String.valueOf(selVal))) {
                // Scrolls to the entry just before the match: with selVal equal to minVal, found
                // at index 1, that is the leading blank at index 0. A selVal outside the range
                // leaves the wheel unscrolled.
                recyclerView.scrollToPosition(i - 1);
                break;
            }
        }
    }

    @OnClick({R.id.btn_cancel, R.id.out_side})
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.btn_confirm)
    public void confirm() {
        int fromYear = fromDate.get(java.util.Calendar.YEAR);
        int fromDayOfYear = fromDate.get(java.util.Calendar.DAY_OF_YEAR);
        int toYear = toDate.get(java.util.Calendar.YEAR);
        int toDayOfYear = toDate.get(java.util.Calendar.DAY_OF_YEAR);
        // Compares year first, then day of the year, so an end on day 5 of year Y+1 passes a start
        // on day 300 of year Y; an equal start and end are accepted.
        if (toYear < fromYear || (toYear == fromYear && toDayOfYear < fromDayOfYear)) {
            Toast.makeText(getContentView().getContext(), "结束时间要大于开始时间",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.setDateRange(fromYear, fromDayOfYear, toYear, toDayOfYear);
        dismiss();
    }

    @Override
    public void onSelectedView(RecyclerView rv, View selectedView, int pos) {
        // Parses the selected row's tag as an integer; month wheels are read as one-based, hence
        // val - 1 for Calendar's zero-based MONTH below.
        int val = Integer.parseInt((String) selectedView.getTag());
        switch (rv.getId()) {
            case R.id.rv_from_year: {
                // 年发生状态变化, 该月日的最大值可能改变
                int preDay = fromDate.get(java.util.Calendar.DAY_OF_MONTH);
                // Example: a start on 29 February of a leap year moved to a common year. A lenient
                // calendar left on day 29 would resolve to 1 March and report 31, so the day is
                // set to 1 first; dayMax is then 28, preDay drops to 28, and since preDayMax 29
                // differs, the day wheel is refilled with 1 to 28.
                int preDayMax = fromDate.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
                // 先设置年
                fromDate.set(java.util.Calendar.YEAR, val);
                // 后续操作需要保证日恒为1
                fromDate.set(java.util.Calendar.DAY_OF_MONTH, 1);
                // 获取当月最大天数
                int dayMax =
                        fromDate.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
                // 如果day超出当前月份最大值 那么自动改为最大值
                if (preDay > dayMax) {
                    preDay = dayMax;
                }
                // 恢复公历实例数据
                fromDate.set(java.util.Calendar.DAY_OF_MONTH, preDay);
                // 数据发生变化, 更新界面
                if (preDayMax != dayMax) {
                    fillPicker(rvFromDay, 1, dayMax, preDay);
                }
                break;
            }
            case R.id.rv_from_month: {
                // 月份发生状态变化, 该月份最大值都可能改变
                int preDay = fromDate.get(java.util.Calendar.DAY_OF_MONTH);
                // Example: a start on day 31 of a 31-day month, month wheel moved to April (val 4,
                // MONTH 3). dayMax is 30, preDay is clamped to 30, and the day wheel is refilled
                // with 1 to 30 with 30 as the selected value.
                int preDayMax = fromDate.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
                // 先设置月
                fromDate.set(java.util.Calendar.MONTH, val - 1);
                // 后续操作需要保证日恒为1
                fromDate.set(java.util.Calendar.DAY_OF_MONTH, 1);
                // 获取当月最大天数
                int dayMax = fromDate.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
                // 如果day超出当前月份最大值 那么自动改为最大值
                if (preDay > dayMax) {
                    preDay = dayMax;
                }
                // 恢复公历实例数据
                fromDate.set(java.util.Calendar.DAY_OF_MONTH, preDay);
                // 数据发生变化, 更新界面
                if (preDayMax != dayMax) {
                    fillPicker(rvFromDay, 1, dayMax, preDay);
                }
                break;
            }
            case R.id.rv_from_day: {
                // Only the day changes, so the month length and the day wheel stay as they are.
                fromDate.set(java.util.Calendar.DAY_OF_MONTH, val);
                break;
            }
            case R.id.rv_to_year: {
                // 年发生状态变化, 该月日的最大值可能改变
                int preDay = toDate.get(java.util.Calendar.DAY_OF_MONTH);
                // Same steps as the start-year case, applied to toDate and the end day wheel.
                int preDayMax = toDate.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
                // 先设置年
                toDate.set(java.util.Calendar.YEAR, val);
                // 后续操作需要保证日恒为1
                toDate.set(java.util.Calendar.DAY_OF_MONTH, 1);
                // 获取当月最大天数
                int dayMax =
                        toDate.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
                // 如果day超出当前月份最大值 那么自动改为最大值
                if (preDay > dayMax) {
                    preDay = dayMax;
                }
                // 恢复公历实例数据
                toDate.set(java.util.Calendar.DAY_OF_MONTH, preDay);
                // 数据发生变化, 更新界面
                if (preDayMax != dayMax) {
                    fillPicker(rvToDay, 1, dayMax, preDay);
                }
                break;
            }
            case R.id.rv_to_month: {
                // 月份发生状态变化, 该月份最大值都可能改变
                int preDay = toDate.get(java.util.Calendar.DAY_OF_MONTH);
                // Same steps as the start-month case, applied to toDate and the end day wheel.
                int preDayMax = toDate.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
                // 先设置月
                toDate.set(java.util.Calendar.MONTH, val - 1);
                // 后续操作需要保证日恒为1
                toDate.set(java.util.Calendar.DAY_OF_MONTH, 1);
                // 获取当月最大天数
                int dayMax = toDate.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
                // 如果day超出当前月份最大值 那么自动改为最大值
                if (preDay > dayMax) {
                    preDay = dayMax;
                }
                // 恢复公历实例数据
                toDate.set(java.util.Calendar.DAY_OF_MONTH, preDay);
                // 数据发生变化, 更新界面
                if (preDayMax != dayMax) {
                    fillPicker(rvToDay, 1, dayMax, preDay);
                }
                break;
            }
            case R.id.rv_to_day: {
                toDate.set(java.util.Calendar.DAY_OF_MONTH, val);
                break;
            }
        }
    }
}
