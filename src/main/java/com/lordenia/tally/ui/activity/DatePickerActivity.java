/*
 * Screen that shows a single-selection month calendar opened at a time passed in the "time" extra,
 * with that day marked by a circle. It reads the time, sets the calendar's month and the
 * highlighted day, and then sets the drawing and display options. A picked day is returned as the
 * "result" string with RESULT_OK, but days later than the current moment are ignored. The back
 * icon closes the screen without a result.
 */
package com.lordenia.tally.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.bizs.decors.DPDecor;
import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.lordenia.tally.R;
import com.lordenia.tally.contract2.SimpleCallback;
import com.lordenia.tally.presenter.StubPresenter;
import com.lordenia.tally.ui.activity.base.BaseActivity;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePickerActivity extends BaseActivity<StubPresenter> implements SimpleCallback {

    @BindView(R.id.tv_title)
    TextView title;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Epoch milliseconds read from the "time" extra; it sets the month shown and the highlighted
     * day.
     */
    private long selectedTime;

    @BindView(R.id.date)
    DatePicker datePicker;

    @Override
    public final void initInjector() {
        createComponent().inject(this);
    }

    @Override
    public final int layoutResId() {
        return R.layout.activity_date_picker;
    }

    @Override
    public final void initViews() {
        title.setText("选择日期");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getExtras is dereferenced directly, so the starting intent must carry extras.
        selectedTime = getIntent().getExtras().getLong("time");

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedTime);
        // Calendar months start at 0, so adding 1 gives the calendar's 1–12 month number.
        int selectedMonth = calendar.get(Calendar.MONTH) + 1;

        // show the selected month, clamped to 1..12
        int year = calendar.get(Calendar.YEAR);
        int clampedMonth = selectedMonth <= 0 ? 1 : selectedMonth;
        clampedMonth = clampedMonth > 12 ? 12 : clampedMonth;
        datePicker.setDate(year, clampedMonth);

        // No zero padding: the fifth day of the third month gives "YYYY-3-5". setDecorBG registers
        // this day so drawDecorBG paints its background.
        String date = calendar.get(Calendar.YEAR) + "-" + selectedMonth + "-" + calendar.get(Calendar.DATE);
        List<String> resultList = new ArrayList<String>();
        resultList.add(date);
        DPCManager.getInstance().setDecorBG(resultList);

        datePicker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorBG(Canvas canvas, Rect rect, Paint paint) {
                // The marked day is a filled circle in colorPrimary, with a radius of half the
                // cell width, centred in the cell.
                paint.setColor(getResources().getColor(R.color.colorPrimary));
                canvas.drawCircle(rect.centerX(),
                        rect.centerY(),
                        rect.width() / 2f,
                        paint);
            }
        });
        datePicker.setMode(DPMode.SINGLE);
        datePicker.setFestivalDisplay(false);
        datePicker.setTodayDisplay(false);
        datePicker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                // Date.valueOf parses the picked "yyyy-m-d" string as local midnight. Today is
                // therefore accepted, and a later day leaves the picker open.
                if (Date.valueOf(date).getTime() > System.currentTimeMillis()) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("result", date);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
