/*
 * Shows the records of one classify over a date range, under a header coloured and titled from the
 * launching Intent. initViews reads the range as year and day-of-year pairs. Each change of range
 * goes through updateDateRange, which rewrites the date label and asks the presenter to load. The
 * presenter answers through onAmountListLoaded, which fills the adapter and the total. The month
 * arrows shift both ends together, onRecordsChanged reloads the current range unchanged, and
 * tapping a row opens that record in RecordDetailActivity.
 */
package com.lordenia.tally.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordenia.tally.R;
import com.lordenia.tally.contract2.AmountListContract;
import com.lordenia.tally.bean.Record;
import com.lordenia.tally.presenter.RangeRecordPresenter;
import com.lordenia.tally.ui.activity.base.HeaderActivity;
import com.lordenia.tally.ui.adapter.TallyDetailAdapter;
import com.lordenia.tally.utils.AmountFormatter;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TallyDetailActivity extends HeaderActivity<RangeRecordPresenter> implements AmountListContract.Callback {
	@BindView(R.id.ll_header)
	LinearLayout llHeader;
	@BindView(R.id.tv_date)
	TextView tvDate;
	@BindView(R.id.tv_type)
	TextView tvType;
	@BindView(R.id.tv_volume)
	TextView tvVolume;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;

	private int classifyId;

	/**
	 * Each end of the range is a year plus a 1-based day-of-year, rebuilt into a Calendar whenever
	 * dates are needed.
	 */
	private int startYear;
	private int startDayOfYear;

	private int endYear;
	private int endDayOfYear;

	private TallyDetailAdapter adapter;

	@Override
	public final void initInjector() {
		createComponent().inject(this);
	}

	@Override
	public final void onAmountListLoaded(List<Record> data, float volume) {
		adapter.setItems(data);
		tvVolume.setText(AmountFormatter.format(volume));
	}

	@Override
	public final int layoutResId() {
		return R.layout.activity_tally_detail;
	}

	@Override
	public final void initViews() {
		// Replaces the flags set in BaseActivity.onCreate, so the light status bar flag is dropped
		// and the layout is drawn under the status bar.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		Intent intent = getIntent();
		// Set before super.initViews because HeaderActivity copies getTitle() into tvTitle there.
		setTitle(String.format("%s明细", intent.getStringExtra("classifyName")));
		super.initViews();
		String type = intent.getStringExtra("type");
		// A type other than these two leaves the text of tvType unchanged.
		if ("expend".equals(type)) {
			tvType.setText("支出");
		} else if ("income".equals(type)) {
			tvType.setText("收入");
		}
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new TallyDetailAdapter();
		recyclerView.setAdapter(adapter);
		adapter.itemClickListener = this::openRecordDetail;
		// Missing extras fall back to classify -1 and to day 1 through day 360 of 2019.
		classifyId = intent.getIntExtra("classifyId", -1);
		startYear = intent.getIntExtra("startYear", 2019);
		startDayOfYear = intent.getIntExtra("startDayOfYear", 1);
		endYear = intent.getIntExtra("endYear", 2019);
		endDayOfYear = intent.getIntExtra("endDayOfYear", 360);
		int color = intent.getIntExtra("color", Color.WHITE);
		llHeader.setBackgroundColor(color);
		// Needs the presenter attached, which BaseActivity.onCreate does before it calls
		// initViews.
		updateDateRange();
	}

	@Override
	public final void onRecordsChanged() {
		presenter.loadRange(classifyId, startYear, startDayOfYear, endYear, endDayOfYear);
	}

	@OnClick({R.id.iv_subtract_month, R.id.iv_add_month})
	public void subtractAdd(View view) {
		Calendar now = Calendar.getInstance();
		int nowYear = now.get(Calendar.YEAR);
		int nowDayOfYear = now.get(Calendar.DAY_OF_YEAR);
		Calendar start = Calendar.getInstance();
		start.set(Calendar.YEAR, startYear);
		start.set(Calendar.DAY_OF_YEAR, startDayOfYear);
		Calendar end = Calendar.getInstance();
		end.set(Calendar.YEAR, endYear);
		end.set(Calendar.DAY_OF_YEAR, endDayOfYear);
		// Checked before the shift, since add() may clamp the day and lose the fact that the end
		// was the last day of its month. For example, Feb 1 to Feb 28, 2019 moved forward gives
		// Mar 1 to Mar 28, and then the end is set to Mar 31.
		boolean monthEnd = end.get(Calendar.DAY_OF_MONTH) == end.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Both ends move by one month, and add() clamps the day. For example, Mar 31 minus a month
		// gives Feb 28 in a non-leap year; an end on its month's last day stays on the last day.
		// Any other id keeps the range but still reloads.
		switch (view.getId()) {
		case R.id.iv_subtract_month:
			start.add(Calendar.MONTH, -1);
			end.add(Calendar.MONTH, -1);
			break;
		case R.id.iv_add_month:
			start.add(Calendar.MONTH, 1);
			end.add(Calendar.MONTH, 1);
			break;
		}
		if (monthEnd) {
			end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
		}
		// Only the new start is checked. The end may lie after today.
		int year = start.get(Calendar.YEAR);
		int dayOfYear = start.get(Calendar.DAY_OF_YEAR);
		// A range may not start after today.
		if (year > nowYear || (nowYear == year && nowDayOfYear < dayOfYear)) {
			// Returning leaves both ends and the label as they were, so no reload happens.
			return;
		}
		startYear = year;
		startDayOfYear = dayOfYear;
		endYear = end.get(Calendar.YEAR);
		endDayOfYear = end.get(Calendar.DAY_OF_YEAR);
		updateDateRange();
	}

	// Shows the range, leaving out the parts that equal the current year or the start, and reloads it.
	private void updateDateRange() {
		Calendar calendar = Calendar.getInstance();
		int nowYear = calendar.get(Calendar.YEAR);
		calendar.set(Calendar.YEAR, startYear);
		calendar.set(Calendar.DAY_OF_YEAR, startDayOfYear);
		int startMonth = calendar.get(Calendar.MONTH);
		String start;
		// Example with the current year 2019: Feb 1 to Feb 28, 2019 shows 2月1日~28日, and Dec 1,
		// 2018 to Jan 31, 2019 shows the year on both ends.
		if (nowYear == startYear) {
			start = String.format(Locale.SIMPLIFIED_CHINESE, "%d月%d日", startMonth + 1, calendar.get(Calendar.DAY_OF_MONTH));
		} else {
			start = String.format(Locale.SIMPLIFIED_CHINESE, "%d年%d月%d日", startYear, startMonth + 1, calendar.get(Calendar.DAY_OF_MONTH));
		}
		calendar.set(Calendar.YEAR, endYear);
		calendar.set(Calendar.DAY_OF_YEAR, endDayOfYear);
		int endMonth = calendar.get(Calendar.MONTH);
		String end;
		if (startYear == endYear) {
			if (nowYear == startYear) {
				if (startMonth == endMonth) {
					end = String.format(Locale.SIMPLIFIED_CHINESE, "%d日", calendar.get(Calendar.DAY_OF_MONTH));
				} else {
					end = String.format(Locale.SIMPLIFIED_CHINESE, "%d月%d日", endMonth + 1, calendar.get(Calendar.DAY_OF_MONTH));
				}
			} else {
				// When both ends share a year that is not the current one, the year appears only
				// in the start.
				end = String.format(Locale.SIMPLIFIED_CHINESE, "%d月%d日", endMonth + 1, calendar.get(Calendar.DAY_OF_MONTH));
			}
		} else {
			end = String.format(Locale.SIMPLIFIED_CHINESE, "%d年%d月%d日", endYear, endMonth + 1, calendar.get(Calendar.DAY_OF_MONTH));
		}
		tvDate.setText(String.format("%s~%s", start, end));
		presenter.loadRange(classifyId, startYear, startDayOfYear, endYear, endDayOfYear);
	}

	@Override
	public final int contentLayoutId() {
		// No separate content layout; HeaderActivity.inflateContent inflates it only if the layout
		// from layoutResId has fl_header_content.
		return 0;
	}

	private void openRecordDetail(Record record) {
		Intent intent = new Intent(this, RecordDetailActivity.class);
		intent.putExtra("record", record);
		startActivity(intent);
	}
}
