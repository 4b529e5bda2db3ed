/*
 * Shows a two-wheel picker dialog for a year and a month, starting from the year and zero-based
 * month passed in the arguments. initViews fills both wheels, and each layout manager's listener
 * writes its pick into the year or month field. confirm reads those fields and returns them
 * through sendResult, while cancel dismisses without sending anything.
 */
package com.lordenia.tally.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordenia.tally.R;
import com.lordenia.tally.contract2.SimpleCallback;
import com.lordenia.tally.presenter.StubPresenter;
import com.lordenia.tally.ui.adapter.PickerAdapter;
import com.lordenia.tally.ui.fragment.base.BaseDialogFragment;
import com.lordenia.tally.utils.PickerLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 描述：选择日期对话框
 */
public class SelectMonthFragment extends BaseDialogFragment<StubPresenter> implements SimpleCallback {

    @BindView(R.id.rv_year)
    RecyclerView rvYear;
    @BindView(R.id.rv_month)
    RecyclerView rvMonth;

    /**
     * Picked year and zero-based month (0 for January, as Calendar.MONTH uses), seeded from the
     * arguments and overwritten by each wheel pick.
     */
    private int year;
    private int month;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AppCompatDialog(context);
    }

    @Override
    public final void attachPresenter() {
        getComponent().inject(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_select_month;
    }

    @Override
    public final void initViews() {
        Bundle bundle = getArguments();
        // A missing "year" reads as 0 and matches no row, so the year wheel is not scrolled; a
        // missing "month" reads as 0 and selects January.
        year = bundle.getInt("year");
        month = bundle.getInt("month");
        PickerLayoutManager yearManager = new PickerLayoutManager(context, rvYear);
        rvYear.setLayoutManager(yearManager);
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        final List<String> yearData = new ArrayList<>();
        // Blank labels pad both ends, and the 20 real labels run from nowYear-19 to nowYear, e.g.
        // 2005 to 2024 when nowYear is 2024.
        yearData.add("");
        for (int i = 1; i <= 20; i++) {
            yearData.add(String.valueOf(nowYear - (20 - i)));
        }
        yearData.add("");
        yearManager.listener = (recyclerView, view, position) -> onYearPicked(yearData,recyclerView,view,position);
        rvYear.setAdapter(new PickerAdapter(yearData));
        for (int i = 0; i < yearData.size(); i++) {
            String s = yearData.get(i);
            if (s.equals(String.valueOf(year))) {
                // Scrolls to the row above the match (the blank padding row when the match is
                // index 1), so the matched year sits one row below it; a year outside the 20-year
                // range leaves the wheel at its start.
                rvYear.scrollToPosition(i - 1);
                break;
            }
        }
        //选择月份
        PickerLayoutManager manager = new PickerLayoutManager(context, this.rvMonth);
        rvMonth.setLayoutManager(manager);
        List<String> monthData = new ArrayList<>();
        monthData.add("");
        for (int i = 1; i <= 12; i++) {
            monthData.add(String.valueOf(i));
        }
        monthData.add("");
        manager.listener = (recyclerView, view, position) -> onMonthPicked(monthData,recyclerView,view,position);
        rvMonth.setAdapter(new PickerAdapter(monthData));
        for (int i = 0; i < monthData.size(); i++) {
            String s = monthData.get(i);
            // month is zero-based while the labels run 1 to 12, so month 2 matches label "3" at
            // index 3 and the wheel scrolls to index 2.
            if (s.equals(String.valueOf(month + 1))) {
                rvMonth.scrollToPosition(i - 1);
                break;
            }
        }
    }

    private void onYearPicked(List<String> labels, RecyclerView recyclerView, View view, int position) {
        year = Integer.parseInt(labels.get(position));
    }

    private void onMonthPicked(List<String> labels, RecyclerView recyclerView, View view, int position) {
        // Converts the 1-based label back to zero-based, so label "12" stores 11.
        month = Integer.parseInt(labels.get(position)) - 1;
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.tv_confirm)
    public void confirm() {
        // Sends whatever the fields hold, so confirming without moving a wheel returns the initial
        // year and month unchanged.
        Bundle bundle = new Bundle();
        bundle.putInt("year", year);
        bundle.putInt("month", month);
        sendResult(bundle);
        dismiss();
    }
}
