/*
 * An abstract base holding an int index that is fixed at construction and read through getIndex.
 */
package com.tuya.smart.common.light;

public abstract class IndexHolder {
    public final int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }
}
