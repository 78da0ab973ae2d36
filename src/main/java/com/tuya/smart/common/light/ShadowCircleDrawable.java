/*
 * Draws a circle filled with the state color and a drop shadow, with a short timed switch that
 * hides the shadow. scheduleShow queues a runnable that hides the shadow 100 ms later and redraws.
 * cancelPending restores the shadow and drops any queued runnable. running tracks whether that
 * runnable is pending.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

import com.tuya.smart.uispecs.seekbar.R;

/**
 * 颜色选中阴影
 *
 */
public class ShadowCircleDrawable extends BaseStateDrawable implements Animatable {
    public final int size;

    public boolean hideShadow;
    public boolean running;
    public Context context;

    public View hostView;

    public ShadowCircleDrawable(View hostView, @NonNull ColorStateList baseColor, int size) {
        super(baseColor);
        this.size = size;
        this.hostView = hostView;
        this.context = hostView.getContext();
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public void draw(Canvas c, Paint paint) {
        if (!hideShadow) {
            Rect bounds = getBounds();
            // The radius is half of size, so the circle fills the intrinsic width and height.
            final float radius = size / 2f;
            // Shadow layers on shapes need software rendering, so the host view is switched to a
            // software layer on each draw that shows the shadow.
            hostView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            paint.setShadowLayer(ScreenUtil.dpToPx(context, 4f), 0, ScreenUtil.dpToPx(context, 2f),
                    context.getResources().getColor(R.color.uispecs_shadow_color));
            c.drawCircle(bounds.centerX(), bounds.centerY(), radius, paint);
        }
    }

    public Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            hideShadow = true;
            invalidateSelf();
            running = false;
        }
    };

    public void scheduleShow() {
        // scheduleSelf works through the drawable's callback, so the timer only fires while the
        // drawable is attached to a view.
        scheduleSelf(showRunnable, 100 + SystemClock.uptimeMillis());
        running = true;
    }

    public void cancelPending() {
        // Clearing hideShadow and redrawing brings the shadow back even if the runnable already
        // ran.
        hideShadow = false;
        running = false;
        unscheduleSelf(showRunnable);
        invalidateSelf();
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        cancelPending();
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
