/*
 * Draws a filled rounded rectangle or circle with a drop shadow, for use as a view background. The
 * constructor sets up a transparent shadow paint that carries a shadow layer, plus a fill paint.
 * setBounds insets the given bounds by the margins and the shadow offset to get bounds. draw then
 * paints the shadow shape and then the fill shape in that rect, using a solid color or a
 * horizontal gradient. Builder collects the parameters with defaults, and applyToView builds a
 * drawable and sets it as a view background.
 */
package com.tuya.smart.common.light;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

public class RoundRectShadowDrawable extends Drawable {
    /**
     * Only setBounds assigns this, so setBounds must run before draw.
     */
    public RectF bounds;
    public int[] colors;
    public int cornerRadius;
    public Paint fillPaint;
    public int marginBottom;
    public int marginLeft;
    public int marginRight;
    public int marginTop;
    public Paint shadowPaint;
    public int shadowRadius;
    /**
     * A value of 1 draws a rounded rect; any other value draws a circle.
     */
    public int shape;
    public int shadowDx;
    public int shadowDy;

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public void setAlpha(int i) {
        // Alpha and the color filter apply only to the shadow paint. The fill paint is left
        // unchanged.
        this.shadowPaint.setAlpha(i);
    }

    @Override
    public void setBounds(int i, int i2, int i3, int i4) {
        super.setBounds(i, i2, i3, i4);
        // A negative margin falls back to the shadow radius; the rect is shifted against the shadow offset.
        RectF rectF = new RectF(i + (this.marginLeft < 0 ? this.shadowRadius : this.marginLeft) - this.shadowDx, i2 + (this.marginTop < 0 ? this.shadowRadius : this.marginTop) - this.shadowDy, i3 - (this.marginRight < 0 ? this.shadowRadius : this.marginRight) - this.shadowDx, i4 - (this.marginBottom < 0 ? this.shadowRadius : this.marginBottom) - this.shadowDy);
        // Example: bounds 0,0,100,100 with margins -1, shadowRadius 18 and dx = dy = 0 give the
        // rect 18,18,82,82.
        this.bounds = rectF;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        int[] iArr = this.colors;
        if (iArr != null) {
            // One color gives a solid fill. Two or more colors give a gradient from the rect's
            // left edge to its right edge.
            if (iArr.length == 1) {
                this.fillPaint.setColor(iArr[0]);
            } else {
                RectF rectF = this.bounds;
                float f = rectF.left;
                float height = rectF.height() / 2.0f;
                RectF rectF2 = this.bounds;
                // Both gradient ends share one y, so the colors change only horizontally. CLAMP
                // extends the end colors past the edges.
                this.fillPaint.setShader(new LinearGradient(f, height, rectF2.right, rectF2.height() / 2.0f, this.colors, null, Shader.TileMode.CLAMP));
            }
        }
        if (this.shape == 1) {
            RectF rectF3 = this.bounds;
            int i = this.cornerRadius;
            // The shadow pass goes first, and the fill is drawn over the same shape.
            canvas.drawRoundRect(rectF3, i, i, this.shadowPaint);
            RectF rectF4 = this.bounds;
            int i2 = this.cornerRadius;
            canvas.drawRoundRect(rectF4, i2, i2, this.fillPaint);
            return;
        }
        // The circle is centred in bounds, and its radius is half of the shorter side.
        canvas.drawCircle(this.bounds.centerX(), this.bounds.centerY(), Math.min(this.bounds.width(), this.bounds.height()) / 2.0f, this.shadowPaint);
        canvas.drawCircle(this.bounds.centerX(), this.bounds.centerY(), Math.min(this.bounds.width(), this.bounds.height()) / 2.0f, this.fillPaint);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        this.shadowPaint.setColorFilter(colorFilter);
    }

    /**
     * The arguments in order are: shape, colors, corner radius, shadow color, shadow radius, dx,
     * dy, then the left, top, right and bottom margins. The shadow color is used only by the
     * shadow layer and is not stored in a field.
     */
    public RoundRectShadowDrawable(int i, int[] iArr, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10) {
        this.shape = i;
        this.colors = iArr;
        this.cornerRadius = i2;
        this.shadowRadius = i4;
        this.shadowDx = i5;
        this.shadowDy = i6;
        this.marginLeft = i7;
        this.marginTop = i8;
        this.marginRight = i9;
        this.marginBottom = i10;
        Paint paint = new Paint();
        this.shadowPaint = paint;
        // The color is transparent, so only the shadow layer is visible from this paint.
        paint.setColor(0);
        this.shadowPaint.setAntiAlias(true);
        // The blur radius, offset and color of the shadow come from shadowRadius, shadowDx,
        // shadowDy and i3.
        this.shadowPaint.setShadowLayer(i4, i5, i6, i3);
        this.shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        Paint paint2 = new Paint();
        this.fillPaint = paint2;
        paint2.setAntiAlias(true);
    }

    /**
     * The defaults are: rounded rect, corner radius 12, shadow radius 18, and all margins -1, so
     * setBounds insets by the shadow radius.
     */
    public static class Builder {
        public int shadowDx = 0;
        public int shadowDy = 0;
        public int shape = 1;
        public int cornerRadius = 12;
        public int marginLeft = -1;
        public int marginTop = -1;
        public int marginRight = -1;
        public int marginBottom = -1;
        public int shadowColor = Color.parseColor("#4d000000");
        public int shadowRadius = 18;
        public int[] colors;

        public Builder setColor(int i) {
            // This writes into the one-slot colors array, so a drawable built from it always has a
            // solid fill.
            this.colors[0] = i;
            return this;
        }

        public Builder setCornerRadius(int i) {
            this.cornerRadius = i;
            return this;
        }

        public Builder setShadowDx(int i) {
            this.shadowDx = i;
            return this;
        }

        public Builder setShadowDy(int i) {
            this.shadowDy = i;
            return this;
        }

        public Builder setShadowColor(int i) {
            this.shadowColor = i;
            return this;
        }

        public Builder setShadowRadius(int i) {
            this.shadowRadius = i;
            return this;
        }

        public RoundRectShadowDrawable build() {
            // The colors array is shared by reference. A later setColor on this builder also
            // changes drawables already built from it.
            return new RoundRectShadowDrawable(this.shape, this.colors, this.cornerRadius, this.shadowColor, this.shadowRadius, this.shadowDx, this.shadowDy, this.marginLeft, this.marginTop, this.marginRight, this.marginBottom);
        }

        public Builder() {
            this.shadowDx = 0;
            this.shadowDy = 0;
            // The array starts with one slot holding 0, which is transparent until setColor runs.
            this.colors = new int[1];
            this.colors[0] = 0;
        }
    }

    public static void applyToView(View view, int i, int i2, int i3, int i4, int i5, int i6) {
        // The arguments in order are: fill color, corner radius, shadow color, shadow radius, dx
        // and dy. The margins keep the builder default of -1.
        Builder builder = new Builder();
        builder.setColor(i);
        builder.setCornerRadius(i2);
        builder.setShadowColor(i3);
        builder.setShadowRadius(i4);
        builder.setShadowDx(i5);
        builder.setShadowDy(i6);
        RoundRectShadowDrawable build = builder.build();
        // Software layer so the paint's shadow layer is rendered.
        view.setLayerType(1, null);
        ViewCompat.setBackground(view, build);
    }
}
