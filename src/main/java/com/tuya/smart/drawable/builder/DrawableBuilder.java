/*
 * Gathers shape settings in fields through chained setters and turns them into a new
 * GradientDrawable on each build() call; the builder keeps its state, so a later setter affects
 * only later builds. Fields left at -1 or null count as unset and build() skips them. A gradient
 * is applied only when both the start and end colours are present; otherwise the solid colour list
 * is used. Per-corner radii win over a single radius, and ring inner radius and thickness are
 * applied only on API 29 and above.
 */
package com.tuya.smart.drawable.builder;

// Builds a GradientDrawable (a shape XML of the dynamic theme): shape, solid or gradient fill, stroke, corners, size,
// ring radii and tint. Setters return this.

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;

public class DrawableBuilder {

    private int shape = GradientDrawable.RECTANGLE;
    private boolean gradient;
    private int gradientType = GradientDrawable.LINEAR_GRADIENT;
    private int angle;
    private float centerX = 0.5f;
    private float centerY = 0.5f;
    /**
     * -1 marks the value unset. build() applies this radius when it is 0 or more, ahead of the
     * ratio.
     */
    private float gradientRadius = -1f;
    private float gradientRadiusRatio = -1f;
    private boolean useLevelForGradient;
    private boolean useLevelForShape;
    /**
     * Null until set. build() needs both startColor and endColor for a gradient, while centerColor
     * is optional.
     */
    private Integer startColor;
    private Integer centerColor;
    private Integer endColor;
    private ColorStateList solidColor;
    private int strokeWidth;
    private int dashWidth;
    private int dashGap;
    private ColorStateList strokeColor;
    /**
     * -1 marks no size. build() calls setSize only when both values are 0 or more.
     */
    private int width = -1;
    private int height = -1;
    private float cornerRadius;
    private float[] cornerRadii;
    /**
     * -1 marks each ring value unset. They are stored as floats even when set from ints, and
     * build() casts innerRadius and thickness back to int.
     */
    private float innerRadius = -1f;
    private float innerRadiusRatio = -1f;
    private float thickness = -1f;
    private float thicknessRatio = -1f;
    private Integer tint;
    /**
     * -1 means no tint mode; any other value is used as an index into PorterDuff.Mode.values().
     */
    private int tintMode = -1;

    /** Turns the gradient fill on. */
    public DrawableBuilder gradient() {
        return gradient(true);
    }

    public DrawableBuilder gradient(boolean gradient) {
        this.gradient = gradient;
        return this;
    }

    public DrawableBuilder shape(int shape) {
        this.shape = shape;
        return this;
    }

    public DrawableBuilder tint(int tint) {
        this.tint = tint;
        return this;
    }

    /** The tint mode as a PorterDuff.Mode ordinal. */
    public DrawableBuilder tintMode(int tintMode) {
        this.tintMode = tintMode;
        return this;
    }

    public DrawableBuilder innerRadiusRatio(float ratio) {
        this.innerRadiusRatio = ratio;
        return this;
    }

    public DrawableBuilder innerRadius(int radius) {
        this.innerRadius = radius;
        return this;
    }

    public DrawableBuilder thicknessRatio(float ratio) {
        this.thicknessRatio = ratio;
        return this;
    }

    public DrawableBuilder thickness(int thickness) {
        this.thickness = thickness;
        return this;
    }

    /** A ring's level drives its sweep; the platform takes this only from XML, so it is kept and not applied. */
    public DrawableBuilder useLevelForShape(boolean useLevel) {
        this.useLevelForShape = useLevel;
        return this;
    }

    public DrawableBuilder solidColorStateList(ColorStateList color) {
        this.solidColor = color;
        return this;
    }

    public DrawableBuilder gradientType(int type) {
        this.gradientType = type;
        return this;
    }

