/*
 * Lists records grouped by month and day, with a pinned header above the list that shows the month
 * of the topmost visible row and that month's income and expenditure totals. The filter state is a
 * classify id and an amount range held in three fields. Each change to that state, and each
 * onRecordsChanged, passes all three values to presenter.filter. onDetailsLoaded takes a record
 * list, rebuilds the adapter's month and day buckets, item count and positions, and refreshes the
 * header. Two checkbox-driven popups are shown for filtering, and the public onClassifySelected
 * and onVolumeFilterChanged update the filter state.
 */
package com.lordenia.tally.ui.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lordenia.tally.R;
import com.lordenia.tally.bean.Classify;
import com.lordenia.tally.bean.Record;
import com.lordenia.tally.contract2.DetailListContract;
import com.lordenia.tally.presenter.FilterRecordPresenter;
import com.lordenia.tally.ui.ClassifyPopupWindow;
import com.lordenia.tally.ui.VolumePopupWindow;
import com.lordenia.tally.ui.activity.DateRecordActivity;
import com.lordenia.tally.ui.activity.SearchActivity;
import com.lordenia.tally.ui.adapter.DateTallyAdapter;
import com.lordenia.tally.ui.adapter.DatedItem;
import com.lordenia.tally.ui.adapter.TallyAdapter;
import com.lordenia.tally.ui.fragment.base.BaseFragment;
import com.lordenia.tally.utils.AmountFormatter;
import com.lordenia.tally.utils.DensityUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 记账列表
 */

