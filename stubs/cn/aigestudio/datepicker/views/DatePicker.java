// Stand-in for AigeStudio DatePicker's DatePicker: not served by the registries here; shows the month
// grid of setDate plainly (weeks from Sunday), draws the DPDecor behind the days given to DPCManager
// and reports a tapped day as "yyyy-M-d".
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.bizs.decors.DPDecor;
import cn.aigestudio.datepicker.cons.DPMode;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePicker extends View {
    private static final int ROWS = 6;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint decorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect rect = new Rect();
    private int year;
    private int month;
    private DPDecor dpDecor;
    private DPMode mode = DPMode.SINGLE;
    private boolean festivalDisplay = true;
    private boolean todayDisplay = true;
    private OnDatePickedListener onDatePickedListener;

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the given month; month is 1-based. */
    public void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        invalidate();
    }

    public void setDPDecor(DPDecor decor) {
        dpDecor = decor;
        invalidate();
    }

    public void setMode(DPMode mode) {
        this.mode = mode;
    }

    /**
     * Stored but never read: this stub draws no festival names, while the library's DatePicker
     * shows them when the flag is true.
     */
    public void setFestivalDisplay(boolean display) {
        festivalDisplay = display;
    }

    /**
     * Also never read here, so today gets no mark, unlike the library, which highlights it when
     * this is true.
     */
    public void setTodayDisplay(boolean display) {
        todayDisplay = display;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        onDatePickedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width * ROWS / 7, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) ROWS;
        int size = (int) Math.min(cellWidth, cellHeight);
        textPaint.setTextSize(size / 3f);
        int offset = firstDayOffset();
        int days = daysInMonth();
        for (int day = 1; day <= days; day++) {
            int cell = offset + day - 1;
            int centerX = (int) ((cell % 7 + 0.5f) * cellWidth);
            int centerY = (int) ((cell / 7 + 0.5f) * cellHeight);
            rect.set(centerX - size / 2, centerY - size / 2, centerX + size / 2, centerY + size / 2);
            if (dpDecor != null && DPCManager.getInstance().isDecorBG(dateOf(day))) {
                dpDecor.drawDecorBG(canvas, rect, decorPaint);
            }
            canvas.drawText(String.valueOf(day), centerX,
                    centerY - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int column = (int) (event.getX() * 7 / getWidth());
            int row = (int) (event.getY() * ROWS / getHeight());
            int day = row * 7 + column - firstDayOffset() + 1;
            if (column >= 0 && column < 7 && row >= 0 && row < ROWS && day >= 1 && day <= daysInMonth()) {
                performClick();
                if (onDatePickedListener != null) {
                    onDatePickedListener.onDatePicked(dateOf(day));
                }
            }
        }
        return true;
    }

    private int firstDayOffset() {
        return new GregorianCalendar(year, month - 1, 1).get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int daysInMonth() {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private String dateOf(int day) {
        return year + "-" + month + "-" + day;
    }
}
