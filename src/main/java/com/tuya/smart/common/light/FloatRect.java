/*
 * Holds a rectangle as four mutable float edges.
 */
package com.tuya.smart.common.light;

/**
 * 浮点型矩形坐标.
 */
public class FloatRect {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public FloatRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * The same instance is always equal; otherwise all four edges must match with ==. A NaN edge
     * therefore makes two rects unequal, and a null argument throws NullPointerException.
     */
    public boolean isSameRect(FloatRect floatRect) {
        if (this == floatRect) return true;
        return left == floatRect.left
                && top == floatRect.top
                && right == floatRect.right
                && bottom == floatRect.bottom;
    }
}
