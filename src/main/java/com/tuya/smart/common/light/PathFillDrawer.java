/*
 * Adds two path-filling helpers to BaseChartRenderer. One draws a Drawable clipped to a path,
 * stretched over the viewport bounds; the other fills a path with a solid color.
 */
package com.tuya.smart.common.light;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

public abstract class PathFillDrawer
    extends  BaseChartRenderer {

    public PathFillDrawer(ChartAnimator animator, ImageZoomState viewPortHandler) {
        super(animator, viewPortHandler);
    }

    /**
     * Draws the provided drawable clipped to the provided path.
     */
    public void drawClippedDrawable(Canvas c, Path filledPath, Drawable drawable){
        // Throws instead of drawing when the SDK level is below 18.
        if (!supportsFillDrawables()) {
            throw new RuntimeException(
                    "Fill-drawables not (yet) supported below API level 18, "
                            + "this code was run on API level "
                            + Utils.getSdkInt() + ".");
        }

        // Saving first and restoring to that count afterwards removes the clip, so later drawing
        // on the canvas is not clipped.
        int save = c.save();
        c.clipPath(filledPath);

        drawable.setBounds(
                (int) viewPortHandler.getLeftOffset(),
                (int) viewPortHandler.getTop(),
                (int) viewPortHandler.getRight(),
                (int) viewPortHandler.getBottom());
        drawable.draw(c);

        c.restoreToCount(save);
    }

    public final boolean supportsFillDrawables(){
        return Utils.getSdkInt() >= 18;
    }

    public void fillPath(Canvas c, Path filledPath, int fillColor, int fillAlpha) {

        // Replaces fillColor's alpha with fillAlpha. For example, fillColor 0xFF112233 with
        // fillAlpha 0x80 gives 0x80112233; fillAlpha is expected to be in the range 0 to 255.
        int color =  (fillAlpha << 24) | (fillColor & 0xffffff);
        if (supportsFillDrawables()) {
            int save = c.save();
            c.clipPath(filledPath);
            c.drawColor(color);
            c.restoreToCount(save);
        } else {
            // save
            Paint.Style previous = paint.getStyle();
            // The shared paint's style and color are saved and then restored around the draw, so
            // later users of paint see them unchanged.
            int previousColor = paint.getColor();

            // set
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);

            c.drawPath(filledPath, paint);

            // restore
            paint.setColor(previousColor);
            paint.setStyle(previous);
        }
    }
}
