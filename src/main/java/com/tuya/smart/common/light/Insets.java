/*
 * Holds four public int edge offsets, zero by default, which callers set directly on the fields
 * and read back through plain getters.
 */
package com.tuya.smart.common.light;

public final class Insets {
    public int top;
    
    public int bottom;
    
    public int left;
    
    public int right;
    
    public Insets() {
    }
    
    public int getTop() {
        return top;
    }
    
    public int getBottom() {
        return bottom;
    }
    
    public int getLeft() {
        return left;
    }
    
    public int getRight() {
        return right;
    }
}
