/*
 * Draws a Lottie solid-color layer as a filled quadrilateral. The layer's solid width and height
 * are mapped through the parent matrix, then filled with the layer color. The alpha combines the
 * color's own alpha, the transform opacity and the parent alpha. getBounds reports the same
 * rectangle mapped through the base class's bounds matrix. A COLOR_FILTER value callback installs
 * a static animation whose value is applied to the paint on each draw.
 */
package com.tuya.smart.common.light;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.layer.Layer;

public class SolidColorLayer extends BaseLayer2 {
  public final Layer layer;
  public final RectF layerBounds = new RectF();
  public final Paint paint = new LocalizedPaint();
  /**
   * Scratch buffer holding four x,y corner pairs. It is reused on every draw to avoid allocation.
   */
  public final float [] points = new float[8];
  public final Path path = new Path();

  @Nullable public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

  public SolidColorLayer(LottieDrawable lottieDrawable, Layer layer) {
    super(lottieDrawable, layer);

    this.layer = layer;

    // Starts fully transparent. drawLayer sets the real alpha before each fill.
    paint.setAlpha(0);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(layer.getSolidColor());
  }

  @Override public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParentTransformation) {
    super.getBounds(outBounds, parentMatrix, applyParentTransformation);
    layerBounds.set(0, 0, layer.getSolidWidth(), layer.getSolidHeight());
    // The matrix is used only after super.getBounds has run.
    boundsMatrix.mapRect(layerBounds);
    outBounds.set(layerBounds);
  }

  @Override public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    final int alpha = Color.alpha(layer.getSolidColor());
    if (alpha == 0) {
      // Fully transparent, nothing to draw.
      return;
    }

    // A missing opacity animation counts as fully opaque (100).
    final float opacity = transform.getOpacity() == null ? 100 : transform.getOpacity().getValue();
    // Example: parentAlpha 255, color alpha 128 and opacity 50 give 255/255 × (128/255 × 0.5) ×
    // 255 = 64. The int cast truncates, so small products become 0.
    final int finalAlpha = (int) (parentAlpha / 255f * (alpha / 255f * opacity / 100f) * 255f);
    paint.setAlpha(finalAlpha);
    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValue());
    }

    // Skips the fill when the truncated alpha is 0.
    if (finalAlpha > 0) {
      points[0] = 0;
      points[1] = 0;
      points[2] = layer.getSolidWidth();
      points[3] = 0;
      points[4] = layer.getSolidWidth();
      points[5] = layer.getSolidHeight();
      points[6] = 0;
      points[7] = layer.getSolidHeight();

      // Mapping the corners, not the canvas, means rotation or skew in parentMatrix produce a
      // general quadrilateral rather than an axis-aligned rectangle.
      parentMatrix.mapPoints(points);

      path.reset();
      path.moveTo(points[0], points[1]);
      path.lineTo(points[2], points[3]);
      path.lineTo(points[4], points[5]);
      path.lineTo(points[6], points[7]);
      path.lineTo(points[0], points[1]);
      path.close();

      canvas.drawPath(path, paint);
    }
  }

  @Override public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
    super.addValueCallback(property, callback);
    // Only COLOR_FILTER is handled here. A null callback clears the animation, and a non-null
    // callback wraps it in a static animation.
    if (property == LottieProperty.COLOR_FILTER) {
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation = new StaticKeyframeAnimation<>(callback);
      }
    }
  }
}
