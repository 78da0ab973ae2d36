// Reads a JavaScript array of node ids into an int array, for the animation-node copies.
package com.tuya.smart.common.light;

import com.facebook.react.bridge.ReadableArray;

public final class ArrayConverter2 {
    private ArrayConverter2() {
    }

    public static int[] toIntArray(ReadableArray array) {
        int[] result = new int[array.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.getInt(i);
        }
        return result;
    }
}
