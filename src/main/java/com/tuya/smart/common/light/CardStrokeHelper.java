/*
 * Keeps a MaterialCardView's stroke in step with its color and width, whether read from attributes
 * or set later. The stroke is drawn by a rounded GradientDrawable placed as the card's foreground,
 * and the same width is added to the content padding on every side. A width change redraws the
 * foreground and redoes the padding; a color change only redraws.
 */
package com.tuya.smart.common.light;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.RestrictTo;

import com.google.android.material.R;
import com.google.android.material.card.MaterialCardView;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CardStrokeHelper {

    public final MaterialCardView cardView;
    public int strokeColor;
    public int strokeWidth;
    /**
     * Width last added to the content padding. It starts at 0, so the first update subtracts
     * nothing. It must match what was really added, or the padding would drift on each update.
     */
    private int appliedStrokeWidth;

    public CardStrokeHelper(MaterialCardView cardView) {
        this.cardView = cardView;
    }

    public void loadFromAttributes(TypedArray typedArray) {
        // Transparent marks an unset color; a transparent stroke would draw nothing anyway.
        strokeColor = typedArray.getColor(R.styleable.MaterialCardView_strokeColor, Color.TRANSPARENT);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.MaterialCardView_strokeWidth, 0);

        // Both steps use the values just read, so they run only after both reads.
        updateForeground();

        updateContentPadding();
    }

    @ColorInt
    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(@ColorInt int strokeColor) {
        this.strokeColor = strokeColor;
        // Only the foreground is rebuilt, because the color plays no part in the padding.
        updateForeground();
    }

    @Dimension
    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(@Dimension int strokeWidth) {
        this.strokeWidth = strokeWidth;
        updateForeground();
        updateContentPadding();
    }

    public void updateForeground() {
        // A fresh drawable is built on every call, so each update picks up the card's current
        // radius and the current color and width.
        cardView.setForeground(createForegroundDrawable());
    }

    public final void updateContentPadding() {
        // Replaces the stroke width added last time. With padding 8 and width 2 the result is 10,
        // and setting width 2 again keeps it at 10.
        int left = cardView.getContentPaddingLeft() - appliedStrokeWidth + strokeWidth;
        int top = cardView.getContentPaddingTop() - appliedStrokeWidth + strokeWidth;
        int right = cardView.getContentPaddingRight() - appliedStrokeWidth + strokeWidth;
        int bottom = cardView.getContentPaddingBottom() - appliedStrokeWidth + strokeWidth;
        appliedStrokeWidth = strokeWidth;
        cardView.setContentPadding(left, top, right, bottom);
    }

    public final Drawable createForegroundDrawable() {
        GradientDrawable foregroundDrawable = new GradientDrawable();
        // The radius is read only when the drawable is built, so a later radius change shows only
        // after another updateForeground.
        foregroundDrawable.setCornerRadius(cardView.getRadius());
        // transparent means no stroke color was set
        if (strokeColor != Color.TRANSPARENT) {
            foregroundDrawable.setStroke(strokeWidth, strokeColor);
        }
        return foregroundDrawable;
    }
}
