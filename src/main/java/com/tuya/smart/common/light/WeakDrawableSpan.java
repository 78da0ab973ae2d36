/*
 * An ImageSpan that draws its resource drawable inline, shifted right by 2 dp, and reports its
 * width from the drawable's bounds. draw and getSize both go through getCachedDrawable. That
 * method keeps the drawable behind a weak reference and reloads it with getDrawable after it has
 * been collected.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class WeakDrawableSpan extends ImageSpan {


    public WeakReference<Drawable> cachedDrawable;

    public Context context;

    public WeakDrawableSpan(Context context, int resourceId) {
        super(context, resourceId);
        this.context = context;
    }

    /**
     * Returns the cached drawable while it is still reachable. Otherwise it loads the drawable
     * again and stores a new weak reference to it.
     */
    public final Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = cachedDrawable;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            cachedDrawable = new WeakReference<>(d);
        }

        return d;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();

        int height = b.getIntrinsicHeight();
        int fontAscent = paint.getFontMetricsInt().ascent;
        int fontDescent = paint.getFontMetricsInt().descent;
        int imageBottom = b.getBounds().bottom;
        // Adds bottom minus the image's bounds bottom to half of the intrinsic height minus the
        // font height (descent minus ascent). For example, bottom 50, bounds bottom 40, height 40,
        // ascent -30 and descent 10 give 10 + 0/2 = 10. The division is integer.
        int transportY = (bottom - imageBottom) + (height - fontDescent + fontAscent) / 2;
        canvas.translate(x+ ScreenUtil.dpToPx(context,2.0F), transportY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        // The line metrics are copied from the paint unchanged, so the image does not make the
        // line taller.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }
        // The right edge of the bounds serves as the width, which matches the width only when the
        // bounds start at 0.
        return rect.right;
    }
}
