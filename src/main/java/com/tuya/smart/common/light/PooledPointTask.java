package com.tuya.smart.common.light;

import android.view.View;

public class PooledPointTask extends ViewPortJob {

    public static ObjectPool<PooledPointTask> POOL;
    static {
        POOL = ObjectPool.create(2, new PooledPointTask(null, 0, 0, null, null));
        POOL.setRefillRatio(0.5f);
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
        instance.xValue = x;
        instance.yValue = y;
        instance.transformer = trans;
        instance.view = view;

        return  instance;
    }

    @Override
    public void run() {
        points[0] = xValue;
        points[1] = yValue;

        transformer.mapPoints(points);

        zoomState.centerOn(points, view);

        recycle(this);
    }

    /**
     * put this instance back to the POOL
     */
    public static void recycle(PooledPointTask objectPt) {
        POOL.release(objectPt);
    }

    @Override
    public ObjectPool.PoolObject newInstance(){
        return new PooledPointTask(zoomState, xValue, yValue, transformer, view);
    }
}
