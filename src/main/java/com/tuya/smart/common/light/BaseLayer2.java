package com.tuya.smart.common.light;

// Base of the animation layer copies (EmptyBoundsLayer, ...): one layer of a lottie animation, drawn by its subclass
// unless the layer is hidden; its bounds start empty, in the parent's coordinates.

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.DrawingContent;
import com.airbnb.lottie.model.layer.Layer;

import java.util.List;

public abstract class BaseLayer2 implements DrawingContent {
    public final LottieDrawable lottieDrawable;
    public final Layer layer;
    public final Matrix boundsMatrix = new Matrix();

    public BaseLayer2(LottieDrawable lottieDrawable, Layer layer) {
        this.lottieDrawable = lottieDrawable;
        this.layer = layer;
    }

    /** Draws the layer's own content with the parent's transform and alpha. */
    public abstract void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (layer.isHidden()) {
            return;
        }
        drawLayer(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        outBounds.set(0, 0, 0, 0);
        boundsMatrix.set(parentMatrix);
    }

    @Override
    public String getName() {
        return layer.getName();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }
}
