/*
 * Converts a value-space point to pixels with a transformer and hands it to the zoom state to move
 * a view. Instances come from obtain, which overwrites every field. Each instance recycles itself
 * at the end of run, so callers must not touch it after it runs.
 */
package com.tuya.smart.common.light;

import android.view.View;

public class PooledPointTask extends ViewPortJob {

    public static ObjectPool<PooledPointTask> POOL;
    static {
        // The prototype has all-null fields, so an instance is usable only after obtain fills it.
        POOL = ObjectPool.create(2, new PooledPointTask(null, 0, 0, null, null));
        POOL.setReplenishPercentage(0.5f);
    }

    public PooledPointTask(ImageZoomState image, float x, float y, Transformer2 trans, View view) {
        super(image, x, y, trans, view);
    }

    /**
     * get a instance of the this object from POOL
     */
    public static PooledPointTask obtain(ImageZoomState image, float x, float y, Transformer2 trans, View view) {
        PooledPointTask instance = POOL.get();

        instance.zoomState = image;
        instance.xOffset = x;
        instance.yOffset = y;
        instance.transformer = trans;
        instance.view = view;

        return  instance;
    }

    @Override
    public void run() {
        // point is an inherited buffer that pointValuesToPixel converts in place.
        point[0] = xOffset;
        point[1] = yOffset;

        transformer.pointValuesToPixel(point);

        zoomState.translateView(point, view);

        // Returned to the pool only after translateView has used point and view.
        recycle(this);
    }

    /**
     * put this instance back to the POOL
     */
    public static void recycle(PooledPointTask objectPt) {
        POOL.recycle(objectPt);
    }

    @Override
    public ObjectPool.PoolObject newInstance(){
        // The new instance copies this one's current fields.
        return new PooledPointTask(zoomState, xOffset, yOffset, transformer, view);
    }
}
