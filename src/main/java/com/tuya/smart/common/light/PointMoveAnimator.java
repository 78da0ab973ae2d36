/*
 * Pooled animator that moves a view from a start point to a target point given in value
 * coordinates. obtain takes an instance from POOL and loads it with the zoom state, points,
 * transformer, view and duration. On each update the point is interpolated by fraction, converted
 * by the transformer and applied to the view through the zoom state. recycle returns the instance
 * to POOL.
 */
package com.tuya.smart.common.light;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;

@SuppressLint("NewApi")
public class PointMoveAnimator extends BaseAnimator {

    /**
     * Shared pool of 4 created with a blank prototype; the static block sets its replenish
     * percentage to 0.5.
     */
    public static ObjectPool<PointMoveAnimator> POOL =
            ObjectPool.create(4, new PointMoveAnimator(null, 0, 0, null, null, 0, 0,
                    0L));

    static {
        POOL.setReplenishPercentage(0.5f);
    }

    public PointMoveAnimator(ImageZoomState state, float targetX,
                              float targetY, Transformer2 transformer,
                              View view, float startX, float startY, long duration) {
        super(state, targetX, targetY, transformer, view, startX, startY, duration);
    }

    public static PointMoveAnimator obtain(ImageZoomState state, float targetX,
                                           float targetY, Transformer2 transformer,
                                           View view, float startX, float startY, long
                                                   duration) {
        // The pooled instance keeps fields from its previous use until they are overwritten below.
        PointMoveAnimator poolObject = POOL.get();
        poolObject.zoomState = state;
        poolObject.targetX = targetX;
        poolObject.targetY = targetY;
        poolObject.transformer = transformer;
        poolObject.view = view;
        poolObject.startX = startX;
        poolObject.startY = startY;
        poolObject.animator.setDuration(duration);
        return poolObject;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float[] fArr = this.values;
        float f = this.startX;
        // Linear interpolation on the reused values buffer; for example, startX 10, targetX 30 and
        // fraction 0.25 give 10 + 20 × 0.25 = 15.
        fArr[0] = f + ((this.targetX - f) * this.fraction);
        float f2 = this.startY;
        fArr[1] = f2 + ((this.targetY - f2) * this.fraction);
        this.transformer.pointValuesToPixel(fArr);
        this.zoomState.translateView(this.values, this.view);
    }

    @Override
    public void recycle() {
        release(this);
    }

    /**
     * Callers must stop using the instance after release, because obtain may hand it out again.
     */
    public static void release(PointMoveAnimator recyclable) {
        POOL.recycle(recyclable);
    }

    @Override
    public ObjectPool.PoolObject newInstance() {
        // Supplies blank instances for the pool; obtain fills in every field before use.
        return new PointMoveAnimator(null, 0, 0, null, null, 0, 0, 0L);
    }

}
