/*
 * Immutable value holding a position, a count and a label.
 */
package com.tuya.smart.common.light;

public class IndexedLabel {

    public final int index;
    public final int count;
    public final String label;

    public IndexedLabel(int index, int count, int id, String label) {
        this.index = index;
        this.count = count;
        this.label = label;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        // Example: index 2 with label "Red" prints "[2]: Red". The count is not included.
        return String.format("[%d]: %s", index, label);
    }

}
