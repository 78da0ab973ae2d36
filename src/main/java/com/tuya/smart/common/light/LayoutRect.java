/*
 * Holds five final integers built from four constructor arguments; only end is computed.
 */
package com.tuya.smart.common.light;

public final class LayoutRect {
    public final int head;
    public final int height;
    public final int top;
    public final int width;
    public final int end;

    /**
     * Arguments map to fields out of order: start goes to head, n to top, size to width, and the
     * end argument to height, not to the end field; with n 10 and size 40 the end field becomes
     * 50.
     */
    public LayoutRect(int start, int n, int size, int end) {
        this.head = start;
        this.height = end;
        this.top = n;
        this.width = size;
        // End position derived from top and width
        this.end = n + size;
    }

    public int getLeft() {
        return head;
    }

    public int getEnd() {
        return this.end;
    }

    public int getHeight() {
        return this.height;
    }

    public int getTop() {
        return this.top;
    }

    public int getWidth() {
        return this.width;
    }
}
