// Stand-in for AigeStudio DatePicker's DPDecor: not served by the registries here; draws the
// background decor of a marked day.
package cn.aigestudio.datepicker.bizs.decors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class DPDecor {
    public abstract void drawDecorBG(Canvas canvas, Rect rect, Paint paint);
}
