/*
 * Holds a width and height with value equality and a hash that mixes both dimensions, and prints
 * itself as WIDTHxHEIGHT.
 */
package com.tuya.smart.common.light;

public final class Resolution {
    public int width;
    public int height;

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    @Override
    public String toString() {
        return this.width + "x" + this.height;
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = false;
        // The instanceof check also rejects null.
        if (!(obj instanceof Resolution)) {
            return false;
        }
        Resolution resolution = (Resolution) obj;
        if (this.width == resolution.width && this.height == resolution.height) {
            z = true;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // Example: 1920x1080 hashes to 1920*32713 + 1080 = 62,810,040. Equal sizes always give
        // equal hashes, and very large widths simply wrap around in int arithmetic.
        return (this.width * 32713) + this.height;
    }
}
