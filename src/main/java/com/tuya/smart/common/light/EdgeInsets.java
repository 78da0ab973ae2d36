/*
 * Holds four pixel insets as mutable public fields, compared and hashed by value.
 */
package com.tuya.smart.common.light;

/** EdgeInsets: insets of the four edges of a view, in pixels. */
public class EdgeInsets {
    public float top;
    public float right;
    public float bottom;
    public float left;

    /**
     * Arguments run clockwise from the top: top, right, bottom, left, unlike Android's usual left,
     * top, right, bottom order.
     */
    public EdgeInsets(float top, float right, float bottom, float left) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EdgeInsets)) {
            return false;
        }
        EdgeInsets other = (EdgeInsets) o;
        // Compares field by field with ==, in the same order as the constructor.
        return top == other.top && right == other.right && bottom == other.bottom && left == other.left;
    }

    @Override
    public int hashCode() {
        // Mixes the bit patterns of the four fields with the usual multiply-by-31 chain, in the
        // same order as equals.
        int result = Float.floatToIntBits(top);
        result = 31 * result + Float.floatToIntBits(right);
        result = 31 * result + Float.floatToIntBits(bottom);
        result = 31 * result + Float.floatToIntBits(left);
        return result;
    }
}