    /** Linear gradient, as a gradient element without a type. */
    public DrawableBuilder defaultGradientType() {
        return gradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    /** The linear gradient's angle in degrees, a multiple of 45 (0 = left to right, 90 = bottom to top). */
    public DrawableBuilder angle(int angle) {
        this.angle = angle;
        return this;
    }

    public DrawableBuilder gradientCenterX(float centerX) {
        this.centerX = centerX;
        return this;
    }

    public DrawableBuilder gradientCenterY(float centerY) {
        this.centerY = centerY;
        return this;
    }

    public DrawableBuilder gradientRadius(float radius) {
        this.gradientRadius = radius;
        return this;
    }

    /** The radial gradient's radius as a share of the smaller side of the size. */
    public DrawableBuilder gradientRadiusRatio(float ratio) {
        this.gradientRadiusRatio = ratio;
        return this;
    }

    public DrawableBuilder useLevelForGradient(boolean useLevel) {
        this.useLevelForGradient = useLevel;
        return this;
    }

    public DrawableBuilder startColor(int color) {
        this.startColor = color;
        return this;
    }

    public DrawableBuilder centerColor(int color) {
        this.centerColor = color;
        return this;
    }

    public DrawableBuilder endColor(int color) {
        this.endColor = color;
        return this;
    }

    public DrawableBuilder strokeWidth(int width) {
        this.strokeWidth = width;
        return this;
    }

    public DrawableBuilder dashWidth(int dashWidth) {
        this.dashWidth = dashWidth;
        return this;
    }

    public DrawableBuilder dashGap(int dashGap) {
        this.dashGap = dashGap;
        return this;
    }

    public DrawableBuilder strokeColorStateList(ColorStateList color) {
        this.strokeColor = color;
        return this;
    }

    public DrawableBuilder size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Clears cornerRadii so that a single radius set after per-corner radii takes effect.
     * cornerRadii does not clear this value, but build() prefers cornerRadii anyway.
     */
    public DrawableBuilder cornerRadius(int radius) {
        this.cornerRadius = radius;
        this.cornerRadii = null;
        return this;
    }

    /** Corner radii clockwise from the top left. */
    public DrawableBuilder cornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // The platform wants an x and a y radius for each corner, hence each value twice. For
        // example, (8, 8, 0, 0) rounds only the top corners.
        this.cornerRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        return this;
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        // With gradient on but a start or end colour missing, build falls through to the solid
        // colour, or to no fill at all.
        if (gradient && startColor != null && endColor != null) {
            // A null centerColor gives a two-stop gradient; otherwise the gradient has three
            // stops.
            int[] colors = centerColor == null
                    ? new int[]{startColor, endColor}
                    : new int[]{startColor, centerColor, endColor};
            drawable.setColors(colors);
            drawable.setGradientType(gradientType);
            drawable.setOrientation(orientation(angle));
            drawable.setGradientCenter(centerX, centerY);
            // An explicit radius wins over the ratio, and the ratio needs a positive size. For
            // example, ratio 0.5 with size 200 x 100 gives a radius of 0.5 * 100 = 50.
            if (gradientRadius >= 0) {
                drawable.setGradientRadius(gradientRadius);
            } else if (gradientRadiusRatio >= 0 && width > 0 && height > 0) {
                drawable.setGradientRadius(gradientRadiusRatio * Math.min(width, height));
            }
            drawable.setUseLevel(useLevelForGradient);
        } else if (solidColor != null) {
            drawable.setColor(solidColor);
        }
        // No stroke is drawn unless the width is positive. A dash width and gap of 0 draw a solid
        // line.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        }
        if (cornerRadii != null) {
            drawable.setCornerRadii(cornerRadii);
        } else if (cornerRadius > 0) {
            drawable.setCornerRadius(cornerRadius);
        }
        // A size of 0 still counts as set; only the -1 default is skipped.
        if (width >= 0 && height >= 0) {
            drawable.setSize(width, height);
        }
        // GradientDrawable has setInnerRadius, setInnerRadiusRatio, setThickness and
        // setThicknessRatio only from API 29, so older devices skip the ring values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (innerRadius >= 0) drawable.setInnerRadius((int) innerRadius);
            if (innerRadiusRatio >= 0) drawable.setInnerRadiusRatio(innerRadiusRatio);
            if (thickness >= 0) drawable.setThickness((int) thickness);
            if (thicknessRatio >= 0) drawable.setThicknessRatio(thicknessRatio);
        }
        if (tint != null) {
            drawable.setTint(tint);
        }
        // Out-of-range ordinals, including the -1 default, are ignored instead of throwing
        // ArrayIndexOutOfBoundsException.
        if (tintMode >= 0 && tintMode < PorterDuff.Mode.values().length) {
            drawable.setTintMode(PorterDuff.Mode.values()[tintMode]);
        }
        return drawable;
    }

    private static GradientDrawable.Orientation orientation(int angle) {
        // Normalises the angle to 0..359 first. -90 becomes ((-90 % 360) + 360) % 360 = 270,
        // giving TOP_BOTTOM, and 450 becomes 90. Angles that are not multiples of 45, such as 30,
        // fall to LEFT_RIGHT.
        switch (((angle % 360) + 360) % 360) {
            case 45: return GradientDrawable.Orientation.BL_TR;
            case 90: return GradientDrawable.Orientation.BOTTOM_TOP;
            case 135: return GradientDrawable.Orientation.BR_TL;
            case 180: return GradientDrawable.Orientation.RIGHT_LEFT;
            case 225: return GradientDrawable.Orientation.TR_BL;
            case 270: return GradientDrawable.Orientation.TOP_BOTTOM;
            case 315: return GradientDrawable.Orientation.TL_BR;
            default: return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }
}