public class TallyFragment extends BaseFragment<FilterRecordPresenter> implements DetailListContract.Callback {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.rl_top_month)
    RelativeLayout rlTopMonth;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_income_month)
    TextView tvIncomeMonth;
    @BindView(R.id.tv_income_volume)
    TextView tvIncomeVolume;
    @BindView(R.id.tv_expend_month)
    TextView tvExpendMonth;
    @BindView(R.id.tv_expend_volume)
    TextView tvExpendVolume;

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.cb_filter_classify)
    CheckBox cbClassify;
    @BindView(R.id.cb_filter_volume)
    CheckBox cbVolume;

    private ClassifyPopupWindow classifyPopup;
    private VolumePopupWindow volumePopup;
    private TallyAdapter adapter;
    /**
     * Current filter: classifyId 0 is the case that restores the "分类" label, and the amount bounds
     * start at 0 and go unchanged to the presenter and the volume popup.
     */
    private int classifyId = 0;
    private float minAmount = 0;
    private float maxAmount = 0;

    @Override
    public final void attachPresenter() {
        getComponent().inject(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_tally;
    }

    @Override
    public final void onRecordsChanged() {
        // Re-runs the query with the unchanged filter, so a data change keeps the active filter.
        presenter.filter(classifyId, minAmount, maxAmount);
    }

    @OnCheckedChanged(R.id.cb_filter_classify)
    public void classify(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Only one popup shows at a time; dismissing the volume popup fires its dismiss
            // listener, which unchecks the volume box.
            if (volumePopup != null && volumePopup.isShowing()) {
                volumePopup.dismiss();
            }
            // Built lazily on the first check, sized from laid-out heights: content height plus
            // 50dp, minus the filter bar and the 0.2dp drop offset.
            if (classifyPopup == null) {
                classifyPopup = new ClassifyPopupWindow(context, this, llContent.getHeight() + DensityUtils.dipToPx(context, 50) - llFilter.getHeight() - DensityUtils.dipToPx(context, 0.2f));
                // Every dismissal unchecks the box, which re-enters classify with false; the popup
                // is no longer showing there, so nothing more happens.
                classifyPopup.setOnDismissListener(() -> uncheckClassify(buttonView));
            }
            classifyPopup.showAsDropDown(llFilter, 0, DensityUtils.dipToPx(context, 0.2f));
        } else {
            if (classifyPopup != null && classifyPopup.isShowing()) {
                classifyPopup.dismiss();
            }
        }
    }

    private static void uncheckClassify(CompoundButton buttonView) {
        buttonView.setChecked(false);
    }

    @OnClick(R.id.iv_date_record)
    public void dateRecord() {
        startActivity(new Intent(context, DateRecordActivity.class));
    }

    @OnClick(R.id.iv_search)
    public void search() {
        startActivity(new Intent(context, SearchActivity.class));
    }

    @OnCheckedChanged(R.id.cb_filter_volume)
    public void volume(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (classifyPopup != null && classifyPopup.isShowing()) {
                classifyPopup.dismiss();
            }
            if (volumePopup == null) {
                volumePopup = new VolumePopupWindow(context, this, llContent.getHeight() + DensityUtils.dipToPx(context, 50) - llFilter.getHeight() - DensityUtils.dipToPx(context, 0.2f));
                volumePopup.setOnDismissListener(() -> uncheckVolume(buttonView));
            }
            // Passes the current range on every show, not only when the popup is created.
            volumePopup.refreshHistory(minAmount, maxAmount);
            volumePopup.showAsDropDown(llFilter, 0, DensityUtils.dipToPx(context, 0.2f));
        } else {
            if (volumePopup != null && volumePopup.isShowing()) {
                volumePopup.dismiss();
            }
        }
    }

    private static void uncheckVolume(CompoundButton buttonView) {
        buttonView.setChecked(false);
    }

    @Override
    public final void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TallyAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Both callbacks recompute the header from the first visible position;
                // updateTopMonth returns early while that position stays in the same month bucket.
                updateTopMonth(layoutManager.findFirstVisibleItemPosition());
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                updateTopMonth(layoutManager.findFirstVisibleItemPosition());
            }
        });
        presenter.filter(classifyId, minAmount, maxAmount);
    }

    /**
     * Month bucket the header last showed, compared by reference so the texts are rewritten only
     * when the top row moves into another bucket.
     */
    private DateTallyAdapter.MonthBucket currentGroup;

    public final void updateTopMonth(int position) {
        // An empty adapter hides the header and leaves currentGroup as it was.
        if (adapter.getItemCount() == 0) {
            rlTopMonth.setVisibility(View.GONE);
        } else {
            DateTallyAdapter.MonthBucket monthBucket = adapter.findMonthAt(position);
            if (currentGroup != null && currentGroup == monthBucket) return;
            currentGroup = monthBucket;
            rlTopMonth.setVisibility(View.VISIBLE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(monthBucket.date);
            // Calendar.MONTH is zero-based, so a March date gives 2 and is shown as "3月".
            int month = calendar.get(Calendar.MONTH) + 1;
            tvMonth.setText(String.format("%d月", month));
            tvIncomeMonth.setText(String.format("%d月收入", month));
            tvIncomeVolume.setText(AmountFormatter.format(monthBucket.incomeTotal));
            tvExpendVolume.setText(AmountFormatter.format(monthBucket.expendTotal));
            tvExpendMonth.setText(String.format("%d月支出", month));
        }
    }

    public final void onClassifySelected(Classify classify) {
        // Expects classifyPopup to exist; dismissing it also unchecks the classify box through its
        // dismiss listener.
        classifyPopup.dismiss();
        if (classify.get_id() == 0) {
            cbClassify.setText("分类");
        } else {
            cbClassify.setText(classify.getName());
        }
        classifyId = classify.get_id();
        presenter.filter(classifyId, minAmount, maxAmount);
    }

    public final void onVolumeFilterChanged(float minAmount, float maxAmount) {
        volumePopup.dismiss();
        // The parameters shadow the fields, so this. is needed to store the new range before
        // refiltering.
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        presenter.filter(classifyId, minAmount, maxAmount);
    }

    @Override
    public final void onDetailsLoaded(List<Record> detailList) {
        // reset previous grouping
        adapter.itemCount = 0;
        // Old day buckets and their items are set to NO_POSITION before the lists are cleared, so
        // a DatedItem still held elsewhere carries no stale position.
        for (DateTallyAdapter.MonthBucket group : adapter.monthBuckets) {
            for (DateTallyAdapter.DayBucket dayGroup : group.days) {
                dayGroup.startPosition = RecyclerView.NO_POSITION;
                for (DatedItem item : dayGroup.items) {
                    item.position = RecyclerView.NO_POSITION;
                }
            }
            group.days.clear();
        }
        adapter.monthBuckets.clear();
        // Each record joins the month bucket with its year and month, then the day bucket with its
        // year and day of year, creating buckets as needed. itemCount grows by 1 per record, by 1
        // per new day and by 1 per new month except the first, ending at records + days + months -
        // 1. For example, Mar 5, Mar 5, Mar 6, Feb 1 gives 2, 3, 5, 8.
        for (int i = 0; i < detailList.size(); i++) {
            DatedItem detail = detailList.get(i);
            Date date = new Date(detail.getTime());
            boolean monthFound = false;
            for (DateTallyAdapter.MonthBucket group : adapter.monthBuckets) {
                if (DateTallyAdapter.compareDates(group.date, date, new int[]{Calendar.YEAR, Calendar.MONTH}) == 0) {
                    monthFound = true;
                    boolean dayFound = false;
                    for (DateTallyAdapter.DayBucket dayGroup : group.days) {
                        if (DateTallyAdapter.compareDates(dayGroup.date, date, new int[]{Calendar.YEAR, Calendar.DAY_OF_YEAR}) == 0) {
                            dayGroup.items.add(detail);
                            dayGroup.sorted = false;
                            dayFound = true;
                            adapter.itemCount++;
                            break;
                        }
                    }
                    // A hit on an existing day breaks the month loop here, skipping the += 2 that
                    // counts a new day bucket.
                    if (dayFound) {
                        break;
                    } else {
                        DateTallyAdapter.DayBucket dayGroup = new DateTallyAdapter.DayBucket(detail);
                        group.days.add(dayGroup);
                        group.sorted = false;
                    }
                    adapter.itemCount += 2;
                    break;
                }
            }
            if (!monthFound) {
                adapter.monthBuckets.add(new DateTallyAdapter.MonthBucket(new DateTallyAdapter.DayBucket(detail)));
                // Only record 0 can create the first month bucket, so only that month adds 2
                // instead of 3.
                if (i != 0) {
                    adapter.itemCount += 3;
                } else {
                    adapter.itemCount += 2;
                }
            }
        }
        // Positions are assigned month by month in list order, each assignPositions call starting
        // where the previous one ended.
        int start = 0;
        for (DateTallyAdapter.MonthBucket monthBucket : adapter.monthBuckets) {
            start = monthBucket.assignPositions(start);
        }
        adapter.notifyDataSetChanged();
        // The rebuilt buckets are new objects that never equal currentGroup, so the header texts
        // are always rewritten here.
        updateTopMonth(0);
    }
}
