/*
 * A Lottie layer that reports zero-size bounds and draws nothing.
 */
package com.tuya.smart.common.light;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.Layer;

public class EmptyBoundsLayer extends BaseLayer2 {

    public EmptyBoundsLayer(LottieDrawable lottieDrawable, Layer layer) {
        super(lottieDrawable, layer);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // The base computation still runs, but the rectangle is then cleared to all zeros, so
        // callers always get an empty rectangle whatever the base wrote.
        super.getBounds(outBounds, parentMatrix, applyParents);
        outBounds.set(0, 0, 0, 0);
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    }
}
