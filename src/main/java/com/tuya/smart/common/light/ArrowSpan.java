// Span that draws a small right-pointing arrow (">") in place of its character, in the text color.
package com.tuya.smart.common.light;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.style.ReplacementSpan;

public class ArrowSpan extends ReplacementSpan {
    public final int leftMargin;
    public final int width;
    public final int rightMargin;

    /** leftMargin, arrow width and rightMargin in pixels; the arrow is twice as high as wide. */
    public ArrowSpan(int leftMargin, int width, int rightMargin) {
        this.leftMargin = leftMargin;
        this.width = width;
        this.rightMargin = rightMargin;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return leftMargin + width + rightMargin;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        float left = x + leftMargin;
        float centerY = (top + bottom) / 2f;
        Path path = new Path();
        path.moveTo(left, centerY - width);
        path.lineTo(left + width, centerY);
        path.lineTo(left, centerY + width);
        Paint.Style oldStyle = paint.getStyle();
        float oldStroke = paint.getStrokeWidth();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1f, width / 3f));
        canvas.drawPath(path, paint);
        paint.setStyle(oldStyle);
        paint.setStrokeWidth(oldStroke);
    }
}
