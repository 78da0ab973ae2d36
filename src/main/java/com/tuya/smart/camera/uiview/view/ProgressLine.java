package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A line filled to target/sum of its width: how far the user is through a sequence of steps. */
public class ProgressLine extends View {

    private final Paint paint = new Paint();
    private int sum;
    private int target;

    public ProgressLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF1E88E5);
    }

    public void setSum(int sum) {
        this.sum = sum;
        invalidate();
    }

    public void setTarget(int target) {
        this.target = target;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sum > 0) {
            canvas.drawRect(0, 0, getWidth() * Math.min(target, sum) / (float) sum, getHeight(), paint);
        }
    }
}
