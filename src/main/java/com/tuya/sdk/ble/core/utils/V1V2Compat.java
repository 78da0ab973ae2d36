// Converts between the protocol-1 package lists and the arrays the writer takes.
package com.tuya.sdk.ble.core.utils;

import com.tuya.sdk.ble.core.bean.RequestPackage;

import java.util.List;

public final class V1V2Compat {
    private V1V2Compat() {
    }

    /**
     * Each package contributes its data as one packet, and list order is kept as write order. A
     * null list gives no packets.
     */
    public static byte[][] convertListToArrays(List<RequestPackage> packages) {
        if (packages == null) return new byte[0][];
        byte[][] out = new byte[packages.size()][];
        for (int i = 0; i < out.length; i++) out[i] = packages.get(i).getData();
        return out;
    }

    public static int[] getIntArrayFromList(List<Integer> list) {
        if (list == null) return new int[0];
        int[] out = new int[list.size()];
        // Null entries become 0 instead of failing on unboxing, and a null list gives an empty
        // array.
        for (int i = 0; i < out.length; i++) out[i] = list.get(i) == null ? 0 : list.get(i);
        return out;
    }
}
