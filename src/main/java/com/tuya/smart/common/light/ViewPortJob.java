/*
 * An abstract poolable runnable that carries a zoom state, x and y offsets, a transformer and a
 * view for a viewport job; subclasses supply run.
 */
package com.tuya.smart.common.light;

import android.view.View;

public abstract class ViewPortJob extends ObjectPool.PoolObject implements Runnable {

    public Transformer2 transformer;
    public ImageZoomState zoomState;
    /**
     * A two-slot array allocated once per instance; the constructor does not reset it.
     */
    public float[] point = new float[2];
    public float xOffset = 0f;
    public float yOffset = 0f;
    public View view;

    public ViewPortJob(ImageZoomState state, float xOffset, float yOffset,
                       Transformer2 transformer, View view) {
        this.zoomState = state;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.transformer = transformer;
        this.view = view;
    }
}
