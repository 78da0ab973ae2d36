package com.tuya.smart.common.light;

import java.util.Formatter;

public class RangeTable{
    public final BoundingBox range;
    public final DetectedCandidate[] entries;

    public RangeTable(BoundingBox range) {
        this.range = new BoundingBox(range);
        // One slot per row from minY to maxY inclusive; for example, minY 10 and maxY 14 give 5
        // slots.
        this.entries = new DetectedCandidate[range.getMaxY() - range.getMinY() + 1];
    }

    public final void putEntry(int line, DetectedCandidate candidate) {
        entries[toArrayIndex(line)] = candidate;
    }

    /**
     * Maps an absolute row to its slot; row 12 with minY 10 gives index 2. Rows outside the range
     * give an index that makes array access throw.
     */
    public final int toArrayIndex(int line) {
        return line - range.getMinY();
    }

    /**
     * Returns the entry of the given row or, if that row is empty, the nearest non-empty entry
     * up to four rows before or after it; null if none is found.
     */
    public final DetectedCandidate findNearest(int row) {
        DetectedCandidate entry = getEntry(row);
        if (entry != null) { //假如先按照第line行的去搜索，找到了就返回否则去搜索其周围行，行都未找到就返回null
            return entry;
        }
        // The line is blank. 空行，寻找最近的非空
        int max = 4; // maximum number of entries to look for
        // At each distance the earlier row is checked before the later one, so on a tie the row
        // above wins. Indexes past either end of the array are skipped.
        for (int x = 1; x <= max; x++) {
            int near = toArrayIndex(row) - x;
            if (near >= 0 && entries[near] != null) {
                return entries[near];
            }
            near = toArrayIndex(row) + x;
            if (near < entries.length && entries[near] != null) {
                return entries[near];
            }
        }
        return null;
    }

    /**
     * The row must lie within the range, or the array access throws.
     */
    public final DetectedCandidate getEntry(int row) {
        return entries[toArrayIndex(row)];
    }

    public final BoundingBox getRange() {
        return range;
    }

    public final DetectedCandidate[] getEntries() {
        return entries;
    }

    @Override
    public String toString() {
        Formatter formatter = new Formatter();
        // The first column is the slot index, not the row number.
        int row = 0;
        for (DetectedCandidate entry : entries) {
            if (entry == null) {
                formatter.format("%3d:    |   %n", row++);
            } else {
                formatter.format("%3d: %3d|%3d%n",
                        row++,
                        entry.getRowNumber(),
                        entry.getValue());
            }
        }
        String result = formatter.toString();
        formatter.close();
        return result;
    }
}
