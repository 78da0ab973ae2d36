// Drawing helpers of the chart copies: dp to pixels, text and rotated-label sizes, points around a centre, icons.
package com.tuya.smart.common.light;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public final class Utils {

    private Utils() {
    }

    /** dp to pixels with the screen's density (1 dp is 1 px at mdpi). */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /** Height of the text's bounds with the paint. */
    public static int calcTextHeight(Paint paint, String text) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    /** Width (x) and height (y) of the text with the paint. */
    public static ChartPoint calcTextSize(Paint paint, String text) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return ChartPoint.getInstance(paint.measureText(text), r.height());
    }

    /** Width (x) and height (y) of the box around a width x height rectangle turned by the degrees. */
    public static ChartPoint getSizeOfRotatedRectangleByDegrees(float width, float height, float degrees) {
        double rad = Math.toRadians(degrees);
        float cos = (float) Math.abs(Math.cos(rad));
        float sin = (float) Math.abs(Math.sin(rad));
        return ChartPoint.getInstance(width * cos + height * sin, width * sin + height * cos);
    }

    /** Sets out to the point dist away from center at the angle (degrees, clockwise from three o'clock). */
    public static void getPosition(ChartPoint center, float dist, float angle, ChartPoint out) {
        double rad = Math.toRadians(angle);
        out.x = (float) (center.x + dist * Math.cos(rad));
        out.y = (float) (center.y + dist * Math.sin(rad));
    }

    /** Draws the drawable width x height, centred on (x, y). */
    public static void drawImage(Canvas canvas, Drawable drawable, int x, int y, int width, int height) {
        drawable.setBounds(x - width / 2, y - height / 2, x - width / 2 + width, y - height / 2 + height);
        drawable.draw(canvas);
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }

    /**
     * Draws the text so that its anchor (0..1 of its width and height; 0.5, 0 is the top centre) sits at (x, y),
     * turned by the degrees around that point.
     */
    public static void drawLabel(Canvas c, String text, float x, float y, Paint paint, ChartPoint anchor,
                                 float angleDegrees) {
        float width = paint.measureText(text);
        float height = calcTextHeight(paint, text);
        int save = c.save();
        c.rotate(angleDegrees, x, y);
        c.drawText(text, x - width * anchor.x, y - height * anchor.y + height, paint);
        c.restoreToCount(save);
    }
}
