/*
 * Splits the padded width into switchNum equal slots and draws one rounded rectangle per slot,
 * outlined in grey. The slot whose 1-based index equals openPosition is also filled in blue. Each
 * setter stores its value and calls invalidate, so onDraw reruns with the new value, and the
 * setters may be called in any order.
 */
package com.tuya.smart.control.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Picture of a multi-gang switch: switchNum keys side by side, the key at openPosition (1-based;
 * 0 = none) drawn filled to mark the linked one.
 */
public class LinkSwitch extends View {
    private int openPosition;
    private int switchNum;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public LinkSwitch(Context context) {
        this(context, null);
    }

    public LinkSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is one dp wide; its width also serves as the inset in onDraw.
        float density = context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(density);
        framePaint.setColor(0xFF999999);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFF1989FA);
    }

    public void setOpenPosition(int arg0) {
        this.openPosition = arg0;
        invalidate();
    }

    public void setSwitchNum(int arg0) {
        this.switchNum = arg0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero or negative count draws nothing and avoids dividing by zero below.
        if (switchNum <= 0) {
            return;
        }
        // The stroke is centred on the rectangle's edge, so insetting by its width keeps it from
        // being clipped and leaves a gap of twice the inset between neighbouring keys.
        float inset = framePaint.getStrokeWidth();
        // For example, 300 px of width with no padding and 3 keys gives slots 100 px wide starting
        // at 0, 100 and 200.
        float width = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) switchNum;
        float top = getPaddingTop() + inset;
        float bottom = getHeight() - getPaddingBottom() - inset;
        float radius = Math.min(width, bottom - top) / 6f;
        for (int i = 0; i < switchNum; i++) {
            float left = getPaddingLeft() + i * width;
            rect.set(left + inset, top, left + width - inset, bottom);
            // The fill is drawn before the frame so the outline stays on top. An openPosition of
            // 0, or one above switchNum, matches no slot.
            if (i + 1 == openPosition) {
                canvas.drawRoundRect(rect, radius, radius, fillPaint);
            }
            canvas.drawRoundRect(rect, radius, radius, framePaint);
        }
    }
}
