/*
 * Holds two ints that the constructor checks lie in 0 to 10 inclusive, plus an index passed to
 * IndexHolder. The two max checks test each value against that upper bound.
 */
package com.tuya.smart.common.light;

import com.google.zxing.FormatException;

public final class BoundedIntPair extends IndexHolder {
    public final int first;
    public final int second;

    public BoundedIntPair(int index, int first, int second) throws FormatException {
        super(index);
        // Either value outside 0..10, for example 11 or -1, rejects the whole pair.
        if (first >= 0 && first <= 10 && second >= 0 && second <= 10) {
            this.first = first;
            this.second = second;
        } else {
            throw FormatException.getFormatInstance();
        }
    }

    public int getFirst() {
        return this.first;
    }

    public int getSecond() {
        return this.second;
    }

    public boolean isFirstMax() {
        return this.first == 10;
    }

    public boolean isSecondMax() {
        return this.second == 10;
    }
}
