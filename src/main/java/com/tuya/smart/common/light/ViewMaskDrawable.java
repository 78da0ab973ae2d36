/*
 * Draws the gradient shape, then draws a white rect with DST_OUT, which clears the shape's pixels
 * wherever the rect covers them. The erase happens inside an offscreen layer so it does not also
 * clear content already drawn beneath. When the callback is a View, that View is switched to a
 * hardware layer. Otherwise a canvas layer is saved and later restored through saveLayerId.
 * beginLayer and restoreLayer apply the same View test, so a layer is restored only when one was
 * saved.
 */
package com.tuya.smart.common.light;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Drawable that has the same appearance as the shape but with a rect hole cut out of it.
 */
public class ViewMaskDrawable extends GradientDrawable {

    public final Paint paint;
    public final RectF bounds;
    /**
     * Set by saveLayer and read by restoreLayer within the same draw call.
     */
    public int saveLayerId;

    public ViewMaskDrawable() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initPaint();
        bounds = new RectF();
    }

    public boolean hasBounds() {
        // RectF.isEmpty is true when left >= right or top >= bottom, so after clearBounds sets all
        // zeros this returns false.
        return !bounds.isEmpty();
    }

    public final void initPaint() {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.WHITE);
        // With DST_OUT only the paint's alpha counts, so opaque white removes the covered pixels
        // completely.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        beginLayer(canvas);

        super.draw(canvas);
        // When bounds is empty nothing is drawn here, so the shape appears whole.
        canvas.drawRect(bounds, paint);

        restoreLayer(canvas);
    }

    public final void beginLayer(@NonNull Canvas canvas) {
        Drawable.Callback callback = getCallback();
        if (isViewCallback(callback)) {
            View view = (View) callback;
            // This runs on every draw. No canvas save is made in this branch, so restoreLayer must
            // skip restoring.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            saveLayer(canvas);
        }
    }

    public void clearBounds() {
        setRectBounds(0, 0, 0, 0);
    }

    public void setRectBounds(RectF rect) {
        setRectBounds(rect.left, rect.top, rect.right, rect.bottom);
    }

    public void setRectBounds(float left, float top, float right, float bottom) {
        // Invalidating only on a real change avoids a redraw when the same rect is set again, such
        // as repeated clearBounds calls.
        if (left != bounds.left
                || top != bounds.top
                || right != bounds.right
                || bottom != bounds.bottom) {
            bounds.set(left, top, right, bottom);
            invalidateSelf();
        }
    }

    public final void saveLayer(@NonNull Canvas canvas) {
        // From Lollipop the overload without flags is used; older releases need the deprecated
        // overload with ALL_SAVE_FLAG.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            saveLayerId = canvas.saveLayer(
                    0,
                    0,
                    canvas.getWidth(),
                    canvas.getHeight(),
                    null);
        } else {
            //noinspection deprecation
            saveLayerId = canvas.saveLayer(
                    0,
                    0,
                    canvas.getWidth(),
                    canvas.getHeight(),
                    null,
                    Canvas.ALL_SAVE_FLAG);
        }
    }

    public final void restoreLayer(@NonNull Canvas canvas) {
        Drawable.Callback callback = getCallback();
        if (!isViewCallback(callback)) {
            canvas.restoreToCount(saveLayerId);
        }
    }

    public final boolean isViewCallback(Drawable.Callback callback) {
        return callback instanceof View;
    }
}
