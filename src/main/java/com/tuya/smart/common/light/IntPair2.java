/*
 * Immutable pair of ints with value-based equality.
 */
package com.tuya.smart.common.light;

public class IntPair2 {
    public final int first;
    public final int second;

    public IntPair2(int f, int s) {
        first = f;
        second = s;
    }

    public final int getFirst() {
        return first;
    }

    public final int getSecond() {
        return second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IntPair2))
            return false;
        final IntPair2 tp2 = (IntPair2) obj;
        return (first == tp2.first) && (second == tp2.second);
    }

    @Override
    public final int hashCode() {
        // XOR hash: (1,2) and (2,1) both give 3, and (5,5) gives 0. Equal pairs always get equal
        // hashes.
        return first ^ second;
    }

    @Override
    public final String toString() {
        // Formats as first(second), so (3,7) prints "3(7)".
        return first + "(" + second + ")";
    }
}
