package com.tuya.smart.common.light;

// A drawable painted in the colour that its colour list gives for the current state (the seek bar's marker, ripple and thumb drawables).

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public abstract class BaseStateDrawable extends Drawable {
    public ColorStateList colorStateList;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int currentColor;
    public int alpha = 255;

    public BaseStateDrawable(@NonNull ColorStateList colorStateList) {
        this.colorStateList = colorStateList;
        this.currentColor = colorStateList.getDefaultColor();
    }

    /** Draws the shape with the paint already set to the state's colour. */
    public abstract void draw(Canvas canvas, Paint paint);

    @Override
    public boolean isStateful() {
        return colorStateList.isStateful() || super.isStateful();
    }

    @Override
    public boolean setState(int[] stateSet) {
        boolean changed = super.setState(stateSet);
        int color = colorStateList.getColorForState(stateSet, currentColor);
        if (color != currentColor) {
            currentColor = color;
            invalidateSelf();
            return true;
        }
        return changed;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        paint.setColor(currentColor);
        paint.setAlpha(modulateAlpha(android.graphics.Color.alpha(currentColor)));
        draw(canvas, paint);
    }

    /** The given alpha scaled by the drawable's own alpha. */
    public int modulateAlpha(int alpha) {
        int scale = this.alpha + (this.alpha >> 7);
        return alpha * scale >> 8;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
