/*
 * Draws a stroked oval ring painted with a vertical six-stop linear gradient and rotated about its
 * centre by a settable angle. Colour, stroke, tint and bounds changes only mark the shader dirty,
 * and draw rebuilds it from the current bounds before painting. A ColorStateList tint, tracked
 * through state changes, is composited under every gradient colour. getConstantState returns this
 * same drawable, so anything created from it shares its state.
 */
package com.tuya.smart.common.light;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.ColorUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public
class SweepRingDrawable extends Drawable {

    @ColorInt public int centerStartColor;
    @ColorInt public int centerEndColor;
    @ColorInt public int startColor;
    @ColorInt public int endColor;

    /**
     * Angle in degrees, applied around the oval's centre at draw time. setRotation only
     * invalidates, since the gradient does not depend on rotation.
     */
    @FloatRange(from = 0, to = 360) public float rotation;
    /**
     * Logical width. The paint stroke is 1.3333 times this value, while padding, opacity and the
     * gradient stop positions use the raw value.
     */
    @Dimension                      public float strokeWidth;

    public final Rect bounds = new Rect();
    public final RectF oval = new RectF();
    public final GradientConstantState constantState = new GradientConstantState();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ColorStateList tintList;
    /**
     * Tint colour for the current state. It starts at 0, which is fully transparent, so before any
     * tint the gradient colours composite over nothing.
     */
    @ColorInt public int currentColor;

    /**
     * Starts true so the first draw builds the shader.
     */
    public boolean shaderDirty = true;

    
    public SweepRingDrawable() {
        // Stroke style paints only the ring outline, not the oval's interior.
        paint.setStyle(Paint.Style.STROKE);
    }

    
    public void setColors(@ColorInt int startColor, @ColorInt int centerStartColor, @ColorInt int endColor, @ColorInt int centerEndColor) {
        this.startColor = startColor;
        this.centerStartColor = centerStartColor;
        this.endColor = endColor;
        this.centerEndColor = centerEndColor;
        shaderDirty = true;
        invalidateSelf();
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        // Built lazily at draw time because the gradient depends on bounds and tint, which may
        // change several times before a frame.
        if (shaderDirty) {
            paint.setShader(createGradientShader());
            shaderDirty = false;
        }

        // Insets by half the paint stroke, because a stroke is centred on the path. For example,
        // an 8-pixel stroke in 0..100 bounds gives an oval from 4 to 96, so the ring stays inside
        // the bounds.
        final float inset = paint.getStrokeWidth() * 0.5f;
        final RectF oval = this.oval;
        copyBounds(this.bounds);
        oval.set(this.bounds);
        oval.left += inset;
        oval.top += inset;
        oval.right -= inset;
        oval.bottom -= inset;

        // save/restore keeps the rotation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.rotate(rotation, oval.centerX(), oval.centerY());
        canvas.drawOval(oval, paint);
        canvas.restore();
    }

    @Nullable
    @Override
    public ConstantState getConstantState() {
        return constantState;
    }

    @Override
    public int getOpacity() {
        // A zero stroke paints nothing, so the drawable reports itself as transparent.
        return strokeWidth > 0 ? PixelFormat.TRANSLUCENT : PixelFormat.TRANSPARENT;
    }

    @Override
    public boolean getPadding(@NonNull Rect padding) {
        // Uses the logical width, rounded, on every side. For example, 2.6 gives 3 pixels of
        // padding.
        int pb = Math.round(strokeWidth);
        padding.set(pb, pb, pb, pb);
        return true;
    }

    @Override
    public boolean isStateful() {
        return (tintList != null && tintList.isStateful()) || super.isStateful();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // Gradient stops depend on bounds height, so the shader must be rebuilt. No invalidate is
        // needed here because a bounds change already leads to a redraw.
        shaderDirty = true;
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        // Also reports a change when a rebuild is already pending, so the dirty shader gets drawn.
        boolean invalidateSelf = shaderDirty;

        if (tintList != null) {
            // Falls back to currentColor when the state has no entry, which then counts as no
            // change.
            final int newColor = tintList.getColorForState(stateSet, currentColor);
            if (newColor != currentColor) {
                invalidateSelf = shaderDirty = true;
                currentColor = newColor;
            }
        }

        if (invalidateSelf) {
            invalidateSelf();
        }
        return invalidateSelf;
    }

    public final void setRotation(float rotation) {
        if (rotation != this.rotation) {
            this.rotation = rotation;
            invalidateSelf();
        }
    }


    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }


    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    public void setStrokeWidth(@Dimension float strokeWidth) {
        if (this.strokeWidth != strokeWidth) {
            this.strokeWidth = strokeWidth;
            // Paint stroke is scaled from the logical width. For example, 6 becomes about 8
            // pixels.
            paint.setStrokeWidth(strokeWidth * 1.3333f);
            shaderDirty = true;
            invalidateSelf();
        }
    }


    public void setTintList(ColorStateList tintList) {
        if (tintList != null) {
            // Resolves the colour for the current state at once instead of waiting for the next
            // state change. A null list leaves currentColor at its last value.
            currentColor = tintList.getColorForState(getState(), currentColor);
        }
        this.tintList = tintList;
        shaderDirty = true;
        invalidateSelf();
    }


    public final Shader createGradientShader() {
        final Rect bounds = this.bounds;
        copyBounds(bounds);

        // Fraction of the height covered by the logical stroke. For example, a 10 stroke in
        // 200-pixel-tall bounds gives 0.05, so stops fall at 0, 0.05, 0.5, 0.5, 0.95 and 1.
        final float frac = strokeWidth / (float) bounds.height();

        // The top uses startColor, then centerStartColor at frac, fading out to the middle. From
        // the middle it fades back in to centerEndColor at 1-frac and ends on endColor at the
        // bottom. Each colour is composited over the tint.
        final int[] colors = new int[6];
        colors[0] = ColorUtils.compositeColors(startColor, currentColor);
        colors[1] = ColorUtils.compositeColors(centerStartColor, currentColor);
        // Alpha-zero copies of the two centre colours meet at 0.5, so each half fades out toward
        // the middle without blending the two centre hues into each other.
        colors[2] = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(centerStartColor, 0), currentColor);
        colors[3] = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(centerEndColor, 0), currentColor);
        colors[4] = ColorUtils.compositeColors(centerEndColor, currentColor);
        colors[5] = ColorUtils.compositeColors(endColor, currentColor);

        final float[] positions = new float[6];
        positions[0] = 0f;
        positions[1] = frac;
        positions[2] = 0.5f;
        positions[3] = 0.5f;
        positions[4] = 1f - frac;
        positions[5] = 1f;

        return new LinearGradient(
                0, bounds.top, 0, bounds.bottom, colors, positions, Shader.TileMode.CLAMP);
    }

    public class GradientConstantState extends ConstantState {

        @NonNull
        @Override
        public Drawable newDrawable() {
            // Returns this instance, not a copy, so drawables created from this state share every
            // field.
            return SweepRingDrawable.this;
        }

        @Override
        public int getChangingConfigurations() {
            // Reports no configuration-dependent state.
            return 0;
        }
    }

}
