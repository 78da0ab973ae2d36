// Round marker (value bubble) of the discrete seek bar.
package com.tuya.smart.uispecs.component.discreteseekbar.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Fills a circle in the middle of its bounds with one colour. Alpha and colour filter are applied
 * to the same paint.
 */
public class MarkerDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MarkerDrawable(int color) {
        paint.setColor(color);
    }

    public void setColor(int color) {
        paint.setColor(color);
        // invalidateSelf asks the host view to redraw, so the new colour shows without waiting for
        // another change.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The radius is half the shorter side. For example, 40 by 30 bounds give a circle of
        // radius 15 at the centre, touching the top and bottom edges.
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 2f, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The corners outside the circle stay see-through, so the drawable can never be reported
        // as opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
